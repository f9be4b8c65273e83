/*
 * Serializable question record with content, hint, image, difficulty and a time limit. Ids are
 * kept as strings, while creation and update times stay as raw strings. Those times are parsed
 * through Util.parseApiDate on every getter call.
 */
package com.syrevel.funarty.model;

import com.syrevel.funarty.util.Util;

import java.io.Serializable;
import java.util.Date;

public class Question implements Serializable {

    public final String objectName = "Question";

    /**
     * Kept as text; the numeric constructor turns 42 into "42".
     */
    private String id;
    private String categoryId;
    private String content;
    private String hint;
    private String mainImage;
    private int difficulty;
    private long millisToFinish;
    /**
     * Raw date text from the source; no setter exists, so only the no-argument path leaves these
     * set by other means.
     */
    private String createdAt;
    private String updatedAt;

    /**
     * Leaves every reference field null and the numbers at zero.
     */
    public Question() {
    }

    /**
     * The int time limit widens to long, so 30000 is stored as 30000L. Creation and update dates
     * stay null with this constructor.
     */
    public Question(long id, long categoryId, String content, String hint, String mainImage, int difficulty, int millisToFinish) {

        this.id = String.valueOf(id);
        this.categoryId = String.valueOf(categoryId);
        this.content = content;
        this.hint = hint;
        this.mainImage = mainImage;
        this.difficulty = difficulty;
        this.millisToFinish = millisToFinish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public long getMillisToFinish() {
        return millisToFinish;
    }

    public void setMillisToFinish(long millisToFinish) {
        this.millisToFinish = millisToFinish;
    }

    /**
     * Parses on each call rather than caching, so repeated reads repeat the parse.
     */
    public Date getCreatedAt() {
        return Util.parseApiDate(this.createdAt);
    }

    public Date getUpdatedAt() {
        return Util.parseApiDate(this.updatedAt);
    }

    @Override
    public String toString() {
        // Omits both date fields and objectName.
        return "Question{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", content='" + content + '\'' +
                ", hint='" + hint + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", difficulty=" + difficulty +
                ", millisToFinish=" + millisToFinish +
                '}';
    }
}
