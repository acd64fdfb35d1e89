/*
 * Draws its text as a row of square boxes, one character per box, in place of the normal EditText
 * text. The box count is the max length from the LengthFilter, the caret is kept at the end, and a
 * listener is told when the text fills every box.
 */
package com.valsavia.musician.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.valsavia.musician.R;

/**
 * 验证码输入框: one box per character up to android:maxLength (6 without one); the listener
 * fires when the text reaches that length.
 */
public class CodeEditText extends AppCompatEditText {

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }

    private static final int DEFAULT_LENGTH = 6;

    private OnTextFinishListener onTextFinishListener;
    private Paint boxPaint;
    private Paint textPaint;
    private final RectF box = new RectF();

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 1dp wide. Text size and colour are copied into textPaint because onDraw
        // draws the characters itself.
        float density = getResources().getDisplayMetrics().density;
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(ContextCompat.getColor(context, R.color.txt_black));
        // The boxes replace the normal text, cursor and underline.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    /**
     * Returns the limit of the first LengthFilter, which is the filter android:maxLength installs;
     * for example, maxLength=4 gives 4 boxes.
     */
    private int getMaxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before the fields are set.
        if (onTextFinishListener != null && text.length() == getMaxLength()) {
            // Fires on every change that brings the length up to the max, so deleting the last
            // digit and typing it again fires a second time.
            onTextFinishListener.onTextFinish(text, text.length());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes to the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls this method again with the end position, which then passes the
            // check and stops.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes and characters below are painted.
        int count = getMaxLength();
        CharSequence text = getText() == null ? "" : getText();
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float left = getPaddingLeft();
        // The stroke width is kept inside the vertical bounds so the top and bottom edges of the
        // boxes are not clipped.
        float top = getPaddingTop() + boxPaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - boxPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The box side is the smaller of the width share and the height. For example, a width of
        // 300px at density 2 with 6 boxes gives (300 - 16*5)/6 ≈ 36.7px, if the height allows it.
        float size = Math.min((width - gap * (count - 1)) / count, bottom - top);
        // The row of boxes is centred horizontally.
        left += (width - (size * count + gap * (count - 1))) / 2;
        // Moves the boxes to the middle of the available height when that height is larger than
        // the box side.
        top += (bottom - top - size) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int accent = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int line = ContextCompat.getColor(getContext(), R.color.text_gray);
        for (int i = 0; i < count; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // The box waiting for the next digit is drawn in the accent colour.
            boxPaint.setColor(i == text.length() && isFocused() ? accent : line);
            // When every box is filled, no index equals text.length(), so no box is drawn in the
            // accent colour.
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                // ascent is negative, so subtracting the middle of ascent and descent from centerY
                // places the glyph vertically centred in the box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
