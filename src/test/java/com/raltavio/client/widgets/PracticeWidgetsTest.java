/*
 * Places PracticeWordView and WordDetailView in a bare MvpBaseActivity host, binds them to
 * Gson-parsed JSON and clicks through them as a user would. Each page's callback appends a short
 * word to reports, so the joined list shows in order what the page reported on each submit. Option
 * states are read through getIsRight. 1 marks the chosen right option, 2 a chosen wrong one, 3 the
 * chosen unsure option, 4 the right option revealed and 0 an untouched option.
 */
package com.raltavio.client.widgets;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.google.gson.Gson;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.widgets.practiceview.PracticeWordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the practice pages rest on: grading a choice or a typed answer and what the page
 * reports, and the word card's binding.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeWidgetsTest {
    /**
     * A word with two examples, the second lacking a chinese line. isCollection starts at 1, so
     * one toggle clears it.
     */
    private static final String WORD = "{\"id\":7,\"word\":\"猫\",\"pseudonym\":\"ねこ\",\"wordType\":\"名\","
            + "\"romaji\":\"neko\",\"translation\":\"cat\",\"isCollection\":1,"
            + "\"exampleList\":[{\"english\":\"猫が好き。\",\"chinese\":\"喜欢猫。\"},{\"english\":\"黒い猫\"}]}";

    private MvpBaseActivity activity;
    /**
     * Filled by the callback set up in page(); JUnit makes a new instance per test, so it starts
     * empty each time.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * Empty concrete subclass so Robolectric has an activity to host the views.
     */
    public static class Host extends MvpBaseActivity {
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void rightChoiceIsMarkedAndReportedAsAnswered() {
        // result holds the id of the right option, 12, not its position.
        PracticeWordView page = page(1, "{\"type\":1,\"theme\":\"cat\",\"result\":\"12\",\"word\":" + WORD
                + ",\"selects\":[{\"id\":11,\"content\":\"犬\"},{\"id\":12,\"content\":\"猫\"}]}");
        // the page adds the "unsure" option to every choice question but the audio one
        assertEquals(3, page.optionAdapter.getData().size());

        tapOption(page, 1);
        // The tapped right option, position 1, is marked 1 and the result layout appears.
        assertEquals(1, page.optionAdapter.getItem(1).getIsRight());
        assertEquals(View.VISIBLE, page.resultLayout.getVisibility());

        tapOption(page, 0); // graded: later taps change nothing
        assertEquals(0, page.optionAdapter.getItem(0).getIsRight());

        // Submit reports the graded outcome: a right choice calls onWordAnswered with the word id,
        // 7.
        page.submitButton.performClick();
        assertEquals("answered 7", String.join(",", reports));
    }

    @Test
    public void wrongChoiceRevealsTheRightOneAndAsksForARetry() {
        PracticeWordView page = page(2, "{\"type\":2,\"theme\":\"cat\",\"result\":\"12\",\"word\":" + WORD
                + ",\"selects\":[{\"id\":11,\"content\":\"犬\"},{\"id\":12,\"content\":\"猫\"}]}");

        tapOption(page, 0);
        // Tapping the wrong option marks it 2 and reveals the right one as 4.
        assertEquals(2, page.optionAdapter.getItem(0).getIsRight());
        assertEquals(4, page.optionAdapter.getItem(1).getIsRight());

        page.submitButton.performClick();
        // After a wrong choice, submit asks for a retry.
        assertEquals("retry", String.join(",", reports));
    }

    @Test
    public void unsureChoiceAsksForTheAnswer() {
        PracticeWordView page = page(3, "{\"type\":3,\"theme\":\"cat\",\"result\":\"12\",\"word\":" + WORD
                + ",\"selects\":[{\"id\":11,\"content\":\"犬\"},{\"id\":12,\"content\":\"猫\"}]}");

        // Position 2 is the unsure option the page added after the two given ones.
        tapOption(page, 2);
        assertEquals(3, page.optionAdapter.getItem(2).getIsRight());
        assertEquals(4, page.optionAdapter.getItem(1).getIsRight());

        page.submitButton.performClick();
        assertEquals("reveal", String.join(",", reports));
    }

    @Test
    public void typedAnswerIsGradedWithoutSpacesAndPunctuation() {
        // The expected answer holds a space and a full stop, yet plain ねこ is graded right, so the
        // comparison ignores both.
        PracticeWordView page = page(5, "{\"type\":5,\"theme\":\"cat\",\"result\":\"ね こ.\",\"word\":" + WORD + "}");

        page.answerInput.setText("ねこ");
        // primaryNextButton grades what was typed and submit reports the outcome; this is done
        // once per attempt.
        page.primaryNextButton.performClick();
        page.submitButton.performClick();

        page.answerInput.setText("いぬ");
        page.primaryNextButton.performClick();
        page.submitButton.performClick();

        // "don't know" reveals the answer whatever was typed
        page.answerInput.setText("ねこ");
        page.secondaryNextButton.performClick();
        page.submitButton.performClick();
        assertEquals("answered 7,retry,reveal", String.join(",", reports));
    }

    @Test
    public void wordCardShowsTheWordAndNumbersItsExamples() {
        // The card is put on screen before binding; binding twice must still leave exactly 2
        // example rows.
        WordDetailView card = new WordDetailView(activity);
        activity.setContentView(card);
        DetailWordBean.DataBean word = new Gson().fromJson(WORD, DetailWordBean.DataBean.class);
        card.setInfo(word);
        card.setInfo(word); // a practice page binds its word again
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("猫", card.wordView.getText().toString());
        // Pseudonym and word type share one line with a space between them, and romaji carries a
        // trailing space.
        assertEquals("ねこ 名", card.pseudonymView.getText().toString());
        assertEquals("neko ", card.romajiView.getText().toString());
        assertEquals("cat", card.translationView.getText().toString());
        // originalContainer stays hidden for this word.
        assertEquals(View.GONE, card.originalContainer.getVisibility());
        assertEquals(2, card.exampleList.getChildCount());
        TextView second = card.exampleList.getChildAt(1).findViewById(R.id.wordExampleListItemText);
        // Examples are numbered from 1, with a dot before the text.
        assertEquals("2.黒い猫", second.getText().toString());

        // Toggling from collected returns false and sets the stored flag to 0.
        assertFalse(card.toggleCollection());
        assertEquals(0, card.getmWordData().getIsCollection());
    }

    /** A practice page of that type, on screen, showing the question. */
    private PracticeWordView page(int type, String question) {
        // Every test passes the same type here as in the question JSON.
        PracticeWordView page = new PracticeWordView(activity, type);
        page.setmActivity(activity);
        page.setCallback(new PracticeWordView.PracticeWordCallback() {
            @Override
            public void onRetry() {
                reports.add("retry");
            }

            @Override
            public void onRevealAnswer() {
                reports.add("reveal");
            }

            @Override
            public void onWordAnswered(int wordId, int practiceType) {
                reports.add("answered " + wordId);
            }

            // Callbacks these tests do not exercise are left empty.
            @Override
            public void loadWordDetail(int wordId, WordDetailView detailsView) {
            }

            @Override
            public void onCollectToggle() {
            }

            @Override
            public void onDeleteWord() {
            }
        });
        // The page goes on screen before setInfo so its option list is laid out and can bind rows;
        // idling then runs the work binding queued.
        activity.setContentView(page);
        page.setInfo(new Gson().fromJson(question, PracticeListBean.DataBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The row is looked up without any extra layout, relying on the page already being on screen;
     * a position with no bound row has a null holder and would throw.
     */
    private static void tapOption(PracticeWordView page, int position) {
        RecyclerView list = page.optionList;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
