package ad.session;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * AdCallback declares no methods; implementations choose when the session begins.
 */
public interface AdStarter {
	interface AdCallback {}

	void start(@NonNull Context context);
}
