/*
 * Shows one brand's application page. onCreate reads the acid extra, wires the views and click
 * handlers, then posts GetAccountApplyInfo and fills the logo, texts, remark and certification
 * list from the reply. The reply's int_state decides which buttons appear and whether the submit
 * button still reacts. Submit and resubmit post ApplyCK with the typed remark and, on success,
 * open BrandHasAppliedActivity on its in-progress tab. Cancel or delete goes through a confirm
 * dialog to RevokeApplyCK, which closes the page on success; all three requests share one
 * ProgressDialog that their handlers dismiss.
 */
package com.mireren.zhalute.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.adapter.ZhengWeiAdapter;
import com.mireren.zhalute.moudel.ZhengWeiBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import mabeijianxi.camera.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请品牌的申请页
 */
public class BrandApplicationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key written by start and read in onCreate, so both sides must use this
     * constant.
     */
    private static final String ACID = "acid";
    private static final String TEMP_BEAN = "temp_bean";
    private ImageView mIvBack;
    private TextView mTvClose;
    private AutoRelativeLayout mRelativeTitle;
    private AutoRelativeLayout mItemContent;
    private ImageView mImgLogo;
    private TextView mTvItemName;
    private TextView mTvItemDes;
    private TextView mTvBrandDes;
    private RecyclerView mRecyclerZhengwei;
    private ZhengWeiAdapter mAdapter;
    private ImageView mImgXiaoBenBen;
    private EditText mEtBeizhu;
    private TextView mTvSubmit;
    private TextView mTvCancleSubmit;
    /**
     * Created on first use by showProgressDialog and reused for every request, so any handler may
     * dismiss the spinner another request opened.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Sent as the acid parameter of all three requests; onCreate replaces this default with the
     * intent extra.
     */
    private String mAcid = "";
    private TextView mTvReSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(BrandApplicationActivity.this);
        setContentView(R.layout.activity_brand_application);
        mAcid = getIntent().getStringExtra(ACID);
        initViews();
        initListeners();
        initDatas();
        setAdapters();
        // Prefills the remark from the saved job_business preference; a successful info reply
        // later overwrites it with the server's remark.
        mEtBeizhu.setText(SPUtils.getPrefString(getApplicationContext(),"job_business",""));
    }

    /**
     * 填充列表（认证列表咯）
     */
    private void setAdapters() {
        // The info reply handler calls setNewData on mAdapter, so this adapter must exist by the
        // time that reply arrives.
        mAdapter = new ZhengWeiAdapter(this, R.layout.item_zheng_wei_list);
        mRecyclerZhengwei.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerZhengwei.setAdapter(mAdapter);
    }

    /**
     * 获取数据
     */
    private void initDatas() {
        // Empty message, so the dialog shows only the spinner.
        showProgressDialog("");
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountApplyInfo");
        params.put("acid", "" + mAcid);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Only the country is checked: a zh_CN locale sends "zh", while zh_TW or any other locale
        // sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Log.e("GetAccountApplyInfo","onSuccess\n" + response);
                // The page may have been left while the spinner was cancelled; Glide refuses to
                // load into a destroyed activity.
                if (isDestroyed()) return;

                try {
                    ZhengWeiBean zhengWeiBean = new Gson().fromJson(response, ZhengWeiBean.class);
                    // Any other errorCode leaves the page as laid out, with only the spinner
                    // dismissed and the submit button still clickable.
                    if (zhengWeiBean.getErrorCode().equals("200")) {
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.default_head_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Only the first account entry is shown; an empty list leaves logo and
                        // texts untouched.
                        if (zhengWeiBean.getData().getAccountInfo().size() > 0) {
                            Glide.with(BrandApplicationActivity.this)
                                    .load(zhengWeiBean.getData().getAccountInfo().get(0).getSite_Logo())
                                    .apply(requestOptions)
                                    .into(mImgLogo);
                            mTvItemDes.setText(zhengWeiBean.getData().getAccountInfo().get(0).getSlogan());
                            mTvItemName.setText(zhengWeiBean.getData().getAccountInfo().get(0).getSite_title());
                            mTvBrandDes.setText(zhengWeiBean.getData().getAccountInfo().get(0).getShop_Introduction());
                        }
                        mEtBeizhu.setText(zhengWeiBean.getData().getRemark());
                        mAdapter.setNewData(zhengWeiBean.getData().getApplyList());

                        // Example: int_state "2" paints the submit text red, shows resubmit, and
                        // relabels the cancel button as delete. Any value besides "0", "1" or "2"
                        // changes no button, so submit keeps its click handler.
                        switch (zhengWeiBean.getData().getInt_state()) {
                            // Removing the listener makes the button inert while the request is
                            // pending; the visible cancel button still leads to RevokeApplyCK.
                            case "0": // 正在申请
                                mTvSubmit.setText("申请中……");
                                mTvSubmit.setOnClickListener(null);
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_0));
                                mTvCancleSubmit.setText("取消申请");
                                mTvCancleSubmit.setVisibility(View.VISIBLE);
                                break;
                            // Unlike "0", no cancel or delete button is shown here, so the user
                            // can neither resubmit nor revoke from this page.
                            case "1":   // 已申请
                                mTvSubmit.setText("已申请");
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_0));
                                mTvSubmit.setOnClickListener(null);
                                break;
                            case "2":   // 被驳回
                                mTvSubmit.setText("申请被驳回");
                                mTvSubmit.setTextColor(getResources().getColor(R.color.red));
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_2));
                                mTvSubmit.setOnClickListener(null);
                                mTvReSubmit.setVisibility(View.VISIBLE);
                                mTvCancleSubmit.setText("删除申请");
                                mTvCancleSubmit.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                // The reply body is only logged; the user gets no message.
                Log.e("GetAccountApplyInfo","onError\n" + err);
                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        }, this);
    }

    private void initViews() {
        mRelativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mItemContent = (AutoRelativeLayout) findViewById(R.id.item_content);
        mImgLogo = (ImageView) findViewById(R.id.img_logo);
        mTvItemName = (TextView) findViewById(R.id.tv_item_name);
        mTvItemDes = (TextView) findViewById(R.id.tv_item_des);
        mTvBrandDes = (TextView) findViewById(R.id.tv_brand_des);
        mRecyclerZhengwei = (RecyclerView) findViewById(R.id.recycler_zhengwei);
        mImgXiaoBenBen = (ImageView) findViewById(R.id.img_xiao_ben_ben);
        mEtBeizhu = (EditText) findViewById(R.id.et_beizhu);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvCancleSubmit = (TextView) findViewById(R.id.tv_cancle_submit);
        mTvReSubmit = (TextView) findViewById(R.id.tv_re_submit);
    }

    private void initListeners() {
        // These listeners are set before the info reply arrives; the state switch later clears the
        // one on mTvSubmit for states "0", "1" and "2".
        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mTvCancleSubmit.setOnClickListener(this);
        mTvReSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_close: // 返回
                finish();
                break;
            // Both cancel (state "0") and delete (state "2") share this view, so one dialog and
            // one request serve both.
            case R.id.tv_cancle_submit: // 取消申请/删除申请
                showDeletDialog();
                break;
            // Resubmitting sends the same ApplyCK request as a first submission, with the current
            // remark text.
            case R.id.tv_re_submit: // 重新申请
                applyCK();
                break;
            case R.id.tv_submit:    // 申请
                applyCK();
                break;
        }
    }

    /**
     * 取消申请
     */
    private void revokeApplyCK() {
        showProgressDialog("");
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "RevokeApplyCK");
        params.put("acid", "" + mAcid);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Log.e("RevokeApplyCK","onSuccess\n" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the page closes, but the toast below still runs with this
                    // activity as its context.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        finish();
                    }
                    // The server's data string is shown whether or not the call succeeded. If that
                    // field is absent, getString throws and the toast is skipped.
                    ToastUtils.showToast(BrandApplicationActivity.this, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Log.e("RevokeApplyCK","onError\n" + err);
            }
        }, this);
    }

    /**
     * 申请
     */
    private void applyCK() {
        showProgressDialog("");
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ApplyCK");
        params.put("acid", "" + mAcid);
        // Sends whatever the remark box holds now, so edits made after the info reply are
        // included.
        params.put("Remark", "" + mEtBeizhu.getText().toString());
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Log.e("ApplyCK","onSuccess\n" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // Opens the applied list for the stored user while this page stays on the
                        // back stack.
                        startActivity(new Intent(BrandApplicationActivity.this, BrandHasAppliedActivity.class)
                                .putExtra("USER_ID",
                                        SPUtils.getPrefString(
                                                BrandApplicationActivity.this.getApplicationContext(),
                                                "USER_ID",
                                                ""))
                                .putExtra("currentItem",1)
                        );
                    }
                    ToastUtils.showToast(BrandApplicationActivity.this, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                Log.e("ApplyCK","onError\n" + err);
            }
        }, this);
    }

    /**
     * Entry point for other screens; the acid given here is the brand id every request on this
     * page uses.
     */
    public static void start(Context activity, String acid) {
        Intent intent = new Intent(activity, BrandApplicationActivity.class);
        intent.putExtra(ACID, acid);
        activity.startActivity(intent);
    }


    private void showProgressDialog(String title) {
        // Reusing one instance avoids stacking several spinners when requests overlap.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back cancels the spinner, but an outside touch does not. Cancelling does not stop the
        // request, and its handler still runs (the info handler returns early once the page is
        // destroyed).
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // requestWindowFeature must run before the content view is set, otherwise the window
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("确认取消吗？");
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first so that the progress spinner shown by revokeApplyCK is
                // not hidden behind it.
                dialog.dismiss();
                // 执行删除操作
                revokeApplyCK();
            }
        });
        dialog.show();
    }

}
