/*
 * Binds each view field of a RegistActivity to the view with the matching id found in source, and
 * forwards click and focus-change events from some of those views to the activity's onClick and
 * onFocusChange. inject must run after the layout exists, because each lookup searches source for
 * the id. reset clears the same seventeen fields that inject sets.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.belrozo.sdk.widget.IphoneButton;

public class RegistActivity$$ViewInjector
{
  /**
   * One local view is reused for every lookup. The description string passed with each id names
   * the field and any bound method, and findRequiredView reports it when that id is absent from
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final RegistActivity target, Object source) { View view;
    view = finder.findRequiredView(source, R.id.name_lay, "field 'name_lay'");
    target.name_lay = view;
    // The listener captures target as a final reference, so a click passes the clicked view to
    // RegistActivity.onClick. That method then picks its action from the view's id, which is why
    // one shared method can serve three buttons.
    view = finder.findRequiredView(source, R.id.btn_protocal, "field 'btn_protocal' and method 'onClick'");
    target.btn_protocal = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p1)
      {
        target.onClick(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.correct1, "field 'correct1'");
    target.correct1 = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'btn_reg' and method 'onClick'");
    target.btn_reg = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p1)
      {
        target.onClick(p1);
      }
    });
    // The focus listener passes both the view and the new focus state.
    // RegistActivity.onFocusChange acts only when the state is false, that is, when a field loses
    // focus.
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd' and method 'onFocusChange'");
    target.edit_pwd = ((EditText)view);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View p1, boolean p2)
      {
        target.onFocusChange(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.error2, "field 'error2'");
    target.error2 = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = ((EditText)view);
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone' and method 'onFocusChange'");
    target.edit_phone = ((EditText)view);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View p1, boolean p2)
      {
        target.onFocusChange(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.error1, "field 'error1'");
    target.error1 = ((ImageView)view);
    // The layout id check is bound to a field with a different name, agree_box.
    view = finder.findRequiredView(source, R.id.check, "field 'agree_box'");
    target.agree_box = ((CheckBox)view);
    view = finder.findRequiredView(source, R.id.correct3, "field 'correct3'");
    target.correct3 = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.btn_yzm, "field 'btn_yzm' and method 'onClick'");
    // The cast needs the layout's btn_yzm view to be an IphoneButton; any other view type makes
    // the cast throw a ClassCastException.
    target.btn_yzm = ((IphoneButton)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p1)
      {
        target.onClick(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.error3, "field 'error3'");
    target.error3 = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name' and method 'onFocusChange'");
    target.edit_name = ((EditText)view);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View p1, boolean p2)
      {
        target.onFocusChange(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_lay, "field 'pwd_lay'");
    target.pwd_lay = view;
    view = finder.findRequiredView(source, R.id.correct2, "field 'correct2'");
    target.correct2 = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.phone_lay, "field 'phone_lay'");
    target.phone_lay = view;
  }

  /**
   * Nulls each bound field so the activity stops holding the views. The listeners attached in
   * inject stay on the views themselves.
   */
  public static void reset(RegistActivity target) {
    target.name_lay = null;
    target.btn_protocal = null;
    target.correct1 = null;
    target.btn_reg = null;
    target.edit_pwd = null;
    target.error2 = null;
    target.edit_yzm = null;
    target.edit_phone = null;
    target.error1 = null;
    target.agree_box = null;
    target.correct3 = null;
    target.btn_yzm = null;
    target.error3 = null;
    target.edit_name = null;
    target.pwd_lay = null;
    target.correct2 = null;
    target.phone_lay = null;
  }
}
