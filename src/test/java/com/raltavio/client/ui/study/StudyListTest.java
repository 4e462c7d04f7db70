/*
 * Drives the study list screens under Robolectric against the in-process AppServer. The entry list
 * hands off to the unit list, and a lesson row there opens that lesson's word groups. A group tap
 * then either toasts, shows a lock popup, starts word study or resumes a saved practice. Every
 * test first signs the same user in through signIn, which StudyScreensTest and StudyWordTest reuse
 * too, so the server data and the locally stored user info agree before any screen is built.
 */
package com.raltavio.client.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.practice.PracticeWordUnitActivity;
import com.raltavio.client.ui.study.studylist.StudyListActivity;
import com.raltavio.client.ui.study.studylist.StudyListJapanActivity;
import com.raltavio.client.ui.study.studylist.StudyWordGroupActivity;
import com.raltavio.client.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Units, lessons and the word groups of a lesson. */
@RunWith(RobolectricTestRunner.class)
public class StudyListTest {
    /**
     * Tests edit server.store directly to change what the next request to the fake backend
     * returns.
     */
    private AppServer server;

    /** Signs u1001 in as the login screens leave the app: token and user info. */
    static AppServer signIn() {
        AppServer server = TestApp.server();
        TestApp.login("u1001");
        // The stored u1001 record is parsed into a UserDetailBean.DataBean and saved, so screens
        // reading UserInfoUtils see the same user the server answers for.
        UserInfoUtils.saveUserInfos(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(server.store.users().get("u1001"), UserDetailBean.DataBean.class));
        return server;
    }

    /** The next screen the activity starts, once it has. */
    static Intent awaitStarted(Activity activity) {
        // A one-slot array lets the lambda hand the found intent back, since a lambda may only
        // capture effectively final locals; getNextStartedActivity consumes the intent, so the
        // value it returned must be kept rather than asked for again.
        Intent[] started = new Intent[1];
        TestApp.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Before
    public void setUp() {
        server = signIn();
    }

    @Test
    public void unitsAndLessonsOpenTheGroups() {
        // The plain list screen starts the Japanese unit list during setup, so the hand-off is
        // checked without any click.
        StudyListActivity list = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        assertEquals(StudyListJapanActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        StudyListJapanActivity activity = Robolectric.buildActivity(StudyListJapanActivity.class).setup().get();
        // Units load asynchronously; the store starts with two units, and the first one's name is
        // checked next.
        TestApp.await(() -> activity.adapter.getItemCount() == 2);
        assertEquals("第一单元 初次见面", activity.adapter.getItem(0).getName());
        // Robolectric does not lay views out on its own, so measuring and laying out the
        // RecyclerView is what creates the row views read below.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 1600);
        LinearLayout lessons = activity.recyclerView.getChildAt(0).findViewById(R.id.lessonList);
        TextView lesson = (TextView) lessons.getChildAt(0);
        // The lesson row's text is compared whole, including the trailing figures, so any change
        // to its format fails here.
        assertEquals("第1課 李さんは中国人です  5/5", lesson.getText().toString());

        lesson.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyWordGroupActivity.class.getName(), next.getComponent().getClassName());
        // Lesson id 11 is also the lesson that groups(11) opens in the next test.
        assertEquals(11, next.getIntExtra("lessonId", 0));

        // pull to refresh reloads what the server has now
        server.store.area("study").getAsJsonArray("units").remove(1);
        StudyListJapanActivity.requestRefresh(activity);
        // Dropping the second unit from the store before the refresh is what makes the count fall
        // from two to one.
        TestApp.await(() -> activity.adapter.getItemCount() == 1);
    }

    /**
     * Builds the group screen for the lessonId extra and waits for both groups of that lesson; the
     * tests pass 11 and 12.
     */
    private StudyWordGroupActivity groups(int lessonId) {
        StudyWordGroupActivity activity = Robolectric.buildActivity(StudyWordGroupActivity.class,
                new Intent().putExtra("lessonId", lessonId)).setup().get();
        TestApp.await(() -> activity.adapter.getData().size() == 2);
        return activity;
    }

    @Test
    public void masteredGroupToastsAndLockedGroupShowsTheLock() {
        StudyWordGroupActivity lesson1 = groups(11);
        // Position 1 of lesson 11 is the fully mastered group, so the click only toasts; null is
        // passed for the view argument.
        lesson1.onGroupClicked(lesson1.adapter, null, 1);
        assertEquals("该组您已经全部掌握了，可以选择去复习或者学习其他组吧", ShadowToast.getTextOfLatestToast());

        StudyWordGroupActivity lesson2 = groups(12);
        // The same position in lesson 12 is locked: a popup window shows and, as the last assert
        // checks, no screen is started.
        lesson2.onGroupClicked(lesson2.adapter, null, 1);
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(null, shadowOf(lesson2).getNextStartedActivity());
    }

    @Test
    public void groupStartsStudyOrResumesSavedPractice() {
        StudyWordGroupActivity activity = groups(12);
        // With nothing saved, group 0 of lesson 12 opens word study with GroupId 121.
        activity.onGroupClicked(activity.adapter, null, 0);
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyWordDetailActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(121, study.getIntExtra("GroupId", 0));

        // The key joins prefix, user id and group id, giving LastPracticeDatau1001121; once a
        // value is stored under it, the same click resumes practice and passes the group id as
        // isReview.
        SharedPreferenceUtil.put(activity, "LastPracticeData" + "u1001" + 121, "[{}]");
        activity.onGroupClicked(activity.adapter, null, 0);
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeWordUnitActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(121, practice.getIntExtra("isReview", 0));
    }
}
