/*
 * Connects WorkFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each field by resource id in the given root view and assigns it on the
 * fragment; unbind, callable once, drops the reference to the fragment and nulls every field it
 * set. The fragment must create this with its root view before touching any of these fields and
 * call unbind when that view is destroyed.
 */
package com.example.achcoasystemad.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achcoasystemad.R;

/**
 * Implements Unbinder so the fragment can hold it as a plain handle and release the bindings
 * without naming each field.
 */
public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private WorkFragment target;

  /**
   * source is the root of the fragment's layout; each lookup searches its subtree.
   */
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent or the view found is not of the stated class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Eight llCommon views with the grid gl1, then eight llHr with gl2 and four llAffair with gl3;
    // a layout change to these ids must keep the classes named here.
    target.llCommon1 = Utils.findRequiredViewAsType(source, R.id.ll_common1, "field 'llCommon1'", LinearLayout.class);
    target.llCommon2 = Utils.findRequiredViewAsType(source, R.id.ll_common2, "field 'llCommon2'", LinearLayout.class);
    target.llCommon3 = Utils.findRequiredViewAsType(source, R.id.ll_common3, "field 'llCommon3'", LinearLayout.class);
    target.llCommon4 = Utils.findRequiredViewAsType(source, R.id.ll_common4, "field 'llCommon4'", LinearLayout.class);
    target.llCommon5 = Utils.findRequiredViewAsType(source, R.id.ll_common5, "field 'llCommon5'", LinearLayout.class);
    target.llCommon6 = Utils.findRequiredViewAsType(source, R.id.ll_common6, "field 'llCommon6'", LinearLayout.class);
    target.llCommon7 = Utils.findRequiredViewAsType(source, R.id.ll_common7, "field 'llCommon7'", LinearLayout.class);
    target.llCommon8 = Utils.findRequiredViewAsType(source, R.id.ll_common8, "field 'llCommon8'", LinearLayout.class);
    target.gl1 = Utils.findRequiredViewAsType(source, R.id.gl_1, "field 'gl1'", GridLayout.class);
    target.llHr1 = Utils.findRequiredViewAsType(source, R.id.ll_hr1, "field 'llHr1'", LinearLayout.class);
    target.llHr2 = Utils.findRequiredViewAsType(source, R.id.ll_hr2, "field 'llHr2'", LinearLayout.class);
    target.llHr3 = Utils.findRequiredViewAsType(source, R.id.ll_hr3, "field 'llHr3'", LinearLayout.class);
    target.llHr4 = Utils.findRequiredViewAsType(source, R.id.ll_hr4, "field 'llHr4'", LinearLayout.class);
    target.llHr5 = Utils.findRequiredViewAsType(source, R.id.ll_hr5, "field 'llHr5'", LinearLayout.class);
    target.llHr6 = Utils.findRequiredViewAsType(source, R.id.ll_hr6, "field 'llHr6'", LinearLayout.class);
    target.llHr7 = Utils.findRequiredViewAsType(source, R.id.ll_hr7, "field 'llHr7'", LinearLayout.class);
    target.llHr8 = Utils.findRequiredViewAsType(source, R.id.ll_hr8, "field 'llHr8'", LinearLayout.class);
    target.gl2 = Utils.findRequiredViewAsType(source, R.id.gl_2, "field 'gl2'", GridLayout.class);
    target.llAffair1 = Utils.findRequiredViewAsType(source, R.id.ll_affair1, "field 'llAffair1'", LinearLayout.class);
    target.llAffair2 = Utils.findRequiredViewAsType(source, R.id.ll_affair2, "field 'llAffair2'", LinearLayout.class);
    target.llAffair3 = Utils.findRequiredViewAsType(source, R.id.ll_affair3, "field 'llAffair3'", LinearLayout.class);
    target.llAffair4 = Utils.findRequiredViewAsType(source, R.id.ll_affair4, "field 'llAffair4'", LinearLayout.class);
    target.gl3 = Utils.findRequiredViewAsType(source, R.id.gl_3, "field 'gl3'", GridLayout.class);
    // back must be an ImageButton in the same layout, or construction fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so this binding no longer keeps the fragment reachable.
    this.target = null;

    // Nulling the fields lets the view tree be collected while the fragment itself lives on, and
    // makes any later use of a field fail with a NullPointerException.
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.llCommon1 = null;
    target.llCommon2 = null;
    target.llCommon3 = null;
    target.llCommon4 = null;
    target.llCommon5 = null;
    target.llCommon6 = null;
    target.llCommon7 = null;
    target.llCommon8 = null;
    target.gl1 = null;
    target.llHr1 = null;
    target.llHr2 = null;
    target.llHr3 = null;
    target.llHr4 = null;
    target.llHr5 = null;
    target.llHr6 = null;
    target.llHr7 = null;
    target.llHr8 = null;
    target.gl2 = null;
    target.llAffair1 = null;
    target.llAffair2 = null;
    target.llAffair3 = null;
    target.llAffair4 = null;
    target.gl3 = null;
    target.back = null;
  }
}
