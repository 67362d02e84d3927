/*
 * Connects a ToolFragment to its inflated layout: it looks up the top bar into the fragment's
 * field and attaches click listeners to nine buttons, all forwarding to the fragment's onClick.
 * unbind drops the references so that the fragment and its views are no longer tied together, and
 * it may be called only once.
 */
package com.branerix.lvtu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branerix.lvtu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // QMUITopBarLayout, so a layout mismatch fails at bind time instead of later.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // One local is reused for every button; after each reassignment, only that button's listener
    // still refers to it.
    View view;
    view = Utils.findRequiredView(source, R.id.write, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // posted back, so rapid taps across these buttons yield one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu2 is bound before menu1, in the same order as the @OnClick id list; the order does not
    // change behaviour.
    view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu7, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only the topbar field is cleared; the click listeners remain attached to the views.
    target.topbar = null;
  }
}
