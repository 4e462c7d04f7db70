package unnamed;

/**
 * Loads the exam categories for the taken-papers screen.
 */
public class ExamWorkedPresenter extends BasePresenter<ExamWorkedView> {
    private final ExamIndexPresenter.Api api = ApiClient.create(ExamIndexPresenter.Api.class);

    public ExamWorkedPresenter(ExamWorkedView view) {
        super(view);
    }

    public void requestExamTypes() {
        request(api.examTypes(), data -> view.showExamTypes(data), msg -> view.onError(msg));
    }
}
