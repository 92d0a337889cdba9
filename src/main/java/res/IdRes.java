/*
 * Copies view and menu-item IDs out of the app's R class into one place. These cover the web view,
 * its swipe refresh layout, the wheel banner ad container and the two progress bars, as well as
 * the toolbar, the share menu item, the action row's icon and title, the fragment container, and
 * the base launcher's container and tabs.
 */
package res;

import com.gallarel.android.R;

public final class IdRes {
    public static final int web_view = R.id.web_view;
    public static final int progress_bar = R.id.progress_bar;
    public static final int fragment_web_view_swipe_refresh_layout = R.id.fragment_web_view_swipe_refresh_layout;
    public static final int fragment_web_view_wheel_banner_ad_container = R.id.fragment_web_view_wheel_banner_ad_container;
    public static final int fragment_web_view_progress_bar_center = R.id.fragment_web_view_progress_bar_center;
    public static final int toolbar = R.id.toolbar;
    public static final int menu_item_share = R.id.menu_item_share;
    public static final int fragment_container = R.id.fragment_container;
    public static final int action_icon = R.id.action_icon;
    public static final int action_title = R.id.action_title;
    public static final int activity_base_launcher_container = R.id.activity_base_launcher_container;
    public static final int activity_base_launcher_tabs = R.id.activity_base_launcher_tabs;
}
