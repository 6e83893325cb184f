/*
 * Lists the user's dubbing works, published or unpublished according to the "key_is_publish"
 * argument, in a pull-to-refresh list that loads one page per request. pageNumber counts the pages
 * loaded. Each successful page appends to voiceItems, which the adapter shows. In edit mode the
 * adapter's selection can be deleted after a confirm dialog. A single item can also be published.
 * Deleting, publishing and addVoice keep totalCount current without asking the server, and
 * getPublishTitle formats that count. Changes are announced through event numbers sent with
 * EventCenterManager.
 */
package com.sybelio.dub.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBindViewBaseFragment;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubingVoiceListAdapter;
import com.sybelio.dub.adapter.OnVoiceItemActionListener;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DeleteVoiceApiParameter;
import com.sybelio.dub.api.request.PublishVoiceApiParameter;
import com.sybelio.dub.api.request.VoiceListApiParameter;
import com.sybelio.dub.api.request.VoiceListApiResponseData;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.util.ErrorMessageUtil;
import com.sybelio.dub.util.NoSelectionToast;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.DubPullToRefrushLayout;
import com.sybelio.dub.view.RefreshListener;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.library.dialog.DialogButtonListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DubingVoiceListFragment extends DubBindViewBaseFragment implements OnVoiceItemActionListener, RefreshListener {

    @BindView(R.id.dubing_history_del_btn)
    TextView mbtnDel;        // 删除按钮
    @BindView(R.id.dubing_history_pull_to_refresh_layout)
    DubPullToRefrushLayout mPullToRefreshView;  // 列表上拉刷新控件
    DubingVoiceListAdapter voiceAdapter;  // 列表适配器
    Dialog loadingDialog;    // 加载框
    ConfirmDialog confirmDialog; // 确认框

    /**
     * Counts pages loaded so far, starting at 0. The next request asks for pageNumber + 1, and the
     * count rises only after a successful answer.
     */
    int pageNumber = 0;  // 加载页数
    List<DubHistoryItem> voiceItems = new ArrayList<DubHistoryItem>();  // 配音列表
    /**
     * Compared with "1" and "0". loadVoiceList calls equals on it when the first page arrives, so
     * it must be set by then.
     */
    String publishState; // 配音作品发布状态
    boolean editMode = false;  // 是否是编辑状态
    long  totalCount = 0;  // 配音总数
    private String userId;


    @Override
    public int getLayoutId() {
        return R.layout.dubing_fragment_voice_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = DubShareManager.getInstance().getUserId();
            // userId comes from the shared manager. Only the publish state comes from the
            // arguments.
            publishState = getArguments().getString("key_is_publish");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.init();
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.dubing_common_header_view_layout, null);
        mPullToRefreshView.addHeaderView(headerView);
        voiceAdapter = new DubingVoiceListAdapter(getActivity(), publishState);

        mPullToRefreshView.setAdapter(voiceAdapter);
        // The adapter reports selection changes and publish taps back through this fragment's
        // updateDeleteButton and publishItem.
        voiceAdapter.setOnItemActionListener(this);
        mPullToRefreshView.setState(DubErrorType.LOADING);
        // 加载配音列表数据
        loadVoiceList();
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog(String message) {
        // Any dialog still showing is closed first. The field then points at the new dialog, which
        // the request callbacks dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DubDialogs.createLoadingDialog(getActivity(), message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 加载配音列表数据
     */
    private void loadVoiceList() {
        // Trace: the first call has pageNumber 0 and asks for page 1, and success raises
        // pageNumber to 1. The next pull asks for page 2. A failed request leaves pageNumber as it
        // is, so a retry asks for the same page again.
        DubRequestSender.send(new VoiceListApiParameter(publishState, userId, pageNumber + 1), new DubRequestCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // An answer can arrive after the fragment is detached; its views are gone then.
                if (!isAdded()) {
                    return;
                }
                mPullToRefreshView.onRefreshComplete();
                // The count rises even when the page came back empty. That is how pageNumber == 1
                // below tells an empty first page apart from an empty later one.
                pageNumber ++;
                mPullToRefreshView.setState(DubErrorType.SUCCESS);
                VoiceListApiResponseData response = (VoiceListApiResponseData) data;
                if (response.getData() != null && response.getData().getVoiceList() != null && response.getData().getVoiceList().size() > 0) {
                    voiceItems.addAll(response.getData().getVoiceList());
                    voiceAdapter.setData(voiceItems);
                } else {
                    if (pageNumber == 1) {
                        mPullToRefreshView.setState(DubErrorType.ERROR, getString(R.string.dubing_publish_no_data));
                    } else {
                        DubToastUtils.makeText(getActivity(), "暂无更多数据").show();
                        // A later empty page switches the layout to the DISABLED mode, so no more
                        // pages are pulled.
                        mPullToRefreshView.setMode(com.sybelio.library.pulltorefresh.internal.k.DISABLED);
                    }
                }
                // totalCount comes from the server only with the first page (when it has data). After
                // that, addVoice, deletion and publishing keep it up to date locally.
                if (pageNumber == 1 && response.getData() != null) {
                    totalCount = publishState.equals("1")  ? response.getData().getPublishedCount() : response.getData().getUnpublishedCount();
                }
                // Event 88010 is sent after every successful page, whether or not the page had
                // items.
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88010));
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (!isAdded()) {
                    return;
                }
                mPullToRefreshView.onRefreshComplete();
                // The error state replaces the list only when nothing has loaded yet. A failed
                // later page keeps the items already shown.
                if (pageNumber == 0) {
                    mPullToRefreshView.setState(DubErrorType.ERROR);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isAdded()) {
            return;
        }
        // 加载配音列表数据
        loadVoiceList();
    }

    @OnClick(R.id.dubing_history_del_btn)
    public void onDelteBtnClick(View view) {
        // A null or empty selection shows a toast and opens no dialog.
        if (voiceAdapter.getSelectedItems() == null || voiceAdapter.getSelectedItems().size() == 0) {
            NoSelectionToast.makeText(getActivity()).show();
            return;
        }
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = DubDialogs.createConfirmDialog(getActivity(), getString(R.string.dubing_del_history_confirm_text), "", new DialogButtonListener() {
                @Override
                public void onButtonClick() {
                    // The confirm dialog is dismissed before deleteHistory opens the loading
                    // dialog.
                    confirmDialog.dismiss();
                    deleteHistory();
                    StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_4y74JLSr");
                }
            }, new DialogButtonListener() {
                @Override
                public void onButtonClick() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.prepare();
            confirmDialog.show();
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_TKVI1JTM");
        }
    }

    /**
     * 更新删除按钮
     */
    @Override
    public void updateDeleteButton(int selectedCount) {
        // Zero selected shows the plain label on gray. Otherwise the label shows the count on red:
        // for 3 selected, the count string is formatted with 3.
        if (selectedCount == 0) {
            mbtnDel.setText(getString(R.string.dubing_history_del_btn));
            mbtnDel.setBackgroundResource(R.color.dubing_common_btn_bg_color_gray);
        } else {
            mbtnDel.setBackgroundResource(R.color.dubing_common_btn_bg_color_red);
            mbtnDel.setText(getString(R.string.dubing_history_del_btn_count, selectedCount));
        }
    }

    /**
     * 添加录制的配音作品
     */
    public void addVoice(DubHistoryItem voiceItem) {
        // An empty list means the view may be showing the no-data state, so it is switched back to
        // SUCCESS before the first item appears.
        if (voiceItems.size() == 0) {
            mPullToRefreshView.setState(DubErrorType.SUCCESS);
        }
        // The new item goes to index 0, so the newest recording is listed first.
        voiceItems.add(0, voiceItem);
        voiceAdapter.setData(voiceItems);
        totalCount ++;
    }

    /**
     * 编辑状态设置
     */
    public void setEditMode(boolean editMode) {
        // Entering edit mode shows the button on gray but keeps its current text. Leaving it
        // resets the label and hides the button.
        this.editMode = editMode;
        voiceAdapter.setEditMode(this.editMode);
        if (this.editMode) {
            mbtnDel.setVisibility(View.VISIBLE);
            mbtnDel.setBackgroundResource(R.color.dubing_common_btn_bg_color_gray);
        } else {
            mbtnDel.setText(getString(R.string.dubing_history_del_btn));
            mbtnDel.setVisibility(View.GONE);
        }
    }

    /**
     * 删除配音
     */
    public void deleteHistory() {
        showLoadingDialog(getString(R.string.dubing_del_history_tip));
        // The request sends the selection as it is now. onSuccess reads the adapter's selection
        // again when deciding which items to drop.
        DubRequestSender.send(new DeleteVoiceApiParameter(voiceAdapter.getSelectedItems(), userId), new DubRequestCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (!isAdded()) {
                    return;
                }
                String messageTip = "";
                if (!com.sybelio.utils.Utils.isStringEmpty(messageTip)) {
                    DubToastUtils.makeText(getActivity(), messageTip).show();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // contains() compares by DubHistoryItem.equals. iterator.remove() is used so the list
                // can shrink while it is being walked without a ConcurrentModificationException.
                List<DubHistoryItem> dels = voiceAdapter.getSelectedItems();

                // The count is taken before any removal. With totalCount 10 and 3 items selected,
                // totalCount becomes 7.
                int delCount=voiceAdapter.getSelectedItems().size();
                Iterator<DubHistoryItem> iterator = voiceItems.iterator();
                while (iterator.hasNext()) {
                    DubHistoryItem item = iterator.next();
                    if (dels.contains(item)) {
                        iterator.remove();
                    }
                }
                // Both branches hand the list to the adapter so it shows the shrunk list. An
                // emptied list also shows the no-data message.
                if (voiceItems.size() > 0) {
                    voiceAdapter.setData(voiceItems);
                } else {
                    voiceAdapter.setData(voiceItems);
                    mPullToRefreshView.setState(DubErrorType.ERROR, getString(R.string.dubing_publish_no_data));
                }
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88010));
                // The flag is cleared and the button hidden. The adapter's own edit mode is not
                // changed here.
                editMode = false;
                mbtnDel.setVisibility(View.GONE);
                totalCount -= delCount;
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88003));
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // On failure voiceItems and totalCount stay as they were, and only the loading
                // dialog is closed.
                String messageTip = "";
                if (!com.sybelio.utils.Utils.isStringEmpty(messageTip)) {
                    DubToastUtils.makeText(getActivity(), messageTip).show();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 发布配音
     */
    @Override
    public void publishItem(int position) {
        // A position outside voiceItems does nothing. The item is held in a final local, so the
        // answer removes this same object even if the list has changed in the meantime.
        if (voiceItems.size() > position) {
            final DubHistoryItem voiceItem = voiceItems.get(position);
            showLoadingDialog(getString(R.string.dubing_publish_history_tip));
            DubRequestSender.send(new PublishVoiceApiParameter(voiceItem.getVoiceId(), userId), new DubRequestCallback() {
                @Override
                public void onSuccess(ApiResponseData data) {
                    if (!isAdded()) {
                        return;
                    }
                    String messageTip = getString(R.string.dubing_publish_success_tip);
                    if (!com.sybelio.utils.Utils.isStringEmpty(messageTip)) {
                        DubToastUtils.makeText(getActivity(), messageTip).show();
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // remove(Object) drops the first element equal to voiceItem.
                    voiceItems.remove(voiceItem);
                    // For example, 4 unpublished works become 3.
                    totalCount --;
                    if (voiceItems.size() > 0) {
                        voiceAdapter.setData(voiceItems);
                    } else {
                        mPullToRefreshView.setState(DubErrorType.ERROR, getString(R.string.dubing_publish_no_data));
                    }
                    // The publish time is set locally to the current time in milliseconds, and the
                    // item is then sent with event 88004.
                    voiceItem.setPublishTime(System.currentTimeMillis());
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88004, voiceItem));
                }

                @Override
                public void onError(int errorType, String errorMsg) {
                    // On failure a toast shows the message built from errorType and errorMsg. The
                    // item stays in the list.
                    String messageTip = ErrorMessageUtil.getErrorMessage(getActivity(), errorType, errorMsg);
                    if (!com.sybelio.utils.Utils.isStringEmpty(messageTip)) {
                        DubToastUtils.makeText(getActivity(), messageTip).show();
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 配音作品标题
     */
    public String getPublishTitle() {
        // For publishState "1" and totalCount 4, this returns the published title formatted with
        // 4. A state other than "1" or "0" returns an empty string.
        if (Utils.isStringEquals(publishState, "1")) {
            return  getString(R.string.dubing_publish_title, totalCount);
        } else if (Utils.isStringEquals(publishState, "0")) {
            return getString(R.string.dubing_un_publish_title, totalCount);
        }
        return "";
    }
}
