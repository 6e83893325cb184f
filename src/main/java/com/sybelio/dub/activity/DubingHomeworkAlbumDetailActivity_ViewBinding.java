/*
 * Binds the album activity's header, error view, pager and dot layout to its fields, and routes
 * taps on the error view to onErrorViewClick through a debouncing listener. Lookups fail with a
 * message naming the field if a view is missing or of the wrong type. unbind clears the fields and
 * the error view's listener, and throws if called twice.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingHomeworkAlbumDetailActivity_ViewBinding implements Unbinder {
    private DubingHomeworkAlbumDetailActivity target;

    private View errorView;

    /**
     * The error view is stored because it is the only view given a listener, and unbind needs it
     * to detach that listener.
     */
    public DubingHomeworkAlbumDetailActivity_ViewBinding(final DubingHomeworkAlbumDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dubing_header, "field 'mTitleView'", DubingCommonHeaderView.class);
        view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'");
        target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onErrorViewClick(clickedView);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dubing_videolist_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mllPointLayout = Utils.findRequiredViewAsType(source, R.id.dubing_point_layout, "field 'mllPointLayout'", LinearLayout.class);
    }

    /**
     * Setting the listener to null is harmless even if showError already cleared it. Dropping the
     * stored errorView ends the binding's hold on the view.
     */
    @Override
    public void unbind() {
        DubingHomeworkAlbumDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mErrorInfoView = null;
        target.mViewPager = null;
        target.mllPointLayout = null;

        errorView.setOnClickListener(null);
        errorView = null;
    }

}
