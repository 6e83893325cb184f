/*
 * Connects the completion screen's layout views to its fields and routes clicks on both buttons to
 * onBtnClick, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under source; a missing view or a view of the wrong type fails there. The button views are kept
 * so unbind can detach their DebouncingOnClickListener instances. unbind clears the target's
 * fields and listeners, and it can succeed only once.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubVideoPlayView;

public class DubingHomeworkDetailCompleteActivity_ViewBinding implements Unbinder {
  private DubingHomeworkDetailCompleteActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View saveBtnView;

  private View submitBtnView;

  public DubingHomeworkDetailCompleteActivity_ViewBinding(final DubingHomeworkDetailCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_complete_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
    target.mDubingCompleteInfoView = Utils.findRequiredViewAsType(source, R.id.dubing_detail_complete_info, "field 'mDubingCompleteInfoView'", TextView.class);
    // One lookup supplies both the field and the click binding for this id.
    view = Utils.findRequiredView(source, R.id.dubing_complete_save_btn, "field 'mDubingCompleteSaveBtn' and method 'onBtnClick'");
    target.mDubingCompleteSaveBtn = Utils.castView(view, R.id.dubing_complete_save_btn, "field 'mDubingCompleteSaveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dubing_complete_submit_btn, "field 'mDubingCompleteSubmitBtn' and method 'onBtnClick'");
    target.mDubingCompleteSubmitBtn = Utils.castView(view, R.id.dubing_complete_submit_btn, "field 'mDubingCompleteSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mDubingAverageLevelImage = Utils.findRequiredViewAsType(source, R.id.dubbing_score_average_level, "field 'mDubingAverageLevelImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DubingHomeworkDetailCompleteActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDubingVideoPlayerView = null;
    target.mDubingCompleteInfoView = null;
    target.mDubingCompleteSaveBtn = null;
    target.mDubingCompleteSubmitBtn = null;
    target.mDubingAverageLevelImage = null;

    // Listeners are detached so the views no longer refer back to the activity.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
