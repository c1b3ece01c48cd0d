/*
 * Form page for a shop category: onCreate reads an optional DataBean from the Intent, and whether
 * it is present decides the mode for the rest of the page. With a bean, the fields are prefilled
 * and saveClass sends ShopClass_edit with the bean's ID; without one, the form starts empty and
 * saveClass sends ShopClass_add. Saving posts the three text fields plus the member and app ids to
 * WxHandle, shows the server's message, and closes the page only when errorCode is "200".
 */
package com.mireren.zhalute.activity.marker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.MkManageClassBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a shop category, or edits the one handed over as "mkManageClassList": its name, order and
 * icon. Saving closes the page, and the list reloads when it resumes.
 */
public class MkEditClassActivity extends Activity implements View.OnClickListener {
    private EditText etClassName, etOrder, etIcon;
    /**
     * Null in add mode; it is set once in onCreate and never changed, and both the title and the
     * choice of OP read it.
     */
    private MkManageClassBean.DataBean mClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_mk_editclass);
        mClassBean = (MkManageClassBean.DataBean) getIntent().getSerializableExtra("mkManageClassList");
        etClassName = (EditText) findViewById(R.id.et_class_name);
        etOrder = (EditText) findViewById(R.id.et_order);
        etIcon = (EditText) findViewById(R.id.et_icon);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // In add mode the title keeps whatever text the layout gives it.
        if (mClassBean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText("编辑分类");
            etClassName.setText(mClassBean.getClassName());
            etOrder.setText(mClassBean.getInt_order());
            etIcon.setText(mClassBean.getIcon());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveClass();
                break;
        }
    }

    private void saveClass() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Example: opened with no "mkManageClassList" extra, OP is ShopClass_add and no ID key is
        // sent.
        params.put("OP", mClassBean == null ? "ShopClass_add" : "ShopClass_edit");
        if (mClassBean != null) {
            params.put("ID", mClassBean.getID());
        }
        // The field text is sent as typed, with no trimming or empty check; an empty order box
        // sends Int_order as an empty string.
        params.put("ClassName", etClassName.getText().toString());
        params.put("Int_order", etOrder.getText().toString());
        params.put("Icon", etIcon.getText().toString());
        // Member_ID comes from SPUtils under USER_ID and falls back to an empty string when
        // nothing is stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The data message is shown for failures too, and only an errorCode of "200"
                    // closes the page, so a rejected save leaves the form open for editing. A
                    // reply that lacks data or errorCode throws JSONException, and the page stays
                    // open.
                    ToastUtils.showToast(MkEditClassActivity.this, json.getString("data"));
                    if (json.getString("errorCode").equals("200")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }
}
