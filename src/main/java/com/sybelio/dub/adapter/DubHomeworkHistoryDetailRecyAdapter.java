/*
 * Shows a read-only list of dubbing segments followed by one footer row. Each segment row binds
 * through the item view's three-argument bindData, with no selected state and no recording or
 * progress handling. The footer is inflated but never bound, so it keeps its layout size.
 */
package com.sybelio.dub.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.detail.DubHomeworkDetailItemView;

import java.util.ArrayList;
import java.util.List;

public class DubHomeworkHistoryDetailRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<DubSegment> items = new ArrayList<>();
    private int selectedIndex = -1;
    private int lastItemHeight = 0;
    private int placeholderCount = 1;
    private int footerCount = 1;

    //添加view的引用
    private RecyclerView recyclerView;
    private HistoryClickListener clickListener;
    public boolean isRecording = false;
    private String taskId = "";
    private List<String> recordedPaths = new ArrayList<>();
    private List<Integer> startTimes = new ArrayList<>();
    private List<Integer> durations = new ArrayList<>();

    public DubHomeworkHistoryDetailRecyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only; the caller must notify the adapter to redraw.
     */
    public final void setItems(List<DubSegment> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Segments plus the footer, or zero rows when the list is null.
        if (items != null) {
            return items.size() + footerCount;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, type 2; e.g. 4 segments give type 1 at positions 0–3
        // and type 2 at position 4.
        if (footerCount != 0 && position >= (getItemCount() - 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no segments the footer is still counted, but nothing is bound.
        if (items.size() == 0) {
            return;
        }
        if (holder instanceof ContentHolder) {
            ContentHolder item = (ContentHolder) holder;
            // Position indexes items directly because the footer comes after every segment.
            DubSegment data = items.get(position);
            item.mLinerLayout.setItemCount(items.size());
            item.mLinerLayout.bindData(context, position, data);
            lastItemHeight = item.mLinerLayout.getHeight();
            // Tags the row view with its position.
            item.mLinerLayout.setTag(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // 只读取点击位置，不回调监听
            ((Integer) view.getTag()).intValue();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                recyclerView = (RecyclerView) parent;
                View content = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_homework_detail_item_view, parent, false);
                return new ContentHolder(this, content);
            case 2:
                View bottom = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_detail_item_foot, parent, false);
                return new BottomViewHolder(this, bottom);
            default:
                break;
        }
        return null;
    }

    /**
     * Holds one segment row; ButterKnife.bind fills mLinerLayout by id from the inflated row.
     */
    static final class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_dubing_item_all_view)
        DubHomeworkDetailItemView mLinerLayout;
        final DubHomeworkHistoryDetailRecyAdapter adapter;
        View rootView;
        public ContentHolder(DubHomeworkHistoryDetailRecyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            rootView = itemView;
            ButterKnife.bind(this, itemView);

        }
    }

    //底部布局的holder
    static final class BottomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer background view, found by id when the holder is built.
         */
        @BindView(R.id.parent_dubing_bottom_bg)
        RelativeLayout mLayBottomBg;
        final DubHomeworkHistoryDetailRecyAdapter adapter;
        public BottomViewHolder(DubHomeworkHistoryDetailRecyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
