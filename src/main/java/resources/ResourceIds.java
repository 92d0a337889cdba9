package resources;

import com.gallarel.android.R;

public final class ResourceIds {
    public static final int dialog_clear_ad_data_message = R.string.dialog_clear_ad_data_message;
    public static final int preference_admin_clear_ad_data = R.string.preference_admin_clear_ad_data;
}
