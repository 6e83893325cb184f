/*
 * Click handler that reloads the detail screen. It first puts the error view into its loading
 * state with an empty message, then calls loadDubData.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.view.DubErrorType;

final class DetailActionClickListener implements View.OnClickListener {

	final DubingDetailAcitivity activity;

	DetailActionClickListener(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//加载中
		activity.showErrorInfo(DubErrorType.LOADING, "");
		activity.loadDubData();
	}
}
