package com.sybelio.library.dialog;

/**
 * Stand-in for the maker's dialog library: the listener of a dialog button.
 */
public interface DialogButtonListener {
    void onButtonClick();
}
