/*
 * Runs one word-practice or review session and shows each list item as a PracticeWordView page in
 * a pager that moves only in code, one page per answer. initView reads the intent flags and picks
 * the word source: error words, collected words, saved practice or review progress, explicit word
 * ids, or a stored request body. Page callbacks become handler messages, and handleMessage sets
 * the current item's word status, merges it into verifyData and advances. The code shares
 * position, practiceList, wordViews and verifyData, and wordViews must be sized to the list before
 * setupViewPager runs. Progress lives in SharedPreferences under keys built from a prefix,
 * getUserKey() and groupId, and the exit dialog either saves it or clears it.
 */
package com.raltavio.client.ui.practice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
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

import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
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
import unnamed.WordPagerAdapter;

/**
 * Serves as the presenter's PracticeView, taking lists, status updates and errors, and as each
 * page's PracticeWordCallback; work goes through the inherited presenter and handler.
 */
public class PracticeWordUnitActivity extends BaseActivity<PracticePresenter> implements PracticeView, PracticeWordView.PracticeWordCallback {

    /**
     * Index of the current page and of its item in practiceList. It is restored from saved
     * progress and then changed by onPageSelected and removeMasteredWords.
     */
    public int position = 0;
    /**
     * Starts as -1 and is taken from the int extra "isReview" or from the last saved group id. It
     * is part of every per-group preference key, so it must be final before any of those keys is
     * read or written.
     */
    public int groupId = -1;
    /**
     * Mode ids from the "modeList" extra. A 6 triggers the audio permission request; the presenter
     * requests read the extra again themselves.
     */
    public ArrayList<Integer> modeList;

    public RelativeLayout bottomContainer;
    public ImageView backgroundImage;
    public ImageView backButton;
    public TextView titleText;
    public TextView pageIndicator;
    public ImageView settingButton;

    public TextView countText;
    public ProgressBar progressBar;

    public WordViewPager viewPager;
    public PracticeListBean practiceList;

    /**
     * errorMode and collectMode load their lists from the presenter and end on
     * PracticeErrorFinishActivity. reviewMode selects the LastReview* keys and submit status 2.
     */
    public boolean errorMode = false;
    public boolean reviewMode = false;
    public boolean collectMode;
    /**
     * Incremented when a word in 1631 reaches repeatTimes correct answers and on every 1633. It is
     * passed as the "content" string to the error finish screen.
     */
    public int correctCount = 0;

    /**
     * Distinct words of a list loaded through onPracticeListLoaded. Their isMaster field is reused
     * as a per-session correct-answer counter. A list restored from preferences leaves this empty,
     * so 1631 then finds no match.
     */
    public List<DetailWordBean.DataBean> wordList = new ArrayList<>();
    // How many times each distinct word appears in the practice list
    public int repeatTimes = 1;
    public boolean canSubmit = true;
    /**
     * Holds one slot per list item, null until the adapter builds that page. Length 1 is a
     * placeholder until a list arrives. The array is replaced whenever the list is loaded or
     * shrunk, and nulled by releaseViews.
     */
    public PracticeWordView[] wordViews = new PracticeWordView[1];

    /**
     * Per-word results, at most one entry per word id, merged by recordWordStatus. The "wordsData"
     * extra or saved master data can seed it, and submitPractice and the finish screens read it.
     */
    public WordVerifyBean verifyData;
    /**
     * Set only once submitPractice has sent a request, so that onLexiconUpdated opens a finish
     * screen only for that response, and only once.
     */
    public boolean submitted = false;

    // New-user guide
    public ImageView guideTarget;
    public GuideView guideView;
    /**
     * Counts clicks on the guide overlay; when it reaches 1, guideTarget is hidden.
     */
    public int guideStep;
    /**
     * Read from "practice_newguide_version". setupGuide shows the guide only when this is empty.
     */
    public String guideVersion;
    public RelativeLayout topLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice;
    }

    @Override
    public PracticePresenter createPresenter() {
        return new PracticePresenter(this);
    }

    /**
     * Relies on topLayout, progressBar, guideTarget and the other views already being bound by
     * bindViews. It sets up styling and the guide, resolves the mode flags and groupId, and then
     * starts exactly one way of loading words.
     */
    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // Immersion mode draws content under the status bar, so the title bar is pushed down by
        // the status bar height.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        titleParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        topLayout.setLayoutParams(titleParams);
        progressBar.setProgressDrawable(getDrawable(MajiaUtils.isMajiabao() ? R.drawable.bg_progress_majiabao : R.drawable.bg_progress_default));
        backgroundImage.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.image_practice_paw : R.drawable.lock);

        pageIndicator.setVisibility(View.GONE);
        settingButton.setImageResource(R.drawable.ic_setting_button);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this::openSettings);

        setupGuide();

        // Without extras every mode flag stays false, so the session is a plain practice on the
        // last saved practice group.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getInt("isReview", -1);
            errorMode = getIntent().getExtras().getBoolean("errorMode", false);
            reviewMode = getIntent().getExtras().getBoolean("reviewMode", false);
            collectMode = getIntent().getExtras().getBoolean("collectMode", false);
            modeList = getIntent().getIntegerArrayListExtra("modeList");

            // 模式 6 需要录音和存储权限
            boolean needAudio = false;
            if (modeList != null) {
                for (Integer mode : modeList) {
                    if (mode == 6) {
                        needAudio = true;
                        break;
                    }
                }
            }

            if (needAudio) {
                // From API 33 reading audio files needs READ_MEDIA_AUDIO instead of
                // READ_EXTERNAL_STORAGE, so the storage permission is chosen by SDK level.
                String storagePermission = Build.VERSION.SDK_INT >= 33
                        ? Manifest.permission.READ_MEDIA_AUDIO
                        : Manifest.permission.READ_EXTERNAL_STORAGE;
                // Both callbacks are empty, so granting or denying changes nothing here, and
                // loading continues right after the request is made.
                PermissionHelper.runOnPermissionGranted(this,
                        PracticeWordUnitActivity::onPermissionGranted,
                        PracticeWordUnitActivity::onPermissionDenied,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        storagePermission);
            }

            // The saved group is only a fallback for a missing "isReview" extra. Error and collect
            // sessions keep -1 unless the extra is given. clearSavedProgress writes 0 to these
            // keys, so after a discard the fallback gives group 0, not -1.
            if (reviewMode) {
                if (groupId == -1) {
                    groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastReviewGroupId" + getUserKey(), -1);
                }
            } else if (!errorMode) {
                if (groupId == -1) {
                    groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticeGroupId" + getUserKey(), -1);
                }
            }
        } else {
            groupId = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticeGroupId" + getUserKey(), -1);
        }
        // Precedence is errorMode, then collectMode, then review or practice; a flag lower in that
        // order is ignored when a higher one is set.
        if (errorMode) {
            requestErrorWords();
        } else if (collectMode) {
            requestCollectWords();
        } else {
            if (reviewMode) {
                loadLocalReview();
            } else {
                loadLocalPractice();
            }
        }
        // Runs after groupId has its final value, so the reset lands on this session's group key.
        SharedPreferenceUtil.put(getActivity(), "studyWordLastPostion" + getUserKey() + groupId, 0);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_button).setOnClickListener(this::onViewClicked);
    }

    /**
     * Binds the layout views by id; initView and the rest of the class use these fields.
     */
    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        titleText = (TextView) findViewById(R.id.title_text);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        settingButton = (ImageView) findViewById(R.id.settting_button);
        countText = (TextView) findViewById(R.id.count_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        viewPager = (WordViewPager) findViewById(R.id.view_pager);
        guideTarget = (ImageView) findViewById(R.id.guide_target);
        bottomContainer = (RelativeLayout) findViewById(R.id.rl_bottom_container);
        topLayout = (RelativeLayout) findViewById(R.id.rl_title);

        // From API 35 the window draws edge to edge. While the navigation bar is visible, the
        // bottom container is padded by its height, and the padding is dropped when the bar hides.
        // Passing the insets on to v.onApplyWindowInsets keeps the default handling.
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    bottomContainer.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    bottomContainer.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    /**
     * These static accessors read or set instance fields through an explicit activity argument. In
     * this class the guide click callback uses them, and the exit dialog uses resetLastProgress.
     */
    public static int getPosition(PracticeWordUnitActivity activity) {
        return activity.position;
    }

    public static int getGuideStep(PracticeWordUnitActivity activity) {
        return activity.guideStep;
    }

    public static GuideView getGuideView(PracticeWordUnitActivity activity) {
        return activity.guideView;
    }

    public static PracticeListBean getPracticeList(PracticeWordUnitActivity activity) {
        return activity.practiceList;
    }

    public static PracticeWordView[] getWordViews(PracticeWordUnitActivity activity) {
        return activity.wordViews;
    }

    public static int getGroupId(PracticeWordUnitActivity activity) {
        return activity.groupId;
    }

    public static boolean isReviewMode(PracticeWordUnitActivity activity) {
        return activity.reviewMode;
    }

    public static WordVerifyBean getVerifyData(PracticeWordUnitActivity activity) {
        return activity.verifyData;
    }

    public static void setPosition(PracticeWordUnitActivity activity, int position) {
        activity.position = position;
    }

    public static void setGuideStep(PracticeWordUnitActivity activity, int guideStep) {
        activity.guideStep = guideStep;
    }

    public static void resetLastProgress(PracticeWordUnitActivity activity) {
        activity.clearSavedProgress();
    }

    /**
     * Clears the saved session for the current mode and group. The empty list and result strings
     * make the next load fall through to a fresh request. Position and percentage go to 0, and the
     * last-group key is set to 0.
     */
    private void clearSavedProgress() {
        if (reviewMode) {
            SharedPreferenceUtil.put(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastReviewPostion" + getUserKey() + groupId, 0);
            SharedPreferenceUtil.put(getActivity(), "LastReviewGroupId" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastReviewPoint" + getUserKey() + groupId, 0);
        } else {
            SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey() + groupId, 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticePoint" + getUserKey() + groupId, 0);
        }
    }

    /**
     * Releases page views with index below position - 1 and keeps the previous and current pages.
     * For example, at position 7 it releases 0 through 5. Released views stay in wordViews, and
     * instantiateItem rebuilds any slot that is non-null. onPageSelected also calls this directly
     * every fifth page.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At position 0 there is nothing behind the current page to release.
        if (position != 0) {
            for (int i = 0; i < position - 1; i++) {
                PracticeWordView view = wordViews[i];
                if (view != null) {
                    view.releaseViews();
                }
            }
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Restores a practice session from preferences for this user and group. The position is read
     * first, so a fresh request started here still opens at the saved index (0 after a discard).
     * If the saved list string is empty or parses to no items, words come from the "ids" extra, or
     * else from the stored request body.
     */
    private void loadLocalPractice() {
        String savedPracticeData = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeData" + getUserKey() + groupId, "");
        String masterData = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeMasterData" + getUserKey() + groupId, "");
        position = (int) SharedPreferenceUtil.get(getActivity(), "LastPracticePostion" + getUserKey() + groupId, 0);

        // The "wordsData" extra seeds the results, but non-empty saved master data replaces it
        // once the saved list is used.
        if (getIntent().getExtras() != null) verifyData = (WordVerifyBean) getIntent().getExtras().getSerializable("wordsData");
        if (TextUtils.isEmpty(savedPracticeData)) {
            // 如果没数据，再根据有无ids决定。
            if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                requestWords(getIntent().getExtras().getIntegerArrayList("ids"));
            } else {
                requestSavedWords();
            }
            return;
        }

        // Restoring this way does not fill wordList or change repeatTimes; only
        // onPracticeListLoaded sets them.
        practiceList = GsonUtil.fromJson(savedPracticeData, PracticeListBean.class);
        if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > 0) {
            if (progressBar != null) {
                // The bar is 1-based against the item count, so a resume at position 4 of 20 shows
                // 5/20.
                progressBar.setMax(practiceList.getData().size());
                progressBar.setProgress(position + 1);
            }
            if (pageIndicator != null) {
                pageIndicator.setText(position + 1 + "/" + practiceList.getData().size());
            }
            // The adapter bounds-checks against wordViews.length, so the array must have the list
            // size before setupViewPager installs the adapter.
            wordViews = new PracticeWordView[practiceList.getData().size()];
            setupViewPager();

            if (!TextUtils.isEmpty(masterData)) {
                verifyData = GsonUtil.fromJson(masterData, WordVerifyBean.class);
            }
        } else {
            if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                requestWords(getIntent().getExtras().getIntegerArrayList("ids"));
            } else {
                requestSavedWords();
            }
        }
    }

    /**
     * Mirrors loadLocalPractice with the LastReview* keys, except that the "wordsData" extra is
     * never read. Results therefore come only from saved review master data.
     */
    private void loadLocalReview() {
        String savedReviewData = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
        String reviewWordsData = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, "");
        position = (int) SharedPreferenceUtil.get(getActivity(), "LastReviewPostion" + getUserKey() + groupId, 0);

        if (TextUtils.isEmpty(savedReviewData)){
            if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                requestWords(getIntent().getExtras().getIntegerArrayList("ids"));
            } else {
                requestSavedWords();
            }
            return;
        }
        practiceList = GsonUtil.fromJson(savedReviewData, PracticeListBean.class);
        if (practiceList == null ||  practiceList.getData() == null || practiceList.getData().size() <= 0) {
            if (getIntent().getExtras() != null && getIntent().getExtras().getIntegerArrayList("ids") != null) {
                requestWords(getIntent().getExtras().getIntegerArrayList("ids"));
            } else {
                requestSavedWords();
            }
            return;
        }
        if (progressBar != null) {
            progressBar.setMax(practiceList.getData().size());
            progressBar.setProgress(position + 1);
        }
        if (pageIndicator != null) pageIndicator.setText(position + 1 + "/" + practiceList.getData().size());
        wordViews = new PracticeWordView[practiceList.getData().size()];
        setupViewPager();
        if (!TextUtils.isEmpty(reviewWordsData)) {
            verifyData = GsonUtil.fromJson(reviewWordsData, WordVerifyBean.class);
        }
    }

    /**
     * Installs a new adapter and adds one more page-change listener on each call, and
     * removeMasteredWords calls it again. With several listeners, the first to run updates the
     * position field, so the guard makes the rest do nothing for that page.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new WordPagerAdapter() {
            @Override
            public int getCount() {
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > 0) {
                    return practiceList.getData().size();
                }
                // Without a usable list the adapter still reports a fixed count of 140.
                return 140;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages outside wordViews get no view. This covers the fixed count above, and
                // pages whose slot array is smaller than the list.
                if (position < 0 || position >= wordViews.length) {
                    return null;
                }
                PracticeWordView view = wordViews[position];
                if (view == null) {
                    // The view type comes from the item's getType(). The tag is the page index,
                    // which destroyItem and onPageSelected use with findViewWithTag. The view is
                    // stored in its slot before message 1634 is sent, because 1634 fills only a
                    // non-null slot.
                    if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                        view = new PracticeWordView(getActivity(), practiceList.getData().get(position).getType());
                        view.setmActivity(getActivity());
                        view.setTag(position);
                        view.setCallback(PracticeWordUnitActivity.this);
                        wordViews[position] = view;
                        if (practiceList.getData().get(position) != null) {
                            Message msg = new Message();
                            msg.what = 1634;
                            msg.obj = position;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // When the list is shorter than the slot array, a plain type-1 view with
                        // no tag or callback takes the slot.
                        view = new PracticeWordView(getActivity(), 1);
                        wordViews[position] = view;
                    }
                } else {
                    // A slot that is still filled, for example a view released by onTrimMemory, is
                    // replaced with a new view built from the item. Without an item, the existing
                    // view is added again as it is.
                    if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                        view = new PracticeWordView(getActivity(), practiceList.getData().get(position).getType());
                        view.setmActivity(getActivity());
                        view.setTag(position);
                        view.setCallback(PracticeWordUnitActivity.this);
                        wordViews[position] = view;
                        if (practiceList.getData().get(position) != null) {
                            Message msg = new Message();
                            msg.what = 1634;
                            msg.obj = position;
                            handler.sendMessage(msg);
                        }
                    }
                }
                container.addView(wordViews[position]);
                return wordViews[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Taken when wordViews was nulled or replaced by a smaller array, or the slot is
                // empty. The page is then found by its tag, or else through the object the pager
                // passes in. Either way it is released and removed.
                if (wordViews == null || position >= wordViews.length || wordViews[position] == null) {
                    if (viewPager != null && viewPager.findViewWithTag(position) != null && viewPager.findViewWithTag(position) instanceof PracticeWordView) {
                        ((PracticeWordView) viewPager.findViewWithTag(position)).releaseViews();
                        container.removeView((View) viewPager.findViewWithTag(position));
                    } else if (object instanceof PracticeWordView) {
                        ((PracticeWordView) object).releaseViews();
                        container.removeView((View)object);
                    } else {
                        container.removeView((View) object);
                    }
                    return;
                }
                // On the normal path the slot is also nulled, so the next instantiateItem for this
                // page builds a fresh view.
                wordViews[position].releaseViews();
                container.removeView(wordViews[position]);
                wordViews[position] = null;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageSelected(int position) {
                // The guard skips a reselection of the current page. It also means setCurrentItem
                // with the saved position fires nothing, which is why the end of setupViewPager
                // handles the initial page itself.
                if (PracticeWordUnitActivity.this.position != position) {
                    PracticeWordUnitActivity.this.position = position;
                    // The indicator reads practiceList directly; this listener is only added after
                    // a list has been assigned.
                    if (pageIndicator != null) {
                        TextView textView = pageIndicator;
                        StringBuilder sb = new StringBuilder();
                        sb.append(position + 1);
                        sb.append("/");
                        sb.append(practiceList.getData().size());
                        textView.setText(sb.toString());
                    }
                    // Focus and theme audio run after 200 ms. The slot is checked again inside the
                    // runnable, because by then releaseViews or removeMasteredWords may have
                    // replaced or nulled the array.
                    if (wordViews.length > position && wordViews[position] != null) {
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (wordViews != null && wordViews.length > position && wordViews[position] != null) {
                                    wordViews[position].getFocus();
                                    wordViews[position].playThemeAudio();
                                }
                            }
                        }, 200L);
                    } else {
                        // These fallbacks only decide whether to post the runnable. The runnable
                        // still acts only if wordViews[position] has been filled by the time it
                        // runs.
                        if (viewPager.findViewWithTag(PracticeWordUnitActivity.this.position) instanceof PracticeWordView) {
                            viewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (wordViews != null && wordViews.length > position && wordViews[position] != null) {
                                        wordViews[position].getFocus();
                                        wordViews[position].playThemeAudio();
                                    }
                                }
                            }, 200L);
                            // This return, and the two below, skip the trim at the end of the
                            // method for this page.
                            return;
                        } else {
                            if (viewPager.getChildCount() <= position) {
                                return;
                            }
                            if (viewPager.getChildAt(position) == null) {
                                return;
                            }
                            if (viewPager.getChildAt(position) instanceof PracticeWordView) {
                                viewPager.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wordViews != null && wordViews.length > position && wordViews[position] != null) {
                                            wordViews[position].getFocus();
                                            wordViews[position].playThemeAudio();
                                        }
                                    }
                                }, 200L);
                            }
                        }
                    }
                    // Pages 5, 10, 15 and so on trigger a trim. On reaching page 10 the position
                    // field is already 10, so pages 0 to 8 are released.
                    if (position != 0 && position % 5 == 0) {
                        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
                    }
                }
            }
        });
        // Paging is turned off, so the user cannot swipe; moves come only from setCurrentItem in
        // goToNextWord. An offscreen limit of 3 keeps up to three pages on each side built.
        viewPager.setNextIsCanScrollble(true);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
        viewPager.setCurrentItem(position, false);

        // The start index is captured, so the delayed call targets the page shown at setup even if
        // position changes within the 300 ms.
        final int startPosition = position;
        if (wordViews != null && wordViews.length > startPosition) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (wordViews != null && wordViews.length > startPosition && wordViews[startPosition] != null) {
                        wordViews[startPosition].getFocus();
                        wordViews[startPosition].playThemeAudio();
                    }
                }
            }, 300L);
        }
    }

    /**
     * Each page callback only posts a message code; the work runs in handleMessage. Code 1630 is
     * handled as status 3.
     */
    @Override
    public void onRetry() {
        Message msg = new Message();
        msg.what = 1630;
        handler.sendMessage(msg);
    }

    /**
     * The word id is carried in arg1 and the status in arg2; handler case 1631 reads only arg1.
     */
    @Override
    public void onWordAnswered(int wordId, int status) {
        Message msgs = new Message();
        msgs.what = 1631;
        msgs.arg1 = wordId;
        msgs.arg2 = status;
        handler.sendMessage(msgs);
    }

    /**
     * Posts 1632, which marks the current word with status 4.
     */
    @Override
    public void onRevealAnswer() {
        Message msg = new Message();
        msg.what = 1632;
        handler.sendMessage(msg);
    }

    @Override
    public void onDeleteWord() {
        // canSubmit is cleared while a delete request is in flight. It is restored by
        // showError or by a successful onLexiconUpdated with master set, so repeated taps in
        // between only show the toast.
        if (canSubmit) handler.sendEmptyMessage(1633);
        else showToast("操作太频繁，请稍后重试");
    }

    /**
     * Codes 1630, 1631 and 1632 set status 3, 2 or 4 on the current item, record it and advance.
     * 1633 requests mastery of the current word, 1634 fills a page view, and 1643 removes a
     * mastered word.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1630:
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                    // The status is set on the word object itself before recording. Every copy of
                    // that word object in the list sees it, and so does the list JSON saved on
                    // exit.
                    practiceList.getData().get(position).getWord().setWordStatus(3);
                    recordWordStatus(practiceList.getData().get(position).getWord(), 1);
                }
                goToNextWord();
                break;
            case 1631: {
                int wordId = message.arg1;
                // wordList entries are the same objects as the list's words, so raising isMaster
                // also changes the saved list. The count starts from the isMaster value the word
                // was loaded with. With repeatTimes 3 and a start of 0, the third correct answer
                // sends the status-2 update once.
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                    for (int i = 0; i < wordList.size(); i++) {
                        if (wordId != wordList.get(i).getId()) {
                            continue;
                        }
                        int masterCount = wordList.get(i).getIsMaster() + 1;
                        wordList.get(i).setIsMaster(masterCount);
                        if (masterCount >= repeatTimes) {
                            correctCount++;
                            UpdateWordStatusBody body = new UpdateWordStatusBody();
                            body.setLexiconId(getLexiconId());
                            // The update names the current item's word, not the entry that matched
                            // wordId.
                            body.setWordId(practiceList.getData().get(position).getWord().getId());
                            body.setWordStatus(2);
                            presenter.updateWordStatus(body, false);
                        }
                        break;
                    }
                    // The word is marked 2 whatever status the view passed in arg2.
                    practiceList.getData().get(position).getWord().setWordStatus(2);
                    recordWordStatus(practiceList.getData().get(position).getWord(), 1);
                }
                goToNextWord();
                break;
            }
            case 1632:
                if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
                    practiceList.getData().get(position).getWord().setWordStatus(4);
                    recordWordStatus(practiceList.getData().get(position).getWord(), 1);
                }
                goToNextWord();
                break;
            // Sends a status-2 update with the master flag and counts the word as correct before
            // the response arrives. canSubmit stays false until showError or the master branch of
            // onLexiconUpdated.
            case 1633:
                if (practiceList.getData() != null && practiceList.getData().size() > position) {
                    canSubmit = false;
                    correctCount++;
                    UpdateWordStatusBody body = new UpdateWordStatusBody();
                    body.setLexiconId(getLexiconId());
                    body.setWordId(practiceList.getData().get(position).getWord().getId());
                    body.setWordStatus(2);
                    presenter.updateWordStatus(body, true);
                    break;
                }
                // With no item at the current position no request is sent, so the gate opens again
                // at once.
                canSubmit = true;
                break;
            case 1634: {
                // The slot and the list are checked again because either may have changed between
                // posting and handling.
                int index = (Integer) message.obj;
                if (wordViews.length > index && wordViews[index] != null && practiceList.getData() != null
                        && practiceList.getData().size() > index) {
                    wordViews[index].setInfo(practiceList.getData().get(index));
                }
                break;
            }
            // Posted by onLexiconUpdated once a mastery request has succeeded.
            case 1643:
                removeMasteredWords();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a list the presenter loaded. practiceList is assigned even when null, but the pager
     * is built only for a non-null list with non-null data. Progress max is at least 1, so an
     * empty list does not set max 0.
     */
    @Override
    public void onPracticeListLoaded(PracticeListBean listBean) {
        practiceList = listBean;
        if (listBean == null || listBean.getData() == null) return;
        if (progressBar != null) {
            progressBar.setMax(listBean.getData().size() > 0 ? listBean.getData().size() : 1);
            progressBar.setProgress(position + 1);
        }
        if (pageIndicator != null) pageIndicator.setText(position + 1 + "/" + practiceList.getData().size());
        if (listBean.getData() != null && listBean.getData().size() > 0) {
            wordViews = new PracticeWordView[practiceList.getData().size()];
            // New words are appended to wordList and the result is then de-duplicated, so a list
            // loaded a second time adds only words not seen before.
            for (int i = 0; i < listBean.getData().size(); i++)
                wordList.add(listBean.getData().get(i).getWord());
            wordList = distinctWords(wordList);
            // Integer division: 12 items over 4 distinct words gives 3, and 10 items over 4 words
            // gives 2.
            repeatTimes = practiceList.getData().size() / wordList.size();
        }
        setupViewPager();
    }

    /**
     * Keeps the first occurrence of each word, in order. Duplicates are judged by DataBean's
     * equals and hashCode.
     */
    private static List<DetailWordBean.DataBean> distinctWords(List<DetailWordBean.DataBean> word) {
        Set<DetailWordBean.DataBean> wordSet = new HashSet<>();
        List<DetailWordBean.DataBean> newWordList = new ArrayList<>();
        for (DetailWordBean.DataBean w : word)
            if (wordSet.add(w)) newWordList.add(w);
        return newWordList;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Any presenter error opens the delete gate again, not only a failed mastery request.
     */
    @Override
    public void showError(String message) {
        canSubmit = true;
        showToast(message);
    }

    /**
     * Stores the returned user lexicon info in the shared AppState. If a submit is pending,
     * clearing submitted first lets only one finish screen open: review gets today's and total
     * review counts, practice gets the results and group. A mastery response opens the delete gate
     * and posts 1643 to drop that word from the session.
     */
    @Override
    public void onLexiconUpdated(LexiconUpdateBean updateBean, boolean master) {
        AppState.LexiconState.currentLexicon.setUserLexiconInfo(updateBean.getData());
        if (submitted) {
            submitted = false;
            if (reviewMode) {
                Bundle bundle = new Bundle();
                bundle.putInt("GroupId", groupId);
                bundle.putInt("todayReviewNum", updateBean.getData().getReviewCount());
                bundle.putInt("haveNum", updateBean.getData().getReviewSum());
                openActivity(ReviewFinishActivity.class,bundle);
            } else {
                MobclickAgent.onEvent(getActivity(), "RiQianZiDongShengChengShu");
                AppState.LexiconState.practiceFinishFlag = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("wordsData", verifyData);
                bundle.putInt("groupId", groupId);
                openActivity(PracticeFinishActivity.class, bundle);
            }
        }
        if (master) {
            showToast("已将该词标记为已掌握");
            canSubmit = true;
            handler.sendEmptyMessage(1643);
        }
    }

    /**
     * Detail loading goes through the presenter, and showWordDetail puts the result into the
     * WordDetailView that asked for it.
     */
    @Override
    public void loadWordDetail(int lexiconId, WordDetailView view) {
        presenter.getWordDetail(lexiconId, view);
    }

    @Override
    public void showWordDetail(DetailWordBean wordDetail, WordDetailView view) {
        view.setInfo(wordDetail.getData());
    }

    /**
     * Uses the pager's current item rather than the position field to choose the word to collect
     * or uncollect.
     */
    @Override
    public void onCollectToggle() {
        MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
        presenter.collectWord(practiceList.getData().get(viewPager.getCurrentItem()).getWord().getId(), getLexiconId());
    }

    /**
     * The message is chosen from the item's isCollection value read before toggleCollection runs.
     * A value of 1 gives the uncollect message.
     */
    @Override
    public void onCollectUpdated(LexiconUpdateBean updateBean) {
        if (getUserInfo() != null && getLexiconInfo() != null) getLexiconInfo().setCollectCount(updateBean.getData().getCollectCount());
        int selectedId = practiceList.getData().get(viewPager.getCurrentItem()).getWord().getIsCollection();
        showToast(selectedId == 1 ? "取消收藏成功" : "收藏成功");
        wordViews[viewPager.getCurrentItem()].toggleCollection();
    }

    /**
     * EventBus delivers this on the main thread. The new pronunciation is stored in the shared
     * AppState, and the current page's detail is paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserPron(PronChangeEvent event) {
        AppState.LexiconState.pronModel = event.getPron();
        wordViews[position].pauseDetail();
    }

    /**
     * Merges one word's status into verifyData. When the id is found: a status argument of 2
     * forces 2; a stored 2 takes the word's current status; a stored 4 becomes 3 only if the word
     * is now 3; a stored 3 stays. For example, answered then revealed gives 4, and retried then
     * answered stays 3.
     */
    private void recordWordStatus(DetailWordBean.DataBean word, int status) {
        if (verifyData == null) {
            verifyData = new WordVerifyBean();
        }
        if (verifyData.getData() == null) {
            verifyData.setData(new ArrayList<>());
        }
        if (verifyData.getData().size() > 0) {
            for (int i = 0; i < verifyData.getData().size(); i++) {
                WordVerifyBean.DataBean item = verifyData.getData().get(i);
                if (item.getId() == word.getId()) {
                    if (status == 2) {
                        item.setWordStatus(status);
                        return;
                    }
                    if (item.getWordStatus() == 2) {
                        item.setWordStatus(word.getWordStatus());
                        return;
                    }
                    if (item.getWordStatus() == 4) {
                        item.setWordStatus(word.getWordStatus() == 3 ? 3 : 4);
                    }
                    return;
                }
                // Not found yet: append it after the last entry
                if (i == verifyData.getData().size() - 1) {
                    verifyData.getData().add(new WordVerifyBean.DataBean(word.getId(), word.getWord(),
                            word.getTranslation(), word.getWordStatus()));
                }
            }
            return;
        }
        verifyData.getData().add(new WordVerifyBean.DataBean(word.getId(), word.getWord(), word.getTranslation(),
                word.getWordStatus()));
    }

    /**
     * Marks the current word as status 2, then removes every item with that word id; stepping i
     * back re-checks the item shifted into the freed index. For example, [A,B,A,C] at position 0
     * becomes [B,C]. If items remain at the current index, the pager is rebuilt; if not, the
     * session ends as it would after the last word.
     */
    private void removeMasteredWords() {
        if (practiceList != null && practiceList.getData() != null && practiceList.getData().size() > position) {
            int wordId = practiceList.getData().get(position).getWord().getId();
            practiceList.getData().get(position).getWord().setWordStatus(2);
            recordWordStatus(practiceList.getData().get(position).getWord(), 2);
            for (int i = 0; i < practiceList.getData().size(); i++) {
                if (practiceList.getData().get(i).getWord().getId() == wordId) {
                    practiceList.getData().remove(i);
                    i--;
                }
            }
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
        if (practiceList.getData() != null && practiceList.getData().size() > 0) {
            if (position < practiceList.getData().size()) {
                // Old views are released and a new slot array and adapter are installed, since the
                // item indexes have shifted. The pager's current item becomes the position to
                // rebuild at.
                viewPager.removeAllViewsInLayout();
                releaseViews();
                wordViews = new PracticeWordView[practiceList.getData().size()];
                position = viewPager.getCurrentItem();
                setupViewPager();
                if (pageIndicator != null) pageIndicator.setText(viewPager.getCurrentItem() + 1 + "/" + practiceList.getData().size());
                if (progressBar != null) {
                    progressBar.setMax(practiceList.getData().size());
                    progressBar.setProgress(viewPager.getCurrentItem() + 1);
                }
                return;
            } else {
                if (errorMode || collectMode) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wordsData", verifyData);
                    bundle.putString("content", correctCount + "");
                    bundle.putBoolean("collect", collectMode);
                    openActivity(PracticeErrorFinishActivity.class, bundle);
                    return;
                }
                submitPractice();
                return;
            }
        }
        if (errorMode || collectMode) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("wordsData", verifyData);
            bundle.putString("content", correctCount + "");
            bundle.putBoolean("collect", collectMode);
            openActivity(PracticeErrorFinishActivity.class, bundle);
        } else {
            submitPractice();
        }
    }

    /**
     * Advances one page without animation, and onPageSelected then updates the position field and
     * the indicator. On the last item, error and collect sessions open their finish screen. Other
     * sessions submit only when DoubleClickUtils.isFastClick() returns true.
     */
    private void goToNextWord() {
        if (position == practiceList.getData().size() - 1) {
            if (errorMode || collectMode) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("wordsData", verifyData);
                bundle.putString("content", correctCount + "");
                bundle.putBoolean("collect", collectMode);
                openActivity(PracticeErrorFinishActivity.class, bundle);
                return;
            }
            if (DoubleClickUtils.isFastClick()) submitPractice();
        } else {
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                if (progressBar != null) {
                    progressBar.setProgress(viewPager.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * Review is sent as status 2 and practice as status 1. Each stored result of 4 is sent as 3,
     * so {2,4,3} goes out as {2,3,3}. With no results, nothing is sent and submitted stays false,
     * so no finish screen opens.
     */
    private void submitPractice() {
        SubmitPracticeBody body = new SubmitPracticeBody();
        if (reviewMode) {
            body.setStatus(2);
        } else {
            body.setStatus(1);
        }
        body.setGroupId(groupId);
        body.setLexiconId(getLexiconId());
        if (verifyData != null && verifyData.getData() != null && verifyData.getData().size() > 0) {
            List<SubmitPracticeBody.WordsBean> list = new ArrayList<>();
            for (int i = 0; i < verifyData.getData().size(); i++) {
                list.add(new SubmitPracticeBody.WordsBean(verifyData.getData().get(i).getId(), verifyData.getData().get(i).getWordStatus() == 4 ? 3 : verifyData.getData().get(i).getWordStatus()));
            }
            body.setWords(list);
            presenter.submitPractice(body);
            submitted = true;
        }
    }

    private void requestErrorWords() {
        // The size is stored as a string with default "20", and parseInt throws if the stored
        // value is not an integer.
        int errorWords = Integer.parseInt((String) SharedPreferenceUtil.get(getActivity(), "errorWordSize", "20"));
        presenter.getErrorWordList(getLexiconId(), errorWords, getIntent().getIntegerArrayListExtra("modeList"));
    }

    private void requestCollectWords() {
        int collectWords = Integer.parseInt((String) SharedPreferenceUtil.get(getActivity(), "collectWordSize", "20"));
        // Takes the lexicon id from AppState's current lexicon, not from getLexiconId().
        presenter.getCollectWordList(AppState.LexiconState.currentLexicon.getId(), collectWords, getIntent().getIntegerArrayListExtra("modeList"));
    }

    /**
     * Repeats the request body requestWords last stored for this mode and group. Without a stored
     * body, or one with no word ids, nothing is requested and the pager is never set up.
     */
    private void requestSavedWords() {
        String requestJson;
        PracticeWordListBody savedRequest = new PracticeWordListBody();
        if (reviewMode) {
            requestJson = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewRequestBody" + getUserKey() + groupId, "");
        } else {
            requestJson = (String) SharedPreferenceUtil.get(getActivity(), "LastPracticeRequestBody" + getUserKey() + groupId, "");
        }
        if (!TextUtils.isEmpty(requestJson)) {
            savedRequest = GsonUtil.fromJson(requestJson, PracticeWordListBody.class);
            if (savedRequest != null && savedRequest.getWordIds() != null) {
                presenter.getPracticeWordList(savedRequest);
            }
        }
    }

    private void openSettings(View ignored) {
        openActivity(WordSettingActivity.class);
    }

    /**
     * Sends the request and then stores its JSON under this mode's group key, which is what
     * requestSavedWords later reads.
     */
    private void requestWords(List<Integer> list) {
        PracticeWordListBody body = new PracticeWordListBody();
        body.setLexiconId(getLexiconId());
        body.setWordIds(list);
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

    private static void onPermissionGranted() {}
    private static void onPermissionDenied() {}

    /**
     * Releases every built page and nulls wordViews. A caller that keeps the pager must assign a
     * new array afterwards, as removeMasteredWords does. The adapter and the delayed runnables
     * allow for the null.
     */
    private void releaseViews() {
        if (wordViews != null && wordViews.length > 0) {
            for (int i = 0; i < wordViews.length; i++) {
                PracticeWordView view = wordViews[i];
                if (view != null) view.releaseViews();
            }
            wordViews = null;
        }
        if (viewPager != null && viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Releases the current page, all page views and both containers' children, then drops the
     * pager and container references. It also clears wordList and the AnimUtils instance.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (viewPager != null && viewPager.findViewWithTag(position) != null && viewPager.findViewWithTag(position) instanceof PracticeWordView)
            ((PracticeWordView) viewPager.findViewWithTag(position)).releaseViews();
        if (viewPager != null) {
            viewPager.removeAllViewsInLayout();
            releaseViews();
        }
        if (bottomContainer != null && bottomContainer.getChildCount() > 0)
            bottomContainer.removeAllViewsInLayout();
        viewPager = null;
        bottomContainer = null;
        if (wordList != null) {
            wordList.clear();
            wordList = null;
        }
        AnimUtils.getInstance().clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls only ask the runtime to collect and finalize, and it may ignore them.
        System.gc();
        System.runFinalization();
    }

    /**
     * The back key always goes through the exit confirmation and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_button) {
            confirmExit();
        }
    }

    /**
     * Error and collect sessions confirm and then open the error finish screen. Other sessions use
     * a choice popup: the view with id buttonPay clears saved progress, and any other view passed
     * to the listener saves it. Both then finish the activity.
     */
    private void confirmExit() {
        if (errorMode || collectMode) {
            ShowPopWinowUtil.showAlrtPopup(getActivity(), pageIndicator, "你确定要中途退出吗？\n去核对下本次巩固的结果吧", "取消", "确定", this::openErrorFinish);
        } else {
            String content;
            if (reviewMode) {
                content = "你确定要中途退出吗？\n是否保存复习进度？";
            } else {
                content = "你确定要中途退出吗？\n是否保存练习进度？";
            }
            ShowPopWinowUtil.showSelect3(getActivity(), pageIndicator, content, new ShowPopWinowUtil.OnButtonClickListener() {
                @Override
                public void onButtonClick(View view) {
                    if (view.getId() == R.id.buttonPay) {
                        resetLastProgress(PracticeWordUnitActivity.this);
                        finish();
                    } else {
                        if (reviewMode) {
                            if (practiceList != null && practiceList.getData() != null) {
                                SharedPreferenceUtil.put(getActivity(), "LastReviewData" + getUserKey() + groupId, GsonUtil.toJson(practiceList));
                                int progress = 0;
                                if (practiceList.getData().size() > 0) {
                                    // Whole-number percentage: position 7 of 20 saves 35.
                                    progress = position * 100 / practiceList.getData().size();
                                }
                                SharedPreferenceUtil.put(getActivity(), "LastReviewPoint" + getUserKey() + groupId, progress);
                            }
                            if (verifyData != null && verifyData.getData() != null) {
                                SharedPreferenceUtil.put(getActivity(), "LastReviewMasterData" + getUserKey() + groupId, GsonUtil.toJson(verifyData));
                            }
                            SharedPreferenceUtil.put(getActivity(), "LastReviewPostion" + getUserKey() + groupId, position);
                            // The saved group lets a later launch without the "isReview" extra
                            // resume this group, and the saved position makes the pager open on
                            // the same page.
                            SharedPreferenceUtil.put(getActivity(), "LastReviewGroupId" + getUserKey(), groupId);
                        } else {
                            if (practiceList != null && practiceList.getData() != null) {
                                SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey() + groupId, GsonUtil.toJson(practiceList));
                                int progress = 0;
                                if (practiceList.getData().size() > 0) {
                                    progress = position * 100 / practiceList.getData().size();
                                }
                                SharedPreferenceUtil.put(getActivity(), "LastPracticePoint" + getUserKey() + groupId, progress);
                            }
                            if (verifyData != null && verifyData.getData() != null) {
                                SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey() + groupId, GsonUtil.toJson(verifyData));
                            }
                            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey() + groupId, position);
                            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), groupId);
                        }
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Uses the same bundle as the other error finish paths, so the screen gets results, correct
     * count and collect flag together.
     */
    private void openErrorFinish() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordsData", verifyData);
        bundle.putString("content", correctCount + "");
        bundle.putBoolean("collect", collectMode);
        openActivity(PracticeErrorFinishActivity.class, bundle);
    }

    /**
     * Shows a one-step overlay over guideTarget when no guide version is stored, then stores "1"
     * right after showing it, so it appears once per install data.
     */
    public void setupGuide() {
        guideVersion = (String) SharedPreferenceUtil.get(getActivity(), "practice_newguide_version", "");
        if ("".equals(guideVersion)) {
            guideTarget.setVisibility(View.VISIBLE);
            guideStep = 0;
            ImageView guideOverlay = new ImageView(getActivity());
            guideOverlay.setImageResource(R.drawable.guide_word_appeal);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            guideOverlay.setLayoutParams(p);
            ImageView arrow = new ImageView(getActivity());
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            guideOverlay.measure(w, h);
            guideOverlay.getMeasuredHeight();

            guideView = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(guideTarget)
                    .setCustomGuideView(guideOverlay)
                    .setIndicatorView(arrow)
                    .setOffset(0, 0)
                    .setMargins(0, 0, 0, 0)
                    .setDirection(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(10)
                    .setAutoHide(false)
                    .setBgColor(Color.parseColor("#cc000000"))
                    .setOnClickCallback(new GuideView.OnClickCallback() {
                        // Auto hide is off, so this click handler hides the overlay itself, and
                        // the first click also hides the target.
                        @Override
                        public void onClicked() {
                            getGuideView(PracticeWordUnitActivity.this).hide();
                            setGuideStep(PracticeWordUnitActivity.this, getGuideStep(PracticeWordUnitActivity.this)+ 1);
                            if (getGuideStep(PracticeWordUnitActivity.this) == 1) {
                                guideTarget.setVisibility(View.GONE);
                                getGuideView(PracticeWordUnitActivity.this).hide();
                            }
                        }
                    }).build();
            guideView.show();
            SharedPreferenceUtil.put(getActivity(), "practice_newguide_version", "1");
        }
    }

    @Override
    public void onCallbackText(String message) {}

    @Override
    public void onErrorText(String message) {}
}
