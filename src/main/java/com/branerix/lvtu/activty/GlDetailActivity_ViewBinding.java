/*
 * Binds GlDetailActivity's three view fields to views in source, looked up by id.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields again.
 */
package com.branerix.lvtu.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branerix.lvtu.R;
import com.branerix.lvtu.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class GlDetailActivity_ViewBinding implements Unbinder {
  private GlDetailActivity target;

  public GlDetailActivity_ViewBinding(GlDetailActivity target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", ProgressWebView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GlDetailActivity target = this.target;
    // Calling unbind a second time fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topBar = null;
    target.tvContent = null;
    target.bannerView = null;
  }
}
