/*
 * Supplies the SingleFragmentActivity base with its content: createFragment returns a new
 * AdminSettingsFragment each time it is called.
 */
package com.gallarel.android.ui.settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.settings.AdminSettingsFragment;

import com.gallarel.android.ui.base.SingleFragmentActivity;

public class UserSettingsActivity extends SingleFragmentActivity {

    public static final int DEFAULT_CODE = 0;

    @NonNull
    @Override
    public Fragment createFragment() {
        return new AdminSettingsFragment();
    }
}
