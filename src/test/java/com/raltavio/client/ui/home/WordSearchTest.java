/*
 * Robolectric tests drive word search from the result list to the word detail against the TestApp
 * server, with u1001 logged in. Typing into the search input starts a lookup whose results arrive
 * asynchronously, so tests wait on the adapter's count. row lays out the list so a result row
 * exists to click; the intent it starts is then used to build the detail screen. playing registers
 * a one-second source for the word's audio URL, clicks the button and checks that the shared
 * player is playing.
 */
package com.raltavio.client.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.client.TestApp;
import com.raltavio.client.utils.MyMediaPlayerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView makes view holders only after measure and layout, so a fixed 480 by 800
        // pass is run; without it the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void playing(String url, View button) {
        // Media info is registered for this exact URL so the shadow player can prepare it; idling
        // the looper then runs the posted start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyMediaPlayerUtil.getInstance().isPlaying());
    }

    @Test
    public void aChineseSearchOpensTheWordAndItsAudioPlays() {
        SearchWordListActivity list = Robolectric.buildActivity(SearchWordListActivity.class).setup().get();
        list.searchInput.setText("老");
        TestApp.await(() -> list.wordAdapter.getItemCount() == 1);
        assertEquals("老师", list.wordAdapter.getItem(0).getWord());

        row(list.resultList, 0).performClick();
        TestApp.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchWordActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a word also records it in the user's search history on the server.
        assertEquals("[\"老师\"]", server.store.area("lexicon").getAsJsonObject("searches").get("u1001").toString());

        SearchWordActivity detail = Robolectric.buildActivity(SearchWordActivity.class, opened).setup().get();
        assertEquals("先生", detail.wordDetailView.wordView.getText().toString());
        // The audio URL is built from the server's base URL and the word's id, 102.
        playing(server.baseUrl() + "audio/102.wav", detail.wordDetailView.audioButton);
    }

    @Test
    public void aReadingIsLookedUpInTheChosenLanguage() {
        SearchWordListActivity list = Robolectric.buildActivity(SearchWordListActivity.class).setup().get();
        // Selecting type 1 changes the lookup language and its padded label; the reading せんせい then
        // finds 先生.
        list.onSearchTypeSelected(1);
        assertEquals("   韩 ", list.searchTypeText.getText().toString());
        list.searchInput.setText("せんせい");
        TestApp.await(() -> list.wordAdapter.getItemCount() == 1);
        row(list.resultList, 0).performClick();
        TestApp.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        SearchWordActivity detail = Robolectric.buildActivity(SearchWordActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("先生", detail.wordDetailView.wordView.getText().toString());
    }
}
