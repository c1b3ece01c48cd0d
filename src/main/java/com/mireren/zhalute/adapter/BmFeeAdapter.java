/*
 * Edits a list of fee options in a grid, where each row has EditTexts for a name, an amount and a
 * count limit, plus a delete icon. Typing writes straight into the FeeOptionBean at the row's
 * position, so the caller's list carries the edited values without any callback. Amount and limit
 * are capped at 10000 as they are typed. Tapping delete removes the bean from that shared list and
 * rebuilds the rows. The first row has no delete icon, and the last row's name field takes focus
 * once for each new bean.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.FeeOptionBean;

import java.util.ArrayList;

public class BmFeeAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * The caller's list, shared by reference; every edit and delete below changes it directly.
     */
    private final ArrayList<FeeOptionBean> mList;
    /**
     * The option whose name field last took focus as the last row.
     */
    private FeeOptionBean mFocusedBean;

    /**
     * FeeOptionBeans is stored as given, so the caller reads edits from its own list.
     */
    public BmFeeAdapter(Context context, ArrayList<FeeOptionBean> FeeOptionBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = FeeOptionBeans;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // An exception while building a row is printed and swallowed, and view is then returned as
        // last assigned.
        try{
            // A new row is inflated on every call and the recycled view is ignored, so each fresh
            // EditText gets exactly one watcher of each kind. Reusing views would add another
            // watcher on each call.
            view = mInflater.inflate(R.layout.grid_item_bm_fee, null);


            EditText etName=view.findViewById(R.id.et_name);
            // Each field and the delete icon are tagged with their position, and the listeners
            // below compare that tag with the captured position before acting.
            etName.setTag(position);
            EditText etMoney=view.findViewById(R.id.et_money);
            etMoney.setTag(position);
            EditText etLimit=view.findViewById(R.id.et_limit);
            etLimit.setTag(position);


            View imgDelete=view.findViewById(R.id.img_delete);
            imgDelete.setTag(position);
            // Row 0 hides its delete icon, so deleting through the rows cannot empty a non-empty
            // list. For example, with two rows only row 1 can be deleted.
            if (position==0){
                imgDelete.setVisibility(View.GONE);
            }else{
                imgDelete.setVisibility(View.VISIBLE);
            }
            // Only an option that has just become the last row takes focus, so building rows again
            // (as when the keyboard opens) does not take it from the field being edited.
            if (position==(mList.size()-1) && mList.get(position)!=mFocusedBean){
                // Recording the bean is what stops later rebuilds from refocusing it. After the
                // last row is deleted, the row before it becomes last, differs from the recorded
                // bean, and takes focus.
                mFocusedBean=mList.get(position);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
            }
            // The fields are filled before the watchers are attached, so loading values from the
            // bean does not write them back into it.
            etName.setText(mList.get(position).getFeeName());
            etMoney.setText(mList.get(position).getFeeMoney());
            etLimit.setText(mList.get(position).getNumLimit());

            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        // Writes the field's whole current text into the bean at this position. A
                        // failure, such as the position no longer existing after a delete, is
                        // printed and ignored.
                        if (etName.getTag()!=null){
                            int tag = (int) etName.getTag();
                            if (position==tag){
                                String temp = etName.getText().toString();
                                FeeOptionBean feeOptionBean = mList.get(position);
                                feeOptionBean.setFeeName(temp);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        if (etMoney.getTag()!=null){
                            int tag = (int) etMoney.getTag();
                            if (position==tag){
                                String temp = etMoney.getText().toString();
                                // Empty text is stored as it is, so a cleared field leaves no
                                // amount behind.
                                if (temp.length()>0){
                                    String maxm="10000";
                                    // "20000" becomes "10000" in both the bean and the field. The
                                    // setText call fires this watcher again with "10000", which is
                                    // not above the cap and is stored as it is. Text such as "."
                                    // throws NumberFormatException, which is printed and leaves
                                    // the bean unchanged.
                                    if (Double.valueOf(temp)>10000){
                                        FeeOptionBean feeOptionBean = mList.get(position);
                                        feeOptionBean.setFeeMoney(maxm);
                                        etMoney.setText(maxm);
                                    }else{
                                        FeeOptionBean feeOptionBean = mList.get(position);
                                        feeOptionBean.setFeeMoney(temp);
                                    }
                                }else{
                                    mList.get(position).setFeeMoney(temp);
                                }

                            }
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            etLimit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        if (etLimit.getTag()!=null){
                            int tag =(int) etLimit.getTag();
                            if (tag==position){
                                // Only the upper bound is tested, so "-5" or "2.5" is stored
                                // exactly as typed.
                                String temp = etLimit.getText().toString();
                                if (temp.length()>0){
                                    String maxm="10000";
                                    // Same clamp as the money field: 10000 at most, empty text
                                    // stored as it is.
                                    if (Double.valueOf(temp)>10000){
                                        FeeOptionBean feeOptionBean = mList.get(position);
                                        feeOptionBean.setNumLimit(maxm);
                                        etLimit.setText(maxm);
                                    }else{
                                        FeeOptionBean feeOptionBean = mList.get(position);
                                        feeOptionBean.setNumLimit(temp);
                                    }
                                }else{
                                    mList.get(position).setNumLimit(temp);
                                }

                            }

                        }
                    }catch (NumberFormatException e){
                       e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (imgDelete.getTag()!=null){
                            int tag  = (int) imgDelete.getTag();
                            // The tag check confirms the icon still belongs to this position.
                            // Removing the bean shifts later options down one index, and
                            // notifyDataSetChanged rebuilds every row with new positions and tags.
                            if (tag==position){
                                mList.remove(mList.get(position));
                                notifyDataSetChanged();
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
