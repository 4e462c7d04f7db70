/*
 * Shows a list of books and opens RadioIndexActivity for the one the user taps. loadData asks the
 * presenter for the list, and the presenter answers through showBooks, which fills the adapter.
 * The adapter is created in setupBookList, called from initView, and showBooks relies on it
 * already existing. The title text is one of two fixed strings, chosen by MajiaUtils.isMajiabao().
 */
package com.raltavio.client.ui.wordradio.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.module.yanshi.book.YanShiBookBean;
import com.raltavio.client.ui.wordradio.radioindex.RadioIndexActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.YanShiBookAdapter;
import unnamed.YanShiBookPresenter;
import unnamed.YanShiBookView;

public class YanShiBookActivity extends BaseActivity<YanShiBookPresenter> implements YanShiBookView {
    public YanShiBookAdapter bookAdapter;

    public ImageView backButton;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverImage;
    public TextView countView;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;



    private void setupBookList() {
        // The adapter starts empty; rows appear only once showBooks supplies data.
        bookAdapter = new YanShiBookAdapter( new ArrayList<>());
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                YanShiBookBean bookBean = bookAdapter.getItem(position);
                // A null item at the tapped position is ignored, so nothing is opened.
                if (bookBean == null) {
                    return;
                }
                // Writes the static AppState.LexiconState.mode before launching. The value remains
                // set for any later code that reads it.
                AppState.LexiconState.mode = 1;
                Bundle bundle = new Bundle();
                bundle.putString("title", bookBean.getName());
                bundle.putString("cover", bookBean.getImg());
                bundle.putInt("bookId", bookBean.getId());
                // Passes the book's name, image and id under the keys "title", "cover" and
                // "bookId", and always sets "type" to -2 for books opened from this list.
                bundle.putInt("type", -2);
                openActivity(RadioIndexActivity.class, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(bookAdapter);
    }

    @Override
    public YanShiBookPresenter createPresenter() {
        return new YanShiBookPresenter(this);
    }

    @Override
    public void loadData() {
        presenter.requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yanshi_book;
    }

    @Override
    public void initView() {
        boolean isMajiabao = MajiaUtils.isMajiabao();
        titleView.setText(isMajiabao ? "延世韩国语" : "新标日语");
        setupBookList();
    }

    @Override
    public void bindViews() {
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        subtitleView = findViewById(R.id.sub_title);
        coverImage = findViewById(R.id.cover_image);
        countView = findViewById(R.id.count);
        emptyLayout = findViewById(R.id.ll_empty);
        recyclerView = findViewById(R.id.recycler_view);
    }


    @Override
    public void showBooks(List<YanShiBookBean> result) {
        // A null or empty result leaves the adapter's current rows unchanged instead of clearing
        // them.
        if (ArrayListUtil.isNotEmpty(result)) {
            bookAdapter.setNewData(result);
        }
    }

    @Override
    public void initListener() {
        // Looks up the back view by id again rather than using backButton; both refer to the same
        // view.
        findViewById(R.id.back).setOnClickListener(this::onViewClicked);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

}
