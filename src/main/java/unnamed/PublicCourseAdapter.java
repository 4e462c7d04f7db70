package unnamed;

import android.graphics.Color;

import com.ytejapanese.client.module_experience.R;

import java.util.List;

/**
 * The public class lessons, one row each with title and teacher; the selected row is marked.
 */
public class PublicCourseAdapter extends BaseRecyclerAdapter<CourseListData.Section.Course, BaseViewHolder> {
    public PublicCourseAdapter(List<CourseListData.Section.Course> data) {
        super(R.layout.item_public_course, data);
    }

    /** @param position the adapter position, which counts the header */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position - getHeaderLayoutCount());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListData.Section.Course item) {
        helper.setText(R.id.tv_course_title, item.getTitle())
                .setText(R.id.tv_course_teacher, item.getTeacher())
                .setTextColor(R.id.tv_course_title, Color.parseColor(item.isSelected() ? "#5B7EF0" : "#333333"));
    }
}
