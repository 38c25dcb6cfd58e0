/*
 * Copies eleven views out of the inflated layout into the matching fields of a
 * ProductSearchActivity, and sets those same fields back to null on unbind. Each lookup goes
 * through findRequiredView, which takes the field name for its failure message, and then through
 * castView to the field's declared type. Because of this, bind can only run once the layout
 * holding these ids is in place.
 */
package com.braneza.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nordadex.differprice.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductSearchActivity$$ViewBinder<T extends ProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. A missing id makes findRequiredView throw with a message naming
   * the field, and no field after it gets assigned. Each lookup pairs one id with one field, so
   * the order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back_button, "field 'mNavBackButton'");
    target.mNavBackButton = finder.castView(view, R.id.nav_back_button, "field 'mNavBackButton'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.tipslayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tipslayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.search_tips, "field 'mSearchTipsListView'");
    target.mSearchTipsListView = finder.castView(view, R.id.search_tips, "field 'mSearchTipsListView'");
    view = finder.findRequiredView(source, R.id.product_history, "field 'product_history'");
    target.product_history = finder.castView(view, R.id.product_history, "field 'product_history'");
    view = finder.findRequiredView(source, R.id.pruduct_temp_add_layout, "field 'mProductTempAddLayout'");
    target.mProductTempAddLayout = finder.castView(view, R.id.pruduct_temp_add_layout, "field 'mProductTempAddLayout'");
    view = finder.findRequiredView(source, R.id.product_temp_add_img, "field 'mProductTempImg'");
    target.mProductTempImg = finder.castView(view, R.id.product_temp_add_img, "field 'mProductTempImg'");
    view = finder.findRequiredView(source, R.id.clear_histoary, "field 'clear_histoary'");
    target.clear_histoary = finder.castView(view, R.id.clear_histoary, "field 'clear_histoary'");
    view = finder.findRequiredView(source, R.id.act_search_stub, "field 'mStub'");
    // mStub is bound as the ViewStub itself, not as what it inflates. The activity's netError
    // inflates it later.
    target.mStub = finder.castView(view, R.id.act_search_stub, "field 'mStub'");
    view = finder.findRequiredView(source, R.id.hot_grid_layout, "field 'mHotGridLayout'");
    target.mHotGridLayout = finder.castView(view, R.id.hot_grid_layout, "field 'mHotGridLayout'");
  }

  /**
   * Clears only the bound fields. Other fields, including emptyView, keep their values.
   */
  @Override public void unbind(T target) {
    // Nulling these fields drops the activity's references into the view tree. Any use of these
    // fields after unbind sees null.
    target.mNavBackButton = null;
    target.mSearchInput = null;
    target.mSearchText = null;
    target.tagLayout = null;
    target.mSearchTipsListView = null;
    target.product_history = null;
    target.mProductTempAddLayout = null;
    target.mProductTempImg = null;
    target.clear_histoary = null;
    target.mStub = null;
    target.mHotGridLayout = null;
  }
}
