/*
 * Shows a paged, pull-to-refresh list of orders fetched from a server, with each order row listing
 * its products in a nested RecyclerView. onCreateView binds the views, registers the pull handlers
 * and starts a loading animation. onResume and each pull call initData, which posts the page
 * number and size, parses the JSON reply with Gson into MarkerOrderListBean, and fills the shared
 * MListData list that GoodsGridViewAdapter reads. CurrentIndex is shared state: it is set to 1 to
 * reset, raised by pull-up, and lowered again when a later page fails. Tapping a product opens
 * MarkerOrderDetailActivity for that product's order.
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

public class MarkerOrderTKSHFragment extends Fragment {
    private GoodsGridViewAdapter adapter;
    private ImageView imgDialog1;
    private String versionName;
    /**
     * Sent unchanged as the OrderNm_state_ID request parameter; nothing in this fragment reassigns
     * it.
     */
    private String OrderNm_state_ID = "-1";
    private int PageSize = 10;
    /**
     * One-based number of the page requested next. Pull-down and onResume set it to 1, pull-up
     * adds 1, and the failure branches subtract 1 again, so after a failed page 3 it is back at 2.
     */
    private int CurrentIndex =1;
    /**
     * Backing rows for the outer adapter. Page 1 replaces them and later pages append, so two full
     * pages of PageSize 10 leave 20 rows.
     */
    private ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();
    private MarkerOrderListBean markerOrderListBean;
    private PullToRefreshListView rvList;
    private AutoRelativeLayout rl_empty;

    public MarkerOrderTKSHFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied
        // to the returned view.
        View rootView = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(rootView);
        initListener();
        // The spinner stays up until the first reply, because both network callbacks call
        // hintImageView.
        showImageView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, which replaces the rows, so a page already shown
        // is not appended again.
        CurrentIndex = 1;
        initData();
    }

    private void initListener() {
        // OnRefreshListener2 gives a separate callback for each pull direction, both of which
        // Mode.BOTH in initView enables.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex++;
                initData();
            }
        });
    }


    private void initData() {
        // The version name is read on every request and falls back to "1.0" if the package lookup
        // throws. It is sent as the version parameter.
        PackageManager pm = getActivity().getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_SaleOrderNmList");
        // Uses the stored user ID, or an empty string when none is saved.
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
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // The anonymous callback captures params, which it can do because the map is never
        // reassigned; the map is only logged inside the callback.
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk", response + "" + "  " + params);
                // The pull indicator is stopped before parsing, so it does not keep spinning if
                // the JSON is malformed.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    Gson gson = new Gson();
                    markerOrderListBean = gson.fromJson(response, MarkerOrderListBean.class);
                    // The list is changed only when the code is "200" and data is non-empty. A
                    // "200" reply with an empty list leaves the rows, the empty view and
                    // CurrentIndex as they were.
                    if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("200")) {
                        if (markerOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Clearing only on page 1 makes a refresh replace the rows while a
                            // pull-up appends to them.
                            if (CurrentIndex == 1)
                                MListData.clear();
                            MListData.addAll(markerOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (markerOrderListBean != null && markerOrderListBean.getErrorCode().equals("404")) {
                        // With "404", page 1 shows the empty view and clears the list, while later
                        // pages keep the rows already loaded and are asked for again next time.
                        if (CurrentIndex == 1)
                            rl_empty.setVisibility(View.VISIBLE);
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        } else
                            CurrentIndex--;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                rvList.onRefreshComplete();
                // On failure only page 1 shows the empty view; existing rows are not cleared, and a
                // failed later page is asked for again on the next pull-up.
                if (CurrentIndex == 1)
                    rl_empty.setVisibility(View.VISIBLE);
                else
                    CurrentIndex--;
                Log.e("TAGresponse", err + "");
            }
        }, getActivity());
    }

    /**
     * Must run before initListener and showImageView, which use rvList and imgDialog1.
     */
    private void initView(View rootView) {
        rvList = (PullToRefreshListView) rootView.findViewById(R.id.rv_list);
        imgDialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) rootView.findViewById(R.id.rl_empty);
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
    }


    /**
     * Reads MListData directly, so every change to that list must be followed by
     * notifyDataSetChanged.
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
            // The row position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MarkerOrderListBean.DataBean dataBean = MListData.get(position);
            ViewHolder holder;
            // A holder is built only when a new row view is inflated. The pay and cancel buttons
            // are hidden once at that point, and nothing in the code shows them again.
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
            // All text is set on every bind, because a recycled view still holds the previous
            // row's values.
            holder.tvOrder.setText("订单编号：" + dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 " + dataBean.get合计数量() + " 件，待付：");
            holder.tvPrice.setText("¥ " + dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + dataBean.get合计运费() + ")");
            List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // A new inner adapter and layout manager are made on each bind. The order's getID
            // value is passed in, so every product row in this order opens the same detail screen.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // AutoUtils scales the row's dimensions for the screen.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            TextView tvOrder;
            RecyclerView rvList;
            TextView tvNum;
            TextView tvPrice;
            TextView tvYunfei;
            TextView tvToPay;
            TextView tvCancleOrder;
            AutoRelativeLayout rl_item;
        }
    }


    /**
     * Lists one order's products and opens that order's detail screen when one of them is tapped.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MarkerOrderListBean.DataBean.Products> products;
        /**
         * The order ID from DataBean.getID. It is not the OrderNm_ID shown in the row heading.
         */
        private int id;

        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products, int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            MarkerOrderListBean.DataBean.Products productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tvNum.setText("x " + productsBean.getNum());
            // Freight is compared as text. Only the exact string "0.00" shows the "免邮" label; any
            // other value, including "0", shows the amount.
            if (productsBean.get运费().equals("0.00"))
                viewHolder.tvYunfei.setText("免邮");
            else
                viewHolder.tvYunfei.setText("运费：¥" + productsBean.get运费());
            // getActivity returns null once the fragment is detached, and Glide.with needs a
            // context, so the image load is skipped then.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is sent as a String extra under the key "orderID".
                    startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class)
                            .putExtra("orderID", id + ""));
                }
            });

        }


        @Override
        public int getItemCount() {
            // Row count equals the product count of this one order.
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private TextView tvYunfei;
            private TextView tv_state;
            private AutoRelativeLayout rl_item;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the item's dimensions once, when the holder is created, rather than on
                // each bind.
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
     * 显示
     */
    public void showImageView() {
        // Shows the loading image and plays R.anim.tip. The LinearInterpolator keeps the animation
        // at a constant rate instead of easing in and out.
        imgDialog1.setVisibility(View.VISIBLE);//开始动画
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        //匀速
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 影藏
     */
    public void hintImageView() {
        // The running animation is cleared before hiding, so it stops instead of only being made
        // invisible.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

}
