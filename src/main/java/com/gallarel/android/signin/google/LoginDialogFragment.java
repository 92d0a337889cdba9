package com.gallarel.android.signin.google;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallarel.android.R;

/**
 * Asks to sign in. The choice goes back under the "request_key" argument as "is_positive": true to
 * sign in, false from the close button (the dialog is not cancelable).
 */
public final class LoginDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.login_dialog_title)
                .setMessage(R.string.login_dialog_message)
                .setPositiveButton(R.string.login_dialog_sign_in, this)
                .setNegativeButton(R.string.login_dialog_close, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle result = new Bundle();
        result.putBoolean("is_positive", which == DialogInterface.BUTTON_POSITIVE);
        getParentFragmentManager().setFragmentResult(requireArguments().getString("request_key"), result);
    }
}
