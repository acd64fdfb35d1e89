/* Stand-in for Umeng's analytics SDK (its served jar does not pass the JVM's bytecode verifier):
 * only the members this app calls. It sends nothing; the key is read as the real SDK does. */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** A null appKey is read from the manifest's UMENG_APPKEY, as the real SDK does. */
    public static void init(Context context, int deviceType, String pushSecret) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (logEnabled) Log.i("UMConfigure", "init, appkey " + (info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY")));
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("UMConfigure", e);
        }
    }
}
