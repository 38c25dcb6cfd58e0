/*
 * Binds the payment screen's four views for ButterKnife: bind looks each one up by id in source
 * and stores it in the matching OrderPayActivity field, and unbind clears those fields.
 */
package com.braneza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordadex.differprice.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, with the quoted field name in its message;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'");
    target.orderSn = finder.castView(view, R.id.order_sn, "field 'orderSn'");
    view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'");
    target.orderAmount = finder.castView(view, R.id.order_amount, "field 'orderAmount'");
    view = finder.findRequiredView(source, R.id.my_amount, "field 'myAmount'");
    target.myAmount = finder.castView(view, R.id.my_amount, "field 'myAmount'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the target's references to the views.
    target.orderSn = null;
    target.orderAmount = null;
    target.myAmount = null;
    target.confirm = null;
  }
}
