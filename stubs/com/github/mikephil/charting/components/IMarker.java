/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** What the chart shows at the selected value. */
public interface IMarker {

    /** Where to draw, relative to the selected point. */
    MPPointF getOffset();

    /** Called before each draw with the selected value. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY) of the chart. */
    void draw(Canvas canvas, float posX, float posY);
}
