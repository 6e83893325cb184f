/*
 * Backs a RecyclerView of dubbing segments followed by one footer row, and keeps per-user
 * recording progress in shared preferences as nested JSON. selectItem marks the chosen row,
 * reloads each segment's recording path and scores from disk and from stored progress, then
 * redraws. onBindViewHolder draws the rows, handing the selected one a selected flag and
 * remembering its holder. isAllRecorded scans the segments and refills recordedPaths, startTimes
 * and durations, so callers must run it before reading those getters. The static saveRecord,
 * loadRecordJson and removeRecord share one preferences string, keyed first by user id plus task
 * id, then by question id.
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
import com.sybelio.dub.detail.DubHomeworkDetailItemView;
import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.util.DubFileUtils;
import com.sybelio.dub.util.DubTimeUtils;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DubHomeworkDetailRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    private List<DubSegment> items = new ArrayList<>();
    /**
     * Position of the selected row, -1 when none; set by selectItem and compared against each
     * position in onBindViewHolder.
     */
    int selectedIndex = -1;
    private int lastItemHeight = 0;
    private int placeholderCount = 1;
    /**
     * Footer rows appended after the segments; getItemCount adds it and getItemViewType uses it to
     * mark the last position as a footer.
     */
    private int footerCount = 1;

    //添加view的引用
    private RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    public boolean isRecording = false;
    String taskId = "";
    /**
     * Holder of the selected row, captured when that row is bound.
     */
    ContentHolder currentHolder;
    ByteArrayOutputStream recordStream;
    /**
     * Filled by isAllRecorded with the paths of segments whose recording file exists, in segment
     * order.
     */
    private List<String> recordedPaths = new ArrayList<>();
    /**
     * Filled by isAllRecorded, one entry per recorded segment: its start in ms measured from the
     * previous segment's end, or from zero for segment 0.
     */
    private List<Integer> startTimes = new ArrayList<>();
    /**
     * Filled by isAllRecorded with end minus start in ms for every segment, recorded or not, so it
     * can be longer than recordedPaths.
     */
    private List<Integer> durations = new ArrayList<>();
    /**
     * Index of the first segment without a recording file, or -1; both counters are valid only
     * after isAllRecorded returns true or false on a non-empty list.
     */
    public int firstUnrecordedIndex = -1;
    public int unrecordedCount = 0;

    public final List<DubSegment> getItems() {
        return items;
    }

    /**
     * For each segment, looks for the pcm file named by its index in the task's mergeAudio folder,
     * e.g. segment 2 maps to .../2.pcm. If the file exists, the path is kept and the stored scores
     * for that question are copied onto the segment; otherwise recordPath is cleared. The list is
     * then fully redrawn so the new selection shows.
     */
    public final void selectItem(int position){
        selectedIndex = position;
        if (items!=null && items.size()!=0){
            for (int i = 0; i < items.size(); i++) {
                String questionId = items.get(i).questionId;

                String path = DubFileUtils.getFilePath("dubing/mergeAudio", taskId) + File.separator + i +".pcm";
                if (DubFileUtils.fileExists(path)){
                    items.get(i).recordPath = path;
                    // loadRecord gives null when no progress is stored for this question, and then
                    // only recordPath changes.
                    DubSegment dubSegment = loadRecord(taskId, questionId);
                    if (dubSegment != null){
                        items.get(i).recordResult = dubSegment.recordResult;
                        items.get(i).recordScore = dubSegment.recordScore;
                        items.get(i).recordInfo = dubSegment.recordInfo;
                        items.get(i).recordState = dubSegment.recordState;
                        items.get(i).audio = dubSegment.audio;
                        items.get(i).macScore = dubSegment.macScore;
                        items.get(i).standardScore = dubSegment.standardScore;
                        items.get(i).fluency = dubSegment.fluency;
                        items.get(i).integrity = dubSegment.integrity;
                        items.get(i).pronunciation = dubSegment.pronunciation;
                    }
                }else {
                    items.get(i).recordPath = "";
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
    public final void setTaskId(String taskId){
        this.taskId = taskId;
    }

    /**
     * Casts the context to Activity, so it must be one. Hooks callback objects that hold this
     * adapter into the playback manager singleton, its recorder and the audio track manager
     * singleton.
     */
    public DubHomeworkDetailRecyAdapter(Context context) {
        this.context = context;

        DubPlaybackManager.getInstance().init((Activity) context,new ManagerCallback(this));
        DubPlaybackManager.getInstance().getRecorder().setRecordCallBack(new RecordCallback(this));

        CommonAudioTrackManager.getInstance().setAudioRecordListener(new AudioRecordListener(this));
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; call selectItem or
     * notifyDataSetChanged afterwards to redraw.
     */
    public final void setItems(List<DubSegment> items) {
        this.items = items;
    }

    /**
     * Returns true only when every segment has an existing recording file. A null or empty list
     * returns false early, before the output lists and counters are reset, so they keep their old
     * values.
     */
    public final boolean isAllRecorded(){
        if (items==null || items.size()==0){
            return false;
        }
        firstUnrecordedIndex = -1;
        unrecordedCount = 0;
        recordedPaths.clear();
        startTimes.clear();
        durations.clear();
        int recordedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            String path = items.get(i).recordPath;
            // Start and end go through DubTimeUtils.toMillis; a duration is added for every
            // segment, whatever its recording state.
            int startTime = DubTimeUtils.toMillis(items.get(i).startTime);
            int endTime = DubTimeUtils.toMillis(items.get(i).endTime);
            durations.add(endTime - startTime);
            // A path whose file has gone is wiped on the segment, and the next check sees the same
            // missing file and counts the segment as unrecorded.
            if (!Utils.isStringEmpty(path) && !DubFileUtils.fileExists(path)){
                items.get(i).recordPath = "";
            }
            if (!Utils.isStringEmpty(path) && DubFileUtils.fileExists(path)){
                recordedPaths.add(path);
                // Stores the gap after the previous segment, e.g. previous end 5000 ms and this
                // start 6200 ms give 1200; the previous segment need not be recorded.
                if (i>0){
                    startTime -= DubTimeUtils.toMillis(items.get(i-1).endTime);
                }
                startTimes.add(startTime);
                recordedCount++;
            }else {
                if (firstUnrecordedIndex == -1){
                    firstUnrecordedIndex = i;
                }
                unrecordedCount++;
            }
        }
        if (items.size()==recordedCount){
            return true;
        }
        return false;
    }

    public final List<String> getRecordedPaths() {
        return recordedPaths;
    }

    public final List<Integer> getStartTimes() {
        return startTimes;
    }

    public final List<Integer> getDurations() {
        return durations;
    }

    @Override
    public int getItemCount() {
        // Segments plus the footer; a null list shows no rows at all, footer included.
        if (items != null) {
            return items.size()  + footerCount;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, type 2; e.g. 3 segments give types 1,1,1 at
        // positions 0–2 and type 2 at position 3.
        if (footerCount!=0 && position>=(getItemCount()-1)){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no segments the footer is still counted but left unbound, so it keeps its inflated
        // size.
        if (items.size() == 0) {
            return;
        }
        if (holder instanceof ContentHolder) {
            ContentHolder item = (ContentHolder) holder;
            // Position indexes items directly because the footer sits after all segments.
            DubSegment data = items.get(position);
            item.mLinerLayout.setItemCount(items.size());
            if (selectedIndex==position){
                item.mLinerLayout.bindData(context, position, true,data,taskId);
                // Keeps the selected row's holder and lets its view redraw its selected look.
                currentHolder = item;
                currentHolder.mLinerLayout.refreshSelected();
            }else {
                item.mLinerLayout.bindData(context, position,false,data,taskId);
                lastItemHeight = item.mLinerLayout.getHeight();
            }
            // The tag carries the row position that onClick reads back as an Integer.
            item.mLinerLayout.setTag(position);
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomView = (BottomViewHolder) holder;

            WindowManager win = ((Activity) context).getWindowManager();
            win.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            win.getDefaultDisplay().getMetrics(dm);

            // Footer height is the screen height minus 316 dp and 100 dp; if those convert to 948
            // and 300 px on a 1920 px screen, the footer gets 672 px.
            int leftHeight = dm.heightPixels - Utils.dip2px(316.0F)-Utils.dip2px(100.0F);
            RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, leftHeight);
            bottomView.mLayBottomBg.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                recyclerView = (RecyclerView) parent;
                View content = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_homework_detail_item_view, parent, false);
                ContentHolder contentHolder = new ContentHolder(this,content);
                contentHolder.mLinerLayout.setOnClickListener(this);
                return contentHolder;
            case 2:
                View bottom = ((Activity) context).getLayoutInflater().inflate(R.layout.dubing_detail_item_foot, parent, false);
                return new BottomViewHolder(this,bottom);
            default:
                break;
        }
        return null;
    }


    /**
     * Turns the segment into JSON with Gson and stores it under key inside the entry for user id
     * plus task id, keeping other questions and tasks. The stored shape is {userId+taskId: {key:
     * json text}}; the task entry is read back with optString, which returns the object's JSON
     * text for re-parsing.
     */
    public static void saveRecord(String taskId, String key, DubSegment record) {
        String userId = DubShareManager.getInstance().getUserId();
        // Prefixing the user id keeps different users' progress apart in one store; loadRecordJson
        // and removeRecord build the same key.
        taskId = userId + taskId;
        String json = GsonUtils.getGsson().toJson(record);
        String recordJson = readProgressJson();
        JSONObject progressJson = null;
        try{
            if (!Utils.isStringEmpty(recordJson)) {
                progressJson = new JSONObject(recordJson);
                String taskJson = progressJson.optString(taskId);
                if (!Utils.isStringEmpty(taskJson)) {
                    JSONObject taskResult = new JSONObject(taskJson);
                    taskResult.put(key, json);
                    progressJson.put(taskId, taskResult);
                } else {
                    JSONObject taskResult = new JSONObject();
                    taskResult.put(key, json);
                    progressJson.put(taskId, taskResult);
                }
            } else {
                progressJson = new JSONObject();
                JSONObject taskResult = new JSONObject();
                taskResult.put(key, json);
                progressJson.put(taskId, taskResult);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        saveProgressJson(progressJson.toString());
    }

    /**
     * Finds the task entry for the current user, then the record under key, and parses it into a
     * DubSegment; returns null when either level is missing or the JSON cannot be parsed.
     */
    private static DubSegment loadRecord(String taskId, String key) {
        String progressJson = loadRecordJson(taskId);
        if (!Utils.isStringEmpty(progressJson)) {
            try {
                JSONObject taskResult = new JSONObject(progressJson);
                String recordJson = taskResult.optString(key);
                if (!Utils.isStringEmpty(recordJson)) {
                    return GsonUtils.getGsson().fromJson(recordJson,DubSegment.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the stored JSON text for user id plus task id, or an empty string when nothing is
     * stored or parsing fails.
     */
    public static String loadRecordJson(String taskId) {
        String recordJson = readProgressJson();
        String userId = DubShareManager.getInstance().getUserId();
        taskId = userId + taskId;
        if (!Utils.isStringEmpty(recordJson)) {
            try {
                JSONObject progressJson = new JSONObject(recordJson);
                String taskResultJson = progressJson.optString(taskId);
                if (!Utils.isStringEmpty(taskResultJson)) {
                    return taskResultJson;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Deletes the whole task entry for the current user and writes the store back; an empty store
     * is left untouched.
     */
    public static void removeRecord(String taskId) {
        String recordJson = readProgressJson();
        String userId = DubShareManager.getInstance().getUserId();
        taskId = userId + taskId;
        if (!Utils.isStringEmpty(recordJson)) {
            try {
                JSONObject progressJson = new JSONObject(recordJson);
                progressJson.remove(taskId);
                saveProgressJson(progressJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All progress lives in one preferences string, so each save rewrites the whole map for every
     * user and task.
     */
    private static void saveProgressJson(String json) {
        SharedPreferencesManager.putString("shared_preferences_set", "sp_dubbing_progress_status", json);
    }

    /**
     * Empty string when nothing has been saved; callers check for emptiness before parsing.
     */
    private static String readProgressJson() {
        return SharedPreferencesManager.getString("shared_preferences_set", "sp_dubbing_progress_status", "");
    }

    /**
     * Holds one segment row; ButterKnife.bind fills mLinerLayout by id, so the inflated row must
     * contain parent_dubing_item_all_view.
     */
    static final class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_dubing_item_all_view)
        DubHomeworkDetailItemView mLinerLayout;
        final DubHomeworkDetailRecyAdapter adapter;
        View rootView;
        public ContentHolder(DubHomeworkDetailRecyAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            rootView = itemView;
            ButterKnife.bind(this, itemView);

        }
    }

    //底部布局的holder
    static final class BottomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer background whose height onBindViewHolder sets from the screen size.
         */
        @BindView(R.id.parent_dubing_bottom_bg)
        RelativeLayout mLayBottomBg;
        final DubHomeworkDetailRecyAdapter adapter;
        public BottomViewHolder(DubHomeworkDetailRecyAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
