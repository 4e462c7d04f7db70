/*
 * Shows word details one word per page in a swipeable pager, opening at the index passed in the
 * intent. Pages are created lazily and stored in detailViews by position. Each time a page is
 * instantiated it asks the presenter for the detail of wordIds[position], and it posts a
 * MessageEvent when close to the end of the id list; further ids then come back through addIdList.
 * Taps on a page act on the current item: they play audio, open a recording dialog after a
 * permission request, or toggle collection. The server's collect reply comes back in
 * onLexiconUpdated, which uses collectPosition and writes the new count into the shared AppState
 * lexicons.
 */
package com.raltavio.client.ui.study.worddetail;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.widgets.DialogCurrency;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.widgets.WordDetailView;
import com.raltavio.client.widgets.WordViewPager;
import com.raltavio.client.widgets.practiceview.RecordView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.MessageEvent;
import unnamed.RefreshEvent;
import unnamed.WordDetailContractView;
import unnamed.WordDetailPresenter;

public class WordDetailActivity extends BaseActivity<WordDetailPresenter> implements WordDetailContractView, View.OnClickListener {

    public ImageView backIcon;
    public TextView titleText;
    public TextView headerText;
    public ImageView helpIcon;
    public TextView contentText;
    public TextView hiddenLabel;
    public WordViewPager wordPager;

    /**
     * Indexed by pager position, with entries staying null until that page is first instantiated;
     * getCount returns this length, so the pager reports 8000 pages however many ids are loaded.
     */
    public WordDetailView[] detailViews = new WordDetailView[8000];
    public List<Integer> wordIds = new ArrayList<>();
    /**
     * Taken from the intent's "index" (default 0); it is both the first page shown and the slot
     * that initData fills in advance.
     */
    public int currentIndex = 0;
    public DialogCurrency dialog;
    public RecordView recordView;
    /**
     * Holds the page whose collect request is still pending; onClick sets it before calling
     * collectWord.
     */
    private int collectPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        // headerText is assigned in initView, so initView must run before this.
        headerText.setText("详细释义");
        wordIds = getIntent().getExtras().getIntegerArrayList("ids");
        currentIndex = getIntent().getExtras().getInt("index", 0);
        hiddenLabel.setVisibility(View.GONE);

        // The starting page's view is created here and stored at currentIndex, so instantiateItem
        // reuses it instead of building another one.
        WordDetailView detailView = new WordDetailView(getActivity());
        detailView.setListeners(this, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The example audio played is the one at the tapped row's position in that page's
                // loaded example list.
                AnimUtils.getInstance().startPlayAnim((ImageView) view, R.drawable.word_audio_anim,
                        detailView.getmWordData().getExampleList().get(position).getAudioUrl(),
                        R.drawable.word_audio_idle);
            }
        });
        detailViews[currentIndex] = detailView;
        // Called last because the adapter and the final setCurrentItem read wordIds and
        // currentIndex.
        setupPager();
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.detail_back);
        titleText = findViewById(R.id.detai_title);
        headerText = findViewById(R.id.detail_title);
        helpIcon = findViewById(R.id.detail_help);
        contentText = findViewById(R.id.detail_contentText);
        hiddenLabel = findViewById(R.id.hiddenLabel);
        wordPager = findViewById(R.id.vp_word_detail);
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this::onViewClicked);
    }

    @Override
    public WordDetailPresenter createPresenter() {
        return new WordDetailPresenter(this);
    }

    public void dismissDialog() {
        // Cancels the dialog only if it is showing, and always drops the reference, so calling
        // this twice is harmless.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Serves as the granted callback of the permission request in onClick.
     */
    public final void showDetail(DetailWordBean.DataBean wordData) {
        showRecordDialog(wordData);
    }

    /**
     * The denied callback does nothing, so a refused permission just leaves the screen as it is.
     */
    public static void onPermissionDenied() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addIdList(RefreshEvent refreshEvent) {
        // Ids are appended only when the user is logged in and the list is non-empty. Appended
        // ids let later pages load details.
        if (BaseApplication.isLoggedIn() && refreshEvent.getIdList() != null && refreshEvent.getIdList().size() > 0) {
            wordIds.addAll(refreshEvent.getIdList());
        }
    }

    @Override
    public void onLexiconUpdated(LexiconUpdateBean updateBean) {
        // Any reply whose message is not "success" changes neither the page nor the counts.
        if ("success".equals(updateBean.getMsg())) {
            // The toggle applies to the page whose collect button was tapped.
            boolean isCollected = detailViews[collectPosition].toggleCollection();
            if (isCollected) {
                showToast("收藏成功");
            } else {
                showToast("已为您取消收藏");
            }
            // The new collect count goes to the lexicon whose words the screen shows: the lexicon
            // being studied, and the collected-words lexicon when it is that one.
            int shownLexiconId = detailViews[collectPosition].getmWordData().getLexiconId();
            if (getLexiconInfo() != null && AppState.LexiconState.currentLexicon.getId() == shownLexiconId) {
                AppState.LexiconState.currentLexicon.getUserLexiconInfo().setCollectCount(updateBean.getData().getCollectCount());
            }
            if (AppState.LexiconState.collectLexicon != null && AppState.LexiconState.collectLexicon.getId() == shownLexiconId) {
                AppState.LexiconState.collectLexicon.getUserLexiconInfo().setCollectCount(updateBean.getData().getCollectCount());
            }
        }
    }

    private void setupPager() {
        wordPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return detailViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Ask for more word ids when close to the end of the loaded list
                if (position >= wordIds.size() - 10) {
                    EventBus.getDefault().post(new MessageEvent());
                }
                // A page beyond the loaded ids gets an empty view and no request; its detail is
                // only fetched if the page is instantiated again after more ids arrive.
                if (wordIds.size() > position) {
                    presenter.getWordDetail(wordIds.get(position), position);
                }
                // Views stay in the array after destroyItem, so revisiting a page reuses the same
                // view, although a detail request is still sent every time.
                if (detailViews[position] == null) {
                    WordDetailView view = new WordDetailView(getActivity());
                    view.setListeners(WordDetailActivity.this::onClick, new BaseRecyclerAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseRecyclerAdapter adapter, View view2, int position) {
                            AnimUtils.getInstance().startPlayAnim((ImageView) view2, R.drawable.word_audio_anim,
                                    view.getmWordData().getExampleList().get(position).getAudioUrl(),
                                    R.drawable.word_audio_idle);
                        }
                    });
                    detailViews[position] = view;
                }
                container.addView(detailViews[position]);
                return detailViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the pager; it is kept in detailViews for reuse.
                container.removeView(detailViews[position]);
            }
        });

        wordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with 30 ids, selecting position 29 calls
                // setNextIsCanScrollbleLeft(false) unless isMovingRight() is true; selecting any
                // other page calls setNextIsCanScrollble(true).
                if (position == wordIds.size() - 1) {
                    if (!wordPager.isMovingRight()) {
                        wordPager.setNextIsCanScrollbleLeft(false);
                    }
                } else {
                    wordPager.setNextIsCanScrollble(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        wordPager.setNextIsCanScrollble(true);
        // Up to five pages on each side stay instantiated, so their detail requests go out before
        // the user reaches them.
        wordPager.setOffscreenPageLimit(5);
        wordPager.setPagingEnabled(true);
        // Set after the adapter, so the pager opens on the page whose view initData created.
        wordPager.setCurrentItem(currentIndex);
    }

    public final void onDialogCancel(DialogInterface dialog) {
        if (recordView != null) {
            recordView.release();
        }
    }

    public final void onDialogDismiss(DialogInterface dialog) {
        if (recordView != null) {
            recordView.release();
        }
    }

    public final void showRecordDialog(DetailWordBean.DataBean wordData) {
        // A previous dialog is dismissed and both references are cleared before a new one is
        // built, so the release listeners then act on the new recordView.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            recordView = null;
        }
        View dialogView = View.inflate(getActivity(), R.layout.dialog_word_record, null);
        // The dialog is built on the activity that ActivityStackManager reports as current, and it
        // sits at the bottom without buttons.
        dialog = new DialogCurrency.Builder(ActivityStackManager.getInstance().currentActivity())
                .setCustomView(dialogView)
                .setButtonsHidden(true)
                .setGravity(Gravity.BOTTOM)
                .setDismissOnOutsideTouch(true)
                .setDismissOnBack(true)
                .create();
        recordView = dialogView.findViewById(R.id.record_view);
        TextView wordText = dialogView.findViewById(R.id.get_word);
        wordText.setTextColor(MajiaUtils.isMajiabao() ? getColor(R.color.practice_majia_accent) : Color.parseColor("#FF5672"));
        wordText.setText(wordData.getWord());
        recordView.setWordData(wordData);
        recordView.setCallback(new RecordView.RecordCallback() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordStop() {

            }
        });
        // Both cancel and dismiss release the recorder, so leaving the dialog by any route frees
        // it.
        dialog.setOnCancelListener(this::onDialogCancel);
        dialog.setOnDismissListener(this::onDialogDismiss);
        dialog.show();
    }

    @Override
    public void onWordDetailLoaded(DetailWordBean wordBean, int position) {
        // The position is the one passed to getWordDetail, so the result lands on that page's view
        // even if the user has swiped away.
        detailViews[position].setInfo(wordBean.getData());
        MobclickAgent.onEvent(getActivity(), "DanCiXiangQingDianJi");
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Also clears the shared AnimUtils player, which plays the word and example audio.
        AnimUtils.getInstance().clear();
    }

    @Override
    public void onClick(View view) {
        // Uses the current page's data; taps made before that page's detail has loaded are
        // ignored.
        DetailWordBean.DataBean wordData = detailViews[wordPager.getCurrentItem()].getmWordData();
        if (wordData == null) return;
        int id = view.getId();
        if (id == R.id.wordDetailItemAudio) {
            AnimUtils.getInstance().startPlayAnim((ImageView) view, R.drawable.word_audio_anim, wordData.getAudio(), R.drawable.word_audio_idle);
        } else if (id == R.id.wordDetailItemMoreMajiaIcon) {
            MobclickAgent.onEvent(getActivity(), "DanCiGenDu");
            // On API 33 and above the audio media permission is requested in place of external
            // storage read, together with record and write permissions.
            String readPermission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
            PermissionHelper.runOnPermissionGranted(this,
                    () -> showDetail(wordData),
                    () -> onPermissionDenied(),
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    readPermission);
        } else if (id == R.id.wordDetailItemCollection) {
            MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
            // Remembered at tap time, so the reply toggles this page even if the user swipes away
            // before it arrives.
            collectPosition = wordPager.getCurrentItem();
            // The request sends the current lexicon id from getLexiconId(), not the lexicon id
            // stored in the word data.
            presenter.collectWord(wordData.getId(), getLexiconId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any record dialog that is still open once the screen is destroyed.
        dismissDialog();
    }

    public void onViewClicked(View view) {
        // Only the back button is handled here; any other view passed in is ignored.
        if (view.getId() != R.id.detail_back) {
            return;
        }
        finish();
    }
}
