/*
 * ButterKnife binding for the fragment's list. The constructor finds the required tv_selview
 * XListView in the inflated view and assigns it to the fragment. unbind sets that field back to
 * null and throws if it is called a second time.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.view.XListView;

public class Fragment_carApply_close_ViewBinding implements Unbinder {
  private Fragment_carApply_close target;

  public Fragment_carApply_close_ViewBinding(Fragment_carApply_close target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_carApply_close target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
