/*
 * Feeds news search results to a ListView in the same shape as the company search list: a null
 * first entry becomes a header with the search key and hit count, and every other entry becomes a
 * news row with a title, an optional image and a shortened body. Pixel widths for the body are
 * computed once in the constructor from screen width and density. getShowText combines them with
 * the description view's Paint to cut the body before it is set. setSection must precede addData
 * or clear for the header to show new values.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.SearchNewsItem;
import com.milelio.cablenet.widget.MTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchInformationAdapter extends BaseAdapter {
    private List<SearchNewsItem> data = new ArrayList<SearchNewsItem>();
    private LayoutInflater inflater;

    Context context;
    DisplayImageOptions options;

    /**
     * Both widths are in pixels: body_width is the screen width less 12dp, and comment_width is
     * 80dp.
     */
    private float body_width;
    private float comment_width;

    int total;
    String searchKey;

    public SearchInformationAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // For a 1080px screen at density 3, body_width = 1080 − 36 = 1044 and comment_width = 240.
        body_width = CableNetApplication.getInstance().screenWidth - 12
                * CableNetApplication.getInstance().density;
        comment_width = 80
                * CableNetApplication.getInstance().density;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void addData(List<SearchNewsItem> list) {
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
     * Stores values only; the header is redrawn with them on the next addData or clear.
     */
    public void setSection(int total, String searchKey) {
        this.total = total;
        this.searchKey = searchKey;
    }

    public void clear() {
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
        SearchNewsItem item = (SearchNewsItem) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Uses the same row layout as the company adapter, with its section and information
            // areas toggled per position.
            convertView = inflater.inflate(R.layout.search_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may come from either row kind, so both branches reset section and
        // information visibility.
        if(item == null){
            holder.section.setVisibility(View.VISIBLE);
            holder.information.setVisibility(View.GONE);
            holder.search_key.setText("搜索内容:" + searchKey);
            holder.num.setText(total + "条结果");
            if(CabSettingManager.getInstance().isLight){
                holder.section.setBackgroundColor(context.getResources().getColor(R.color.bg_light_color));
            } else {
                holder.section.setBackgroundColor(context.getResources().getColor(R.color.sub_title_dark_color));
            }
        } else {
            if(CabSettingManager.getInstance().isLight){
                holder.newsTitle.setTextColor(Color.BLACK);
                holder.newsDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
            } else {
                holder.newsTitle.setTextColor(0XFF7C7C7C);
                holder.newsDes.setTextColor(0XFF666666);
            }
            holder.section.setVisibility(View.GONE);
            holder.information.setVisibility(View.VISIBLE);
            holder.newsTitle.setText(item.NEWS_TITLE);
            // Whether there is an image decides how much width getShowText leaves for the body,
            // and the text is shortened before MTextView receives it.
            if(item.NEWS_IMAGE == null){
                holder.newsDes.setMText(getShowText(item.NEWS_STRUCT, holder.newsDes.getPaint(), false));
                holder.newsImg.setVisibility(View.GONE);
            } else {
                holder.newsDes.setMText(getShowText(item.NEWS_STRUCT, holder.newsDes.getPaint(), true));
                holder.newsImg.setVisibility(View.VISIBLE);
                // img_default is shown while the image loads and if it fails, as set in options.
                ImageLoader.getInstance().displayImage(item.NEWS_IMAGE, holder.newsImg, options);
            }
        }
        return convertView;
    }

    // Cuts the text to what fits in about two lines and appends "..."
    private String getShowText(String str, Paint paint, boolean hasImg) {
        String showText = "";
        // A null body yields an empty string, so the description is blanked instead of keeping a
        // recycled row's text.
        if (str == null) {
            return showText;
        } else {
            showText = str;
        }
        int number;
        float width = 0;
        // With 87dp reserved per line when an image is shown, and 10dp otherwise, a 720px screen
        // at density 2 gives (696−174)×2 − 160 = 884px with an image. Without one it gives
        // (696−20)×2 − 160 = 1192px.
        if (hasImg) {
            width = (body_width - 87
                    * CableNetApplication.getInstance().density)
                    * 2
                    - comment_width;
        } else {
            width = (body_width - 10
                    * CableNetApplication.getInstance().density)
                    * 2
                    - comment_width;
        }
        // breakText measures characters from the start with this Paint and returns how many fit
        // within width pixels.
        number = paint.breakText(showText.toCharArray(), 0,
                showText.toCharArray().length, width, null);
        // Example: if width allows 40 of 100 characters, the result is the first 40 followed by
        // "..."; a body that fits is returned unchanged.
        if (number < showText.toCharArray().length)
            showText = showText.substring(0, number) + "...";
        return showText;
    }

    /**
     * Holds the row's views, found once on first inflate, so recycled rows skip the lookups.
     */
    class ViewHolder {
        @InjectView(R.id.section)
        View section;
        @InjectView(R.id.search_key)
        TextView search_key;
        @InjectView(R.id.information)
        View information;
        @InjectView(R.id.newsImg)
        ImageView newsImg;
        @InjectView(R.id.newsTitle)
        TextView newsTitle;
        @InjectView(R.id.newsDes)
        MTextView newsDes;
        @InjectView(R.id.num)
        TextView num;

        public ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
