package com.sybelio.dub.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.detail.DubHomeworkDetailItemView;

/**
 * Holds one segment row. ButterKnife.bind sets mLinerLayout, and rootView is the whole inflated
 * item.
 */
final class DubHomeworkDetailRecyAdapter$ContentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parent_dubing_item_all_view)
    DubHomeworkDetailItemView mLinerLayout;
    final DubHomeworkDetailRecyAdapter adapter;
    View rootView;
    public DubHomeworkDetailRecyAdapter$ContentHolder(DubHomeworkDetailRecyAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        ButterKnife.bind(this, itemView);

    }
}
