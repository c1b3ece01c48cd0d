/*
 * Tests the seller's order screens: the four order tabs of MarkerOrderActivity, their paging
 * through Get_SaleOrderNmList ten rows at a time, what refreshing and failed requests do to the
 * rows, and the order detail page with its shops, contact buttons and fares. tab locates a tab's
 * view by fragment class, rows unwraps the ListView adapter, and pull calls the pull-to-refresh
 * listener directly through reflection and waits for one request. The paging test adds fixture
 * orders so every tab has a second page, then checks which CurrentIndex is sent after a resume and
 * after a failure.
 */
package com.mireren.zhalute.activity.marker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderALLFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderDFHFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderDSHFragment;
import com.mireren.zhalute.activity.marker.fragment.MarkerOrderTKSHFragment;
import com.mireren.zhalute.activity.shop.HisShopActivity;
import com.mireren.zhalute.activity.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MarkerOrderTest extends AppTestBase {

    /**
     * Returns the view of the first fragment that is an instance of type, or throws an
     * AssertionError that names the type.
     */
    private View tab(MarkerOrderActivity host, Class<? extends Fragment> type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    /**
     * The ListView inside PullToRefreshListView wraps its adapter in a HeaderViewListAdapter, so
     * the wrapped adapter is returned to count data rows only, not headers or footers.
     */
    private ListAdapter rows(View tab) {
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.rv_list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** What pulling the list down (true) or up (false) calls. */
    @SuppressWarnings("unchecked")
    private void pull(View tab, boolean down) throws Exception {
        PullToRefreshListView list = tab.findViewById(R.id.rv_list);
        // mOnRefreshListener2 is private in PullToRefreshBase, so it is read by reflection;
        // calling its callback directly triggers a load without a touch gesture, and the helper
        // then waits for exactly one more request.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
        int before = server.requests().size();
        if (down) {
            listener.onPullDownToRefresh(list);
        } else {
            listener.onPullUpToRefresh(list);
        }
        waitForRequests(before + 1);
    }

    @Test
    public void eachTabListsItsStateTenAPage() throws Exception {
        MarkerOrderActivity host = launch(MarkerOrderActivity.class);
        View all = tab(host, MarkerOrderALLFragment.class);
        // The first page fills the "all" tab with 10 rows and keeps the empty image hidden.
        waitFor(() -> rows(all).getCount() == 10);
        assertEquals(View.GONE, all.findViewById(R.id.img_dialog1).getVisibility());
        // getView with a null convertView builds a fresh row view from the first order, without
        // relying on the list being laid out.
        View row = rows(all).getView(0, null, null);
        assertEquals("订单编号：202612010001", text(row, R.id.tv_order));
        assertEquals("共 1 件，待付：", text(row, R.id.tv_num));
        assertEquals("¥ 99.00", text(row, R.id.tv_price));
        assertEquals("(含运费：¥ 0.00)", text(row, R.id.tv_yunfei));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        row.findViewById(R.id.rl_item).performClick();
        assertEquals("1", nextStarted(host).getStringExtra("orderID"));
        // Every list request sent so far must ask for PageSize "10".
        for (Map<String, String> form : sent("Get_SaleOrderNmList")) {
            assertEquals("10", form.get("PageSize"));
        }

        // The first pull up asks for CurrentIndex "2" and adds one row, giving 11. A second pull
        // up adds nothing and keeps the empty view hidden because rows remain, and a pull down
        // goes back to the first page's 10 rows.
        pull(all, false);
        assertEquals(11, rows(all).getCount());
        List<Map<String, String>> lists = sent("Get_SaleOrderNmList");
        assertEquals("2", lists.get(lists.size() - 1).get("CurrentIndex"));
        pull(all, false);
        assertEquals(11, rows(all).getCount());
        assertEquals(View.GONE, all.findViewById(R.id.rl_empty).getVisibility());
        pull(all, true);
        assertEquals(10, rows(all).getCount());

        // The to-ship tab holds one order with three products; clicking a product opens that
        // order, with orderID "12".
        View toShip = tab(host, MarkerOrderDFHFragment.class);
        assertEquals(1, rows(toShip).getCount());
        View toShipRow = rows(toShip).getView(0, null, null);
        RecyclerView products = toShipRow.findViewById(R.id.rv_list);
        assertEquals(3, products.getAdapter().getItemCount());
        // A new holder bound to position 1 checks the second product's fare text whether or not
        // the nested list has laid out that row.
        RecyclerView.ViewHolder product = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(product, 1);
        assertEquals("运费：¥6.00", text(product.itemView, R.id.tv_yunfei));
        product.itemView.findViewById(R.id.rl_item).performClick();
        assertEquals("12", nextStarted(host).getStringExtra("orderID"));

        // The refund tab has no orders, so its empty view is visible.
        assertEquals(View.VISIBLE, tab(host, MarkerOrderTKSHFragment.class).findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void aFailedFirstPageShowsEmptyAndKeepsTheRows() throws Exception {
        MarkerOrderActivity host = launch(MarkerOrderActivity.class);
        View all = tab(host, MarkerOrderALLFragment.class);
        waitFor(() -> rows(all).getCount() == 10);
        failRequests();
        PullToRefreshListView list = all.findViewById(R.id.rv_list);
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list)).onPullDownToRefresh(list);
        // A failed first page shows the empty view but leaves the previous 10 rows in the adapter.
        waitFor(() -> all.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(10, rows(all).getCount());
    }

    /**
     * Returns CurrentIndex of the most recent list request.
     */
    private String lastPage() {
        List<Map<String, String>> lists = sent("Get_SaleOrderNmList");
        return lists.get(lists.size() - 1).get("CurrentIndex");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void laterPagesAreNeitherRepeatedOnResumeNorSkippedAfterAFailure() throws Exception {
        // Copies of the first order are added: states "30" and "40" get 10 each (i from 1 to 10)
        // and "-1" gets 11 (i from 0 to 10). Each copy's ID is 100 plus the table size at that
        // moment, so no two copies share an ID.
        JsonArray orders = server.table("orders");
        for (String state : new String[] {"30", "40", "-1"}) {
            for (int i = state.equals("-1") ? 0 : 1; i < 11; i++) {
                JsonObject order = orders.get(0).getAsJsonObject().deepCopy();
                order.addProperty("ID", 100 + orders.size());
                order.addProperty("OrderNm_state_ID", state);
                orders.add(order);
            }
        }
        // A controller is kept so the activity can later be paused and resumed.
        ActivityController<MarkerOrderActivity> controller = Robolectric.buildActivity(MarkerOrderActivity.class).setup();
        List<View> tabs = new ArrayList<>();
        for (Class<? extends Fragment> type : Arrays.asList(MarkerOrderALLFragment.class, MarkerOrderDFHFragment.class,
                MarkerOrderDSHFragment.class, MarkerOrderTKSHFragment.class)) {
            tabs.add(tab(controller.get(), type));
        }
        // Each of the four tabs sends its first-page request, so the test waits for four.
        waitForRequests(4);
        for (View tab : tabs) {
            assertEquals(10, rows(tab).getCount());
            pull(tab, false);
            assertEquals(11, rows(tab).getCount());
            pull(tab, false);
            pull(tab, false);
            // After three pulls up, the last request asks for page "3".
            assertEquals("3", lastPage());
        }
        int requests = server.requests().size();
        // Pause and resume make each tab reload, four requests in all, after which every tab is
        // back to its first 10 rows.
        controller.pause().resume();
        waitForRequests(requests + 4);
        failRequests();
        // With requests failing, the pull-up callback is called directly instead of through pull,
        // which would wait for a request count; waitForAnswers then waits for the failed replies.
        for (View tab : tabs) {
            assertEquals(10, rows(tab).getCount());
            PullToRefreshListView list = tab.findViewById(R.id.rv_list);
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list)).onPullUpToRefresh(list);
        }
        waitForAnswers();
        restartServer();
        // Once the server is back, each tab's next pull up asks for page "2": the resume reset the
        // page, and the failed attempt did not move it on.
        for (View tab : tabs) {
            pull(tab, false);
            assertEquals("2", lastPage());
        }
    }

    /**
     * Waits until the sc view becomes visible, which marks the loaded detail, then idles 200 ms so
     * the nested shop and product lists can lay out.
     */
    private MarkerOrderDetailActivity openOrder(String id) {
        MarkerOrderDetailActivity detail = launch(MarkerOrderDetailActivity.class,
                new Intent(app, MarkerOrderDetailActivity.class).putExtra("orderID", id));
        waitFor(() -> detail.findViewById(R.id.sc).getVisibility() == View.VISIBLE);
        idle(200);
        return detail;
    }

    @Test
    public void anOrderShowsItsShopsAndTheirContacts() {
        MarkerOrderDetailActivity detail = openOrder("12");
        View page = detail.getWindow().getDecorView();
        // Order 12 has a remark shown as "无", a fare of 6.00, eight items and payment "支付宝".
        assertEquals("马丁(13900000012)", text(page, R.id.tv_gsp_name));
        assertEquals("上海市普陀区长寿路12号", text(page, R.id.tv_gsaddress_content));
        assertEquals("买家留言 : 无", text(page, R.id.tv_remark));
        assertEquals("(含运费:6.00)", text(page.findViewById(R.id.ll_layout), R.id.tv_fare));
        assertEquals("共 8 件 ，实付", text(page, R.id.tv_goods_count));
        assertEquals("￥256.00", text(page, R.id.tv_total_money));
        assertEquals("支付宝", text(page, R.id.tv_pay_type));
        assertEquals("付款时间:", text(page, R.id.tv_pay_time1));

        RecyclerView shops = detail.findViewById(R.id.recycle_order_detail);
        assertEquals(2, shops.getAdapter().getItemCount());
        View shop = shops.getChildAt(0);
        assertEquals("王明的小店", text(shop, R.id.tv_shop_name));
        RecyclerView products = shop.findViewById(R.id.recycler);
        assertEquals(2, products.getAdapter().getItemCount());
        // The first product shows "免邮"; the second, bound into a fresh holder, shows its 6.00 fare
        // with the "￥" sign used on this page.
        assertEquals("免邮", text(products.getChildAt(0), R.id.tv_fare));
        RecyclerView.ViewHolder second = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(second, 1);
        assertEquals("运费:￥6.00", text(second.itemView, R.id.tv_fare));

        // The shop name opens HisShopActivity with the shop account "201", and a product row opens
        // ShopDetailActivity with its id.
        shop.findViewById(R.id.tv_shop_name).performClick();
        Intent his = nextStarted(detail);
        assertEquals(HisShopActivity.class.getName(), his.getComponent().getClassName());
        assertEquals("201", his.getStringExtra("mAccountIdAdmin"));
        second.itemView.performClick();
        Intent product = nextStarted(detail);
        assertEquals(ShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("502", product.getStringExtra("id"));
        // Both the message and the voice icon start chat with identify "m_7", and the phone icon
        // starts ACTION_DIAL with a tel: URI.
        shop.findViewById(R.id.iv_msg).performClick();
        assertEquals("m_7", nextStarted(detail).getStringExtra("identify"));
        shop.findViewById(R.id.iv_voice).performClick();
        assertEquals("m_7", nextStarted(detail).getStringExtra("identify"));
        shop.findViewById(R.id.iv_mobile).performClick();
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000007"), dial.getData());
        // The second shop's phone click starts nothing and shows the toast "获取用户手机号失败" instead.
        RecyclerView.ViewHolder secondShop = shops.getAdapter().createViewHolder(shops, 0);
        shops.getAdapter().bindViewHolder(secondShop, 1);
        assertEquals("李娜设计", text(secondShop.itemView, R.id.tv_shop_name));
        secondShop.itemView.findViewById(R.id.iv_mobile).performClick();
        assertEquals(null, nextStarted(detail));
        assertEquals("获取用户手机号失败", lastToast());
    }

    @Test
    public void payTypeFareRemarkAndTimeLabelFollowTheirRules() {
        // Order 1 shows its buyer remark, a free fare and "微信" as payment, and hides tv_detail.
        View first = openOrder("1").getWindow().getDecorView();
        assertEquals("买家留言 : 请尽快发货", text(first, R.id.tv_remark));
        assertEquals("免邮", text(first.findViewById(R.id.ll_layout), R.id.tv_fare));
        assertEquals("微信", text(first, R.id.tv_pay_type));
        assertEquals(View.GONE, first.findViewById(R.id.tv_detail).getVisibility());

        // Order 3 hides both the pay type and its label.
        View third = openOrder("3").getWindow().getDecorView();
        assertEquals(View.GONE, third.findViewById(R.id.tv_pay_type).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.tv_pay_type1).getVisibility());
    }
}
