/*
 * Lists a shop's goods in one column with a name, sale price, sold count and image. Each row also
 * has a select toggle that reports back to MySalesProduts1LieActivity. A row with the ID "0"
 * stands for the shop itself rather than a product. When the quote permission flag is set, the buy
 * button is replaced by a quote button. Tapping the quote button opens a bottom dialog and posts a
 * GetProduct_Model request; on a "200" reply, the dialog's list is filled with one price row per
 * product model.
 */
package com.mireren.zhalute.adapter.newretail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.shop.HisShopActivity;
import com.mireren.zhalute.activity.shop.MySalesProduts1LieActivity;
import com.mireren.zhalute.activity.shop.ShopDetailActivity;
import com.mireren.zhalute.activity.shop.ShopMallProCart;
import com.mireren.zhalute.moudel.HisShopGoodsBean;
import com.mireren.zhalute.moudel.ProductModelBean;
import com.mireren.zhalute.utils.GlideUtils;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HisShopGoodsBean.DataBean> data2;
    private Context context;
    private String mShopId;
    private String buyCar;
    private final String memberId;
    private final String mAccountIdAdmin;
    private boolean mIsBaoJia;
    private final MySalesProduts1LieActivity mActivity;

    public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data2, Context context, String buyCar, String memberId, String mAccountIdAdmin, boolean mIsBaoJia, MySalesProduts1LieActivity mActivity) {
        this.data2 = data2;
        this.context = context;
        this.buyCar = buyCar;
        this.memberId = memberId;
        this.mAccountIdAdmin = mAccountIdAdmin;
        this.mIsBaoJia = mIsBaoJia;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop_goods_1_lie, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This local entry has the same name as the list field; the click listeners below capture
        // this row's entry.
        final HisShopGoodsBean.DataBean data2 = this.data2.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(data2.get商品名称());
        if ("0".equals("1") && "0".equals("0")) {
            //1 显示市场价  2 显示销售价  3 报备价
            switch (data2.get价格_type()) {
                case "1":
                    viewHolder.tvPrice.setText("¥ " + data2.get市场价());
                    break;
                case "2":
                    viewHolder.tvPrice.setText("¥ " + data2.get销售价());
                    break;
                case "3":
                    viewHolder.tvPrice.setText("报备价");
                    break;
            }

        } else {
            viewHolder.tvPrice.setText("￥ " + data2.get销售价());
        }

        viewHolder.tvShopnum.setText("已售" + data2.getInt_sell());

        // An ID of "0" marks a placeholder entry. Its name, price, sales count and buy button are
        // hidden, and a tap opens the shop page instead of product details. A holder that showed
        // one shows them again for a product.
        if (data2.getID().equals("0")) {
            viewHolder.tvShopname.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvShopnum.setVisibility(View.GONE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            viewHolder.tvShopname.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvShopnum.setVisibility(View.VISIBLE);
        }
        // The image is loaded for every row, including the "0" entry.
        GlideUtils.loadPic(context, data2.get商品主图(), viewHolder.ivShop);

        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data2.getID().equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin", mAccountIdAdmin));
                } else {
                    // The member ID is saved in preferences under "FromMember_ID" before the
                    // product detail screen opens; the shop account is passed as an extra in both
                    // branches.
                    SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + memberId);
                    context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id", data2.getID()).putExtra("mAccountIdAdmin", mAccountIdAdmin));
                }
            }
        });

        // The select icon always follows the entry's isSelect flag, so a reused holder never keeps
        // another row's icon.
        if (data2.isSelect()) {
            viewHolder.img_select_all.setImageResource(R.drawable.mall_cart_selected);
        } else {
            viewHolder.img_select_all.setImageResource(R.drawable.mall_cart_blank);
        }
        viewHolder.img_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the entry itself. All rows are then redrawn, and after
                // that the activity is told through updateNum.
                data2.setSelect(!data2.isSelect());
                notifyDataSetChanged();
                mActivity.updateNum();
            }
        });

        viewHolder.iv_purshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the product ID, main image, market price and the buyCar value to
                // ShopMallProCart.getMallProModel, with 1 as the last argument.
                ShopMallProCart.getMallProModel(context, data2.getID(), data2.get商品主图(), data2.get市场价(), buyCar, 1);
            }
        });

        //批发商报价权限
        if (mIsBaoJia) {
            viewHolder.iv_baojia.setVisibility(View.VISIBLE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            // The "0" row keeps its buy button hidden.
            viewHolder.iv_purshe.setVisibility(data2.getID().equals("0") ? View.GONE : View.VISIBLE);
            // The quote button is hidden whenever the permission flag is off.
            viewHolder.iv_baojia.setVisibility(View.GONE);
        }
        viewHolder.iv_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a full-width dialog anchored to the bottom of the screen with a
                // transparent background, filled from dialog_product_price.
                final Dialog dialog = new Dialog(context, R.style.dialogStyle);
                Window window = dialog.getWindow();
                //无标题 设置一定要在setcontentview之前 否则会崩溃
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽高可设置具体大小
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                // The status bar color is set only on API 23 and above.
                if (Build.VERSION.SDK_INT >= 23) {
                    window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
                }
                window.setContentView(R.layout.dialog_product_price);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                AutoRelativeLayout relative = (AutoRelativeLayout) window.findViewById(R.id.relative);
                AutoRelativeLayout relativeHeadIcon = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
                TextView tvDialogPrice = (TextView) window.findViewById(R.id.tv_price);
                ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
                TextView tvProductName = (TextView) window.findViewById(R.id.tv_product_name);
                View view = window.findViewById(R.id.view);
                RecyclerView grType = (RecyclerView) window.findViewById(R.id.gr_type);
                ImageView ivUserHeader = (ImageView) window.findViewById(R.id.iv_user_header);
                TextView tvBrandCode = (TextView) window.findViewById(R.id.tv_brand_code);

                // Prefixing with "" turns the item number into text, whatever its type.
                tvBrandCode.setText("" + data2.get货号_平台());

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

                GlideUtils.loadPic(context, data2.get商品主图(), ivUserHeader);
                tvProductName.setText(data2.get商品名称());

                // The request runs asynchronously and the dialog is shown straight away. The model
                // list stays empty until a successful reply sets its adapter.
                getProductModel(data2.getID(), grType);
                dialog.show();
            }
        });

    }

    /**
     * Holds the app version last read by getProductModel; it is sent with the request.
     */
    private String versionName;

    /**
     * Reads the app version, falling back to "1.0" if the package lookup fails, then posts the
     * model request for proId. The reply fills grType.
     */
    private void getProductModel(String proId, final RecyclerView grType) {
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProduct_Model");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Product_ID", proId);
        // Both member fields carry the stored USER_ID, or an empty string when none is stored.
        params.put("Member_ID", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);

        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.WxHandle)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request shows only a toast, and the dialog's list stays empty.
                        ToastUtils.showToast(context, "网络连接失败");

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("创客推荐==>", "" + response);


                        // The parsed response goes into the productModelBean field, and each
                        // RvProductPriceAdapter keeps the one it was made for, so a later response
                        // for another product leaves an open dialog's prices alone.
                        productModelBean = new Gson().fromJson(response, ProductModelBean.class);
                        // Any reply whose error code is not "200" leaves the list empty with no
                        // message.
                        if (productModelBean != null && productModelBean.getErrorCode().equals("200")) {
                            RvProductPriceAdapter rvProductPriceAdapter = new RvProductPriceAdapter(productModelBean);
                            grType.setAdapter(rvProductPriceAdapter);
                            // A new adapter and layout manager are set for each successful reply
                            // to the dialog's list.
                            grType.setLayoutManager(new LinearLayoutManager(context));

                        }

                    }
                });

    }

    /**
     * Reads rows from the productModelBean it is created with, after a "200" response.
     */
    class RvProductPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ProductModelBean productModelBean;

        RvProductPriceAdapter(ProductModelBean productModelBean) {
            this.productModelBean = productModelBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_product_price, parent, false);
            return new RvProductPriceAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RvProductPriceAdapter.ViewHolder viewHolder = (RvProductPriceAdapter.ViewHolder) holder;

            viewHolder.tvModelNum.setText(productModelBean.getData().get(position).getModelValueName());
            viewHolder.tvStockCode.setText(productModelBean.getData().get(position).get产品编码());
            // The settlement price is shown as received, with no rounding.
            viewHolder.tvSettlePrice.setText("" + productModelBean.getData().get(position).get结算价() + "");
            // Sale and market prices are parsed from their text form and rounded half-up to two
            // decimals. For example, 12.345 shows as 12.35 and 10 shows as 10.00.
            viewHolder.tvLowerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get销售价()).setScale(2, BigDecimal.ROUND_HALF_UP));
            viewHolder.markerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get市场价()).setScale(2, BigDecimal.ROUND_HALF_UP));

        }


        @Override
        public int getItemCount() {
            // One row per entry in the reply's data list.
            return productModelBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvModelNum;
            private TextView tvStockCode;
            private TextView tvSettlePrice;
            private TextView tvLowerPrice;
            private TextView markerPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvModelNum = (TextView) itemView.findViewById(R.id.tv_model_num);
                tvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);
                tvSettlePrice = (TextView) itemView.findViewById(R.id.tv_settle_price);
                tvLowerPrice = (TextView) itemView.findViewById(R.id.tv_lower_price);
                markerPrice = (TextView) itemView.findViewById(R.id.marker_price);

            }
        }
    }

    private ProductModelBean productModelBean;

    @Override
    public int getItemCount() {
        return data2.size();
    }

    /**
     * Holds the views of one goods row; AutoUtils scales them to the screen before the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivShop;
        private TextView tvShopname;
        private TextView tvPrice;
        private TextView tvShopnum;
        private ImageView iv_purshe;
        private ImageView iv_baojia;
        private View rl_item;
        private ImageView img_select_all;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            iv_baojia = (ImageView) itemView.findViewById(R.id.iv_baojia);
            tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            rl_item = itemView.findViewById(R.id.rl_item);
            img_select_all = (ImageView) itemView.findViewById(R.id.img_select_all);

        }
    }
}
