package unnamed;

/**
 * The presenter of the searched word's detail screen, which shows the word it was given and asks
 * the server for nothing.
 */
public class SearchWordPresenter extends BasePresenter<SearchWordView> {

    public SearchWordPresenter(SearchWordView view) {
        super(view);
    }
}
