/*
 * Binds the comment screen's views to PublishCommentActivity's fields and clears them again.
 * inject looks up the edit box, publish button, panel and content views in source and stores each
 * on the target. It routes clicks on the last three to the target's onClick. reset nulls all four
 * fields so the activity stops holding the views.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;

public class PublishCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishCommentActivity target, Object source) {
    View view;
    // The quoted description is the text ButterKnife uses in its error when no view with this id
    // exists in source.
    view = finder.findRequiredView(source, R.id.publish_edit, "field 'publish_edit'");
    target.publish_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btn_publish' and method 'onClick'");
    target.btn_publish = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.panel, "field 'panel' and method 'onClick'");
    // panel and content are stored as plain View, so unlike the edit box and button they need no
    // cast.
    target.panel = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PublishCommentActivity target) {
    target.publish_edit = null;
    target.btn_publish = null;
    target.panel = null;
    target.content = null;
  }
}
