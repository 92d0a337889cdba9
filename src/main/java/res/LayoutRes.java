/*
 * Copies layout resource IDs out of the app's R class. These cover the web view fragment and its
 * three wheel banner ad layouts (top, bottom, bottom front), the web view activity, the action row
 * and the base launcher activity.
 */
package res;

import com.gallarel.android.R;

public final class LayoutRes {
    public static final int fragment_web_view = R.layout.fragment_web_view;
    public static final int fragment_web_view_wheel_banner_ad_bottom = R.layout.fragment_web_view_wheel_banner_ad_bottom;
    public static final int fragment_web_view_wheel_banner_ad_top = R.layout.fragment_web_view_wheel_banner_ad_top;
    public static final int fragment_web_view_wheel_banner_ad_bottom_front = R.layout.fragment_web_view_wheel_banner_ad_bottom_front;
    public static final int activity_web_view = R.layout.activity_web_view;
    public static final int layout_action = R.layout.layout_action;
    public static final int activity_base_launcher = R.layout.activity_base_launcher;
}
