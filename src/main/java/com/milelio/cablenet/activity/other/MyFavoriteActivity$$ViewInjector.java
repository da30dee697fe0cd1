/*
 * Binds MyFavoriteActivity's tab indicator, right-hand button and pager to their layout views and
 * routes the button's clicks to the activity's onClick.
 */
package com.milelio.cablenet.activity.other;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;
import com.belrozo.viewpagerindicator.TabPageIndicator;

/**
 * 通知 这是一个机器缓存文件，不要编辑！
 */
public class MyFavoriteActivity$$ViewInjector {
  /**
   * The pager field is filled from the fav_pager id, and every lookup is required, so a layout
   * missing any of the three views fails here.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.MyFavoriteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fav_indicator, "field 'fav_indicator'");
    target.fav_indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (IphoneButton) view;
    // Each click on the button is handed on to target.onClick with the clicked view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fav_pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  /**
   * Clears the three view references set by inject.
   */
  public static void reset(com.milelio.cablenet.activity.other.MyFavoriteActivity target) {
    target.fav_indicator = null;
    target.btn_right = null;
    target.pager = null;
  }
}
