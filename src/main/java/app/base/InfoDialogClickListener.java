package app.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class InfoDialogClickListener implements android.content.DialogInterface.OnClickListener {

  public final InfoDialogFragment dialog;
  public final Bundle args;

  public InfoDialogClickListener(InfoDialogFragment dialog, Bundle args) {
    this.dialog = dialog;
    this.args = args;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Fragment fragment = this.dialog;
    Bundle args = this.args;
    // A result is sent only when the dialog was given "info_dialog_req_code" and a target fragment.
    // The whole argument bundle goes along as extras, so the receiver also gets title and message.
    if (!args.containsKey("info_dialog_req_code") || fragment.getTargetFragment() == null)
      return;

    Intent intent = new Intent();
    int requestCode = args.getInt("info_dialog_req_code");
    intent.putExtras(args);
    fragment.getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);
  }
}
