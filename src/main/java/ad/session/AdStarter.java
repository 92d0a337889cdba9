package ad.session;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.AdView;

/**
 * Loads one ad info of a session and reports the loaded ad, or the failure, to its AdCallback.
 */
public interface AdStarter {
	interface AdCallback {
		void onLoaded(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdView ad);

		void onFailed(@NonNull AdSession session, @NonNull String error, @NonNull AdInfo info);
	}

	void start(@NonNull Context context);
}
