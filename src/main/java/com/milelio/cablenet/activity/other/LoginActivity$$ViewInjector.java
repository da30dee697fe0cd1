/*
 * Binds the login screen's views from the inflated layout into a LoginActivity's fields. It also
 * routes clicks on the register, login and forget-password buttons to the activity's single
 * onClick(View), which dispatches on the view id. Each lookup uses findRequiredView, so a missing
 * id fails at once with the quoted field description in ButterKnife's error. reset nulls the nine
 * fields that inject set.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The register button is both stored and given a listener, because the activity needs the
    // field and the click.
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'btn_reg' and method 'onClick'");
    target.btn_reg = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.icon2 = (ImageView) finder.findRequiredView(source, R.id.icon2, "field 'icon2'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.icon1 = (ImageView) finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
    // The layout id is btn_forget_pwd but the field is btn_forget; onClick matches on the id, not
    // the field name.
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'btn_forget' and method 'onClick'");
    target.btn_forget = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.edit_name = (EditText) finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.iconImg, "field 'iconImg'");
    target.iconImg = (ImageView) view;
  }

  /**
   * Clears every reference inject assigned, so the activity stops pointing at views from the old
   * layout.
   */
  public static void reset(LoginActivity target) {
    target.btn_reg = null;
    target.icon2 = null;
    target.edit_pwd = null;
    target.body = null;
    target.btn_login = null;
    target.icon1 = null;
    target.btn_forget = null;
    target.edit_name = null;
    target.iconImg = null;
  }
}
