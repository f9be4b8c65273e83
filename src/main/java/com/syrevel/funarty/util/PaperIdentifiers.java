/*
 * Storage key names kept in one place, so that code reading and code writing the same stored data
 * use identical strings.
 */
package com.syrevel.funarty.util;

public final class PaperIdentifiers {
    /**
     * Changing any of these values makes data written under the old string unreachable through the
     * new key.
     */
    public static final String USER_DETAILS_IDENTIFIER = "user_details";
    public static final String KNOWN_USERS_IDENTIFIER = "known_users";

    public static final String USER_SCORE_IDENTIFIER = "user_score";

    public static final String DRAWINGS_STORAGE_IDENTIFIER = "worldDrawings";
    public static final String GUESSED_DRAWINGS_STORAGE_IDENTIFIER = "guessedDrawings";
    public static final String STARED_DRAWINGS_STORAGE_IDENTIFIER = "staredDrawings";
    public static final String USER_DRAWING_GROUPS_STORAGE_IDENTIFIER = "userDrawingGroups";

    public static final String QUESTIONS_STORAGE_IDENTIFIER = "questions";
    public static final String TAKEN_QUESTIONS_STORAGE_IDENTIFIER = "takenQuestions";
    public static final String USED_QUESTIONS_IDS_IDENTIFIER = "used_questions_ids";
    public static final String QUESTIONS_IDS_IDENTIFIER = "questions_ids";
    public static final String TEAMS_STORAGE_IDENTIFIER = "teams";
}
