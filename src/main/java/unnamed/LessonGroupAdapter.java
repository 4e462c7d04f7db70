/*
 * Labels each word group with its number and whether it has been studied.
 */
package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;

import java.util.List;

/**
 * The word groups shown under an open lesson of the unit list.
 */
public class LessonGroupAdapter extends BaseRecyclerAdapter<GroupListBean.DataBean, BaseViewHolder> {
    public LessonGroupAdapter(List<GroupListBean.DataBean> data) {
        super(R.layout.item_word_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
        // Group 3 gets "第3组". Status 0 shows the not-studied label and any other value shows the
        // studied one.
        helper.setText(R.id.groupName, "第" + item.getGroupNum() + "组")
                .setText(R.id.groupState, item.getStatus() == 0 ? "未学习" : "已学习");
    }
}
