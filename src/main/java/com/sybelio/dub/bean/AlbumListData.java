package com.sybelio.dub.bean;

import java.util.List;

/**
 * The album list of a channel: its levels, the user's current level and the albums of the
 * requested level.
 */
public class AlbumListData {
    private List<AlbumLevel> levels;
    private int currentLevel;
    private List<AlbumInfo> albumList;

    public List<AlbumLevel> getLevels() {
        return levels;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public List<AlbumInfo> getAlbumList() {
        return albumList;
    }
}
