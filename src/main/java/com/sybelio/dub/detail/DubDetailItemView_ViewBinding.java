/*
 * Looks up each DubDetailItemView widget field by id in the source view and sends clicks on the
 * three buttons to onBtnClick. Each lookup is required, so a missing id or a view of the wrong
 * type throws during construction, naming the field in the message. unbind nulls every field and
 * detaches the three click listeners; a second call throws.
 */
package com.sybelio.dub.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.library.views.CustomAnimationList;

public class DubDetailItemView_ViewBinding implements Unbinder {
  private DubDetailItemView target;

  /**
   * The three click targets are kept so that unbind can remove their listeners.
   */
  private View viewPlayAudio;

  private View viewRecord;

  private View viewRecordPlay;

  public DubDetailItemView_ViewBinding(final DubDetailItemView target, View source) {
    this.target = target;

    View view;
    target.mParentDubItemAllBg = Utils.findRequiredViewAsType(source, R.id.parent_dubing_view_item_bg, "field 'mParentDubItemAllBg'", LinearLayout.class);
    target.mParentDubTopNum = Utils.findRequiredViewAsType(source, R.id.parent_dub_read_num, "field 'mParentDubTopNum'", TextView.class);
    target.mParentDubRecordStatus = Utils.findRequiredViewAsType(source, R.id.parent_dub_doudou_record_status, "field 'mParentDubRecordStatus'", TextView.class);
    target.mParentDubTextContent = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_text_content, "field 'mParentDubTextContent'", TextView.class);
    target.mParentDubTextContentChinese = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_text_content_chinese, "field 'mParentDubTextContentChinese'", TextView.class);
    target.mParentDubRecordLayout = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_layout_item, "field 'mParentDubRecordLayout'", RelativeLayout.class);
    target.mParentDubTextHind = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_hind, "field 'mParentDubTextHind'", TextView.class);
    target.mParentDubProgressBarRecord = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_progress_bar, "field 'mParentDubProgressBarRecord'", ProgressBar.class);
    target.mDubRecordTime = Utils.findRequiredViewAsType(source, R.id.dubing_record_time, "field 'mDubRecordTime'", TextView.class);
    // A single lookup serves both the field and the click method, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.parent_dub_play_audio_btn, "field 'mParentDubPlayAudioAnimaBtn' and method 'onBtnClick'");
    target.mParentDubPlayAudioAnimaBtn = Utils.castView(view, R.id.parent_dub_play_audio_btn, "field 'mParentDubPlayAudioAnimaBtn'", CustomAnimationList.class);
    viewPlayAudio = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives in the same frame as an
    // earlier one. This applies in front of the 300 ms record check in onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_dub_record_btn, "field 'mParentDubRecordBtn' and method 'onBtnClick'");
    target.mParentDubRecordBtn = Utils.castView(view, R.id.parent_dub_record_btn, "field 'mParentDubRecordBtn'", CustomAnimationList.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // This container gets a field only; it has no click handler.
    target.mParentDubRecordPlayView = Utils.findRequiredViewAsType(source, R.id.parent_dub_record_play_view, "field 'mParentDubRecordPlayView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_dub_record_play_btn, "field 'mParentDubRecordPlayBtn' and method 'onBtnClick'");
    target.mParentDubRecordPlayBtn = Utils.castView(view, R.id.parent_dub_record_play_btn, "field 'mParentDubRecordPlayBtn'", CustomAnimationList.class);
    viewRecordPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DubDetailItemView target = this.target;
    // A missing target means the bindings were already cleared, so a second unbind fails here
    // instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentDubItemAllBg = null;
    target.mParentDubTopNum = null;
    target.mParentDubRecordStatus = null;
    target.mParentDubTextContent = null;
    target.mParentDubTextContentChinese = null;
    target.mParentDubRecordLayout = null;
    target.mParentDubTextHind = null;
    target.mParentDubProgressBarRecord = null;
    target.mDubRecordTime = null;
    target.mParentDubPlayAudioAnimaBtn = null;
    target.mParentDubRecordBtn = null;
    target.mParentDubRecordPlayView = null;
    target.mParentDubRecordPlayBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so the view can
    // be released.
    viewPlayAudio.setOnClickListener(null);
    viewPlayAudio = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewRecordPlay.setOnClickListener(null);
    viewRecordPlay = null;
  }
}
