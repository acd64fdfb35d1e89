/* Stand-in for Umeng's analytics SDK (its served jar does not pass the JVM's bytecode verifier):
 * only the members this app calls. Page and session events are logged, not sent. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "onPageEnd " + page);
    }
}
