/*
 * Binds ChannelManagerActivity's views for ButterKnife: inject looks up the grid, scroll view and
 * restore list by id and casts each into the activity's fields, and reset clears those fields
 * again.
 */
package com.milelio.cablenet.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.milelio.cablenet.R;
import com.milelio.cablenet.widget.dragbox.DynamicGridView;

public class ChannelManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChannelManagerActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = (DynamicGridView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.more_body, "field 'more_body'");
    target.more_body = (LinearLayout) view;
  }

  public static void reset(ChannelManagerActivity target) {
    target.body = null;
    target.scroll = null;
    target.more_body = null;
  }
}
