/*
 * Connects DubingAlbumListFragment to its layout. The constructor finds the grid and the error
 * view in source and stores them in the fragment's fields. It routes item taps to onItemClick and
 * error-view taps to onErrorViewClick. unbind undoes all of this, and may be called only once.
 */
package com.sybelio.dub.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubingErrorInfoView;

public class DubingAlbumListFragment_ViewBinding implements Unbinder {
  private DubingAlbumListFragment target;

  private View albumListView;

  private View errorView;

  public DubingAlbumListFragment_ViewBinding(final DubingAlbumListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // is not a GridView. The description strings name the field and method in those failure
    // messages.
    target.mGridView = Utils.castView(view = Utils.findRequiredView(source, R.id.dubing_album_list_view, "field 'mGridView' and method 'onItemClick'"), R.id.dubing_album_list_view, "field 'mGridView'", GridView.class);
    // The view is kept here so that unbind can remove its listener after the fragment's field has
    // been cleared.
    albumListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.mErrorInfoView = Utils.castView(view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorInfoView' and method 'onErrorViewClick'"), R.id.error_view, "field 'mErrorInfoView'", DubingErrorInfoView.class);
    errorView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onErrorViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DubingAlbumListFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mErrorInfoView = null;

    ((AdapterView<?>) albumListView).setOnItemClickListener(null);
    albumListView = null;
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
