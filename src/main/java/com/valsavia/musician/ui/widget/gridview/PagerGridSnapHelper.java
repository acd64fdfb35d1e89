package com.valsavia.musician.ui.widget.gridview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a PagerGridLayoutManager to whole pages: a fling moves one page in its direction, a
 * released drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getOnePageSize();
        int distance = page * manager.getPageLength() - manager.getOffset();
        return manager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * The first item of the page nearest to the scroll position.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = Math.round((float) manager.getOffset() / manager.getPageLength());
        return manager.findViewByPosition(page * manager.getOnePageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageCount = manager.getPageCount(manager.getItemCount());
        if (pageCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // The page at the start edge; a forward fling goes to the next one.
        int page = manager.getOffset() / manager.getPageLength();
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        return page * manager.getOnePageSize();
    }
}
