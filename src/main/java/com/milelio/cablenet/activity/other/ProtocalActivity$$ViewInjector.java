/*
 * Binds ProtocalActivity's body WebView to the view with id body, and clears it again.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

/**
 * 通知 这是一个机器缓存文件，不要编辑！
 */
public class ProtocalActivity$$ViewInjector {
  /**
   * A required lookup, so a layout without a body view fails here.
   */
  public static void inject(ButterKnife.Finder finder, final com.milelio.cablenet.activity.other.ProtocalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = (WebView) view;
  }

  public static void reset(com.milelio.cablenet.activity.other.ProtocalActivity target) {
    target.body = null;
  }
}
