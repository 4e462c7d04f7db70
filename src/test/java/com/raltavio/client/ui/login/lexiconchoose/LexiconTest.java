/*
 * Robolectric tests for choosing and resetting word books (lexicons) against the in-process
 * AppServer, logged in as u1001. The server store keeps u1001's current lexicon and per-lexicon
 * progress, which serverLexicon and the progress lookups read back. Every LexiconSwitchedEvent is
 * captured in switched. row forces a measure and layout so RecyclerView items exist before they
 * are clicked.
 */
package com.raltavio.client.ui.login.lexiconchoose;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.LexiconSwitchedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LexiconTest {
    private AppServer server;
    /**
     * Holds the last switch event and stays null until one is posted.
     */
    private LexiconSwitchedEvent switched;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        // Cleared so a test sees a non-null value only after a switch has happened.
        AppState.LexiconState.currentLexicon = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSwitched(LexiconSwitchedEvent event) {
        switched = event;
    }

    private int serverLexicon() {
        return server.store.users().getAsJsonObject("u1001").getAsJsonObject("lexicon").get("id").getAsInt();
    }

    /**
     * Drains the looper so loaded data reaches the adapter, then measures and lays out at 480 by
     * 800. findViewHolderForAdapterPosition only finds rows laid out inside that area, so an
     * unreachable position gives null and the call throws.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choosingABookInRowsOfThreeStoresItForTheUser() {
        LexiconChooseActivity activity = Robolectric.buildActivity(LexiconChooseActivity.class).setup().get();
        // The book list loads into four adapter items, and item 1 holds two books. The confirm
        // button tvRight stays disabled until a book is picked.
        TestApp.await(() -> activity.adapter.getItemCount() == 4);
        assertEquals(2, activity.adapter.getItem(1).getLexiconList().size());
        assertTrue(!activity.tvRight.isEnabled());

        // Picking the first book slot of item 3 selects lexicon 3. Confirming saves it on the
        // server, sets the current lexicon and posts the switch event.
        row(activity.rvBooks, 3).findViewById(R.id.layout_book1_container).performClick();
        activity.tvRight.performClick();
        TestApp.await(activity::isFinishing);
        assertEquals(3, serverLexicon());
        assertEquals(3, AppState.LexiconState.currentLexicon.getId());
        assertEquals(3, switched.getLexicon().getId());
    }

    @Test
    public void theLibraryHandsOverToTheListOfCategories() {
        // This screen only forwards to ChooseJapanLexiconActivity and finishes itself.
        ChooseLexiconActivity activity = Robolectric.buildActivity(ChooseLexiconActivity.class).setup().get();
        assertEquals(ChooseJapanLexiconActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void studySwitchesAndResetZeroesTheProgress() {
        ChooseJapanLexiconActivity activity = Robolectric.buildActivity(ChooseJapanLexiconActivity.class).setup().get();
        // The fixture gives five adapter items under two tabs.
        TestApp.await(() -> activity.adapter.getItemCount() == 5);
        assertEquals(2, ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildCount());

        // The study button on item 2 switches to lexicon 2, and the change shows on the server, in
        // AppState, in the posted event and in a toast.
        row(activity.recyclerView, 2).findViewById(R.id.button_lean_to_know).performClick();
        TestApp.await(() -> AppState.LexiconState.currentLexicon != null);
        assertEquals(2, AppState.LexiconState.currentLexicon.getId());
        assertEquals(2, serverLexicon());
        assertEquals(2, switched.getLexicon().getId());
        assertEquals("词库切换成功，快开始背词吧~", ShadowToast.getTextOfLatestToast());

        // Item 1 is lexicon 1, whose server progress is kept under the key "1".
        LexiconInfoBean.DataBean.LexiconListBean first = (LexiconInfoBean.DataBean.LexiconListBean) activity.adapter.getItem(1);
        row(activity.recyclerView, 1).findViewById(R.id.tv_reset).performClick();
        // Reset zeroes the learning count on the bean at once. The server then clears learned
        // words and errors but keeps the five collected words.
        assertEquals(0, first.getUserLexiconInfo().getLearningCount());
        JsonObject progress = server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001").getAsJsonObject("1");
        TestApp.await(() -> progress.getAsJsonArray("learned").size() == 0);
        assertEquals(0, progress.getAsJsonArray("errors").size());
        assertEquals(5, progress.getAsJsonArray("collected").size());
    }

    @Test
    public void aTabTapScrollsToItsTitleAndTheTabsFollowTheScroll() {
        // Adds a third category with lexicon ids 4 to 11. The list grows from 5 to 14 items (one
        // title and eight books), which is enough for it to scroll.
        JsonObject more = new JsonObject();
        more.addProperty("id", 3);
        more.addProperty("title", "日语词汇拓展");
        JsonArray lexicons = new JsonArray();
        for (int id = 4; id < 12; id++) {
            JsonObject lexicon = new JsonObject();
            lexicon.addProperty("id", id);
            lexicon.addProperty("name", "拓展词库" + id);
            lexicon.add("modes", new JsonArray());
            lexicons.add(lexicon);
        }
        more.add("lexiconList", lexicons);
        server.store.area("lexicon").getAsJsonArray("categories").add(more);
        ChooseJapanLexiconActivity activity = Robolectric.buildActivity(ChooseJapanLexiconActivity.class).setup().get();
        TestApp.await(() -> activity.adapter.getItemCount() == 14);
        LinearLayoutManager manager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();

        row(activity.recyclerView, 0);
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Tapping the third tab scrolls so that the new category's title, at position 5, is the
        // first visible row.
        row(activity.recyclerView, 5);
        assertEquals(5, manager.findFirstVisibleItemPosition());

        // Scrolling the list to position 3, the second category's title, moves the selected tab to
        // index 1.
        activity.recyclerView.scrollToPosition(3);
        row(activity.recyclerView, 3);
        assertEquals(1, activity.tabLayout.getCurrentTab());
    }
}
