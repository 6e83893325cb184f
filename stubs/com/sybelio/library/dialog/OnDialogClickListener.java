package com.sybelio.library.dialog;

/**
 * Stand-in for the maker's dialog library: a dialog click listener.
 */
public interface OnDialogClickListener {
    void onClick();
}
