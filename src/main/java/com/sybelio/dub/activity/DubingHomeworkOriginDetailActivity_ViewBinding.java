/*
 * Butter Knife view binding for DubingHomeworkOriginDetailActivity. The constructor looks up each
 * annotated view in source, assigns it to the matching target field, and attaches debouncing click
 * listeners that forward to the activity's three @OnClick methods. unbind nulls those fields,
 * detaches the listeners and can succeed only once.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DefineTextView;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingHomeworkKownlegeView;

public class DubingHomeworkOriginDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private DubingHomeworkOriginDetailActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can detach their listeners
   * after the target fields are cleared.
   */
  private View beginButtonView;

  private View errorView;

  private View shareButtonView;

  public DubingHomeworkOriginDetailActivity_ViewBinding(final DubingHomeworkOriginDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the view is missing or of
    // the wrong type, so every bound id must exist in the activity's layout.
    target.mDubingVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.dubing_origin_videoplayer, "field 'mDubingVideoPlayerView'", DubVideoPlayView.class);
    target.mtvDubName = Utils.findRequiredViewAsType(source, R.id.dubing_video_name_text, "field 'mtvDubName'", DefineTextView.class);
    target.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubbing_detail_class_name, "field 'mrbLevel'", DefineTextView.class);
    target.mlvTopic = Utils.findRequiredViewAsType(source, R.id.dubbing_detail_topic_name, "field 'mlvTopic'", DefineTextView.class);
    target.mtvDubSummary = Utils.findRequiredViewAsType(source, R.id.dubbing_origin_summary, "field 'mtvDubSummary'", DefineTextView.class);
    target.mDubbingTime = Utils.findRequiredViewAsType(source, R.id.dubbing_time, "field 'mDubbingTime'", TextView.class);
    target.mDubbingNum = Utils.findRequiredViewAsType(source, R.id.dubbing_num, "field 'mDubbingNum'", TextView.class);
    // One lookup serves both the mBtnBegin field and the click handler; castView then checks its
    // type.
    view = Utils.findRequiredView(source, R.id.dubbing_begin_btn, "field 'mBtnBegin' and method 'onDubingBtnClick'");
    target.mBtnBegin = Utils.castView(view, R.id.dubbing_begin_btn, "field 'mBtnBegin'", DefineTextView.class);
    beginButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onDubingBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDubingBtnClick(v);
      }
    });
    target.msvOrigin = Utils.findRequiredViewAsType(source, R.id.dubing_origin_scrollview, "field 'msvOrigin'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
    target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorViewClick(v);
      }
    });
    target.mDubbingHomeworkKnowledgeView = Utils.findRequiredViewAsType(source, R.id.dubing_origin_knowlege_view_layout, "field 'mDubbingHomeworkKnowledgeView'", DubingHomeworkKownlegeView.class);
    // The share button is bound only for its click, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.dubing_origin_share_btn, "method 'onShareBtnClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DubingHomeworkOriginDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDubingVideoPlayerView = null;
    target.mtvDubName = null;
    target.mrbLevel = null;
    target.mlvTopic = null;
    target.mtvDubSummary = null;
    target.mDubbingTime = null;
    target.mDubbingNum = null;
    target.mBtnBegin = null;
    target.msvOrigin = null;
    target.mErrorInfoView = null;
    target.mDubbingHomeworkKnowledgeView = null;

    // Removing the listeners drops the inner-class references to the activity held by the views.
    beginButtonView.setOnClickListener(null);
    beginButtonView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
