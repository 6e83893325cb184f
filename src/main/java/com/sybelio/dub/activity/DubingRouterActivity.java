/*
 * Entry activity that reads the "from_where" extra and sends the user, through DubbingNavigator,
 * to one of five screens: homework, channel, album, history or preview. Before navigating, it
 * stores shared context such as ids, names and callback parameters in the DubShareManager
 * singleton. Dispatch runs both on first creation and on onNewIntent, and the activity finishes
 * itself at the end of each dispatch. On creation it also logs a plugin event and, in a test
 * environment, shows a toast with the version number.
 */
package com.sybelio.dub.activity;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.loader.a.PluginActivity;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.ResultCallbackParams;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.view.toast.YQZYToast;

public class DubingRouterActivity extends PluginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // The toast appears only when the app reports a test environment; the statistics event
        // below is logged on every onCreate.
        if (BaseAppInfoConfig.isTestEnv()) {
            YQZYToast.getCustomToast("dubing version:43").show();
        }
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "plugin_dubing", "1.0.0.43", "43");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A null intent, or a from_where value outside the five handled strings, sets no shared state
     * and navigates nowhere; the activity still finishes.
     */
    private void handleIntent(Intent intent) {
        if (null != intent) {
            String handleType = intent.getStringExtra("from_where");
            if ("homework".equals(handleType)) {//作业
                String resource = intent.getStringExtra("resource");
                boolean isFromHomework = true;
                String homeworkId = intent.getStringExtra("homeworkId");
                String homeworkConfigType = intent.getStringExtra("configType");
                String homeworkLearnType = intent.getStringExtra("learnType");
                String resultCallbackUrl = intent.getStringExtra("resultCallBackUrl");
                String oldResultCallbackParams = intent.getStringExtra("resultCallbackParams");
                String sId = intent.getStringExtra("s_id");
                // Homework mode marks the shared manager as coming from homework. It records the
                // s_id, the homework id, config type and learn type, and the result callback URL.
                DubShareManager.getInstance().setFromHomework(isFromHomework);
                DubShareManager.getInstance().setCurrentId(sId);
                DubShareManager.getInstance().setHomeworkInfo(homeworkId, homeworkConfigType, homeworkLearnType);
                DubShareManager.getInstance().setResultCallbackUrl(resultCallbackUrl);
                DubbingNavigator.navigateToHomework(this, resource);
                DubShareManager.getInstance().setResultCallbackParams(new ResultCallbackParams(oldResultCallbackParams));
            } else if ("channel".equals(handleType)) {//栏目
                String resource = intent.getStringExtra("resource");
                String currentId = intent.getStringExtra("s_current_id");
                String currentName = intent.getStringExtra("s_current_name");
                String oldResultCallbackParams = intent.getStringExtra("resultCallbackParams");
                // Each branch other than homework sets the from-homework flag to false, so a flag
                // left by an earlier homework launch does not carry over in the shared singleton.
                DubShareManager.getInstance().setFromHomework(false);
                DubShareManager.getInstance().setCurrentId(currentId);
                DubShareManager.getInstance().setCurrentName(currentName);
                DubShareManager.getInstance().setResultCallbackParams(new ResultCallbackParams(oldResultCallbackParams));
                DubbingNavigator.navigateToChannel(this, resource);
            } else if ("album".equals(handleType)) {//专辑
                String resource = intent.getStringExtra("resource");
                String albumId = intent.getStringExtra("albumId");
                String albumName = intent.getStringExtra("albumName");
                String currentId = intent.getStringExtra("s_current_id");
                String currentName = intent.getStringExtra("s_current_name");
                String oldResultCallbackParams = intent.getStringExtra("resultCallbackParams");
                DubShareManager.getInstance().setFromHomework(false);
                DubShareManager.getInstance().setCurrentId(currentId);
                DubShareManager.getInstance().setCurrentName(currentName);
                DubShareManager.getInstance().setResultCallbackParams(new ResultCallbackParams(oldResultCallbackParams));
                DubbingNavigator.navigateToAlbum(this, albumId, albumName, resource);
            } else if ("history".equals(handleType)) {//历史录音列表
                String resource = intent.getStringExtra("resource");
                String currentId = intent.getStringExtra("s_current_id");
                String currentName = intent.getStringExtra("s_current_name");
                String oldResultCallbackParams = intent.getStringExtra("resultCallbackParams");
                String sId = intent.getStringExtra("s_id");
                // Both id extras are used here: s_current_id goes to the shared manager, while
                // s_id and dubbing_id go to navigateToHistory together with two true flags.
                String dubbingId = intent.getStringExtra("dubbing_id");
                DubShareManager.getInstance().setFromHomework(false);
                DubShareManager.getInstance().setCurrentId(currentId);
                DubShareManager.getInstance().setCurrentName(currentName);
                DubShareManager.getInstance().setResultCallbackParams(new ResultCallbackParams(oldResultCallbackParams));
                DubbingNavigator.navigateToHistory(this, dubbingId, sId, true, true);

            } else if ("preview".equals(handleType)) {//预览
                // Preview needs only the dubbing id. It clears the homework flag but leaves the
                // current id, name and callback params as they were.
                String dubbingId = intent.getStringExtra("dubbing_id");
                DubShareManager.getInstance().setFromHomework(false);
                DubbingNavigator.navigateToPreview(this, dubbingId);
            }
        }
        // finish runs for every intent, including null or unrecognized ones.
        finish();
    }

}
