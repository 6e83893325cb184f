/*
 * View binding that fills the voice list activity's five view fields by id from the source view;
 * each lookup fails if the view is missing or has the wrong type. unbind nulls the same five
 * fields and the target reference. It works only once, and a second call throws
 * IllegalStateException.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingPagerSlidingTabStrip;

public class DubingVoiceListActivity_ViewBinding implements Unbinder {
  private DubingVoiceListActivity target;

  public DubingVoiceListActivity_ViewBinding(DubingVoiceListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dubing_header, "field 'mTitleView'", DubingCommonHeaderView.class);
    target.mErrorInfoView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    target.mllRootLayout = Utils.findRequiredViewAsType(source, R.id.dubing_root_layout, "field 'mllRootLayout'", RelativeLayout.class);
    target.mParentSlidingTabView = Utils.findRequiredViewAsType(source, R.id.dubing_voicelist_tab, "field 'mParentSlidingTabView'", DubingPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dubing_voicelist_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DubingVoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the null check above and
    // throw.
    this.target = null;

    target.mTitleView = null;
    target.mErrorInfoView = null;
    target.mllRootLayout = null;
    target.mParentSlidingTabView = null;
    target.mViewPager = null;
  }
}
