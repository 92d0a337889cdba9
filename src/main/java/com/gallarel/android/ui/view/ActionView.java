/*
 * A horizontal-layout widget that inflates the action layout into itself and binds its icon button
 * and title text with ButterKnife. It holds the ActionBean it displays in a public field, and
 * clicks on the icon are routed through ActionClickAdapter to an OnActionClickListener.
 */
package com.gallarel.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.IdRes;
import res.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gallarel.android.ui.share.ActionBean;

import action.ActionClickAdapter;

public class ActionView extends LinearLayout  {

  @BindView(IdRes.action_icon) public FloatingActionButton icon;
  @BindView(IdRes.action_title) public TextView titleTv;

  public ActionBean action;

  public interface OnActionClickListener {
    void onActionClick(ActionBean action);
  }

  public ActionView(@NonNull Context context) {
    super(context);

    View view = LayoutInflater.from(context).inflate(LayoutRes.layout_action, this, true);
    // Binding right after inflation fills icon and titleTv before any caller can use them.
    ButterKnife.bind(this, view);
  }

  /**
   * This overload takes an OnActionClickListener rather than a View.OnClickListener, and only the
   * icon receives the click handler, and only when it is bound.
   */
  public void setOnClickListener(@NonNull OnActionClickListener listener) {
    if (icon != null) {
      icon.setOnClickListener(new ActionClickAdapter(this, listener));
    }
  }

}
