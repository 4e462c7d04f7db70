package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are plain views.
 */
public abstract class WordPagerAdapter extends PagerAdapter {
}
