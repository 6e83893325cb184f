/*
 * Inflates the subclass's layout, binds the annotated views to it, and unbinds them when the
 * fragment's view is torn down.
 */
package com.sybelio.dub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that inflates getLayoutId() and binds its views with ButterKnife.
 */
public abstract class DubBindViewBaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding in onDestroyView drops the view references as soon as the view is gone, since
        // the fragment may outlive its view and later create a new one.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
