package unnamed;

import android.widget.ImageView;

import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseDetailV2Bean;

import java.util.List;

/**
 * Courses, one row each: cover, title, description and the price, or "已购买" once bought.
 */
public class CourseAdapter extends BaseRecyclerAdapter<CourseDetailV2Bean.DataBean, BaseViewHolder> {
    public CourseAdapter(List<CourseDetailV2Bean.DataBean> data) {
        super(R.layout.item_course, data);
    }

    /**
     * How many rows before the end the next page should be asked for. This list's paging
     * (LoadMoreHelp) asks when the end is reached, so there is nothing to set earlier.
     */
    public void setPreLoadNumber(int number) {
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailV2Bean.DataBean item) {
        helper.setText(R.id.tv_course_title, item.getTitle())
                .setText(R.id.tv_course_desc, item.getDescription())
                .setText(R.id.tv_course_price, item.getHasBuy() == 1 ? "已购买" : "¥" + item.getPrice());
        ImageLoader3.with(mContext).loadImage((ImageView) helper.getView(R.id.iv_course_cover), item.getCover());
    }
}
