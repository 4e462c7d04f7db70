package unnamed;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh handler: checkCanDoRefresh decides whether a pull may start, onRefreshBegin
 * reloads.
 */
public interface PtrRefreshHandler extends PtrHandler {
}
