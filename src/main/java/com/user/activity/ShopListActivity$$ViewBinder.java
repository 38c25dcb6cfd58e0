/*
 * Binds ShopListActivity's @Bind fields to the back button, title and list views in its layout.
 * The back view also gets a debounced click listener that calls back(). ButterKnife.bind(this)
 * calls bind, and unbind clears the same three fields.
 */
package com.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordadex.differprice.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method it serves, for that error message.
    view = finder.findRequiredView(source, R.id.user_top_view_back, "field 'userTopViewBack' and method 'back'");
    target.userTopViewBack = finder.castView(view, R.id.user_top_view_back, "field 'userTopViewBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so back() is not run twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.user_top_view_title, "field 'userTopViewTitle'");
    target.userTopViewTitle = finder.castView(view, R.id.user_top_view_title, "field 'userTopViewTitle'");
    view = finder.findRequiredView(source, R.id.shop_listView, "field 'shopListView'");
    target.shopListView = finder.castView(view, R.id.shop_listView, "field 'shopListView'");
  }

  @Override public void unbind(T target) {
    // Drops the view references so the activity no longer holds them after unbinding.
    target.userTopViewBack = null;
    target.userTopViewTitle = null;
    target.shopListView = null;
  }
}
