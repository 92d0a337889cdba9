/*
 * Connects the web editor layout to its fragment: it assigns the edit text to input and sends
 * apply-button taps to onApplyClick. Utils.findRequiredView throws when either id is absent from
 * the inflated view.
 */
package com.gallarel.android.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarel.android.R;

public class WebEditorDialogFragment_ViewBinding implements Unbinder {
  public WebEditorDialogFragment_ViewBinding(WebEditorDialogFragment target, View source) {
    target.input = Utils.castView(Utils.findRequiredView(source, R.id.dialog_fragment_web_editor_edit_text, "field 'input'"), R.id.dialog_fragment_web_editor_edit_text, "field 'input'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_fragment_web_editor_apply, "method 'onApplyClick'");
    // The debouncing listener ignores quick repeat taps, so validation and saving run once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
