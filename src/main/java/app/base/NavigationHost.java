/*
 * Operations a navigation host provides: reading the current fragment, opening a page, showing a
 * message and badging a tab.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface NavigationHost {
  Fragment getCurrentFragment();
  void openPage(@NonNull String tag, @NonNull String extra);
  void showMessage(@NonNull String message);
  void addBadgeOnTab(@NonNull String tab, @NonNull String badge);
}
