/*
 * Binds a DubHomeworkDetailItemView to its layout. The constructor finds each view by id, checks
 * its type and stores it in the target's fields. It also wires three buttons to the target's
 * onBtnClick: play the original, record, and play the recording. unbind clears those fields and
 * listeners so the item view keeps no views of a discarded layout. It may run only once after the
 * constructor. The three button views are held here only so unbind can remove their listeners.
 */
package com.sybelio.dub.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DefineTextLineView;
import com.sybelio.dub.view.DefineTextView;
import com.sybelio.library.views.CustomAnimationList;

/**
 * Connects the layout's views and the shared click handler to a DubHomeworkDetailItemView, and
 * removes those links in unbind.
 */
public class DubHomeworkDetailItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private DubHomeworkDetailItemView target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewPlayAudio;

  private View viewRecord;

  private View viewRecordPlay;

  /**
   * source is the root searched for every id. Each lookup is required, so a missing id or a view
   * of another type throws here, naming the field in the message.
   */
  public DubHomeworkDetailItemView_ViewBinding(final DubHomeworkDetailItemView target, View source) {
    this.target = target;

    // Reused for the three clickable views, each of which needs both a typed field and a listener.
    View view;
    target.mParentDubTextContent = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_text_content, "field 'mParentDubTextContent'", DefineTextLineView.class);
    target.mParentDubTextContentChinese = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_text_content_chinese, "field 'mParentDubTextContentChinese'", TextView.class);
    target.mParentDubRecordStatus = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_audio_text, "field 'mParentDubRecordStatus'", DefineTextView.class);
    target.mParentDubProgressBarRecord = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_progress_bar, "field 'mParentDubProgressBarRecord'", ProgressBar.class);
    target.mParentDubTopNum = Utils.findRequiredViewAsType(source, R.id.parent_dub_read_num, "field 'mParentDubTopNum'", TextView.class);
    target.mParentDubRecordToolLayout = Utils.findRequiredViewAsType(source, R.id.dubbing_record_tool_layout, "field 'mParentDubRecordToolLayout'", RelativeLayout.class);
    target.mParentDubRecordInfoStatus = Utils.findRequiredViewAsType(source, R.id.parent_dubbing_record_status, "field 'mParentDubRecordInfoStatus'", TextView.class);
    target.mParentDubOriginLayout = Utils.findRequiredViewAsType(source, R.id.parent_dub_play_view, "field 'mParentDubOriginLayout'", RelativeLayout.class);
    target.mParentDubRecordPlayLayout = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_play_view, "field 'mParentDubRecordPlayLayout'", RelativeLayout.class);
    // The untyped view is kept in viewPlayAudio as well as cast into the field, so unbind can
    // later clear its listener.
    view = Utils.findRequiredView(source, R.id.parent_dub_play_audio_btn, "field 'mParentDubPlayAudioAnimaBtn' and method 'onBtnClick'");
    target.mParentDubPlayAudioAnimaBtn = Utils.castView(view, R.id.parent_dub_play_audio_btn, "field 'mParentDubPlayAudioAnimaBtn'", CustomAnimationList.class);
    viewPlayAudio = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap reaches onBtnClick once. The tapped view is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The record button follows the same pattern, with its view kept in viewRecord.
    view = Utils.findRequiredView(source, R.id.parent_dub_record_btn, "field 'mParentDubRecordBtn' and method 'onBtnClick'");
    target.mParentDubRecordBtn = Utils.castView(view, R.id.parent_dub_record_btn, "field 'mParentDubRecordBtn'", CustomAnimationList.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The button that plays the recording follows the same pattern, with its view kept in
    // viewRecordPlay.
    view = Utils.findRequiredView(source, R.id.parent_dub_record_play_btn, "field 'mParentDubRecordPlayBtn' and method 'onBtnClick'");
    target.mParentDubRecordPlayBtn = Utils.castView(view, R.id.parent_dub_record_play_btn, "field 'mParentDubRecordPlayBtn'", CustomAnimationList.class);
    viewRecordPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // These remaining views take no clicks, so a typed lookup alone is enough.
    target.mParentDubItemAllBg = Utils.findRequiredViewAsType(source, R.id.parent_dubing_view_item_bg, "field 'mParentDubItemAllBg'", LinearLayout.class);
    target.mDubRecordTime = Utils.findRequiredViewAsType(source, R.id.dubing_record_time, "field 'mDubRecordTime'", TextView.class);
    target.mParentDubRecordLayout = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_layout_item, "field 'mParentDubRecordLayout'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.dubbing_course_stars, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    DubHomeworkDetailItemView target = this.target;
    // Guards against a double unbind: the second call throws rather than touching a detached
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Null every bound field so the item view holds no reference to views of a layout that may be
    // gone.
    target.mParentDubTextContent = null;
    target.mParentDubTextContentChinese = null;
    target.mParentDubRecordStatus = null;
    target.mParentDubProgressBarRecord = null;
    target.mParentDubTopNum = null;
    target.mParentDubRecordToolLayout = null;
    target.mParentDubRecordInfoStatus = null;
    target.mParentDubOriginLayout = null;
    target.mParentDubRecordPlayLayout = null;
    target.mParentDubPlayAudioAnimaBtn = null;
    target.mParentDubRecordBtn = null;
    target.mParentDubRecordPlayBtn = null;
    target.mParentDubItemAllBg = null;
    target.mDubRecordTime = null;
    target.mParentDubRecordLayout = null;
    target.ratingBar = null;

    // Each anonymous listener holds the target, so removing it drops that reference as well.
    viewPlayAudio.setOnClickListener(null);
    viewPlayAudio = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewRecordPlay.setOnClickListener(null);
    viewRecordPlay = null;
  }
}
