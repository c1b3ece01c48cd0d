/*
 * Shows a paged, pull-to-refresh list of the signed-in member's sale orders in one fixed order
 * state, each order row holding a nested list of its products. onCreateView wires the views, the
 * pull listener and a loading animation; onResume and both pull gestures call initData, which
 * posts a form request and merges the parsed page into MListData. CurrentIndex and MListData are
 * shared by the request callbacks, the pull listener and GoodsGridViewAdapter. Tapping a product
 * row opens MarkerOrderDetailActivity for the order that holds it.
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

public class MarkerOrderDFHFragment extends Fragment{
    private PullToRefreshListView rvList;
    /**
     * Order state filter sent as OrderNm_state_ID on every request; nothing in this class changes
     * it.
     */
    private String OrderNm_state_ID="30";
    private int PageSize=10;
    /**
     * One-based page number of the request being made; pull-up raises it before the request and a
     * failed or 404 later page lowers it back, so after a response it names the last page whose
     * rows are shown.
     */
    private int CurrentIndex=1;
    /**
     * Backing rows for adapter; a page-1 response with rows replaces its contents, and later pages
     * are appended to the end.
     */
    private ArrayList<MarkerOrderListBean.DataBean> MListData = new ArrayList<>();
    private MarkerOrderListBean markerOrderListBean;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;
    private String versionName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener and showImageView, because both of them
        // dereference the views it looks up.
        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);
        initView(view);
        initListener();
        showImageView();
        return view;
    }

    private void initListener() {
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success callback clear the old rows before adding the new ones.
                CurrentIndex=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, CurrentIndex goes from 2 to 3; if page 3
                // errors or returns 404, it falls back to 2.
                CurrentIndex=CurrentIndex+1;
                initData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, which replaces the rows instead of appending a
        // page already shown.
        CurrentIndex=1;
        initData();
    }

    /**
     * Builds the request parameters from preferences, constants and the paging fields, then posts
     * them. The callbacks read CurrentIndex when the response arrives, not the value that was
     * sent.
     */
    private void initData() {
        PackageManager manager = getActivity().getPackageManager();
        // "1.0" is kept as the version sent when the package lookup throws.
        versionName = "1.0";
        try {
            versionName = manager. getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel=new NetModelImpl();
        final Map<String, String> params=new HashMap<>();
        params.put("OP","Get_SaleOrderNmList");
        // Member ID comes from preferences and is an empty string when none is stored.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(),"USER_ID",""));
        if ("0".equals("1")) {
            params.put("Member_ID_Parent", ""+SPUtils.getPrefString(getActivity(),"PARENT_ID",""));
        }
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        // Paging values go out as strings, e.g. PageSize 10 and CurrentIndex 3 become "10" and
        // "3".
        params.put("PageSize",""+PageSize);
        params.put("CurrentIndex",""+CurrentIndex);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess==dfk",response+"  "+params);
                // The refresh indicator and the loading animation are stopped before parsing, so
                // they end even when parsing fails.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    markerOrderListBean = new Gson().fromJson(response, MarkerOrderListBean.class);
                    // A "200" reply with an empty data list changes nothing, and a pull-up index
                    // stays raised.
                    if (markerOrderListBean!=null&&markerOrderListBean.getErrorCode().equals("200")){
                            if (markerOrderListBean.getData().size()>0){
                                rl_empty.setVisibility(View.GONE);
                                if (CurrentIndex == 1) {
                                    MListData.clear();
                                }
                                MListData.addAll(markerOrderListBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                    }else if (markerOrderListBean!=null&&markerOrderListBean.getErrorCode().equals("404")){
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        // A later page with no orders is asked for again on the next pull-up.
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }else {
                            CurrentIndex=CurrentIndex-1;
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
                // An error on a later page keeps the loaded rows, and that page is asked for again
                // on the next pull-up. The empty view appears only when page 1 fails.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                }else {
                    CurrentIndex=CurrentIndex-1;
                }
                Log.e("TAGresponse",err+"");
            }
        },getActivity());
    }


    /**
     * Mode.BOTH turns on both pull-down and pull-up. The adapter is created here, before any
     * request, so the callbacks always have an adapter to notify.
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
     * Called once from onCreateView; the animation keeps running until the first response or error
     * reaches hintImageView.
     */
    public void showImageView() {
        // 加载动画
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        //设置动画匀速运动
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }
    public void hintImageView(){
        // The animation is cleared before hiding so it does not keep running on a gone view.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    private GoodsGridViewAdapter adapter;
    /**
     * One row per order in MListData; the row position doubles as the item id.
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
            final ViewHolder holder;
            // Holders are created only for new views; recycled views reuse the tagged holder. The
            // pay and cancel views are hidden once at inflation and nothing here shows them again.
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
            // Fills the order number, the item count with its to-pay label, the total price and
            // the freight included in it.
            holder.tvOrder.setText("订单编号："+dataBean.getOrderNm_ID());
            holder.tvNum.setText("共 "+dataBean.get合计数量()+" 件，待付：");
            holder.tvPrice.setText("¥ "+dataBean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ "+dataBean.get合计运费()+")");
            List<MarkerOrderListBean.DataBean.Products> products = dataBean.getProducts();
            // A fresh product adapter is built on every bind, carrying this order's ID so that
            // taps on product rows open this order.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products,dataBean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Lists the products of one order; id is that order's ID, passed to the detail screen.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<MarkerOrderListBean.DataBean.Products> products;
        private int id;
        public RvItemAdapter(List<MarkerOrderListBean.DataBean.Products> products,int id) {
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
            MarkerOrderListBean.DataBean.Products productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ "+productsBean.get销售价());
            viewHolder.tvNum.setText("x "+productsBean.getNum());
            // Only the exact string "0.00" shows the free-shipping text; any other value, e.g.
            // "5.00", shows a freight label with "¥5.00".
            if (productsBean.get运费().equals("0.00")){
                viewHolder.tvYunfei.setText("免邮");
            }else {
                viewHolder.tvYunfei.setText("运费：¥"+productsBean.get运费());
            }
            // getActivity() returns null once the fragment is detached, so the image load is
            // skipped then.
            if (getActivity()!=null){
                Log.e("TAGresponse",productsBean.get商品主图());
                Glide.with(getActivity()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(productsBean.getStateName());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID is sent as a string extra, e.g. 57 becomes "57".
                    startActivity(new Intent(getActivity(), MarkerOrderDetailActivity.class).putExtra("orderID", ""+id));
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
            private TextView tvYunfei;
            private TextView tvNum;
            private TextView tv_state;

            /**
             * Layout scaling is applied once per created holder, before its views are looked up.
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
}
