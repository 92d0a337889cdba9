package clicks;

import com.gallarel.android.ui.share.ActionBean;
import com.gallarel.android.ui.share.BottomShareDialogFragment;
import com.gallarel.android.ui.view.ActionView;

/**
 * Hands the channel of a clicked share action to its sheet.
 */
public final class ActionClickListener implements ActionView.OnActionClickListener {
  public final BottomShareDialogFragment fragment;

  public ActionClickListener(BottomShareDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onActionClick(ActionBean action) {
    fragment.onChannelSelected(action.channel);
  }
}
