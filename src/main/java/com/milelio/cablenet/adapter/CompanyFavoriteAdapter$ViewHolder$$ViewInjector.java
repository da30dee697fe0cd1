/*
 * Binds the five views of a CompanyFavoriteAdapter row: the check box, compImg, the text_lay area,
 * compTitle and compDes. inject casts each required lookup to its field type, so a missing id
 * fails with the field description and a view of another class throws ClassCastException. reset
 * returns all five fields to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class CompanyFavoriteAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.adapter.CompanyFavoriteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.compImg, "field 'compImg'");
    target.compImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_lay, "field 'text_lay'");
    target.text_lay = view;
    // compTitle is cast straight from the lookup without the shared view variable, which gives the
    // same result as the other fields.
    target.compTitle = (TextView) finder.findRequiredView(source, R.id.compTitle, "field 'compTitle'");
    view = finder.findRequiredView(source, R.id.compDes, "field 'compDes'");
    target.compDes = (TextView) view;
  }

  public static void reset(com.milelio.cablenet.adapter.CompanyFavoriteAdapter.ViewHolder target) {
    target.check = null;
    target.compImg = null;
    target.text_lay = null;
    target.compTitle = null;
    target.compDes = null;
  }
}
