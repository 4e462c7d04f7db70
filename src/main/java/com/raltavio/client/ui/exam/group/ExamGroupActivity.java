/*
 * Shows one exam group: its cover, name and user count from the "data" extra, plus a four-column
 * grid of its exam details that the user picks from to open a practice session. initView binds the
 * views, then initData reads the extras, wires the clicks and fills the grid, so initData depends
 * on the views already being assigned. The selectedDetailId field is shared by the grid click, the
 * practice button and updateButtonState. That state decides whether the button offers starting or
 * continuing the chosen exam.
 */
package com.raltavio.client.ui.exam.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import unnamed.ExamDetailAdapter;
import unnamed.ExamGroupPresenter;
import unnamed.ExamGroupView;
import unnamed.ImageLoader4;

public class ExamGroupActivity extends BaseActivity<ExamGroupPresenter> implements ExamGroupView {

    public ImageView backButton;
    public TextView titleText;
    public TextView headerText;
    public ImageView iconView;
    public TextView countIconText;
    public RecyclerView detailList;
    public ExamDetailAdapter adapter;
    public RoundedImageView coverImage;
    public TextView examNameText;
    public TextView userCountText;
    public TextView practiceButton;
    /**
     * Taken from the "id" intent extra, or 0 when the extra is absent; only sent to the presenter.
     */
    public int examId;
    public ExamListBean.DataBean examData;
    /**
     * Id of the exam detail the practice button will open; it stays 0 until a detail is chosen.
     */
    public int selectedDetailId;

    private void initDetailList() {
        detailList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ExamDetailAdapter(new ArrayList<>());
        detailList.setAdapter(adapter);
        // A tap selects the item, refreshes the button for the new id, then opens practice for it
        // right away.
        adapter.setOnItemClickListener((helper, view, position) -> {
            adapter.setSelectedPosition(position);
            selectedDetailId = adapter.getItem(position).getId();
            updateButtonState();
            ExamPracticeActivity.startExamById(getActivity(), selectedDetailId);
        });
        adapter.setNewData(examData.getExamDetail());
        // With details [id 12, id 15] the first one, 12, is preselected and the button shows; with
        // none the button is hidden and the id stays as it was.
        if (ArrayListUtil.isNotEmpty(examData.getExamDetail())) {
            selectedDetailId = examData.getExamDetail().get(0).getId();
            practiceButton.setVisibility(View.VISIBLE);
        } else {
            practiceButton.setVisibility(View.GONE);
        }
        // Runs after the preselection so the label matches the chosen id.
        updateButtonState();
    }

    @Override
    public void loadData() {
        presenter.requestExamGroup(examId);
    }

    @Override
    public void initData() {
        examId = getIntent().getIntExtra("id", 0);
        examData = (ExamListBean.DataBean) getIntent().getSerializableExtra("data");
        initListener();
        initDetailList();
        ImageLoader4.with(this.getActivity()).loadRoundImage(coverImage, examData.getImageUrl(), DensityUtil.dip2px(this.getActivity(), 5f));
        examNameText.setText(examData.getExamName());
        // For example, 35 users gives "35人做过".
        userCountText.setText(String.format("%d人做过", examData.getExamUserNum()));
    }

    @Override
    public void initView() {
        backButton = this.findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        headerText = this.findViewById(R.id.tv_exam_number);
        iconView = (ImageView) this.findViewById(R.id.iv_exam_icon);
        countIconText = this.findViewById(R.id.tv_exam_count_icon);
        coverImage = findViewById(R.id.riv_cover_image);
        examNameText = findViewById(R.id.tv_exam_name);
        userCountText = findViewById(R.id.tv_user_count);
        practiceButton = findViewById(R.id.tv_practice_button);
        detailList = findViewById(R.id.rv_exam_detail_list);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onBackClick);
        practiceButton.setOnClickListener(this::onPracticeClick);
    }

    // Saved answers for the selected exam mean the practice can be continued
    public final void updateButtonState() {
        // Saved answers are stored per detail id, for example under "examUserData12", with an
        // empty string as the default when none exist.
        Object data = SharedPreferenceUtil.get(getActivity(), "examUserData" + selectedDetailId, "");
        // No saved answers gives the general background and the start label; otherwise the error
        // background and the continue label.
        if (TextUtils.isEmpty((String) data)) {
            practiceButton.setBackgroundResource(R.drawable.button_general);
            practiceButton.setText("开始练习");
        } else {
            practiceButton.setBackgroundResource(R.drawable.button_error);
            practiceButton.setText("继续练习");
        }
    }

    @Override
    public ExamGroupPresenter createPresenter() {
        return new ExamGroupPresenter(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_group;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPracticeClick(View view) {
        // Opens whichever detail is currently selected, which is the first one unless the grid was
        // tapped.
        ExamPracticeActivity.startExamById(getActivity(), selectedDetailId);
    }
}
