/*
 * Shows the albums of one category and level in a grid and opens an album's detail screen when one
 * is tapped. onCreate reads the category, level and user from the arguments and the shared
 * manager. onViewCreated builds the adapter and loader, then starts the first load. The loader
 * answers through showError or onAlbumListLoaded, which move the error view between loading, error
 * and success. A reload happens when event 88005 arrives or when the error view is tapped. Opening
 * an album also stores its current new count in shared preferences.
 */
package com.sybelio.dub.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sybelio.dub.DubBindViewBaseFragment;
import com.sybelio.dub.R;
import com.sybelio.dub.activity.DubingAlbumDetailActivity;
import com.sybelio.dub.adapter.DubingAlbumListAdapter;
import com.sybelio.dub.bean.AlbumInfo;
import com.sybelio.dub.bean.AlbumListData;
import com.sybelio.dub.bean.LevelData;
import com.sybelio.dub.manager.AlbumListCallback;
import com.sybelio.dub.manager.AlbumListLoader;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.util.ErrorMessageUtil;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AlbumListCallback so the loader can report back here, and OnHandleEventListener so
 * event 88005 can ask for a reload.
 */
public class DubingAlbumListFragment extends DubBindViewBaseFragment implements AlbumListCallback, EventCenterManager.OnHandleEventListener {

    @BindView(R.id.dubing_album_list_view)
    GridView mGridView;      // 绘本列表页
    @BindView(R.id.error_view)
    DubingErrorInfoView mErrorInfoView;  // 提示页

    /**
     * Comes from the "key_level_data" argument. onViewCreated, onHandleEvent and onErrorViewClick
     * all call getLevel() on it, so the arguments are expected to carry it.
     */
    private LevelData levelData; // 等级数据
    private DubingAlbumListAdapter albumAdapter;   // 绘本列表适配器
    /**
     * Fragment-owned copy of the last answer, passed to the adapter. onItemClick indexes into it,
     * so its order must match the grid.
     */
    private List<AlbumInfo> albums = new ArrayList<AlbumInfo>();  // 绘本列表
    private AlbumListLoader albumListLoader; // 绘本管理类

    private String categoryId; // 绘本分类Id
    private String categoryName; // 绘本分类Name
    private String userId; // 用户Id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            levelData = (LevelData) getArguments().getSerializable("key_level_data");
            categoryId = getArguments().getString("key_category_id");
            categoryName = getArguments().getString("key_category_name");
            // The user id is read once here and reused by every reload. onItemClick reads it again
            // from the manager when it builds its preference key.
            userId = DubShareManager.getInstance().getUserId();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dubing_fragment_album_list_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and loader are created with each new view. The callback is set before
        // loadAlbumList so that the answer reaches this fragment.
        albumAdapter = new DubingAlbumListAdapter(getActivity());
        mGridView.setAdapter(albumAdapter);
        albumListLoader = new AlbumListLoader();
        albumListLoader.setCallback(this);
        // 加载绘本列表
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        // The error view stays in LOADING until showError or onAlbumListLoaded replaces it.
        albumListLoader.loadAlbumList(categoryId, levelData.getLevel(), userId);
    }

    @Override
    public void showError(int errorType, String errorMsg) {
        // Loader answers can arrive after the fragment is detached. getActivity() and the bound
        // views are not usable then, so the answer is dropped.
        if (!isAdded()) {
            return;
        }
        // Turns the loader's errorType and raw errorMsg into the text shown in the error view.
        String errorMessage = ErrorMessageUtil.getErrorMessage(getActivity(), errorType, errorMsg);
        mErrorInfoView.setErrorType(DubErrorType.ERROR, errorMessage);
        // A no-data answer before this may have removed the tap; the error shown here retries.
        mErrorInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onErrorViewClick(view);
            }
        });
    }

    @Override
    public void onAlbumListLoaded(AlbumListData listData) {
        if (!isAdded()) {
            return;
        }
        // Cleared before the answer is checked, so albums only ever holds the latest answer. On an
        // empty answer it stays empty, and onItemClick's bound check then rejects every tap.
        albums.clear();
        // SUCCESS is set first. The empty-answer branch then overwrites it with the no-data error.
        mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
        // A null list and an empty list are both treated as "no albums for this level".
        if (listData.getAlbumList() != null && listData.getAlbumList().size() > 0) {
            albums.addAll(listData.getAlbumList());
            albumAdapter.setData(albums);
        } else {
            // 当前等级没有绘本列表
            mErrorInfoView.setErrorType(DubErrorType.ERROR, getString(R.string.dubing_error_no_data));
            mErrorInfoView.hideRetryHint();
            // This replaces the debounced listener set by the binding, so tapping the no-data view
            // no longer calls onErrorViewClick (showError sets a listener again).
            mErrorInfoView.setOnClickListener(null);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered here and removed only in onDestroy, so events can arrive while no view
        // exists. onHandleEvent therefore checks isAdded first.
        EventCenterManager.addEventListener(88005, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventCenterManager.deleteEventListener(88005, this);
        super.onDestroy();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        if (!isAdded()) {
            return;
        }
        // This reload does not switch the error view to LOADING, unlike onErrorViewClick, so the
        // grid stays as it is until the answer arrives.
        if (msg != null && msg.mEvent == 88005) {
            albumListLoader.loadAlbumList(categoryId, levelData.getLevel(), userId);
        }
    }

    @OnItemClick(R.id.dubing_album_list_view)
    public void onItemClick(int position) {
        // Ignores taps on positions that albums does not hold, for example while a reload has left
        // it empty.
        if (position < albums.size()) {
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_4seiqaTX");
            Context context = getActivity();
            Intent intent = new Intent(context, DubingAlbumDetailActivity.class);
            intent.putExtra("key_album_id", albums.get(position).getAlbumId());
            intent.putExtra("key_album_name", albums.get(position).getAlbumName());
            intent.putExtra("key_category_name", categoryName);
            intent.putExtra("key_category_id", categoryId);
            intent.putExtra("key_album_log_resource", "自己");
            context.startActivity(intent);
            // 记录当前绘本的最新数量
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_album_new_count_" + DubShareManager.getInstance().getUserId() + "_" + albums.get(position).getAlbumId(), albums.get(position).getNewCount());
            // Redraws every row after the count is stored.
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached from two places: the debounced listener set by the binding, and the listener that
     * showError sets again.
     */
    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view) {
        // 加载绘本列表
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        albumListLoader.loadAlbumList(categoryId, levelData.getLevel(), userId);
    }
}
