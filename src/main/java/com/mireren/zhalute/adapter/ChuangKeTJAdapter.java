/*
 * Fills the creator row layout from ConcernSearchBean entries and loads head images through
 * GlideUtils.loadHead. mIsClick decides what a row tap opens. When true it opens
 * PersonalDetailsActivity with "memberid", and when false CustomerDetailsActivity with "user_id",
 * both carrying the item's ID as text.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.CustomerDetailsActivity;
import com.mireren.zhalute.moudel.ConcernSearchBean;
import com.mireren.zhalute.utils.GlideUtils;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;
import com.mireren.zhalute.widget.CircleImageView;
import com.mireren.zhalute.widget.ContactWayView;

public class ChuangKeTJAdapter extends BaseQuickAdapter<ConcernSearchBean.Data,BaseViewHolder> {

    /**
     * The one-argument constructor sets this to true. Passing false sends row taps to
     * CustomerDetailsActivity instead.
     */
    private final boolean mIsClick;


    public ChuangKeTJAdapter(Context context) {
        super(R.layout.item_creator_tui_jian);
        mContext=context;
        mIsClick=true;
    }
    public ChuangKeTJAdapter(Context context,boolean isclick) {
        super(R.layout.item_creator_tui_jian);
        mContext=context;
        mIsClick=isclick;
    }



    @Override
    protected void convert(BaseViewHolder helper, final ConcernSearchBean.Data item) {

        GlideUtils.loadHead(mContext,item.getHeadimgurl(), (CircleImageView) helper.getView(R.id.iv_head_image));

        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_description,item.getJob_business());
        // A null or empty address hides both the location icon and liner_bottome. The address and
        // distance texts are only set when an address exists.
        if (item.getAddress()==null||item.getAddress().equals("")){
            helper.setVisible(R.id.img_location,false);
            helper.setVisible(R.id.liner_bottome,false);
        }else {
            helper.setText(R.id.tv_address,item.getAddress());
            helper.setText(R.id.tv_distance,item.getDistance());
            helper.setVisible(R.id.liner_bottome,true);
            helper.setVisible(R.id.img_location,true);
        }


        ContactWayView contact=helper.getView(R.id.contact);

        contact.setmIdentify("m_"+item.getID());
        contact.setmPhoneNum(""+item.getTel());

        // Here getBit_auth is used directly as the condition, so it yields a boolean rather than a
        // string.
        if (item.getBit_auth()){
            helper.setVisible(R.id.img_vip,true);
        }else{
            helper.setVisible(R.id.img_vip,false);
        }

        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mIsClick is final, so every row of one adapter opens the same screen.
                if (mIsClick) {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", "" + item.getID()));
                }else{
                    Intent intent=new Intent(mContext, CustomerDetailsActivity.class);
                    intent.putExtra("user_id",""+item.getID());
                    mContext.startActivity(intent);
                }
            }
        });
    }




}
