package action;

import android.view.View;

import com.gallarel.android.ui.view.ActionView;

/**
 * Turns a click on an action view's icon into the listener's call with the view's action.
 */
public final class ActionClickAdapter implements View.OnClickListener {
  public final ActionView view;
  public final ActionView.OnActionClickListener listener;

  public ActionClickAdapter(ActionView view, ActionView.OnActionClickListener listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    listener.onActionClick(view.action);
  }
}
