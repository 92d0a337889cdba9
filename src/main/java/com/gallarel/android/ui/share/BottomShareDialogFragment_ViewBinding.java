/*
 * Assigns the share sheet's title text view and action row layout to the fragment.
 * Utils.findRequiredView throws if either id is missing. No click bindings are made here, because
 * the action views get their listeners in code.
 */
package com.gallarel.android.ui.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarel.android.R;

public class BottomShareDialogFragment_ViewBinding implements Unbinder {
  public BottomShareDialogFragment_ViewBinding(BottomShareDialogFragment target, View source) {
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.dialog_fragment_share_bottom_title, "field 'title'"), R.id.dialog_fragment_share_bottom_title, "field 'title'", TextView.class);
    target.actionLayout = Utils.castView(Utils.findRequiredView(source, R.id.dialog_fragment_share_bottom_action_layout, "field 'actionLayout'"), R.id.dialog_fragment_share_bottom_action_layout, "field 'actionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
