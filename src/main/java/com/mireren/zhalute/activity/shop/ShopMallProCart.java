/*
 * Two-step cart add, all static: getMallProModel posts GetProduct_Model for the product and shows
 * a dialog of the returned model names, and choosing one calls addToCart. addToCart posts
 * Add_ShopCart with that model's ID plus the id, image, price, buyCar and count given to the first
 * call. Both requests start from baseParams, so they carry the same member and app ids. Nothing is
 * stored between the two steps; the values travel in the final parameters captured by the dialog
 * listener.
 */
package com.mireren.zhalute.activity.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.moudel.ProductModelBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a product into the member's cart: the member picks one of its models, and the product goes
 * in with that model, the price and the count.
 */
public class ShopMallProCart {

    /**
     * context is used for the requests, the toasts and an AlertDialog, so it has to be one that
     * can show a dialog, such as a running Activity.
     */
    public static void getMallProModel(final Context context, final String id, final String image,
                                       final String price, final String buyCar, final int num) {
        Map<String, String> params = baseParams(context);
        params.put("OP", "GetProduct_Model");
        params.put("Product_ID", id);
        new NetModelImpl().postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    ProductModelBean modelBean = new Gson().fromJson(response, ProductModelBean.class);
                    // Any errorCode other than "200" is taken to mean the product has no models,
                    // and no dialog or cart request follows.
                    if (!modelBean.getErrorCode().equals("200")) {
                        ToastUtils.showToast(context, "该商品暂无规格");
                        return;
                    }
                    final List<ProductModelBean.Data> models = modelBean.getData();
                    String[] names = new String[models.size()];
                    // names[i] is the label of models.get(i), so the index the dialog returns
                    // picks the matching model; with models A and B, tapping the second row sends
                    // B's ID.
                    for (int i = 0; i < names.length; i++) {
                        names[i] = models.get(i).getModelValueName();
                    }
                    new AlertDialog.Builder(context)
                            .setTitle("选择规格")
                            .setItems(names, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addToCart(context, id, image, price, models.get(which).getID(), buyCar, num);
                                }
                            })
                            .show();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showToast(context, "网络连接失败");
            }
        }, context);
    }

    private static void addToCart(final Context context, String id, String image, String price,
                                  String modelId, String buyCar, int num) {
        Map<String, String> params = baseParams(context);
        params.put("OP", "Add_ShopCart");
        params.put("Product_ID", id);
        params.put("Model_ID", modelId);
        params.put("Image", image);
        params.put("Price", price);
        // Num is sent as decimal text; a count of 3 goes as "3".
        params.put("Num", "" + num);
        params.put("buyCar", buyCar);
        new NetModelImpl().postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The server's data text is shown whether or not the add succeeded; errorCode
                    // is not checked here.
                    ToastUtils.showToast(context, new JSONObject(response).getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("Add_ShopCart", "" + err);
                ToastUtils.showToast(context, "网络连接失败");
            }
        }, context);
    }

    /**
     * Builds a fresh map on each call, so the OP and product keys that one request adds never
     * reach the other.
     */
    private static Map<String, String> baseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        return params;
    }
}
