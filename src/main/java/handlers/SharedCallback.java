package handlers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;

import java.util.HashMap;

import ads.tracking.EventLogger;
import ads.tracking.GaidProvider;
import app.base.LauncherBaseActivity;
import signin.DialogSignInBusiness;

/**
 * Two roles: the login dialog's result for a DialogSignInBusiness (positive starts the provider's
 * sign-in, negative cancels), and the launcher's GAID listener (a fetched GAID is logged like a
 * stored one).
 */
public final class SharedCallback implements FragmentResultListener, GaidProvider.GaidListener {
    public final DialogSignInBusiness business;
    public final LauncherBaseActivity activity;

    public SharedCallback(DialogSignInBusiness business) {
        this.business = business;
        this.activity = null;
    }

    public SharedCallback(LauncherBaseActivity activity) {
        this.business = null;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (result.getBoolean("is_positive")) {
            business.authLauncher.signIn();
        } else if (business.resultHandler != null) {
            business.resultHandler.onCanceled();
        }
    }

    @Override
    public final void onGaidReady(@Nullable String id) {
        if (id != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gaid", id);
            new EventLogger(activity, activity.taskRunner).logEvent(params);
        }
    }
}
