package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh handler under the screens' names: canRefresh decides whether a pull may start,
 * onRefresh reloads.
 */
public abstract class RefreshHandler implements PtrHandler {
    public abstract void onRefresh(PtrFrameLayout frame);

    public abstract boolean canRefresh(PtrFrameLayout frame, View content, View header);

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }
}
