package com.sybelio.dub.adapter;

/**
 * The listener slot of DubHomeworkHistoryDetailRecyAdapter; its rows are not clicked through, so
 * nothing is called on it.
 */
public interface HistoryClickListener {
}
