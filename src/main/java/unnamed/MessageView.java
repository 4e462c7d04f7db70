package unnamed;

import android.view.View;

/**
 * Receives taps on the views inside a list row: the view tapped and the row's position.
 */
public interface MessageView {
    void onItemClick(View view, int position);
}
