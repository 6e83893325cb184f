/*
 * View binding for the publish dialog activity. The constructor looks up three display views and
 * two buttons by id in the source view, stores them on the target, and wires both buttons to the
 * target's onViewClick through debounced listeners. unbind nulls those fields and detaches the
 * listeners; it works once, and a second call throws IllegalStateException.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;

public class DubingPublishDialogActivity_ViewBinding implements Unbinder {
  private DubingPublishDialogActivity target;

  /**
   * The button views are kept here so that unbind can remove their click listeners after the
   * target's fields are nulled.
   */
  private View viewBtnOk;

  private View viewBtnNo;

  public DubingPublishDialogActivity_ViewBinding(final DubingPublishDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDubAlertTitleImg = Utils.findRequiredViewAsType(source, R.id.dub_title_status_img, "field 'mDubAlertTitleImg'", ImageView.class);
    target.mDubAlertTitle = Utils.findRequiredViewAsType(source, R.id.dubing_define_alert_title, "field 'mDubAlertTitle'", TextView.class);
    target.mDubAlertInfo = Utils.findRequiredViewAsType(source, R.id.dubing_define_alert_info, "field 'mDubAlertInfo'", TextView.class);
    // findRequiredView throws when the id is absent from the source view, and castView then checks
    // that the found view is a TextView.
    view = Utils.findRequiredView(source, R.id.dubing_btn_text_ok, "field 'mDubBtnOk' and method 'onViewClick'");
    target.mDubBtnOk = Utils.castView(view, R.id.dubing_btn_text_ok, "field 'mDubBtnOk'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dubing_btn_text_no, "field 'mDubBtnNo' and method 'onViewClick'");
    target.mDubBtnNo = Utils.castView(view, R.id.dubing_btn_text_no, "field 'mDubBtnNo'", TextView.class);
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DubingPublishDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDubAlertTitleImg = null;
    target.mDubAlertTitle = null;
    target.mDubAlertInfo = null;
    target.mDubBtnOk = null;
    target.mDubBtnNo = null;

    // Clearing the listeners drops the anonymous listeners, which capture the target, from the
    // views.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
  }
}
