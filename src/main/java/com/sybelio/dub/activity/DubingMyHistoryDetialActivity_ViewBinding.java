/*
 * Binds the views of the history-detail activity's layout to its fields, routes three clicks to
 * its handler methods, and undoes all of it in unbind. The constructor looks up each required view
 * in the source view and casts it to the field's type. The begin, share and error views also get
 * debouncing click listeners that call back into the target. Those three views are kept here so
 * unbind can detach their listeners. unbind must run at most once per binding, because a second
 * call finds the target already cleared and throws.
 */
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

public class DubingMyHistoryDetialActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; the null left afterwards is what marks the binding as cleared.
     */
    private DubingMyHistoryDetialActivity target;
    /**
     * These three views are kept only so unbind can remove the click listeners set on them.
     */
    private View beginDubingView;
    private View shareView;
    private View errorInfoView;

    public DubingMyHistoryDetialActivity_ViewBinding(final DubingMyHistoryDetialActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted string names the field in that error message, so layout ids and
        // field types must stay in step.
        target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        target.mtvDubVideoName = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_video_name_text, "field 'mtvDubVideoName'", TextView.class);
        target.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_rating_bar, "field 'mrbLevel'", TextView.class);
        target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_user_img, "field 'mUserImageView'", AutoDownloadImgView.class);
        target.mtvDubSummary = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_summary, "field 'mtvDubSummary'", TextView.class);
        target.mDubUserName = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_name, "field 'mDubUserName'", TextView.class);
        // Clickable views are fetched untyped first, so the same View object can both be cast into
        // the field and receive a listener.
        View view = Utils.findRequiredView(source, R.id.dubing_history_my_begin_dubing_btn, "field 'mbtnBegin' and method 'onDubingBtnClick'");
        target.mbtnBegin = Utils.castView(view, R.id.dubing_history_my_begin_dubing_btn, "field 'mbtnBegin'", TextView.class);
        this.beginDubingView = view;
        // The debouncing listener makes a quick burst of taps on this button call onDubingBtnClick
        // once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDubingBtnClick(p0);
            }
        });
        target.mDubingInfoNum = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_num, "field 'mDubingInfoNum'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.dubing_history_my_share_btn, "field 'mDubingShareView' and method 'onShareBtnClick'");
        target.mDubingShareView = Utils.castView(view2, R.id.dubing_history_my_share_btn, "field 'mDubingShareView'", TextView.class);
        this.shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBtnClick(p0);
            }
        });
        target.msvOriginScrollView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_scrollview, "field 'msvOriginScrollView'", ScrollView.class);
        View view3 = Utils.findRequiredView(source, R.id.dubing_history_my_error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
        target.mErrorInfoView = Utils.castView(view3, R.id.dubing_history_my_error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        this.errorInfoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorViewClick(p0);
            }
        });
        target.mDubingSuccess = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_success, "field 'mDubingSuccess'", TextView.class);
        target.mDubingHomework = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_dubing_homework, "field 'mDubingHomework'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; the null check then works as a
        // once-only guard.
        DubingMyHistoryDetialActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mDubingVideoPlayerView = null;
            target.mtvDubVideoName = null;
            target.mrbLevel = null;
            target.mUserImageView = null;
            target.mtvDubSummary = null;
            target.mDubUserName = null;
            target.mbtnBegin = null;
            target.mDubingInfoNum = null;
            target.mDubingShareView = null;
            target.msvOriginScrollView = null;
            target.mErrorInfoView = null;
            target.mDubingSuccess = null;
            target.mDubingHomework = null;
            // Listeners are removed as well as the references, because each anonymous listener
            // holds the activity as target and would otherwise keep it reachable from the views.
            this.beginDubingView.setOnClickListener(null);
            this.beginDubingView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.errorInfoView.setOnClickListener(null);
            this.errorInfoView = null;
            return;
        }
        // Reached only on a second unbind call for the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
