/*
 * Connects DubingVoiceListFragment to its layout by filling its pull-to-refresh and delete-button
 * fields. A delete-button click reaches onDelteBtnClick through a debouncing listener. unbind
 * clears both fields and the listener, and may be called only once.
 */
package com.sybelio.dub.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubPullToRefrushLayout;

public class DubingVoiceListFragment_ViewBinding implements Unbinder {
  private DubingVoiceListFragment target;

  private View delBtnView;

  public DubingVoiceListFragment_ViewBinding(final DubingVoiceListFragment target, View source) {
    this.target = target;

    View view;
    // This view gets no listener, so a single lookup-and-cast call is enough and no reference to
    // it is kept.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.dubing_history_pull_to_refresh_layout, "field 'mPullToRefreshView'", DubPullToRefrushLayout.class);
    target.mbtnDel = Utils.castView(view = Utils.findRequiredView(source, R.id.dubing_history_del_btn, "field 'mbtnDel' and method 'onDelteBtnClick'"), R.id.dubing_history_del_btn, "field 'mbtnDel'", TextView.class);
    // The button is kept here so that unbind can detach its listener after the fragment's field is
    // cleared.
    delBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDelteBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DubingVoiceListFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshView = null;
    target.mbtnDel = null;

    delBtnView.setOnClickListener(null);
    delBtnView = null;
  }
}
