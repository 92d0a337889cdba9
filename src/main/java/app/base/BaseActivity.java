/*
 * Base activity that injects itself, locks portrait orientation, inflates the subclass layout,
 * binds views and then calls initViews. On pause and resume it forwards the call to every offer
 * wall held by the injected controller's providers.
 */
package app.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import adcontrol.AdController;
import ads.providers.OfferWallProviders;
import base.BaseOfferWall;
import app.injection.AppComponentProvider;

import java.util.Iterator;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();
    public void initViews() {}
    public AdController lifecycleDispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppComponentProvider) getApplicationContext()).getViewComponent().injectBaseActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setContentView must come before ButterKnife.bind so the decor view already holds the
        // layout's views, and initViews runs last so it can use the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this, getWindow().getDecorView());
        initViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        OfferWallProviders analyticsListeners = this.lifecycleDispatcher.providers;
        // A null providers object skips forwarding, but a null entries list would throw.
        if (analyticsListeners != null) {
            // Entries get pause in list order, and every entry is cast to BaseOfferWall.
            Iterator it = analyticsListeners.entries.iterator();
            while (it.hasNext()) {
                ((BaseOfferWall) it.next()).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OfferWallProviders analyticsListeners = this.lifecycleDispatcher.providers;
        if (analyticsListeners != null) {
            // Resume uses the same list order and BaseOfferWall cast as pause.
            Iterator it = analyticsListeners.entries.iterator();
            while (it.hasNext()) {
                ((BaseOfferWall) it.next()).onResume();
            }
        }
    }

    public final Fragment findFragment(@NonNull String name) {
        // Returns null when no fragment has this tag.
        return getSupportFragmentManager().findFragmentByTag(name);
    }
}
