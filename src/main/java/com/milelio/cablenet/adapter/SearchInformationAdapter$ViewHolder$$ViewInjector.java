/*
 * Looks up each view of a news search row by id in source and stores it in the holder, casting
 * text and image views to their types and newsDes to MTextView so the adapter can call setMText.
 * reset sets all seven fields back to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.MTextView;

public class SearchInformationAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.adapter.SearchInformationAdapter.ViewHolder target, Object source) {
    View view;
    // information and section stay plain View since the adapter only shows, hides or recolours
    // them.
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = view;
    view = finder.findRequiredView(source, R.id.newsImg, "field 'newsImg'");
    target.newsImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.newsDes, "field 'newsDes'");
    // The view with this id must be an MTextView in the layout, or the cast fails during inject.
    target.newsDes = (MTextView) view;
    view = finder.findRequiredView(source, R.id.search_key, "field 'search_key'");
    target.search_key = (TextView) view;
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = view;
  }

  public static void reset(com.milelio.cablenet.adapter.SearchInformationAdapter.ViewHolder target) {
    target.information = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.num = null;
    target.newsDes = null;
    target.search_key = null;
    target.section = null;
  }
}
