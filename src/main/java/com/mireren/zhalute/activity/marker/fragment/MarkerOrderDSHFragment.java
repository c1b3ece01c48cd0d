/*
 * Shows a pull-to-refresh list of the signed-in member's orders, fetched one page at a time
 * through a POST request whose reply Gson parses into MarkerOrderListBean. onCreateView binds the
 * views, hooks the pull listeners and starts a spinning image. onResume and both pull gestures go
 * through initData, whose callbacks stop the spinner, end the refresh and update the shared
 * MListData that the outer adapter reads. Each order row holds a nested RecyclerView of its
 * products, and tapping a product opens MarkerOrderDetailActivity with that order's ID. initData
 * reads from getActivity(), so it must run while the fragment is attached.
 */
package com.mireren.zhalute.activity.marker.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.marker.MarkerOrderDetailActivity;
import com.mireren.zhalute.moudel.MarkerOrderListBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists orders in state "40", 10 per page. Pull-down reloads page 1 and pull-up appends the next
 * page, so CurrentIndex holds the last page requested, or the last loaded once a page fails.
 */
public class MarkerOrderDSHFragment  extends Fragment {

    private PullToRefreshListView rvList;
    /**
     * Rows read by the outer adapter. They are cleared only when page 1 returns rows or a 404;
     * otherwise each loaded page is appended to them.
     */
    private ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<MarkerOrderListBean.DataBean>();
    private String OrderNm_state_ID = "40";
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private GoodsGridViewAdapter adapter;
    /**
     * Holds the last parsed reply. Each response replaces it, and it is read only inside
     * onSuccess.
     */
    private MarkerOrderListBean markerOrderListBean;
    private AutoRelativeLayout rl_empty;
    /**
     * Read again from PackageManager on every initData call and sent as the version parameter.
     */
    private String versionName;
    /**
     * Loading spinner: showImageView shows and animates it, and hintImageView hides it when a
     * request finishes.
     */
    private ImageView imgDialog1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_ attributes are not resolved against
        // container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        // initView must run first, because initListener and showImageView use the rvList and
        // imgDialog1 fields it assigns.
        initView(view);
        initListener();
        // The spinner starts here, and a callback of the first request from onResume stops it.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        // Refetches on every resume from page 1, which replaces the rows instead of appending a
        // page already shown.
        super.onResume();
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        // Both pull directions fire only because initView sets Mode.BOTH on the list.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. For example, after page 2 has loaded,
                // CurrentIndex becomes 3, and a failed reply sets it back to 2.
                CurrentIndex++;
                initData();
            }
        });
    }

    /**
     * Builds form parameters from the stored user ID, the Constants values and the paging fields,
     * then posts them to Constants.WxHandle. The callbacks read CurrentIndex again when the reply
     * arrives instead of using the value that was sent.
     */
    private void initData() {
        PackageManager manager;
        PackageInfo pi = null;

        manager = getActivity().getPackageManager();
        // Default used when getPackageInfo throws NameNotFoundException.
        versionName = "1.0";
        try {
            pi = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);

        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", 0 + "");
        params.put("version", versionName);
        // Paging values are sent as decimal strings, for example "10" and "3".
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "  " + params);
                // The pull indicator is ended before parsing, so a parse exception cannot leave it
                // spinning.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    markerOrderListBean = new Gson()
                            .fromJson(response, MarkerOrderListBean.class);
                    // Only error code "200" counts as success, and even then the list changes only
                    // when the reply carries at least one row.
                    if (null != markerOrderListBean && markerOrderListBean.getErrorCode().equals("200")) {
                        if (markerOrderListBean.getData().size() > 0) {
                            // The empty view is hidden as soon as a page brings rows.
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the rows and later pages append. For example, a
                            // pull-down after three pages drops up to 30 rows and shows the new
                            // page's 10.
                            if (CurrentIndex == 1)
                                MListData.clear();
                            MListData.addAll(markerOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A 404 on page 1 shows the empty view and clears the rows. On later pages
                        // it changes no rows.
                        if (null != markerOrderListBean && markerOrderListBean.getErrorCode().equals("404")) {
                            if (CurrentIndex == 1)
                                rl_empty.setVisibility(View.VISIBLE);
                            if (CurrentIndex == 1) {
                                MListData.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // A later page that did not load is asked for again on the next pull-up.
                        if (CurrentIndex != 1)
                            CurrentIndex--;
                    }
                } catch (JsonSyntaxException e) {
                    // A reply Gson cannot parse is only logged. The rows, the empty view and
                    // CurrentIndex stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                rvList.onRefreshComplete();
                // A failed page 1 shows the empty view over the old rows without clearing them. A
                // failed later page shows nothing and is asked for again on the next pull-up.
                if (CurrentIndex == 1)
                    rl_empty.setVisibility(View.VISIBLE);
                else
                    CurrentIndex--;
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());
    }

    /**
     * Attaches a single adapter over MListData. Later changes reach the list through
     * notifyDataSetChanged, not through a new adapter.
     */
    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Outer ListView adapter with one row per order in MListData. The position doubles as the item
     * ID, so IDs follow list order and not the order data.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int i) {
            return MListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // 初始化布局View
            final MarkerOrderListBean.DataBean dataBean = MListData.get(i);
            // Only freshly inflated rows hide the pay and cancel buttons. Recycled rows keep that
            // state because nothing in this adapter shows them again.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                viewHolder = new ViewHolder();

                viewHolder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
                viewHolder.rvList = (RecyclerView) view.findViewById(R.id.rv_list);
                viewHolder.tvNum = (TextView) view.findViewById(R.id.tv_num);
                viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
                viewHolder.tvYunfei = (TextView) view.findViewById(R.id.tv_yunfei);
                viewHolder.tvToPay = (TextView) view.findViewById(R.id.tv_to_pay);
                viewHolder.tvCancleOrder = (TextView) view.findViewById(R.id.tv_cancle_order);
                viewHolder.rl_item = (AutoRelativeLayout) view.findViewById(R.id.rl_item);
                viewHolder.tvCancleOrder.setVisibility(View.GONE);
                viewHolder.tvToPay.setVisibility(View.GONE);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            viewHolder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            viewHolder.tvPrice.setText("¥ " + dataBean.get合计金额());
            viewHolder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");

            List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // A new product adapter and LinearLayoutManager are set on every bind, recycled rows
            // included. This way the nested list always shows this order's products and carries
            // this order's ID.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            viewHolder.rvList.setAdapter(rvItemAdapter);
            viewHolder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            AutoUtils.auto(view);
            return view;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private AutoRelativeLayout rl_item;
        }
    }

    /**
     * Adapter for one order's products. id is the order's ID, and it is sent to
     * MarkerOrderDetailActivity as the string extra "orderID".
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MarkerOrderListBean.DataBean.Products> products;
        private int id;

        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products, int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewholder = (ViewHolder) holder;
            final MarkerOrderListBean.DataBean.Products productsBean = products.get(position);
            viewholder.tvGoodsName.setText(productsBean.get商品名称());
            viewholder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewholder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewholder.tvNum.setText("x " + productsBean.getNum());
            // The free-shipping label appears only for the exact string "0.00". Any other value,
            // such as "5.00", is shown as a shipping fee.
            if (productsBean.get运费().equals("0.00"))
                viewholder.tvYunfei.setText("免邮");
            else
                viewholder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            // Glide.with needs a context, so the image is loaded only while the fragment has an
            // activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewholder.ivGoods);
            }
            viewholder.tv_state.setText(productsBean.getStateName());

            viewholder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every product of the same order opens the same detail screen, because the
                    // extra comes from the adapter's id and not from the product.
                    startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class)
                            .putExtra("orderID", id + ""));
                }
            });


        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlIv;
            private AutoRelativeLayout rl_item;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private TextView tvYunfei;
            private TextView tv_state;

            /**
             * Each holder finds its child views once at creation, so onBindViewHolder only sets
             * values.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            }

        }
    }

    /**
     * A linear interpolator makes R.anim.tip run at constant speed instead of easing in and out.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * Both network callbacks call this first. Clearing the animation stops the running tip
     * animation before the view is hidden.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
