/*
 * Shows dubbing channels in a grid, with a history action in the header. onCreate configures the
 * header, attaches a DubingChannelListAdapter and sends a ChannelListRequest whose listener is
 * given this activity; a tap on the error view sends it again. Tapping a grid item of type
 * "type_data" logs an event, opens that channel's album list, stores the channel's new count in
 * preferences and redraws the grid. The strategy button opens a fixed page through the shared page
 * opener when one is set.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubingChannelListAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.ChannelListRequest;
import com.sybelio.dub.bean.ChannelCategoryBean;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DubingChannelListActivity extends DubBindViewBaseActivity {
	
	@BindView(R.id.dubing_header)
	DubingCommonHeaderView mTitleView;
	@BindView(R.id.error_view)
	DubingErrorInfoView mErrorInfoView;
	@BindView(R.id.dubing_channel_list_view)
	GridView mgvChannelList;
	
	DubingChannelListAdapter mAdapter;
	/**
	 * onItemClick reads items from this list by grid position; it starts empty.
	 */
	List<ChannelCategoryBean> mChannels = new ArrayList<ChannelCategoryBean>();
	String mChannelLogResource = "";

	@Override
	public final int getLayoutId() {
		return R.layout.dubing_activity_channel_list_layout;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mChannelLogResource = getIntent().getStringExtra("key_channel_log_resource");
		mTitleView.setRightLayoutVisibility(View.VISIBLE);
		mTitleView.setLeftImageResource(R.drawable.dubbing_main_back_img);
		mTitleView.showLeftImage();
		mTitleView.setTitle(getString(R.string.dubing_main_title));
		mTitleView.showRightText();
		mTitleView.setRightText(getString(R.string.dubing_history_title));
		mTitleView.hideRightImage();
		mTitleView.setCenterTextColor(getResources().getColor(android.R.color.white));
		mTitleView.setRightTextColor(getResources().getColor(android.R.color.white));
		mTitleView.setHeaderListener(new ChannelListActionListener(this));
		mAdapter = new DubingChannelListAdapter(this);
		mgvChannelList.setAdapter(mAdapter);
		
		loadChannels();
	}
	
	private void loadChannels() {
		// The loading state shows until the listener reports the result.
		mErrorInfoView.setErrorType(DubErrorType.LOADING);
		DubRequestSender.send(new ChannelListRequest(), new ChannelListDataListener(this));
	}
	
	@OnClick(R.id.error_view)
	public void onErrorClick(View v) {
		loadChannels();
	}

	@OnItemClick(R.id.dubing_channel_list_view)
	public void onItemClick(int position) {
		// Positions past the end of mChannels are ignored, and so are items whose type is not
		// "type_data".
		if (position  < mChannels.size()) {
			if (Utils.isStringEquals(mChannels.get(position).getType(), "type_data")) {
				StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_yWclDc2J");
				DubbingNavigator.openAlbumList(this, mChannels.get(position).getId(), mChannels.get(position).getName());
				
				// The key joins the user id and the channel id, so user u1 and channel 7 give
				// "shared_preferences_channel_new_count_u1_7"; the adapter is notified afterwards
				// so the grid redraws.
				SharedPreferencesManager.putInt("shared_preferences_set",
						"shared_preferences_channel_new_count_"
								+ DubShareManager.getInstance().getUserId()
								+ "_"
								+ mChannels.get(position).getId(),
						mChannels.get(position).getNewCount());
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@OnClick(R.id.dubing_channel_strategy)
	public void onStrategyBtnClick(View v) {
		// Does nothing when no page opener has been set.
		if (DubShareManager.getInstance().getPageOpener() != null) {
			StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_mHRBYjrs");
			DubShareManager.getInstance().getPageOpener().openPage(this, "/view/mobile/parent/dubbing/strategy.vpage");
		}
	}
	
}
