/*
 * Channel strip: onCreateView sets up a horizontal RecyclerView and starts Get_Channel_List. On a
 * "200" reply with at least one channel, the first channel is flagged and the tab adapter is built
 * over the full list. setChannelTwo then joins that channel's second-level names into
 * tvChannelTwo.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.adapter.TalentTabRvAdapter;
import com.mireren.zhalute.moudel.TestBean;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.Log;

/**
 * Talent channels as tabs, the first one selected, and the selected channel's second-level
 * channels below them.
 */
public class TalentFragment extends Fragment {
    /**
     * Both views are assigned in onCreateView before initData runs, so the reply handler can use
     * them.
     */
    private RecyclerView rvTab;
    private TextView tvChannelTwo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_talent, container, false);
        rvTab = (RecyclerView) rootView.findViewById(R.id.rv_tab);
        tvChannelTwo = (TextView) rootView.findViewById(R.id.tv_channel_two);
        rvTab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The request runs each time the view is created, so a recreated view asks for the list
        // again.
        initData();
        return rootView;
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Channel_List");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    TestBean testBean = new Gson().fromJson(response, TestBean.class);
                    // An empty list or a code other than "200" leaves the strip without an adapter
                    // and the second-level text as the layout set it.
                    if (testBean.getErrorCode().equals("200") && testBean.getData().size() > 0) {
                        TestBean.DataBean first = testBean.getData().get(0);
                        // The flag is set on the first item before the adapter is built, so the
                        // adapter receives the list with it already set.
                        first.setFlag(true);
                        // The adapter receives this fragment, and setChannelTwo is public, so code
                        // that holds the fragment can change the second-level line.
                        rvTab.setAdapter(new TalentTabRvAdapter(testBean.getData(), getActivity(), TalentFragment.this));
                        setChannelTwo(first.getID(), first.getChannelTwo());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("Get_Channel_List", "onError\n" + err);
            }
        }, getActivity());
    }

    /**
     * Shows the second-level channel names of the channel channel_id.
     */
    public void setChannelTwo(String channel_id, List<TestBean.DataBean.ChannelTwoBean> chanelTwoList) {
        // Separators go only between names: ["A","B","C"] gives "A  B  C", a single name gives
        // just that name, and an empty list gives empty text.
        StringBuilder names = new StringBuilder();
        for (TestBean.DataBean.ChannelTwoBean channelTwo : chanelTwoList) {
            names.append(names.length() > 0 ? "  " : "").append(channelTwo.getChannel_Name());
        }
        tvChannelTwo.setText(names.toString());
    }
}
