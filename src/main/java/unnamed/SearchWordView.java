package unnamed;

import com.raltavio.client.module.FestivalAdBean;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;
import com.raltavio.client.module.main.CourseBannerBean;
import com.raltavio.client.module.main.HomeBannerBean;

/**
 * The word detail screen opened from the search. It declares the home page's answers, which its
 * presenter never gives.
 */
public interface SearchWordView {
    void showHomeBanner(HomeBannerBean data);

    void showFestivalAd(FestivalAdBean data);

    void showMessage(String msg);

    void showLoading();

    void showExamType(ExamTypeBean data);

    void showExamList(ExamListBean data);

    void showCourseBanner(CourseBannerBean data);
}
