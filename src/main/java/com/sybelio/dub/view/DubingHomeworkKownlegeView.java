/*
 * bindData stores the two lists, and refreshView rebuilds the rows from them. refreshView must
 * therefore follow bindData for new data to appear; before that it works on empty lists. Each
 * refresh removes all rows and builds them again from scratch.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.dub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge of a homework video: how many key words and key sentences, the key words on one
 * line and each key sentence on its own line. Hidden when there is none.
 */
public class DubingHomeworkKownlegeView extends LinearLayout {

    private List<String> points = new ArrayList<>();
    private List<String> sentences = new ArrayList<>();

    public DubingHomeworkKownlegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void bindData(Context context, List<String> points, List<String> sentences, String dubId) {
        // Null lists become empty ones, so refreshView can call isEmpty and size on them. Non-null
        // lists are kept by reference, not copied, so later changes by the caller show on the next
        // refresh.
        this.points = points == null ? new ArrayList<String>() : points;
        this.sentences = sentences == null ? new ArrayList<String>() : sentences;
    }

    public final void refreshView() {
        removeAllViews();
        // The count line is added even when both lists are empty, but the view is gone then. For
        // example, 3 words and 0 sentences give the count line plus one line with the 3 words.
        setVisibility(points.isEmpty() && sentences.isEmpty() ? GONE : VISIBLE);
        addLine(getContext().getString(R.string.dubing_origin_key_text, points.size(), sentences.size()));
        if (!points.isEmpty()) {
            // The key words are joined with two spaces, all on one row.
            addLine(android.text.TextUtils.join("  ", points));
        }
        for (String sentence : sentences) {
            addLine(sentence);
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(getResources().getColor(R.color.dubbing_homework_base_title_color));
        addView(line);
    }
}
