/*
 * Binds the footer holder's background layout, looked up by id in the footer view, to the history
 * adapter's holder and clears it on unbind. Unbinding is allowed once, after construction.
 */
package com.sybelio.dub.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;

public final class DubHomeworkHistoryDetailRecyAdapter$BottomViewHolder_ViewBinding implements Unbinder {
    private DubHomeworkHistoryDetailRecyAdapter.BottomViewHolder target;

    public DubHomeworkHistoryDetailRecyAdapter$BottomViewHolder_ViewBinding(DubHomeworkHistoryDetailRecyAdapter.BottomViewHolder target, View source) {
        this.target = target;

        target.mLayBottomBg = Utils.findRequiredViewAsType(source, R.id.parent_dubing_bottom_bg, "field 'mLayBottomBg'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        DubHomeworkHistoryDetailRecyAdapter.BottomViewHolder target = this.target;
        // With target already null, unbind has run before, so this call throws rather than
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayBottomBg = null;
    }
}
