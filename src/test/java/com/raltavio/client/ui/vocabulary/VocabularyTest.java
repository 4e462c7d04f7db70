/*
 * Tests the vocabulary test flow under Robolectric against the AppServer store. The home screen
 * charts past scores and starts a test, the question screen scores answers and saves a record, and
 * the result screen shows the level, saves and shares the card, and logs the QR tap. Unlike the
 * study tests, setUp only logs u1001 in without saving user info. tearDown clears the static
 * current lexicon, because one test sets it.
 */
package com.raltavio.client.ui.vocabulary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.utils.DateFormatUtils;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.module.vocabulary.VocabularyTestBean.DataBean.DataBeanSub.DataBeanOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import appserver.AppServer;
import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
    }

    @After
    public void tearDown() {
        AppState.LexiconState.currentLexicon = null;
    }

    /**
     * Reads the u1001 list of saved test records live from the store.
     */
    private JsonArray records() {
        return server.store.area("vocabulary").getAsJsonObject("records").getAsJsonArray("u1001");
    }

    private static void clickRow(RecyclerView list, int position) {
        // Exact 1080 by 1920 measuring and layout give every option row a view holder; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void historyIsChartedOldestFirstOnEveryResume() {
        ActivityController<VocabularyTestHomeActivity> controller =
                Robolectric.buildActivity(VocabularyTestHomeActivity.class).setup();
        VocabularyTestHomeActivity activity = controller.get();
        // The chart data arrives asynchronously: two stored records give entries 400 then 1300,
        // oldest first, and x label 0 is the oldest record's time formatted as MM.dd.
        TestApp.await(() -> activity.lineChart.getData() != null);
        List<Entry> entries = activity.lineChart.getData().getDataSets().get(0).getEntries();
        assertEquals(400f, entries.get(0).getY(), 0f);
        assertEquals(1300f, entries.get(1).getY(), 0f);
        assertEquals(DateFormatUtils.date2Str(1714521600000L, "MM.dd"), activity.lineChart.getXAxis().getFormattedLabel(0));
        assertEquals(View.GONE, activity.emptyImage.getVisibility());
        activity.lineChart.layout(0, 0, 600, 400);
        // Drawing into a bitmap runs the chart's renderer and axis formatter over the data; this
        // step only needs to finish without throwing.
        activity.lineChart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.start_test).performClick();
        assertEquals(VocabularyTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Replacing the records with an empty array and cycling pause and resume shows that the
        // chart reloads on resume and gives way to the empty image.
        server.store.area("vocabulary").getAsJsonObject("records").add("u1001", new JsonArray());
        controller.pause().resume();
        TestApp.await(() -> activity.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.lineChart.getVisibility());
    }

    @Test
    public void startingTheTestNeedsALogin() {
        // With the static token cleared, the start button opens BaseApplication.LOGIN_ACTIVITY
        // instead of the test.
        BaseApplication.token = null;
        VocabularyTestHomeActivity activity = Robolectric.buildActivity(VocabularyTestHomeActivity.class).setup().get();
        activity.findViewById(R.id.start_test).performClick();
        assertEquals(BaseApplication.LOGIN_ACTIVITY,
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takingTheTestScoresOneAnswerPerQuestionAndSavesTheRecord() {
        VocabularyTestActivity activity = Robolectric.buildActivity(VocabularyTestActivity.class).setup().get();
        TestApp.await(() -> activity.adapter.getItemCount() > 0);
        assertEquals("8题", activity.tvQuestionsCount.getText().toString());
        // For each of the 8 questions the last option is 不认识, and the right option is the first
        // one with isAnswer 1.
        for (int q = 0; q < 8; q++) {
            assertEquals(q + 1, activity.currentPosition);
            List<DataBeanOption> options = activity.adapter.getData();
            assertEquals("不认识", options.get(options.size() - 1).getText());
            int right = 0;
            while (options.get(right).getIsAnswer() != 1) {
                right++;
            }
            // Question 1 is tapped right twice, the rest 不认识 and then right; with these taps the
            // finish screen still gets a score of 100.
            clickRow(activity.rvOptions, q == 0 ? right : options.size() - 1);
            clickRow(activity.rvOptions, right);
            // Idling the main looper for a second runs the delayed step, after which
            // currentPosition has moved to the next question.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VocabularyTestFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, next.getIntExtra("scores", -1));
        // Three records where the chart showed two means one record was added, placed first and
        // holding score 100.
        assertEquals(3, records().size());
        assertEquals(100, records().get(0).getAsJsonObject().get("scores").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTestWithoutQuestionsToastsAndCloses() {
        // Pointing u1001 at lexicon 99, which the store has no questions for, makes the screen
        // toast and finish.
        server.store.users().getAsJsonObject("u1001").getAsJsonObject("lexicon").addProperty("id", 99);
        VocabularyTestActivity activity = Robolectric.buildActivity(VocabularyTestActivity.class).setup().get();
        TestApp.await(activity::isFinishing);
        assertEquals("接口没有获取到数据，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultShowsTheLevelSavesSharesAndRecordsTheQrTap() {
        // The current lexicon is set from JSON so tvName has a name to show; score 1500 picks the
        // level text and the drawable checked below.
        AppState.LexiconState.currentLexicon = new Gson().fromJson("{\"id\":1,\"name\":\"标准日本语初级上\"}",
                LexiconInfoBean.DataBean.LexiconListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VocabularyTestFinishActivity.class)
                .putExtra("scores", 1500);
        VocabularyTestFinishActivity activity = Robolectric.buildActivity(VocabularyTestFinishActivity.class, intent).setup().get();
        assertEquals("1500", activity.tvScores.getText().toString());
        assertEquals("topik2", activity.tvLevel.getText().toString());
        assertEquals(R.drawable.ic_level_crab, shadowOf(activity.ivVocabularyQuantity.getDrawable()).getCreatedFromResId());
        assertEquals("标准日本语初级上", activity.tvName.getText().toString());

        // The tv_share_to_qq_zone button saves the card through MediaStore, as its first insert
        // into the external images URI shows; the WeChat friends button only toasts because the
        // app is not installed.
        activity.findViewById(R.id.tv_share_to_qq_zone).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        activity.findViewById(R.id.tv_share_to_wechat_friends).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());

        // Tapping the QR image posts one event to the server, carrying the page name and uid
        // u1001.
        activity.findViewById(R.id.riv_qrcode).performClick();
        JsonArray events = server.store.area("vocabulary").getAsJsonArray("events");
        TestApp.await(() -> events.size() == 1);
        JsonObject event = events.get(0).getAsJsonObject();
        assertEquals("词汇量测试完成页面", event.get("page").getAsString());
        assertEquals("u1001", event.get("uid").getAsString());
    }
}
