/*
 * Reserves space around each child in getItemOffsets and paints it in onDraw. In a linear list the
 * space sits under every row but the last and is painted between the insets. In a grid it is split
 * among the columns and placed above rows after the first, and onDraw fills those gaps around each
 * child.
 */
package com.valsavia.musician.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider: a line of the given colour and height under every row but the last, drawn
 * between the left and right insets. In a GridLayoutManager the height is the space between
 * cells instead, painted in the colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int inset;

    public DividerItemDecoration(int colorRes, Context context, int heightDimenRes) {
        this(colorRes, context, heightDimenRes, 0);
    }

    public DividerItemDecoration(int colorRes, Context context, int heightDimenRes, int insetDimenRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        height = context.getResources().getDimensionPixelSize(heightDimenRes);
        // An inset resource of 0 means no inset; any other id is read as a pixel size.
        inset = insetDimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(insetDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            if (lookup.getSpanSize(position) == spanCount) {
                // Full-width rows (header, empty view) get no spacing.
                return;
            }
            // With height 12 and 3 columns: column 0 gets left 0 and right 8, column 1 gets 4 and
            // 4, and column 2 gets 8 and 0. Each inner gap adds up to 12 (8+4 and 4+8), and both
            // outer edges stay at 0.
            int column = lookup.getSpanIndex(position, spanCount);
            // Equal gaps between columns, none at the outer edges; a gap above every row but the
            // first.
            outRect.left = column * height / spanCount;
            outRect.right = height - (column + 1) * height / spanCount;
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = height;
            }
        } else if (position < state.getItemCount() - 1) {
            // state.getItemCount() is the number of items the layout holds, so the last item gets
            // no bottom space.
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // The gaps show the colour through the offsets.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                Rect bounds = new Rect();
                lm.getDecoratedBoundsWithMargins(child, bounds);
                // The three rectangles fill the left, right and top gaps between each child's
                // decorated bounds and its own edges.
                c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
                c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
                c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            }
            return;
        }
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets: no line is drawn under the last item or under views
            // without a position.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The line starts below the child's bottom margin and adds its translationY, so it
            // moves along with animated rows.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
