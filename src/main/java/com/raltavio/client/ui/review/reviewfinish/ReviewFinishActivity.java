/*
 * Shows the summary after a review session: the number of words still waiting for review as a
 * highlighted figure, and today's review count split into one box per digit. initView reads the
 * counts and the group id from the intent extras and draws both figures. It then blanks the saved
 * progress for that group, so the word list screen offers to start a fresh review rather than
 * continue. Every view that initView writes to is found in bindViews.
 */
package com.raltavio.client.ui.review.reviewfinish;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.widgets.html.HtmlTextView;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.ReviewFinishPresenter;
import unnamed.ReviewFinishView;

public class ReviewFinishActivity extends BaseActivity<ReviewFinishPresenter> implements ReviewFinishView {
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvReview;
    public ImageView ivSetting;
    public TextView tvSubtitle;
    public HtmlTextView tvSummary;
    public TextView tvDigit2;
    public TextView tvDigit3;
    public TextView tvDigit1;
    public TextView tvDigit4;
    public TextView tvDigit5;
    public ImageView ivIcon;
    public TextView tvHeader;
    public LinearLayout layoutButtons;
    public ShadowRelativeLayout layoutDigit1;
    public ShadowRelativeLayout layoutDigit2;
    public ShadowRelativeLayout layoutDigit3;
    public ShadowRelativeLayout layoutDigit4;
    public ShadowRelativeLayout layoutDigit5;
    /**
     * Today's review count, shown digit by digit by showReviewDigits.
     */
    public int todayReviewCount;
    /**
     * Number of words still waiting for review, shown in the summary line.
     */
    public int haveCount;
    /**
     * Group whose saved progress is cleared; the extra is read under "GroupId" and defaults to 1.
     */
    public int groupId;

    @Override
    public ReviewFinishPresenter createPresenter() {
        return new ReviewFinishPresenter(ReviewFinishActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_review_finish;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvReview.setText("复习");
        // The heading is forced to white, to stand out against the colored status bar set in
        // bindViews.
        tvReview.setTextColor(Color.parseColor("#ffffff"));
        groupId = getIntent().getExtras().getInt("GroupId", 1);
        todayReviewCount = getIntent().getExtras().getInt("todayReviewNum", 0);
        haveCount = getIntent().getExtras().getInt("haveNum", 0);
        // The pending count is wrapped in a font tag so Html.fromHtml renders it in the accent
        // color while the surrounding text keeps the view's own color.
        String content = "总待复习  <font color='#4772fe'>" + haveCount + " </font >  词";
        tvSummary.setText(Html.fromHtml(content));
        showReviewDigits();
        clearLastReviewData();
        ivBack.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Writes empty or zero values instead of removing the keys. The per-group keys combine the
     * user key and groupId, matching the key ReviewWordListActivity reads to choose between
     * continue and start. The last-group-id entry is keyed by user alone.
     */
    private void clearLastReviewData() {
        // Without user info there is no user key, so nothing is cleared.
        if (getUserInfo() != null) {
            //清空复习进度
            SharedPreferenceUtil.put(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewPostion" + getUserKey() + groupId, 0);
            SharedPreferenceUtil.put(getActivity(), "LastReviewGroupId" + getUserKey(), 0);
        }
    }


    @Override
    public void bindViews() {
        // The status bar is styled in bindViews, before initView runs.
        StatusBarUtil.setMode(this, false, Color.parseColor("#6185ff"));
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The group title view is reused as this screen's heading.
        tvReview = findViewById(R.id.tvGroupTitle);
        ivSetting = findViewById(R.id.ivSetting);
        tvSubtitle = findViewById(R.id.tvSubtitle);
        tvSummary = findViewById(R.id.tvSummary);
        tvDigit2 = findViewById(R.id.tvDigit2);
        tvDigit3 = findViewById(R.id.tvDigit3);
        tvDigit1 = findViewById(R.id.tvDigit1);
        tvDigit4 = findViewById(R.id.tvDigit4);
        tvDigit5 = findViewById(R.id.tvDigit5);
        ivIcon = findViewById(R.id.ivIcon);
        tvHeader = findViewById(R.id.tvHeader);
        layoutButtons = findViewById(R.id.layoutButtons);
        layoutDigit1 = findViewById(R.id.layoutDigit1);
        layoutDigit2 = findViewById(R.id.layoutDigit2);
        layoutDigit3 = findViewById(R.id.layoutDigit3);
        layoutDigit4 = findViewById(R.id.layoutDigit4);
        layoutDigit5 = findViewById(R.id.layoutDigit5);

    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Chooses how many digit boxes to show from the count's size, then fills each box with one
     * character of its decimal string. For example, 1234 shows boxes 1 to 4 holding 1, 2, 3 and 4,
     * and 7 shows box 1 with "7". A count of 0 or less touches no box, so the layout's default
     * visibility stays. Boxes above the needed count are never hidden here.
     */
    public final void showReviewDigits() {
        if (todayReviewCount > 9999) {
            //五条数字
            layoutDigit1.setVisibility(View.VISIBLE);
            layoutDigit2.setVisibility(View.VISIBLE);
            layoutDigit3.setVisibility(View.VISIBLE);
            layoutDigit4.setVisibility(View.VISIBLE);
            layoutDigit5.setVisibility(View.VISIBLE);
            // A count above 9999 has at least five characters, so the substrings below stay in
            // range.
            String oldCount = todayReviewCount + "";
            tvDigit1.setText(oldCount.substring(0, 1));
            tvDigit2.setText(oldCount.substring(1, 2));
            tvDigit3.setText(oldCount.substring(2, 3));
            tvDigit4.setText(oldCount.substring(3, 4));
            tvDigit5.setText(oldCount.substring(4, 5));
        } else if (todayReviewCount > 999) {
            //四条数字
            layoutDigit1.setVisibility(View.VISIBLE);
            layoutDigit2.setVisibility(View.VISIBLE);
            layoutDigit3.setVisibility(View.VISIBLE);
            layoutDigit4.setVisibility(View.VISIBLE);
            String oldCount = todayReviewCount + "";
            tvDigit1.setText(oldCount.substring(0, 1));
            tvDigit2.setText(oldCount.substring(1, 2));
            tvDigit3.setText(oldCount.substring(2, 3));
            tvDigit4.setText(oldCount.substring(3, 4));
        } else if (todayReviewCount > 99) {
            //三条数字
            layoutDigit1.setVisibility(View.VISIBLE);
            layoutDigit2.setVisibility(View.VISIBLE);
            layoutDigit3.setVisibility(View.VISIBLE);
            String oldCount = todayReviewCount + "";
            tvDigit1.setText(oldCount.substring(0, 1));
            tvDigit2.setText(oldCount.substring(1, 2));
            tvDigit3.setText(oldCount.substring(2, 3));
        } else if (todayReviewCount > 9) {
            //两条数字
            layoutDigit1.setVisibility(View.VISIBLE);
            layoutDigit2.setVisibility(View.VISIBLE);
            String oldCount = todayReviewCount + "";
            tvDigit1.setText(oldCount.substring(0, 1));
            tvDigit2.setText(oldCount.substring(1, 2));
        } else if (todayReviewCount > 0) {
            //一条数字
            layoutDigit1.setVisibility(View.VISIBLE);
            tvDigit1.setText(todayReviewCount + "");
        }
    }
}
