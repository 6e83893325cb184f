/*
 * Colours a key word inside the sentence text and sends taps on it to its WordClickListener. The
 * underline that ClickableSpan draws by default is turned off.
 */
package com.sybelio.dub.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.dub.R;

/**
 * A key word of a sentence (the span set over its range): coloured, and a tap shows the word's popup.
 */
final class DefineClickSpanWord extends ClickableSpan {

    final DubHomeworkDetailItemView itemView;
    final WordClickListener listener;

    DefineClickSpanWord(DubHomeworkDetailItemView itemView, WordClickListener listener, int start, int end) {
        this.itemView = itemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener works out where the popup goes; this span only passes on the tapped view.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up from the item view's resources on every draw.
        ds.setColor(itemView.getResources().getColor(R.color.dubbing_homework_base_btn_bg_color));
        ds.setUnderlineText(false);
    }
}
