package ad.adcolony;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;

import ads.listeners.AdLifecycleListener;
import ads.state.AdManager;

/**
 * Configures the AdColony SDK with the app's AdColony id once the application context is ready.
 */
public final class AdColonyInitializer implements AdLifecycleListener {
	@Override
	public final void onContextReady(@NonNull Context context, boolean enabled) {
		AdColony.configure((Application) context.getApplicationContext(), AdManager.getInstance().adConfig.getAdColonyAppId());
	}

	@Override
	public final void onActivityReady(@NonNull Activity activity) {}
}
