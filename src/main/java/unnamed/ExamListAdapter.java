package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamListBean;

import java.util.List;

/**
 * The exam groups of a category: cover, name and how many have taken them.
 */
public class ExamListAdapter extends BaseRecyclerAdapter<ExamListBean.DataBean, BaseViewHolder> {
    public ExamListAdapter(List<ExamListBean.DataBean> data) {
        super(R.layout.item_exam_paper, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListBean.DataBean item) {
        helper.setText(R.id.tv_paper_name, item.getExamName())
                .setText(R.id.tv_paper_users, item.getExamUserNum() + "人做过");
        ImageLoader3.with(mContext).loadImage(helper.getView(R.id.iv_paper_cover), item.getImageUrl());
    }
}
