package com.sybelio.dub.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;

/**
 * 设置底部状态显示页
 */
final class DubDetailRecyAdapter$BottomViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.parent_dubing_bottom_bg)
    RelativeLayout mLayBottomBg;

    /**
     * Holds the owning adapter passed in at creation.
     */
    final DubDetailRecyAdapter adapter;

    public DubDetailRecyAdapter$BottomViewHolder(DubDetailRecyAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        // mLayBottomBg stays null until this bind runs.
        ButterKnife.bind(this, itemView);
    }
}
