/*
 * Shows the details of one sale order, identified by the "orderID" intent extra. onCreate binds
 * the views, then initData posts a Get_SaleOrderNmInfo request carrying the user, account and app
 * fields to Constants.WxHandle. On success the JSON is parsed with Gson into markerOrderDetailBean
 * and the order-level fields are written into the header views. RvOrderDetailtAdapter then lists
 * the order's shops, and each shop row nests an RvOrderDetailtShopAdapter for that shop's
 * products. Both adapters read directly from the shared markerOrderDetailBean, so they can only be
 * created after a successful parse, which is why they are built inside the success callback.
 */
package com.mireren.zhalute.activity.marker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.shop.HisShopActivity;
import com.mireren.zhalute.activity.shop.ShopDetailActivity;
import com.mireren.zhalute.moudel.MarkerOrderDetailBean;
import com.mireren.zhalute.tecent_chat.ChatActivity;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.tencent.TIMConversationType;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerOrderDetailActivity extends Activity {
    private TextView tvPayState;
    private TextView tvTransparent;
    private ImageView imgBackTrans;
    private AutoLinearLayout relativeTitleTrans;
    private ImageView ivOrderNumState;
    private View view;

    private AutoRelativeLayout rlLayout;
    private AutoRelativeLayout rlItem;
    private TextView tvOrderState;
    private TextView tvDetail;
    private ImageView ivAddress;
    private TextView tvGspKey;
    private TextView tvGspName;
    private TextView tvGsaddressKey;
    private TextView tvGsaddressContent;
    private TextView tvRemark;
    private RecyclerView recycleOrderDetail;
    private AutoLinearLayout llLayout;
    private RecyclerView rvApplyType;
    private TextView tvGoodsCount;
    private TextView tvTotalMoney;
    private TextView tvFare;
    private AutoLinearLayout llApplyType;
    private TextView tvPayType1;
    private TextView tvPayType;
    private AutoLinearLayout llApplyTime;
    private TextView tvPayTime1;
    private TextView tvPayTime;
    private TextView tvOrderNum1;
    private TextView tvOrderNum;
    private AutoLinearLayout llRefuntNum;
    private TextView tvOrderRefuntNum;
    private TextView tBeginTimee1;
    private TextView tvBeginTime;

    private AutoLinearLayout llBusinessAddress;
    private TextView tvBusinessName;
    private TextView tvBusinessAddress;

    private AutoRelativeLayout rl_layout_detail;

    private ScrollView sc;
    private TextView tvOrderDelete;
    /**
     * Overwritten in onCreate by the "orderID" extra, which getStringExtra returns as null when
     * the extra is absent; the value is sent as OrderNm_ID.
     */
    private String orderNmId = "";

    private String versionName = "";
    /**
     * Stays null until a response parses with Gson; both adapters dereference it in getItemCount
     * and onBindViewHolder.
     */
    private MarkerOrderDetailBean markerOrderDetailBean;

    /**
     * Reassigned on every shop-row bind to that shop's product list, so it holds the list of
     * whichever shop row was bound most recently.
     */
    private List<MarkerOrderDetailBean.Data.Products> ProductsList = new ArrayList<>();
    private ImageView ivMsg;
    private ImageView ivVoice;
    private ImageView ivMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_detail);
        // The order key for the request in initData; it must be read before initData runs.
        orderNmId = getIntent().getStringExtra("orderID");
        // initView has to come before initData, because the network callback writes into the view
        // fields that initView fills.
        initView();
        initData();
    }

    private void initData() {
        PackageManager pm = getPackageManager();
        // Fallback sent as "version" when the package lookup below throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmInfo");
        // Reads the stored "USER_ID" preference and sends an empty string when none has been
        // saved.
        params.put("Member_ID", SPUtils.getPrefString(MarkerOrderDetailActivity.this, "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(MarkerOrderDetailActivity.this, "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Sent as given, including null when the intent carried no "orderID".
        params.put("OrderNm_ID", orderNmId);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // Runs before parsing, so the scroll view becomes visible on every success
                // callback, even when errorCode is not "200" or the JSON is malformed.
                sc.setVisibility(View.VISIBLE);
                Log.e("onSuccess==dfk=detail", response + "  " + params);
                try {
                    markerOrderDetailBean = new Gson().fromJson(response, MarkerOrderDetailBean.class);
                    // The views are filled only when errorCode is exactly "200"; any other code
                    // leaves them with their layout values.
                    if (markerOrderDetailBean.getErrorCode().equals("200")) {
                        // The adapter's item count is getData().size(), so the shop list appears
                        // only now that markerOrderDetailBean is set.
                        RvOrderDetailtAdapter rvOrderDetailtAdapter = new RvOrderDetailtAdapter();
                        recycleOrderDetail.setAdapter(rvOrderDetailtAdapter);
                        recycleOrderDetail.setLayoutManager(new LinearLayoutManager(MarkerOrderDetailActivity.this));

                        // Name and phone are joined with the phone in parentheses, for example
                        // "A(123)".
                        tvGspName.setText(markerOrderDetailBean.get收货人_姓名() +
                                "(" + markerOrderDetailBean.get收货人_手机号码() + ")");
                        tvGsaddressContent.setText(markerOrderDetailBean.get收货人_详细地址());
                        tvOrderNum.setText("" + markerOrderDetailBean.getOrderID());

                        // An empty remark gets a fixed placeholder after the buyer-message prefix
                        // instead of being left blank.
                        if (markerOrderDetailBean.get订单_店铺_备注().equals("")) {
                            tvRemark.setText("买家留言 : 无");
                        } else {
                            tvRemark.setText("买家留言 : " + markerOrderDetailBean.get订单_店铺_备注());
                        }

                        // This is an exact string comparison, so only "0.00" counts as free
                        // shipping; "0" would be shown as "(含运费:0)".
                        if (markerOrderDetailBean.get订单_快递小计().equals("0.00")) {
                            tvFare.setText("免邮");
                        } else {
                            tvFare.setText("(含运费:" + markerOrderDetailBean.get订单_快递小计() + ")");
                        }
                        // For a count of 3 and a total of 25.00, the two views read "共 3 件 ，实付"
                        // and "￥25.00".
                        tvGoodsCount.setText("共 " + markerOrderDetailBean.get订单_商品数量() + " 件 ，实付");
                        tvTotalMoney.setText("￥" + markerOrderDetailBean.get订单_总额());
                        tvPayTime.setText(markerOrderDetailBean.getPubDate_付款日期());

                        // Only the two known pay-type codes get a fixed label; any other code
                        // hides both the label and its caption, tvPayType1.
                        if (markerOrderDetailBean.getPay_type().equals("552")) {
                            tvPayType.setText("微信");
                        } else if (markerOrderDetailBean.getPay_type().equals("19")) {
                            tvPayType.setText("支付宝");
                        } else {
                            tvPayType.setVisibility(View.GONE);
                            tvPayType1.setVisibility(View.GONE);
                        }
                        tvBeginTime.setText("" + markerOrderDetailBean.getOrderID());
                        tvBeginTime.setText("" + markerOrderDetailBean.getPubDate());

                        // The order state chooses only the caption for tvPayTime: "10" gets the
                        // order-time caption, "20", "30", "40" and "50" get the payment-time
                        // caption, and "50" also hides tvDetail. The text itself always comes from
                        // PubDate_付款日期.
                        if (markerOrderDetailBean.getOrderNm_state_ID().equals("10")) {
                            tvPayTime1.setText("下单时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("30") ||
                                markerOrderDetailBean.getOrderNm_state_ID().equals("20")
                                ) {
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("40")) {
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("50")) {
                            tvDetail.setVisibility(View.GONE);
                            tvPayTime1.setText("付款时间:");
                        } else if (markerOrderDetailBean.getOrderNm_state_ID().equals("-1")) {
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged, and the views keep their layout values.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                // Network errors are only logged, and sc keeps the visibility it has in the
                // layout.
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }


    /**
     * Opens the dialer with the shop's number filled in. ACTION_DIAL does not place the call
     * itself. An empty number shows a toast instead of starting the intent.
     */
    private void toCallPhone(String phone1) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phone1.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }


    /**
     * Opens a one-to-one chat with peer "m_" plus an id. The shop row passes Member_ID_admin as
     * the second argument, which the else branch uses, so admin 57 gives the peer "m_57".
     */
    private void toAudioCall(String parentId, String memberId1) {
        String mUserId = "";
        if ("0".equals("1")) {
            mUserId = "" + parentId;
        } else {
            mUserId = memberId1;
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }


    /**
     * Takes its arguments in the opposite order to toAudioCall. The shop row passes
     * Member_ID_admin first here, so both actions end up opening a chat with the same peer.
     */
    private void toSendMessage(String memberId, String memberIdParent) {
        String mUserId = "";
        if ("0".equals("1")) {
            mUserId = "" + memberIdParent;
        } else {
            mUserId = memberId;
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

    /**
     * Looks up every view the callback and this screen use. The section layouts this screen does
     * not fill are hidden here, before any data arrives.
     */
    private void initView() {
        relativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        sc = (ScrollView) findViewById(R.id.sc);
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        ivOrderNumState = (ImageView) findViewById(R.id.iv_orderNum_state);
        rlItem = (AutoRelativeLayout) findViewById(R.id.rl_item);
        ivAddress = (ImageView) findViewById(R.id.iv_address);
        tvGspKey = (TextView) findViewById(R.id.tv_gsp_key);
        tvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        tvGsaddressKey = (TextView) findViewById(R.id.tv_gsaddress_key);
        tvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        recycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        llLayout = (AutoLinearLayout) findViewById(R.id.ll_layout);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        view = findViewById(R.id.view);
        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvFare = (TextView) findViewById(R.id.tv_fare);
        llApplyType = (AutoLinearLayout) findViewById(R.id.ll_apply_type);
        tvPayType1 = (TextView) findViewById(R.id.tv_pay_type1);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        llApplyTime = (AutoLinearLayout) findViewById(R.id.ll_apply_time);
        tvPayTime1 = (TextView) findViewById(R.id.tv_pay_time1);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvOrderNum1 = (TextView) findViewById(R.id.tv_order_num1);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        llRefuntNum = (AutoLinearLayout) findViewById(R.id.ll_refunt_num);
        tvOrderRefuntNum = (TextView) findViewById(R.id.tv_order_refunt_num);
        tBeginTimee1 = (TextView) findViewById(R.id.t_begin_timee1);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);

        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        // Hidden; nothing in this class fills it or makes it visible again.
        rlLayout.setVisibility(View.GONE);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        ivMobile = (ImageView) findViewById(R.id.iv_mobile);
        tvPayState = (TextView) findViewById(R.id.tv_pay_state);
        tvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);

        llBusinessAddress = (AutoLinearLayout) findViewById(R.id.ll__business_address);
        // The business name and address block is hidden and never filled by this class.
        llBusinessAddress.setVisibility(View.GONE);
        tvBusinessName = (TextView) findViewById(R.id.tv_business_name);
        tvBusinessAddress = (TextView) findViewById(R.id.tv_business_address);

        rl_layout_detail = (AutoRelativeLayout) findViewById(R.id.rl_layout_detail);
        // Hidden; nothing in this class makes it visible again.
        rl_layout_detail.setVisibility(View.GONE);
    }

    /**
     * Lists the products of a single shop: the entry at index pos in
     * markerOrderDetailBean.getData(). The outer shop adapter creates one of these on each bind.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the shop in getData(); it must be within range for both binding and
         * getItemCount.
         */
        private int pos;

        public RvOrderDetailtShopAdapter(int pos) {
            this.pos = pos;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(MarkerOrderDetailActivity.this).inflate(R.layout.recycler_item_order_detail_shop, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // products of the shop this adapter was created for
            final List<MarkerOrderDetailBean.Data.Products> products = markerOrderDetailBean.getData().get(pos).getProducts();
            // Glide loads the product's main image asynchronously into the recycled image view, so
            // each bind sets that view's image again.
            Glide.with(MarkerOrderDetailActivity.this).load(products.get(position).get商品主图()).into(viewHolder.mIvGoodsImage);
            viewHolder.mTvGoodsName.setText(products.get(position).get商品名称());
            viewHolder.mTvGuige.setText(products.get(position).getModel_Value_str());
            viewHolder.mTvPrice.setText("￥" + products.get(position).get销售价());
            viewHolder.mTvCount.setText("x " + products.get(position).getNum());
            // Uses the same exact "0.00" rule as the order total: for example "0.00" shows the
            // free-shipping label, and "12.00" shows "运费:￥12.00".
            if (markerOrderDetailBean.getData().get(pos).getProducts().get(position).get运费().equals("0.00")) {
                viewHolder.mTvFare.setText("免邮");
            } else {
                viewHolder.mTvFare.setText("运费:￥" + products.get(position).get运费());
            }

            // A new listener is set on every bind, so a recycled row never keeps the previous
            // product's click target.
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(MarkerOrderDetailActivity.this, ShopDetailActivity.class);
                    // The product id is passed as a string under "id"; the final position captured
                    // here identifies the product that was bound.
                    it.putExtra("id", "" + products.get(position).getProduct_ID());
                    startActivity(it);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per product of shop pos.
            return markerOrderDetailBean.getData().get(pos).getProducts().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvGuige;
            private TextView mTvPrice;
            private TextView mTvFare;
            private TextView mTvCount;
            private TextView tvPackageState;
            private TextView tvState;
            private TextView tvRefund;

            public ViewHolder(View itemView) {
                super(itemView);
                // Lets the AutoLayout library rescale the inflated item's dimensions to the screen
                // before the child views are looked up.
                AutoUtils.auto(itemView);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvGuige = (TextView) itemView.findViewById(R.id.tv_guige);
                mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                mTvFare = (TextView) itemView.findViewById(R.id.tv_fare);
                mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
                tvPackageState = (TextView) itemView.findViewById(R.id.tv_package_state);
                tvState = (TextView) itemView.findViewById(R.id.tv_state);
                tvRefund = (TextView) itemView.findViewById(R.id.tv_refund);

            }
        }
    }

    /**
     * One row per shop entry in markerOrderDetailBean.getData(), each holding a nested product
     * list and contact buttons.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(MarkerOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Overwrites the activity-level list with this shop's products.
            ProductsList = markerOrderDetailBean.getData().get(position).getProducts();
            viewHolder.mTvShopName.setText(markerOrderDetailBean.getData().get(position).getSite_title());
            // A fresh nested adapter is built on each bind, tied to this row's shop index, so a
            // recycled row shows the right shop's products.
            RvOrderDetailtShopAdapter rvOrderDetailtShopAdapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(rvOrderDetailtShopAdapter);
            // A new layout manager is also set on each bind, alongside the new adapter.
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(MarkerOrderDetailActivity.this));
            viewHolder.mTvShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(MarkerOrderDetailActivity.this, HisShopActivity.class);
                    // Opens the shop's page, keyed by the shop entry's Account_ID sent as a string
                    // under "mAccountIdAdmin".
                    it.putExtra("mAccountIdAdmin", "" + markerOrderDetailBean.getData().get(position).getAccount_ID());
                    startActivity(it);
                }
            });
            viewHolder.mIvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Member_ID_admin goes first, which toSendMessage takes as memberId.
                    toSendMessage(markerOrderDetailBean.getData().get(position).getMember_ID_admin(),
                            markerOrderDetailBean.getData().get(position).getMember_ID_Parent());
                }
            });

            viewHolder.ivMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the shop's Shop_tel; an empty value leads to the toast in toCallPhone.
                    toCallPhone(markerOrderDetailBean.getData().get(position).getShop_tel());
                }
            });
            viewHolder.ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Member_ID_admin goes second, which toAudioCall takes as memberId1.
                    toAudioCall(markerOrderDetailBean.getData().get(position).getMember_ID_Parent(),
                            markerOrderDetailBean.getData().get(position).getMember_ID_admin());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Number of shop entries in the order; the callback creates this adapter only after a
            // "200" response has been parsed.
            return markerOrderDetailBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvShopName;
            private ImageView mIvMsg;
            private RecyclerView mRecycler;
            private ImageView ivMobile;
            private ImageView ivVoice;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
                mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                ivMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);

            }
        }
    }

}
