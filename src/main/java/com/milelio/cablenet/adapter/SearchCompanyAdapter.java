/*
 * Feeds company search results to a ListView, with one header row on top showing the search key
 * and the total hit count. getView binds a null entry as the header and any other entry as a
 * company, toggling two areas of one shared row layout. Only addData and clear refresh the list,
 * so callers set the header values with setSection first. Colours follow the light or dark
 * setting, read again on every bind.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.SearchCompanyItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter {
    /**
     * Once data has been added, position 0 holds null and companies sit at positions 1 and up;
     * getCount includes that header.
     */
    private List<SearchCompanyItem> data = new ArrayList<SearchCompanyItem>();
    private LayoutInflater inflater;

    Context context;
    DisplayImageOptions options;
    int total;
    String searchKey;

    public SearchCompanyAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Loading, missing and failed images all show img_default, and results are cached in
        // memory and on disk so repeated logos can come from cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void addData(List<SearchCompanyItem> list) {
        if (data.size() == 0) {
            // a null entry at the top stands for the section header
            data.add(null);
        }
        // An empty list still leaves the header, so a search with no hits shows a single header
        // row.
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores values only; a header already on screen keeps the old key and count until addData or
     * clear refreshes the list.
     */
    public void setSection(int total, String searchKey) {
        this.total = total;
        this.searchKey = searchKey;
    }

    public void clear() {
        // Removes the header too, so the next addData inserts a fresh null at position 0.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCompanyItem item = (SearchCompanyItem) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set section and company visibility every time, because a recycled row may
        // last have shown the other kind.
        if(item == null){
            holder.section.setVisibility(View.VISIBLE);
            holder.company.setVisibility(View.GONE);
            holder.search_key.setText("搜索内容:" + searchKey);
            holder.num.setText(total + "条结果");
            if(CabSettingManager.getInstance().isLight){
                holder.section.setBackgroundColor(context.getResources().getColor(R.color.bg_light_color));
            } else {
                holder.section.setBackgroundColor(context.getResources().getColor(R.color.sub_title_dark_color));
            }
        } else {
            if(CabSettingManager.getInstance().isLight){
                holder.compTitle.setTextColor(Color.BLACK);
                holder.compDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
            } else {
                holder.compTitle.setTextColor(0XFF7C7C7C);
                holder.compDes.setTextColor(0XFF666666);
            }
            holder.section.setVisibility(View.GONE);
            holder.company.setVisibility(View.VISIBLE);
            holder.compTitle.setText(item.HUU_NAME);
            holder.compDes.setText(item.HUU_INTRO);
            // Without a logo URL the image view is hidden; otherwise it is made visible again,
            // since a recycled row may have hidden it.
            if(item.HUU_LOGO == null){
                holder.compImg.setVisibility(View.GONE);
            } else {
                holder.compImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.HUU_LOGO, holder.compImg, options);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.section)
        View section;
        @InjectView(R.id.search_key)
        TextView search_key;
        @InjectView(R.id.compTitle)
        TextView compTitle;
        @InjectView(R.id.compImg)
        ImageView compImg;
        @InjectView(R.id.compDes)
        TextView compDes;
        @InjectView(R.id.num)
        TextView num;
        @InjectView(R.id.company)
        View company;

        public ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
