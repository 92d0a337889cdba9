/*
 * Closes an InfoDialogFragment when back is released, but only if its arguments set
 * is_dismissible_by_clicking_back; otherwise the key is left unconsumed.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import dialogs.DialogUtils;

public final class InfoDialogKeyListener implements DialogInterface.OnKeyListener {
    public final InfoDialogFragment dialog;

    public InfoDialogKeyListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        InfoDialogFragment fragment = this.dialog;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Bundle args = fragment.getArguments();
            // showInfoDialog always sets this flag to true; missing arguments or a missing key
            // count as false.
            if (args != null && args.getBoolean("is_dismissible_by_clicking_back")) {
                DialogUtils.dismiss(fragment);
                return true;
            }
        }
        return false;
    }
}
