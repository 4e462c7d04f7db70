package unnamed;

import com.dreamliner.ptrlib.PtrFrameLayout;

/**
 * A pull-to-refresh header: told by its layout when a pull starts, moves, refreshes, completes
 * and resets.
 */
public interface RefreshUiHandler {
    /** The header is pulled down from rest. */
    void onPullToRefresh(PtrFrameLayout frame);

    /** The header is back at rest. */
    void onReset(PtrFrameLayout frame);

    void onPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionInfo positionInfo);

    void onRefreshing(PtrFrameLayout frame);

    void onRefreshComplete(PtrFrameLayout frame);
}
