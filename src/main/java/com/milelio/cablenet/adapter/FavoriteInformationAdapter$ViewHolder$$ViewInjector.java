/*
 * Binds the three views of a favorite-news row holder: inject looks each id up in the source
 * through the finder and casts it to the field's widget type, and reset sets the same three fields
 * back to null.
 */
package com.milelio.cablenet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.MTextView;

public class FavoriteInformationAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, FavoriteInformationAdapter.ViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.newsImg, "field 'newsImg'");
    target.newsImg = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.newsDes, "field 'newsDes'");
    target.newsDes = ((MTextView)view);
  }

  /**
   * Clears every reference that inject assigned.
   */
  public static void reset(FavoriteInformationAdapter.ViewHolder target)
  {
    target.newsTitle = null;
    target.newsImg = null;
    target.newsDes = null;
  }
}
