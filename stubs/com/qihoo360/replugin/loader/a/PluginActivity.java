package com.qihoo360.replugin.loader.a;

import android.app.Activity;

/**
 * Stand-in for the plug-in framework's Activity base class. The framework only loads and starts
 * the plug-in; here the host starts the plug-in's screens directly, so a plain Activity does.
 */
public class PluginActivity extends Activity {
}
