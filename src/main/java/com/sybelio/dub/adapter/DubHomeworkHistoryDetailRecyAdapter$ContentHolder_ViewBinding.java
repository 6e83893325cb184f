/*
 * Links the history adapter's content holder to its DubHomeworkDetailItemView, found by id in the
 * inflated row, and releases that reference on unbind. A binding can be unbound only once.
 */
package com.sybelio.dub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.detail.DubHomeworkDetailItemView;

public final class DubHomeworkHistoryDetailRecyAdapter$ContentHolder_ViewBinding implements Unbinder {
    private DubHomeworkHistoryDetailRecyAdapter.ContentHolder target;

    public DubHomeworkHistoryDetailRecyAdapter$ContentHolder_ViewBinding(DubHomeworkHistoryDetailRecyAdapter.ContentHolder target, View source) {
        this.target = target;

        target.mLinerLayout = Utils.findRequiredViewAsType(source, R.id.parent_dubing_item_all_view, "field 'mLinerLayout'", DubHomeworkDetailItemView.class);
    }

    @Override
    public final void unbind() {
        DubHomeworkHistoryDetailRecyAdapter.ContentHolder target = this.target;
        // The first unbind sets target to null, so a repeat call lands here and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinerLayout = null;
    }
}
