/*
 * Shows the channel tabs from a list of channels and keeps one of them highlighted. Tapping a tab
 * sets that entry's flag and clears every other flag in the shared list. It then passes the tapped
 * channel's ID and second-level channel list to the TalentFragment and redraws all rows. The tab
 * whose entry is flagged is drawn with red text on white, and its indicator view is made visible.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireren.zhalute.R;
import com.mireren.zhalute.fragment.TalentFragment;
import com.mireren.zhalute.moudel.TestBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class TalentTabRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TestBean.DataBean> data;
    private Context context;
    private final TalentFragment mFragment;

    public TalentTabRvAdapter(List<TestBean.DataBean> data, Context context, TalentFragment talentFragment) {
        this.data = data;
        this.context = context;
        mFragment = talentFragment;

    }

    private List<TextView> textViews = new ArrayList<>();
    private List<View> Views = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_talent_tab, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are not reused for other positions, because the highlight styling below is
        // applied only to a flagged row and is never reset for an unflagged one.
        holder.setIsRecyclable(false);
        viewHolder.view.setTag("" + position);
        viewHolder.tvName.setTag(position + "");

        // The country code picks the language: "CN" gives "zh" and any other country gives "en".
        String country = context.getResources().getConfiguration().locale.getCountry();
        String _Lange = country.equals("CN") ? "zh" : "en";

        String channel_name = data.get(position).getChannel_Name();
        // In Chinese, names are cut to their first four characters; for example, a six-character
        // name shows only its first four. English names are shown in full.
        if (_Lange.equals("zh")) {
            if (channel_name.length() > 4) {
                channel_name = channel_name.substring(0, 4);
            }
        }

        // One entry per row: a row bound again replaces its old views instead of adding more.
        if (position < textViews.size()) {
            textViews.set(position, viewHolder.tvName);
            Views.set(position, viewHolder.view);
        } else {
            textViews.add(viewHolder.tvName);
            Views.add(viewHolder.view);
        }

        viewHolder.tvName.setText(channel_name);
        //当前选中条目颜色改为红色
        boolean flag = data.get(position).isFlag();
        if (flag) {
            // The tag was set to this position earlier in the same bind, so a flagged row always
            // gets the highlight.
            if (viewHolder.view.getTag().toString().equals(position + "")) {
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.tvName.setBackgroundColor(Color.parseColor("#ffffff"));

                viewHolder.tvName.setTextColor(Color.parseColor("#FF0000"));
            }
        }


        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this loop exactly one entry, the tapped one, has its flag set.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setFlag(true);
                    } else {
                        data.get(i).setFlag(false);
                    }
                }
                String channel_id = data.get(position).getID();
                List<TestBean.DataBean.ChannelTwoBean> chanelTwoList = data.get(position).getChannelTwo();
                mFragment.setChannelTwo(channel_id, chanelTwoList);
                // Rebinds every row so that the new flag is drawn.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private View view;
        private AutoLinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            // AutoUtils scales the item's sizes to the screen before the child views are looked
            // up.
            AutoUtils.auto(itemView);
            ll = (AutoLinearLayout) itemView.findViewById(R.id.ll);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.view);

        }
    }
}
