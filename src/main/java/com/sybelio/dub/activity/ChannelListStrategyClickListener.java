/*
 * Debounced click handler that passes each accepted click, with the clicked view, to the
 * activity's onStrategyBtnClick. The binding field is held but not used here.
 */
package com.sybelio.dub.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChannelListStrategyClickListener extends DebouncingOnClickListener {

	final DubingChannelListActivity_ViewBinding binding;
	final DubingChannelListActivity activity;

	ChannelListStrategyClickListener(DubingChannelListActivity_ViewBinding binding,
									 DubingChannelListActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		activity.onStrategyBtnClick(view);
	}
}
