package com.sybelio.library.pulltorefresh.internal;

/**
 * Stand-in for the maker's pull-to-refresh library: its mode type, under the name the code uses.
 * PULL_FROM_END: pulling at the list's end asks for more (the list's usual mode); DISABLED: no pull.
 */
public enum k {
    PULL_FROM_END,
    DISABLED
}
