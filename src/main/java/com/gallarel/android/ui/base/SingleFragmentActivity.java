/*
 * Base for screens that show one fragment: the subclass supplies createFragment, and the activity
 * adds it to the layout's fragment container on first creation and finishes on Up.
 */
package com.gallarel.android.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import res.IdRes;
import res.LayoutRes;

/**
 * Hosts the one fragment that createFragment builds, under an action bar whose home finishes.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    @NonNull
    public abstract Fragment createFragment();

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a configuration change the fragment manager restores the earlier fragment, so
        // createFragment runs only when the container is empty; without the check a second copy
        // would stack on top.
        if (getSupportFragmentManager().findFragmentById(IdRes.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.fragment_container, createFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; other items fall through to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
