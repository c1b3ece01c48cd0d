/*
 * Shows creators near a position on a map, with markers on the map and entries in a list beneath
 * it. onCreate reads the intent extras, finds the views, takes the AMap from the MapView, wires
 * the listeners and starts a one-shot location fix. Each search runs through getMemberListData,
 * which posts the current coordinates and page number and redraws the markers and list from the
 * reply. The search is triggered by the location fix, by a tap on the map (which moves the centre
 * and resets to page 1) or by scrolling the list to its end (next page). CurrentIndex,
 * mLatitude/mLongitude, isLocation and creatorListBean are shared by these callbacks, and the
 * MapView lifecycle is forwarded from the activity's own.
 */
package com.mireren.zhalute.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.adapter.ChuangKeAdapter;
import com.mireren.zhalute.adapter.TalentTabRvAdapter;
import com.mireren.zhalute.moudel.AccountListDataBean;
import com.mireren.zhalute.moudel.ChannelDataBean;
import com.mireren.zhalute.moudel.CreatorListBean;
import com.mireren.zhalute.moudel.TestBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.mireren.zhalute.widget.RatingBar;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorMapActivity extends Activity {
    //定位相关
    private MapView map;
    /**
     * Search centre as text, sent as "y" (latitude) and "x" (longitude); stays "0.0" until a
     * location fix succeeds or the map is tapped.
     */
    private String mLatitude = "0.0";
    private String mLongitude = "0.0";
    private AMap aMap;
    private ImageView iv_location;
    /**
     * Picks the location style in showMeLocation: true until the map is tapped, and set back to
     * true by each non-empty reply.
     */
    private boolean isLocation =true;
    private ImageView ivBack;
    private TextView tv_city_name;
    private TextView tv_all_account;
    /**
     * Flips on each map tap, so taps alternate between the hide and show animations of the bottom
     * panel, starting with hide.
     */
    private boolean isshow;
    /**
     * Both extras are optional; getMemberListData adds them as "ProID" and "ID" only when non-null
     * and non-empty.
     */
    private String id;
    private String account_id_admin;
    private ChannelDataBean channelDataBean;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private RecyclerView rv;
    private ChuangKeAdapter chuangKeAdapter;
    private int PageSize = 10;
    /**
     * 1-based page number of the next request: raised by one when the list is scrolled to its end,
     * lowered again on an empty later page or an error, and reset to 1 by a map tap.
     */
    private int CurrentIndex = 1;
    private String KeyWord = "";
    private String type = "0";
    /**
     * Backing list handed to chuangKeAdapter; cleared when page 1 arrives and replaced wholesale
     * by the "more" button.
     */
    private ArrayList<CreatorListBean.Data> mListMember = new ArrayList<>();
    private String Channel_one = "";
    private ImageView iv_loading;
    private TalentTabRvAdapter talentTabRvAdapter;
    private AccountListDataBean accountListDataBean;
    private List<AccountListDataBean.DataBean> mListAccount;
    private int integer;
    private RvAdapter rvAdapter;
    private boolean isInputKeySearch;
    private boolean isItemClickAction;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint searchLatlonPoint;
    private Marker locationMarker;
    private TestBean testBean;
    /**
     * Last reply accepted with error code "200"; the info-window click and the "more" button read
     * it when they fire, not when they are set up.
     */
    private CreatorListBean creatorListBean;
    private Animation bottomHide;
    private Animation bottomShow;
    private boolean istrue;
    private AutoRelativeLayout rl_bottom;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_creator_map);

        // Integer.valueOf throws NumberFormatException for a stored value that is not a number;
        // the default "0" gives 0, and onDestroy writes "0" back.
        String accountposition = SPUtils.getPrefString(this, "accountposition", "0");


        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        integer = Integer.valueOf(accountposition);

        initView();

        // The MapView must get onCreate before showMeLocation asks it for its AMap.
        map.onCreate(savedInstanceState);

        // Must come before initListener, which calls setOnMapClickListener on aMap and would hit a
        // null map object otherwise.
        showMeLocation();

        initData();

        initListener();

        // Runs last so the list, map and spinner views already exist when the fix or the request
        // comes back.
        getLocation();

    }

    private void initData() {

    }

    /**
     * Only the first call creates the location client and waits for one fix; later calls search
     * again straight away with the coordinates already held.
     */
    private void getLocation() {
        showImageView();
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A failed fix (error code other than 0) has no position to search around.
                    if (aMapLocation.getErrorCode() != 0) {
                        hintImageView();
                        return;
                    }
                    // Shows the AOI name of the fix as the place title; the coordinates become the
                    // new search centre before the first search.
                    tv_city_name.setText(aMapLocation.getAoiName());
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                    getMemberListData();
                }
            });
            //是否只定位一次
            mLocationOption.setOnceLocation(true);
            //定位模式：高精度
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            istrue = false;
        } else {
            getMemberListData();
        }
    }

    /**
     * 要请求的数据
     */

    private void getMemberListData() {
        // Adapter and layout manager are attached once, on the first search, and reused for every
        // later page.
        if (chuangKeAdapter == null) {
            chuangKeAdapter = new ChuangKeAdapter(this);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(chuangKeAdapter);
        }

        istrue = true;
        // Every request posts the fixed operation name, the account and group constants and the
        // platform, plus the optional ids, paging and centre below.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");

        if (id != null && !id.equals("")) {
            params.put("ProID", id);
        }
        if (account_id_admin != null && !account_id_admin.equals("")) {
            params.put("ID", account_id_admin);
        }
        // Pages hold six entries each; CurrentIndex picks which one.
        params.put("PageSize", 6 + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // The server takes longitude as "x" and latitude as "y".
        params.put("x", mLongitude + "");
        params.put("y", mLatitude + "");
        params.put("type", "1");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The loading spinner stops on every reply, whether or not it parses.
                hintImageView();
                Log.e("TAGresponse==Maker", response);
                Gson gson = new Gson();

                try {
                    // Malformed JSON raises JsonSyntaxException, caught below, which leaves the
                    // map and list as they were.
                    CreatorListBean bean = gson.fromJson(response, CreatorListBean.class);
                    // A later page that comes back empty is past the last one: what is shown
                    // stays, and the next scroll asks for that page again.
                    if (CurrentIndex > 1 && bean != null && bean.getErrorCode().equals("200") && bean.getData().size() == 0) {
                        CurrentIndex = CurrentIndex - 1;
                        return;
                    }
                    creatorListBean = bean;

                    // "200" is the error code the reply uses for success; any other code or a null
                    // bean goes to the last branch.
                    if (creatorListBean != null && creatorListBean.getErrorCode().equals("200")) {
                        final List<CreatorListBean.Data> data = creatorListBean.getData();

                        // Clearing removes every marker, including the centre pin, so the pin is
                        // added again before the creators' markers.
                        aMap.clear();
                        addMarkerInScreenCenter(null);
                        if (creatorListBean.getData().size() > 0) {
                            tv_all_account.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.VISIBLE);
                            tv_all_account.setText("查看更多创客");
                            showMeLocation();
                            isLocation = true;
                            // Each marker's zIndex is its index in the reply, which the
                            // info-window listener uses to find the entry again; e.g. the third
                            // marker gets zIndex 2 and opens getData().get(2).
                            for (int i = 0; i < data.size(); i++) {
                                Double sampleW = Double.valueOf(data.get(i).getAddress_X());
                                Double sampleH = Double.valueOf(data.get(i).getAddress_Y());
                                // Address_Y is read as latitude and Address_X as longitude,
                                // matching the LatLng(latitude, longitude) order.
                                LatLng latLng = new LatLng(sampleH, sampleW);
                                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(data.get(i).getRealName()).snippet("")
                                        .zIndex(i));
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.drawable.shopposition
                                )));
                            }

                            // The listener is replaced on every non-empty response and reads
                            // creatorListBean only at click time.
                            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    try {
                                        // Opens the detail screen with the ID of the entry at the
                                        // marker's zIndex; any exception, such as an index past
                                        // the current list, is printed and the click does nothing.
                                        startActivity(new Intent(CreatorMapActivity.this,
                                                TailDetailsActivity.class).
                                                putExtra("id",
                                                        creatorListBean.getData().get
                                                                ((int) marker.getZIndex()).getID()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            // Page 1 starts the list afresh; later pages are appended to what is
                            // already shown.
                            if (CurrentIndex == 1) {
                                mListMember.clear();
                            }
                            mListMember.add(creatorListBean.getData().get(0));
                            chuangKeAdapter.setNewData(mListMember);

                        } else {
                            Toast.makeText(CreatorMapActivity.this, "没有找到您要的哦1", Toast.LENGTH_SHORT).show();
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();
                            showMeLocation();
                        }
                    } else {
                        showMeLocation();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                // Network failures show a toast and stop the spinner; the map and list are left
                // unchanged.
                Toast.makeText(CreatorMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                // A later page that failed is asked for again on the next scroll.
                if (CurrentIndex > 1) {
                    CurrentIndex = CurrentIndex - 1;
                }
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_all_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the list with every entry of the last accepted page; nothing happens
                // before a non-empty reply has arrived.
                if (creatorListBean != null && creatorListBean.getData().size() > 0) {
                    mListMember.clear();
                    mListMember.addAll(creatorListBean.getData());
                    chuangKeAdapter.setNewData(mListMember);
                    chuangKeAdapter.notifyDataSetChanged();
                }

            }
        });
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeLocation();
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // The first tap hides the panel and the next shows it, each through its animation
                // listener below.
                if (!isshow) {
                    isshow = true;
                    rl_bottom.startAnimation(bottomHide);
                } else {
                    isshow = false;
                    rl_bottom.startAnimation(bottomShow);
                }
                // A tapped point replaces the device position as the search centre for this and
                // later requests, starting again from its first page.
                isLocation = false;
                CurrentIndex = 1;
                mLongitude = latLng.longitude + "";
                mLatitude = latLng.latitude + "";
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                getMemberListData();
            }
        });

        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only after the slide-out ends, so the animation plays on
                // visible views; fillAfter keeps its end position.
                rl_bottom.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                tv_all_account.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Views are made visible as the slide-in starts, otherwise there would be nothing
                // to animate.
                rl_bottom.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                tv_all_account.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when a scroll comes to rest, so each scroll that ends at the bottom
                // requests one more page.
                boolean slideToBottom = isSlideToBottom(rv);
                // Only an idle state counts, so one scroll to the end asks for exactly one further
                // page.
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CurrentIndex = CurrentIndex + 1;
                    getMemberListData();
                }
            }
        });
    }

    /**
     * True when the visible height plus the scrolled offset reach the content height, e.g. range
     * 1000, extent 400, offset 600 gives 1000 >= 1000; a list shorter than the view also counts as
     * at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Binds entries of mListAccount to the account_item_retail row layout, one row per entry, and
     * opens the detail screen with the entry's ID on tap.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CreatorMapActivity.this).inflate(R.layout.account_item_retail, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());

            // An empty score string leaves the rating bar as bound before; any other value must
            // parse as a float.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.valueOf(mListAccount.get(position).getInt_score()));
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());

            Glide.with(CreatorMapActivity.this).load(mListAccount.get(position).getSite_Logo()).into(viewHolder.ivAccount);
            Glide.with(CreatorMapActivity.this).load(mListAccount.get(position).getIcon1()).into(viewHolder.ivNew);
            Glide.with(CreatorMapActivity.this).load(mListAccount.get(position).getIcon2()).into(viewHolder.ivJuan);

            // A cost of exactly "0.00" hides the price; other values are shown as "￥<cost>/人".
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")) {
                viewHolder.price.setVisibility(View.GONE);
            } else {
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");
            }

            viewHolder.rlItemAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured at bind time to look up the entry's ID.
                    startActivity(new Intent(CreatorMapActivity.this, TailDetailsActivity.class).putExtra
                            ("id", mListAccount.get(position).getID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView ivAccount;
            private final TextView tvAccountName;
            private final RatingBar ratingComment;
            private final TextView price;
            private final ImageView ivNew;
            private final TextView tvNewContent;
            private final ImageView ivJuan;
            private final TextView tvJuanContent;
            private final AutoRelativeLayout rlItemAccount;
            private final TextView tvDistence;

            /**
             * AutoUtils.auto scales the row's sizes to the screen before its child views are
             * looked up.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);

                rlItemAccount = itemView.findViewById(R.id.rl_item_account);
                ivAccount = itemView.findViewById(R.id.iv_account);
                tvAccountName = itemView.findViewById(R.id.tv_account_name);
                ratingComment = itemView.findViewById(R.id.rating_comment);
                price = itemView.findViewById(R.id.price);
                ivNew = itemView.findViewById(R.id.iv_new);
                tvNewContent = itemView.findViewById(R.id.tv_new_content);
                ivJuan = itemView.findViewById(R.id.iv_juan);
                tvJuanContent = itemView.findViewById(R.id.tv_juan_content);
                tvDistence = itemView.findViewById(R.id.tv_distence);
            }
        }
    }

    /**
     * 展示自己的详细位置信息
     */
    private void showMeLocation() {

        // The AMap is taken from the MapView once and kept; later calls only reset the style and
        // zoom.
        if (aMap == null) {
            aMap = map.getMap();
        }
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位间隔2秒
        myLocationStyle.interval(2000);
        //定位一次，且将视角移动到地图中心点。
        if (isLocation) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        } else {
            myLocationStyle.myLocationType(5);
        }
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);

        // Every call zooms to level 8, so a reply or the location button also resets the zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
    }

    /**
     * Puts the pin at the pixel centre of the MapView, where it stays while the map is panned.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(map.getWidth() / 2, map.getHeight() / 2);
    }


    private void initView() {
        mListAccount = new ArrayList<>();

        iv_location = findViewById(R.id.iv_location);
        ivBack = findViewById(R.id.iv_back);
        tv_city_name = findViewById(R.id.tv_city_name);
        tv_all_account = findViewById(R.id.tv_all_account);
        map = findViewById(R.id.map);
        rv = findViewById(R.id.rv);
        iv_loading = findViewById(R.id.iv_loading);
        rl_bottom = findViewById(R.id.rl_bottom);

        //创建底部布局的动画效果
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        //让动画效果停留在最终效果
        bottomHide.setFillAfter(true);
        //创建底部布局的动画效果
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        //让动画效果停留在最终效果
        bottomShow.setFillAfter(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map and, if a fix was ever requested, the location client.
        map.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Resets the stored position to "0", the value onCreate parses on the next opening.
        SPUtils.setPrefString(this, "accountposition", "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to follow the activity's resume, pause and save calls for its rendering
        // and state.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /*开启图片自转动画*/
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        // The spinner's animation is reloaded on each call; the linear interpolator keeps its
        // rotation at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    /*关闭旋转动画*/
    public void hintImageView() {
        // The animation is cleared before hiding, so the spinner does not keep running while gone.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }
}
