/*
 * Grid adapter for channels. setData copies the list and redraws. Each cell compares the channel's
 * new count with a count read from shared preferences for that user and that channel.
 */
package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.ChannelCategoryBean;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the channel grid: name, description and a new-count mark while the channel's new count
 * is above the count stored when the user last opened it; the "type_none" placeholder is grey.
 */
public class DubingChannelListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChannelCategoryBean> channels = new ArrayList<ChannelCategoryBean>();

    public DubingChannelListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChannelCategoryBean> data) {
        channels.clear();
        channels.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelCategoryBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is reused as it is: there is one cell layout, and every field is set
        // again below.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dubing_channel_list_item_view, parent, false);
        ChannelCategoryBean channel = channels.get(position);
        ((TextView) cell.findViewById(R.id.dubing_channel_item_name)).setText(channel.getName());
        ((TextView) cell.findViewById(R.id.dubing_channel_item_desc)).setText(channel.getDesc());
        // A channel whose type equals "type_none" is drawn grey and never shows a new mark.
        boolean placeholder = Utils.isStringEquals(channel.getType(), "type_none");
        cell.setBackgroundResource(placeholder ? R.color.dubing_common_btn_bg_color_gray : R.color.dubing_common_btn_bg_color);
        // The key is built from the user id and the channel id, so each user has separate counts.
        // When nothing is stored, the default 0 applies, so any positive new count shows the mark.
        int seenCount = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_channel_new_count_"
                + DubShareManager.getInstance().getUserId() + "_" + channel.getId(), 0);
        TextView newMark = (TextView) cell.findViewById(R.id.dubing_channel_item_new);
        // The text is set even when the mark is hidden, so a recycled cell never keeps another
        // channel's number.
        newMark.setText(String.valueOf(channel.getNewCount()));
        // For example, a stored 3 with a new count of 5 shows "5"; a stored 5 with a new count of
        // 5 hides the mark, as does any placeholder.
        newMark.setVisibility(!placeholder && seenCount < channel.getNewCount() ? View.VISIBLE : View.GONE);
        return cell;
    }
}
