/*
 * Copies the web activity's menu resource ID from the app's R class.
 */
package res;

import com.gallarel.android.R;

public final class MenuRes {
    public static final int menu_web_activity = R.menu.menu_web_activity;
}
