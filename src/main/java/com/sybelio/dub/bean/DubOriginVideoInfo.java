/*
 * Holds an original video's detail for the origin screen; every field is public and read directly.
 * The key word, key sentence and topic lists are plain strings. historyList holds one nested
 * DubingHistoryInfo per published dub, naming the record and its user.
 */
package com.sybelio.dub.bean;

import java.util.List;

/**
 * An original video's detail as the origin screen shows it, with the users who dubbed it.
 */
public class DubOriginVideoInfo {
    public String dubId;
    public String name;
    public String summary;
    public int level;
    public String coverUrl;
    public String videoUrl;
    public List<String> keyWords;
    public List<String> keySentences;
    public List<String> topics;
    public List<DubingHistoryInfo> historyList;
    public boolean showUserCount;
    /** The user's dub count, checked against the 300 limit. */
    public int dubingCount;

    /**
     * A published dub of this video: the record and its user.
     */
    public static class DubingHistoryInfo {
        public String voiceId;
        public String userId;
        public String userName;
        public String userAvatarUrl;
    }
}
