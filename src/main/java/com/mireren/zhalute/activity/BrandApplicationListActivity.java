/*
 * Shows a list of brands grouped by a letter field, with horizontal group tabs above it, a letter
 * side bar, a sticky letter header and a title search. onCreate first draws tabs from the tab
 * response cached in preferences, then initData fetches fresh tabs. Each tab parse in
 * progressTopJson calls getNetData with the current groupId, and progressBrandListJson stores that
 * reply in brandListBean and binds it to the main list. brandListBean is shared state, read by the
 * search watcher, the side bar, the scroll listener and MyAdapter. A side bar jump is split
 * between moveToPosition and onScrolled, which share the move and mIndex fields.
 */
package com.mireren.zhalute.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.BrandApplicationBean;
import com.mireren.zhalute.utils.PinYinUtils;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.mireren.zhalute.widget.BaseRecyclerAdapter;
import com.mireren.zhalute.widget.QuickIndex;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BrandApplicationListActivity extends Activity {
    private ImageView ivBack;
    private View tv_has_applied;
    private RecyclerView rv, rv_tiele;
    private TextView tv_word, tv_header_word;
    private EditText etSearch;
    private ImageView iv_loading;
    private MyAdapter myAdapter;
    private QuickIndex slidebar;
    /**
     * The last parsed tab response, either the cached one or the fresh one.
     */
    private BrandApplicationBean tabsBean;
    private List<BrandApplicationBean.Data> data;
    private boolean isClick;
    private int firstItemPosition;
    private AutoRelativeLayout lin_top;
    private RecyclerView rv_search;
    private TextView tv_cancle;
    private List<BrandApplicationBean.Data> hotData;
    private boolean isClickHot;
    /**
     * The last parsed brand list. Main list positions equal its data indexes, and a JSON syntax
     * error leaves the previous value in place.
     */
    private BrandApplicationBean brandListBean;
    /**
     * Sent as user_Group_ID in getNetData. It starts at Constants.GROUPID and is replaced by the
     * tag of a tapped tab.
     */
    private String groupId = Constants.GROUPID;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_brand_application_list);
        // Must run first, because the cached parse and initData below both use views that initView
        // looks up.
        initView();
        // When a cached tab reply exists, tabs appear and a list request starts at once. initData
        // then parses a fresh reply, which sends a second list request and marks the first tab
        // selected again.
        String cityswitchtop = SPUtils.getPrefString(getApplicationContext(), "cityswitchtop", "");
        if (!cityswitchtop.equals("")) {
            progressTopJson(cityswitchtop);
        }
        initData();
        initListener();
    }

    /**
     * 监听
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandApplicationListActivity.this.finish();
            }
        });
        tv_has_applied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BrandApplicationListActivity.this, BrandHasAppliedActivity.class)
                        .putExtra("USER_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                        .putExtra("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "")));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the match list from scratch after every edit, so deleting characters
                // widens the results again. A title matches if it equals the text, if its first
                // character equals the text, or if it contains the text; for example, "Ni" matches
                // "Nike".
                BrandApplicationBean searchBrandApplicationBean = new BrandApplicationBean();
                List<BrandApplicationBean.Data> dataBeen = new ArrayList<BrandApplicationBean.Data>();
                String searchText = etSearch.getText().toString();
                if (!searchText.equals("")) {
                    tv_cancle.setVisibility(View.VISIBLE);
                    String s = PinYinUtils.getPinYin(searchText.substring(0, 1));
                    // Before any list reply has been parsed there is nothing to search, so the
                    // result list stays hidden.
                    if (brandListBean != null) {
                        for (int i = 0; i < brandListBean.getData().size(); i++) {

                            if (searchText.equals(brandListBean.getData().get(i).getSite_title()) ||
                                    searchText.equals(brandListBean.getData().get(i).getSite_title().substring(0, 1)) ||
                                    brandListBean.getData().get(i).getSite_title().contains(searchText)) {
                                dataBeen.add(brandListBean.getData().get(i));

                            }
                        }
                    }


                    searchBrandApplicationBean.setData(dataBeen);
                    if (searchBrandApplicationBean.getData().size() > 0) {
                        rv_search.setVisibility(View.VISIBLE);
                        // Each edit gets a new adapter holding only that edit's matches, so older
                        // results are never reused.
                        rv_search.setAdapter(new RvSearchAdapter(searchBrandApplicationBean));
                        rv_search.setLayoutManager(new LinearLayoutManager(BrandApplicationListActivity.this));
                    } else {
                        // No title matches: earlier results are not left on screen.
                        rv_search.setVisibility(View.GONE);
                    }


                } else {
                    // Clearing the field hides both the results and the cancel button.
                    rv_search.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.GONE);


                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the result list and the button are hidden; the typed text stays in the
                // field.
                rv_search.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);


            }
        });
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String word) {
                // Cancels the delayed hide queued by an earlier onUp, so the large letter stays
                // visible while the finger keeps moving on the side bar.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);

                if (brandListBean!=null){
                for (int i = 0; i < brandListBean.getData().size(); i++) {
                    // Only the item's letter is uppercased, so an item filed under "b" still
                    // matches a side bar "B".
                    if (brandListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(word)) {
                        // The adapter position is the data index, as in the lookup in
                        // onScrolled. For example, if the first brand filed under "B" is at data
                        // index 3, the jump goes to position 3.
                        // The loop breaks on the first match, so it lands on the first item of
                        // that letter. If no item has the letter, nothing scrolls.
                        mIndex = i;
                        moveToPosition(i);
                        break;
                    }

                }}
            }

            @Override
            public void onUp() {
                // The letter overlay disappears 2000 ms after the finger lifts, unless a new index
                // change cancels the hide first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_word.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    linearManager.findLastVisibleItemPosition();
                    // Kept in a field so that a tab tap can reset it to 0.
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();

                    // Position 0 shows its own letter header, so the sticky header only shows
                    // once the list has scrolled past it. It then shows the letter of the data
                    // item at firstItemPosition.
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (brandListBean != null && brandListBean.getData().size() > 0) {
                            tv_header_word.setText(brandListBean.getData().get(firstItemPosition).getInt_Order_ABC());
                        }

                    } else {
                        tv_header_word.setText(("A"));
                        tv_header_word.setVisibility(View.GONE);
                    }

                }

                // Second step of a jump to a target below the screen. scrollToPosition only brings
                // the target into view, usually at the bottom, and this scroll then moves it to
                // the top. For example, with mIndex 40 and the first visible position 30, the
                // target is child 10; if its top is 500 px, the list scrolls up by 500 px. If the
                // target is not laid out, nothing more happens.
                if (move) {
                    move = false;
                    //获取第一个可见 view 的位置
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rv.getChildCount()) {
                        int top = rv.getChildAt(n).getTop();
                        //最后的移动
                        rv.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * Set in moveToPosition. move only becomes true after that assignment, so onScrolled reads it
     * only once it has been set.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True between a far jump's scrollToPosition and the onScrolled call that finishes aligning
     * it.
     */
    private boolean move;

    /**
     * Data index of the side bar target, also used by onScrolled to find its child view.
     */
    private int mIndex;

    /**
     * @param n 需要跳转到的 position
     */
    private void moveToPosition(int n) {
        //先从 RecyclerView 的LayoutManager 中获取首末 item 的位置
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        // Handling is split by where the target sits, because scrollToPosition puts a target above
        // the screen at the top but stops at the bottom edge for one below it.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rv.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = rv.getChildAt(n - firstItem).getTop();

            // For a target already on screen, its child index is n minus firstItem. For example,
            // with first 10, last 20 and n 15, child 5 is scrolled to the top by its own top
            // offset.
            rv.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(n);
            //这里这个变量是用在 RecyclerView滚动到对应位置后再移动到指定位置
            move = true;
        }
    }


    /**
     * Shows the spinner, then requests the tabs. The language is "zh" only when the locale's
     * country is CN; zh_TW sends "en".
     */
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_Group_Type");
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = conf.locale;
        String languageC = locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + languageC);
        netModel.postNetValue("http://api.brandlist.example/ajax/CommonHandler.ashx", params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "http://api.brandlist.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", response);
                hintImageView();
                // The raw reply is cached before it is parsed, even when its error code is not
                // 200. The next onCreate therefore draws tabs from whatever was last received.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", response);
                progressTopJson(response);


            }


            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                // On failure the spinner stops and any tabs drawn from the cache remain.
                hintImageView();
            }
        }, this);

    }


    /**
     * 获取网络数据
     */
    private void getNetData() {

        // Requests the brand list of the selected tab. Both callbacks stop the spinner; only success touches the
        // list.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_shopList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The group of the current tab; the keyword is always empty here, so the server returns
        // the whole group.
        params.put("user_Group_ID", groupId);
        params.put("keyword", "");
        params.put("PlantType", "0");

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                progressBrandListJson(response);


            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, BrandApplicationListActivity.this);


    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void progressBrandListJson(String response) {
        hotData = new ArrayList<>();
        try {
            // brandListBean is replaced even when the code is not 200 or the data is empty; in
            // those cases the list is not rebound and, after a tab tap, it stays hidden.
            brandListBean = new Gson().fromJson(response, BrandApplicationBean.class);

            if (brandListBean != null && brandListBean.getErrorCode().equals("200")) {
                if (brandListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> data = brandListBean.getData();

                    // A new layout manager and adapter for every reply, so the list starts again
                    // at its top.
                    rv.setLayoutManager(new LinearLayoutManager(BrandApplicationListActivity.this));
                    myAdapter = new MyAdapter();
                    rv.setAdapter(myAdapter);
                    myAdapter.addDatas(data);

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析数据
     *
     * @param response
     */

    private void progressTopJson(String response) {
        try {
            tabsBean = new Gson().fromJson(response, BrandApplicationBean.class);

            if (tabsBean != null && tabsBean.getErrorCode().equals("200")) {
                if (tabsBean.getData().size() > 0) {
                    List<BrandApplicationBean.Data> data = tabsBean.getData();
                    // The list request uses the current groupId, which is not taken from the tab
                    // marked selected on the next line.
                    getNetData();
                    // Every parse marks the first tab as selected, so a fresh reply resets the
                    // highlight to the first tab.
                    data.get(0).setCheck(true);
                    RvTitleAdapter rvTitleAdapter = new RvTitleAdapter(data);
                    rv_tiele.setAdapter(rvTitleAdapter);
                    rv_tiele.setLayoutManager(new LinearLayoutManager(BrandApplicationListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    String citylist = "";
                    if (!citylist.equals("")) {
                        progressBrandListJson(citylist);


                    }

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化控件
     */

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv_tiele = (RecyclerView) findViewById(R.id.rv_tiele);
        tv_word = (TextView) findViewById(R.id.tv_word);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_has_applied = findViewById(R.id.tv_has_applied);
        tv_header_word = (TextView) findViewById(R.id.tv_header_word);
        etSearch = (EditText) findViewById(R.id.et_search);
        slidebar = (QuickIndex) findViewById(R.id.slidebar);
        lin_top = (AutoRelativeLayout) findViewById(R.id.lin_top);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        // The cursor stays hidden until the field is tapped, so it does not blink before the user
        // starts typing.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });


    }

    /**
     * 悬浮字母的实现
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 设置启动动画
     */
    public void showImageView() {
        // The spinner is a single view shared by all requests, so whichever callback runs first
        // hides it. The linear interpolator keeps the tip animation at an even speed.
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(BrandApplicationListActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        iv_loading.startAnimation(operatingAnim);
    }

    public void hintImageView() {

        // Stops the animation started in showImageView before hiding the view.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Main list adapter. Its positions follow brandListBean's data, which onBind reads for
     * the previous item.
     */
    public class MyAdapter extends BaseRecyclerAdapter<BrandApplicationBean.Data> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Uses the same row layout as the search results.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(layout);
        }

        @Override
        public void onBind(final RecyclerView.ViewHolder viewHolder, int RealPosition, final BrandApplicationBean.Data data1) {
            if (viewHolder instanceof MyHolder) {


                ((MyHolder) viewHolder).tvItemName.setText(data1.getSite_title());
                // Logos are never written to Glide's disk cache, and a failed load shows
                // default_head_icon.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.default_head_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(BrandApplicationListActivity.this).load(data1.getSite_Logo()).apply(requestOptions).into(((MyHolder) viewHolder).imgLogo);
                ((MyHolder) viewHolder).tvItemFullname.setText(data1.getSlogan());
                ((MyHolder) viewHolder).tvItemWord.setText(data1.getInt_Order_ABC());
                // The first row always shows its letter header.
                if (RealPosition == 0) {
                    ((MyHolder) viewHolder).linearZimu.setVisibility(View.VISIBLE);
                } else {
                    // The letter header is drawn only where the letter changes from the previous
                    // item. For letters A, A, B, the headers appear at positions 0 and 2. The
                    // previous letter is read from brandListBean, the same list handed to
                    // this adapter.
                    String currChar = data1.getInt_Order_ABC();
                    // RealPosition is at least 1 in this branch, so the previous index is never
                    // negative.
                    String preChar = brandListBean.getData().get(RealPosition - 1).getInt_Order_ABC();

                    if (currChar.equals(preChar)) {
                        ((MyHolder) viewHolder).linearZimu.setVisibility(View.GONE);
                    } else {
                        ((MyHolder) viewHolder).linearZimu.setVisibility(View.VISIBLE);
                    }
                }
                ((MyHolder) viewHolder).linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the brand screen with the item's ID as a string.
                        BrandApplicationActivity.start(BrandApplicationListActivity.this, data1.getID() + "");

                    }
                });
            }
        }

        class MyHolder extends Holder {
            private AutoRelativeLayout linClick;
            private TextView tvItemWord;
            private View linearZimu;
            private ImageView imgLogo;
            private TextView tvItemName;
            private TextView tvItemFullname;
            private TextView tv_concern;


            public MyHolder(View itemView) {
                super(itemView);
                // The autolayout scaling is applied to the whole row before its children are
                // looked up.
                AutoUtils.auto(itemView);
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView) itemView.findViewById(R.id.tv_item_word);
                linearZimu = itemView.findViewById(R.id.linear_zimu);
                imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = (TextView) itemView.findViewById(R.id.tv_concern);

            }


        }
    }

    /**
     * Adapter for the group tabs. It shows each item's letter field as the tab label, and each
     * item's check flag selects its colors.
     */
    class RvTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BrandApplicationBean.Data> data;

        public RvTitleAdapter(List<BrandApplicationBean.Data> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(BrandApplicationListActivity.this).inflate(R.layout.title_city_swc_item, parent, false);

            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCityTitle.setText(data.get(position).getInt_Order_ABC());
            // The click handler reads this tag back as a String and uses it as the new groupId.
            viewHolder.tvCityTitle.setTag(data.get(position).getID());

            // The selected tab is drawn with white text on the checked background; the other tabs
            // use the coral color on the plain background.
            if (data.get(position).isCheck()) {
                viewHolder.tvCityTitle.setBackgroundResource(R.drawable.cityswitchtbbgwhitcenterchecked);
                viewHolder.tvCityTitle.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.tvCityTitle.setBackgroundResource(R.drawable.cityswitchtbbgwhitcenter);
                viewHolder.tvCityTitle.setTextColor(Color.parseColor("#FF6347"));
            }
            viewHolder.tvCityTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageView();
                    // Resets the sticky header to its top state and hides the list. The list comes
                    // back only when a non-empty response arrives in progressBrandListJson.
                    firstItemPosition = 0;
                    tv_header_word.setText(("A"));
                    tv_header_word.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    groupId = (String) view.getTag();
                    // The new request goes out before the tab flags are updated below, so the
                    // spinner and list reset happen right away.
                    getNetData();

                    // After this loop exactly one tab, the tapped one, is checked.
                    // notifyDataSetChanged then rebinds every tab so the old highlight is cleared.
                    for (int i = 0; i < data.size(); i++) {

                        if (position == i) {
                            data.get(i).setCheck(true);
                        } else {
                            data.get(i).setCheck(false);

                        }
                    }
                    notifyDataSetChanged();

                }
            });


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCityTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvCityTitle = (TextView) itemView.findViewById(R.id.tv_city_title);
            }
        }
    }

    /**
     * Adapter for search matches, built fresh on each edit from its own bean.
     */
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        BrandApplicationBean searchBrandApplicationBean;

        public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean) {
            this.searchBrandApplicationBean = searchBrandApplicationBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(BrandApplicationListActivity.this).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(layout);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
            if (viewHolder instanceof MyHolder) {


                ((MyHolder) viewHolder).tvItemName.setText(data.get(position).getSite_title());
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.default_head_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(BrandApplicationListActivity.this).load(data.get(position).getSite_Logo()).apply(requestOptions).into(((MyHolder) viewHolder).imgLogo);
                ((MyHolder) viewHolder).tvItemFullname.setText(data.get(position).getSlogan());
                ((MyHolder) viewHolder).tvItemWord.setText(data.get(position).getInt_Order_ABC());
                String currChar = data.get(position).getInt_Order_ABC();
                ((MyHolder) viewHolder).linearZimu.setVisibility(View.GONE);
                ((MyHolder) viewHolder).linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the list and position captured at bind time to open the matched
                        // brand.
                        BrandApplicationActivity.start(BrandApplicationListActivity.this, data.get(position).getID() + "");

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return searchBrandApplicationBean.getData().size();
        }

        /**
         * Extends RecyclerView.ViewHolder directly, because this adapter does not derive from
         * BaseRecyclerAdapter.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout linClick;
            private TextView tvItemWord;
            private View linearZimu;
            private ImageView imgLogo;
            private TextView tvItemName;
            private TextView tvItemFullname;
            private TextView tv_concern;


            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView) itemView.findViewById(R.id.tv_item_word);
                linearZimu = itemView.findViewById(R.id.linear_zimu);
                imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = (TextView) itemView.findViewById(R.id.tv_concern);

            }


        }
    }
}
