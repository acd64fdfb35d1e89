/*
 * Exercises the song library list, song detail, song income and the PDF viewer fragment against
 * the test server. Expected values are computed from the server's seeded DataStore where the
 * figures depend on it, such as income totals and chart months. Navigation is checked by following
 * the started activity and reading the fragment it hosts.
 */
package com.valsavia.musician.song;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valsavia.musician.apiserver.DataStore;
import com.valsavia.musician.ui.activity.ISatCommonActivity;
import com.valsavia.musician.ui.fragment.contract.PdfViewFragment2;
import com.valsavia.musician.ui.fragment.main.SongLibFragment;
import com.valsavia.musician.ui.fragment.song.SongDetailFragment;
import com.valsavia.musician.ui.fragment.song.SongIncomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Song library, a song's detail and income, and a song's contract in the PDF view. */
public class SongLibTest extends SongTestBase {

    @Test
    public void libraryShowsFirstPageOnceThenTheNextAndOpensASong() {
        login("13800000001");
        SongLibFragment f = screen(SongLibFragment.class, null);
        waitFor("page 1", () -> f.mySongAdapter.getData().size() >= 10);
        // Leaves time for any extra first-page request to land before the row count is checked.
        settle(500);
        assertEquals(10, f.mySongAdapter.getData().size());   // loaded once, not on bind and again on resume
        // Paging to the end gives 12 rows: the first page of 10 and a second of 2.
        assertEquals(12, pageToEnd(f.mySongAdapter.getLoadMoreModule(), f.mySongAdapter.getData()));
        assertTrue(texts(f.recycler_view).contains("晚风"));

        // Row 1 must be song 5002, whose id and name the detail screen then receives.
        tapRow(f.recycler_view, 1);
        ISatCommonActivity detail = (ISatCommonActivity) follow(f.getActivity());
        SongDetailFragment d = (SongDetailFragment) detail.fragment;
        assertEquals(5002L, d.songId);
        assertEquals("远山", d.songName);
    }

    @Test
    public void songDetailShowsReleasesRightsIncomeAndOpensItsContract() {
        login("13800000001");
        SongDetailFragment f = screen(SongDetailFragment.class, song(5001, "晚风"));
        // Waits for the detail list to reach its 12 rows.
        waitFor("the detail", () -> f.entiryDetailAdapter.getData().size() == 12);
        settle();
        String shown = texts(f.rootView);
        assertTrue(shown, shown.contains("上架QQ音乐") && shown.contains("2024-09-10") && shown.contains("词曲著作权 50%"));
        assertTrue(shown, shown.contains("170.10"));
        // Counts the distinct months among the first seeded user's incomes for song 5001; the
        // chart needs one entry per month.
        long months = server.db.users.get(0).incomes.stream().filter(i -> i.songId == 5001).map(i -> i.month).distinct().count();
        assertEquals(months, f.chart.getData().getEntryCount());
        // The progress dialog must be dismissed once loading finishes.
        assertFalse(f.progressDialog.isShowing());

        tapRow(f.rv_right_list, 0);   // one contract file: straight to the PDF view
        // The file URL must be the server's base URL plus the contract path.
        assertEquals(server.baseUrl() + "files/contract.pdf", openedPdf(f.getActivity()));

        // The entity-detail row opens the income screen for the same song.
        f.rl_entity_detail.performClick();
        SongIncomeFragment income = (SongIncomeFragment) ((ISatCommonActivity) follow(f.getActivity())).fragment;
        assertEquals(5001L, income.songId);
    }

    @Test
    public void aRightWithTwoContractsAsksWhichOne() {
        login("13800000001");
        SongDetailFragment f = screen(SongDetailFragment.class, song(5002, "远山"));
        waitFor("the rights", () -> f.songRightAdapter.getData().size() == 1);
        tapRow(f.rv_right_list, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two contract files on one right produce a two-row chooser.
        assertEquals(2, picker.getListView().getCount());
        // Clicking position 1 picks the second file.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals(server.baseUrl() + "files/contract.pdf", openedPdf(f.getActivity()));
    }

    @Test
    public void incomeShowsTheSongsTotals() {
        login("13800000001");
        SongIncomeFragment f = screen(SongIncomeFragment.class, song(5002, "远山"));
        waitFor("the totals", () -> f.entiryDetailAdapter.getData().size() == 5);
        // Expected totals are summed from the server's incomes for song 5002.
        BigDecimal income = BigDecimal.ZERO, cost = BigDecimal.ZERO, deduct = BigDecimal.ZERO;
        for (DataStore.Income i : server.db.users.get(0).incomes) {
            if (i.songId != 5002) continue;
            income = income.add(i.realShareAmount);
            cost = cost.add(i.cost);
            deduct = deduct.add(i.deductAmount);
        }
        // setScale(2) without a rounding mode throws ArithmeticException if a value has more than
        // two decimals; 170.1 becomes "170.10".
        assertEquals(income.setScale(2).toPlainString(), f.tv_income.getText().toString());
        assertEquals(cost.setScale(2).toPlainString(), f.tv_hxcb.getText().toString());
        assertEquals(deduct.setScale(2).toPlainString(), f.tv_hxyf.getText().toString());
        assertTrue(texts(f.rootView).contains("远山"));
    }

    @Test
    public void pdfUrlWithQueryReachesTheViewerWhole() throws Exception {
        // The query and fragment must survive being passed as the viewer's file parameter, so '&'
        // and '#' must not split it.
        String url = "http://127.0.0.1:1/files/c.pdf?id=7&sig=a#p";
        Bundle b = new Bundle();
        b.putString("pdfUrl", url);
        PdfViewFragment2 f = screen(PdfViewFragment2.class, b);
        // getQueryParameter decodes the parameter, so the decoded value must equal the original
        // URL.
        assertEquals(url, Uri.parse(Shadows.shadowOf(f.webView).getLastLoadedUrl()).getQueryParameter("file"));
        // Opening each asset throws if it is missing, so this checks that the viewer files ship in
        // the app assets.
        for (String asset : new String[]{"pdfjs/web/viewer.html", "pdfjs/build/pdf.min.js", "pdfjs/build/pdf.worker.min.js"}) {
            RuntimeEnvironment.getApplication().getAssets().open(asset).close();
        }
    }

    @Test
    public void libraryBranchesOnVerificationAndEmptyIncomeShowsZeros() {
        login("13800000002");
        SongLibFragment lib = screen(SongLibFragment.class, null);
        // An unverified user sees the unverified panel, and the song list container is hidden.
        assertEquals(View.VISIBLE, lib.ll_unverfied.getVisibility());
        assertEquals(View.GONE, lib.swipeRefreshLayout.getVisibility());

        // Logs in again as the verified user for the income half.
        login("13800000001");
        SongIncomeFragment f = screen(SongIncomeFragment.class, song(5007, "无收益"));
        // Song 5007 has no incomes; waiting for any text gives the totals time to be filled in
        // before zeros are asserted.
        waitFor("the totals", () -> f.tv_income.getText().length() > 0);
        assertEquals("0.00", f.tv_income.getText().toString());
        assertEquals("0.00", f.tv_hxyf.getText().toString());
        // No income means no detail rows.
        assertEquals(0, f.entiryDetailAdapter.getData().size());
    }
}
