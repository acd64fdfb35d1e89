/* Stand-in for the HMS Scan Kit (com.huawei.hms.hmsscankit, not served by Maven): only the members this app calls.
 * No camera scanning here: startScan opens ScanKitActivity, which finishes cancelled. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** Result extra holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        if (options != null) {
            intent.putExtra(ScanKitActivity.EXTRA_SCAN_TYPES, options.mode);
        }
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}
