/*
 * Supplies ListView rows from a list of AboutUsBean entries. Each row shows an icon loaded through
 * Glide and a channel name. The name depends on the device locale's country: "CN" picks
 * getChannel_Name and any other country picks getChannel_Name_English. The list is kept by
 * reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.mireren.zhalute.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.zhalute.R;
import com.mireren.zhalute.moudel.AboutUsBean;

import java.util.ArrayList;

public class AboutUsAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final int mLayout;
    private final ArrayList<AboutUsBean> mList;
    private final Context mContext;

    /**
     * The layout must contain img_icon and tv_about_us, because getView looks up both views in
     * every row.
     */
    public AboutUsAdapter(Context context, ArrayList<AboutUsBean> mListAboutUs, int layout) {
        mContext = context;
        mList=mListAboutUs;
        mInflater=LayoutInflater.from(context);
        mLayout = layout;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return  i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view is inflated; a recycled row is reused, and its image and text are
        // overwritten for position i.
        if (view==null){
            view = mInflater.inflate(mLayout, null);
        }
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvAboutUs = view.findViewById(R.id.tv_about_us);
        Glide.with(mContext).load(mList.get(i).getChannel_icon()).into(imgIcon);

        Configuration cf = mContext.getResources().getConfiguration();
        String lang = cf.locale.getCountry();
        if (lang.equals("CN")){
            tvAboutUs.setText(mList.get(i).getChannel_Name());
        }else{
            tvAboutUs.setText(mList.get(i).getChannel_Name_English());
        }

        return view;
    }
}
