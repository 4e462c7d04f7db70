/*
 * Builds the past-paper tabs: when the view is created, the presenter asks for the exam
 * categories, and the answer fills the pager with one category page each and the tab strip with
 * their names. The worked argument goes to every page, and the index argument picks the opening
 * tab. The presenter is detached when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The past papers: one tab per exam category from the server, each the category's exam groups;
 * opens on the tab at index.
 */
public class ExamFragment extends Fragment implements ExamIndexView {
    private CustomSlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private ExamIndexPresenter presenter;

    /** worked: only the groups the user has taken. */
    public static ExamFragment newInstance(boolean worked, int index) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putBoolean("worked", worked);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_worked, container, false);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tabLayout = view.findViewById(R.id.view_pager_indicator);
        viewPager = view.findViewById(R.id.view_pager_media);
        presenter = new ExamIndexPresenter(this);
        presenter.requestExamTypes();
        return view;
    }

    @Override
    public void showExamTypes(ExamTypeBean data) {
        // With no categories, the pager and tabs are left without an adapter or titles.
        if (!ArrayListUtil.isNotEmpty(data.getData())) {
            return;
        }
        ArrayList<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ExamTypeBean.DataBean type : data.getData()) {
            pages.add(ExamCategoryFragment.newInstance(type.getExamCategory(), requireArguments().getBoolean("worked")));
            titles.add(type.getExamCategoryName());
        }
        // The limit equals the page count, so every category page is kept alive while tabs are
        // switched.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages));
        tabLayout.setViewPager(viewPager, titles);
        // The index is clamped to the last tab: index 5 with 3 categories opens tab 2.
        tabLayout.setCurrentTab(Math.min(requireArguments().getInt("index"), pages.size() - 1));
    }

    @Override
    public void showExamList(ExamListBean data) {
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Detached before the view goes, so the presenter no longer holds this fragment.
        presenter.detachView();
        super.onDestroyView();
    }
}
