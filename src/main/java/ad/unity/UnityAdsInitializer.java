/*
 * Starts Unity Ads once the app context is ready and passes enabled as the test-mode flag. It then
 * commits privacy and non-behavioral user metadata, each through its own MetaData object; activity
 * readiness is ignored.
 */
package ad.unity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import ads.listeners.AdLifecycleListener;
import ads.state.AdManager;

public final class UnityAdsInitializer implements AdLifecycleListener {
	@Override
	public final void onContextReady(@NonNull Context context, boolean enabled) {
		// The game id comes from the AdManager singleton, so adConfig must already be set there
		// before this listener runs.
		UnityAds.initialize(context, AdManager.getInstance().adConfig.getUnityGameId(), enabled, new UnityInitListener());
		MetaData privacyMetaData = new MetaData(context);
		privacyMetaData.set("privacy.mode", "none");
		privacyMetaData.commit();
		MetaData userMetaData = new MetaData(context);
		userMetaData.set("user.nonbehavioral", Boolean.FALSE);
		userMetaData.commit();
	}

	@Override
	public final void onActivityReady(@NonNull Activity activity) {}
}
