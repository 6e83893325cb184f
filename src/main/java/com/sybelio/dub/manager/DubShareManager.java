/*
 * Keeps one process-wide instance holding two kinds of state. The first is what the host app hands
 * in: user, course, textbook, unit and subject ids, the share, finish and page callbacks, and the
 * detail request params. The second is what the router sets for the current route: homework flag
 * and ids, result callback url and params, and album and origin ids. clear resets only the route's
 * values, and host values survive it. Apart from getInstance, nothing here is synchronized.
 */
package com.sybelio.dub.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Shared state of the plug-in: what the router stores for the current route, and what the host
 * hands in (user and unit ids, its callbacks).
 */
public final class DubShareManager {

    /** The host's share: shares a page with its title, content, url and image. */
    public interface ShareListener {
        void share(Activity activity, String title, String content, String url, String image);
    }

    /** The host's homework-finish callback: gets back the callback params of the route. */
    public interface DubCallback {
        void onHomeworkFinish(Activity activity, ResultCallbackParams params);
    }

    /** The host's page opener: opens a page of the host by its path. */
    public interface PageOpener {
        void openPage(Context context, String path);
    }

    /**
     * Created on first use and only ever read or written inside the synchronized getInstance.
     */
    private static DubShareManager instance;

    // Handed in by the host.
    private String userId;
    private String courseId;
    private String textbookId;
    private String unitId;
    private String subjectId;
    private ShareListener shareListener;
    private DubCallback dubCallback;
    private PageOpener pageOpener;
    private Map<String, String> detailParam;

    // Stored by the router for the current route.
    private boolean fromHomework;
    private String currentId;
    private String currentName;
    private String homeworkId;
    private String objectiveConfigType;
    private String learningType;
    private String resultCallbackUrl;
    private ResultCallbackParams resultCallbackParams;
    private String albumId;
    private String originDubId;

    private DubShareManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized DubShareManager getInstance() {
        if (instance == null) {
            instance = new DubShareManager();
        }
        return instance;
    }

    /**
     * Forgets the route's state; what the host handed in stays.
     */
    public void clear() {
        // Back to the non-homework default, so isHomeworkMode reports false until the router sets
        // it again.
        fromHomework = false;
        currentId = null;
        currentName = null;
        homeworkId = null;
        objectiveConfigType = null;
        learningType = null;
        resultCallbackUrl = null;
        resultCallbackParams = null;
        albumId = null;
        originDubId = null;
    }

    /**
     * Null until the host calls setUserId; clear leaves it alone.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Null until the host sets one, so callers check before sharing.
     */
    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Null until the host sets it; clear leaves it alone.
     */
    public DubCallback getDubCallback() {
        return dubCallback;
    }

    public void setDubCallback(DubCallback dubCallback) {
        this.dubCallback = dubCallback;
    }

    /**
     * Null until the host sets it; clear leaves it alone.
     */
    public PageOpener getPageOpener() {
        return pageOpener;
    }

    public void setPageOpener(PageOpener pageOpener) {
        this.pageOpener = pageOpener;
    }

    /** Extra parameters the host hands in for the dub detail request. */
    public Map<String, String> getDetailParam() {
        // The map is not copied: the host's own map is returned, so changes on either side show on
        // both.
        return detailParam;
    }

    public void setDetailParam(Map<String, String> detailParam) {
        this.detailParam = detailParam;
    }

    /**
     * True only after setFromHomework(true) and until clear.
     */
    public boolean isHomeworkMode() {
        return fromHomework;
    }

    public void setFromHomework(boolean fromHomework) {
        this.fromHomework = fromHomework;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /**
     * The three values are set together and reset together by clear.
     */
    public void setHomeworkInfo(String homeworkId, String objectiveConfigType, String learningType) {
        this.homeworkId = homeworkId;
        this.objectiveConfigType = objectiveConfigType;
        this.learningType = learningType;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getObjectiveConfigType() {
        return objectiveConfigType;
    }

    public String getLearningType() {
        return learningType;
    }

    public void setResultCallbackUrl(String resultCallbackUrl) {
        this.resultCallbackUrl = resultCallbackUrl;
    }

    /**
     * Kept until clear. After clear, getHomeworkParams returns null, so a finish callback made
     * then receives null params.
     */
    public void setResultCallbackParams(ResultCallbackParams resultCallbackParams) {
        this.resultCallbackParams = resultCallbackParams;
    }

    /** The route's callback params, handed back to the host when the homework is finished. */
    public ResultCallbackParams getHomeworkParams() {
        return resultCallbackParams;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setOriginDubId(String originDubId) {
        this.originDubId = originDubId;
    }

    /** Whether the homework video is the unit's last: no route tells it. */
    public boolean isLastHomeworkVideo() {
        // Hard-coded false, so callers always treat the current video as not being the last one.
        return false;
    }
}
