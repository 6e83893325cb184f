/*
 * Finds the activity's views by id, assigns them to its fields and routes clicks on the record
 * button through a debouncing listener to onBtnClick; unbind clears all of this.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.CommonRecyclerView;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingHomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind throws.
   */
  private DubingHomeworkDetailActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View previewRecordBtnView;

  public DubingHomeworkDetailActivity_ViewBinding(final DubingHomeworkDetailActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or has the wrong type.
    target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.parent_dubing_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
    view = Utils.findRequiredView(source, R.id.parent_dub_preview_record_btn, "field 'mDubPreviewRecordBtn' and method 'onBtnClick'");
    target.mDubPreviewRecordBtn = Utils.castView(view, R.id.parent_dub_preview_record_btn, "field 'mDubPreviewRecordBtn'", TextView.class);
    previewRecordBtnView = view;
    // Suppresses rapid repeat clicks, then casts the view to TextView for onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick((TextView) Utils.castParam(p0, "doClick", 0, "onBtnClick", 0, TextView.class));
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_listview, "field 'mRecyclerView'", CommonRecyclerView.class);
    target.mDubDetailMidView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_mid_view, "field 'mDubDetailMidView'", RelativeLayout.class);
    target.mErrorInfoView = Utils.findRequiredViewAsType(source, R.id.parent_dub_detail_error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
  }

  @Override
  public void unbind() {
    DubingHomeworkDetailActivity target = this.target;
    // Clears the fields and the listener so the activity isn't referenced after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDubingVideoPlayerView = null;
    target.mDubPreviewRecordBtn = null;
    target.mRecyclerView = null;
    target.mDubDetailMidView = null;
    target.mErrorInfoView = null;

    previewRecordBtnView.setOnClickListener(null);
    previewRecordBtnView = null;
  }
}
