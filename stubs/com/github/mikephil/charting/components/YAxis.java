/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.components;

/** A value axis; its range leaves 10% room above and below the data unless a bound is fixed. */
public class YAxis extends AxisBase {

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        range = Math.abs(max - min);
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range / 10f;
        mAxisMaximum = max + range / 10f;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
