package com.sybelio.dub.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;

//底部布局的holder
final class DubHomeworkDetailRecyAdapter$BottomViewHolder extends RecyclerView.ViewHolder {
    /**
     * ButterKnife.bind sets this in the constructor, and it stays null before that.
     */
    @BindView(R.id.parent_dubing_bottom_bg)
    RelativeLayout mLayBottomBg;
    final DubHomeworkDetailRecyAdapter adapter;
    /**
     * Binding fails if the item view lacks parent_dubing_bottom_bg.
     */
    public DubHomeworkDetailRecyAdapter$BottomViewHolder(DubHomeworkDetailRecyAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
