/*
 * Connects DubingAlbumListActivity to its layout by finding each required view by id, casting it
 * to the field's type and storing it on the activity. The error view is the only clickable one:
 * its debounced listener forwards to onErrorViewClick, and the view is kept here so unbind can
 * detach that listener. unbind nulls every bound field and throws if it is called a second time.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingPagerSlidingTabStrip;

public class DubingAlbumListActivity_ViewBinding implements Unbinder {
  private DubingAlbumListActivity target;

  private View errorView;

  /**
   * Each lookup throws if the id is absent or the view has another type, naming the field in the
   * message.
   */
  public DubingAlbumListActivity_ViewBinding(final DubingAlbumListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dubing_header, "field 'mTitleView'", DubingCommonHeaderView.class);
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
    target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorViewClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dubing_albumlist_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mParentSlidingTabView = Utils.findRequiredViewAsType(source, R.id.dubing_albumlist_tab, "field 'mParentSlidingTabView'", DubingPagerSlidingTabStrip.class);
    target.mivDubBg1 = Utils.findRequiredViewAsType(source, R.id.dubing_album_bg1, "field 'mivDubBg1'", ImageView.class);
    target.mivDubBg2 = Utils.findRequiredViewAsType(source, R.id.dubing_album_bg2, "field 'mivDubBg2'", ImageView.class);
  }

  @Override
  public void unbind() {
    DubingAlbumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mErrorInfoView = null;
    target.mViewPager = null;
    target.mParentSlidingTabView = null;
    target.mivDubBg1 = null;
    target.mivDubBg2 = null;

    // Detaching the listener drops the anonymous class that held the view's reference to the
    // activity.
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
