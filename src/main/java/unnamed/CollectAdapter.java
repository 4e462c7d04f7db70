package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.exam.CollectListBean;

import java.util.List;

/**
 * Question types with how many questions the user has of each (favourites or wrong answers).
 */
public class CollectAdapter extends BaseRecyclerAdapter<CollectListBean.DataBean, BaseViewHolder> {
    public CollectAdapter(List<CollectListBean.DataBean> data) {
        super(R.layout.item_exam_type_count, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectListBean.DataBean item) {
        helper.setText(R.id.tv_type_name, item.getQuestionTypeName())
                .setText(R.id.tv_type_num, item.getNum() + "题");
    }
}
