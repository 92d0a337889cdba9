/*
 * Keeps one web page fragment per tab. pages holds the tags in tab order, so a tab's position
 * indexes its tag. openPage creates a fragment when none has the tag, adds a tab if needed and
 * selects it. Selecting or reselecting a tab shows that tag's fragment and hides the others. The
 * tag list and selected position are saved with the instance state and rebuilt in onCreate.
 */
package ml.treemaster.love.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallarel.android.R;
import com.gallarel.android.ui.web.WebViewFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.base.LauncherBaseActivity;
import dialogs.DialogUtils;
import res.IdRes;

/**
 * The launcher: one web page per tab, the home tab on the web base address and any other tab
 * "<tag>" on webBaseUrl/<tag> (its extra, if any, as the query).
 */
public class MainActivity extends LauncherBaseActivity implements TabLayout.OnTabSelectedListener {
    public static final String TAB_HOME = "home";

    public TabLayout tabLayout;
    /**
     * Tab i's tag is pages.get(i). addTab is the only place that appends to pages and to the tab
     * layout, which keeps the two aligned.
     */
    public ArrayList<String> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(IdRes.activity_base_launcher_tabs);
        tabLayout.addOnTabSelectedListener(this);
        // Saved tags are re-added as tabs first, so openPage finds the tag already in pages and
        // only needs to select it.
        ArrayList<String> saved = savedInstanceState == null ? null : savedInstanceState.getStringArrayList("pages");
        if (saved != null) {
            for (String tag : saved) {
                addTab(tag);
            }
            // For example, saved ["home", "wallet"] with selected_page 1 re-adds both tabs and
            // selects "wallet". A URL is built only if no fragment carries that tag.
            openPage(saved.get(savedInstanceState.getInt("selected_page")), "");
        } else {
            openPage(TAB_HOME, "");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("pages", pages);
        // getSelectedTabPosition gives -1 when no tab is selected. Clamping to 0 keeps onCreate
        // from reading index -1.
        outState.putInt("selected_page", Math.max(tabLayout.getSelectedTabPosition(), 0));
    }

    @Override
    public Fragment getCurrentFragment() {
        int position = tabLayout == null ? -1 : tabLayout.getSelectedTabPosition();
        // With no tab layout yet or no selected tab, this returns null instead of indexing pages
        // with -1.
        return position < 0 ? null : findFragment(pages.get(position));
    }

    /**
     * Selects the tab of the page, creating the page first when it is new.
     */
    @Override
    public void openPage(@NonNull String tag, @NonNull String extra) {
        if (findFragment(tag) == null) {
            // home loads the base address itself, and any other tag is appended as a path. For
            // example, tag "wallet" with extra "a=1" gives webBaseUrl + "/wallet?a=1".
            String url = TAB_HOME.equals(tag) ? endpoints.webBaseUrl : String.format("%s/%s", endpoints.webBaseUrl, tag);
            if (!TextUtils.isEmpty(extra)) {
                url = url + "?" + extra;
            }
            Bundle args = new Bundle();
            args.putString(WebViewFragment.KEY_URL, url);
            WheelWebViewFragment fragment = new WheelWebViewFragment();
            fragment.setArguments(args);
            // Committing now rather than queuing lets findFragment and showPage see the new
            // fragment at once. Allowing state loss lets this run even after onSaveInstanceState.
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.activity_base_launcher_container, fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        // The fragment and the tab are checked separately because either can exist without the
        // other, for instance a restored tag whose tab was re-added in onCreate.
        if (!pages.contains(tag)) {
            addTab(tag);
        }
        // select fires onTabSelected, or onTabReselected if the tab is already selected. Both lead
        // to showPage for this tag.
        TabLayout.Tab tab = tabLayout.getTabAt(pages.indexOf(tag));
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        DialogUtils.showToast(this, message);
    }

    /**
     * A number shows on the tab's badge, any other text as a plain badge, an empty text removes it.
     */
    @Override
    public void addBadgeOnTab(@NonNull String tabTag, @NonNull String badge) {
        int index = pages.indexOf(tabTag);
        // Unknown tags are ignored, as are positions the tab layout does not have.
        TabLayout.Tab tab = index < 0 ? null : tabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        if (TextUtils.isEmpty(badge)) {
            tab.removeBadge();
            return;
        }
        BadgeDrawable drawable = tab.getOrCreateBadge();
        // For example, "12" shows 12 on the badge, while "new" keeps the badge visible but clears
        // any number.
        if (TextUtils.isDigitsOnly(badge)) {
            drawable.setNumber(Integer.parseInt(badge));
        } else {
            drawable.clearNumber();
        }
        drawable.setVisible(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(pages.get(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        showPage(pages.get(tab.getPosition()));
    }

    private void addTab(String tag) {
        pages.add(tag);
        // Passing false adds the tab unselected, so no onTabSelected fires here. Only home gets
        // the localized title; other tabs show their tag.
        tabLayout.addTab(tabLayout.newTab().setText(TAB_HOME.equals(tag) ? getString(R.string.main_tab_home) : tag), false);
    }

    private void showPage(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only tags in pages are touched, and tags without a fragment are skipped. All shows and
        // hides go into one transaction committed at once.
        for (String page : pages) {
            Fragment fragment = findFragment(page);
            if (fragment != null) {
                if (page.equals(tag)) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
