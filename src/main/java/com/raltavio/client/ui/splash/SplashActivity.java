/*
 * Shows a swipeable intro of four full-screen images, and its last page has a button that records
 * a flag in shared preferences and opens MainActivity. initView looks up the pager and its
 * indicator. initData needs those fields set: it installs an anonymous adapter that builds one
 * inflated page per entry of splashImages, then links the indicator to the pager. No presenter is
 * used, so createPresenter returns null.
 */
package com.raltavio.client.ui.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.ui.main.MainActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.widgets.SplashIndicatorView;

import unnamed.BasePresenter;
import unnamed.WordPagerAdapter;

public class SplashActivity extends BaseActivity {
    public SplashIndicatorView indicatorView;
    /**
     * Page order follows this array. Both getCount and the last-page test read its length, so
     * changing the entries changes the page count and where the enter button appears.
     */
    public int[] splashImages = {R.drawable.bg_launch40, R.drawable.bg_launch50, R.drawable.bg_launch60, R.drawable.bg_launch70};

    public ViewPager viewPager;

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        viewPager.setAdapter(new WordPagerAdapter() {
            @Override
            public int getCount() {
                return splashImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the inflated page
                // view itself as the key object.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated with attachToRoot false so the page view itself is
                // returned, then added to the container by hand further down.
                View view = LayoutInflater.from(SplashActivity.this).inflate(R.layout.splash_layout, container, false);
                ((ImageView) view.findViewById(R.id.iv_splash)).setImageResource(splashImages[position]);
                View enter = view.findViewById(R.id.tv_enter);
                // With four images only position 3 shows the enter button, and positions 0 to 2
                // hide it with GONE.
                enter.setVisibility(position == splashImages.length - 1 ? View.VISIBLE : View.GONE);
                enter.setOnClickListener(this::enterMain);
                container.addView(view);
                return view;
            }

            private void enterMain(View v) {
                SharedPreferenceUtil.put(SplashActivity.this, "SPLASH_VERSION", 1);
                SplashActivity.this.openActivity(MainActivity.class);
            }
        });
        // This runs after setAdapter, so the indicator is given a pager that already has its
        // adapter.
        indicatorView.setViewPager(viewPager);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_spalsh);
        indicatorView = findViewById(R.id.siv_splash);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
