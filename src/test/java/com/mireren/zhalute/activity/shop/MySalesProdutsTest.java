/*
 * Robolectric tests for the one-column list of a shop's products. @Before stores ACCOUNT_ID_ADMIN
 * 201, which the screen passes on to the product and shop screens it opens. Row 0 is the shop
 * header and the rows after it are products. The tests click the select, buy and quote controls,
 * then check the selected-count text, the started intents, the carts table and the quote dialog,
 * whose prices come from GetProduct_Model requests. The IS_BAOJIA preference decides whether
 * product rows offer buying or quoting.
 */
package com.mireren.zhalute.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class MySalesProdutsTest extends AppTestBase {

    @Before
    public void shopOfTheMember() {
        SPUtils.setPrefString(app, "ACCOUNT_ID_ADMIN", "201");
    }

    /**
     * Launch sends the product list request, and waiting for it lets the rows be read.
     */
    private MySalesProduts1LieActivity open() {
        MySalesProduts1LieActivity goods = launch(MySalesProduts1LieActivity.class);
        waitForRequests(1);
        return goods;
    }

    /**
     * Uses the child index, which matches the adapter position only while the list is not
     * scrolled.
     */
    private View row(MySalesProduts1LieActivity goods, int position) {
        return ((RecyclerView) goods.findViewById(R.id.rv)).getChildAt(position);
    }

    @Test
    public void selectingRecountsAndARowOpensItsProduct() {
        MySalesProduts1LieActivity goods = open();
        View tee = row(goods, 1);
        assertEquals("纯棉T恤", text(tee, R.id.tv_shopname));
        assertEquals("￥ 99.00", text(tee, R.id.tv_price));
        assertEquals("已售36", text(tee, R.id.tv_shopnum));
        assertEquals("已选 0 件", text(goods.getWindow().getDecorView(), R.id.tv_num));
        // Each click on select toggles the product and updates the total, from 0 to 1 and back.
        tee.findViewById(R.id.img_select_all).performClick();
        assertEquals("已选 1 件", text(goods.getWindow().getDecorView(), R.id.tv_num));
        // idle lets the row rebind first. The shadow drawable records the resource id it was
        // created from.
        idle(100);
        ImageView select = row(goods, 1).findViewById(R.id.img_select_all);
        assertEquals(R.drawable.mall_cart_selected, shadowOf(select.getDrawable()).getCreatedFromResId());
        select.performClick();
        assertEquals("已选 0 件", text(goods.getWindow().getDecorView(), R.id.tv_num));

        row(goods, 1).findViewById(R.id.rl_item).performClick();
        Intent product = nextStarted(goods);
        assertEquals(ShopDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("501", product.getStringExtra("id"));
        assertEquals("201", product.getStringExtra("mAccountIdAdmin"));
        // Opening a product also stores FromMember_ID 7 in preferences.
        assertEquals("7", SPUtils.getPrefString(app, "FromMember_ID", ""));

        idle(100);
        View shop = row(goods, 0);
        // Row 0 is the shop header, which hides the name, the price and the buy icon. Clicking it
        // opens the shop screen with the same admin account id.
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shopname).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.iv_purshe).getVisibility());
        shop.findViewById(R.id.rl_item).performClick();
        Intent his = nextStarted(goods);
        assertEquals(HisShopActivity.class.getName(), his.getComponent().getClassName());
        assertEquals("201", his.getStringExtra("mAccountIdAdmin"));

        // a holder that showed the shop shows all of a product it is bound to next
        RecyclerView rv = goods.findViewById(R.id.rv);
        // bindViewHolder is called directly on a holder that the RecyclerView never attached, so
        // the checks see only what the two binds set.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        for (int id : new int[] {R.id.tv_shopname, R.id.tv_price, R.id.tv_shopnum, R.id.iv_purshe}) {
            assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
        }
    }

    @Test
    public void buyingPutsThePickedModelIntoTheCart() {
        MySalesProduts1LieActivity goods = open();
        View tee = row(goods, 1);
        // Without quote permission, the quote icon is hidden and the buy icon is shown.
        assertEquals(View.GONE, tee.findViewById(R.id.iv_baojia).getVisibility());
        // Buying first asks for the product's models and lists them in an alert dialog.
        tee.findViewById(R.id.iv_purshe).performClick();
        waitForRequests(2);
        AlertDialog models = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("白色 L", shadowOf(models).getItems()[1].toString());
        // Picking item 1 adds model 9002 to the cart at 129.00 with a quantity of 1.
        shadowOf(models).clickOnItem(1);
        waitForRequests(3);
        assertEquals("已加入购物车", lastToast());
        JsonObject item = server.table("carts").get(0).getAsJsonObject();
        assertEquals("9002", item.get("Model_ID").getAsString());
        assertEquals("129.00", item.get("Price").getAsString());
        assertEquals("1", item.get("Num").getAsString());
    }

    @Test
    public void withQuotePermissionTheDialogListsRoundedModelPrices() {
        // IS_BAOJIA 1 swaps the buy icon for the quote icon.
        SPUtils.setPrefString(app, "IS_BAOJIA", "1");
        MySalesProduts1LieActivity goods = open();
        View tee = row(goods, 1);
        assertEquals(View.GONE, tee.findViewById(R.id.iv_purshe).getVisibility());
        // The dialog shows the brand code and name at once, then fills its model prices from a
        // GetProduct_Model request for Product_ID 501.
        tee.findViewById(R.id.iv_baojia).performClick();
        Dialog quote = ShadowDialog.getLatestDialog();
        assertEquals("WM-501", text(quote.getWindow().getDecorView(), R.id.tv_brand_code));
        assertEquals("纯棉T恤", text(quote.getWindow().getDecorView(), R.id.tv_product_name));
        waitForRequests(2);
        Map<String, String> asked = sent("GetProduct_Model").get(0);
        assertEquals("501", asked.get("Product_ID"));
        RecyclerView prices = quote.findViewById(R.id.gr_type);
        // waitFor polls until both model rows are laid out.
        waitFor(() -> prices.getChildCount() == 2);
        View first = prices.getChildAt(0);
        assertEquals("红色 M", text(first, R.id.tv_model_num));
        assertEquals("80.00", text(first, R.id.tv_settle_price));
        // Settle, lower and market prices are shown with two decimals.
        assertEquals("99.01", text(first, R.id.tv_lower_price));
        assertEquals("129.00", text(first, R.id.marker_price));
        assertEquals("101.99", text(prices.getChildAt(1), R.id.tv_lower_price));
        // another product's prices leave these in place
        JsonObject model = server.table("models").get(0).getAsJsonObject().deepCopy();
        model.addProperty("Product_ID", "502");
        server.table("models").add(model);
        row(goods, 2).findViewById(R.id.iv_baojia).performClick();
        waitForRequests(3);
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.gr_type)).getAdapter().getItemCount());
        assertEquals(2, prices.getAdapter().getItemCount());
        // The close icon dismisses the dialog.
        quote.findViewById(R.id.iv_close).performClick();
        assertFalse(quote.isShowing());

        // With requests failing, opening a quote ends in the connection error toast.
        failRequests();
        row(goods, 2).findViewById(R.id.iv_baojia).performClick();
        waitFor(() -> "网络连接失败".equals(lastToast()));
    }
}
