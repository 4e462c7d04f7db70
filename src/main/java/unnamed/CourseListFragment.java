/*
 * Shows one course category as a paged list. onCreateView puts a CourseAdapter into the
 * RecyclerView, creates the presenter and hands paging to LoadMoreHelp, with refreshData as the
 * loader. refreshData asks the presenter for the category and page, and the presenter answers
 * through onCoursesLoaded. There LoadMoreHelp gets the page and decides whether it replaces or
 * extends the adapter's data. The category travels in the arguments under "type".
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseDetailV2Bean;
import com.raltavio.client.module.course.PayCourseListBean;
import com.raltavio.client.ui.course.VideoDetailV2Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of one category, page by page; a course opens its detail.
 */
public class CourseListFragment extends Fragment implements PayCourseListView {
    private PayCourseListPresenter presenter;
    private CourseAdapter adapter;
    /**
     * Supplies the page index and size that refreshData sends.
     */
    private final LoadMoreHelp loadMoreHelp = new LoadMoreHelp();

    /** @param type the category: 1 basic self-study, 2 exams, 3 hobbies */
    public static CourseListFragment newInstance(int type) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_course_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // Reads the row through the adapter field, so a click uses the data shown at that moment.
        adapter.setOnItemClickListener((a, view, position) ->
                VideoDetailV2Activity.launch(requireContext(), adapter.getItem(position).getId(), 0));
        presenter = new PayCourseListPresenter(this);
        // init hooks load-more to the list with refreshData as the loader. onRefresh is then given
        // refreshData for the first page.
        loadMoreHelp.init(list, adapter, this::refreshData);
        loadMoreHelp.onRefresh(this::refreshData);
        return list;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter when the view is torn down; the next onCreateView makes a new
        // one.
        presenter.detachView();
        super.onDestroyView();
    }

    /** Asks for the page the paging is at. */
    @Override
    public void refreshData() {
        // requireArguments throws if the fragment was built without newInstance's arguments.
        presenter.getCourseList(requireArguments().getInt("type"), loadMoreHelp.getPageIndex(),
                loadMoreHelp.getPageSize());
    }

    @Override
    public void onCoursesLoaded(PayCourseListBean courses) {
        // A null response or null data counts as an empty page, so onRequestComplete gets size 0
        // instead of failing.
        List<CourseDetailV2Bean.DataBean> page = courses == null || courses.getData() == null
                ? new ArrayList<>() : courses.getData();
        // LoadMoreHelp gets the page size with a replace action and an append action and picks
        // between them.
        loadMoreHelp.onRequestComplete(page.size(), () -> adapter.setNewData(page), () -> adapter.addData(page));
    }
}
