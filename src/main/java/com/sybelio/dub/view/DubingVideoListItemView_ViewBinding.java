package com.sybelio.dub.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;

/**
 * Connects a DubingVideoListItemView to its layout. The constructor finds each bound id under
 * source, casts it to the field's type and stores it on the target. It also wires debounced click
 * listeners on the two buttons to dubingBeginClick and dubingOpenClick. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind also nulls every bound field and
 * may run only once.
 */
public class DubingVideoListItemView_ViewBinding implements Unbinder {
  private DubingVideoListItemView target;

  /**
   * Holds the dub button so unbind can remove its click listener.
   */
  private View view2131165426;

  /**
   * Holds the open button so unbind can remove its click listener.
   */
  private View view2131165359;

  public DubingVideoListItemView_ViewBinding(final DubingVideoListItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error. A failure leaves the later fields unbound.
    target.mivVideoImg = Utils.findRequiredViewAsType(source, R.id.dubing_video_img, "field 'mivVideoImg'", ImageView.class);
    target.mllMessageLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_message_layout, "field 'mllMessageLayout'", ScrollView.class);
    // This view backs both a field and a click method, so it is looked up once, then cast and
    // stored separately.
    view = Utils.findRequiredView(source, R.id.dubing_voice_btn, "field 'mtvVoiceBtn' and method 'dubingBeginClick'");
    target.mtvVoiceBtn = Utils.castView(view, R.id.dubing_voice_btn, "field 'mtvVoiceBtn'", TextView.class);
    view2131165426 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been dispatched, so one quick double tap does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dubingBeginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dubing_open_btn, "field 'mtvOpenBtn' and method 'dubingOpenClick'");
    target.mtvOpenBtn = Utils.castView(view, R.id.dubing_open_btn, "field 'mtvOpenBtn'", TextView.class);
    view2131165359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dubingOpenClick(p0);
      }
    });
    target.mtvOpenTip = Utils.findRequiredViewAsType(source, R.id.dubing_open_tip_text, "field 'mtvOpenTip'", TextView.class);
    target.mtvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.dubing_video_title, "field 'mtvVoiceTitle'", TextView.class);
    target.mtvVoiceContent = Utils.findRequiredViewAsType(source, R.id.dubing_video_content, "field 'mtvVoiceContent'", TextView.class);
    target.mtvVideoDayText = Utils.findRequiredViewAsType(source, R.id.dubing_video_day_text, "field 'mtvVideoDayText'", TextView.class);
    target.mivItemStatus = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_status, "field 'mivItemStatus'", ImageView.class);
    target.mllItemLayout = Utils.findRequiredViewAsType(source, R.id.dubing_video_item_layout, "field 'mllItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DubingVideoListItemView target = this.target;
    // The target is cleared next, so a second unbind reaches this check and throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivVideoImg = null;
    target.mllMessageLayout = null;
    target.mtvVoiceBtn = null;
    target.mtvOpenBtn = null;
    target.mtvOpenTip = null;
    target.mtvVoiceTitle = null;
    target.mtvVoiceContent = null;
    target.mtvVideoDayText = null;
    target.mivItemStatus = null;
    target.mllItemLayout = null;

    // Removing the listeners stops the buttons from holding callbacks that reach the target.
    view2131165426.setOnClickListener(null);
    view2131165426 = null;
    view2131165359.setOnClickListener(null);
    view2131165359 = null;
  }
}
