/*
 * BaseAdapter over the given history list, kept by reference and not copied; each position maps to
 * the same index of that list.
 */
package com.sybelio.dub.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubOriginVideoInfo;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.List;

/**
 * The users who dubbed an original video: avatar above name.
 */
public class DubOriginUserListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DubOriginVideoInfo.DubingHistoryInfo> users;

    public DubOriginUserListAdapter(Context context, List<DubOriginVideoInfo.DubingHistoryInfo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public DubOriginVideoInfo.DubingHistoryInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The sizes below are dp values multiplied by density and truncated to whole pixels.
        float density = context.getResources().getDisplayMetrics().density;
        // A fresh cell is built on every call, so no earlier avatar or name can carry over.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 8 dp on each side, which is 16 px at density 2.0, and no padding above or below.
        cell.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        AutoDownloadImgView avatar = new AutoDownloadImgView(context);
        avatar.loadImage(users.get(position).userAvatarUrl, R.drawable.dubing_history_item_default_img);
        // A 48 dp square: at density 3.0, that is 144 by 144 px.
        cell.addView(avatar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView name = new TextView(context);
        name.setText(users.get(position).userName);
        cell.addView(name);
        return cell;
    }
}
