/*
 * Click handler set on each key word's span. It works out where the word sits in the text view and
 * asks the item view to show the popup there.
 */
package com.sybelio.dub.detail;

import android.view.View;

import com.sybelio.dub.bean.WordMatchRange;

/**
 * Shows a key word's popup (the word, its part of speech and its meaning) centred above the word.
 */
final class WordClickListener implements View.OnClickListener {

    final DubHomeworkDetailItemView itemView;
    final WordMatchRange range;
    final String labelRole;
    final String roleName;
    final String role;

    WordClickListener(DubHomeworkDetailItemView itemView, WordMatchRange range, String labelRole, String meaning,
                      String roleName, String role) {
        this.itemView = itemView;
        this.range = range;
        this.labelRole = labelRole;
        this.roleName = roleName;
        this.role = role;
    }

    @Override
    public void onClick(View widget) {
        // Takes the midpoint of the x positions of the word's first character and of the character
        // after its end. For example, 40 and 100 give 70.
        int middle = (DubHomeworkDetailItemView.getCharPosition(widget, range.start)[0]
                + DubHomeworkDetailItemView.getCharPosition(widget, range.end)[0]) / 2;
        // The popup text is roleName, role and labelRole separated by spaces. The view's left
        // padding is added to the midpoint before the popup is placed.
        itemView.showWordPopup(widget, roleName + " " + role + " " + labelRole, middle + widget.getPaddingLeft());
    }
}
