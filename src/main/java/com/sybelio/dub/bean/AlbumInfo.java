package com.sybelio.dub.bean;

/**
 * One album of a level: its cover, the user's progress and the new-video count.
 */
public class AlbumInfo {
    private String albumId;
    private String albumName;
    private String imageUrl;
    private long finishedCount;
    private int totalCount;
    private int newCount;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getFinishedCount() {
        return finishedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getNewCount() {
        return newCount;
    }
}
