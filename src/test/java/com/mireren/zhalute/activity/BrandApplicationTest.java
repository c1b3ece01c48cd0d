/*
 * Drives the brand application screens against the test server: the list grouped by letter, with
 * category tabs kept in preferences, search, and the letter index bar. It also covers the brand
 * page, whose buttons follow the stored application state, and the applied tabs that hold one list
 * per state. The helpers open a screen and wait until its adapter fills or the server has seen a
 * given number of requests. applicationState reads the server's applications table for member "7",
 * so a test can check what a click changed on the server side.
 */
package com.mireren.zhalute.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;
import com.mireren.zhalute.tecent_chat.ChatActivity;
import com.mireren.zhalute.widget.QuickIndex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BrandApplicationTest extends AppTestBase {

    /**
     * Waits until the list adapter holds 12 rows and at least one child is laid out, so later
     * getChildAt calls find bound rows rather than null.
     */
    private BrandApplicationListActivity openList() {
        BrandApplicationListActivity list = launch(BrandApplicationListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12 && rv.getChildCount() > 0);
        return list;
    }

    private BrandApplicationActivity openBrand(String acid) {
        // The brand page sends one info request on start, so the target is the current request
        // count plus one; waitForRequests returns once the server has seen it.
        int requests = server.requests().size() + 1;
        BrandApplicationActivity brand = launch(BrandApplicationActivity.class,
                new Intent(app, BrandApplicationActivity.class).putExtra("acid", acid));
        waitForRequests(requests);
        return brand;
    }

    /**
     * Checks the hint of the latest dialog before pressing confirm, so the test fails if a
     * different dialog opened than the one expected.
     */
    private void confirmDialog(String hint) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hint, ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Returns Int_state of the row whose Member_ID is "7" and whose Account_ID is acid, or "none"
     * when no row matches; the tests use "none" to show that a row was deleted.
     */
    private String applicationState(String acid) {
        for (com.google.gson.JsonElement row : server.table("applications")) {
            JsonObject application = row.getAsJsonObject();
            if (application.get("Member_ID").getAsString().equals("7") && application.get("Account_ID").getAsString().equals(acid)) {
                return application.get("Int_state").getAsString();
            }
        }
        return "none";
    }

    @Test
    public void listsBrandsByLetterWithCachedTabsThatReload() {
        BrandApplicationListActivity list = openList();
        RecyclerView tabs = list.findViewById(R.id.rv_tiele);
        RecyclerView rv = list.findViewById(R.id.rv);
        // The first tab reads "全部" and white text marks the selected tab; after tab 1 is clicked,
        // this tab turns #FF6347.
        TextView first = tabs.getChildAt(0).findViewById(R.id.tv_city_title);
        assertEquals("全部", first.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        // The tab list is saved under the "cityswitchtop" preference, which later lets a new start
        // show the tabs without the server.
        assertTrue(SPUtils.getPrefString(app, "cityswitchtop", "").contains("服饰"));
        // letter headers where the letter changes: A, A, B
        assertEquals("安踏", text(rv.getChildAt(0), R.id.tv_item_name));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.linear_zimu).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.linear_zimu).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.linear_zimu).getVisibility());

        // The Get_shopList count taken before the tab click proves that the click sends exactly
        // one more list request.
        int loads = sent("Get_shopList").size();
        tabs.getChildAt(1).findViewById(R.id.tv_city_title).performClick();
        // The list is hidden while the tab's reload is in flight and shown again when it returns.
        assertEquals(View.GONE, rv.getVisibility());
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(loads + 1, sent("Get_shopList").size());
        // 服饰 keeps its own brands: 美妆 (百雀羚) and 食品 (春和堂) are gone
        assertEquals("海澜之家", text(rv.getChildAt(3), R.id.tv_item_name));
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_city_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF6347"), first.getCurrentTextColor());

        // The "applied" link passes the logged-in member id "7" as USER_ID.
        list.findViewById(R.id.tv_has_applied).performClick();
        Intent applied = nextStarted(list);
        assertEquals(BrandHasAppliedActivity.class.getName(), applied.getComponent().getClassName());
        assertEquals("7", applied.getStringExtra("USER_ID"));

        // the next start shows the cached tabs even when the server can't be reached
        failRequests();
        // No request can succeed here, so a waitFor would never be satisfied; a fixed idle is used
        // instead, and the four tabs must come from the saved preference.
        BrandApplicationListActivity again = launch(BrandApplicationListActivity.class);
        idle(300);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.rv_tiele)).getAdapter().getItemCount());
    }

    @Test
    public void searchShowsMatchingTitlesUntilClearedOrCancelled() {
        BrandApplicationListActivity list = openList();
        EditText search = list.findViewById(R.id.et_search);
        RecyclerView results = list.findViewById(R.id.rv_search);
        // "李" matches one title and shows both the results and the cancel link; "李x" matches none
        // and hides the results; the empty text hides both; cancel hides the results again.
        search.setText("李");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_cancle).getVisibility());
        search.setText("李x");
        assertEquals(View.GONE, results.getVisibility());
        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_cancle).getVisibility());
        search.setText("安");
        assertEquals(1, results.getAdapter().getItemCount());
        list.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.GONE, results.getVisibility());
    }

    /**
     * The bar is split into 26 equal bands and y is placed at the middle of the band for letter;
     * for 'D' (3) on a 260-pixel bar, y = 3.5 × 260 / 26 = 35, and x is the bar's horizontal
     * middle.
     */
    private void touch(QuickIndex bar, int action, int letter) {
        float y = (letter + 0.5f) * bar.getHeight() / 26;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void letterIndexPutsTheFirstBrandOfTheLetterOnTop() {
        BrandApplicationListActivity list = openList();
        QuickIndex bar = list.findViewById(R.id.slidebar);
        RecyclerView rv = list.findViewById(R.id.rv);
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        TextView word = list.findViewById(R.id.tv_word);

        // Touching D shows "D" in the popup but leaves the list at position 0.
        touch(bar, MotionEvent.ACTION_DOWN, 'D' - 'A');
        idle(200);
        assertEquals("D", word.getText().toString());
        assertEquals(0, manager.findFirstVisibleItemPosition());

        touch(bar, MotionEvent.ACTION_MOVE, 'M' - 'A');
        idle(200);
        assertEquals("M", word.getText().toString());
        // For M the list scrolls so that position 7 is first with its top exactly at 0, and the
        // pinned header tv_header_word shows "M".
        assertEquals(7, manager.findFirstVisibleItemPosition());
        assertEquals(0, rv.getChildAt(0).getTop());
        assertEquals("美特斯邦威", text(rv.getChildAt(0), R.id.tv_item_name));
        assertEquals("M", text(list.getWindow().getDecorView(), R.id.tv_header_word));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_header_word).getVisibility());

        // Moving back up to B scrolls to position 2, the row that carries the B letter header in
        // the listing test.
        touch(bar, MotionEvent.ACTION_MOVE, 'B' - 'A');
        idle(200);
        assertEquals(2, manager.findFirstVisibleItemPosition());
        assertEquals("B", text(list.getWindow().getDecorView(), R.id.tv_header_word));

        // After release the popup is still visible at 1900 ms and gone by 2100 ms, so its hide
        // delay falls between those two times.
        touch(bar, MotionEvent.ACTION_UP, 'B' - 'A');
        idle(1900);
        assertEquals(View.VISIBLE, word.getVisibility());
        idle(200);
        assertEquals(View.GONE, word.getVisibility());
    }

    @Test
    public void applyingSendsTheRemarkAndOpensThePendingTab() {
        BrandApplicationListActivity list = openList();
        ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.lin_click).performClick();
        // Clicking the second row opens the brand page with acid "101" as its extra.
        Intent open = nextStarted(list);
        assertEquals("101", open.getStringExtra("acid"));

        BrandApplicationActivity brand = openBrand("101");
        assertEquals("阿迪达斯", text(brand.findViewById(R.id.item_content), R.id.tv_item_name));
        assertEquals("运动无止境", text(brand.findViewById(R.id.item_content), R.id.tv_item_des));
        RecyclerView certified = brand.findViewById(R.id.recycler_zhengwei);
        // Two certified members are listed; the first one's row opens PersonalDetailsActivity with
        // memberid "8", and its message icon starts chat with identify "m_8", which is "m_" plus
        // the member id.
        assertEquals(2, certified.getAdapter().getItemCount());
        assertEquals("李娜", text(certified.getChildAt(0), R.id.tv_name));
        certified.getChildAt(0).findViewById(R.id.linear_parent).performClick();
        Intent person = nextStarted(brand);
        assertEquals(PersonalDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("8", person.getStringExtra("memberid"));
        certified.getChildAt(0).findViewById(R.id.iv_msg).performClick();
        assertEquals("m_8", nextStarted(brand).getStringExtra("identify"));

        assertEquals("申请", text(brand.getWindow().getDecorView(), R.id.tv_submit));
        ((EditText) brand.findViewById(R.id.et_beizhu)).setText("想加盟");
        // Submitting sends one ApplyCK request, so the target count is one more than now; its
        // Remark field carries the text typed into et_beizhu.
        int requests = server.requests().size() + 1;
        brand.findViewById(R.id.tv_submit).performClick();
        waitForRequests(requests);
        assertEquals("想加盟", sent("ApplyCK").get(0).get("Remark"));
        // After submitting, the new row has state "0", and the page opens the applied screen on
        // tab 1 and shows a toast.
        assertEquals("0", applicationState("101"));
        Intent applied = nextStarted(brand);
        assertEquals(BrandHasAppliedActivity.class.getName(), applied.getComponent().getClassName());
        assertEquals(1, applied.getIntExtra("currentItem", 0));
        assertEquals("申请已提交", lastToast());
    }

    @Test
    public void leavingBeforeTheInfoArrivesIsNoCrash() {
        // The whole lifecycle runs to destroy before the info reply is handled; the test passes if
        // that late reply does not throw.
        int requests = server.requests().size() + 1;
        Robolectric.buildActivity(BrandApplicationActivity.class,
                new Intent(app, BrandApplicationActivity.class).putExtra("acid", "101")).create().start().resume().pause().stop().destroy();
        waitForRequests(requests);
    }

    @Test
    public void theButtonsFollowTheApplicationState() {
        // In the fixture, acid 102 is approved: submit reads "已申请" with no click listener, and the
        // cancel button is hidden.
        BrandApplicationActivity approved = openBrand("102");
        assertEquals("已申请", text(approved.getWindow().getDecorView(), R.id.tv_submit));
        assertFalse(approved.findViewById(R.id.tv_submit).hasOnClickListeners());
        assertEquals(View.GONE, approved.findViewById(R.id.tv_cancle_submit).getVisibility());

        // Acid 103 is pending; confirming the cancel dialog finishes the page and deletes the
        // server row, so its state becomes "none".
        BrandApplicationActivity pending = openBrand("103");
        assertEquals("申请中……", text(pending.getWindow().getDecorView(), R.id.tv_submit));
        assertEquals("取消申请", text(pending.getWindow().getDecorView(), R.id.tv_cancle_submit));
        pending.findViewById(R.id.tv_cancle_submit).performClick();
        confirmDialog("确认取消吗？");
        waitFor(pending::isFinishing);
        assertEquals("none", applicationState("103"));

        // Acid 104 is rejected and its submit text turns red; re-submitting sets the state back to
        // "0", and waitFor is used because the number of requests this sends is not checked.
        BrandApplicationActivity rejected = openBrand("104");
        TextView submit = rejected.findViewById(R.id.tv_submit);
        assertEquals("申请被驳回", submit.getText().toString());
        assertEquals(rejected.getResources().getColor(R.color.red), submit.getCurrentTextColor());
        assertEquals("删除申请", text(rejected.getWindow().getDecorView(), R.id.tv_cancle_submit));
        rejected.findViewById(R.id.tv_re_submit).performClick();
        waitFor(() -> "0".equals(applicationState("104")));

        // an answer other than "200" leaves the page as laid out
        BrandApplicationActivity unknown = openBrand("999");
        // For 999 the submit button keeps its layout text and its click listener.
        assertEquals("申请", text(unknown.getWindow().getDecorView(), R.id.tv_submit));
        assertTrue(unknown.findViewById(R.id.tv_submit).hasOnClickListeners());
    }

    /**
     * Finds the applied fragment whose "int_state" argument equals intState and returns its
     * recycler; if none matches it throws an AssertionError that names the state.
     */
    private RecyclerView appliedList(BrandHasAppliedActivity activity, String intState) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (intState.equals(fragment.getArguments().getString("int_state"))) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError(intState);
    }

    @Test
    public void appliedTabsListEachStateAndCancelOrQuitRemovesTheRow() {
        BrandHasAppliedActivity applied = launch(BrandHasAppliedActivity.class,
                new Intent(app, BrandHasAppliedActivity.class).putExtra("USER_ID", "7").putExtra("currentItem", 1));
        // The currentItem extra 1 selects ViewPager page 1 on open.
        assertEquals(1, ((ViewPager) applied.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView approved = appliedList(applied, "1");
        RecyclerView pending = appliedList(applied, "0");
        RecyclerView rejected = appliedList(applied, "2");
        // Each of the three state tabs loads independently, so the test waits until all three show
        // their single row.
        waitFor(() -> approved.getChildCount() == 1 && pending.getChildCount() == 1 && rejected.getChildCount() == 1);
        assertEquals("安踏", text(approved.getChildAt(0), R.id.tv_name));
        assertEquals("退出", text(approved.getChildAt(0), R.id.tv_close));
        assertEquals("取消", text(pending.getChildAt(0), R.id.tv_close));
        // Rejected rows hide the close button, and tapping the row reopens the brand page with
        // acid "104".
        assertEquals(View.GONE, rejected.getChildAt(0).findViewById(R.id.tv_close).getVisibility());

        rejected.getChildAt(0).findViewById(R.id.linear_parent).performClick();
        assertEquals("104", nextStarted(applied).getStringExtra("acid"));

        // Cancelling a pending row sends exactly one RevokeApplyCK request and removes the row
        // from the adapter.
        pending.getChildAt(0).findViewById(R.id.tv_close).performClick();
        confirmDialog("确认取消吗？");
        waitFor(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals(1, sent("RevokeApplyCK").size());

        // Quitting an approved row asks "确认退出吗？", removes the row, and deletes the server row for
        // 102.
        approved.getChildAt(0).findViewById(R.id.tv_close).performClick();
        confirmDialog("确认退出吗？");
        waitFor(() -> approved.getAdapter().getItemCount() == 0);
        assertEquals("已退出", lastToast());
        assertEquals("none", applicationState("102"));
    }
}
