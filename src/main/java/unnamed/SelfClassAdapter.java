package unnamed;

import com.ytejapanese.client.module_experience.R;

import java.util.List;

/**
 * A self-study class's videos, one row each with its title, question type and a practice button;
 * paid videos are marked until the class is unlocked.
 */
public class SelfClassAdapter extends BaseRecyclerAdapter<SourceCallback.Data.Item, BaseViewHolder> {
    public SelfClassAdapter(List<SourceCallback.Data.Item> data) {
        super(R.layout.item_self_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceCallback.Data.Item item) {
        helper.setText(R.id.tv_self_title, item.getTitle())
                .setText(R.id.tv_self_type, item.getQuestionsTypeName())
                .setGone(R.id.iv_self_lock, item.getIsPay() != 0 && !GlobalFlags.isUnlocked)
                .addOnClickListener(R.id.ll_self_info, R.id.tv_go_practice);
    }
}
