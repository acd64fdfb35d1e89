/* Stand-in for the HMS Scan Kit (com.huawei.hms.ml.scan, not served by Maven): only the members this app calls. */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    /** The scan types, OR-ed together. */
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        private int mode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int t : moreTypes) {
                mode |= t;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode);
        }
    }
}
