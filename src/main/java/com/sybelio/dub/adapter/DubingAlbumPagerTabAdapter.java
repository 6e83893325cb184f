/*
 * Pager adapter over a copied list of levels; each page's fragment receives its level and the
 * channel's id and name as arguments.
 */
package com.sybelio.dub.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sybelio.dub.bean.AlbumLevel;
import com.sybelio.dub.fragment.DubingAlbumListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One DubingAlbumListFragment per level of the channel, titled with the level's name.
 */
public class DubingAlbumPagerTabAdapter extends FragmentPagerAdapter {

    private final List<AlbumLevel> levels = new ArrayList<AlbumLevel>();
    /**
     * Read when a page's fragment is created, so setCategory must be called before the pager
     * builds its pages.
     */
    private String categoryId;
    private String categoryName;

    public DubingAlbumPagerTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    /**
     * Copies the list; this method itself does not notify the pager of the change.
     */
    public void setLevels(List<AlbumLevel> levels) {
        this.levels.clear();
        this.levels.addAll(levels);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The level is stored with putSerializable, so it is serialized into the fragment's
        // arguments.
        args.putSerializable("key_level_data", levels.get(position));
        args.putString("key_category_id", categoryId);
        args.putString("key_category_name", categoryName);
        DubingAlbumListFragment fragment = new DubingAlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return levels.get(position).getLevelName();
    }
}
