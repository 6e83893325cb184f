/*
 * Drives one row of a dubbing-homework list: it shows a segment's text, its Chinese line, length,
 * star rating and page number, and handles three buttons: record, play back the user's recording,
 * and play the original. Data enters through one of the two bindData overloads, which fill the
 * fields and call the private update methods that set labels, icons and visibility from
 * recordFilePath, score and the page state. Audio is driven through singleton managers, and rows
 * coordinate through EventCenterManager: this view sends numbered events carrying pageIndex and
 * reacts in onHandleEvent to 88006, 88001 and 88014 by updating its play-original button.
 * ButterKnife must bind the views in onFinishInflate before any bind or update call.
 */
package com.sybelio.dub.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.WordMatchRange;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.dub.manager.DubbingScoreManager;
import com.sybelio.dub.util.DubTimeUtils;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.view.HighlightRange;
import com.sybelio.dub.view.DefineTextLineView;
import com.sybelio.dub.view.DefineTextView;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DubHomeworkDetailItemView extends RelativeLayout implements EventCenterManager.OnHandleEventListener {

    /**
     * Set only by the bindData overloads; showWordPopup inflates its layout from it.
     */
    Context context;
    @BindView(R.id.parent_dub_record_text_content)
    DefineTextLineView mParentDubTextContent;
    @BindView(R.id.parent_dub_record_text_content_chinese)
    TextView mParentDubTextContentChinese;
    @BindView(R.id.parent_dub_record_audio_text)
    public DefineTextView mParentDubRecordStatus;
    @BindView(R.id.parent_dub_record_progress_bar)
    ProgressBar mParentDubProgressBarRecord;
    @BindView(R.id.parent_dub_read_num)
    TextView mParentDubTopNum;
    @BindView(R.id.dubbing_record_tool_layout)
    RelativeLayout mParentDubRecordToolLayout;
    @BindView(R.id.parent_dubbing_record_status)
    TextView mParentDubRecordInfoStatus;
    @BindView(R.id.parent_dub_play_view)
    public RelativeLayout mParentDubOriginLayout;
    @BindView(R.id.parent_dub_record_play_view)
    public RelativeLayout mParentDubRecordPlayLayout;
    @BindView(R.id.parent_dub_play_audio_btn)
    public CustomAnimationList mParentDubPlayAudioAnimaBtn;
    @BindView(R.id.parent_dub_record_btn)
    public CustomAnimationList mParentDubRecordBtn;
    @BindView(R.id.parent_dub_record_play_btn)
    public CustomAnimationList mParentDubRecordPlayBtn;
    @BindView(R.id.parent_dubing_view_item_bg)
    LinearLayout mParentDubItemAllBg;
    @BindView(R.id.dubing_record_time)
    TextView mDubRecordTime;
    @BindView(R.id.parent_dub_record_layout_item)
    RelativeLayout mParentDubRecordLayout;
    @BindView(R.id.dubbing_course_stars)
    public RatingBar ratingBar;

    /**
     * True while the user's own recording plays back. onBtnClick and setPlaying set it;
     * controlRecordPlayback(false, ..) and refreshSelected clear it.
     */
    protected boolean isPlaying = false;
    public boolean isRecording = false;
    /**
     * An empty path means nothing has been recorded yet. It picks the "开始录音" or "重新录音" label, a
     * progress of 0 or 100, and whether the play-back button is clickable.
     */
    public String recordFilePath;
    public String itemId;

    /**
     * Segment length in milliseconds (end minus start), computed in bindItemData.
     */
    public int durationMs;
    /**
     * startTimer resets this to 0 before each new 50 ms schedule begins.
     */
    public int timerTicks = 0;

    DubSegment itemData;
    private Timer timer;
    private ProgressTimerTask timerTask;
    /**
     * startRecording stamps this on both its branches; onBtnClick rejects a record click that
     * comes within 300 ms of it.
     */
    public long lastClickTime;
    /**
     * Denominator in the "n/total句" label; it stays 0 until setItemCount is called.
     */
    private int totalCount = 0;
    /**
     * Zero-based; it is shown as pageIndex + 1 and is sent as the payload that other rows compare
     * in onHandleEvent.
     */
    int pageIndex = 0;



    public DubHomeworkDetailItemView(Context context) {
        super(context);
    }

    public DubHomeworkDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Filled by bindItemData from the segment, or by setScore; updateRating maps it to stars.
     */
    private double score = 0d;

    /**
     * Refreshes the stars at once but leaves their visibility unchanged.
     */
    public final void setScore(double score) {
        this.score = score;
        updateRating();
    }

    private boolean isOriginalPlaying = false;
    private boolean recordVisible = false;

    public final void setItemCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Lowercases both strings before the substring test, so "Hello Tom" contains "tom" is true. If
     * either string is empty per Utils.isStringEmpty, it returns false.
     */
    private static boolean containsIgnoreCase(String src, String what) {
        if (!Utils.isStringEmpty(src) && !Utils.isStringEmpty(what)) {
            String awaitString = src.toLowerCase();
            String awaitWhat = what.toLowerCase();
            return awaitString.contains(awaitWhat);
        }
        return false;
    }

    /**
     * 返回文本中某个字符偏移在控件内的坐标 [x, 行顶部y]
     */
    static int[] getCharPosition(View view, int offset) {
        // The view must be a TextView that has already been laid out, because its Layout supplies
        // the line and the horizontal offset.
        int[] position = new int[2];
        Layout layout = ((TextView) view).getLayout();
        Rect bound = new Rect();
        // Finds the line holding the character and takes that line's bounds; only the top edge is
        // returned as y.
        layout.getLineBounds(layout.getLineForOffset(offset), bound);
        int top = bound.top;
        int bottom = bound.bottom;
        float primaryHorizontal = layout.getPrimaryHorizontal(offset);
        layout.getSecondaryHorizontal(offset);
        position[0] = (int) primaryHorizontal;
        position[1] = top;
        return position;
    }

    /**
     * Matches the first occurrence only, ignoring case, with an exclusive end. With src "Hi Tom,
     * Tom" and what "tom", start is 3 and end is 6. setupTextContent calls it only after
     * containsIgnoreCase succeeds, so start is never negative there.
     */
    private static WordMatchRange findMatchRange(String src, String what) {
        String awaitString = src.toLowerCase();
        String awaitWhat = what.toLowerCase();
        WordMatchRange wordMatchRange = new WordMatchRange();
        int index = awaitString.indexOf(awaitWhat);
        wordMatchRange.start = awaitString.indexOf(awaitWhat);
        wordMatchRange.end = wordMatchRange.start + awaitWhat.length();
        return wordMatchRange;
    }

    /**
     * 更新ToolBar的Num文字信息
     */
    private void updateTopNum(boolean haveRecord) {
        // With pageIndex 2 and totalCount 10 the label is "3/10句". When haveRecord is true, only
        // the leading "3" is colored; for "12/20句" the first two characters are colored.
        int readNum = pageIndex + 1;
        String itemNum = readNum + "";
        String totalContent = itemNum + "/" + totalCount + "句";
        if (haveRecord) {
            SpannableStringBuilder builder = new SpannableStringBuilder(totalContent);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.dubbing_homework_base_btn_bg_color));
            builder.setSpan(redSpan, 0, itemNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mParentDubTopNum.setText(builder);
        } else {
            mParentDubTopNum.setText(totalContent);
        }
    }

    /**
     * 更新文本显示内容
     */
    private void setupTextContent(boolean haveLight) {
        // With no segment bound, the text view is left as it was.
        if (itemData == null) {
            return;
        }
        String itemDataText = itemData.text;
        // With no word list, the plain text is shown, any earlier highlight is cleared, and no
        // spans are added.
        if (itemData.words == null || itemData.words.size() == 0) {
            mParentDubTextContent.setText(itemDataText);
            mParentDubTextContent.requestLayout();
            mParentDubTextContent.setFocusable(false);
            mParentDubTextContent.clearHighlight();
            return;
        }
        String itemMeaning = itemData.meaning;
        SpannableStringBuilder builder = new SpannableStringBuilder(itemDataText);
        List<WordMatchRange> wordMatchRanges = new ArrayList<>();
        // Each word whose roleName appears in the text adds one range, at its first occurrence.
        // Two words with the same roleName produce the same range twice.
        for (int i = 0; i < itemData.words.size(); i++) {
            String dubRole = itemData.words.get(i).role;
            String dubRoleName = itemData.words.get(i).roleName;
            String labelRole = itemData.words.get(i).labelRole;
            if (containsIgnoreCase(itemDataText, dubRoleName)) {
                WordMatchRange wordMatchRange = findMatchRange(itemDataText, dubRoleName);
                wordMatchRanges.add(wordMatchRange);
                // Words are highlighted in every mode, but tap spans carrying the word's details
                // are attached only when haveLight is true.
                if (haveLight) {
                    WordClickListener listener = new WordClickListener(this, wordMatchRange, labelRole, itemMeaning, dubRoleName, dubRole);
                    DefineClickSpanWord span = new DefineClickSpanWord(this, listener, wordMatchRange.start, wordMatchRange.end);
                    builder.setSpan(span, wordMatchRange.start, wordMatchRange.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mParentDubTextContent.setText(builder);
        List<HighlightRange> highlightRanges = new ArrayList<>();
        for (int i = 0; i < wordMatchRanges.size(); i++) {
            WordMatchRange range = wordMatchRanges.get(i);
            HighlightRange highlightRange = new HighlightRange(range.start, range.end);
            highlightRanges.add(highlightRange);
        }
        mParentDubTextContent.setHighlightRanges(highlightRanges);
        // The movement method routes taps on the text to its spans, so it is installed only when
        // spans were added.
        if (haveLight) {
            mParentDubTextContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Setting a movement method makes a TextView focusable, so focus is turned off again here
        // to keep taps from giving the text view focus.
        mParentDubTextContent.setFocusable(false);
    }

    /**
     * 绑定数据
     */
    private void bindItemData() {
        // With start 1500 and end 4200 ms the duration is 2700 ms; 2.7 s rounds half up to "3s",
        // and 2500 ms also shows "3s".
        int startMillis = DubTimeUtils.toMillis(itemData.startTime);
        int endMillis = DubTimeUtils.toMillis(itemData.endTime);
        durationMs = (endMillis - startMillis);
        recordFilePath = itemData.recordPath;
        score = itemData.recordScore;
        BigDecimal bigDecimal = new BigDecimal(durationMs / 1000f);
        BigDecimal seconds = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        mDubRecordTime.setText(seconds + "s");

        // Plain text with no highlight is set first; the bindData callers then replace it through
        // setupTextContent.
        mParentDubTextContent.setText(itemData.text);
        mParentDubTextContent.clearHighlight();
        mParentDubTextContentChinese.setText(itemData.chineseText);
        mParentDubRecordInfoStatus.setVisibility(GONE);
        // Marks the page number as recorded; the five-argument bindData redraws it plain when the
        // record area is hidden.
        updateTopNum(true);
    }

    /**
     * 更新录音状态
     */
    private void updateRecordStatus() {
        if (Utils.isStringEmpty(recordFilePath)) {
            mParentDubRecordStatus.setText("开始录音");
        } else {
            mParentDubRecordStatus.setText("重新录音");
        }
        // Both play areas are shown whether or not a recording exists; the play-back button's
        // clickability is handled in updateRecordPlayButton.
        mParentDubOriginLayout.setVisibility(VISIBLE);
        mParentDubRecordPlayLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示录音进度条
     */
    private void showRecordProgress() {
        mParentDubProgressBarRecord.setVisibility(VISIBLE);
        // The bar shows no partial progress here: 0 with no recording, 100 with one.
        if (Utils.isStringEmpty(recordFilePath)) {
            mParentDubProgressBarRecord.setProgress(0);
        } else {
            mParentDubProgressBarRecord.setProgress(100);
        }
    }

    /**
     * 更新录音回放按钮
     */
    private void updateRecordPlayButton() {
        // Without a recording, the button shows a grey icon and ignores taps. stopAnim runs on
        // both branches, so any playback animation ends.
        if (Utils.isStringEmpty(recordFilePath)) {
            mParentDubRecordPlayBtn.setClickable(false);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_homework_video_item_play_record_hui);
        } else {
            mParentDubRecordPlayBtn.setClickable(true);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_homework_video_item_play_record_0001);
        }
        mParentDubRecordPlayBtn.stopAnim();
    }

    /**
     * 更新评分
     */
    private void updateRating() {
        // The manager turns the score into a grade letter; A, B, C and D give 3, 2, 1 and 0 stars,
        // and any other result also leaves 0.
        boolean supportQuarterStar = DubbingScoreManager.getInstance().supportQuarterStar;
        String accuracy = DubbingScoreManager.getInstance().getGrade(score, supportQuarterStar);
        int star = 0;
        if (Utils.isStringEquals(accuracy, "A")) {
            star = 3;
        } else if (Utils.isStringEquals(accuracy, "B")) {
            star = 2;
        } else if (Utils.isStringEquals(accuracy, "C")) {
            star = 1;
        } else if (Utils.isStringEquals(accuracy, "D")) {
            star = 0;
        }
        ratingBar.setRating(star);
    }

    /**
     * 是否可以显示Rating
     */
    private void updateRatingVisibility(boolean itemRecordStatus) {
        // When ratings are hidden, the status text takes the stars' place. The stars become
        // INVISIBLE rather than GONE, so the layout keeps their space.
        if (DubbingScoreManager.getInstance().hideRating) {
            ratingBar.setVisibility(INVISIBLE);
            // true shows the indicator no matter what; false shows it only when a recording
            // exists.
            if (itemRecordStatus) {
                mParentDubRecordInfoStatus.setVisibility(VISIBLE);
            } else {
                if (!Utils.isStringEmpty(recordFilePath)) {
                    mParentDubRecordInfoStatus.setVisibility(VISIBLE);
                } else {
                    mParentDubRecordInfoStatus.setVisibility(INVISIBLE);
                }
            }
        } else {
            if (itemRecordStatus) {
                ratingBar.setVisibility(VISIBLE);
            } else {
                if (!Utils.isStringEmpty(recordFilePath)) {
                    ratingBar.setVisibility(VISIBLE);
                } else {
                    ratingBar.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Read-only display: the record tools are hidden, the progress is full, the stars are always
     * shown, the words are not tappable, and no event listeners are registered.
     */
    public final void bindData(Context context, int pageIndex, DubSegment segment) {
        this.itemData = segment;
        this.context = context;
        this.pageIndex = pageIndex;
        bindItemData();
        mParentDubItemAllBg.setBackgroundColor(getResources().getColor(R.color.dubing_white));
        mParentDubRecordLayout.setVisibility(VISIBLE);
        mParentDubRecordToolLayout.setVisibility(GONE);
        mParentDubProgressBarRecord.setProgress(100);
        updateRating();
        updateRatingVisibility(true);
        setupTextContent(false);
    }

    /**
     * 设置数据
     */
    public final void bindData(Context context, int pageIndex, boolean recordVisible, DubSegment segment, String itemId) {
        this.itemData = segment;
        this.context = context;
        this.itemId = itemId;
        this.pageIndex = pageIndex;
        this.recordVisible = recordVisible;
        // A null segment skips every UI update; the listeners below are still added.
        if (null != itemData) {
            bindItemData();
            // With the record area shown, the words become tappable and progress follows
            // recordFilePath. Otherwise the row uses the default background and a plain page
            // number.
            if (recordVisible) {
                mParentDubItemAllBg.setBackgroundColor(getResources().getColor(R.color.dubing_white));
                mParentDubRecordLayout.setVisibility(VISIBLE);
                showRecordProgress();
                setupTextContent(true);
            } else {
                mParentDubItemAllBg.setBackgroundColor(getResources().getColor(R.color.dubbing_homework_detail_item_default_color));
                mParentDubRecordLayout.setVisibility(GONE);
                updateTopNum(false);
                setupTextContent(false);
            }
            updateRecordPlayButton();
            updateRecordStatus();
            updateRating();
            updateRatingVisibility(false);
        }
        // Listeners are added on every call, even when the segment is null. The three-argument bindData adds none.
        EventCenterManager.addEventListener(88006, this);
        EventCenterManager.addEventListener(88001, this);
        EventCenterManager.addEventListener(88014, this);
    }

    /**
     * 开始录音
     */
    public final void startRecording() {
        // Stops the original and any own playback, then sends three events, the last carrying
        // pageIndex. RecordStartRunnable runs 200 ms later.
        if (!isRecording) {
            lastClickTime = System.currentTimeMillis();
            togglePlayOriginal(false);
            // The flag is set before playback is stopped and the events are sent, so a second call
            // is ignored until refreshSelected() or onRecordFinished().
            this.isRecording = true;
            controlRecordPlayback(false, false);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88002));
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88008));
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88011, pageIndex));
            postDelayed(new RecordStartRunnable(this), 200);
            if (Utils.isStringEmpty(recordFilePath)) {
                //第一次录音点击
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_dDYK4ckP", itemId);
            } else {
                //再次录音点击
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_6EnRkrK1", itemId);
            }
        } else {
            // A repeated call while recording only refreshes the stamp, which pushes the 300 ms
            // record-click guard forward.
            lastClickTime = System.currentTimeMillis();
        }
    }


    /**
     * 播放/不播放原文
     */
    public final void togglePlayOriginal(boolean play) {
        // Playing pauses other audio and dub playback first so only the original sounds, then
        // announces 88001 with this page. Stopping announces 88002 with this page.
        if (play) {
            AudioPlayManager.getInstance().pauseAllAudio();
            stopDubPlayback();
            isOriginalPlaying = true;
            updatePlayAudioButton(true);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, pageIndex));
        } else {
            isOriginalPlaying = false;
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88002, pageIndex));
            updatePlayAudioButton(false);
        }
    }

    /**
     * Static because it only calls the playback manager singleton and uses no state of this view.
     */
    public static void stopDubPlayback() {
        DubPlaybackManager.getInstance().stopPlayback();
    }

    private void updatePlayAudioButton(boolean playing) {
        if (playing) {
            mParentDubPlayAudioAnimaBtn.setImageResource(R.drawable.dubing_homework_video_detail_item_play_anim);
            mParentDubPlayAudioAnimaBtn.startAnim();
        } else {
            mParentDubPlayAudioAnimaBtn.setImageResource(R.drawable.dubing_homework_video_item_play_0001);
            mParentDubPlayAudioAnimaBtn.stopAnim();
        }
    }

    /**
     * 录音回放
     */
    public final void controlRecordPlayback(boolean play, boolean manual) {
        // Starting playback sends recordFilePath to the audio track manager but does not set
        // isPlaying; onBtnClick or setPlaying must do that. Stopping passes the manual flag
        // through, restores the idle button and clears isPlaying.
        if (play) {
            AudioPlayManager.getInstance().pauseAllAudio();
            DubPlaybackManager.getInstance();
            CommonAudioTrackManager.getInstance().onClickStartPlayback(recordFilePath);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_homework_video_item_play_record_pause);
            mParentDubRecordPlayBtn.startAnim();
        } else {
            DubPlaybackManager.getInstance();
            CommonAudioTrackManager.getInstance().onClickStopPlayback(manual);
            updateRecordPlayButton();
            isPlaying = false;
        }
    }

    /**
     * startRecordPlayback does not set the flag itself, so callers that use it can mark playback
     * as running with this.
     */
    public final void setPlaying() {
        isPlaying = true;
    }

    /**
     * Clears all three state flags without touching audio, icons or timers.
     */
    public final void refreshSelected() {
        isRecording = false;
        isPlaying = false;
        isOriginalPlaying = false;
    }

    /**
     * 录音开始
     */
    public final void onRecordingStarted() {
        // Progress is redrawn and the flag set before the handler is sent message 1007.
        showRecordProgress();
        isRecording = true;
        Message message = new Message();
        message.what = 1007;
        handler.sendMessage(message);
    }

    /**
     * 录音结束
     */
    public final void onRecordFinished() {
        // Buttons, progress and status are restored from recordFilePath, the tick timer stops, and
        // the record button returns to its idle icon.
        updateRecordPlayButton();
        showRecordProgress();
        updateRecordStatus();
        updateRatingVisibility(false);
        stopTimer();
        isRecording = false;
        mParentDubRecordBtn.setImageResource(R.drawable.dubing_homework_video_item_record_0000);
        mParentDubRecordBtn.stopAnim();
    }

    /**
     * 回放录音
     */
    public final void startRecordPlayback() {
        controlRecordPlayback(true, true);
    }


    /**
     * 开始计时
     */
    public final void startTimer() {
        // Stopping first keeps a single timer alive. Ticks start at once and repeat every 50 ms on
        // the Timer's own thread.
        stopTimer();
        timer = new Timer();
        timerTask = new ProgressTimerTask(this);
        timerTicks = 0;
        timer.schedule(timerTask, 0, 50);
    }

    /**
     * 结束计时
     */
    public final void stopTimer() {
        // timerTask is assigned together with timer in startTimer, so it is non-null whenever
        // timer is.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
        }
    }

    @OnClick({R.id.parent_dub_record_btn, R.id.parent_dub_record_play_btn, R.id.parent_dub_play_audio_btn})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.parent_dub_record_btn:
                // With lastClickTime 10,000 ms, a click at 10,250 ms gives a gap of 250, which is
                // ≤ 300, so the toast appears and nothing starts.
                if (System.currentTimeMillis() - lastClickTime <= 300) {
                    DubToastUtils.makeText(getContext(), "点击录音过快").show();
                    return;
                }
                // Recording is not started here directly; the handler receives the request.
                handler.sendEmptyMessage(HANDLE_CLICK_START_RECORDING);
                String recordStatus = Utils.isStringEmpty(recordFilePath) ? "开始录音" : "重新录音";
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubrecord_record_click", itemId, recordStatus);
                break;
            case R.id.parent_dub_record_play_btn:
                // Playing back one's own recording is blocked while recording.
                if (isRecording) {
                    YQZYToast.getCustomToast("正在录音").show();
                    return;
                }

                // The original is stopped first so the two sources don't overlap.
                togglePlayOriginal(false);
                if (!Utils.isStringEmpty(recordFilePath)) {
                    // Each tap toggles own playback; the flag is set before playback starts.
                    if (!isPlaying) {
                        isPlaying = true;
                        controlRecordPlayback(true, true);
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88011, pageIndex));
                    } else {
                        controlRecordPlayback(false, true);
                    }
                    // 88007 is sent on both start and stop, but only when a recording exists. The
                    // statistic is logged even when none exists.
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88007));
                }
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubrecord_myvoice_click", itemId);
                break;
            case R.id.parent_dub_play_audio_btn:
                // The original is toggled before the recording check, so it changes even while
                // recording. In that case only the own-playback stop, the event and the statistic
                // are skipped.
                if (isOriginalPlaying) {
                    togglePlayOriginal(false);
                } else {
                    togglePlayOriginal(true);
                }
                if (isRecording) {
                    YQZYToast.getCustomToast("正在录音").show();
                    return;
                }
                controlRecordPlayback(false, false);
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88007));
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubrecord_videovoice_click", itemId);
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills every @BindView field. Until this runs, bindData and the update methods would
        // reach null views.
        ButterKnife.bind(this, this);
    }

    /**
     * Measuring with unspecified specs (0, 0) gives the popup's natural size before it is shown.
     * Its center sits at the view's screen x + offset and its bottom at the view's top. For a view
     * at (100, 400), offset 50 and content 80×40: x = 150 − 40 = 110 and y = 400 − 40 = 360. It
     * closes itself after 1500 ms.
     */
    public final void showWordPopup(View view, final String showStr, int offset) {
        // This uses the context field, which is set only by bindData.
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupWindowView = inflater.inflate(R.layout.dubing_homework_word_pop_view, null);
        TextView contentView = (TextView) popupWindowView.findViewById(R.id.dubbing_popup_content);
        contentView.setText(showStr);
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // A background is needed for outside touches to dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        view.getLocationOnScreen(location);
        int xInScreen = location[0] + offset;
        int yInScreen = location[1];
        int x = xInScreen - width / 2;
        int y = yInScreen - height;
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 1500);
    }

    /**
     * What value the click path sends to the handler to request recording.
     */
    private static final int HANDLE_CLICK_START_RECORDING = 1006;

    /**
     * Receives the click request and the 1007 message from onRecordingStarted, with this view
     * passed in.
     */
    Handler handler = new RecordHandler(this);

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (message == null) {
            return;
        }

        // Only the row whose pageIndex matches the payload resets its button. The cast sits in a
        // try block so a payload that is not an Integer is only logged.
        if (message.mEvent == 88006) {
            try {
                if (message.mObject != null && pageIndex == (int) message.mObject) {
                    isOriginalPlaying = false;
                    updatePlayAudioButton(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.mEvent == 88001) {
            if (message.mObject != null) {
                int seq = (int) message.mObject;
                // A negative index is clamped, so −1 selects page 0; every registered row whose
                // pageIndex matches starts the animation.
                if (seq < 0) {
                    seq = 0;
                }
                if (pageIndex == seq) {
                    updatePlayAudioButton(true);
                }
            }
        } else if (message.mEvent == 88014) {
            // Stops the play-original animation on every registered row, whatever its page.
            updatePlayAudioButton(false);
        }
    }
}
