/*
 * Butter Knife view binding for the preview activity. The constructor looks up each required view
 * by id in the source view, casts it, and assigns it to the activity's fields; the record button
 * also gets a click listener built from this binding and the activity. unbind nulls those fields
 * and detaches the listener.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.CommonRecyclerView;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubbingPreviewDetailActivity_ViewBinding implements Unbinder {
    private DubbingPreviewDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View recordButtonView;

    public DubbingPreviewDetailActivity_ViewBinding(DubbingPreviewDetailActivity target, View source) {
        this.target = target;

        target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.parent_dubing_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.parent_dub_preview_record_btn, "field 'mDubPreviewRecordBtn' and method 'onBtnClick'");
        target.mDubPreviewRecordBtn = Utils.castView(view, R.id.parent_dub_preview_record_btn, "field 'mDubPreviewRecordBtn'", TextView.class);
        recordButtonView = view;
        view.setOnClickListener(new RecordButtonClickListener(this, target));
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_listview, "field 'mRecyclerView'", CommonRecyclerView.class);
        target.mDubDetailMidView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_mid_view, "field 'mDubDetailMidView'", RelativeLayout.class);
        target.mErrorInfoView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    }

    @Override
    public void unbind() {
        DubbingPreviewDetailActivity activity = target;
        // A second unbind call throws, because target is cleared on the first call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.mDubingVideoPlayerView = null;
        activity.mDubPreviewRecordBtn = null;
        activity.mRecyclerView = null;
        activity.mDubDetailMidView = null;
        activity.mErrorInfoView = null;

        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
    }
}
