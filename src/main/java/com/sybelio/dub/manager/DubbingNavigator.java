/*
 * Starts each dubbing screen with an explicit Intent, putting in the extras that the screen reads.
 * Every method builds the Intent, adds its extras and starts it at once, and keeps no state. The
 * extra keys are the only contract with the target screens: a renamed key or a changed value type
 * makes the screen read its default without any error. Several screens share keys such as
 * "key_dub_id" and "key_category_id". Code that changes a key here must change every screen that
 * reads it.
 */
package com.sybelio.dub.manager;

import android.content.Context;
import android.content.Intent;

import com.sybelio.dub.activity.DubbingPreviewDetailActivity;
import com.sybelio.dub.activity.DubingAlbumDetailActivity;
import com.sybelio.dub.activity.DubingAlbumListActivity;
import com.sybelio.dub.activity.DubingChannelListActivity;
import com.sybelio.dub.activity.DubingHomeworkAlbumDetailActivity;
import com.sybelio.dub.activity.DubingHomeworkDetailCompleteActivity;
import com.sybelio.dub.activity.DubingHomeworkMyHistoryDetialActivity;
import com.sybelio.dub.activity.DubingHomeworkOriginDetailActivity;
import com.sybelio.dub.activity.DubingMyHistoryDetialActivity;
import com.sybelio.dub.activity.DubingOriginDetailActivity;
import com.sybelio.dub.activity.DubingPublishDialogActivity;
import com.sybelio.dub.bean.DubVideoInfo;

/**
 * Starts the screens, each with the extras that its onCreate reads.
 */
public final class DubbingNavigator {

    private DubbingNavigator() {
    }

    /** The channel list, the plug-in's home. */
    public static void navigateToChannel(Context context, String resource) {
        // No Intent flags are set, so the screen opens in the caller's task. Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, so callers pass an
        // Activity.
        Intent intent = new Intent(context, DubingChannelListActivity.class);
        intent.putExtra("key_channel_log_resource", resource);
        context.startActivity(intent);
    }

    /** The album list of a channel. */
    public static void openAlbumList(Context context, String categoryId, String categoryName) {
        // The category id and name are passed as given; a null travels as a missing value.
        Intent intent = new Intent(context, DubingAlbumListActivity.class);
        intent.putExtra("key_category_id", categoryId);
        intent.putExtra("key_category_name", categoryName);
        context.startActivity(intent);
    }

    /** The videos of an album (the screen does not read the album's name). */
    public static void navigateToAlbum(Context context, String albumId, String albumName, String resource) {
        // The album id and the log resource are the only extras the album screen gets.
        Intent intent = new Intent(context, DubingAlbumDetailActivity.class);
        intent.putExtra("key_album_id", albumId);
        intent.putExtra("key_album_log_resource", resource);
        context.startActivity(intent);
    }

    /** The origin detail of a video, from where its dubbing begins. */
    public static void openDubbing(Context context, String dubId, String categoryId, String categoryName) {
        // The same category keys as openAlbumList let the origin screen carry the channel along.
        Intent intent = new Intent(context, DubingOriginDetailActivity.class);
        intent.putExtra("key_dub_id", dubId);
        intent.putExtra("key_category_id", categoryId);
        intent.putExtra("key_category_name", categoryName);
        context.startActivity(intent);
    }

    /** One dub record's history detail; isOwnRecord decides where its begin button leads. */
    public static void navigateToHistory(Context context, String historyDubId, String sId, boolean isOwnRecord,
                                         boolean isHomeworkReport) {
        // The key "key_history_is_click" holds isOwnRecord, so the history screen reads the
        // own-record flag under that name.
        Intent intent = new Intent(context, DubingMyHistoryDetialActivity.class);
        intent.putExtra("key_history_dub_id", historyDubId);
        intent.putExtra("key_history_sid_id", sId);
        intent.putExtra("key_history_is_click", isOwnRecord);
        intent.putExtra("key_history_is_homework_report", isHomeworkReport);
        context.startActivity(intent);
    }

    /** The publish dialog after a dub is published, with the share texts of the dub. */
    public static void openPublishDialog(Context context, String dubId, String shareTitle, String shareContent,
                                         String shareUrl, String shareImage) {
        // The share texts travel as separate string extras. The dialog reads each one by its own
        // "dubing_publish_share_" key.
        Intent intent = new Intent(context, DubingPublishDialogActivity.class);
        intent.putExtra("key_dub_id", dubId);
        intent.putExtra("dubing_publish_share_title", shareTitle);
        intent.putExtra("dubing_publish_share_content", shareContent);
        intent.putExtra("dubing_publish_share_url", shareUrl);
        intent.putExtra("dubing_publish_share_img", shareImage);
        context.startActivity(intent);
    }

    /** The homework videos of the unit that the host handed in. */
    public static void navigateToHomework(Context context, String resource) {
        // Only the log resource is passed; the homework screen finds its unit without an album id.
        Intent intent = new Intent(context, DubingHomeworkAlbumDetailActivity.class);
        intent.putExtra("key_album_log_resource", resource);
        context.startActivity(intent);
    }

    /** The origin detail of a homework video. */
    public static void openHomeworkOrigin(Context context, DubVideoInfo videoInfo) {
        // The dub id is read from videoInfo before the Intent is sent, so a null videoInfo fails
        // here. The whole object also travels as an extra, through Intent's Serializable or
        // Parcelable overload.
        Intent intent = new Intent(context, DubingHomeworkOriginDetailActivity.class);
        intent.putExtra("key_dub_id", videoInfo.getDubId());
        intent.putExtra("key_homework_video_info_obj", videoInfo);
        context.startActivity(intent);
    }

    /** A homework record's history detail. */
    public static void openHomeworkHistory(Context context, String historyDubId, boolean mergeStatus) {
        // mergeStatus goes under "key_video_merge_status", the same key openResultPage uses. Both
        // screens read the merge result the same way.
        Intent intent = new Intent(context, DubingHomeworkMyHistoryDetialActivity.class);
        intent.putExtra("key_history_dub_id", historyDubId);
        intent.putExtra("key_video_merge_status", mergeStatus);
        context.startActivity(intent);
    }

    /** The preview of one dub, dubbed as in homework. */
    public static void navigateToPreview(Context context, String dubId) {
        // Only the dub id is passed; the preview screen loads everything else itself.
        Intent intent = new Intent(context, DubbingPreviewDetailActivity.class);
        intent.putExtra("key_dub_id", dubId);
        context.startActivity(intent);
    }

    /**
     * The homework complete screen after a merge: the merged video, the count text, the homework
     * save JSON, the source video, whether only the audio is uploaded (asynSyn), the origin video
     * URL, the average score, whether the merge succeeded, and whether submitting uploads (false
     * for the preview, where submit only closes).
     */
    public static void openResultPage(Context context, String dubId, String videoPath, String videoInfo,
                                      String saveInfo, String pcmPath, boolean asynSyn, String originVideoUrl,
                                      double averageScore, boolean mergeStatus, boolean needUpload) {
        // The extras keep their Java types. averageScore goes in as a double and the booleans as
        // booleans, so the complete screen must read them with getDoubleExtra and getBooleanExtra.
        // With a getter of another type it would get the default value.
        Intent intent = new Intent(context, DubingHomeworkDetailCompleteActivity.class);
        intent.putExtra("key_dub_id", dubId);
        intent.putExtra("key_video_path", videoPath);
        intent.putExtra("key_video_info", videoInfo);
        intent.putExtra("key_homework_save_info", saveInfo);
        intent.putExtra("key_homework_pcm_path", pcmPath);
        intent.putExtra("key_homework_asyn_syn", asynSyn);
        intent.putExtra("key_homework_origin_video_url", originVideoUrl);
        intent.putExtra("key_video_average_score", averageScore);
        intent.putExtra("key_video_merge_status", mergeStatus);
        intent.putExtra("key_need_upload", needUpload);
        context.startActivity(intent);
    }
}
