package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.radio.RadioListBean;

import java.util.List;

/**
 * The word radio's lists with their word counts; a tap on a row goes to the child-click listener.
 */
public class RadioListAdapter extends BaseRecyclerAdapter<RadioListBean, BaseViewHolder> {
    public RadioListAdapter(List<RadioListBean> data) {
        super(R.layout.item_radio_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioListBean item) {
        helper.setText(R.id.tv_radio_name, item.getName())
                .setText(R.id.tv_radio_count, item.getCount() + "词")
                .addOnClickListener(R.id.rl_radio_item);
    }
}
