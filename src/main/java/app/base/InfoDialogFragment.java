/*
 * Builds and shows a one-button alert whose title and message come from the fragment arguments.
 * showInfoDialog packs the title, the message and a back-dismiss flag into the arguments, and
 * onCreateDialog reads them back. onResume installs InfoDialogKeyListener, which reads that flag.
 * A tap on the button goes through InfoDialogClickListener.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dialogs.DialogUtils;
import res.ResourceIds;

/**
 * Standard information dialog
 */
public class InfoDialogFragment extends DialogFragment {

  public static final String TAG = InfoDialogFragment.class.getName();
  private static final String info_dialog_title = "info_dialog_title";
  private static final String info_dialog_message = "info_dialog_message";

  public static boolean showInfoDialog(@NonNull FragmentManager manager, @NonNull String title, @NonNull String message) {
    Bundle bundle = new Bundle();
    bundle.putString(info_dialog_title, title);
    bundle.putString(info_dialog_message, message);
    bundle.putBoolean("is_dismissible_by_clicking_back", true);

    InfoDialogFragment dialog = new InfoDialogFragment();
    dialog.setArguments(bundle);
    dialog.setCancelable(true);
    // No target fragment is set, so InfoDialogClickListener returns without sending a result for
    // dialogs made by this method.
    dialog.setTargetFragment(null, 0);
    return DialogUtils.show(dialog, manager, TAG);
  }

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    Context ctx = getContext();
    // Without arguments or an attached context, the plain dialog from the superclass is returned
    // instead of the alert.
    if (args == null || ctx == null)
      return super.onCreateDialog(savedInstanceState);

    String title = args.getString(info_dialog_title);
    String message = args.getString(info_dialog_message);
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    // A null or empty message is passed on as null.
    builder.setTitle(title).setMessage(TextUtils.isEmpty(message) ? null : message)
            .setPositiveButton(ResourceIds.dialog_got_it, new InfoDialogClickListener(this, args));
    return builder.create();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The listener is set again on each resume, and the dialog keeps only the latest key
      // listener.
      dialog.setOnKeyListener(new InfoDialogKeyListener(this));
    }
  }
}
