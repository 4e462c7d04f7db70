package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.module.UploadExamBody;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamQuestionListBean.DataBean.QuestionListBean;
import com.raltavio.client.utils.MyMediaPlayerUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the practice screen: a question and one of its sub-questions at a time. Answers go
 * into the session's entries (AppState.Store.subjectivityMap); choices are answered by letter,
 * written answers (codes 7 and 8) are their blanks joined by " && ". A finished exam (-5) and a
 * practice (-7, -8) once answered show the right answer.
 */
public class ExamQuestionFragment extends Fragment {
    private int page;
    private QuestionListBean question;
    private int index;
    private TextView subTitleText;
    private TextView rightAnswerText;
    private LinearLayout optionLayout;

    public static ExamQuestionFragment newInstance(int page, QuestionListBean question) {
        ExamQuestionFragment fragment = new ExamQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("question", GsonUtil.toJson(question));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_question, container, false);
        page = requireArguments().getInt("page");
        question = GsonUtil.fromJson(requireArguments().getString("question"), QuestionListBean.class);
        ((TextView) view.findViewById(R.id.tv_category)).setText(question.getCategoryName());
        ((TextView) view.findViewById(R.id.tv_stem)).setText(question.getTitle());
        if (!TextUtils.isEmpty(question.getAudio())) {
            View audio = view.findViewById(R.id.iv_audio);
            audio.setVisibility(View.VISIBLE);
            audio.setOnClickListener(v -> MyMediaPlayerUtil.getInstance().PlayAudio(question.getAudio()));
        }
        subTitleText = view.findViewById(R.id.tv_sub_title);
        rightAnswerText = view.findViewById(R.id.tv_right_answer);
        optionLayout = view.findViewById(R.id.ll_options);
        showSubTitle();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Only the page being shown is resumed. */
    @Override
    public void onResume() {
        super.onResume();
        announce();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(PageChangeEvent event) {
        if (event.getPage() != page) {
            return;
        }
        int type = event.getType();
        if (type == -2 || type == -3) {
            int next = index + (type == -2 ? -1 : 1);
            if (next < 0 || next > lastIndex()) {
                // past this question's ends: on to the neighbouring page
                ViewPager pager = pager();
                if (pager != null) {
                    pager.setCurrentItem(page + next - index, true);
                }
                return;
            }
            index = next;
        } else if (type == -1) {
            index = lastIndex();
        } else if (type <= lastIndex()) {
            index = type;
        }
        showSubTitle();
        announce();
    }

    /** Tells the practice screen the sub-question showing and whether it is the paper's last. */
    private void announce() {
        ViewPager pager = pager();
        boolean last = index == lastIndex() && pager != null && page == pager.getAdapter().getCount() - 1;
        EventBus.getDefault().post(new ChangeDragEvent(last));
        EventBus.getDefault().post(new ChangeExamIndexEvent(index));
        EventBus.getDefault().post(new CurrentQuestionEvent(current().getId()));
    }

    private ViewPager pager() {
        View view = getView();
        return view != null && view.getParent() instanceof ViewPager ? (ViewPager) view.getParent() : null;
    }

    private int lastIndex() {
        return question.getSubTitles().size() - 1;
    }

    private QuestionListBean.SubTitlesBean current() {
        return question.getSubTitles().get(index);
    }

    private void showSubTitle() {
        QuestionListBean.SubTitlesBean sub = current();
        subTitleText.setText(sub.getOrderId() + ". " + (sub.getTitle() == null ? "" : sub.getTitle()));
        UploadExamBody.SubjectivitysBean entry = AppState.Store.subjectivityMap == null ? null
                : AppState.Store.subjectivityMap.get(sub.getId());
        String uAnswer = entry != null ? entry.getUanswer() : sub.getUanswer();
        int state = AppState.Store.state;
        boolean reveal = state == -5 || (state == -7 || state == -8) && !TextUtils.isEmpty(uAnswer);
        optionLayout.removeAllViews();
        if (question.getQuestionCode() == 7 || question.getQuestionCode() == 8) {
            showBlanks(entry, uAnswer, state == -5);
            reveal = false;
        } else {
            showOptions(sub, entry, uAnswer, reveal);
        }
        rightAnswerText.setVisibility(reveal ? View.VISIBLE : View.GONE);
        rightAnswerText.setText("正确答案：" + sub.getAnswer());
    }

    private void showOptions(QuestionListBean.SubTitlesBean sub, UploadExamBody.SubjectivitysBean entry,
                             String uAnswer, boolean reveal) {
        List<String> options = sub.getOptions() == null ? new ArrayList<>() : sub.getOptions();
        for (int i = 0; i < options.size(); i++) {
            String letter = String.valueOf((char) ('A' + i));
            View row = getLayoutInflater().inflate(R.layout.item_practice_option, optionLayout, false);
            ((TextView) row.findViewById(R.id.optionText)).setText(letter + ". " + options.get(i));
            int background = R.drawable.option_bg_normal;
            if (reveal && letter.equals(sub.getAnswer())) {
                background = R.drawable.option_bg_right;
            } else if (letter.equals(uAnswer)) {
                background = reveal ? R.drawable.option_bg_wrong : R.drawable.option_bg_selected;
            }
            row.setBackgroundResource(background);
            if (!reveal && entry != null) {
                row.setOnClickListener(v -> answer(entry, letter, !letter.equals(sub.getAnswer())));
            }
            optionLayout.addView(row);
        }
    }

    private void showBlanks(UploadExamBody.SubjectivitysBean entry, String uAnswer, boolean readOnly) {
        List<EditText> blanks = new ArrayList<>();
        for (String blank : (uAnswer == null ? "" : uAnswer).split(" && ", -1)) {
            EditText edit = new EditText(getContext());
            edit.setText(blank);
            edit.setEnabled(!readOnly && entry != null);
            blanks.add(edit);
            optionLayout.addView(edit);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> texts = new ArrayList<>();
                for (EditText edit : blanks) {
                    texts.add(edit.getText().toString());
                }
                entry.setUanswer(TextUtils.join(" && ", texts));
                entry.setIsAnswer(1);
                EventBus.getDefault().post(new SaveUserDataEvent(false));
            }
        };
        for (EditText edit : blanks) {
            edit.addTextChangedListener(watcher);
        }
    }

    /** Records the answer; wrong tells an error practice to record it as wrong again. */
    private void answer(UploadExamBody.SubjectivitysBean entry, String letter, boolean wrong) {
        entry.setUanswer(letter);
        entry.setIsAnswer(1);
        EventBus.getDefault().post(new SaveUserDataEvent(wrong));
        showSubTitle();
    }
}
