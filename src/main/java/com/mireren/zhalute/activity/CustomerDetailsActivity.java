/*
 * Shows the fixed title 客户详情 and the raw "user_id" string extra of the launching Intent in the
 * shared activity_detail layout; a missing extra gives null, which the TextView shows as empty
 * text.
 */
package com.mireren.zhalute.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.StatusBarCompat;

/**
 * A customer opened from a list, shown by id.
 */
public class CustomerDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("客户详情");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("user_id"));
    }
}
