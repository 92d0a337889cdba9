/*
 * Copies the medium spacing dimension ID from the app's R class.
 */
package res;

import com.gallarel.android.R;

public final class DimenRes {
    public static final int spacing_medium = R.dimen.spacing_medium;
}
