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

/**
 * Binds the origin detail views and wires four clicks. The share and check buttons get listeners
 * but no field, so only their views are kept.
 */
public class DubingOriginDetailActivity_ViewBinding implements Unbinder {
    private DubingOriginDetailActivity target;
    /**
     * Each field holds one view with a listener, so unbind can clear it.
     */
    private View view2131165286;
    private View view2131165361;
    private View view2131165375;
    private View view2131165432;

    public DubingOriginDetailActivity_ViewBinding(final DubingOriginDetailActivity target2, View source) {
        this.target = target2;
        target2.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_origin_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        target2.mtvDubName = Utils.findRequiredViewAsType(source, R.id.dubing_video_name_text, "field 'mtvDubName'", TextView.class);
        target2.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_video_rating_bar, "field 'mrbLevel'", TextView.class);
        target2.mlvTopic = Utils.findRequiredViewAsType(source, R.id.dubing_video_topic_list, "field 'mlvTopic'", HorizontalListView.class);
        target2.mtvDubSummary = Utils.findRequiredViewAsType(source, R.id.dubing_origin_summary, "field 'mtvDubSummary'", TextView.class);
        target2.mtvTopicText = Utils.findRequiredViewAsType(source, R.id.dubing_origin_topic_text, "field 'mtvTopicText'", TextView.class);
        // A missing view or one of another type makes construction throw; the quoted text names
        // the field or method in that error.
        View view = Utils.findRequiredView(source, R.id.dubing_begin_dubing_btn, "field 'mbtnBegin' and method 'onDubingBtnClick'");
        target2.mbtnBegin = Utils.castView(view, R.id.dubing_begin_dubing_btn, "field 'mbtnBegin'", TextView.class);
        this.view2131165286 = view;
        // The debouncing listener drops a tap that comes before clicks are re-enabled on the main
        // thread, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onDubingBtnClick(p0);
            }
        });
        target2.mlvUser = Utils.findRequiredViewAsType(source, R.id.dubing_video_user_list, "field 'mlvUser'", HorizontalListView.class);
        target2.msvOrigin = Utils.findRequiredViewAsType(source, R.id.dubing_origin_scrollview, "field 'msvOrigin'", ScrollView.class);
        View view2 = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
        target2.mErrorInfoView = Utils.castView(view2, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        this.view2131165432 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onErrorViewClick(p0);
            }
        });
        target2.mtvUserTitle = Utils.findRequiredViewAsType(source, R.id.dubing_origin_user_title, "field 'mtvUserTitle'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.dubing_origin_share_btn, "method 'onShareBtnClick'");
        this.view2131165375 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onShareBtnClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.dubing_origin_check, "method 'onCheckBtnClick'");
        this.view2131165361 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onCheckBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DubingOriginDetailActivity target2 = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing twice.
        if (target2 != null) {
            this.target = null;
            target2.mDubingVideoPlayerView = null;
            target2.mtvDubName = null;
            target2.mrbLevel = null;
            target2.mlvTopic = null;
            target2.mtvDubSummary = null;
            target2.mtvTopicText = null;
            target2.mbtnBegin = null;
            target2.mlvUser = null;
            target2.msvOrigin = null;
            target2.mErrorInfoView = null;
            target2.mtvUserTitle = null;
            // The anonymous listeners capture the activity; clearing them lets the views stop
            // referencing it.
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
