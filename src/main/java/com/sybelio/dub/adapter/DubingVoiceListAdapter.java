package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.view.DubingVoiceListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one tab of the recording list. In edit mode a tap selects or unselects the row;
 * otherwise it opens that record's history detail. A row's publish button publishes it.
 */
public class DubingVoiceListAdapter extends BaseAdapter {

    private final Context context;
    private final String publishState;
    private final List<DubHistoryItem> items = new ArrayList<DubHistoryItem>();
    private final List<DubHistoryItem> selectedItems = new ArrayList<DubHistoryItem>();
    private boolean editMode;
    private OnVoiceItemActionListener listener;

    public DubingVoiceListAdapter(Context context, String publishState) {
        this.context = context;
        this.publishState = publishState;
    }

    public void setOnItemActionListener(OnVoiceItemActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<DubHistoryItem> data) {
        items.clear();
        items.addAll(data);
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    /** Entering or leaving edit mode starts with nothing selected. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<DubHistoryItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DubHistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DubingVoiceListItemView row = convertView != null ? (DubingVoiceListItemView) convertView
                : (DubingVoiceListItemView) LayoutInflater.from(context).inflate(R.layout.dubing_voice_list_item_view, parent, false);
        final DubHistoryItem voice = items.get(position);
        row.bindData(voice, publishState, editMode, selectedItems);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    row.setVoiceSelected(!row.isVoiceSelected());
                    if (listener != null) {
                        listener.updateDeleteButton(selectedItems.size());
                    }
                } else {
                    DubbingNavigator.navigateToHistory(context, voice.getVoiceId(),
                            DubShareManager.getInstance().getUserId(), true, voice.isHomework());
                }
            }
        });
        row.mbtnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.publishItem(position);
                }
            }
        });
        return row;
    }
}
