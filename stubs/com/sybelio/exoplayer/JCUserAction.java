package com.sybelio.exoplayer;

/**
 * Stand-in for the maker's video player library: the listener of the player view's user actions
 * (JCVideoPlayer.setJcUserAction). type is the action code the view reports (0 start, 1 start
 * after an error, 2 replay after completion, 3 pause, 4 resume, 7 enter fullscreen, 102 tap on the
 * picture, 103 close), url and screen are the view's; objects holds the title given to setUp.
 */
public interface JCUserAction {
    void onEvent(int type, String url, int screen, Object... objects);
}
