package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raltavio.client.module.exam.ExamQuestionListBean;

import java.util.ArrayList;

/**
 * One question page per question; the list may grow (later practice pages).
 */
public class ExamPagerAdapter2 extends FragmentStatePagerAdapter {
    private final ArrayList<ExamQuestionListBean.DataBean.QuestionListBean> questions;

    public ExamPagerAdapter2(FragmentManager fm, ArrayList<ExamQuestionListBean.DataBean.QuestionListBean> questions) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        return ExamQuestionFragment.newInstance(position, questions.get(position));
    }

    @Override
    public int getCount() {
        return questions.size();
    }
}
