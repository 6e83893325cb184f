package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.view.DubingVideoListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's video cards, one page each, numbered by day (day 1 is the first video). The cards
 * are sized to the height left by the header and the dots row.
 */
public class DubingVideoListAdapter extends PagerAdapter {

    private final Context context;
    private final String albumId;
    private final List<DubVideoInfo> videos = new ArrayList<DubVideoInfo>();
    private String categoryId;
    private String categoryName;
    private int headerHeight;
    private int pointLayoutHeight;

    public DubingVideoListAdapter(Context context, String albumId) {
        this.context = context;
        this.albumId = albumId;
    }

    public void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public void setVideoList(List<DubVideoInfo> videoList, int headerHeight, int pointLayoutHeight) {
        videos.clear();
        videos.addAll(videoList);
        this.headerHeight = headerHeight;
        this.pointLayoutHeight = pointLayoutHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DubingVideoListItemView card = (DubingVideoListItemView) LayoutInflater.from(context)
                .inflate(R.layout.dubing_video_list_item_view, container, false);
        card.setCategory(categoryId, categoryName);
        card.bindData(position + 1, videos.get(position).isOpen(), videos.get(position), albumId, headerHeight, pointLayoutHeight);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
