/*
 * Shows a loading message with no title, which the normal cancel paths cannot close. showLoading
 * only builds the fragment with its cancel listener and a flag that keeps the activity open on
 * back; the caller still has to show it. onCancel forwards to the cancel listener. Of the
 * dismissal methods, only dismissAllowingStateLoss is overridden to notify onDismissListener.
 */
package app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import res.ResourceIds;

/**
 * This is a loading message dialog. Back presses are handled by LoadingDialogKeyListener, which is
 * attached in onResume().
 */
public class LoadingDialogFragment extends DialogFragment {
    public static final String TAG = LoadingDialogFragment.class.getSimpleName();
    private static final String should_finish_activity_upon_back_button_click = "should_finish_activity_upon_back_button_click";
    /**
     * Set to null by showLoading, and cleared by LoadingDialogKeyListener after a back-triggered
     * cancel.
     */
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnCancelListener onCancelListener;

    @NonNull
    public static LoadingDialogFragment showLoading(DialogInterface.OnCancelListener onCancelListener) {
        Bundle bundle = new Bundle();
        // False keeps the host activity open when back closes the dialog.
        bundle.putBoolean(should_finish_activity_upon_back_button_click, false);

        LoadingDialogFragment dialog = new LoadingDialogFragment();
        dialog.setArguments(bundle);
        // Not cancelable, so back presses and outside touches skip the normal cancel; back is left
        // to the key listener.
        dialog.setCancelable(false);
        dialog.onCancelListener = onCancelListener;
        dialog.onDismissListener = null;
        return dialog;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if(getContext() == null)
            return super.onCreateDialog(savedInstanceState);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(null)
                .setMessage(ResourceIds.text_loading);
        return builder.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new LoadingDialogKeyListener(this, dialog));
        }
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public final void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (onDismissListener != null) {
            // The listener runs after the superclass dismissal, and only when one has been set.
            onDismissListener.onDismiss(getDialog());
        }
    }
}
