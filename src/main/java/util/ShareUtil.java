/*
 * Opens the system chooser for an ACTION_SEND of plain text. A null chooser title leaves the
 * system's default heading.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Shares plain text through the system chooser.
 */
public final class ShareUtil {

  public static void shareText(@NonNull Activity activity, String text, String chooserTitle) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    activity.startActivity(Intent.createChooser(intent, chooserTitle));
  }
}
