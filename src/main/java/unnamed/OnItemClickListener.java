package unnamed;

import android.view.View;

/**
 * Receives taps inside a list row: the view tapped and the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
