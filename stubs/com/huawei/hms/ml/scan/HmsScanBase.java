/* Stand-in for the HMS Scan Kit (com.huawei.hms.ml.scan, not served by Maven): only the members this app calls. */
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
}
