/*
 * Binds the five views of ShareContentEditActivity by id, and sets a click listener on the
 * right-hand title button that forwards to the activity's onClick. Each lookup is required, so a
 * layout missing any of these ids fails at injection with the quoted field name. reset nulls all
 * five fields but does not remove the listener.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

public class ShareContentEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareContentEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = (IphoneButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The clicked view is passed on unchanged, so onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareContent, "field 'shareContent'");
    target.shareContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_size, "field 'content_size'");
    target.content_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.shareImg, "field 'shareImg'");
    target.shareImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.custom_content, "field 'custom_content'");
    target.custom_content = (EditText) view;
  }

  public static void reset(ShareContentEditActivity target) {
    target.btn_right = null;
    target.shareContent = null;
    target.content_size = null;
    target.shareImg = null;
    target.custom_content = null;
  }
}
