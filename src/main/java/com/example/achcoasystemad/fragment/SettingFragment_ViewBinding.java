/*
 * Looks up each view of SettingFragment in the given root by its id and stores it in the matching
 * field, then clears those fields again in unbind. The constructor fails as soon as a required id
 * is absent or the view has another type, naming the quoted field in the message. The stored
 * target is the only state, and it marks whether the bindings are still live.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup fails on a missing or mistyped view, so all twelve ids must exist in the
    // inflated layout before the fragment can be created.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.setting1 = Utils.findRequiredViewAsType(source, R.id.setting_1, "field 'setting1'", LinearLayout.class);
    target.setting2 = Utils.findRequiredViewAsType(source, R.id.setting_2, "field 'setting2'", LinearLayout.class);
    target.setting3 = Utils.findRequiredViewAsType(source, R.id.setting_3, "field 'setting3'", LinearLayout.class);
    target.setting31 = Utils.findRequiredViewAsType(source, R.id.setting_31, "field 'setting31'", TextView.class);
    target.setting4 = Utils.findRequiredViewAsType(source, R.id.setting_4, "field 'setting4'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.setting41 = Utils.findRequiredViewAsType(source, R.id.setting_41, "field 'setting41'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again; the field is nulled
    // before the views, so this check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.logout = null;
    target.back = null;
    target.toolbarRightFrame = null;
    target.setting1 = null;
    target.setting2 = null;
    target.setting3 = null;
    target.setting31 = null;
    target.setting4 = null;
    target.tvVersion = null;
    target.toolbar = null;
    target.setting41 = null;
  }
}
