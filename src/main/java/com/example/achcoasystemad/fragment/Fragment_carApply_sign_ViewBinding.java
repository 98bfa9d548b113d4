/*
 * Assigns the fragment's tvSelview field to the XListView with id tv_selview in the given view,
 * and nulls it again on unbind. A second unbind throws IllegalStateException, because the first
 * one clears the target reference.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.view.XListView;

public class Fragment_carApply_sign_ViewBinding implements Unbinder {
  private Fragment_carApply_sign target;

  public Fragment_carApply_sign_ViewBinding(Fragment_carApply_sign target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_carApply_sign target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
