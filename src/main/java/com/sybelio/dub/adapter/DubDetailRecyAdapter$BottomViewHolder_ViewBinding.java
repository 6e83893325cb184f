/*
 * Wires a BottomViewHolder to its footer background. The constructor finds the required
 * RelativeLayout by id in the source view and stores it in mLayBottomBg, and unbind later drops
 * both that field and the held target.
 */
package com.sybelio.dub.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;

public final class DubDetailRecyAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private DubDetailRecyAdapter.BottomViewHolder target;

  public DubDetailRecyAdapter$BottomViewHolder_ViewBinding(
      DubDetailRecyAdapter.BottomViewHolder target, View source) {
    this.target = target;

    target.mLayBottomBg = Utils.findRequiredViewAsType(source, R.id.parent_dubing_bottom_bg, "field 'mLayBottomBg'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    DubDetailRecyAdapter.BottomViewHolder target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayBottomBg = null;
  }
}
