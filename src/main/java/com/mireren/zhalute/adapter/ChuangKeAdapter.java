/*
 * Binds creator entries into item_creator_tui_jian rows, showing a head image, name, business,
 * address with distance, a ContactWayView and a VIP badge. Tapping a row opens
 * PersonalDetailsActivity with the item's ID as the "memberid" extra.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.CreatorListBean;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;
import com.mireren.zhalute.widget.CircleImageView;
import com.mireren.zhalute.widget.ContactWayView;

public class ChuangKeAdapter extends BaseQuickAdapter<CreatorListBean.Data,BaseViewHolder> {


    public ChuangKeAdapter(Context context) {
        super(R.layout.item_creator_tui_jian);
        mContext=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CreatorListBean.Data item) {

        // The default head icon is shown when loading fails. Because the disk cache is skipped, an
        // image missing from Glide's memory cache is fetched again.
        RequestOptions options=new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_head_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getHeadimgurl()).apply(options).into((CircleImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_description,item.getJob_business());
        helper.setText(R.id.tv_address,item.getAddress());
        // An empty address hides only the location icon; the distance text is still set.
        if (item.getAddress().equals("")){
            helper.setVisible(R.id.img_location,false);
        }else{
            helper.setVisible(R.id.img_location,true);
        }
        helper.setText(R.id.tv_distance,item.getDistance());

        ContactWayView contact=helper.getView(R.id.contact);

        // The contact widget is keyed by "m_" plus the ID, so ID 42 gives "m_42". The phone is
        // concatenated with "" to pass it as text.
        contact.setmIdentify("m_"+item.getID());
        contact.setmPhoneNum(""+item.getTel());

        // Bit_auth arrives as a string. Only "1", "True" and "true" show the VIP badge; anything
        // else, including "TRUE", hides it.
        if (item.getBit_auth().equals("1")||item.getBit_auth().equals("True")||item.getBit_auth().equals("true")){
            helper.setVisible(R.id.img_vip,true);
        }else{
            helper.setVisible(R.id.img_vip,false);
        }

        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,PersonalDetailsActivity.class).putExtra("memberid",""+item.getID()));
            }
        });
    }




}
