package com.sybelio.dub.adapter;

/**
 * Actions on the rows of the recording list.
 */
public interface OnVoiceItemActionListener {

    /** The selection changed in edit mode; the count selected now. */
    void updateDeleteButton(int selectedCount);

    /** The row's publish button was tapped. */
    void publishItem(int position);
}
