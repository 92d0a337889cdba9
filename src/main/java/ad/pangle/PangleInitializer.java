package ad.pangle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import ads.listeners.AdLifecycleListener;
import ads.state.AdManager;

/**
 * Starts the Pangle SDK with the app's Pangle id once the application context is ready; the
 * enabled flag turns on its debug log, as it turns on Unity's test mode.
 */
public final class PangleInitializer implements AdLifecycleListener {
	@Override
	public final void onContextReady(@NonNull Context context, boolean enabled) {
		PAGConfig config = new PAGConfig.Builder()
				.appId(AdManager.getInstance().adConfig.getPangleAppId())
				.debugLog(enabled)
				.build();
		// As with Unity, the outcome changes nothing here: loads fail on their own without the SDK.
		PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
			@Override
			public void success() {}

			@Override
			public void fail(int code, String message) {}
		});
	}

	@Override
	public final void onActivityReady(@NonNull Activity activity) {}
}
