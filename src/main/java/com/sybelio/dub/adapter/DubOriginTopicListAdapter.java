/*
 * BaseAdapter over a list of topic strings, kept by reference, so changes to that list show only
 * after notifyDataSetChanged.
 */
package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.dub.R;

import java.util.List;

/**
 * The topic labels of an original video, one text each.
 */
public class DubOriginTopicListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> topics;

    public DubOriginTopicListAdapter(Context context, List<String> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public String getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a TextView; otherwise a plain TextView
        // is created.
        TextView topic = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 6 dp converted to pixels and truncated. At density 2.0 this gives 12 px of vertical
        // padding and 24 px of horizontal padding.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        topic.setPadding(padding * 2, padding, padding * 2, padding);
        // Padding and colour are set on every call, so recycled and new views look the same.
        topic.setTextColor(context.getResources().getColor(R.color.dubing_common_btn_bg_color));
        topic.setText(topics.get(position));
        return topic;
    }
}
