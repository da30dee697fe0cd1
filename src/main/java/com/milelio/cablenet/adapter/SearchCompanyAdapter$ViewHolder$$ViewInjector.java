/*
 * Looks up each view of a company search row by id in source and stores it in the matching holder
 * field, casting the text and image views to their widget types. reset sets the same seven fields
 * back to null so the holder stops referencing the views. Every lookup is required, so a layout
 * missing any of these ids fails during inject rather than leaving a field null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class SearchCompanyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.adapter.SearchCompanyAdapter.ViewHolder target, Object source) {
    View view;
    // section and company stay plain View because the adapter only shows, hides or recolours them.
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = view;
    view = finder.findRequiredView(source, R.id.search_key, "field 'search_key'");
    target.search_key = (TextView) view;
    view = finder.findRequiredView(source, R.id.compTitle, "field 'compTitle'");
    target.compTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.compImg, "field 'compImg'");
    target.compImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.compDes, "field 'compDes'");
    target.compDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = view;
  }

  public static void reset(com.milelio.cablenet.adapter.SearchCompanyAdapter.ViewHolder target) {
    target.section = null;
    target.search_key = null;
    target.compTitle = null;
    target.compImg = null;
    target.compDes = null;
    target.num = null;
    target.company = null;
  }
}
