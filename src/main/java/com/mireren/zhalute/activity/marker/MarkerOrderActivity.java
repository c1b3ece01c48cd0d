/*
 * Builds the order screen from a back arrow, a TabLayout and a ViewPager: four order fragments and
 * four tab titles go to MyPagerAdapter, and the TabLayout is then bound to the pager. It reuses
 * the activity_brand_has_applied layout and sets its own title text on it.
 */
package com.mireren.zhalute.activity.marker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderALLFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderDFHFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderDSHFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderTKSHFragment;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.v2.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A maker's orders, one tab per order state.
 */
public class MarkerOrderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_brand_has_applied);
        ((TextView) findViewById(R.id.tv_transparent)).setText("订单管理");
        findViewById(R.id.img_back_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_like_me);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        // Titles and fragments are listed in matching order (全部 with ALL, 待发货 with DFH, 待收货 with
        // DSH, 退款/售后 with TKSH); adding or moving a tab means changing both lists at the same
        // index.
        ArrayList<String> tabs = new ArrayList<>(Arrays.asList("全部", "待发货", "待收货", "退款/售后"));
        ArrayList<Fragment> fragmentList = new ArrayList<>(Arrays.<Fragment>asList(new MarkerOrderALLFragment(),
                new MarkerOrderDFHFragment(), new MarkerOrderDSHFragment(), new MarkerOrderTKSHFragment()));
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabs));
        // Binds tabs and pages both ways: tapping a tab moves the pager, and swiping the pager
        // moves the selected tab.
        tabLayout.setupWithViewPager(vp);
        // A limit of 4 with 4 pages keeps every order fragment alive once it is created, so
        // switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(fragmentList.size());
    }
}
