/*
 * Builds one text from an original video's key words and key sentences and shows it in a confirm
 * dialog whose title counts both.
 */
package com.sybelio.dub.manager;

import android.content.Context;

import com.sybelio.dub.R;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.dialog.ConfirmDialog;

import java.util.List;

/**
 * The key-word check of an original video: a dialog listing its key words and key sentences.
 */
public class DubOriginCheckManager {

    public void show(Context context, List<String> keyWords, List<String> keySentences) {
        StringBuilder info = new StringBuilder();
        // Each word ends with a newline and each sentence starts with one. So words [a, b] and
        // sentence [s] give "a\nb\n\ns", with a blank line before the sentences. trim then drops
        // the newlines at either end. Null lists throw.
        for (String word : keyWords) {
            info.append(word).append('\n');
        }
        for (String sentence : keySentences) {
            info.append('\n').append(sentence);
        }
        ConfirmDialog dialog = DubDialogs.createConfirmDialog(context,
                context.getString(R.string.dubing_origin_key_text, keyWords.size(), keySentences.size()),
                info.toString().trim(), null, null);
        dialog.prepare();
        dialog.show();
    }
}
