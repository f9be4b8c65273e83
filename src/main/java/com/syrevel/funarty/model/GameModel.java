/*
 * Describes one game entry on the selection screen. It holds a background colour, a title, an icon
 * resource, a game type and a segment file name. The type is drawn from the nested GameType enum.
 */
package com.syrevel.funarty.model;

import java.io.Serializable;

public class GameModel implements Serializable {

    private int backgroundColor;
    private String gameTitle;
    private int gameIconDrawable;
    private GameType gameType;
    private String segmentFileName;

    /**
     * Defaults are zero colour and icon, empty title and file name, and type ARTY.
     */
    public GameModel(){

        this.backgroundColor = 0;
        this.gameTitle = "";
        this.gameIconDrawable = 0;
        this.gameType = GameType.ARTY;
        this.segmentFileName = "";
    }

    /**
     * Stores each argument as given, with no checks, so nulls pass through.
     */
    public GameModel(int backgroundColor, String gameTitle, int gameIconDrawable, GameType gameType, String segmentFileName) {
        this.backgroundColor = backgroundColor;
        this.gameTitle = gameTitle;
        this.gameIconDrawable = gameIconDrawable;
        this.gameType = gameType;
        this.segmentFileName = segmentFileName;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public int getGameIcon() {
        return gameIconDrawable;
    }

    public void setGameIcon(int gameIconDrawable) {
        this.gameIconDrawable = gameIconDrawable;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    public String getSegmentFileName() {
        return segmentFileName;
    }

    public void setSegmentFileName(String segmentFileName) {
        this.segmentFileName = segmentFileName;
    }

    /**
     * Names the four game kinds, and a GameModel holds exactly one of them.
     */
    public enum GameType {
        MAMEMIMOMU,
        ARTY,
        DARK_ROOM,
        GUESS_WHAT
    }
}
