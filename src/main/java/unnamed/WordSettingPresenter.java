package unnamed;

/**
 * The word settings screen's presenter; the screen makes no request.
 */
public class WordSettingPresenter extends BasePresenter<WordSettingView> {
    public WordSettingPresenter(WordSettingView view) {
        super(view);
    }
}
