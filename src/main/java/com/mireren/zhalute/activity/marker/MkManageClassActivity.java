/*
 * Shows a member's shop classes in a list that can be pulled to refresh, and lets the user add,
 * edit or delete classes, one at a time or through checkbox selection. Each onResume and each
 * pull-to-refresh calls initData, which posts a "Get_Member_Shop_Class" request. An errorCode of
 * "200" fills mkManageClassList and installs a new adapter, and a "404" on the first page empties
 * the list. The selection lives in the shared string ids, where each ID is followed by "|"; both
 * the row checkboxes and the select-all box write it, and every row bind reads it. Deletes go
 * through DeleteDialog, which on confirm posts a "ShopClass_del" request and shows the server's
 * "data" text as a toast.
 */
package com.mireren.zhalute.activity.marker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.zhalute.Constants;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.MkManageClassBean;
import com.mireren.zhalute.utils.SPUtils;
import com.mireren.zhalute.utils.StatusBarCompat;
import com.mireren.zhalute.utils.ToastUtils;
import com.mireren.zhalute.utils.netutil.NetConnectionBack;
import com.mireren.zhalute.utils.netutil.NetModelImpl;
import com.mireren.zhalute.widget.CircleImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MkManageClassActivity extends Activity implements View.OnClickListener {

    private ImageView ivBackMyfans;
    private TextView tvMyListTitle, tvAdd, tvAddNew, tvNomodata,tvMkDelete;
    private String versionName = "";
    private MkManageClassBean mkManageClassBean;
    private ImageView ivListEmpty;
    private RecyclerView rvMkManageClass;
    /**
     * Sent as the paging parameters of the list request. A CurrentIndex of 1 marks the first page:
     * a 200 then replaces the list, and a 404 shows the empty image.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private RvMkManageClassListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The adapter reads rows by position from this list, both when binding and inside its click
     * handlers.
     */
    private List<MkManageClassBean.DataBean> mkManageClassList = new ArrayList<>();
    /**
     * Holds the last state of the select-all box, written in that box's listener.
     */
    private boolean isChecked;
    private CheckBox cbAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_mk_manageclass);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so a class added or edited in MkEditClassActivity
        // shows up when the user returns.
        initData();
    }

    private void initData() {
        PackageManager manager = this.getPackageManager();
        // The version falls back to "1.0" if the package lookup fails; it is sent as the version
        // parameter.
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_Shop_Class");
        // The member ID comes from the saved USER_ID preference and is an empty string when that
        // preference is absent.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("CurrentIndex", CurrentIndex + "");
        params.put("PageSize", PageSize + "");
        params.put("PlantType", "0");
        params.put("version", versionName);

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both the success and the error callback stop the refresh spinner, so a
                // pull-to-refresh ends whatever the reply is.
                swipeRefreshWidget.setRefreshing(false);
                try {
                    Log.e("mkManageClassActivity", response + " " + params);

                    if (null != response) {
                        JSONObject json = new JSONObject(response);
                        // getString throws if errorCode is missing; the catch below swallows it
                        // and leaves the list as it was.
                        if (json.getString("errorCode").equals("200")) {
                            tvNomodata.setVisibility(View.GONE);
                            ivListEmpty.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            mkManageClassBean = gson.fromJson(response, MkManageClassBean.class);
                            // A 200 with an empty data array still hides the empty views but
                            // leaves the list and adapter unchanged.
                            if (mkManageClassBean.getData().size() > 0) {
                                if (CurrentIndex == 1) {
                                    mkManageClassList.clear();
                                }
                                mkManageClassList.addAll(mkManageClassBean.getData());
                                // Each load sets a fresh adapter and layout manager instead of
                                // notifying the old adapter. Because the adapter reads the shared
                                // list, it shows every row loaded so far.
                                adapter = new RvMkManageClassListAdapter();
                                rvMkManageClass.setAdapter(adapter);
                                rvMkManageClass.setLayoutManager(new LinearLayoutManager(MkManageClassActivity.this));
                            }
                        } else if (json.getString("errorCode").equals("404")) {
                            if (CurrentIndex == 1) {
                                // No old rows stay behind the empty image.
                                mkManageClassList.clear();
                                if (adapter != null) adapter.notifyDataSetChanged();
                                ivListEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // On later pages a 404 only shows a "no more data" toast and keeps
                                // the rows already loaded.
                                ToastUtils.showToast(MkManageClassActivity.this, "无更多数据");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                swipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", "" + error);
            }
        }, MkManageClassActivity.this);
    }
    /**
     * id is either one class ID or the whole "|"-joined ids string, and position is handed on to
     * deleteShopClass. The dialog reuses the dialog_update layout and uses only its confirm and
     * cancel views.
     */
    public void DeleteDialog(final String id,final int position) {
        final Dialog dialog = new Dialog(MkManageClassActivity.this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so a failure inside
                // deleteShopClass cannot leave it open.
                dialog.dismiss();
                try {
                    deleteShopClass(id,position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }



    private void deleteShopClass(final String id,int position) {
        PackageManager manager = this.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "ShopClass_del");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        // The IDs are sent as given, so deleting a selection of 3 and 7 sends "3|7|" with its
        // trailing separator.
        params.put("ids", id+"");
        params.put("PlantType", "0");
        params.put("version", versionName);

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("mkManageClassActivity==", response + " " + params);
                    if (null != response) {
                        JSONObject json = new JSONObject(response);
                        // The toast shows the server's "data" field. If that field is missing, the
                        // exception is caught and no toast appears.
                        Toast.makeText(MkManageClassActivity.this, json.getString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, MkManageClassActivity.this);
    }
    private void initListener() {
        tvAddNew.setOnClickListener(this);
        ivBackMyfans.setOnClickListener(this);
        tvMkDelete.setOnClickListener(this);
        //刷新
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to the first page, so a 200 reply replaces the list instead of
                // appending to it.
                CurrentIndex = 1;
                initData();
            }
        });
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // notifyDataSetChanged rebinds every row, so each row's box is set from ids.
                // Checking selects every loaded row, those off screen too; unchecking clears ids
                // first, so a cleared selection starts empty.
                isChecked = b;
                if(!b){
                ids="";
                }else{
                    ids="";
                    for (MkManageClassBean.DataBean bean : mkManageClassList) {
                        // Builds the string in list order; rows with IDs 3 and 7 give "3|7|".
                        ids=ids+bean.getID()+"|";
                    }
                }
                Log.e("onChecked",""+ids );
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Reports the list as scrolled to its end when the visible extent plus the scroll offset reach
     * the full scroll range. For example, an extent of 800 plus an offset of 1200 against a range
     * of 2000 gives true. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
            case R.id.tv_addNew:
                startActivity(new Intent(this, MkEditClassActivity.class));
                break;
            case R.id.tv_mkDelete:
                    // Deleting needs at least one selected ID. The whole ids string goes to the
                    // dialog, with position 0.
                    if(!ids.equals("")){
                        DeleteDialog(ids,0);

                    }else{
                        ToastUtils.showToast(this, "请选择要删除的分类");
                    }
                break;
        }
    }

    private void initView() {
        ivBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        tvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAddNew = (TextView) findViewById(R.id.tv_addNew);
        ivListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rvMkManageClass = (RecyclerView) findViewById(R.id.rv_mkManageClass);
        tvNomodata = (TextView) findViewById(R.id.tv_nomodata);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        tvMkDelete = (TextView) findViewById(R.id.tv_mkDelete);
    }
    /**
     * Holds the selected class IDs, each followed by "|", for example "3|7|"; an empty string
     * means nothing is selected.
     */
    private String ids = "";
    class RvMkManageClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false takes the row's layout params from the
            // RecyclerView without attaching the row twice.
            View inflate = LayoutInflater.from(MkManageClassActivity.this).inflate(R.layout.recycler_item_mk_manageclass, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(mkManageClassList.get(position).getClassName());
            viewHolder.tvSort.setText("排序："+mkManageClassList.get(position).getInt_order());
            Glide.with(MkManageClassActivity.this).load(mkManageClassList.get(position).getIcon()).into(viewHolder.ivPic);
            viewHolder.item_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit opens MkEditClassActivity with the row's bean as the
                    // "mkManageClassList" extra, while the add button opens the same activity with
                    // no extra.
                    startActivity(new Intent(MkManageClassActivity.this, MkEditClassActivity.class).putExtra("mkManageClassList", mkManageClassList.get(position)));
                }
            });
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting from a row sends only that row's ID, whatever the checkbox
                    // selection is.
                    DeleteDialog(mkManageClassList.get(position).getID()+"",position);
                }
            });
            // The listener of the row this holder showed before is taken off first, so setting the
            // box from ids does not change ids.
            viewHolder.iv_check_sort.setOnCheckedChangeListener(null);
            // With "|" put in front, every ID can be matched as "|ID|". For example, ID 2 is not
            // found in "12|", because "|2|" is not part of "|12|".
            if(("|"+ids).contains("|"+mkManageClassList.get(position).getID()+"|")){
                viewHolder.iv_check_sort.setChecked(true);
            }else{
                viewHolder.iv_check_sort.setChecked(false);
            }
            // This listener keeps ids in step with the row's box. It is attached after the box is
            // set from ids, so the current row's listener does not run for that set.
            viewHolder.iv_check_sort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking a box appends "ID|". The empty-string branch and the append give
                    // the same result.
                    if(b){
                       if(ids.equals("")){
                           ids =mkManageClassList.get(position).getID()+"|";
                       }else{
                           ids=ids+mkManageClassList.get(position).getID()+"|";
                       }
                    }else{
                        // Removing the "|ID|" piece drops this one entry from the list; the "|"
                        // in front keeps "2|" from matching the tail of "12|". When the last entry
                        // goes, the select-all box is unchecked to match.
                        ids = ("|"+ids).replace("|"+mkManageClassList.get(position).getID()+"|","|").substring(1);
                        if(ids.equals("")) {
                            ids = "";
                            cbAll.setChecked(false);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes whenever mkManageClassList does.
            return mkManageClassList.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated; the binds then reuse them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private View item_parent;
            private CircleImageView ivPic;
            private TextView tvTitle, tvEdit, tvDelete,tvSort;
            private CheckBox iv_check_sort;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                item_parent = itemView.findViewById(R.id.item_parent);
                ivPic = (CircleImageView) itemView.findViewById(R.id.iv_pic);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
                tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
                tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
                iv_check_sort = (CheckBox) itemView.findViewById(R.id.iv_check_sort);
            }
        }
    }

}
