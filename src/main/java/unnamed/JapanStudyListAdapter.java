/*
 * Binds each unit row by inflating its lesson rows by hand into a LinearLayout rather than a
 * nested list. A tapped lesson starts StudyWordGroupActivity with the lesson's id as the
 * "lessonId" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.UnitListBean;
import com.raltavio.client.ui.study.studylist.StudyWordGroupActivity;

import java.util.List;

/**
 * The units of the lexicon, each with all its lessons; a lesson opens its word groups.
 */
public class JapanStudyListAdapter extends BaseRecyclerAdapter<UnitListBean.DataBean, BaseViewHolder> {
    public JapanStudyListAdapter(Context context) {
        // Starts with no data; setData fills the list later.
        super(R.layout.item_study_unit, null);
        mContext = context;
    }

    public void setData(List<UnitListBean.DataBean> units) {
        setNewData(units);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitListBean.DataBean item) {
        helper.setText(R.id.unitName, item.getName());
        LinearLayout lessons = helper.getView(R.id.lessonList);
        // Holders are recycled, so rows left over from a unit bound earlier must be removed before
        // the new ones are added, or lessons would pile up.
        lessons.removeAllViews();
        // A unit without a lesson list shows only its name.
        if (item.getLessonList() == null) {
            return;
        }
        for (UnitListBean.DataBean.LessonListBean lesson : item.getLessonList()) {
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_study_lesson, lessons, false);
            // For example, a lesson with 5 words learning out of 20 reads "name  5/20".
            row.setText(lesson.getName() + "  " + lesson.getLearningCount() + "/" + lesson.getWordCount());
            row.setOnClickListener(v -> mContext.startActivity(
                    new Intent(mContext, StudyWordGroupActivity.class).putExtra("lessonId", lesson.getId())));
            lessons.addView(row);
        }
    }
}
