/*
 * Binds each applicant entry to a row. The row shows the applicant's head image and real name, and
 * a contact view is given the applicant's ID with an "m_" prefix and their phone number. Tapping
 * the row opens PersonalDetailsActivity with the member ID passed as a string.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.ZhengWeiBean;
import com.mireren.zhalute.utils.GlideUtils;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;
import com.mireren.zhalute.widget.CircleImageView;
import com.mireren.zhalute.widget.ContactWayView;

public class ZhengWeiAdapter extends BaseQuickAdapter<ZhengWeiBean.ApplyList, BaseViewHolder> {

    public ZhengWeiAdapter(Context context, int layoutResId) {
        super(layoutResId);
        // mContext is set from the constructor argument because convert and its click listener use
        // it to load images and start the activity.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZhengWeiBean.ApplyList item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), ((CircleImageView) helper.getView(R.id.img_head)));
        helper.setText(R.id.tv_name, item.getRealName());
        ContactWayView contact = helper.getView(R.id.contact);
        contact.setmIdentify("m_" + item.getID());
        contact.setmPhoneNum(item.getTel() + "");
        helper.setOnClickListener(R.id.linear_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is turned into a string because the extra is stored under "memberid" as a
                // String.
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", item.getID() + ""));

            }
        });


    }
}
