/*
 * Shows a paged, pull-to-refresh list of the current member's sale orders, each row with a nested
 * list of its products. Every load goes through initData, which posts a request built from the
 * shared CurrentIndex and PageSize and then fills the shared MListData that the outer list adapter
 * reads. Resuming the fragment or pulling down resets CurrentIndex to 1, so the rows are replaced.
 * Pulling up raises CurrentIndex, so the rows are appended, and an empty or failed later page sets
 * it back. The loading spinner is shown once, when the view is created, and is hidden when a reply
 * or an error comes back.
 */
package com.mireren.zhalute.activity.marker.fragment;

import android.content.Intent;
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

public class MarkerOrderALLFragment extends Fragment {

    private PullToRefreshListView rvList;
    private AutoRelativeLayout rl_empty;
    private String versionName;
    private GoodsGridViewAdapter adapter;
    /**
     * Sent unchanged as the OrderNm_state_ID request parameter; nothing in this class reassigns
     * it, so every request uses the same filter.
     */
    private String OrderNm_state_ID = "50";
    private int PageSize = 10;
    /**
     * Pages start at 1. Page 1 replaces MListData and any higher page is appended to it, so this
     * value must match how many pages the list holds: after pages 1 to 3 are shown it is 3.
     */
    private int CurrentIndex = 1; // 当前页数
    /**
     * Backing list for GoodsGridViewAdapter; every change to it is followed by
     * notifyDataSetChanged so the list view does not read stale counts.
     */
    private ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();
    private ImageView imgDialog1;
    /**
     * Holds only the most recently parsed reply; each successful response overwrites it.
     */
    private MarkerOrderListBean markerOrderListBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(rootView);
        initListener();
        // The spinner starts here but is not restarted by later reloads, so only the first load
        // shows it.
        showImageView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads on every resume from page 1, which replaces the rows, so a later page
        // already shown is not appended twice.
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request is sent; the 404 and error branches
                // lower it again so a failed page is requested again.
                CurrentIndex++;
                initData();
            }
        });
    }

    private void initData() {
        // The app's version name is sent with each request; if the package lookup fails, "1.0" is
        // sent instead.
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // Numbers are sent as decimal strings; on the third pull-up page the request carries
        // PageSize "10" and CurrentIndex "3".
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "  " + String.valueOf(params));
                // The pull indicator is closed before parsing, so it stops even when the body
                // cannot be parsed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    // A malformed body is caught below and leaves the list as it was; a null
                    // result, which Gson returns for empty input, fails both error-code checks and
                    // changes nothing.
                    markerOrderListBean = new Gson().fromJson(response, MarkerOrderListBean.class);
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        // A "200" reply with an empty data list leaves the rows, the empty view
                        // and CurrentIndex as they were.
                        if (markerOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // On page 1 the old rows are dropped first: a pull-down after 30 rows
                            // were shown leaves only the 10 rows of the new first page.
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(markerOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("404")) {
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        // A later page with no orders is asked for again on the next pull-up.
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            CurrentIndex--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                rvList.onRefreshComplete();
                // On error the empty view covers only a first-page load. Rows from earlier pages
                // stay in the list, and the failed page is asked for again on the next pull-up.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + err);
            }
        }, getActivity());
    }

    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        // BOTH turns on pull-down and pull-up, which route to the two listener methods set in
        // initListener.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }

    /**
     * Outer list adapter: one row per order in MListData, with the row position used as the item
     * id.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int position) {
            return MListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MarkerOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder holder;
            // The row view is built once and reused through its ViewHolder tag. The pay and cancel
            // buttons are hidden only here, and no bind shows them, so recycled rows keep them
            // hidden.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.tvCancleOrder.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            // Count, total and shipping come from the order's summary fields and are shown as
            // returned, with no formatting.
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");
            List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // A fresh product adapter and layout manager are set on every bind, so a recycled row
            // shows this order's products and not those of the row it last held.
            final RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is passed as a string extra under "orderID"; an ID of 57 is
                    // sent as "57".
                    startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", "" + dataBean.getID()));
                }
            });
            AutoUtils.auto(convertView);
            return convertView;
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
     * Adapter for the product lines of one order. It renders the list it is given and keeps no
     * copy of it.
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
            ViewHolder viewHolder = (ViewHolder) holder;
            final MarkerOrderListBean.DataBean.Products productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Free shipping is detected by exact text: only "0.00" shows the free label, so "0" or
            // "0.0" would be shown as a fee.
            if (productsBean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // getActivity() is null once the fragment is detached; the image load is skipped then
            // rather than given a null context.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Row views are looked up and scaled by AutoUtils once, when created; binding only updates
         * their contents.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivGoods;
            private AutoRelativeLayout rlIv;
            private TextView tvGoodsPrice;
            private TextView tv_state;
            private TextView tvGoodsName;
            private TextView tvNum;
            private TextView tvGoodsPramater;
            private TextView tvYunfei;
            private AutoRelativeLayout rl_item;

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
     * Makes the loading image visible and runs the tip animation with a linear interpolator, so it
     * plays at a constant speed.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * Stops the animation before hiding the image; both the success and error callbacks call this,
     * so the spinner ends whatever the outcome.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
}
