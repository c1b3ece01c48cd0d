/*
 * Home screen: onCreate registers this activity as the click listener of five buttons and places a
 * TalentFragment in the fl_talent container, and onClick maps each button id to the screen it
 * starts. Every button opens a new Activity on top of this one, so Back returns here.
 */
package com.mireren.zhalute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mireren.zhalute.activity.BrandApplicationListActivity;
import com.mireren.zhalute.activity.marker.MarkerOrderActivity;
import com.mireren.zhalute.activity.marker.MkManageClassActivity;
import com.mireren.zhalute.activity.newratail.CreatorMapActivity;
import com.mireren.zhalute.activity.shop.MySalesProduts1LieActivity;
import com.mireren.zhalute.fragment.TalentFragment;

/**
 * The launcher: a button for each screen that no other screen opens, and the talent channels.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_brand).setOnClickListener(this);
        findViewById(R.id.btn_orders).setOnClickListener(this);
        findViewById(R.id.btn_shop_class).setOnClickListener(this);
        findViewById(R.id.btn_creator_map).setOnClickListener(this);
        findViewById(R.id.btn_goods).setOnClickListener(this);
        // On recreation the FragmentManager restores the earlier TalentFragment by itself; adding
        // another one here would put a second copy into fl_talent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_talent, new TalentFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch without starting anything.
        switch (v.getId()) {
            case R.id.btn_brand:
                startActivity(new Intent(this, BrandApplicationListActivity.class));
                break;
            case R.id.btn_orders:
                startActivity(new Intent(this, MarkerOrderActivity.class));
                break;
            case R.id.btn_shop_class:
                startActivity(new Intent(this, MkManageClassActivity.class));
                break;
            case R.id.btn_creator_map:
                startActivity(new Intent(this, CreatorMapActivity.class));
                break;
            case R.id.btn_goods:
                startActivity(new Intent(this, MySalesProduts1LieActivity.class));
                break;
        }
    }
}
