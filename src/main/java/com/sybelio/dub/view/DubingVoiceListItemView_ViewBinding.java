package com.sybelio.dub.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * Fills the twelve bound fields of a DubingVoiceListItemView by finding each id under source and
 * casting it to the field's type; no click listeners are set. unbind nulls every field and refuses
 * a second call.
 */
public class DubingVoiceListItemView_ViewBinding implements Unbinder {
  private DubingVoiceListItemView target;

  public DubingVoiceListItemView_ViewBinding(DubingVoiceListItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, with the quoted
    // field named in the error. A failure stops binding of the fields after it.
    target.mbtnDelSelect = Utils.findRequiredViewAsType(source, R.id.dubing_voice_item_select_btn, "field 'mbtnDelSelect'", ImageView.class);
    // The layout must hold an AutoDownloadImgView at this id, or the cast check throws.
    target.mivVideoImg = Utils.findRequiredViewAsType(source, R.id.dubing_video_img, "field 'mivVideoImg'", AutoDownloadImgView.class);
    target.mtvVideoName = Utils.findRequiredViewAsType(source, R.id.dubing_video_name_text, "field 'mtvVideoName'", TextView.class);
    target.mtvVideoTime = Utils.findRequiredViewAsType(source, R.id.dubing_video_time, "field 'mtvVideoTime'", TextView.class);
    target.mrlMaskLayout = Utils.findRequiredViewAsType(source, R.id.dubing_voice_mask_layout, "field 'mrlMaskLayout'", RelativeLayout.class);
    target.mbtnPublish = Utils.findRequiredViewAsType(source, R.id.dubing_publish_btn, "field 'mbtnPublish'", ImageView.class);
    target.mtvSynthesise = Utils.findRequiredViewAsType(source, R.id.dubing_is_synthesise, "field 'mtvSynthesise'", TextView.class);
    target.mrlVideoMessageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_message_layout, "field 'mrlVideoMessageLayout'", RelativeLayout.class);
    target.mllVideoItemLayout = Utils.findRequiredViewAsType(source, R.id.dubing_voiceitem_layout, "field 'mllVideoItemLayout'", RelativeLayout.class);
    target.mrbLevel = Utils.findRequiredViewAsType(source, R.id.dubing_video_rating_bar, "field 'mrbLevel'", TextView.class);
    target.mrlImageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_img_layout, "field 'mrlImageLayout'", RelativeLayout.class);
    target.mivIsHomeWorkIcon = Utils.findRequiredViewAsType(source, R.id.dubing_is_homework_icon, "field 'mivIsHomeWorkIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DubingVoiceListItemView target = this.target;
    // The target is cleared next, so a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the item view's references to its child views.
    target.mbtnDelSelect = null;
    target.mivVideoImg = null;
    target.mtvVideoName = null;
    target.mtvVideoTime = null;
    target.mrlMaskLayout = null;
    target.mbtnPublish = null;
    target.mtvSynthesise = null;
    target.mrlVideoMessageLayout = null;
    target.mllVideoItemLayout = null;
    target.mrbLevel = null;
    target.mrlImageLayout = null;
    target.mivIsHomeWorkIcon = null;
  }
}
