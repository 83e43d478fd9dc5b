/*
 * Binds the search toolbar and text field to the manager's fields. unbind clears them once and
 * throws if called again.
 */
package com.nordanex.thor.screens.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class SearchUiManager_ViewBinding implements Unbinder {
  private SearchUiManager target;

  public SearchUiManager_ViewBinding(SearchUiManager target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The text field id comes from com.nordanex.thor.R, and the toolbar id from the imported R
    // class.
    target.searchText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.et_search, "field 'searchText'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchUiManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchText = null;
  }
}
