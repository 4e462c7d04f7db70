package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.user.StudyCalBean;

import java.util.List;

/**
 * The days of a month grid. A day's state is one digit: '1' checked in, '5' missed after the
 * first check-in, '2' today not yet checked in, '0' not checked in, '3' to come; '4' (date "0")
 * is an empty cell.
 */
public class CalendarAdapter extends BaseRecyclerAdapter<StudyCalBean, BaseViewHolder> {
    public CalendarAdapter(List<StudyCalBean> data) {
        super(R.layout.item_calendar_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyCalBean item) {
        helper.setText(R.id.tv_day, "0".equals(item.getDate()) ? "" : item.getDate());
        int background = 0;
        if (item.getSelect() == '1') {
            background = R.drawable.cal_day_checked;
        } else if (item.isToday()) {
            background = R.drawable.cal_day_today;
        } else if (item.getSelect() == '5' && item.isBefore()) {
            background = R.drawable.cal_day_missed;
        }
        helper.setBackgroundRes(R.id.tv_day, background);
    }
}
