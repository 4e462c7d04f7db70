/*
 * Lets the user pick one lexicon from a grouped list and switch to it. The presenter's
 * getLexiconList result arrives in onLexiconLoaded, which flattens each group into a title row
 * followed by rows of at most three lexicons and hands them to the adapter. A tap records the row
 * index and the zero-based slot in shared fields and moves the highlight. The confirm button looks
 * that pair up and asks the presenter to switch by lexicon id. When the switch reply says
 * "success", the same pair is read again, stored as the current lexicon in AppState, posted as a
 * LexiconSwitchedEvent, and the page closes.
 */
package com.raltavio.client.ui.login.lexiconchoose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.AppState;
import unnamed.EventBusHelper;
import unnamed.LexiconPresenter;
import unnamed.LexiconSwitchedEvent;
import unnamed.LexiconView;
import unnamed.LineLexiconAdapter;
import unnamed.OnItemClickListener;

/**
 * 词库选择页面
 */
public class LexiconChooseActivity extends BaseActivity<LexiconPresenter> implements LexiconView,
        OnItemClickListener {

    public TextView toolbarRight;
    public TextView tvTitle;
    public ImageView ivClose;
    public TextView tvSubtitle;
    public TextView tvHint;
    public RecyclerView rvBooks;
    public TextView tvRight;

    public LoadingDialog loadingDialog;
    public LexiconInfoBean lexiconInfo;

    /**
     * Rows are the flattened title and lexicon rows built by buildLexiconLines, and
     * selectLinePosition indexes into them.
     */
    public LineLexiconAdapter adapter;
    /**
     * Row index of the current pick. selectItem writes it, and both the confirm handler and
     * onSwitchLexiconSuccess read it.
     */
    public int selectLinePosition;
    /**
     * Zero-based slot within the row, from 0 to 2, made from the 1-based slot passed to
     * selectItem.
     */
    public int selectPositionIndex;
    public int selectItemId = -1;
    /**
     * The last highlighted card and its check mark are kept so the next tap can clear them.
     */
    public ShadowRelativeLayout selectLayout;
    public ImageView selectLayoutImage;

    @Override
    public void initView() {
        loadingDialog = createLoadingDialog();
        // Confirm stays disabled until a lexicon is tapped, so the default row 0, slot 0 is never
        // sent without a choice.
        tvRight.setEnabled(false);
        tvTitle.setText("请选择一个词库");
        rvBooks.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LineLexiconAdapter(this);
        rvBooks.setAdapter(adapter);
        // The list arrives later through onLexiconLoaded.
        presenter.getLexiconList();
    }

    @Override
    public void bindViews() {
        toolbarRight = findViewById(R.id.toolbar_right);
        tvTitle = findViewById(R.id.toolbar_title);
        ivClose = findViewById(R.id.iv_close);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvHint = findViewById(R.id.tv_hint);
        rvBooks = findViewById(R.id.rv_books);
        tvRight = findViewById(R.id.tv_right);
    }

    @Override
    public void initListener() {
        findViewById(R.id.setting_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_right).setOnClickListener(this::onViewClicked);
    }

    @Override
    public LexiconPresenter createPresenter() {
        return new LexiconPresenter(this);
    }

    //点击某一行中的词库
    @Override
    public void onItemClick(View view, int position) {
        tvRight.setEnabled(true);
        switch (view.getId()) {
            // The tapped container's id gives the slot (1 to 3), and position gives the row.
            case R.id.layout_book1_container:
                selectItem(position, 1, view);
                break;
            case R.id.layout_book2_container:
                selectItem(position, 2, view);
                break;
            case R.id.layout_book3_container:
                selectItem(position, 3, view);
                break;
        }
    }

    /**
     * Clears the previous highlight, highlights the card and check mark found inside the tapped
     * row view, and records the pick. For example, tapping the third card on row 4 gives
     * selectLinePosition 4 and selectPositionIndex 2.
     */
    public final void selectItem(int linePosition, int lexiconPosition, View view) {
        //取消上一次的选择
        if (selectLayout != null) {
            selectLayout.setBackground(null);
            selectLayoutImage.setVisibility(View.INVISIBLE);
        }

        //设置当前的选择
        ShadowRelativeLayout layout;
        ImageView image;
        switch (lexiconPosition) {
            case 1:
                layout = view.findViewById(R.id.layout_book1);
                image = view.findViewById(R.id.iv_selected1);
                break;
            case 2:
                layout = view.findViewById(R.id.layout_book2);
                image = view.findViewById(R.id.iv_selected2);
                break;
            case 3:
                layout = view.findViewById(R.id.layout_book3);
                image = view.findViewById(R.id.iv_selected3);
                break;
            default:
                layout = null;
                image = null;
                break;
        }
        layout.setBackgroundResource(R.drawable.utils_shape_selected);
        image.setVisibility(View.VISIBLE);

        //更新选择变量
        selectLayout = layout;
        selectLayoutImage = image;

        selectLinePosition = linePosition;
        selectPositionIndex = lexiconPosition - 1;
    }

    //关闭按钮与底部确认按钮
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //关闭按钮
            case R.id.setting_back:
                finish();
                break;
            //底部确认按钮
            case R.id.tv_right:
                // Both size checks keep the indexes inside the current data. If a check fails, or
                // the row's lexicon list is null, nothing is sent.
                if (adapter.getData() != null && adapter.getData().size() > selectLinePosition) {
                    if (adapter.getData().get(selectLinePosition).getLexiconList() != null && adapter.getData().get(selectLinePosition).getLexiconList().size() > selectPositionIndex) {
                        presenter.switchLexicon(adapter.getData().get(selectLinePosition).getLexiconList().get(selectPositionIndex).getId());
                    }
                }
                break;
        }
    }

    private LoadingDialog createLoadingDialog() {
        // The user can cancel the dialog with back or by tapping outside it.
        LoadingDialog dialog = new LoadingDialog.Builder(this)
                .setMessage("Loading...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lexicon_choose;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(String warning) {
        showToast(warning);
    }

    @Override
    public void onRequestSuccess(BaseData data) {
    }

    @Override
    public void onSwitchLexiconSuccess(BaseData data) {
        // Any other message leaves the page open and shows nothing.
        if ("success".equals(data.getMsg())) {

            // The pick is read again with the same checks as on confirm. The page closes even if
            // the indexes no longer fit and nothing is stored.
            if (adapter.getData() != null && adapter.getData().size() > selectLinePosition) {
                if (adapter.getData().get(selectLinePosition).getLexiconList() != null && adapter.getData().get(selectLinePosition).getLexiconList().size() > selectPositionIndex) {
                    AppState.LexiconState.currentLexicon = adapter.getItem(selectLinePosition).getLexiconList().get(selectPositionIndex);
                    //发布词库切换事件
                    EventBusHelper.getInstance().post(new LexiconSwitchedEvent(adapter.getItem(selectLinePosition).getLexiconList().get(selectPositionIndex)));

                }
            }

            finish();
        }
    }

    /**
     * Example: a group with 7 lexicons becomes a title row, then rows holding items 0–2, 3–5 and
     * 6, so four rows in all. j steps by 3, and the k < size check cuts the last row short.
     */
    private void buildLexiconLines(LexiconInfoBean lexiconInfo) {
        List<LineLexiconData> lineLexiconList = new ArrayList<>();
        // The caller must already have checked that getData is non-null.
        for (int i = 0; i < lexiconInfo.getData().size(); i++) {
            LexiconInfoBean.DataBean dataBean = lexiconInfo.getData().get(i);
            lineLexiconList.add(new LineLexiconData(dataBean.getId(), dataBean.getTitle(), dataBean.getIcon()));
            //每行最多放3个词库
            if (dataBean.getLexiconList() != null) {
                for (int j = 0; j < dataBean.getLexiconList().size(); j += 3) {
                    LineLexiconData lineLexicon = new LineLexiconData();
                    List<LexiconInfoBean.DataBean.LexiconListBean> lexiconBeanList = new ArrayList<>();
                    for (int k = j; k < j + 3; k++) {
                        if (k < dataBean.getLexiconList().size()) {
                            lexiconBeanList.add(dataBean.getLexiconList().get(k));
                        }
                    }
                    lineLexicon.setLexiconList(lexiconBeanList);
                    lineLexiconList.add(lineLexicon);
                }
            }
        }
        adapter.setData(lineLexiconList);
    }

    @Override
    public void onLexiconLoaded(LexiconInfoBean response) {
        lexiconInfo = response;

        // Null or empty data leaves the adapter as it was.
        if (response.getData() != null && response.getData().size() > 0) {
            buildLexiconLines(response);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFail(String warning) {
        showToast(warning);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
