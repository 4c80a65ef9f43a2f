/*
 * Binds saved CollectBean entries to rows of the collect_item layout, showing the getChineseText
 * value in title and the getUyText value in uyText.
 */
package com.rallalio.uyghurtwo.ui.collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.bean.CollectBean;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    /**
     * Registering copyImg and collectImg as child-click views is what routes their taps, with the
     * row position, to the fragment's OnItemChildClickListener.
     */
    public CollectAdapter() {
        super(R.layout.collect_item);
        addChildClickViewIds(R.id.copyImg);
        addChildClickViewIds(R.id.collectImg);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectBean collectBean) {
        baseViewHolder.setText(R.id.title,collectBean.getChineseText());
        baseViewHolder.setText(R.id.uyText,collectBean.getUyText());
    }
}
