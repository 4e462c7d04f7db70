/*
 * Lists each unit, with its lessons under it, and each lesson's word groups under that lesson. A
 * tap on a unit name opens or closes the unit by flipping its bean's flag and rebinding that row.
 * A tap on a lesson name opens the lesson at once and hands the lesson's fresh group adapter to
 * the listener, which can then fill it. Open flags live on the beans, so every rebind rebuilds the
 * lesson rows in the same open or closed state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.UnitListBean;

import java.util.List;

/**
 * The units with their lessons; an open lesson shows its word groups, and a tapped lesson is
 * reported so that its groups can be loaded.
 */
public class UnitListAdapter extends BaseRecyclerAdapter<UnitListBean.DataBean, BaseViewHolder> {
    /** A lesson was tapped: the unit's position, the lesson's index in it, the lesson id, its groups' adapter. */
    public interface OnLessonClickListener {
        void onLessonClick(int groupId, int unitId, int position, LessonGroupAdapter item);
    }

    /**
     * At most one listener is kept. While it is null, a lesson tap still opens the lesson but
     * reports nothing.
     */
    private OnLessonClickListener onLessonClickListener;

    public UnitListAdapter(List<UnitListBean.DataBean> data) {
        super(R.layout.item_study_unit, data);
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        onLessonClickListener = listener;
    }

    /**
     * Rebinding a unit rebuilds all of its lesson rows and group adapters from the beans. New
     * sub-lists therefore show after this call, and open lessons stay open.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitListBean.DataBean item) {
        // The position is read once at bind time, and both click handlers below use this captured
        // value.
        int unitPosition = helper.getAdapterPosition();
        helper.setText(R.id.unitName, item.getName());
        LinearLayout lessons = helper.getView(R.id.lessonList);
        // Holders are recycled, so the previous binding's lesson rows must go first; without this,
        // rows would pile up on each rebind.
        lessons.removeAllViews();
        lessons.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        // The tap only flips the flag; rebinding the row runs convert again, which applies the new
        // visibility.
        helper.getView(R.id.unitName).setOnClickListener(v -> {
            item.setOpen(!item.isOpen());
            notifyItemChanged(unitPosition);
        });
        // With no lesson list, the unit name can still be toggled, but it opens onto an empty
        // area.
        if (item.getLessonList() == null) {
            return;
        }
        for (int i = 0; i < item.getLessonList().size(); i++) {
            UnitListBean.DataBean.LessonListBean lesson = item.getLessonList().get(i);
            // Inflating with attachToRoot false gives the row layout params from the list without
            // adding it; the row is added by hand once it is wired.
            View row = LayoutInflater.from(lessons.getContext()).inflate(R.layout.item_unit_lesson, lessons, false);
            ((TextView) row.findViewById(R.id.lessonName)).setText(lesson.getName());
            RecyclerView groups = row.findViewById(R.id.lessonGroups);
            // Each bind makes a new adapter over the lesson's own sub-list. Only this instance is
            // passed to the listener, so a caller filling it must do so before the next rebind
            // replaces it.
            LessonGroupAdapter groupAdapter = new LessonGroupAdapter(lesson.getSubList());
            groups.setLayoutManager(new LinearLayoutManager(lessons.getContext()));
            groups.setAdapter(groupAdapter);
            groups.setVisibility(lesson.isOpen() ? View.VISIBLE : View.GONE);
            // The loop counter is not effectively final, so it is copied for the lambda. For the
            // third lesson in a unit at position 2, the listener receives (2, 2, lessonId,
            // adapter).
            int lessonIndex = i;
            // The tap only ever opens a lesson, never closes it. It shows the groups directly,
            // without a rebind, and it reports again on every tap, even when the lesson is already
            // open.
            row.findViewById(R.id.lessonName).setOnClickListener(v -> {
                lesson.setOpen(true);
                groups.setVisibility(View.VISIBLE);
                if (onLessonClickListener != null) {
                    onLessonClickListener.onLessonClick(unitPosition, lessonIndex, lesson.getId(), groupAdapter);
                }
            });
            lessons.addView(row);
        }
    }
}
