/*
 * Holds one server answer in public fields: the record itself, two dub counts and four share
 * texts, with no logic.
 */
package com.sybelio.dub.bean;

/**
 * A dub record with the asking user's dub counts (for the 5 a day and 300 limits) and the
 * record's share texts.
 */
public class DubRecordInfo {
    public DubHistoryItem record;
    public int todayDubCount;
    public int totalDubCount;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
}
