/*
 * Binds the fragment's list field for ButterKnife and clears it again: the constructor finds
 * tv_selview in the inflated view as an XListView, and unbind sets it to null.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.view.XListView;

public class Fragment_carApply_reject_ViewBinding implements Unbinder {
  private Fragment_carApply_reject target;

  public Fragment_carApply_reject_ViewBinding(Fragment_carApply_reject target, View source) {
    this.target = target;

    target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
  }

  @Override
  public void unbind() {
    Fragment_carApply_reject target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelview = null;
  }
}
