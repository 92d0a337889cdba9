/*
 * Handles the back key for three kinds of dialog fragment, chosen by the type number given at
 * construction. Only the key-up of back is consumed; the matching key-down and every other key
 * return false. Type 0 closes a ConfirmDialogFragment through its close handler. Type 1 reports a
 * result from a ServerEditorDialogFragment and then dismisses it. Any other type dismisses a
 * BottomShareDialogFragment.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gallarel.android.ui.base.ConfirmDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.share.BottomShareDialogFragment;

import dialogs.DialogUtils;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
  // selects which kind of dialog fragment this listener serves
  public final int type;
  public final DialogFragment fragment;

  @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean handled = false;
    switch (type) {
      case 0: {
        // The cast throws ClassCastException when the fragment does not match its type number, for
        // example type 0 paired with a share dialog.
        ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment) fragment;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          confirmDialog.onCloseClick();
          handled = true;
        }
        return handled;
      }
      case 1: {
        ServerEditorDialogFragment editorDialog = (ServerEditorDialogFragment) fragment;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("is_positive", true);
          FragmentManager manager = editorDialog.getParentFragmentManager();
          Bundle args = editorDialog.getArguments();
          String requestKey;
          if (args != null) {
            requestKey = args.getString("request_key");
          } else {
            requestKey = null;
          }
          // The result, with is_positive set to true, goes to whoever listens on the dialog's
          // request_key argument; with no arguments or no such key it is sent under the empty key.
          manager.setFragmentResult(requestKey == null ? "" : requestKey, bundle);
          DialogUtils.dismiss(editorDialog);
          handled = true;
        }
        return handled;
      }
      default: {
        BottomShareDialogFragment shareDialog = (BottomShareDialogFragment) fragment;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          DialogUtils.dismiss(shareDialog);
          handled = true;
        }
        return handled;
      }
    }
  }

  public DialogKeyListener(DialogFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }
}
