/*
 * Runs one word-practice session as a pager of quiz pages, one page per entry of the loaded
 * practice list, in normal, review, error-word or collected-word mode. initView reads the mode
 * from intent extras. It then either restores a saved session from SharedPreferences or asks
 * PracticePresenter for a list, and onPracticeListLoaded or the restore methods size the wordViews
 * array and build the pager. Page callbacks post message codes to the handler, and handleMessage
 * updates the word's status, the per-word correct count in wordList and the results in wordVerify
 * before moving on. On the last page, error and collect sessions open their finish screen at once,
 * while normal and review sessions submit results and wait for onLexiconUpdated to open theirs.
 * currentPosition, practiceList and wordViews are shared by the pager callbacks, the handler and
 * the save and restore code, so they must stay in step with the pager's current item.
 */
package com.raltavio.client.ui.practice;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.netBody.PracticeWordListBody;
import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.practice.practicefinish.PracticeErrorFinishActivity;
import com.raltavio.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.raltavio.client.ui.review.reviewfinish.ReviewFinishActivity;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.widgets.GuideView;
import com.raltavio.client.widgets.WordDetailView;
import com.raltavio.client.widgets.WordViewPager;
import com.raltavio.client.widgets.practiceview.PracticeWordView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.PracticePresenter;
import unnamed.PracticeView;
import unnamed.PronChangeEvent;

/**
 * Serves both as the presenter's view callback and as the callback of each quiz page; page events
 * are not handled inline but turned into handler messages and processed in handleMessage.
 */
public class PracticeWordActivity extends BaseActivity<PracticePresenter> implements PracticeView, PracticeWordView.PracticeWordCallback {


    /**
     * Index of the page on screen. onPageSelected writes it, the restore methods load it from
     * saved progress, and the handler cases use it as the index of the word being answered.
     */
    public int currentPosition = 0;
    /**
     * Group of words being practiced; -1 means none came in the intent, and initView then falls
     * back to the last stored group id. Review save keys and both request-body keys include it.
     */
    public int groupId = -1;
    /**
     * The three mode flags come from intent extras. initView checks errorMode first, then
     * collectMode, then reviewMode, and error and collect sessions end on the error finish screen
     * instead of submitting results.
     */
    public boolean errorMode = false;
    public boolean reviewMode = false;
    public boolean collectMode = false;
    /**
     * Exercise mode ids from the intent; an id of 6 makes initView request recording and storage
     * permissions, and the list is sent with each word-id request.
     */
    public ArrayList<Integer> modeList;
    /**
     * Per-word results merged by updateLocalWordStatus; saved with the progress, handed to the
     * finish screens and turned into the body of submitPracticeResult.
     */
    public WordVerifyBean wordVerify;
    /**
     * Words counted as completed this session, passed as the "content" string to the error finish
     * screen.
     */
    public int completedCount = 0;
    /**
     * Unique words of the practice list. Their isMaster field is incremented on each correct
     * answer and compared against masterThreshold.
     */
    public List<DetailWordBean.DataBean> wordList = new ArrayList<>();
    /**
     * Correct answers a word needs before it is reported as mastered; recomputed from the list in
     * onPracticeListLoaded.
     */
    public int masterThreshold = 1;
    public ImageView backButton;
    public ImageView modeIcon;
    public TextView titleText;
    public TextView pageCountText;
    public ImageView settingButton;
    public TextView hintText;
    public ProgressBar progressBar;
    public WordViewPager wordViewPager;
    public PracticeListBean practiceList;
    /**
     * One slot per page, indexed by position. The single starting slot is replaced by an array
     * sized to the list before the pager is built.
     */
    public PracticeWordView[] wordViews = new PracticeWordView[1];
    public RelativeLayout bottomLayout;
    public RelativeLayout topLayout;
    /**
     * Set when a result submission is sent, so that the next onLexiconUpdated opens the finish
     * screen; cleared there.
     */
    public boolean submitPending = false;
    public ImageView guideAnchor;
    public GuideView guideView;
    public String guideVersion;
    /**
     * Counts taps on the guide; the first tap also hides the guide anchor.
     */
    public int guideStep;

    /**
     * Keeps the first occurrence of each word in its original order, using DataBean's equals and
     * hashCode, so [A, B, A, C] becomes [A, B, C]. If DataBean does not override them, only
     * repeated references to the same object are dropped.
     */
    public static List<DetailWordBean.DataBean> removeDuplicateWords(List<DetailWordBean.DataBean> originalList) {
        Set<DetailWordBean.DataBean> uniqueWords = new HashSet<>();
        List<DetailWordBean.DataBean> newlist =new ArrayList<>();
        for (DetailWordBean.DataBean word : originalList) {
            if (uniqueWords.add(word)) {
                newlist.add(word);
            }
        }
        return newlist;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_word;
    }

    /**
     * Installs a fresh adapter and page listener on the pager. It is called on first load, on
     * restore and after a mastered word shrinks the list, and it expects wordViews to have one
     * slot per page beforehand.
     */
    private void setupViewPager() {
        if (wordViewPager == null) {
            return;
        }
        wordViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list size; the fixed count is used only while no list
                // is present.
                if (practiceList != null && practiceList.getData() != null) {
                    return practiceList.getData().size();
                } else {
                    return 140;
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Whenever the list has an entry for the position, both branches build a new page
                // view, so a page coming back into range is recreated rather than reused. The tag
                // set to the position lets findViewWithTag locate the page later, and its content
                // is filled afterwards by handler case 1634.
                if (wordViews[position] == null) {
                    if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                        wordViews[position] = new PracticeWordView(getActivity(), practiceList.getData().get(position).getType());
                        wordViews[position].setmActivity(getActivity());
                        wordViews[position].setTag(position);
                        wordViews[position].setCallback(PracticeWordActivity.this);
                        if (practiceList.getData().get(position) != null) {
                            // the page content is filled in through the handler
                            handler.obtainMessage(1634, position).sendToTarget();
                        }
                    } else {
                        // With no list entry for this position, a placeholder page of type 1 is
                        // created and no fill message is sent.
                        wordViews[position] = new PracticeWordView(getActivity(), 1);
                    }
                } else {

                    if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                        wordViews[position] = new PracticeWordView(getActivity(), practiceList.getData().get(position).getType());
                        wordViews[position].setmActivity(getActivity());
                        wordViews[position].setTag(position);
                        wordViews[position].setCallback(PracticeWordActivity.this);
                        if (practiceList.getData().get(position) != null) {
                            handler.obtainMessage(1634, position).sendToTarget();
                        }
                    }
                }

                container.addView(wordViews[position]);
                return wordViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

                    }
                });
                // Releases the page and clears its slot so a later instantiateItem builds it
                // again. When the array is shorter than the position, the view is looked up by its
                // tag or, failing that, taken from the object instantiateItem returned.
                if (wordViews != null && wordViews.length > position) {
                    if (wordViews[position] != null) {
                        wordViews[position].releaseViews();
                        container.removeView(wordViews[position]);
                        wordViews[position] = null;
                    }
                } else {
                    if (wordViewPager != null && wordViewPager.findViewWithTag(position) != null
                            && wordViewPager.findViewWithTag(position) instanceof PracticeWordView) {
                        ((PracticeWordView) wordViewPager.findViewWithTag(position)).releaseViews();
                        container.removeView(wordViewPager.findViewWithTag(position));
                    } else {
                        if (object instanceof PracticeWordView) {
                            PracticeWordView wordView = (PracticeWordView) object;
                            wordView.releaseViews();
                        }
                        container.removeView((View) object);
                    }
                }
            }
        });
        wordViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageSelected(int position) {
                if (currentPosition != position) {
                    currentPosition = position;
                    if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > 0) {
                        if(pageCountText!=null){
                            // The counter shows position + 1 over the list size, so position 4 of
                            // a 12-page list shows 5/12, and the progress bar moves to the same
                            // value.
                            pageCountText.setText((position + 1) + "/" + practiceList.getData().size());
                        }
                    }
                    if(progressBar!=null){
                        progressBar.setProgress(position + 1);
                    }
                    // The selected page is looked up in wordViews first, then by its tag, then as
                    // the pager child at the same index; focus and theme audio go to the first one
                    // found.
                    if (wordViews[position] != null) {
                        wordViews[position].getFocus();
                        wordViews[position].playThemeAudio();
                    } else {
                        if (wordViewPager.findViewWithTag(currentPosition) instanceof PracticeWordView) {
                            ((PracticeWordView) wordViewPager.findViewWithTag(currentPosition)).getFocus();
                            ((PracticeWordView) wordViewPager.findViewWithTag(currentPosition)).playThemeAudio();
                            return;
                        } else {
                            if (wordViewPager.getChildCount() <= position) {
                                return;
                            }
                            if (wordViewPager.getChildAt(position) == null) {
                                return;
                            }
                            if (wordViewPager.getChildAt(position) instanceof PracticeWordView) {
                                ((PracticeWordView) wordViewPager.getChildAt(position)).getFocus();
                                ((PracticeWordView) wordViewPager.getChildAt(position)).playThemeAudio();
                            }
                        }

                    }
                    // every fifth page, release the pages already passed
                    if (position != 0) {
                        if (position % 5 == 0) {
                            // onTrimMemory releases pages below position - 1, so at position 10
                            // pages 0 through 8 are released and the previous and current pages
                            // are kept.
                            PracticeWordActivity.this.onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With paging disabled the user cannot swipe, so pages change only through setCurrentItem
        // calls such as the one in goToNextWord. Up to three pages on each side of the current one
        // are kept alive.
        wordViewPager.setNextIsCanScrollble(true);
        wordViewPager.setOffscreenPageLimit(3);
        wordViewPager.setPagingEnabled(false);
        // Jumps straight to the saved or kept position without animation.
        wordViewPager.setCurrentItem(currentPosition, false);
        // The page listener skips a position equal to currentPosition, so the starting page never
        // gets focus or audio from it. This gives it focus and audio after one second.
        final int startPosition = currentPosition;
        wordViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if no page change happened during the delay; for a start page other
                // than 0 the child-index fallback is skipped.
                if (currentPosition == startPosition) {
                    if (wordViews.length > startPosition && wordViews[startPosition] != null) {
                        wordViews[startPosition].getFocus();
                        wordViews[startPosition].playThemeAudio();
                    } else {
                        if (wordViewPager.findViewWithTag(startPosition) instanceof PracticeWordView) {
                            ((PracticeWordView) wordViewPager.findViewWithTag(startPosition)).getFocus();
                            ((PracticeWordView) wordViewPager.findViewWithTag(startPosition)).playThemeAudio();
                        } else {
                            if (startPosition != 0 || wordViewPager.getChildCount() <= 0) {
                                return;
                            }
                            if (wordViewPager.getChildAt(0) == null) {
                                return;
                            }
                            if (wordViewPager.getChildAt(0) instanceof PracticeWordView) {
                                ((PracticeWordView) wordViewPager.getChildAt(0)).getFocus();
                                ((PracticeWordView) wordViewPager.getChildAt(0)).playThemeAudio();
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void initView() {
        // Draws under the status bar, so the top bar gets a top margin equal to the status bar
        // height to stay below it.
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        topLayout.setLayoutParams(params);
        // The progress drawable and the mode icon choose between two drawable sets according to
        // MajiaUtils.isMajiabao().
        progressBar.setProgressDrawable(getDrawable(MajiaUtils.isMajiabao() ? R.drawable.bg_progress_majiabao : R.drawable.bg_progress_default));
        modeIcon.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.image_practice_paw : R.drawable.lock);
        pageCountText.setVisibility(View.GONE);
        settingButton.setImageResource(R.drawable.ic_setting_button);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this::onSettingClick);
        // Called before the mode is known, so on a first run the guide appears whichever mode the
        // session uses.
        showGuide();
        if (getIntent().getExtras() != null) {
            // The group id arrives under the "isReview" extra; -1 when absent.
            groupId = getIntent().getExtras().getInt("isReview", -1);
            errorMode = getIntent().getExtras().getBoolean("errorMode", false);
            reviewMode = getIntent().getExtras().getBoolean("reviewMode", false);
            collectMode = getIntent().getExtras().getBoolean("collectMode", false);
            modeList = getIntent().getIntegerArrayListExtra("modeList");
            if (modeList != null) {
                for (int modeId : modeList) {
                    // mode 6 needs recording and audio access
                    if (modeId == 6) {
                        // The audio read permission depends on the API level: READ_MEDIA_AUDIO
                        // from Android 13 (TIRAMISU), READ_EXTERNAL_STORAGE before it.
                        String periority = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            periority = "android.permission.READ_MEDIA_AUDIO";
                        } else {
                            periority = "android.permission.READ_EXTERNAL_STORAGE";
                        }
                        // Both result callbacks are empty and initView continues right after this
                        // call, so loading goes ahead without waiting for the user's answer. The
                        // loop stops at the first mode 6, so the request is made once.
                        PermissionHelper.runOnPermissionGranted(this, () -> {

                        }, () -> {

                        }, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", periority);
                        break;
                    }
                }
            }
            // Review and normal sessions fall back to their own stored group key when no id came
            // in; error sessions keep -1 and read no stored group.
            if (reviewMode) {
                if (groupId == -1) {
                    groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastReviewGroupId" + getUserKey(), -1);
                }
            } else {
                if (!errorMode) {
                    if (groupId == -1) {
                        groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticeGroupId" + getUserKey(), -1);
                    }
                }
            }
        } else {
            // Without extras the session is treated as normal practice and uses the stored
            // practice group.
            groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticeGroupId" + getUserKey(), -1);
        }
        // Exactly one loader runs. Error and collect sessions request a new list from the server,
        // while review and normal sessions try saved progress first.
        if (errorMode) {
            loadErrorMode();
        } else if (collectMode) {
            loadCollectMode();
        } else if (reviewMode) {
            restoreReviewProgress();
        } else {
            restorePracticeProgress();
        }
        // Resets the stored "studyWordLastPostion" value for this user to 0 on each entry.
        SharedPreferenceUtil.put(getActivity(), "studyWordLastPostion" + getUserKey(), 0);
    }



    /**
     * Runs only while no guide version is stored (the default is empty) and stores "1" right after
     * showing, so later entries skip the guide.
     */
    public void showGuide() {
        guideVersion = (String) SharedPreferenceUtil.get(getActivity(), "practice_newguide_version", "");
        if ("".equals(guideVersion)) {
            guideAnchor.setVisibility(View.VISIBLE);
            guideStep = 0;
            ImageView customview = new ImageView(getActivity());
            customview.setImageResource(R.drawable.guide_word_appeal);
            customview.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            ImageView nopointers = new ImageView(getActivity());
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            customview.measure(w, h);
            customview.getMeasuredHeight();
            guideView = GuideView.Builder.newInstance(getActivity()).setTargetView(guideAnchor).setCustomGuideView(customview).setIndicatorView(nopointers).setOffset(0, 0).setMargins(0, 0, 0, 0).setDirection(GuideView.Direction.BOTTOM).setShape(GuideView.MyShape.RECTANGULAR).setRadius(10).setAutoHide(false).setBgColor(Color.parseColor("#cc" + "000000")).setOnClickCallback(new GuideView.OnClickCallback() {
                @Override
                public void onClicked() {
                    // Every tap hides the guide; the first tap raises guideStep to 1, which also
                    // hides the anchor the guide pointed at.
                    guideView.hide();
                    guideStep++;
                    if (guideStep == 1) {
                        guideAnchor.setVisibility(View.GONE);
                        guideView.hide();
                    }
                }
            }).build();
            guideView.show();
            SharedPreferenceUtil.put(getActivity(), "practice_newguide_version", "1");
        }
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.back_button);
        modeIcon = findViewById(R.id.mode_icon);
        titleText = findViewById(R.id.title_text);
        pageCountText = findViewById(R.id.page_count_text);
        settingButton = findViewById(R.id.setting_button);
        hintText = findViewById(R.id.hint_text);
        progressBar = findViewById(R.id.progressBar);
        wordViewPager = findViewById(R.id.wordViewPager);
        guideAnchor = findViewById(R.id.guideAnchor);
        bottomLayout = findViewById(R.id.bottomLayout);
        topLayout = findViewById(R.id.topLayout);

        // Only on API 35 and above: the listener pads the bottom bar by the navigation bar height
        // while that bar is visible and removes the padding otherwise. The insets are then passed
        // on so the decor view keeps its default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // keep the bottom bar above the navigation bar
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, windowInsets) -> {
                if (windowInsets.isVisible(WindowInsets.Type.navigationBars())) {
                    bottomLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    bottomLayout.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(windowInsets);
            });
        }
    }

    @Override
    public void initListener() {
        // The on-screen back button and the hardware back key (onKeyDown) both go through
        // confirmExit.
        findViewById(R.id.back_button).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            confirmExit();
        }
    }

    /**
     * Error and collect sessions have no saved progress, so confirming leads straight to their
     * result screen. Other sessions get a two-choice popup whose callbacks either store progress
     * (saveAndExit) or discard it (saveProgressAndExit).
     */
    public final void confirmExit() {
        if (errorMode || collectMode) {
            ShowPopWinowUtil.showAlrtPopup(getActivity(), pageCountText, "你确定要中途退出吗？\n去核对下本次巩固的结果吧", "取消", "确定", () -> {
                showErrorFinish();
            });
            return;
        }
        String message = reviewMode ? "你确定要中途退出吗？\n是否保存复习进度？" : "你确定要中途退出吗？\n是否保存练习进度？";
        ShowPopWinowUtil.showAlrtPopup2(getActivity(), pageCountText, message, "直接退出", "保存并退出", () -> {
            saveAndExit();
        }, () -> {
            saveProgressAndExit();
        });
    }

    /**
     * Stores the list JSON, the results JSON, the position and the group id, then closes. Review
     * keys include groupId, so each group keeps its own progress, while practice keys hold one
     * session per user; restoreReviewProgress and restorePracticeProgress read the same keys.
     */
    public final void saveAndExit() {
        if (reviewMode) {
            SharedPreferenceUtil.put(getActivity(), "LastReviewData" + getUserKey() + groupId, GsonUtil.toJson(practiceList));
            SharedPreferenceUtil.put(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, GsonUtil.toJson(wordVerify));
            SharedPreferenceUtil.put(getActivity(), "LastReviewPostion" + getUserKey() + groupId, currentPosition);
            SharedPreferenceUtil.put(getActivity(), "LastReviewGroupId" + getUserKey(), groupId);
        } else {
            SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey(), GsonUtil.toJson(practiceList));
            SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey(), GsonUtil.toJson(wordVerify));
            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey(), currentPosition);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), groupId);
        }
        finish();
    }

    /**
     * Clears the stored progress of the current mode, then closes.
     */
    public final void saveProgressAndExit() {
        clearLastProgress();
        finish();
    }

    /**
     * Tries sources in order: the saved list, then the "ids" extra, then the stored request body.
     * wordVerify starts from the intent's "wordsData" and is replaced by saved results when they
     * exist. The position is read before the list, so a saved position 4 in a 20-page list shows
     * 5/20 at once.
     */
    public final void restorePracticeProgress() {
        String practiceData = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeData" + getUserKey(), "");
        String masterWordData = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeMasterData" + getUserKey(), "");
        currentPosition = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticePostion" + getUserKey(), 0);
        if (getIntent().getExtras() != null) {
            wordVerify = (WordVerifyBean) getIntent().getExtras().getSerializable("wordsData");
        }
        if (!TextUtils.isEmpty(practiceData)) {
            practiceList = GsonUtil.fromJson(practiceData, PracticeListBean.class);
            if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > 0) {
                if(progressBar!=null){
                    progressBar.setMax(practiceList.getData().size());
                    progressBar.setProgress(currentPosition + 1);
                }
                if(pageCountText!=null){
                    pageCountText.setText((currentPosition + 1) + "/" + practiceList.getData().size());
                }
                if (!TextUtils.isEmpty(masterWordData)) {
                    wordViews = new PracticeWordView[practiceList.getData().size()];
                    setupViewPager();
                    wordVerify = GsonUtil.fromJson(masterWordData, WordVerifyBean.class);
                } else {
                    wordViews = new PracticeWordView[practiceList.getData().size()];
                    setupViewPager();
                }
            } else {
                if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                    loadByWordIds(getIntent().getExtras().getIntegerArrayList("ids"));
                } else {
                    restoreFromRequestBody();
                }
            }
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
            loadByWordIds(getIntent().getExtras().getIntegerArrayList("ids"));
        } else {
            restoreFromRequestBody();
        }
    }

    /**
     * Same order as restorePracticeProgress, but every key carries groupId, so initView must have
     * settled the group before this runs; wordVerify comes only from saved results.
     */
    public final void restoreReviewProgress() {
        String practiceData = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
        String masterWordData = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, "");
        currentPosition = (int) SharedPreferenceUtil.get(getActivity(), "LastReviewPostion" + getUserKey() + groupId, 0);
        if (!TextUtils.isEmpty(practiceData)) {
            practiceList = GsonUtil.fromJson(practiceData, PracticeListBean.class);
            if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > 0) {
                if(progressBar!=null){
                    progressBar.setMax(practiceList.getData().size());
                    progressBar.setProgress(currentPosition + 1);
                }

                if(pageCountText!=null){
                    pageCountText.setText((currentPosition + 1) + "/" + practiceList.getData().size());
                }
                wordViews = new PracticeWordView[practiceList.getData().size()];
                setupViewPager();
                if (!TextUtils.isEmpty(masterWordData)) {
                    wordVerify = GsonUtil.fromJson(masterWordData, WordVerifyBean.class);
                }
            } else {
                if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                    loadByWordIds(getIntent().getExtras().getIntegerArrayList("ids"));
                } else {
                    restoreFromRequestBody();
                }
            }
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
            loadByWordIds(getIntent().getExtras().getIntegerArrayList("ids"));
        } else {
            restoreFromRequestBody();
        }
    }

    /**
     * Repeats the last list request stored for this mode and group. When none is stored, or it has
     * no word ids, nothing is requested and the pager is never built.
     */
    public final void restoreFromRequestBody() {
        PracticeWordListBody body = new PracticeWordListBody();
        String storedBody;
        if (reviewMode) {
            storedBody = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewRequestBody" + getUserKey() + groupId, "");
        } else {
            storedBody = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeRequestBody" + getUserKey() + groupId, "");
        }
        if (!TextUtils.isEmpty(storedBody)) {
            body = GsonUtil.fromJson(storedBody, PracticeWordListBody.class);
            if (body != null && body.getWordIds() != null) {
                presenter.getPracticeWordList(body);
            }
        }
    }

    /**
     * Requests the list for the given word ids in the current lexicon, with the intent's modes if
     * present, and stores the request body so restoreFromRequestBody can repeat it on a later
     * entry without ids.
     */
    public final void loadByWordIds(List<Integer> wordIds) {
        PracticeWordListBody body = new PracticeWordListBody();
        body.setLexiconId(getLexiconId());
        body.setWordIds(wordIds);
        if (getIntent().getIntegerArrayListExtra("modeList") != null) {
            body.setModeIds(getIntent().getIntegerArrayListExtra("modeList"));
        }
        presenter.getPracticeWordList(body);
        if (reviewMode) {
            SharedPreferenceUtil.put(getActivity(), "LastReviewRequestBody" + getUserKey() + groupId, GsonUtil.toJson(body));
        } else {
            SharedPreferenceUtil.put(getActivity(), "LastPracticeRequestBody" + getUserKey() + groupId, GsonUtil.toJson(body));
        }
    }

    /**
     * Resets each saved-progress key of the current mode to empty or 0. The request-body key uses
     * the current groupId in both modes.
     */
    public final void clearLastProgress() {
        if (reviewMode) {
            SharedPreferenceUtil.put(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewPostion" + getUserKey() + groupId, 0);
            SharedPreferenceUtil.put(getActivity(), "LastReviewGroupId" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastReviewRequestBody" + getUserKey() + groupId, "");
        } else {
            SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey(), "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey(), "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeRequestBody" + getUserKey() + groupId, "");
        }
    }

    public final void loadErrorMode() {
        // The size is stored as a string, defaults to "20" when unset, and is parsed before
        // requesting that many error words.
        int errorSize = Integer.parseInt((String) SharedPreferenceUtil.get(getActivity(), "errorWordSize", "20"));
        presenter.getErrorWordList(getLexiconId(), errorSize, getIntent().getIntegerArrayListExtra("modeList"));
    }

    public final void loadCollectMode() {
        // Uses the id of the collected-words lexicon held in AppState.
        int collectSize = Integer.parseInt((String) SharedPreferenceUtil.get(getActivity(), "collectWordSize", "20"));
        presenter.getCollectWordList(AppState.LexiconState.collectLexicon.getId(), collectSize, getIntent().getIntegerArrayListExtra("modeList"));
    }

    /**
     * Sends status 1 for practice and 2 for review. Each tracked word is sent with its status,
     * except that 4 is sent as 3, so entries at 2 and 4 go out as 2 and 3. With no tracked words
     * nothing is sent and submitPending stays false, so no finish screen opens from this path.
     */
    public final void submitPracticeResult() {
        SubmitPracticeBody body = new SubmitPracticeBody();
        if (reviewMode) {
            body.setStatus(2);
        } else {
            body.setStatus(1);
        }
        body.setGroupId(groupId);
        body.setLexiconId(getLexiconId());
        if (wordVerify != null && wordVerify.getData() != null && wordVerify.getData().size() > 0) {
            List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
            for (int i = 0; i < wordVerify.getData().size(); i++) {
                words.add(new SubmitPracticeBody.WordsBean(wordVerify.getData().get(i).getId(), wordVerify.getData().get(i).getWordStatus() == 4 ? 3 : wordVerify.getData().get(i).getWordStatus()));
            }
            body.setWords(words);
            presenter.submitPractice(body);
            submitPending = true;
        }
    }

    /**
     * Merges one word into wordVerify by id. Status 2 always sets the entry to 2. Otherwise an
     * entry at 2 takes the word's current status, an entry at 4 becomes 3 only if the word is at
     * 3, and other stored statuses are left alone. A word not yet tracked is appended with its
     * current status; the loop then reaches the appended entry, matches its id and returns without
     * changing it.
     */
    public final void updateLocalWordStatus(DetailWordBean.DataBean word, int status) {
        if (wordVerify == null) {
            wordVerify = new WordVerifyBean();
        }
        if (wordVerify.getData() == null) {
            wordVerify.setData(new ArrayList<WordVerifyBean.DataBean>());
        }
        if (wordVerify.getData().size() > 0) {
            for (int i = 0; i < wordVerify.getData().size(); i++) {
                if (wordVerify.getData().get(i).getId() == word.getId()) {
                    if (status == 2) {
                        wordVerify.getData().get(i).setWordStatus(status);
                    } else {
                        if (wordVerify.getData().get(i).getWordStatus() == 2) {
                            wordVerify.getData().get(i).setWordStatus(word.getWordStatus());
                        } else if (wordVerify.getData().get(i).getWordStatus() == 4) {
                            wordVerify.getData().get(i).setWordStatus(word.getWordStatus() == 3 ? 3 : 4);
                        }
                    }
                    return;
                }
                if (i == wordVerify.getData().size() - 1) {
                    WordVerifyBean.DataBean item = new WordVerifyBean.DataBean(word.getId(), word.getWord(), word.getTranslation(), word.getWordStatus());
                    wordVerify.getData().add(item);
                }
            }
        } else {
            WordVerifyBean.DataBean item = new WordVerifyBean.DataBean(word.getId(), word.getWord(), word.getTranslation(), word.getWordStatus());
            wordVerify.getData().add(item);
        }
    }

    /**
     * Handles a mastered word: the current word is set to 2, recorded, and all of its pages are
     * removed from the list. The pager is then rebuilt at the same index, so the next page moves
     * into the current slot. If that index is now past the end, or the list is empty, the session
     * ends.
     */
    public final void advanceOrFinish() {
        if (ArrayListUtil.isUseful(practiceList.getData(), currentPosition)) {
            int wordId = practiceList.getData().get(currentPosition).getWord().getId();
            practiceList.getData().get(currentPosition).getWord().setWordStatus(2);
            updateLocalWordStatus(practiceList.getData().get(currentPosition).getWord(), 2);
            // drop every page of the mastered word
            for (int j = 0; j < practiceList.getData().size(); j++) {
                if (practiceList.getData().get(j).getWord().getId() == wordId) {
                    practiceList.getData().remove(j);
                    // Stepping j back makes the loop check the entry that shifted into slot j, so
                    // [A, B, A, C] with A on screen becomes [B, C].
                    j--;
                }
            }
            if (wordViewPager != null) {
                if (wordViewPager.getAdapter() != null) {
                    wordViewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }
        if (practiceList.getData().size() > 0) {
            if (currentPosition < practiceList.getData().size()) {
                // Old page views are detached and released, and the array is reallocated for the
                // shorter list before the adapter is reinstalled, because releaseWordViews leaves
                // wordViews null.
                wordViewPager.removeAllViewsInLayout();
                releaseWordViews();
                wordViews = new PracticeWordView[practiceList.getData().size()];
                currentPosition = wordViewPager.getCurrentItem();
                setupViewPager();
                if(progressBar!=null){
                    // The max never drops below 1, even for an empty list.
                    progressBar.setMax(practiceList.getData().size() > 0 ? practiceList.getData().size() : 1);
                    progressBar.setProgress(wordViewPager.getCurrentItem() + 1);
                }
                if(pageCountText!=null){
                    pageCountText.setText((wordViewPager.getCurrentItem() + 1) + "/" + practiceList.getData().size());
                }
            } else {
                // The removed word was on the last page, so currentPosition now points past the
                // end and the session ends.
                if (errorMode || collectMode) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wordsData", wordVerify);
                    bundle.putString("content", completedCount + "");
                    bundle.putBoolean("collect", collectMode);
                    replaceActivity(PracticeErrorFinishActivity.class, bundle);
                } else {
                    submitPracticeResult();
                }
            }
        } else {
            if (errorMode || collectMode) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("wordsData", wordVerify);
                bundle.putString("content", completedCount + "");
                bundle.putBoolean("collect", collectMode);
                replaceActivity(PracticeErrorFinishActivity.class, bundle);
            } else {
                submitPracticeResult();
            }
        }
    }

    /**
     * Moves one page forward, or on the last page ends the session. In normal and review sessions
     * submitPracticeResult runs only when DoubleClickUtils.isFastClick() returns true.
     */
    public final void goToNextWord() {
        if (practiceList != null && practiceList.getData() != null) {
            if (currentPosition == practiceList.getData().size() - 1) {
                if (errorMode || collectMode) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wordsData", wordVerify);
                    bundle.putString("content", completedCount + "");
                    bundle.putBoolean("collect", collectMode);
                    replaceActivity(PracticeErrorFinishActivity.class, bundle);
                } else {
                    if (DoubleClickUtils.isFastClick()) {
                        submitPracticeResult();
                    }
                }
            } else {
                if (wordViewPager != null) {
                    if (wordViewPager.getAdapter() != null) {
                        // The adapter is refreshed before the move so the page count matches the
                        // current list.
                        wordViewPager.getAdapter().notifyDataSetChanged();
                    }
                    wordViewPager.setCurrentItem(wordViewPager.getCurrentItem() + 1, false);
                    if(progressBar!=null){
                        progressBar.setProgress(wordViewPager.getCurrentItem() + 1);
                    }
                }
            }
        }
    }

    private void onSettingClick(View view) {
        openActivity(WordSettingActivity.class);
    }

    /**
     * Opens the error finish screen with the results, the completed count and whether this was a
     * collect session, replacing this activity.
     */
    public final void showErrorFinish() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordsData", wordVerify);
        bundle.putString("content", completedCount + "");
        bundle.putBoolean("collect", collectMode);
        replaceActivity(PracticeErrorFinishActivity.class, bundle);
    }

    @Override
    public void onRetry() {
        // Page callbacks become handler messages; 1630 records the current word with status 3 and
        // moves on.
        if (handler != null) {
            handler.sendEmptyMessage(1630);
        }
    }

    @Override
    public void onWordAnswered(int wordId, int correctCount) {
        if (handler != null) {
            // The word id goes in arg1 and the correct count in arg2; case 1631 reads only arg1.
            handler.obtainMessage(1631, wordId, correctCount).sendToTarget();
        }
    }

    @Override
    public void onRevealAnswer() {
        handler.sendEmptyMessage(1632);
    }

    @Override
    public void onDeleteWord() {
        // Counts the current word as completed and reports it as status 2 with the flag true,
        // while the correct-answer path in case 1631 passes false. When onLexiconUpdated is called
        // with wordMastered set, it posts 1643, which runs advanceOrFinish.
        if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > currentPosition) {
            completedCount++;
            UpdateWordStatusBody body = new UpdateWordStatusBody();
            body.setLexiconId(getLexiconId());
            body.setWordId(practiceList.getData().get(currentPosition).getWord().getId());
            body.setWordStatus(2);
            presenter.updateWordStatus(body, true);
        }
    }

    @Override
    public void onCollectToggle() {
        // Sends an analytics event, then asks the presenter to toggle collection for the word on
        // the pager's current page; onCollectUpdated applies the result.
        MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
        if (practiceList.getData() != null && wordViewPager != null && practiceList.getData().size() > wordViewPager.getCurrentItem()) {
            if (presenter != null) {
                presenter.collectWord(practiceList.getData().get(wordViewPager.getCurrentItem()).getWord().getId(), getLexiconId());
            }
        }
    }

    @Override
    public PracticePresenter createPresenter() {
        return new PracticePresenter(this);
    }

    @Override
    public void showWordDetail(DetailWordBean data, WordDetailView wordDetailView) {
        wordDetailView.setInfo(data.getData());
    }

    @Override
    public void loadWordDetail(int wordId, WordDetailView wordDetailView) {
        if (presenter != null) {
            presenter.getWordDetail(wordId, wordDetailView);
        }
    }

    @Override
    public void onPracticeListLoaded(PracticeListBean data) {
        // Stores the list and sets the progress bar's max to its page count. For a non-empty list
        // it sizes wordViews to match, collects the unique words and derives the mastery threshold
        // before the pager is built.
        practiceList = data;
        if (practiceList != null && practiceList.getData() != null) {
            if(progressBar!=null){
                progressBar.setMax(data.getData().size());
                progressBar.setProgress(currentPosition + 1);
            }
            if(pageCountText!=null){
                pageCountText.setText((currentPosition + 1) + "/" + practiceList.getData().size());
            }
            if (practiceList.getData() != null && practiceList.getData().size() > 0) {
                wordViews = new PracticeWordView[practiceList.getData().size()];
                for (int i = 0; i < data.getData().size(); i++) {
                    wordList.add(data.getData().get(i).getWord());
                }
                wordList = removeDuplicateWords(wordList);
                // how many correct answers make a word mastered
                masterThreshold = practiceList.getData().size() / wordList.size();
                if (masterThreshold > 2) {
                    masterThreshold = masterThreshold - 1;
                }
            }
            setupViewPager();
        }
    }

    @Override
    public void onCollectUpdated(LexiconUpdateBean data) {
        // Copies the new collect count into the lexicon info when user and lexicon info exist. The
        // toast is chosen from isCollection before the page flips it, where 1 means the word was
        // collected until now.
        if (getUserInfo() != null && getLexiconInfo() != null) {
            getLexiconInfo().setCollectCount(data.getData().getCollectCount());
        }
        if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > wordViewPager.getCurrentItem()) {
            showToast(practiceList.getData().get(wordViewPager.getCurrentItem()).getWord().getIsCollection() == 1 ? "取消收藏成功" : "收藏成功");
        }
        wordViews[wordViewPager.getCurrentItem()].toggleCollection();
    }

    @Override
    public void onLexiconUpdated(LexiconUpdateBean data, boolean wordMastered) {
        // Stores the new lexicon info in AppState. A pending submission opens the review finish
        // screen with today's review count and total, or the practice finish screen with the
        // results after setting practiceFinishFlag. The wordMastered flag then posts 1643 to drop
        // the word.
        AppState.LexiconState.currentLexicon.setUserLexiconInfo(data.getData());
        if (submitPending) {
            submitPending = false;
            if (reviewMode) {
                Bundle bundle = new Bundle();
                bundle.putInt("GroupId", groupId);
                bundle.putInt("todayReviewNum", data.getData().getReviewCount());
                bundle.putInt("haveNum", data.getData().getReviewSum());
                replaceActivity(ReviewFinishActivity.class, bundle);
            } else {
                MobclickAgent.onEvent(getActivity(), "RiQianZiDongShengChengShu");
                AppState.LexiconState.practiceFinishFlag = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("wordsData", wordVerify);
                bundle.putInt("groupId", groupId);
                replaceActivity(PracticeFinishActivity.class, bundle);
            }
        }
        if (wordMastered) {
            showToast("已将该词标记为已掌握");
            handler.sendEmptyMessage(1643);
        }
    }

    @Override
    public void onCallbackText(String text) {
    }

    @Override
    public void onErrorText(String text) {
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    /**
     * EventBus subscriber run on the main thread; stores the pronunciation choice in AppState and
     * pauses the current page's detail playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserPron(PronChangeEvent event) {
        AppState.LexiconState.pronModel = event.getPron();
        wordViews[currentPosition].pauseDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After base creation, requests a garbage collection and a finalization pass; both are
        // only requests to the runtime.
        super.onCreate(savedInstanceState);
        System.gc();
        System.runFinalization();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit confirmation and is consumed, so the activity never
        // closes without it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The level is ignored. Pages 0 through currentPosition - 2 are released, so at position 3
        // pages 0 and 1 are released and pages 2 and 3 are kept.
        super.onTrimMemory(level);
        // release the pages before the previous one
        if (currentPosition != 0) {
            for (int i = 0; i < currentPosition - 1; i++) {
                if (wordViews[i] != null) {
                    wordViews[i].releaseViews();
                }
            }
        }

    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (wordViewPager != null && wordViewPager.findViewWithTag(currentPosition) != null) {
            if (wordViewPager.findViewWithTag(currentPosition) instanceof PracticeWordView) {
                PracticeWordView wordView = (PracticeWordView) wordViewPager.findViewWithTag(currentPosition);
                wordView.releaseViews();
            }
        }
        if (wordViewPager != null) {
            wordViewPager.removeAllViewsInLayout();
            releaseWordViews();
        }
        if (bottomLayout != null) {
            if (bottomLayout.getChildCount() > 0) {
                bottomLayout.removeAllViewsInLayout();
            }
        }
        wordViewPager = null;
        bottomLayout = null;
        if (wordList != null) {
            wordList.clear();
            wordList = null;
        }
        AnimUtils.getInstance().clear();
    }

    /**
     * Releases each page and drops the array; callers must assign a new array before calling
     * setupViewPager again.
     */
    public final void releaseWordViews() {
        if (wordViews != null && wordViews.length > 0) {
            for (int i = 0; i < wordViews.length; i++) {
                if (wordViews[i] != null) {
                    wordViews[i].releaseViews();
                }
            }
            wordViews = null;
        }
    }

    /**
     * Dispatches page events and page fills by message code. Cases 1631, 1632 and 1630 record the
     * answer for the word at currentPosition and move on with goToNextWord; 1643 and 1633 deal
     * with mastered words.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // answered correctly
            case 1631:
                // The matching word's isMaster value is incremented. When it reaches
                // masterThreshold, the word is counted as completed and reported as status 2 with
                // the flag false. With a threshold of 2 and a word loaded at 0, the first correct
                // answer sets it to 1 and sends nothing, and the second sets 2 and sends the
                // report.
                int wordId = msg.arg1;
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > currentPosition) {
                    OUTER:
                    for (int i = 0; i < wordList.size(); i++) {
                        if (wordId == wordList.get(i).getId()) {
                            int newStatus = wordList.get(i).getIsMaster() + 1;
                            wordList.get(i).setIsMaster(newStatus);
                            if (newStatus >= masterThreshold) {
                                completedCount++;
                                UpdateWordStatusBody body = new UpdateWordStatusBody();
                                body.setLexiconId(getLexiconId());
                                body.setWordId(practiceList.getData().get(currentPosition).getWord().getId());
                                body.setWordStatus(2);
                                presenter.updateWordStatus(body, false);
                            }
                            break OUTER;
                        }
                    }
                    // The page's word is set to 2 but recorded with status 1, so an entry already
                    // at 4 stays 4, an entry at 2 stays 2, and an untracked word is added at 2.
                    practiceList.getData().get(currentPosition).getWord().setWordStatus(2);
                    updateLocalWordStatus(practiceList.getData().get(currentPosition).getWord(), 1);
                }
                goToNextWord();
                break;
            // answer revealed
            case 1632:
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > currentPosition) {
                    // An untracked word is added at 4, an entry at 2 becomes 4, and an entry at 4
                    // stays 4; submitPracticeResult later sends 4 as 3.
                    practiceList.getData().get(currentPosition).getWord().setWordStatus(4);
                    updateLocalWordStatus(practiceList.getData().get(currentPosition).getWord(), 1);
                }
                goToNextWord();
                break;
            // fill a page with its word
            case 1634:
                // The position travels in obj. The page is filled only if its view still exists
                // and the list still has that position, since the list may have shrunk after the
                // message was posted.
                int position = (int) msg.obj;
                if (wordViews[position] != null) {
                    if (practiceList.getData() != null && practiceList.getData().size() > position) {
                        wordViews[position].setInfo(practiceList.getData().get(position));
                    }
                }
                break;
            // word marked as mastered
            case 1643:
                advanceOrFinish();
                break;
            case 1630:
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > currentPosition) {
                    // An entry at 2 or 4 becomes 3, and an untracked word is added at 3.
                    practiceList.getData().get(currentPosition).getWord().setWordStatus(3);
                    updateLocalWordStatus(practiceList.getData().get(currentPosition).getWord(), 1);
                }
                goToNextWord();
                break;
            case 1633:
                // Same report as onDeleteWord: counts the current word as completed and reports it
                // as status 2 with the flag true.
                if (practiceList.getData() != null && practiceList.getData().size() > currentPosition) {
                    completedCount++;
                    UpdateWordStatusBody body = new UpdateWordStatusBody();
                    body.setLexiconId(getLexiconId());
                    body.setWordId(practiceList.getData().get(currentPosition).getWord().getId());
                    body.setWordStatus(2);
                    presenter.updateWordStatus(body, true);
                }
                break;
                default:
                    break;
        }
    }
}
