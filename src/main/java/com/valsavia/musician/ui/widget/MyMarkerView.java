/*
 * An MPAndroidChart marker that writes the highlighted entry's amount into tvContent before the
 * chart lays the marker out, and offsets itself so it sits centred above the point.
 */
package com.valsavia.musician.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valsavia.musician.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 折线图选中点的标记: shows the selected entry's amount (its BigDecimal data when it has one, else
 * its y value) with 2 decimals, centred above the point.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        BigDecimal value = e.getData() instanceof BigDecimal
                ? (BigDecimal) e.getData() : new BigDecimal(Float.toString(e.getY()));
        tvContent.setText(value.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // super.refreshContent is called after setText, so the marker is measured with the new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
