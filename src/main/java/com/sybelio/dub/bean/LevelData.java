/*
 * Serializable so a Bundle can store it. Both fields are read only, through getters.
 */
package com.sybelio.dub.bean;

import java.io.Serializable;

/**
 * A level of a channel's album list; travels in the album list fragment's arguments.
 */
public class LevelData implements Serializable {
    private int level;
    private String levelName;

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }
}
