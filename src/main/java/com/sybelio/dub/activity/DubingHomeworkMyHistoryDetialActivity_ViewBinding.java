/*
 * Binds the history screen's views to the activity's fields, following ButterKnife's Unbinder
 * contract. The error view's click calls onErrorViewClick. The share button's single listener
 * calls onDubingBtnClick and then onShareBtnClick, so both handlers run, in that order, on every
 * click. unbind clears the four fields, detaches both listeners, and throws if called a second
 * time.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.CommonRecyclerView;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingHomeworkMyHistoryDetialActivity_ViewBinding implements Unbinder {
  private DubingHomeworkMyHistoryDetialActivity target;

  /**
   * Kept only so unbind can detach the error view's listener.
   */
  private View errorInfoView;

  private View beginDubingBtnView;

  public DubingHomeworkMyHistoryDetialActivity_ViewBinding(final DubingHomeworkMyHistoryDetialActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_history_my_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
    view = Utils.findRequiredView(source, R.id.dubing_history_my_error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
    target.mErrorInfoView = Utils.castView(view, R.id.dubing_history_my_error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    errorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorViewClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_history_list, "field 'mRecyclerView'", CommonRecyclerView.class);
    // One lookup serves the field and both methods bound to this id.
    view = Utils.findRequiredView(source, R.id.dubing_history_my_begin_dubing_btn, "field 'mRecyclerHistoryShareBtn', method 'onDubingBtnClick', and method 'onShareBtnClick'");
    target.mRecyclerHistoryShareBtn = Utils.castView(view, R.id.dubing_history_my_begin_dubing_btn, "field 'mRecyclerHistoryShareBtn'", TextView.class);
    beginDubingBtnView = view;
    // Only one listener fits on a view, so both methods share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDubingBtnClick(v);
        target.onShareBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DubingHomeworkMyHistoryDetialActivity target = this.target;
    // target is nulled on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDubingVideoPlayerView = null;
    target.mErrorInfoView = null;
    target.mRecyclerView = null;
    target.mRecyclerHistoryShareBtn = null;

    errorInfoView.setOnClickListener(null);
    errorInfoView = null;
    beginDubingBtnView.setOnClickListener(null);
    beginDubingBtnView = null;
  }
}
