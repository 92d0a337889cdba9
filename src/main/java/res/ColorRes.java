/*
 * Copies color resource IDs out of the app's R class as constants.
 */
package res;

import com.gallarel.android.R;

public final class ColorRes {
    public static final int black_100 = R.color.black_100;
    public static final int white_100 = R.color.white_100;
    public static final int color_accent = R.color.color_accent;
}
