/*
 * Shows a list of dub segments in a RecyclerView, followed by one footer row, and passes row
 * clicks on with the row position. refreshAudioPaths links each segment to its numbered .pcm
 * recording under the mergeAudio folder for dubId and marks the selected row; binding that row
 * hands the shared audio track manager a record listener. collectMergedAudio walks the segments in
 * order and fills mergedPaths, mergedDurations and durations. These lists are only filled there,
 * so callers run it before reading them through the getters.
 */
package com.sybelio.dub.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.util.DubFileUtils;
import com.sybelio.dub.util.DubTimeUtils;
import com.sybelio.dub.detail.DubDetailItemView;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 配音片段列表适配器
 */
public class DubDetailRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Content rows carry their position as the view tag, set in onBindViewHolder; the
            // click listener is attached to content rows in onCreateViewHolder.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    private List<DubSegment> items = new ArrayList<>();
    private OnItemClickListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * -1 means no row is selected; only refreshAudioPaths changes it.
     */
    private int selectedPosition = -1;
    /**
     * Holds the height of the last unselected row bound; getHeight returns 0 while that view is
     * not yet laid out.
     */
    private int contentHeight = 0;      //内容区的高度

    private int footerType = 1;
    /**
     * One extra row past the segments, which getItemViewType reports as type 2.
     */
    private int footerCount = 1;

    public boolean enabled = false;

    String dubId = "";

    private List<String> mergedPaths = new ArrayList<>();
    private List<Integer> mergedDurations = new ArrayList<>();
    private List<Integer> durations = new ArrayList<>();

    /**
     * Results of collectMergedAudio: index of the first segment without an existing recording (-1
     * if none) and how many such segments there are.
     */
    public int firstEmptyIndex = -1;
    public int emptyCount = 0;

    /**
     * 更新每项的pcm文件路径信息
     *
     * @param position
     */
    public final void refreshAudioPaths(int position) {
        // The selection is stored even for an empty list, so a later bind still uses it.
        selectedPosition = position;
        if (items == null || items.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // For index 3 the expected file is 3.pcm in the folder for dubId; if it is missing,
            // recordPath is reset to an empty string.
            String audioPath = DubFileUtils.getFilePath("dubing/mergeAudio", dubId) + File.separator + i + ".pcm";
            if (DubFileUtils.fileExists(audioPath)) {
                items.get(i).recordPath = audioPath;
            } else {
                items.get(i).recordPath = "";
            }
        }
        notifyDataSetChanged();
    }

    public final List<DubSegment> getItems() {
        return items;
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public final void setDubId(String dubId) {
        this.dubId = dubId;
    }

    public final void setItems(List<DubSegment> items) {
        // Keeps the caller's list object and does not notify; a later notify, such as the one in
        // refreshAudioPaths, redraws the rows.
        this.items = items;
    }

    /**
     * 收集需要合成的录音文件
     *
     * @return
     */
    public final boolean collectMergedAudio() {
        if (items == null || items.size() == 0) {
            return false;
        }
        // Resets the outputs so repeated calls do not accumulate entries.
        firstEmptyIndex = -1;
        emptyCount = 0;
        mergedPaths.clear();
        mergedDurations.clear();
        durations.clear();
        int recordedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            String audioPath = items.get(i).recordPath;
            int start = DubTimeUtils.toMillis(items.get(i).startTime);
            int end = DubTimeUtils.toMillis(items.get(i).endTime);
            // durations gets one entry per segment, recorded or not: end minus start in
            // milliseconds.
            durations.add(end - start);

            // Clears a stale path whose file is gone. The local audioPath still holds the old
            // value, so the next check calls fileExists again and takes the empty branch.
            if (!Utils.isStringEmpty(audioPath) && !DubFileUtils.fileExists(audioPath)) {
                items.get(i).recordPath = "";
            }

            if (!Utils.isStringEmpty(audioPath) && DubFileUtils.fileExists(audioPath)) {
                mergedPaths.add(audioPath);
                if (i > 0) {
                    // Example: segments 0 at [1000,3000] ms and 1 at [4500,6000] ms store 1000 and
                    // 4500−3000=1500, the gap since the previous segment ended. That previous end
                    // is used even when the previous segment has no recording.
                    start = start - DubTimeUtils.toMillis(items.get(i - 1).endTime);
                }
                mergedDurations.add(start);
                recordedCount++;
            } else {
                if (firstEmptyIndex == -1) {
                    firstEmptyIndex = i;
                }
                this.emptyCount++;
            }
        }
        // True only when every segment has an existing recording file.
        if (items.size() == recordedCount) {
            return true;
        }
        return false;
    }

    public final List<String> getMergedPaths() {
        return mergedPaths;
    }

    public final List<Integer> getMergedDurations() {
        return mergedDurations;
    }

    public final List<Integer> getDurations() {
        return durations;
    }

    Context context;

    public DubDetailRecyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // Segments plus the footer; a null list gives 0 rows, so no footer either.
            return items.size() + footerCount;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 segments the count is 6, so position 5 alone is the footer (type 2) and positions
        // 0–4 are content rows (type 1).
        if (footerCount != 0 && position >= (getItemCount() - 1)) {
            //进行了判断，如果是最后一条就显示footer
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // With no segments the single footer row is left unbound, so its height is never set.
        if (items.size() == 0) {
            return;
        }

        if (holder instanceof ContentHolder) {
            final ContentHolder viewHolder = (ContentHolder) holder;
            final DubSegment item = items.get(position);
            viewHolder.mLinerLayout.setItemBackground(R.drawable.dubing_shape_common_whit_corner_25_bg);
            viewHolder.mLinerLayout.setTotalCount(items.size());
            if (selectedPosition == position) {
                viewHolder.mLinerLayout.bind(context, position, true, item, dubId);
                // The selected row binds in selected mode, passes a new DubItemRecordListener for
                // this holder and position to the shared CommonAudioTrackManager instance, then
                // resets the item view.
                CommonAudioTrackManager.getInstance().setAudioRecordListener(new DubItemRecordListener(this, viewHolder, position));
                viewHolder.mLinerLayout.reset();
            } else {
                viewHolder.mLinerLayout.bind(context, position, false, item, dubId);
                contentHeight = viewHolder.mLinerLayout.getHeight();
            }
            // Read back by onClick to report the position.
            viewHolder.mLinerLayout.setTag(position);

            if (viewHolder != null && viewHolder instanceof ContentHolder) {
                // Added once: rows bound again do not stack further listeners.
                if (recyclerView != null && scrollListener == null) {
                    recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            }
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            // The context must be an Activity, or this cast (and the one in onCreateViewHolder)
            // throws ClassCastException.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The footer height is the screen's pixel height minus Utils.dip2px(336), applied as a
            // full-width height to the footer background.
            int footerHeight = metrics.heightPixels - Utils.dip2px(336);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    footerHeight);
            viewHolder.mLayBottomBg.setLayoutParams(linearParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 and any unknown type fall through and return null.
        switch (viewType) {
            case 0:
                break;
            case 1: //普通列表
                // Keeps the parent so the first bound row can register the scroll listener on it.
                recyclerView = (RecyclerView) parent;
                View newView = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_detail_item_view, parent, false);
                ContentHolder holder = new ContentHolder(this, newView);
                // One adapter instance serves as the click listener for every content row.
                holder.mLinerLayout.setOnClickListener(this);
                return holder;
            case 2: //底部显示
                View footerView = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_detail_item_foot, parent, false);
                return new BottomViewHolder(this, footerView);
        }
        return null;
    }

    /**
     * 详情列表显示页
     */
    static final class ContentHolder extends RecyclerView.ViewHolder {

        View itemView;

        @BindView(R.id.parent_dubing_item_all_view)
        DubDetailItemView mLinerLayout;

        final DubDetailRecyAdapter adapter;

        public ContentHolder(DubDetailRecyAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            // Fills the @BindView field through the matching ContentHolder view binding; a missing
            // id makes the required lookup throw.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置底部状态显示页
     */
    static final class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parent_dubing_bottom_bg)
        RelativeLayout mLayBottomBg;

        final DubDetailRecyAdapter adapter;

        public BottomViewHolder(DubDetailRecyAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Fills mLayBottomBg through the BottomViewHolder view binding; a footer layout
            // without that id makes the lookup throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
