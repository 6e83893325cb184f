package com.sybelio.dub.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sybelio.dub.fragment.DubingVoiceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording list's pages, each titled with its fragment's title (which holds the count).
 */
public class DubingVoicePagerTabAdapter extends FragmentPagerAdapter {

    private final List<DubingVoiceListFragment> fragments = new ArrayList<DubingVoiceListFragment>();

    public DubingVoicePagerTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Sets the pages and refreshes them (and so their titles). */
    public void setFragments(List<DubingVoiceListFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** A page not attached yet has no title; its first load refreshes the titles (88010). */
    @Override
    public CharSequence getPageTitle(int position) {
        DubingVoiceListFragment fragment = fragments.get(position);
        return fragment.isAdded() ? fragment.getPublishTitle() : "";
    }
}
