/*
 * Connects a DubingAlbumListItemView to the child views of its inflated layout and releases them
 * again. The constructor looks up each child by id under source and stores it in a field of the
 * target. unbind() clears the same fields and drops the target, so the views can be collected.
 * Each instance binds once and can be unbound once.
 */
package com.sybelio.dub.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * Binds the album cell's fields; it has no click handlers.
 */
public class DubingAlbumListItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are already cleared.
   */
  private DubingAlbumListItemView target;

  public DubingAlbumListItemView_ViewBinding(DubingAlbumListItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.mivAlbumItemImg = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_img, "field 'mivAlbumItemImg'", AutoDownloadImgView.class);
    target.mivAlbumItemImgBg = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_img_bg, "field 'mivAlbumItemImgBg'", ImageView.class);
    target.mtvAlbumItemName = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_name, "field 'mtvAlbumItemName'", TextView.class);
    target.mrlAlbumItemLayout = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_layout, "field 'mrlAlbumItemLayout'", RelativeLayout.class);
    target.mivAlbumStatusIcon = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_status, "field 'mivAlbumStatusIcon'", ImageView.class);
    target.mivNewIcon = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_new_icon, "field 'mivNewIcon'", ImageView.class);
    target.mtvAlbumItemProgress = Utils.findRequiredViewAsType(source, R.id.dubing_progress_text, "field 'mtvAlbumItemProgress'", TextView.class);
    target.mivAlbumItemProgress = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_progress, "field 'mivAlbumItemProgress'", ImageView.class);
    target.mrlAlbumItemProgressLayout = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_progress_layout, "field 'mrlAlbumItemProgressLayout'", RelativeLayout.class);
    target.mivSpace = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_space, "field 'mivSpace'", ImageView.class);
    target.mivBottomSpace = Utils.findRequiredViewAsType(source, R.id.dubing_album_item_bottom_space, "field 'mivBottomSpace'", ImageView.class);
  }

  @Override
  public void unbind() {
    DubingAlbumListItemView target = this.target;
    // A second unbind() fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer holds the item view.
    this.target = null;

    target.mivAlbumItemImg = null;
    target.mivAlbumItemImgBg = null;
    target.mtvAlbumItemName = null;
    target.mrlAlbumItemLayout = null;
    target.mivAlbumStatusIcon = null;
    target.mivNewIcon = null;
    target.mtvAlbumItemProgress = null;
    target.mivAlbumItemProgress = null;
    target.mrlAlbumItemProgressLayout = null;
    target.mivSpace = null;
    target.mivBottomSpace = null;
  }
}
