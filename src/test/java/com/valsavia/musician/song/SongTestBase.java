package com.valsavia.musician.song;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valsavia.musician.AppTestBase;
import com.valsavia.musician.ui.activity.ISatCommonActivity;
import com.valsavia.musician.ui.fragment.contract.PdfViewFragment2;

import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Steps shared by the song library, contract and report tests. */
public abstract class SongTestBase extends AppTestBase {

    /** The arguments that open a song's detail. */
    static Bundle song(long id, String name) {
        Bundle b = new Bundle();
        b.putLong("songId", id);
        b.putString("songName", name);
        return b;
    }

    /** Taps row i of a list, as a finger would. */
    static void tapRow(RecyclerView rv, int i) {
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Pages a list to its end the way scrolling down does, and returns its rows. */
    static int pageToEnd(BaseLoadMoreModule m, List<?> rows) {
        waitFor("the first page", () -> m.getLoadMoreStatus() != LoadMoreStatus.Loading && rows.size() > 0);
        if (m.getLoadMoreStatus() == LoadMoreStatus.Complete) m.loadMoreToLoading();
        waitFor("the last page", () -> m.getLoadMoreStatus() == LoadMoreStatus.End);
        settle();
        return rows.size();
    }

    /** The PDF view that the activity opened, and the url its page was asked to show. */
    String openedPdf(Activity from) {
        ISatCommonActivity a = (ISatCommonActivity) follow(from);
        PdfViewFragment2 f = (PdfViewFragment2) a.fragment;
        assertFalse(f.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(f.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        String loaded = Shadows.shadowOf(f.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="));
        return Uri.parse(loaded).getQueryParameter("file");
    }
}
