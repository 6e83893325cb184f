/*
 * Wires a ContentHolder to its row view. The constructor finds the required DubDetailItemView by
 * id in the source view and stores it in mLinerLayout, and unbind later drops both that field and
 * the held target.
 */
package com.sybelio.dub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.detail.DubDetailItemView;

public final class DubDetailRecyAdapter$ContentHolder_ViewBinding implements Unbinder {
  private DubDetailRecyAdapter.ContentHolder target;

  public DubDetailRecyAdapter$ContentHolder_ViewBinding(
      DubDetailRecyAdapter.ContentHolder target, View source) {
    this.target = target;

    target.mLinerLayout = Utils.findRequiredViewAsType(source, R.id.parent_dubing_item_all_view, "field 'mLinerLayout'", DubDetailItemView.class);
  }

  @Override
  public final void unbind() {
    DubDetailRecyAdapter.ContentHolder target = this.target;
    // A repeated unbind hits the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinerLayout = null;
  }
}
