/*
 * Asks the server for per-type counts through the favourites presenter's typeCount call, and hands
 * the answer or the error text to the wrong-answers view.
 */
package unnamed;

/**
 * Counts the user's wrong questions by question type.
 */
public class ExamErrorPresenter extends BasePresenter<ExamErrorView> {
    private final ExamCollectPresenter.Api api = ApiClient.create(ExamCollectPresenter.Api.class);

    public ExamErrorPresenter(ExamErrorView view) {
        super(view);
    }

    public void loadErrorList(int type) {
        request(api.typeCount(type), data -> view.onErrorListLoaded(data), msg -> view.onError(msg));
    }
}
