/*
 * Builds the paths of a dub's merge files through DubFileUtils.getFilePath, which creates each
 * folder if it is missing. The recordings and the video files are named after the dub id. Only the
 * merged audio has one fixed name.
 */
package com.sybelio.dub.util;

import java.io.File;

/**
 * The files of a dub's merge: the recordings, the source video, the merged audio and the output
 * video.
 */
public final class AudioFileHelper {

    private AudioFileHelper() {
    }

    /** The dub's folder of recordings, one "&lt;row&gt;.pcm" per segment. */
    public static String getRecordDir(String dubId) {
        // The path is files/dubing/mergeAudio/<dubId>, one folder per dub.
        return DubFileUtils.getFilePath("dubing/mergeAudio", dubId);
    }

    /** The dub's source video, downloaded for the merge. */
    public static String getVideoPath(String dubId) {
        // For dub "abc" this is files/dubing/video/abc.mp4. The detail presenter copies the
        // downloaded video to this path.
        return new File(DubFileUtils.getFilePath("dubing", "video"), dubId + ".mp4").getAbsolutePath();
    }

    /** The merged audio of the last merge. */
    public static String getAudioPath() {
        // One file is shared by all dubs, so each merge overwrites the previous merged audio.
        return new File(DubFileUtils.getFilePath("dubing", "merge"), "merged_audio.aac").getAbsolutePath();
    }

    /** The dub's merged video. */
    public static String getOutputVideoPath(String dubId) {
        return new File(DubFileUtils.getFilePath("dubing", "output"), dubId + ".mp4").getAbsolutePath();
    }
}
