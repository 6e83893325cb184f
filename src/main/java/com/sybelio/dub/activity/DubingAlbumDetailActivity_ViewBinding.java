/*
 * Connects DubingAlbumDetailActivity to its layout. The constructor looks up each required view by
 * id in source, casts it to the field's type and stores it on the activity. It also attaches click
 * listeners that forward to onErrorViewClick, onLeftArrowClick and onRightArrowClick. The three
 * clickable views are kept here as well, so unbind can detach their listeners after it has nulled
 * the activity's fields.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingAlbumDetailActivity_ViewBinding implements Unbinder {
  private DubingAlbumDetailActivity target;

  private View errorView;

  private View leftArrowView;

  private View rightArrowView;

  /**
   * A missing view, or a view of the wrong type, makes the lookup throw with the field and method
   * names in the message.
   */
  public DubingAlbumDetailActivity_ViewBinding(final DubingAlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dubing_header, "field 'mTitleView'", DubingCommonHeaderView.class);
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
    target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    errorView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorViewClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dubing_videolist_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mllPointLayout = Utils.findRequiredViewAsType(source, R.id.dubing_point_layout, "field 'mllPointLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dubing_video_left_arrow, "field 'mivLeftBtn' and method 'onLeftArrowClick'");
    target.mivLeftBtn = Utils.castView(view, R.id.dubing_video_left_arrow, "field 'mivLeftBtn'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftArrowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dubing_video_right_arrow, "field 'mivRightBtn' and method 'onRightArrowClick'");
    target.mivRightBtn = Utils.castView(view, R.id.dubing_video_right_arrow, "field 'mivRightBtn'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightArrowClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DubingAlbumDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mErrorInfoView = null;
    target.mViewPager = null;
    target.mllPointLayout = null;
    target.mivLeftBtn = null;
    target.mivRightBtn = null;

    // Removing the listeners drops the anonymous classes, and with them the views' references to
    // the activity.
    errorView.setOnClickListener(null);
    errorView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
