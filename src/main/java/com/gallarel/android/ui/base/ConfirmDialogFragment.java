/*
 * Shows an OK/Cancel alert whose title, message and request key come from the arguments
 * newInstance sets. Both buttons end in sendResult, which posts the is_positive bundle to the
 * parent fragment manager and then dismisses. A key listener is attached to the dialog in each
 * onResume, once the dialog exists.
 */
package com.gallarel.android.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.base.DialogKeyListener;

import com.gallarel.android.R;

import dialogs.DialogUtils;

/**
 * Asks the user to confirm. The answer goes to the parent fragment manager under the request key,
 * as {is_positive: true} for OK and {is_positive: false} for cancel or back.
 */
public class ConfirmDialogFragment extends DialogFragment {

    @NonNull
    public static ConfirmDialogFragment newInstance(String message, String title, String requestKey) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_message", message);
        bundle.putString("dialog_title", title);
        bundle.putString("request_key", requestKey);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the fragment was made without
        // newInstance.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("dialog_title"))
                .setMessage(args.getString("dialog_message"))
                .setPositiveButton(R.string.dialog_confirm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(true);
                    }
                })
                .setNegativeButton(R.string.dialog_confirm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCloseClick();
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog; the check avoids a
        // NullPointerException.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this, 0));
        }
    }

    /**
     * Cancel calls this, so a subclass overriding it changes the negative path.
     */
    public void onCloseClick() {
        sendResult(false);
    }

    private void sendResult(boolean positive) {
        Bundle result = new Bundle();
        result.putBoolean("is_positive", positive);
        // The result is set before dismissing, so a listener registered for the request key
        // receives it as the dialog leaves.
        getParentFragmentManager().setFragmentResult(requireArguments().getString("request_key"), result);
        // Dismissing with state loss allowed lets this run after onSaveInstanceState without
        // throwing.
        DialogUtils.dismiss(this);
    }
}
