/*
 * Shows practice modes in a two-column grid and tracks which ones are checked. setInfo builds a
 * new ModeAdapter over the given list, seeds selectedIds from items whose isSelect is nonzero, and
 * installs a click handler that toggles those flags. getModeList then reads the checked ids
 * straight from the adapter items. The handler keeps selectedIds and the isSelect flags in step
 * and will not uncheck the last remaining selected mode.
 */
package com.raltavio.client.widgets.modeRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.ToastUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.word.PracticeModeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ModeAdapter;

public class ModeDetailView extends FrameLayout {
    public RecyclerView recyclerView;
    public TextView tipView;
    public ModeAdapter adapter;
    /**
     * Ids are stored as strings (""+id), while getModeList returns Integers, so every add and
     * remove must use the same string form.
     */
    public List<String> selectedIds = new ArrayList<>();

    public ModeDetailView(Context context) {
        super(context);
        initView();
    }

    public ModeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_mode_detail, this);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        tipView = inflate.findViewById(R.id.tv_shan);
        GridLayoutManager girdLayout = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(girdLayout);
    }

    public List<Integer> getModeList() {
        List<Integer> strings = new ArrayList<>();
        // Before setInfo has run, adapter is null and an empty list is returned.
        if (adapter == null || adapter.getData() == null) {
            return strings;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Any nonzero isSelect counts as checked, and ids come out in adapter order.
            if (adapter.getItem(i).getIsSelect() != 0) {
                strings.add(adapter.getItem(i).getId());
            }
        }
        return strings;
    }

    /**
     * Null input keeps the previous adapter. selectedIds is cleared, so a second call holds only
     * the selected ids from the new list.
     */
    public void setInfo(List<PracticeModeBean.DataBean> mdata) {
        if (mdata == null) return;
        selectedIds.clear();
        adapter = new ModeAdapter(mdata);
        recyclerView.setAdapter(adapter);
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).getIsSelect() != 0) {
                selectedIds.add("" + mdata.get(i).getId());
            }
        }

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // Only items with status 1 or 2 can be toggled; any other status shows a toast and
                // leaves the item unchanged.
                if (adapter.getItem(position).getStatus() == 1 || adapter.getItem(position).getStatus() == 2) {
                    if (adapter.getItem(position).getIsSelect() != 0) {
                        // Unchecking is refused when this is the only selected id. For example,
                        // with selectedIds = ["3"], tapping the checked item 3 only shows the
                        // toast, so at least one mode stays selected.
                        if (selectedIds.size() == 1) {
                            ToastUtil.showToastShort(getContext(), "至少选择一种模式");
                            return;
                        }
                        // Removes the first entry equal to the id's string form, which matches
                        // what setInfo and the add branch store.
                        selectedIds.remove("" + adapter.getItem(position).getId());
                        adapter.getItem(position).setIsSelect(0);
                    } else {
                        adapter.getItem(position).setIsSelect(1);
                        selectedIds.add("" + adapter.getItem(position).getId());
                    }
                } else {
                    ToastUtil.showToastShort(getContext(), "该模式不支持勾选哦～");
                }
                // Reached after a toggle or after the unsupported-mode toast, but not after the
                // last-mode toast, which returns early.
                adapter.refreshItem(position);
            }
        });
    }
}
