/*
 * When run, scrolls the detail list to the activity's current position; a negative
 * mCurrentPosition is skipped.
 */
package com.sybelio.dub.activity;

final class DetailPositionRunnable implements Runnable {

	final DubingDetailAcitivity activity;

	DetailPositionRunnable(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.mCurrentPosition >= 0) {
			activity.scrollToItem(activity.mCurrentPosition);
		}
	}
}
