/*
 * Grid adapter that copies each album list given to setData and redraws; the row placement assumes
 * two columns.
 */
package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.AlbumInfo;
import com.sybelio.dub.view.DubingAlbumListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Album cells of a level's two-column grid; the first row gets the top spacer and the last row
 * the bottom one.
 */
public class DubingAlbumListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlbumInfo> albums = new ArrayList<AlbumInfo>();

    public DubingAlbumListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is copied, so later changes to the caller's list are not shown.
     */
    public void setData(List<AlbumInfo> data) {
        albums.clear();
        albums.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumInfo getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an album cell; otherwise the layout is
        // inflated.
        DubingAlbumListItemView item = convertView instanceof DubingAlbumListItemView ? (DubingAlbumListItemView) convertView
                : (DubingAlbumListItemView) LayoutInflater.from(context).inflate(R.layout.dubing_album_list_item_view, parent, false);
        // Index of the first cell in the last row. With 5 albums, 4/2*2 = 4; with 6 albums, 5/2*2
        // = 4, so cells 4 and 5 both get the bottom spacer.
        int lastRowStart = (getCount() - 1) / 2 * 2;
        // position < 2 marks the first row, which gets the top spacer.
        item.bindAlbum(albums.get(position), position < 2, position >= lastRowStart);
        return item;
    }
}
