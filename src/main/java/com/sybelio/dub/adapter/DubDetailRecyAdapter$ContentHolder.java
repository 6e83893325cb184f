package com.sybelio.dub.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.detail.DubDetailItemView;

/**
 * 详情列表显示页
 */
final class DubDetailRecyAdapter$ContentHolder extends RecyclerView.ViewHolder {

    /**
     * This field hides ViewHolder.itemView. Both point to the same view once the constructor runs.
     */
    View itemView;

    @BindView(R.id.parent_dubing_item_all_view)
    DubDetailItemView mLinerLayout;

    final DubDetailRecyAdapter adapter;

    public DubDetailRecyAdapter$ContentHolder(DubDetailRecyAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // mLinerLayout stays null until this bind runs.
        ButterKnife.bind(this, itemView);
    }
}
