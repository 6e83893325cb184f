/*
 * Connects the completion activity's layout views to its fields and routes both button clicks to
 * onBtnClick. The constructor looks up each required view by id, failing with a message naming the
 * field if a view is missing or of the wrong type. It keeps the two button views so unbind can
 * detach their listeners. unbind nulls the target fields and listeners, and a second call throws.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubVideoPlayView;

public class DubingDetailCompleteActivity_ViewBinding implements Unbinder {
    private DubingDetailCompleteActivity target;

    private View saveBtnView;
    private View submitBtnView;

    /**
     * Both buttons share one handler, and onBtnClick tells them apart by view id.
     * DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
     * double tap reaches onBtnClick once.
     */
    public DubingDetailCompleteActivity_ViewBinding(final DubingDetailCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_complete_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
        target.mDubingCompleteInfoView = Utils.findRequiredViewAsType(source, R.id.dubing_detail_complete_info, "field 'mDubingCompleteInfoView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dubing_complete_save_btn, "field 'mDubingCompleteSaveBtn' and method 'onBtnClick'");
        target.mDubingCompleteSaveBtn = Utils.castView(view, R.id.dubing_complete_save_btn, "field 'mDubingCompleteSaveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dubing_complete_submit_btn, "field 'mDubingCompleteSubmitBtn' and method 'onBtnClick'");
        target.mDubingCompleteSubmitBtn = Utils.castView(view, R.id.dubing_complete_submit_btn, "field 'mDubingCompleteSubmitBtn'", TextView.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }
        });
    }

    /**
     * Clearing target first makes a repeated call fail fast with IllegalStateException. Listeners
     * are removed so the buttons no longer reference the activity.
     */
    @Override
    public void unbind() {
        DubingDetailCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDubingVideoPlayerView = null;
        target.mDubingCompleteInfoView = null;
        target.mDubingCompleteSaveBtn = null;
        target.mDubingCompleteSubmitBtn = null;


        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }

}
