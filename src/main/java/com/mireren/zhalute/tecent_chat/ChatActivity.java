package com.mireren.zhalute.tecent_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.tencent.TIMConversationType;

/**
 * The chat with one peer. The chat service can't be had here, so the screen shows whom it was
 * opened to chat with.
 */
public class ChatActivity extends Activity {

    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("聊天");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("identify"));
    }
}
