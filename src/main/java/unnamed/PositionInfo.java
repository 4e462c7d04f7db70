package unnamed;

/**
 * Where a pull-to-refresh header is while it moves, handed to RefreshUiHandler.onPositionChanged.
 */
public class PositionInfo {
}
