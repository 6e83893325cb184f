/*
 * Pager adapter of a homework unit's video cards. setData keeps the caller's list by reference and
 * stores the card spacings. Each page inflates a card, binds it, and tags both the card and its
 * dub button with the position; onClick uses that tag to find the video and choose which screen to
 * open.
 */
package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.view.DubingVideoListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The homework unit's videos, one card per page. A card (or its dub button) opens the video's
 * homework origin detail, or for a completed video its homework history detail.
 */
public class DubingHomeworkVideoListAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    private final String statSource;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<DubVideoInfo> videoList = new ArrayList<>();
    private int topHeight;
    private int bottomHeight;

    public DubingHomeworkVideoListAdapter(Context context, String statSource) {
        this.context = context;
        this.statSource = statSource;
    }

    public final void setData(List<DubVideoInfo> videoList, int topHeight, int bottomHeight) {
        this.videoList = videoList;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
        // Makes the pager ask for the count and its pages again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its card view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DubingVideoListItemView card = (DubingVideoListItemView) LayoutInflater.from(context)
                .inflate(R.layout.dubing_video_list_item_view, container, false);
        // position + 1 gives the card a 1-based index.
        card.bindData(position + 1, videoList.get(position).isOpen(), videoList.get(position), statSource, topHeight, bottomHeight);
        // The card's dub button leads into the homework flow, not the album flow.
        View dubButton = card.findViewById(R.id.dubing_voice_btn);
        dubButton.setTag(position);
        dubButton.setOnClickListener(this);
        // Both views carry the position tag and share this adapter's onClick.
        card.setTag(position);
        card.setOnClickListener(this);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the card view, so it is the view to remove.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // The tag set in instantiateItem is the index into the current videoList.
        DubVideoInfo video = videoList.get((Integer) view.getTag());
        // A finished video opens the homework history with its dub id and true; any other video
        // opens the homework origin detail with the whole video object.
        if (video.isFinished()) {
            DubbingNavigator.openHomeworkHistory(context, video.getDubId(), true);
        } else {
            DubbingNavigator.openHomeworkOrigin(context, video);
        }
    }
}
