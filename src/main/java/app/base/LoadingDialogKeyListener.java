/*
 * Closes a LoadingDialogFragment when back is released. Its cancel listener runs first, and the
 * host activity is finished if the arguments ask for it.
 */
package app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import dialogs.DialogUtils;

public final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    public final LoadingDialogFragment fragment;
    /**
     * This is the dialog that was current when onResume attached the listener, and it is what the
     * cancel listener receives.
     */
    public final Dialog dialog;

    public LoadingDialogKeyListener(LoadingDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        LoadingDialogFragment loadingFragment = this.fragment;
        Dialog shownDialog = this.dialog;
        // Back always closes the loading dialog. The cancel listener runs first and then
        // onDismissListener is cleared, so a later dismissAllowingStateLoss does not also call it.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            DialogInterface.OnCancelListener cancelListener = loadingFragment.onCancelListener;
            if (cancelListener != null) {
                cancelListener.onCancel(shownDialog);
                loadingFragment.onDismissListener = null;
            }
            DialogUtils.dismiss(loadingFragment);
            // The activity is finished only while the fragment is still attached and
            // should_finish_activity_upon_back_button_click is true; showLoading sets it to false.
            if (loadingFragment.getActivity() != null) {
                Bundle args = loadingFragment.getArguments();
                if (args != null && args.getBoolean("should_finish_activity_upon_back_button_click"))
                    loadingFragment.getActivity().finish();
            }
            // Back is always consumed; every other key returns false.
            return true;
        } else {
            return false;
        }
    }
}
