/*
 * Inflates view_contact_way into itself and listens to both icons; the id and phone start empty
 * and must be set through the setters before a click.
 */
package com.mireren.zhalute.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mireren.zhalute.R;
import com.mireren.zhalute.tecent_chat.ChatActivity;
import com.mireren.zhalute.utils.ToastUtils;
import com.tencent.TIMConversationType;

/**
 * Message and phone buttons for one member: the message button opens the one-to-one chat with
 * mIdentify, the phone button the dialler with mPhoneNum.
 */
public class ContactWayView extends LinearLayout implements View.OnClickListener {
    private String mIdentify = "";
    private String mPhoneNum = "";

    public ContactWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_contact_way, this, true);
        findViewById(R.id.iv_msg).setOnClickListener(this);
        findViewById(R.id.iv_mobile).setOnClickListener(this);
    }

    public void setmIdentify(String identify) {
        mIdentify = identify;
    }

    public void setmPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        // Any click not on the message icon is taken as the phone icon, since only these two icons
        // have this listener.
        if (v.getId() == R.id.iv_msg) {
            ChatActivity.navToChat(getContext(), mIdentify, TIMConversationType.C2C);
        } else if (mPhoneNum.equals("")) {
            ToastUtils.showToast(getContext(), "获取用户手机号失败");
        } else {
            // NEW_TASK lets the start work from a context that is not an activity; ACTION_DIAL
            // only fills the number in and places no call.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
