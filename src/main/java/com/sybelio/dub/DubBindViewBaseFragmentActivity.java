package com.sybelio.dub;

/**
 * The base that the screens holding fragments extend; DubBindViewBaseActivity sets their layout
 * and binds their views.
 */
public abstract class DubBindViewBaseFragmentActivity extends DubBindViewBaseActivity {
}
