/*
 * Runs the word search screen: each edit that leaves nonblank trimmed text calls
 * presenter.searchWords, and showWordList puts the results into a WordListAdapter2 shown in
 * resultList. Tapping a result calls presenter.queryWord; its answer arrives in onWordResult and
 * goes through searchWord to getWordDetail with the chosen search type, and onWordDetail then
 * opens SearchWordActivity with the detail as JSON. The search type is kept only as the text of
 * searchTypeText, which onSearchTypeSelected sets and searchWord reads back. bindViews fills the
 * fields that initView and setupRecyclerView use.
 */
package com.raltavio.client.ui.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.main.WordListBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;

import java.util.ArrayList;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

import unnamed.BaseRecyclerAdapter;
import unnamed.SearchWordListPresenter;
import unnamed.SearchWordListView;
import unnamed.WordListAdapter2;

public class SearchWordListActivity extends BaseActivity<SearchWordListPresenter> implements SearchWordListView {


    public TextView searchTypeText;
    public ImageView searchIcon;
    public EditText searchInput;
    public ImageView clearButton;
    public TextView cancelText;
    public RecyclerView resultList;
    public ShadowConstraintLayout searchBar;
    public ConstraintLayout contentLayout;
    public WordListAdapter2 wordAdapter;

    @Override
    public SearchWordListPresenter createPresenter() {
        return new SearchWordListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_word_list;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // 搜索框到状态栏
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchBar.getLayoutParams();
        // The margin is the status bar height plus 15dp in pixels; if dip2px scales by a density
        // of 3, a 72px status bar gives 72 + 45 = 117px.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(),15f);
        searchBar.setLayoutParams(layoutParams);
        // The icon and the hint both depend on MajiaUtils.isMajiabao(), so the two always change
        // together.
        searchIcon.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.ic_search_purple : R.drawable.ic_search_gray);
        searchInput.setHint(MajiaUtils.isMajiabao() ? "查询韩文或者中文" : "查询日文或者中文");

        searchTypeText.setOnClickListener(this::onSearchTypeClick);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the text hides resultList at once; afterTextChanged then hides the
                // clear button.
                if (TextUtils.isEmpty(s)) {
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The list is made visible here only on the first edit, while cancelText is
                    // still hidden; after that its visibility comes from showWordList and the
                    // empty-text branch.
                    if (cancelText != null && cancelText.getVisibility() == View.GONE) {
                        cancelText.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.VISIBLE);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                    // Whitespace-only input such as three spaces shows the clear button but sends
                    // no search, and the presenter always receives the trimmed text.
                    if (!TextUtils.isEmpty(s.toString().trim()) && presenter != null) {
                        presenter.searchWords(s.toString().trim());
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(this::onClearClick);
        cancelText.setOnClickListener(this::onCancelClick);
        // setupRecyclerView runs last in initView, so wordAdapter is null until then and
        // showWordList must not be called earlier.
        setupRecyclerView();
    }


    @Override
    public void bindViews() {
        searchTypeText = (TextView) findViewById(R.id.searchTypeText);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);
        searchInput = (EditText) findViewById(R.id.searchInput);
        clearButton = (ImageView) findViewById(R.id.clearButton);
        cancelText = (TextView) findViewById(R.id.cancelText);
        resultList = (RecyclerView) findViewById(R.id.resultList);
        searchBar = (ShadowConstraintLayout) findViewById(R.id.searchBar);
        contentLayout = (ConstraintLayout) findViewById(R.id.contentLayout);
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyBottomInsets(v, insets));
        }
    }

    private void onSearchTypeClick(View view) {
        ShowPopWinowUtil.initSelectSearchDiglog(this, this::onSearchTypeSelected);
    }

    private void onClearClick(View view) {
        // Setting empty text fires the TextWatcher, which also hides resultList and the clear
        // button.
        searchInput.setText("");
        view.setVisibility(View.GONE);
    }

    private void onCancelClick(View view) {
        finish();
    }

    private WindowInsets applyBottomInsets(View v, WindowInsets insets) {
        // Same bottom-padding rule as the insets listener registered in bindViews: the navigation
        // bar height when the bar is visible, otherwise zero on all sides.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            contentLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        }else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
    }

    @Override
    public void onWordResult(BaseData baseData, String text) {
        // Only the text is used; baseData is ignored, and the detail lookup starts again with the
        // current search type.
        searchWord(text);
    }

    @Override
    public void showWordList(WordListBean wordListBean) {
        // An empty or missing result list leaves resultList's visibility unchanged, but setNewData
        // still replaces the items shown.
        if (ArrayListUtil.isNotEmpty(wordListBean.getData()) && resultList != null) {
            resultList.setVisibility(View.VISIBLE);
        }
        wordAdapter.setNewData(wordListBean.getData());
    }

    @Override
    public void onWordDetail(DetailWordBean detailWordBean) {
        // With no data nothing opens; otherwise the whole bean is sent as JSON under "word", the
        // key SearchWordActivity parses.
        if (detailWordBean.getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("word", GsonUtil.toJson(detailWordBean));
            openActivity(SearchWordActivity.class, bundle);
        }
    }

    public final void setupRecyclerView() {
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wordAdapter = new WordListAdapter2(new ArrayList<>());
        wordAdapter.setOnItemClickListener(this::onWordItemClick);
        resultList.setAdapter(wordAdapter);
    }

    public final void onWordItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // getItem may return null for a stale position, and blank words are skipped, so queryWord
        // only receives a real word.
        WordListBean.DataBean wordItem = wordAdapter.getItem(position);
        if (wordItem != null && !TextUtils.isEmpty(wordItem.getWord())) {
            presenter.queryWord(wordItem.getWord());
        }
    }

    public final void onSearchTypeSelected(int position) {
        // Positions 0 and 1 set the label that searchWord compares against; any other position
        // leaves the label, and so the type, unchanged.
        switch (position) {
            case 0:
                searchTypeText.setText("   中 ");
                break;
            case 1:
                searchTypeText.setText("   韩 ");
                break;
        }
        // Re-running the current trimmed query makes the results follow the new type without
        // retyping.
        if (!TextUtils.isEmpty(searchInput.getText().toString().trim()) && presenter != null) {
            presenter.searchWords(searchInput.getText().toString().trim());
        }
    }

    public void searchWord(String word) {
        // 0 when searching by Chinese, 1 otherwise
        presenter.getWordDetail("   中 ".equals(searchTypeText.getText().toString()) ? 0 : 1, word);
    }

    public void hideKeyboard(View view) {
        // The window token comes from the view, so the application context is enough to get the
        // input method service.
        Context context = view.getContext().getApplicationContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before bindViews has set searchInput.
        if (searchInput != null) {
            hideKeyboard(searchInput);
        }
    }
}
