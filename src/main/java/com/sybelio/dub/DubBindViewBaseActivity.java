/*
 * Sets the subclass's layout in onCreate, binds the annotated views to it, and unbinds them again
 * when the screen is destroyed.
 */
package com.sybelio.dub;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen that sets the layout of getLayoutId() and binds its views with ButterKnife.
 */
public abstract class DubBindViewBaseActivity extends DubBaseActivity {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in the
        // content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset make a repeated destroy call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
