package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * Binds the activity's views by id into its fields and routes three buttons to its click handlers.
 * A missing id or a view of another type makes the constructor throw, and the quoted field text is
 * what that error message names.
 */
public class DubingMyHistoryDetialActivity_ViewBinding implements Unbinder {
    private DubingMyHistoryDetialActivity target;
    /**
     * Kept only so unbind can detach the listener it set on this view.
     */
    private View beginDubingView;
    private View shareView;
    private View errorInfoView;

    public DubingMyHistoryDetialActivity_ViewBinding(final DubingMyHistoryDetialActivity target2, View source) {
        this.target = target2;
        target2.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        target2.mtvDubVideoName = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_video_name_text, "field 'mtvDubVideoName'", TextView.class);
        target2.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_rating_bar, "field 'mrbLevel'", TextView.class);
        target2.mUserImageView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_user_img, "field 'mUserImageView'", AutoDownloadImgView.class);
        target2.mtvDubSummary = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_summary, "field 'mtvDubSummary'", TextView.class);
        target2.mDubUserName = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_name, "field 'mDubUserName'", TextView.class);
        // Fetched untyped first so the same instance can fill the field and take the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.dubing_history_my_begin_dubing_btn, "field 'mbtnBegin' and method 'onDubingBtnClick'");
        target2.mbtnBegin = Utils.castView(view, R.id.dubing_history_my_begin_dubing_btn, "field 'mbtnBegin'", TextView.class);
        this.beginDubingView = view;
        // ButterKnife's debouncing listener drops a tap that arrives before clicks are re-enabled
        // on the main thread, so a fast double tap starts the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onDubingBtnClick(p0);
            }
        });
        target2.mDubingInfoNum = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_num, "field 'mDubingInfoNum'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.dubing_history_my_share_btn, "field 'mDubingShareView' and method 'onShareBtnClick'");
        target2.mDubingShareView = Utils.castView(view2, R.id.dubing_history_my_share_btn, "field 'mDubingShareView'", TextView.class);
        this.shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onShareBtnClick(p0);
            }
        });
        target2.msvOriginScrollView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_scrollview, "field 'msvOriginScrollView'", ScrollView.class);
        View view3 = Utils.findRequiredView(source, R.id.dubing_history_my_error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
        target2.mErrorInfoView = Utils.castView(view3, R.id.dubing_history_my_error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        this.errorInfoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onErrorViewClick(p0);
            }
        });
        target2.mDubingSuccess = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_success, "field 'mDubingSuccess'", TextView.class);
        target2.mDubingHomework = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_homework, "field 'mDubingHomework'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling the target on the first call makes any second call throw.
        DubingMyHistoryDetialActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.mDubingVideoPlayerView = null;
            target2.mtvDubVideoName = null;
            target2.mrbLevel = null;
            target2.mUserImageView = null;
            target2.mtvDubSummary = null;
            target2.mDubUserName = null;
            target2.mbtnBegin = null;
            target2.mDubingInfoNum = null;
            target2.mDubingShareView = null;
            target2.msvOriginScrollView = null;
            target2.mErrorInfoView = null;
            target2.mDubingSuccess = null;
            target2.mDubingHomework = null;
            // The listeners capture the activity, so detaching them keeps these views from holding
            // it after unbind.
            this.beginDubingView.setOnClickListener(null);
            this.beginDubingView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.errorInfoView.setOnClickListener(null);
            this.errorInfoView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
