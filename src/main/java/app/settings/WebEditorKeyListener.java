/*
 * Handles the back key for two editor dialogs, chosen by kind: 0 dismisses a
 * DebugWebEditorDialogFragment, and any other value posts a positive result for a
 * WebEditorDialogFragment before dismissing it. Only the key release acts; the press and any other
 * key return false and pass through.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;

import dialogs.DialogUtils;

public final class WebEditorKeyListener implements DialogInterface.OnKeyListener {

    /**
     * kind must match the fragment's class, since each branch casts and a mismatch throws
     * ClassCastException.
     */
    public final int kind;

    public final DialogFragment fragment;

    public WebEditorKeyListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        fragment = dialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                DebugWebEditorDialogFragment wing = (DebugWebEditorDialogFragment) fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        DialogUtils.dismiss(wing);
                        return true;
                    }
                }
                return false;
            default:
                WebEditorDialogFragment archerWing = (WebEditorDialogFragment) fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Bundle result = new Bundle();
                        result.putBoolean("is_positive", true);
                        String requestKey = archerWing.getArguments() == null ? null : archerWing.getArguments().getString("request_key");
                        // The result goes under the request_key argument, or under an empty key
                        // when that is missing, so a listener registered for that key, such as one
                        // for request_key_web_editor, receives is_positive true.
                        archerWing.getParentFragmentManager().setFragmentResult(requestKey == null ? "" : requestKey, result);
                        DialogUtils.dismiss(archerWing);
                        return true;
                    }
                }
                return false;
        }
    }
}
