/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by Maven): only the members this app calls.
 * A View drawing its LineData's lines and circles scaled into its bounds, with axes and labels; a tap
 * selects the nearest point and shows the marker. Dragging and zooming are not done (their flags are kept). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    /**
     * This stub only stores the drag, scale and pinch-zoom flags and never reads them, whereas the
     * library's chart pans and zooms by gesture when they are enabled.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;

    private Highlight mHighlight;
    private Entry mHighlightEntry;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private float mDownX;
    private float mDownY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
    }

    public LineData getData() {
        return mData;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Works out the axis ranges, their label values and the content rectangle. False when there
     * is nothing to draw.
     */
    private boolean prepare() {
        if (mData == null || mData.getEntryCount() == 0) {
            return false;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        mXAxis.computeAxisValues();
        mAxisLeft.computeAxisValues();
        mAxisRight.computeAxisValues();

        float margin = dp(10);
        float left = getPaddingLeft() + margin + yLabelsWidth(mAxisLeft);
        float right = getWidth() - getPaddingRight() - margin - yLabelsWidth(mAxisRight);
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis);
            float h = mPaint.getFontSpacing() + dp(5);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= h;
            } else {
                top += h;
            }
        }
        mContent.set(left, top, Math.max(left, right), Math.max(top, bottom));
        return true;
    }

    private float yLabelsWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        setTextPaint(axis);
        float max = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            max = Math.max(max, mPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max + dp(5);
    }

    private void setTextPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
    }

    private float pixelX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + (x - mXAxis.getAxisMinimum()) / range * mContent.width();
    }

    /**
     * Every data set is scaled against the left axis here, whereas the library's renderer maps
     * each set through the axis its dependency names, so a set bound to the right axis would plot
     * differently.
     */
    private float pixelY(float y) {
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        return mContent.bottom - (y - mAxisLeft.getAxisMinimum()) / range * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        drawData(canvas);
        if (mMarker != null && mHighlightEntry != null) {
            float px = pixelX(mHighlightEntry.getX());
            float py = pixelY(mHighlightEntry.getY());
            if (px >= mContent.left && px <= mContent.right && py >= mContent.top && py <= mContent.bottom) {
                mMarker.refreshContent(mHighlightEntry, mHighlight);
                mMarker.draw(canvas, px, py);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(Color.GRAY);
            for (float v : axis.mEntries) {
                float y = pixelYOn(axis, v);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        float lineX = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            setTextPaint(axis);
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left ? lineX - dp(5) : lineX + dp(5);
            for (int i = 0; i < axis.mEntries.length; i++) {
                float y = pixelYOn(axis, axis.mEntries[i]) + mPaint.getTextSize() / 3f;
                canvas.drawText(axis.getFormattedLabel(i), textX, y, mPaint);
            }
        }
    }

    private float pixelYOn(YAxis axis, float v) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom - (v - axis.getAxisMinimum()) / range * mContent.height();
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContent.bottom : mContent.top;
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(Color.GRAY);
            for (float v : mXAxis.mEntries) {
                float x = pixelX(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? lineY + dp(5) - mPaint.ascent() : lineY - dp(5) - mPaint.descent();
            for (int i = 0; i < mXAxis.mEntries.length; i++) {
                canvas.drawText(mXAxis.getFormattedLabel(i), pixelX(mXAxis.mEntries[i]), y, mPaint);
            }
        }
    }

    private void drawData(Canvas canvas) {
        int saveId = canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                // Points are always joined by straight segments, whereas the library's chart can
                // also draw stepped or cubic lines according to the data set's mode.
                if (i == 0) {
                    path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                } else {
                    path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pixelX(e.getX());
                float py = pixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor());
                    mPaint.setTextSize(dp(9));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.format("%.1f", e.getY()), px, py - dp(set.getCircleRadius() + 2), mPaint);
                }
            }
        }
        canvas.restoreToCount(saveId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only taps are handled: a release within the touch slop highlights a point, and any drag
        // or pinch is consumed without panning or zooming, unlike the library's touch listener.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    highlightAt(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the point nearest to (x, y) within 500dp, as the real chart's default does; tapping
     * the selected point again, or far from every point, clears the selection.
     */
    private void highlightAt(float x, float y) {
        Highlight found = null;
        Entry foundEntry = null;
        if (prepare()) {
            float best = dp(500);
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                ILineDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = (float) Math.hypot(pixelX(e.getX()) - x, pixelY(e.getY()) - y);
                    if (d <= best) {
                        best = d;
                        foundEntry = e;
                        found = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
        }
        if (found == null || foundEntry == mHighlightEntry) {
            mHighlight = null;
            mHighlightEntry = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = found;
            mHighlightEntry = foundEntry;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(foundEntry, found);
            }
        }
        invalidate();
    }
}
