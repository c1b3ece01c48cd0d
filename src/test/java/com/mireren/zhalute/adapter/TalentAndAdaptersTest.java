/*
 * Tests for several list adapters, bound either inside MainActivity or in a plain host Activity
 * built by Robolectric. Row data is written as JSON literals and parsed by Gson into the app's
 * bean types through rows(), so each test states its input inline. The keys in those literals must
 * match the beans' serialized names. The talent tabs are read once MainActivity has laid out three
 * tabs, and the two tab tests differ in locale. Under zh-rCN the third tab's name is shorter and
 * About us shows its Chinese name, while otherwise the name stays whole and the English one is
 * shown.
 */
package com.mireren.zhalute.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.MainActivity;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.ContentActivity;
import com.mireren.zhalute.activity.CustomerDetailsActivity;
import com.mireren.zhalute.moudel.AboutUsBean;
import com.mireren.zhalute.moudel.ConcernSearchBean;
import com.mireren.zhalute.moudel.FeeOptionBean;
import com.mireren.zhalute.moudel.ShopOrderDetailBean;
import com.mireren.zhalute.moudel.VoteItemBean;
import com.mireren.zhalute.moudel.VoteResultBean;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TalentAndAdaptersTest extends AppTestBase {

    /**
     * Parses a JSON array into a list of the token's element type. The anonymous TypeToken
     * subclass at each call site keeps the generic type available at run time.
     */
    private static <T> ArrayList<T> rows(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * A bare Activity, created, started and resumed, that hosts adapters needing a context.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits until the tab list has three children, because its rows appear only after launch.
     */
    private RecyclerView talentTabs(MainActivity main) {
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        waitFor(() -> tabs.getChildCount() == 3);
        return tabs;
    }

    /**
     * One About us item with both a Chinese and an English name. The two locale tests show that
     * the adapter picks one of them.
     */
    private final String aboutUs = "[{\"Channel_icon\":\"\",\"Channel_Name\":\"关于我们\",\"Channel_Name_English\":\"About us\"}]";

    @Test
    @Config(qualifiers = "zh-rCN")
    public void channelTabsSelectOneAndShowItsSecondLevelUnderCn() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView tabs = talentTabs(main);
        TextView first = tabs.getChildAt(0).findViewById(R.id.tv_name);
        // The selected tab has red text and a visible underline view. The first tab starts
        // selected, and its second-level channels are joined by two spaces.
        assertEquals(Color.parseColor("#FF0000"), first.getCurrentTextColor());
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.view).getVisibility());
        assertEquals("手工艺人", text(tabs.getChildAt(2), R.id.tv_name));
        assertEquals("平面设计  服装设计", text(main.getWindow().getDecorView(), R.id.tv_channel_two));

        // Clicking tab 1 changes the second-level text at once. idle lets the rows rebind before
        // their colours are read.
        tabs.getChildAt(1).findViewById(R.id.tv_name).performClick();
        assertEquals("人像  风光", text(main.getWindow().getDecorView(), R.id.tv_channel_two));
        idle(100);
        assertEquals(Color.parseColor("#FF0000"), ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.view).getVisibility());
        // rows bound again keep one entry each in the adapter's view lists
        Field views = TalentTabRvAdapter.class.getDeclaredField("textViews");
        views.setAccessible(true);
        assertEquals(3, ((List<?>) views.get(tabs.getAdapter())).size());

        ListView list = new ListView(main);
        list.setAdapter(new AboutUsAdapter(main, rows(aboutUs, new TypeToken<ArrayList<AboutUsBean>>() {}), R.layout.item_about_us));
        // getView with no convertView inflates a new row.
        assertEquals("关于我们", text(list.getAdapter().getView(0, null, list), R.id.tv_about_us));
    }

    @Test
    public void namesStayWholeAndAboutUsIsEnglishOutsideCn() {
        MainActivity main = launch(MainActivity.class);
        assertEquals("手工艺人匠心", text(talentTabs(main).getChildAt(2), R.id.tv_name));
        ListView list = new ListView(main);
        list.setAdapter(new AboutUsAdapter(main, rows(aboutUs, new TypeToken<ArrayList<AboutUsBean>>() {}), R.layout.item_about_us));
        assertEquals("About us", text(list.getAdapter().getView(0, null, list), R.id.tv_about_us));
    }

    @Test
    public void commentProductsShowPriceCountAndModel() {
        Activity activity = host();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A BaseViewHolder adapter bound by hand. createViewHolder and bindViewHolder fill the row
        // without a layout pass.
        AddCommentProductAdapter adapter = new AddCommentProductAdapter(R.layout.item_add_comment_product, activity);
        rv.setAdapter(adapter);
        adapter.setNewData(rows("[{\"商品名称\":\"纯棉T恤\",\"商品主图\":\"\",\"销售价\":\"99.00\",\"Num\":\"2\",\"Model_Value_str\":\"红色 M\"}]",
                new TypeToken<ArrayList<ShopOrderDetailBean.Products>>() {}));
        BaseViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("纯棉T恤", text(holder.itemView, R.id.tv_goods_name));
        // The price is prefixed with ¥, and the count with x and a space.
        assertEquals("¥99.00", text(holder.itemView, R.id.tv_goods_price));
        assertEquals("x 2", text(holder.itemView, R.id.tv_goods_count));
        assertEquals("红色 M", text(holder.itemView, R.id.tv_goods_pramater));
    }

    @Test
    public void feeRowsEditTheirOptionsWithinTheLimit() {
        Activity activity = host();
        ArrayList<FeeOptionBean> fees = rows("[{\"FeeName\":\"报名费\",\"FeeMoney\":\"50\",\"NumLimit\":\"100\"},"
                + "{\"FeeName\":\"餐费\",\"FeeMoney\":\"30\",\"NumLimit\":\"20\"}]", new TypeToken<ArrayList<FeeOptionBean>>() {});
        ListView list = new ListView(activity);
        BmFeeAdapter adapter = new BmFeeAdapter(activity, fees);
        list.setAdapter(adapter);
        // The first fee row has no delete icon, while the second one has it.
        assertEquals(View.GONE, adapter.getView(0, null, list).findViewById(R.id.img_delete).getVisibility());
        View second = adapter.getView(1, null, list);
        assertEquals("餐费", text(second, R.id.et_name));
        // the new last row's name takes focus; built again (the keyboard relays the rows out), it leaves focus alone
        assertTrue(second.findViewById(R.id.et_name).isFocused());
        assertFalse(adapter.getView(1, null, list).findViewById(R.id.et_name).isFocused());
        // Money above the limit is capped, so 12000 is written back as 10000 to both the bean and
        // the field.
        EditText money = second.findViewById(R.id.et_money);
        money.setText("12000");
        assertEquals("10000", fees.get(1).getFeeMoney());
        assertEquals("10000", money.getText().toString());
        // Clearing the field stores an empty string in the bean.
        money.setText("");
        assertEquals("", fees.get(1).getFeeMoney());
        EditText limit = second.findViewById(R.id.et_limit);
        // The limit is written through as typed, with no cap at 35.
        limit.setText("35");
        assertEquals("35", fees.get(1).getNumLimit());
        limit.setText("");
        assertEquals("", fees.get(1).getNumLimit());
        ((EditText) second.findViewById(R.id.et_name)).setText("午餐");
        assertEquals("午餐", fees.get(1).getFeeName());
        // Deleting row 1 removes it from the same list that was passed to the adapter, leaving
        // only the first fee.
        second.findViewById(R.id.img_delete).performClick();
        assertEquals(1, fees.size());
        assertEquals("报名费", fees.get(0).getFeeName());
    }

    @Test
    public void recommendedCreatorsChooseTheirDetailScreen() {
        Activity activity = host();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        List<ConcernSearchBean.Data> creators = rows("[{\"ID\":\"8\",\"RealName\":\"李娜\",\"Address\":\"\",\"Tel\":\"1\",\"Bit_auth\":true},"
                + "{\"ID\":\"9\",\"RealName\":\"张伟\",\"Address\":\"上海\",\"Distance\":\"2.7km\",\"Tel\":\"2\",\"Bit_auth\":false}]",
                new TypeToken<ArrayList<ConcernSearchBean.Data>>() {});
        // Built with false, the adapter sends a row click to the customer screen with user_id. The
        // one-argument constructor below opens personal details with memberid instead. Bit_auth
        // true shows the badge, and this adapter's row hides the bottom bar.
        ChuangKeTJAdapter toCustomer = new ChuangKeTJAdapter(activity, false);
        toCustomer.setNewData(creators);
        BaseViewHolder first = toCustomer.createViewHolder(rv, 0);
        toCustomer.bindViewHolder(first, 0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.img_vip).getVisibility());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.liner_bottome).getVisibility());
        first.itemView.findViewById(R.id.linear_list).performClick();
        Intent customer = nextStarted(activity);
        assertEquals(CustomerDetailsActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("8", customer.getStringExtra("user_id"));

        ChuangKeTJAdapter toPerson = new ChuangKeTJAdapter(activity);
        toPerson.setNewData(creators);
        BaseViewHolder second = toPerson.createViewHolder(rv, 0);
        toPerson.bindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.img_vip).getVisibility());
        // The Distance field is shown as given.
        assertEquals("2.7km", text(second.itemView, R.id.tv_distance));
        second.itemView.findViewById(R.id.linear_list).performClick();
        Intent person = nextStarted(activity);
        assertEquals(PersonalDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("9", person.getStringExtra("memberid"));
    }

    @Test
    public void votesWarnPastTheLimitAndResultsShowCountAndShare() {
        Activity activity = host();
        // mVoteType is a static field on ContentActivity. With 1, a second checked option warns,
        // and because it is static it stays set for later tests in the same run.
        ContentActivity.mVoteType = 1;
        // The options are held as Objects, so the same list can later hold result beans.
        ArrayList<Object> options = new ArrayList<Object>(rows("[{\"VoteName\":\"甲\"},{\"VoteName\":\"乙\"}]",
                new TypeToken<ArrayList<VoteItemBean.Data>>() {}));
        ListView list = new ListView(activity);
        VoteAdapter voting = new VoteAdapter(activity, options);
        list.setAdapter(voting);
        View first = voting.getView(0, null, list);
        ((CheckBox) first.findViewById(R.id.cbx_vote_item)).setChecked(true);
        // The first check is within the limit, so no toast has been shown.
        assertNull(lastToast());
        View second = voting.getView(1, null, list);
        ((CheckBox) second.findViewById(R.id.cbx_vote_item)).setChecked(true);
        assertEquals("最多只能选择1项", lastToast());
        ((CheckBox) second.findViewById(R.id.cbx_vote_item)).setChecked(false);
        // a row built for one option and shown again for another shows that option's choice
        assertFalse(((CheckBox) voting.getView(1, first, list).findViewById(R.id.cbx_vote_item)).isChecked());

        // the results then take the voting rows' place
        options.clear();
        // Result beans make getView draw result rows, even when it reuses a voting row as
        // convertView.
        options.addAll(rows("[{\"VoteName\":\"甲\",\"Int_count\":\"12\",\"Percent\":\"0.375\"},"
                + "{\"VoteName\":\"乙\",\"Int_count\":\"20\",\"Percent\":\"0.625\"}]",
                new TypeToken<ArrayList<VoteResultBean.Data>>() {}));
        View row = voting.getView(0, first, list);
        assertEquals("甲", text(row, R.id.rb_vote_item));
        // Percent 0.375 shows as 37%, with the rest dropped. 0.625 likewise shows as 62%, and the
        // progress bar gets the same 37.
        assertEquals("12票 37%", text(row, R.id.tv_vote_num));
        assertEquals(37, ((ProgressBar) row.findViewById(R.id.pb_vote_num)).getProgress());
        assertEquals("20票 62%", text(voting.getView(1, second, list), R.id.tv_vote_num));
    }
}
