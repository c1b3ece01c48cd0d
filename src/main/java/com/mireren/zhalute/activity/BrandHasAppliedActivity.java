/*
 * Lists a user's brand applications in three swipeable tabs: reviewed, in progress and rejected.
 * onCreate reads the user id and starting tab from the intent, builds one BrandHasAppliedFragment
 * per tab with that id and an int_state, and hands them to a pager linked to the TabLayout. Tab
 * position and int_state differ: position 0 is state "1", 1 is "0", 2 is "2".
 */
package com.mireren.zhalute.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.fragment.BrandHasAppliedFragment;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.v2.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 已申请品牌页面
 */
public class BrandHasAppliedActivity extends FragmentActivity {

    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private AutoRelativeLayout mRelativeTitleTrans;
    private TabLayout tab_like_me;
    private ViewPager mVp;
    /**
     * Titles passed to MyPagerAdapter, in the same order as fragmentList.
     */
    private ArrayList<String> tabs = new ArrayList<String>();
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private String mTempMemberId;
    private int mIntCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(BrandHasAppliedActivity.this);
        setContentView(R.layout.activity_brand_has_applied);
        mTempMemberId = getIntent().getStringExtra("USER_ID");
        // Page index to open first; it defaults to 0, the reviewed tab, and
        // BrandApplicationActivity passes 1 after a successful submission.
        mIntCurrent = getIntent().getIntExtra("currentItem",0);
        initViews();
        setDatas();
        initListeners();
    }

    private void initListeners() {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tab_like_me = (TabLayout) findViewById(R.id.tab_like_me);
        mVp = (ViewPager) findViewById(R.id.vp);
    }

    private void setDatas() {
        // These tabs are added by hand and then linked to the pager below, which uses the titles
        // from the adapter.
        tab_like_me.addTab(tab_like_me.newTab().setText("已审核"));
        tab_like_me.addTab(tab_like_me.newTab().setText("申请中"));
        tab_like_me.addTab(tab_like_me.newTab().setText("已驳回"));
        tabs.add("已审核");
        tabs.add("申请中");
        tabs.add("已驳回");


        BrandHasAppliedFragment brandHasApplied_1 = new BrandHasAppliedFragment();
        Bundle bundle_like_me = new Bundle();
        bundle_like_me.putString("int_state", "1");
        // Prefixing with "" turns the id into a String before it goes into the bundle.
        bundle_like_me.putString("USER_ID", "" + mTempMemberId);
        brandHasApplied_1.setArguments(bundle_like_me);
        fragmentList.add(brandHasApplied_1);


        BrandHasAppliedFragment brandHasApplied_0 = new BrandHasAppliedFragment();
        Bundle bundle_i_like = new Bundle();
        bundle_i_like.putString("int_state", "0");
        bundle_i_like.putString("USER_ID", "" + mTempMemberId);
        brandHasApplied_0.setArguments(bundle_i_like);
        fragmentList.add(brandHasApplied_0);


        BrandHasAppliedFragment brandHasApplied_2 = new BrandHasAppliedFragment();
        Bundle bundle_both_like = new Bundle();
        bundle_both_like.putString("USER_ID", "" + mTempMemberId);
        bundle_both_like.putString("int_state", "2");
        brandHasApplied_2.setArguments(bundle_both_like);
        fragmentList.add(brandHasApplied_2);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragmentList, tabs);
        tab_like_me.setupWithViewPager(mVp);
        mVp.setAdapter(adapter);
        // Runs after setAdapter, because the pager needs its pages before it can move to an index.
        mVp.setCurrentItem(mIntCurrent);
        // With only three pages, a limit of 5 keeps every fragment alive once created, so
        // switching tabs does not rebuild their views.
        mVp.setOffscreenPageLimit(5);
    }
}
