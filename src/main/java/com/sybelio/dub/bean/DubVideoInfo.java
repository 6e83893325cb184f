/*
 * Carries one video of an album or homework unit and can cross an intent as a Parcelable. The
 * parcel constructor reads the fields back in exactly the order writeToParcel writes them: five
 * strings, two booleans as bytes, the level int, the topics list, two strings and three string
 * lists. Android rebuilds the object on the receiving side through CREATOR.
 */
package com.sybelio.dub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A video of an album or of a homework unit. Parcelable: the homework card hands it to the
 * homework origin screen in an intent.
 */
public class DubVideoInfo implements Parcelable {
    private String dubId;
    private String videoName;
    private String summary;
    private String coverUrl;
    private String videoUrl;
    private boolean finished;
    private boolean open;
    public int level;
    public List<String> topics;
    public String duration;
    public String sentenceCount;
    public List<String> knowledgePoints;
    public List<String> knowledgeSentences;
    public List<String> downloadResources;

    public DubVideoInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Adding or moving a field in one without the
     * other shifts every later read and corrupts the rebuilt object.
     */
    protected DubVideoInfo(Parcel in) {
        dubId = in.readString();
        videoName = in.readString();
        summary = in.readString();
        coverUrl = in.readString();
        videoUrl = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        finished = in.readByte() != 0;
        open = in.readByte() != 0;
        level = in.readInt();
        // A list written as null comes back as null, and an empty list comes back empty.
        topics = in.createStringArrayList();
        duration = in.readString();
        sentenceCount = in.readString();
        knowledgePoints = in.createStringArrayList();
        knowledgeSentences = in.createStringArrayList();
        downloadResources = in.createStringArrayList();
    }

    /**
     * Order here is the contract with the parcel constructor above: strings, booleans as bytes,
     * level, then the lists and strings in turn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dubId);
        dest.writeString(videoName);
        dest.writeString(summary);
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(level);
        dest.writeStringList(topics);
        dest.writeString(duration);
        dest.writeString(sentenceCount);
        dest.writeStringList(knowledgePoints);
        dest.writeStringList(knowledgeSentences);
        dest.writeStringList(downloadResources);
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the object from a parcel and to make
     * arrays of it.
     */
    public static final Creator<DubVideoInfo> CREATOR = new Creator<DubVideoInfo>() {
        @Override
        public DubVideoInfo createFromParcel(Parcel in) {
            return new DubVideoInfo(in);
        }

        @Override
        public DubVideoInfo[] newArray(int size) {
            return new DubVideoInfo[size];
        }
    };

    public String getDubId() {
        return dubId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The user has dubbed (album) or completed (homework) this video.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * The card shows the Open button and its tip instead of the dub button.
     */
    public boolean isOpen() {
        return open;
    }
}
