package com.sybelio.dub.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sybelio.dub.R;

/**
 * A key word's range [start, end) of a sentence: coloured, and a tap shows the word's popup.
 */
final class DefineClickSpanWord extends ClickableSpan {

    final DubHomeworkDetailItemView itemView;
    final WordClickListener listener;
    final int start;
    final int end;

    DefineClickSpanWord(DubHomeworkDetailItemView itemView, WordClickListener listener, int start, int end) {
        this.itemView = itemView;
        this.listener = listener;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(itemView.getResources().getColor(R.color.dubbing_homework_base_btn_bg_color));
        ds.setUnderlineText(false);
    }
}
