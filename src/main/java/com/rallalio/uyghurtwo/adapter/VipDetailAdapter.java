/*
 * Binds each PayConfigResponse.InfoBean into a vip_item row, filling in its name, wechat_amount
 * and alipay_amount texts and styling the row from the item's selected and show flags.
 */
package com.rallalio.uyghurtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.uyghurtwo.R;

public class VipDetailAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {
    public VipDetailAdapter() {
        super(R.layout.vip_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayConfigResponse.InfoBean data) {
        holder.setText(R.id.tvVipLevel, data.getName());
        holder.setText(R.id.tvWechatAmount, data.getWechat_amount());
        holder.setText(R.id.tvAliAmount, data.getAlipay_amount());
        // Both branches set a background because a recycled holder keeps the last item's drawable,
        // so an unselected row would otherwise stay highlighted.
        if (data.isSelected()) {
            holder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_232df_corners);
        } else {
            holder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_f3f3f3_5corners);
        }
        if (data.isShow()) {
            holder.setVisible(R.id.imgVip,true);
        } else {
            holder.setVisible(R.id.imgVip,false);
        }
    }
}
