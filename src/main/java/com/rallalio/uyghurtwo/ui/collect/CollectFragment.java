/*
 * Shows the saved entries from CollectDatabase in a vertical list and lets the user copy an entry
 * or remove it. init must create the adapter first, because loading the list and attaching the
 * child-click listener both dereference collectAdapter. After a removal is confirmed, the whole
 * list is queried again rather than one row being removed locally, so the view matches the
 * database contents after each deletion.
 */
package com.rallalio.uyghurtwo.ui.collect;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.bean.CollectBean;
import com.rallalio.uyghurtwo.dao.CollectDatabase;
import com.rallalio.uyghurtwo.databinding.FragmentDashboardBinding;
import com.rallalio.uyghurtwo.dialog.TipsDialog;
import com.rallalio.uyghurtwo.util.AppUtil;

import java.util.List;

public class CollectFragment extends BaseFragment<FragmentDashboardBinding> {

    private CollectAdapter collectAdapter;

    @Override
    protected void init() {
        initRecycleView();
        getCollectList();
        initListener();
    }

    private void initListener() {
        collectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.collectImg) {
                    showDeleteDialog(position);
                } else if (id == R.id.copyImg) {
                    // Copies the two texts joined with no separator, so "ab" and "cd" give "abcd".
                    AppUtil.copyTxt(requireActivity(),collectAdapter.getItem(position).getChineseText()+collectAdapter.getItem(position).getUyText());
                    ToastUtils.show("复制成功");
                }
            }

        });
    }

    private void showDeleteDialog(int position) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                // Deletes by the row's uuid and then reloads, so the item at the position captured
                // when the dialog opened is read before the list changes.
                CollectDatabase.getInstance(requireContext()).getCollectDao().unCollect(collectAdapter.getItem(position).uuid);
                getCollectList();
            }

            @Override
            public void cancelIsClick() {
            }
        });
        tipsDialog.setTipsContent("确认取消收藏?");
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getParentFragmentManager(), "aa");
    }

    private void initRecycleView() {
        collectAdapter = new CollectAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(collectAdapter);
    }

    private void getCollectList() {
        List<CollectBean> collectBeans = CollectDatabase.getInstance(requireActivity()).getCollectDao().getCollectList();
        // A null or empty result clears the list and installs the empty_view placeholder;
        // otherwise the fetched list replaces the adapter's data.
        if (collectBeans == null || collectBeans.size() == 0) {
            collectAdapter.setList(null);
            collectAdapter.setEmptyView(getEmptyView());
        } else {
            collectAdapter.setList(collectBeans);
        }
    }

    private View getEmptyView() {
        // Inflated with the RecyclerView as parent but not attached (false), so its layout params
        // resolve against the list while the adapter decides where to place it.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.empty_view, binding.recycleView, false);
    }
}
