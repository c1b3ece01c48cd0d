/*
 * Lists brands the member has applied to, with each row showing a logo, a slogan and a title. A
 * close button follows the item's Int_state string: "0" labels it "取消", "1" labels it "退出", and
 * "2" hides it. Tapping the button opens a confirm dialog, and confirming posts OP RevokeApplyCK
 * or QuitCK to Constants.WxHandle. A reply with errorCode "200" removes the item from the
 * adapter's data and redraws. Tapping the row itself opens BrandApplicationActivity for the item's
 * Account_ID.
 */
package com.mireren.zhalute.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.BrandApplicationActivity;
import com.mireren.zhalute.moudel.AppliedShopBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import mabeijianxi.camera.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandHasAppliedAdapter extends BaseQuickAdapter<AppliedShopBean.Data, BaseViewHolder> {
    public BrandHasAppliedAdapter(Context context, int layout) {
        super(layout);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppliedShopBean.Data item) {


        // With no disk caching, a logo missing from Glide's memory cache is fetched again.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getSite_Logo()).apply(options).
                into((ImageView) helper.getView(R.id.img_head));


        // Concatenating with "" turns a null slogan into the text "null" instead of passing null
        // to setText.
        helper.setText(R.id.tv_description, "" + item.getSlogan());
        helper.setText(R.id.tv_name, item.getSite_title());

        // A String switch compares with equals, so the states must arrive as the exact texts "0",
        // "1" or "2". Any other value changes nothing on the button.
        switch (item.getInt_state()) {
            case "0":
                helper.setVisible(R.id.tv_close,true);
                helper.setText(R.id.tv_close,"取消");
                break;
            case "1":
                helper.setVisible(R.id.tv_close,true);
                helper.setText(R.id.tv_close,"退出");
                break;
            case "2":
                helper.setVisible(R.id.tv_close,false);
                break;
        }

        // The listener is set on each bind, so it acts on the item currently bound to this row.
        helper.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消或退出
                showDeletDialog( item);
            }
        });


        helper.setOnClickListener(R.id.linear_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandApplicationActivity.start(mContext, "" + item.getAccount_ID());
            }
        });

    }

    /**
     * Sends OP QuitCK for an item in state "1", chosen from the dialog. It is built and handled
     * the same way as revokeApplyCK apart from OP.
     */
    private void quitCK(final AppliedShopBean.Data data) {

        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "QuitCK");
        params.put("acid", "" + data.getAccount_ID());
        // Member_ID comes from the saved "USER_ID" preference, or is empty when none is stored.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Country "CN" sends lang "zh", and any other country sends "en".
        boolean isCN = mContext.getResources().getConfiguration().locale.getCountry().equals("CN");
        String s = isCN ? "zh" : "en";
        params.put("lang", s + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("RevokeApplyCK", "onSuccess\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The item is removed by object rather than by index, so the right row goes
                    // even if the list changed while the request was out. Any other errorCode
                    // keeps the item.
                    if (jsonObject.getString("errorCode").equals("200")) {
                            getData().remove(data);
                            notifyDataSetChanged();
                    }

                    // The "data" text is shown as a toast for every parsed reply, success or not.
                    // A missing key throws JSONException, which is printed and skips the rest.
                    ToastUtils.showToast(mContext, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // A network error is only logged; the item stays and no message is shown.
                Log.e("RevokeApplyCK", "onError\n" + err);
            }
        }, mContext);

    }

    /**
     * Sends OP RevokeApplyCK for an item in state "0", with the same parameters as quitCK apart
     * from OP.
     */
    private void revokeApplyCK(final AppliedShopBean.Data data) {

        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "RevokeApplyCK");
        params.put("acid", "" + data.getAccount_ID());
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        boolean isCN = mContext.getResources().getConfiguration().locale.getCountry().equals("CN");
        String s = isCN ? "zh" : "en";
        params.put("lang", s + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("RevokeApplyCK", "onSuccess\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        getData().remove(data);
                        notifyDataSetChanged();
                    }

                    ToastUtils.showToast(mContext, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("RevokeApplyCK", "onError\n" + err);
            }
        }, mContext);

    }

    private void showDeletDialog(final AppliedShopBean.Data data) {
        final Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before content is set on the window, which is
        // why it comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = window.findViewById(R.id.tv_hint);

        // Rows in state "2" hide the button, so only "0" and "1" normally reach this dialog. Any
        // other state leaves tv_hint with the layout's own text.
        switch (data.getInt_state()) {
            case "0":
                tv_hint.setText("确认取消吗？");
                break;
            case "1":
                tv_hint.setText("确认退出吗？");
                break;
        }

        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Int_state is read again at confirm time: "0" revokes, "1" quits, and any other
                // state sends nothing.
                switch (data.getInt_state()) {
                    case "0":
                        revokeApplyCK(data);
                        break;
                    case "1":
                        quitCK(data);
                        break;
                }

            }
        });
        dialog.show();
    }
}
