/*
 * Drives the musician verification screens, the message list and the message detail screen against
 * the test server. It checks both what the UI shows and what the server's DataStore records. Each
 * test logs in a seeded user and opens a fragment through the AppTestBase helpers. It then clicks
 * views, types into EditTexts and waits on conditions before asserting. In the verification flow,
 * step one's continue starts the ID card screen, and that screen's submit sets the user's
 * verifiedStatus to 1 and stores a certification object.
 */
package com.valsavia.musician.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valsavia.musician.AppTestBase;
import com.valsavia.musician.R;
import com.valsavia.musician.apiserver.DataStore;
import com.valsavia.musician.model.dto.MessageData;
import com.valsavia.musician.ui.activity.ISatCommonActivity;
import com.valsavia.musician.ui.fragment.message.MessageDetailFragment;
import com.valsavia.musician.ui.fragment.message.MessageListFragment;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.ui.fragment.user.UserVerfiedCardFragment;
import com.valsavia.musician.ui.fragment.user.VerfiedSubmitSuccessFragment;
import com.valsavia.musician.ui.widget.dialog.PlatformSingleChoseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static com.valsavia.musician.mine.MineTest.pickImage;
import static com.valsavia.musician.mine.MineTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VerifyAndMessagesTest extends AppTestBase {

    /**
     * The cast requires the id to name an EditText under root; any other view type throws
     * ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void certificationMakesTheUserPending() throws Exception {
        login("13800000002");
        MusicianVerfiedFragment step1 = screen(MusicianVerfiedFragment.class, null);
        // Waits until the screen's platform list is non-null before opening the platform picker
        // that shows those platforms.
        waitFor("platforms", () -> step1.dataList != null);
        type(step1.rootView, R.id.edt_name, "阿鸣");
        // Both roles are selected; the server later holds them as one comma-joined role string,
        // checked at the end.
        step1.ll_sing.performClick();
        step1.ll_composing.performClick();
        step1.img_platform.performClick();
        settle();
        // The newest dialog is the picker opened by the click above; settle gives it time to show
        // first.
        PlatformSingleChoseDialog platforms = (PlatformSingleChoseDialog) ShadowDialog.getLatestDialog();
        // The row at adapter position 1 is expected to be the platform whose name the next
        // assertion reads back.
        platforms.recycler_view.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("网易云", step1.tv_platform.getText().toString());
        step1.rootView.findViewById(R.id.btn_continue).performClick();

        // follow hands back the activity started from step one; its hosted fragment must be the ID
        // card screen.
        ISatCommonActivity a = (ISatCommonActivity) follow(step1.getActivity());
        settle();
        UserVerfiedCardFragment card = (UserVerfiedCardFragment) a.fragment;
        card.rootView.findViewById(R.id.rl_card1).performClick();
        // Picks the second entry of the photo-source menu, after which pickImage supplies the
        // image result.
        tapInDialog(R.id.tv_menu2);
        pickImage();
        // The front upload counts as finished once the request holds its URL, and the OCR block
        // must then be visible.
        waitFor("front uploaded", () -> card.request.idFrontUrl != null);
        assertEquals(View.VISIBLE, card.ll_card_ocr.getVisibility());
        card.rootView.findViewById(R.id.rl_card2).performClick();
        tapInDialog(R.id.tv_menu2);
        pickImage();
        waitFor("back uploaded", () -> card.request.idBackUrl != null);
        type(card.rootView, R.id.edt_name, "陈一鸣");
        type(card.rootView, R.id.edt_cardno, "110101199001011234");
        type(card.rootView, R.id.edt_expir_date, "2035.01.01");
        card.btn_continue.performClick();

        // The server record is fetched once, and each poll rereads its fields, so later writes by
        // the server are seen.
        DataStore.User u = server.db.userById("10002");
        waitFor("pending", () -> u.verifiedStatus == 1);
        waitFor("success page", () -> { // past the picker screens the photos were taken with
            // getNextStartedActivity removes each intent it returns, so every poll consumes the
            // queue until the success screen's intent turns up.
            for (android.content.Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null; ) {
                if (VerfiedSubmitSuccessFragment.class.getName().equals(i.getStringExtra("type"))) return true;
            }
            return false;
        });
        // A successful submit closes both the card screen and step one's activity.
        assertTrue(a.isFinishing() && step1.getActivity().isFinishing());
        JsonObject c = u.certification;
        assertEquals("阿鸣", c.get("stageName").getAsString());
        // The two roles clicked on step one arrive as a single comma-joined string.
        assertEquals("演唱,作曲", c.get("role").getAsString());
        assertEquals("网易云", c.get("homePagePlatform").getAsString());
        assertEquals("110101199001011234", c.get("cardNo").getAsString());
        // The greedy pattern strips everything up to the last slash, so a/b/c.jpg becomes c.jpg,
        // and the stored file under that name must be non-empty.
        assertTrue(server.db.file(c.get("idBackUrl").getAsString().replaceAll(".*/", "")).length > 0);
    }

    @Test
    public void verificationChecksAsWritten() {
        login("13800000002");
        MusicianVerfiedFragment step1 = screen(MusicianVerfiedFragment.class, null);
        // With no stage name, continuing only shows the stage-name toast and starts no activity.
        step1.rootView.findViewById(R.id.btn_continue).performClick();
        assertEquals("请输入您的艺名", lastToast());
        assertEquals(null, Shadows.shadowOf(step1.getActivity()).getNextStartedActivity());

        // Opens the card screen directly, with only the stage name that step one would pass along.
        Bundle b = new Bundle();
        b.putString("stageName", "阿鸣");
        UserVerfiedCardFragment card = screen(UserVerfiedCardFragment.class, b);
        type(card.rootView, R.id.edt_name, "陈一鸣");
        // With just a name typed, the first failing check is the missing front ID photo.
        card.btn_continue.performClick();
        assertEquals("请选择正确的身份证正面", lastToast());
        // Setting both photo URLs by hand skips the uploads, so validation moves on to the expiry
        // date.
        card.request.idFrontUrl = "f";
        card.request.idBackUrl = "b";
        type(card.rootView, R.id.edt_cardno, "110101199001011234");
        settle(400); // xUtils drops a second click on the same view within 300 ms
        card.btn_continue.performClick();
        assertEquals("到期时间必填", lastToast());
        settle();
        // No submission got through, so the server still has verifiedStatus 0.
        assertEquals(0, server.db.userById("10002").verifiedStatus);
    }

    @Test
    public void messageListPagesMarksReadAndDoesNotDoubleOnResume() {
        login("13800000001");
        // A controller is used instead of the screen helper so the test can drive the activity
        // lifecycle itself.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ISatCommonActivity.class);
        i.putExtra("type", MessageListFragment.class.getName());
        ActivityController<ISatCommonActivity> c = Robolectric.buildActivity(ISatCommonActivity.class, i).setup();
        try {
            MessageListFragment list = (MessageListFragment) c.get().fragment;
            waitFor("first page", () -> list.messageAdapter.getData().size() >= 10);
            // Scrolling to the last row triggers load-more; 12 rows means the first page of 10
            // plus a second page of 2.
            list.recycler_view.scrollToPosition(list.messageAdapter.getItemCount() - 1);
            waitFor("second page", () -> list.messageAdapter.getData().size() == 12);
            // Every stored message of this user must be marked read (state 1) once the list has
            // shown it.
            for (DataStore.Message m : server.db.userById("10001").messages) assertEquals(1, m.state);

            // A full pause-to-resume cycle makes the list reload its first page; the id check
            // below catches a reload that appends to the old rows.
            c.pause().stop().restart().start().resume();
            waitFor("reloaded", () -> list.messageAdapter.getData().size() >= 10);
            settle();
            Set<Long> ids = new HashSet<>();
            // HashSet.add returns false for a repeated id, so a duplicate fails with that id in
            // the message.
            for (MessageData m : list.messageAdapter.getData()) assertTrue("twice: " + m.id, ids.add(m.id));
            // Exactly ten distinct ids means only a fresh first page is shown, with no leftover
            // second page or copy.
            assertEquals(10, ids.size());
        } finally {
            // Tearing down in finally stops a failed assertion from leaving the activity alive.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aRecycledMessageRowStartsCollapsed() {
        login("13800000001");
        MessageListFragment list = screen(MessageListFragment.class, null);
        waitFor("first page", () -> list.messageAdapter.getData().size() >= 10);
        RecyclerView.ViewHolder h = list.recycler_view.findViewHolderForAdapterPosition(0);
        // Expanding row 0 switches its status label to the collapse text.
        h.itemView.findViewById(R.id.rl_more).performClick();
        assertEquals("收起", ((TextView) h.itemView.findViewById(R.id.tv_status)).getText().toString());
        // Rebinding the same holder to position 3 imitates recycling, and the row must come back
        // collapsed with two content lines.
        list.messageAdapter.onBindViewHolder((com.chad.library.adapter.base.viewholder.BaseViewHolder) h, 3);
        assertEquals("查看全部", ((TextView) h.itemView.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(2, ((TextView) h.itemView.findViewById(R.id.tv_content)).getMaxLines());
    }

    @Test
    public void messageDetailShowsTheMessageItIsGiven() {
        login("13800000001");
        MessageData m = new MessageData();
        m.title = "结算通知";
        m.content = "本月收益已结算。";
        // The expected time text is built with the same DateUtil call, so the assertion does not
        // rely on its output format.
        m.timeCreate = System.currentTimeMillis() - 3 * 3600 * 1000L;
        Bundle b = new Bundle();
        b.putParcelable("msg", m);
        MessageDetailFragment detail = screen(MessageDetailFragment.class, b);
        String shown = texts(detail.rootView);
        assertTrue(shown, shown.contains("消息详情") && shown.contains("结算通知") && shown.contains("本月收益已结算。") && shown.contains(com.valsavia.musician.utils.DateUtil.getTimeString(m.timeCreate)));

        // Without a "msg" argument the screen shows the missing-message toast and closes its
        // activity.
        MessageDetailFragment none = screen(MessageDetailFragment.class, new Bundle());
        assertEquals("消息不存在", lastToast());
        assertTrue(none.getActivity().isFinishing());
    }
}
