/*
 * Shows the fixed title 商品详情 and the raw "id" string extra of the launching Intent in the shared
 * activity_detail layout; a missing extra gives null, which the TextView shows as empty text.
 */
package com.mireren.zhalute.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.StatusBarCompat;

/**
 * A product opened by its id, shown by that id.
 */
public class ShopDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("id"));
    }
}
