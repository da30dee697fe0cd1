/*
 * Binds the six views of a favorites row to the fields of InfoFavoriteAdapter.ViewHolder, and
 * unbinds them again. inject looks up each id in source, fails with the field name when the view
 * is absent, and casts the view to the field's type. reset sets every field back to null so the
 * holder no longer refers to the row's views.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.MTextView;

public class InfoFavoriteAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InfoFavoriteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.newsImg, "field 'newsImg'");
    target.newsImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_lay, "field 'text_lay'");
    target.text_lay = view;
    view = finder.findRequiredView(source, R.id.newsComment, "field 'newsComment'");
    target.newsComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.newsDes, "field 'newsDes'");
    target.newsDes = (MTextView) view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = (CheckBox) view;
  }

  public static void reset(InfoFavoriteAdapter.ViewHolder target) {
    target.newsTitle = null;
    target.newsImg = null;
    target.text_lay = null;
    target.newsComment = null;
    target.newsDes = null;
    target.check = null;
  }
}
