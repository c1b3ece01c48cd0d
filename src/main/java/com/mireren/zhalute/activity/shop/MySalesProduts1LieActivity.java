/*
 * Shows the signed-in member's goods in a vertical list, with a count of those whose select flag
 * is set. onCreate reads the member id, the admin account id and the quote flag from SPUtils,
 * builds the adapter over the empty mGoods list and shows a count of 0, then posts
 * Get_Member_Product. A "200" reply refills mGoods in place, notifies the adapter and recounts.
 */
package com.mireren.zhalute.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.adapter.newretail.CreatorShopBean1LieAdapter;
import com.mireren.zhalute.moudel.HisShopGoodsBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in member's goods in one column, with how many of them are selected.
 */
public class MySalesProduts1LieActivity extends Activity {
    private TextView tvNum;
    private RecyclerView rv;
    /**
     * Created once and never reassigned: the adapter is given this list object in onCreate, and
     * each load fills it with clear and addAll.
     */
    private List<HisShopGoodsBean.DataBean> mGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_sales_produts_1lie);
        tvNum = (TextView) findViewById(R.id.tv_num);
        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String memberId = SPUtils.getPrefString(this, "USER_ID", "");
        // The shop's admin account and the quote permission are stored by sign-in, as the member
        // id is; without them there is no quote button.
        String accountIdAdmin = SPUtils.getPrefString(this, "ACCOUNT_ID_ADMIN", "");
        // Only the exact string "1" turns quoting on; a missing key falls back to "0", which gives
        // false.
        boolean isBaoJia = SPUtils.getPrefString(this, "IS_BAOJIA", "0").equals("1");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new CreatorShopBean1LieAdapter(mGoods, this, "1", memberId, accountIdAdmin, isBaoJia, this));
        // Runs before any goods arrive, so the label first reads 已选 0 件.
        updateNum();
        initData(memberId);
    }

    private void initData(String memberId) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_Product");
        params.put("Member_ID", memberId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    HisShopGoodsBean goodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // Any other errorCode leaves the earlier goods and count on screen; malformed
                    // JSON is only printed as a stack trace.
                    if (goodsBean.getErrorCode().equals("200")) {
                        mGoods.clear();
                        mGoods.addAll(goodsBean.getData());
                        rv.getAdapter().notifyDataSetChanged();
                        updateNum();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("Get_Member_Product", "" + err);
            }
        }, this);
    }

    /**
     * Counts the selected goods.
     */
    public void updateNum() {
        // Reads isSelect at call time, so it has to be called again after any selection changes;
        // for 5 goods with 2 selected, the label reads 已选 2 件.
        int num = 0;
        for (HisShopGoodsBean.DataBean goods : mGoods) {
            if (goods.isSelect()) {
                num++;
            }
        }
        tvNum.setText("已选 " + num + " 件");
    }
}
