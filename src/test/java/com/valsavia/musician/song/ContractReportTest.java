/*
 * Tests both contract lists, the PDF a contract row opens, load-more failure once the server
 * stops, and the report screen. It uses SongTestBase's pageToEnd, tapRow and openedPdf helpers.
 * Each test logs in the seeded user and opens a fragment. It then compares adapter data and shown
 * text with the server's DataStore.
 */
package com.valsavia.musician.song;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavia.musician.ui.fragment.ReportFragment;
import com.valsavia.musician.ui.fragment.contract.AllContractFragment;
import com.valsavia.musician.ui.fragment.contract.BrokerageContractFragment;
import com.valsavia.musician.ui.fragment.main.SongLibFragment;
import com.valsavia.musician.ui.fragment.message.MessageListFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Both contract lists, a contract's PDF, paging after a failure, and reporting a work. */
public class ContractReportTest extends SongTestBase {

    @Test
    public void allContractsPageAndOpenTheirPdf() {
        login("13800000001");
        AllContractFragment f = screen(AllContractFragment.class, null);
        // pageToEnd drives load-more until the End state; 12 rows is a first page of 10 plus a
        // second of 2.
        assertEquals(12, pageToEnd(f.contractAdapter.getLoadMoreModule(), f.contractAdapter.getData()));
        assertTrue(texts(f.recycler_view).contains("VS-2024-0012"));

        waitFor("row 0", () -> f.recycler_view.findViewHolderForAdapterPosition(0) != null);
        // The continue button in row 0 must open that contract's first file in the PDF view.
        f.recycler_view.findViewHolderForAdapterPosition(0).itemView.findViewById(com.valsavia.musician.R.id.btn_continue).performClick();
        assertEquals(f.contractAdapter.getItem(0).files.get(0), openedPdf(f.getActivity()));

        // The row that showed a type-1 contract, used again for a type-2 one.
        assertEquals("1", f.contractAdapter.getItem(0).type);
        assertEquals("2", f.contractAdapter.getItem(1).type);
        BaseViewHolder row = (BaseViewHolder) f.recycler_view.findViewHolderForAdapterPosition(0);
        // After the rebind, the song-name view must carry the type-2 label, so the binder has to
        // set it on every bind, not only for one type.
        f.contractAdapter.onBindViewHolder(row, 1);
        assertEquals("关联歌曲", ((TextView) row.getView(com.valsavia.musician.R.id.tv_song_name)).getText().toString());
    }

    @Test
    public void identityContractsPage() {
        login("13800000001");
        BrokerageContractFragment f = screen(BrokerageContractFragment.class, null);
        assertEquals(12, pageToEnd(f.contractAdapter.getLoadMoreModule(), f.contractAdapter.getData()));
        assertTrue(texts(f.recycler_view).contains("独家经纪合约"));
    }

    @Test
    public void aNextPageThatFailsCanBeAskedForAgain() {
        login("13800000001");
        AllContractFragment all = screen(AllContractFragment.class, null);
        BrokerageContractFragment identity = screen(BrokerageContractFragment.class, null);
        MessageListFragment messages = screen(MessageListFragment.class, null);
        SongLibFragment songs = screen(SongLibFragment.class, null);
        List<BaseQuickAdapter<?, ?>> lists = Arrays.asList(all.contractAdapter, identity.contractAdapter,
                messages.messageAdapter, songs.mySongAdapter);
        // All four lists must first show a full page of 10 rows before the server goes away.
        waitFor("first pages", () -> lists.stream().allMatch(l -> l.getData().size() == 10));
        settle();
        // With the server stopped, every following page request fails.
        server.stop();
        // loadMoreToLoading makes each list ask for its next page, as scrolling to its end would.
        for (BaseQuickAdapter<?, ?> l : lists) l.getLoadMoreModule().loadMoreToLoading();
        // Each list must settle in Fail rather than stay in Loading, the state from which the page
        // can be requested again.
        waitFor("failed pages", () -> lists.stream().allMatch(l -> l.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail));
    }

    @Test
    public void reportIsSentAndTheDialogCloses() {
        login("13800000001");
        Bundle b = new Bundle();
        b.putLong("workId", 5003);
        ReportFragment f = screen(ReportFragment.class, b);
        // Waits for the five report reasons from the server.
        waitFor("the reasons", () -> f.reportAdapter.getData().size() == 5);
        Button confirm = f.rootView.findViewById(com.valsavia.musician.R.id.btn_confirm);

        // No reason is selected yet.
        confirm.performClick();   // no reason picked: nothing is sent
        settle();
        assertEquals("请选择举报内容", lastToast());
        assertTrue(server.db.reports.isEmpty());

        // The reason at row 1 is the one stored below with contactId 1302.
        tapRow(f.recycler_view, 1);
        f.edt_content.setText("歌词与原作相同");
        confirm.performClick();
        // The progress dialog is shown as soon as the request is sent, before any reply.
        assertTrue(f.progressDialog.isShowing());
        waitFor("the reply", () -> !f.progressDialog.isShowing());
        assertEquals("举报成功", lastToast());
        assertTrue(f.getActivity().isFinishing());
        // The report is stored with the work id passed in the arguments, the chosen reason's text
        // and id, and the typed content.
        Map<?, ?> r = (Map<?, ?>) server.db.reports.get(0);
        assertEquals(5003L, r.get("id"));
        assertEquals("信息有误", r.get("contact"));
        assertEquals("1302", r.get("contactId"));
        assertEquals("歌词与原作相同", r.get("content"));
        // A single confirm must store exactly one report.
        assertFalse(server.db.reports.size() > 1);
    }
}
