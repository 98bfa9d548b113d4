/*
 * Connects the fragment's list view through ButterKnife: the constructor finds R.id.tv_selview in
 * the inflated view and stores it in tvSelview, and unbind sets it back to null. unbind works only
 * once; a second call throws IllegalStateException.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;
import com.example.achcoasystemad.view.XListView;

public class Fragment_carApply_myself_ViewBinding implements Unbinder {
    private Fragment_carApply_myself target;

    public Fragment_carApply_myself_ViewBinding(Fragment_carApply_myself target, View source) {
        this.target = target;

        target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
    }

    @Override
    public void unbind() {
        Fragment_carApply_myself target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelview = null;
    }
}
