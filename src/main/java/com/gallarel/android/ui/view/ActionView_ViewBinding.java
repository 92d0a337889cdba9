package com.gallarel.android.ui.view;

import android.view.View;
import android.widget.TextView;

import res.IdRes;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import z4.c_2;

public class ActionView_ViewBinding implements Unbinder {
  /**
   * Assigns icon and titleTv from the views under source with the matching ids, each as its
   * field's declared type.
   */
  public ActionView_ViewBinding(ActionView thiz, View source) {
    thiz.icon = c_2.a(c_2.b(source, IdRes.action_icon, "field 'icon'"),
        IdRes.action_icon, "field 'icon'", FloatingActionButton.class);
    thiz.titleTv = c_2.a(c_2.b(source, IdRes.action_title, "field 'titleTv'"),
        IdRes.action_title, "field 'titleTv'", TextView.class);
  }
}
