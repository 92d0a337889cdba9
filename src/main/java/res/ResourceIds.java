/*
 * Copies string resource IDs out of the app's R class. These cover the share, loading and got-it
 * texts, the offer-wall-unavailable dialog title and message, the app-not-installed toast, the
 * clear-ad-data dialog message and its admin preference title.
 */
package res;

import com.gallarel.android.R;

public final class ResourceIds {
    public static final int text_share = R.string.text_share;
    public static final int dialog_got_it = R.string.dialog_got_it;
    public static final int text_loading = R.string.text_loading;
    public static final int dialog_offer_wall_not_available_title = R.string.dialog_offer_wall_not_available_title;
    public static final int dialog_offer_wall_not_available_message = R.string.dialog_offer_wall_not_available_message;
    public static final int toast_app_not_installed = R.string.toast_app_not_installed;
    public static final int dialog_clear_ad_data_message = R.string.dialog_clear_ad_data_message;
    public static final int preference_admin_clear_ad_data = R.string.preference_admin_clear_ad_data;
}
