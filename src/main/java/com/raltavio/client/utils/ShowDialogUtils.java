/*
 * Builds and shows the app's dialogs and opens the image preview screen, all through static
 * methods that keep no state between calls. showChooseLexicon flattens a LexiconInfoBean into list
 * rows, one title row per category followed by rows of up to three word books. A tap writes the
 * chosen book into a global AppState field, posts an event carrying it and closes the dialog. The
 * two exam dialogs are centred, sized in dp and start ExamPracticeActivity with the given exam id
 * when the start view is tapped.
 */
package com.raltavio.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;
import com.raltavio.client.ui.ninegrid.ImageInfo;
import com.raltavio.client.ui.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.ChangeLexiconEvent;
import unnamed.EditCollectLexiconEvent;
import unnamed.EventBusHelper;
import unnamed.LexiconChooseAdapter;
import unnamed.MessageView;

/**
 * @desc ： 用于展示弹框
 */

public class ShowDialogUtils {
    private static String TAG = "ShowDialogUtils";


    /**
     * Shows the word-book picker as a full-screen bottom dialog. A pick sets
     * AppState.LexiconState.collectLexicon when isCollect is true, otherwise the radio's
     * AppState.RadioState.radioLexicon, then posts the matching event.
     */
    public static void showChooseLexicon(MvpBaseActivity activity, LexiconInfoBean data, boolean isCollect) {
        // The dialog is full-screen and bottom-anchored; the cancel view and the title view both
        // only dismiss it.
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = View.inflate(activity, R.layout.dialog_lexicon_choose_layout, null);
        RecyclerView choiceWordBankRv = contentView.findViewById(R.id.rv_choice_word_bank);
        View mCancelDialog = contentView.findViewById(R.id.cancel_dialog);
        View mTvTitle = contentView.findViewById(R.id.tv_title);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Clears the decor view's default padding so the MATCH_PARENT width and height reach the
        // window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        // The dialog is shown before its rows are built, so the list fills in afterwards through
        // the adapter.
        dialog.show();
        mCancelDialog.setOnClickListener(v -> dialog.dismiss());
        mTvTitle.setOnClickListener(v -> dialog.dismiss());
        // Each category adds a title row built from its id, title and icon, then its word books in
        // rows of three.
        List<LineLexiconData> lineLexiconData = new ArrayList<>();
        for (int i = 0; i < data.getData().size(); i++) {//里面的是游标，外面的是第几个
            LexiconInfoBean.DataBean dataBean1 = data.getData().get(i);
            lineLexiconData.add(new LineLexiconData(dataBean1.getId(), dataBean1.getTitle(), dataBean1.getIcon()));
            if (dataBean1.getLexiconList() != null) {
                // For example, seven books give j = 0, 3, 6 and rows [0,1,2], [3,4,5], [6]. The k
                // bound check keeps the short last row from reading past the list.
                for (int j = 0; j < dataBean1.getLexiconList().size(); j += 3) {//对词库按照三个一行进行分组
                    LineLexiconData lineLexiconData1 = new LineLexiconData();
                    List<LexiconInfoBean.DataBean.LexiconListBean> lexiconListBeans = new ArrayList<>();
                    for (int k = j; k < j + 3; k++) {
                        if (k < dataBean1.getLexiconList().size()) {
                            lexiconListBeans.add(dataBean1.getLexiconList().get(k));
                        }
                    }
                    lineLexiconData1.setLexiconList(lexiconListBeans);
                    lineLexiconData.add(lineLexiconData1);
                }
            }

        }
        choiceWordBankRv.setLayoutManager(new LinearLayoutManager(activity));
        // position indexes lineLexiconData directly, so it must stay aligned with the list handed
        // to setNewData below.
        LexiconChooseAdapter adapter = new LexiconChooseAdapter(new MessageView() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    // Each of the three views maps to a slot in the row: 01 is index 0, 02 is
                    // index 1, 03 is index 2. The ArrayListUtil checks decide whether the row
                    // holds that slot before it is read.
                    case R.id.tv_word_book_01://第0个
                        if (ArrayListUtil.isNotEmpty(lineLexiconData.get(position).getLexiconList())) {
                            // isCollect picks which global state field receives the pick, so the
                            // collect flow and the radio flow keep separate selections.
                            if (isCollect) {
                                AppState.LexiconState.collectLexicon = lineLexiconData.get(position).getLexiconList().get(0);
                            } else {
                                AppState.RadioState.radioLexicon = lineLexiconData.get(position).getLexiconList().get(0);
                            }
                        }
                        break;
                    case R.id.tv_word_book_02://第1个
                        if (ArrayListUtil.isUseful(lineLexiconData.get(position).getLexiconList(), 1)) {
                            if (isCollect) {
                                AppState.LexiconState.collectLexicon = lineLexiconData.get(position).getLexiconList().get(1);
                            } else {
                                AppState.RadioState.radioLexicon = lineLexiconData.get(position).getLexiconList().get(1);
                            }
                        }
                        break;
                    case R.id.tv_word_book_03://第2个
                        if (ArrayListUtil.isUseful(lineLexiconData.get(position).getLexiconList(), 2)) {
                            if (isCollect) {
                                AppState.LexiconState.collectLexicon = lineLexiconData.get(position).getLexiconList().get(2);
                            } else {
                                AppState.RadioState.radioLexicon = lineLexiconData.get(position).getLexiconList().get(2);
                            }

                        }
                        break;
                    default:
                        break;
                }
                // This runs for every click, including when no case matched or the slot check
                // failed, so the event then carries whatever value the field already held.
                if (isCollect) {
                    EventBusHelper.getInstance().post(new EditCollectLexiconEvent(AppState.LexiconState.collectLexicon));
                } else {
                    EventBusHelper.getInstance().post(new ChangeLexiconEvent(AppState.RadioState.radioLexicon));
                }

                dialog.dismiss();
            }
        });
        // The adapter is configured and attached before setNewData supplies the rows.
        adapter.setShowHeader(true);
        adapter.setEditable(false);
        adapter.setCollect(isCollect);
        choiceWordBankRv.setAdapter(adapter);
        adapter.setNewData(lineLexiconData);
    }


    //查看图片
    public static void showPictures(Context mContext, ImageInfo imageInfo) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SINGLE_IMAGE_INFO", imageInfo);
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 开始考试的提示弹框
     *
     * @param context 上下文
     * @param title   试卷名称
     * @param examId  试卷id
     */
    public static void showStartExam(final Context context, String title, final int examId) {
        // Centred, cancellable dialog that can also be closed by tapping outside it.
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        View dialogView = View.inflate(context, R.layout.dialog_start_exam_layout, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(layoutParams);
        // setContentView must run first; it gives the inflated view layout params, and before that
        // getLayoutParams would return null.
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // The height is fixed at 270dp and converted to pixels for this screen's density.
        params.height = DensityUtil.dip2px(context, 270);
        dialogView.setLayoutParams(params);
        dialog.show();
        // iv_majia_warner is made visible only when MajiaUtils.isMajiabao() returns true.
        // Otherwise the layout's own visibility applies.
        if (MajiaUtils.isMajiabao()) {
            dialogView.findViewById(R.id.iv_majia_warner).setVisibility(View.VISIBLE);
        }
        TextView mTvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        mTvTitle.setText(title);
        View start = dialogView.findViewById(R.id.tv_dialog_start_exam);
        // The dialog is dismissed before the exam screen starts, so it does not stay behind the
        // new activity.
        start.setOnClickListener(v -> {
            dialog.dismiss();
            ExamPracticeActivity.startExamById(context, examId);
        });

    }


    /**
     * 考试的提示弹框
     *
     * @param context 上下文
     * @param title   试卷名称
     * @param examId  试卷id
     */
    public static void showStartJapanExam(final Context context, String title, final int examId) {
        // Same flow as showStartExam with a different layout and an extra cancel view. It has no
        // isMajiabao check.
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        View dialogView = View.inflate(context, R.layout.dialog_start_exam_japan_layout, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(layoutParams);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // The height is 185dp. The width is the screen width minus 80dp, leaving 40dp on each side
        // once centred; at density 3 on a 1080px screen that is 1080 − 240 = 840px.
        params.height = DensityUtil.dip2px(context, 185);
        params.width = DensityUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 80);
        dialogView.setLayoutParams(params);
        dialog.show();
        TextView mTvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        mTvTitle.setText(title);
        View start = dialogView.findViewById(R.id.tv_dialog_start_exam);
        start.setOnClickListener(v -> {
            dialog.dismiss();
            ExamPracticeActivity.startExamById(context, examId);
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }


}
