/*
 * Connects the debug web editor layout to its fragment: it assigns the edit text to the input
 * field and routes taps on the jump button to onJumpClick. Utils.findRequiredView throws when an
 * id is missing from the inflated view, so the layout must contain both ids.
 */
package com.gallarel.android.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarel.android.R;

public class DebugWebEditorDialogFragment_ViewBinding implements Unbinder {
  public DebugWebEditorDialogFragment_ViewBinding(DebugWebEditorDialogFragment target,
      View source) {
    target.input = Utils.castView(Utils.findRequiredView(source, R.id.dialog_fragment_debug_web_editor_edit_text, "field 'input'"), R.id.dialog_fragment_debug_web_editor_edit_text, "field 'input'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_fragment_debug_web_editor_jump, "method 'onJumpClick'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap saves
    // and opens the address once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJumpClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
