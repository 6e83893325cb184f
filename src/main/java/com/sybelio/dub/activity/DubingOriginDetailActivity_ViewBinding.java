/*
 * Wires DubingOriginDetailActivity's fields to the views of its layout, and its four click
 * handlers to the begin, error, share and check views. The constructor finds each required view in
 * source and casts it where a field receives it. The share and check views have no field in the
 * activity and are looked up only to attach a debouncing listener. The four clickable views are
 * kept in this object so unbind can detach their listeners after clearing the activity's fields. A
 * second unbind throws.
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
import com.sybelio.library.views.HorizontalListView;

public class DubingOriginDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind, which is how a repeated unbind is
     * detected.
     */
    private DubingOriginDetailActivity target;
    /**
     * Each of these four fields holds one clickable view and is kept only to remove its listener
     * in unbind.
     */
    private View view2131165286;
    private View view2131165361;
    private View view2131165375;
    private View view2131165432;

    public DubingOriginDetailActivity_ViewBinding(final DubingOriginDetailActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes findRequiredViewAsType throw, with the
        // quoted text naming the field, so the layout and the field types must match.
        target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_origin_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        target.mtvDubName = Utils.findRequiredViewAsType(source, R.id.dubing_video_name_text, "field 'mtvDubName'", TextView.class);
        target.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_video_rating_bar, "field 'mrbLevel'", TextView.class);
        target.mlvTopic = Utils.findRequiredViewAsType(source, R.id.dubing_video_topic_list, "field 'mlvTopic'", HorizontalListView.class);
        target.mtvDubSummary = Utils.findRequiredViewAsType(source, R.id.dubing_origin_summary, "field 'mtvDubSummary'", TextView.class);
        target.mtvTopicText = Utils.findRequiredViewAsType(source, R.id.dubing_origin_topic_text, "field 'mtvTopicText'", TextView.class);
        // The description names both the field and the method because this one view serves both.
        View view = Utils.findRequiredView(source, R.id.dubing_begin_dubing_btn, "field 'mbtnBegin' and method 'onDubingBtnClick'");
        target.mbtnBegin = Utils.castView(view, R.id.dubing_begin_dubing_btn, "field 'mbtnBegin'", TextView.class);
        this.view2131165286 = view;
        // Debounced so that a quick burst of taps produces one onDubingBtnClick call rather than
        // several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDubingBtnClick(p0);
            }
        });
        target.mlvUser = Utils.findRequiredViewAsType(source, R.id.dubing_video_user_list, "field 'mlvUser'", HorizontalListView.class);
        target.msvOrigin = Utils.findRequiredViewAsType(source, R.id.dubing_origin_scrollview, "field 'msvOrigin'", ScrollView.class);
        View view2 = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
        target.mErrorInfoView = Utils.castView(view2, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        this.view2131165432 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorViewClick(p0);
            }
        });
        target.mtvUserTitle = Utils.findRequiredViewAsType(source, R.id.dubing_origin_user_title, "field 'mtvUserTitle'", TextView.class);
        // Only a method is named because the activity has no field for the share button. The view
        // must still exist in the layout, or this lookup throws.
        View view3 = Utils.findRequiredView(source, R.id.dubing_origin_share_btn, "method 'onShareBtnClick'");
        this.view2131165375 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBtnClick(p0);
            }
        });
        // As with the share button, the check view is required only so its click can reach
        // onCheckBtnClick.
        View view4 = Utils.findRequiredView(source, R.id.dubing_origin_check, "method 'onCheckBtnClick'");
        this.view2131165361 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DubingOriginDetailActivity target = this.target;
        if (target != null) {
            // The target is cleared before the fields, so any later unbind sees null and throws.
            this.target = null;
            target.mDubingVideoPlayerView = null;
            target.mtvDubName = null;
            target.mrbLevel = null;
            target.mlvTopic = null;
            target.mtvDubSummary = null;
            target.mtvTopicText = null;
            target.mbtnBegin = null;
            target.mlvUser = null;
            target.msvOrigin = null;
            target.mErrorInfoView = null;
            target.mtvUserTitle = null;
            // Removing the listeners breaks the link from each view back to the activity held by
            // the anonymous listeners.
            this.view2131165286.setOnClickListener(null);
            this.view2131165286 = null;
            this.view2131165432.setOnClickListener(null);
            this.view2131165432 = null;
            this.view2131165375.setOnClickListener(null);
            this.view2131165375 = null;
            this.view2131165361.setOnClickListener(null);
            this.view2131165361 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
