package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.PermissionBean;

import java.util.List;

/**
 * The permissions the app asks for, each with whether it is granted.
 */
public class PermissionAdapter extends BaseRecyclerAdapter<PermissionBean, BaseViewHolder> {
    public PermissionAdapter(List<PermissionBean> data) {
        super(R.layout.item_permission, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.tv_permission_name, item.getName());
        helper.setText(R.id.tv_permission_state, item.isGranted() ? "已开启" : "去设置");
    }
}
