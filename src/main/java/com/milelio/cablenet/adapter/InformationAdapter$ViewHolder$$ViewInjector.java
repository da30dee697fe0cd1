/*
 * Binds the four views of a news row to InformationAdapter.ViewHolder. inject finds each id in
 * source, fails with the field name when the view is missing, and casts the view to the field's
 * type. reset nulls every field so the holder no longer refers to the row's views.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.MTextView;

public class InformationAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InformationAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newsComment, "field 'newsComment'");
    target.newsComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.newsImg, "field 'newsImg'");
    target.newsImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.newsDes, "field 'newsDes'");
    target.newsDes = (MTextView) view;
  }

  public static void reset(InformationAdapter.ViewHolder target) {
    target.newsComment = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.newsDes = null;
  }
}
