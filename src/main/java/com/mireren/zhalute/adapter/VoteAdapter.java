/*
 * Fills a grid with either voting checkboxes or vote results, depending on what kind of object
 * each list entry is. A VoteItemBean.Data entry gets the checkbox layout. Ticking a box stores the
 * choice on that entry, counts the selected entries across the whole list, and shows a toast once
 * the count passes the limit in ContentActivity.mVoteType. Any other entry is cast to
 * VoteResultBean.Data and shown with its vote count, percentage and a progress bar.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.activity.ContentActivity;
import com.mireren.zhalute.moudel.VoteItemBean;
import com.mireren.zhalute.moudel.VoteResultBean;
import com.mireren.zhalute.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 投票适配器
 */
public class VoteAdapter extends BaseAdapter {

    private final ArrayList<Object> mList;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public VoteAdapter(Context context, ArrayList<Object> voteList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = voteList;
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

    /**
     * True when the last row built used the voting layout. A result row then inflates its own
     * layout instead of reusing that view; so does any row handed a view of the other layout.
     */
    private boolean flagPreview;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mList.get(position) instanceof VoteItemBean.Data) {
            // A recycled view is reused only if it has the checkbox, which means it came from the
            // voting layout.
            if (convertView == null || convertView.findViewById(R.id.cbx_vote_item) == null) {
                convertView = mInflater.inflate(R.layout.grid_item_vote_0, null);
            }

            flagPreview = true;
            CheckBox cbx = (CheckBox) convertView.findViewById(R.id.cbx_vote_item);
            final VoteItemBean.Data itemBean = (VoteItemBean.Data) mList.get(position);
            cbx.setText(itemBean.getVoteName());
            // The box shows this item's choice; the listener of the item the view showed before
            // is taken off first, so setting the box changes no item.
            cbx.setOnCheckedChangeListener(null);
            cbx.setChecked(itemBean.isSelect());
            cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int mVoteType = ContentActivity.mVoteType;//票数限制
                    itemBean.setSelect(isChecked);
                    int num = 0;
                    // Every entry is cast to VoteItemBean.Data here, so this count works only
                    // while the list holds voting items alone.
                    for (int i = 0; i < mList.size(); i++) {
                        VoteItemBean.Data tempBean = (VoteItemBean.Data) mList.get(i);
                        if (tempBean.isSelect()) {
                            num++;// 累加被按下的次数
                        }
                    }

                    // The tick is kept even when it goes over the limit; the toast only warns. For
                    // example, with a limit of 2, ticking a third box gives num 3, which is
                    // greater than 2, so the toast names 2 and all three boxes stay ticked.
                    if (num > mVoteType) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.choose_hint) + mVoteType + mContext.getString(R.string.choose_hint_1));
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            if (convertView == null || flagPreview || convertView.findViewById(R.id.rb_vote_item) == null) {
                convertView = mInflater.inflate(R.layout.grid_item_vote_1, null);
            }
            flagPreview = false;

            VoteResultBean.Data resultBean = (VoteResultBean.Data) mList.get(position);
            RadioButton rbVoteItem = (RadioButton) convertView.findViewById(R.id.rb_vote_item);
            TextView tvVoteNum = (TextView) convertView.findViewById(R.id.tv_vote_num);
            ProgressBar pbVoteNum = (ProgressBar) convertView.findViewById(R.id.pb_vote_num);

            rbVoteItem.setText(resultBean.getVoteName());


            // The percent value is a fraction multiplied by 100 and truncated. For example, 0.456
            // becomes 45.6, then 45, so the text reads the count, the votes label and "45%", and
            // the bar is set to 45.
            Double percent = Double.valueOf(resultBean.getPercent());
            int intPercent = (int) (percent * 100);
            tvVoteNum.setText(resultBean.getInt_count() + mContext.getString(R.string.piao_number) + intPercent + "%");
            pbVoteNum.setProgress(intPercent);
        }
        return convertView;


    }


}
