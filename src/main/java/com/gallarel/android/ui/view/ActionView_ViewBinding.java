/*
 * Fills ActionView's icon and titleTv fields by looking up their ids in the source view. Both
 * lookups go through findRequiredView and castView, so a missing id or a view of the wrong type
 * fails binding with an exception instead of leaving a null field.
 */
package com.gallarel.android.ui.view;

import android.view.View;
import android.widget.TextView;

import res.IdRes;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ActionView_ViewBinding implements Unbinder {
  public ActionView_ViewBinding(ActionView thiz, View source) {
    thiz.icon = Utils.castView(Utils.findRequiredView(source, IdRes.action_icon, "field 'icon'"),
        IdRes.action_icon, "field 'icon'", FloatingActionButton.class);
    thiz.titleTv = Utils.castView(Utils.findRequiredView(source, IdRes.action_title, "field 'titleTv'"),
        IdRes.action_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // No reference to the view is kept, so there is nothing to clear.
  }
}
