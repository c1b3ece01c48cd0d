/*
 * One tab of applied brands: onCreateView reads the state and the member id from the arguments and
 * attaches an empty adapter, and every onResume posts Get_Member_ApplyList for that state and
 * hands the reply to the adapter. A "200" reply supplies the rows; any other code passes null to
 * setNewData.
 */
package com.mireren.zhalute.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.adapter.BrandHasAppliedAdapter;
import com.mireren.zhalute.moudel.AppliedShopBean;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import mabeijianxi.camera.util.Log;

/**
 * The brands the member applied to in one int_state ("1" approved, "0" pending, "2" rejected).
 */
public class BrandHasAppliedFragment extends Fragment {
    /**
     * Built in onCreateView, which runs before onResume, so initData finds it set.
     */
    private BrandHasAppliedAdapter mAdapter;
    private String mIntState;
    private String mUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brand_has_applied, container, false);
        // The arguments must carry "int_state" and "USER_ID"; they are read once here and reused
        // by every reload.
        mIntState = getArguments().getString("int_state");
        mUserId = getArguments().getString("USER_ID");
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        mAdapter = new BrandHasAppliedAdapter(getActivity(), R.layout.item_brand_has_applied);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a brand cancelled on its own page is gone on return.
        initData();
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_ApplyList");
        params.put("int_state", mIntState);
        // Member_ID here is the argument value, not read from SPUtils as the shop screens do.
        params.put("Member_ID", mUserId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Only a locale country of exactly "CN" sends "zh"; a device set to TW or US sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not valid JSON for AppliedShopBean is caught and printed, and
                    // the current rows stay in place.
                    AppliedShopBean appliedShopBean = new Gson().fromJson(response, AppliedShopBean.class);
                    // "404" is an empty list: the rows of an earlier load go too.
                    mAdapter.setNewData(appliedShopBean.getErrorCode().equals("200") ? appliedShopBean.getData() : null);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Network errors are only logged; the list keeps what it was showing.
                Log.e("Get_Member_ApplyList", "onError\n" + err);
            }
        }, getActivity());
    }
}
