package dialogs;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses the app's dialog fragments, and shows toasts.
 */
public final class DialogUtils {

  /**
   * Shows the dialog under tag unless the manager has saved its state or already holds a fragment with that tag.
   * Returns whether it was shown.
   */
  public static boolean show(@NonNull DialogFragment dialog, @NonNull FragmentManager manager, String tag) {
    if (manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
      return false;
    }
    dialog.show(manager, tag);
    return true;
  }

  public static void dismiss(@NonNull DialogFragment dialog) {
    dialog.dismissAllowingStateLoss();
  }

  // A toast needs a context: without one (a detached fragment) nothing is shown.
  public static void showToast(Context context, String message) {
    if (context != null) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showToast(Context context, @StringRes int message) {
    if (context != null) {
      showToast(context, context.getString(message));
    }
  }
}
