/*
 * Binds the channel list activity's header, error view and channel grid to its fields, and hooks
 * three listeners, each given this binding and the target: a click listener on the error view, an
 * item-click listener on the grid and a click listener on the strategy button. The constructor
 * does all the binding at once. unbind then clears the fields and detaches the listeners, and it
 * may run only once, because a second call throws.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingChannelListActivity_ViewBinding implements Unbinder {
    private DubingChannelListActivity target;

    /**
     * Views that received listeners are kept here so unbind can detach them after the target's
     * fields have been cleared.
     */
    private View viewErrorInfo;
    private View viewChannelList;
    private View viewStrategy;

    public DubingChannelListActivity_ViewBinding(final DubingChannelListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dubing_header, "field 'mTitleView'", DubingCommonHeaderView.class);
        // The description string goes into the error Butter Knife raises when this id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorClick'");
        target.mErrorInfoView = Utils.castView(view, R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
        viewErrorInfo = view;
        view.setOnClickListener(new ChannelListErrorClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.dubing_channel_list_view, "field 'mgvChannelList' and method 'onItemClick'");
        target.mgvChannelList = Utils.castView(view, R.id.dubing_channel_list_view, "field 'mgvChannelList'",GridView.class);
        viewChannelList = view;
        ((AdapterView<?>)view).setOnItemClickListener(new ChannelListItemClickListener(this, target));
        // The strategy button has no field; it is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.dubing_channel_strategy, "method 'onStrategyBtnClick'");
        viewStrategy = view;
        view.setOnClickListener(new ChannelListStrategyClickListener(this, target));
    }

    @Override
    public void unbind() {
        DubingChannelListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind hit the exception above.
        this.target = null;

        target.mTitleView = null;
        target.mErrorInfoView = null;
        target.mgvChannelList = null;

        // Detaching the listeners drops the views' references to this binding and to the target.
        viewErrorInfo.setOnClickListener(null);
        viewErrorInfo = null;
        ((AdapterView<?>)viewChannelList).setOnItemClickListener(null);
        viewChannelList = null;
        viewStrategy.setOnClickListener(null);
        viewStrategy = null;
    }
}
