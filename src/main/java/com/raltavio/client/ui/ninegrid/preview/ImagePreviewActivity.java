package com.raltavio.client.ui.ninegrid.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raltavio.client.R;
import com.raltavio.client.ui.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through, opened on the picture at CURRENT_ITEM. The extra
 * SINGLE_IMAGE_INFO gives one picture. A tap on a picture closes the screen.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String SINGLE_IMAGE_INFO = "SINGLE_IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private final List<ImageInfo> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable(SINGLE_IMAGE_INFO) instanceof ImageInfo) {
            images.add((ImageInfo) extras.getSerializable(SINGLE_IMAGE_INFO));
        }
        int current = extras == null ? 0 : extras.getInt(CURRENT_ITEM, 0);

        TextView indexText = findViewById(R.id.tv_preview_index);
        ViewPager pager = findViewById(R.id.vp_image_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(ImagePreviewActivity.this).load(images.get(position).getBigImageUrl()).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText(getString(R.string.utils_preview_index, position + 1, images.size()));
            }
        });
        if (images.isEmpty()) {
            indexText.setText(null);
        } else {
            int start = Math.max(0, Math.min(current, images.size() - 1));
            pager.setCurrentItem(start, false);
            indexText.setText(getString(R.string.utils_preview_index, start + 1, images.size()));
        }
    }
}
