/*
 * Holds one dub record from the server and exposes it mostly through getters, with a few public
 * fields written and read directly. Identity rests on voiceId alone. Two items with equal voiceId
 * but different names, times or scores are the same element in a set or map, and a list's
 * contains() or remove() will match either one.
 */
package com.sybelio.dub.bean;

/**
 * One dub record of a user (a row of the recording list, or the record of the history detail).
 * Records are equal when their record ids are, so selection and deletion can use contains().
 */
public class DubHistoryItem {
    /**
     * The only field equals and hashCode look at. Changing it while the item sits in a HashSet or
     * HashMap leaves it under its old hash, where it can no longer be found.
     */
    private String voiceId;
    private String dubId;
    public String originDubId;
    private String videoName;
    private String imageUrl;
    private String videoUrl;
    public String summary;
    private int level;
    private int completeCount;
    private long createTime;
    private long publishTime;
    private boolean synthesised;
    private boolean homework;
    private String homeworkName;
    private String userName;
    private String userAvatarUrl;
    public boolean isOffline;

    public String getVoiceId() {
        return voiceId;
    }

    public String getDubId() {
        return dubId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public boolean isSynthesised() {
        return synthesised;
    }

    public boolean isHomework() {
        return homework;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false. A subclass instance can
        // still compare equal.
        if (!(o instanceof DubHistoryItem)) {
            return false;
        }
        String other = ((DubHistoryItem) o).voiceId;
        // Two items whose voiceId is null are equal to each other.
        return voiceId == null ? other == null : voiceId.equals(other);
    }

    @Override
    public int hashCode() {
        // A null voiceId hashes to 0, which keeps the hash in step with equals above.
        return voiceId == null ? 0 : voiceId.hashCode();
    }
}
