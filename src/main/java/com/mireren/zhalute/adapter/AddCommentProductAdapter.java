/*
 * Binds each product of an order to a row on the comment screen, showing the name, the main image
 * via Glide, the price after "¥", the quantity as "x n" and the model value string.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.ShopOrderDetailBean;

public class AddCommentProductAdapter extends BaseQuickAdapter<ShopOrderDetailBean.Products,BaseViewHolder>{

    /**
     * mContext is inherited from BaseQuickAdapter, and setting it here gives Glide a context in
     * convert.
     */
    public AddCommentProductAdapter(int layout, Context context) {
        super(layout);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderDetailBean.Products item) {
        helper.setText(R.id.tv_goods_name,item.get商品名称());

        ImageView img = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.get商品主图()).into(img);

        helper.setText(R.id.tv_goods_price,"¥"+item.get销售价());
        helper.setText(R.id.tv_goods_count,"x "+item.getNum());
        helper.setText(R.id.tv_goods_pramater,item.getModel_Value_str());
    }


}
