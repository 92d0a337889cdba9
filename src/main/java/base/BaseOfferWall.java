package base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.models.OfferWallKey;

import app.store.OfferWallContext;
import profile.UserProfile;

/**
 * An offer-wall SDK as the app drives it: started with the key the server gives, kept in step with
 * the activities and the user's profile, and opened from the page.
 */
public abstract class BaseOfferWall {
    public final String name;
    public final OfferWallContext account;

    public BaseOfferWall(@NonNull String name, @NonNull OfferWallContext account) {
        this.name = name;
        this.account = account;
    }

    public abstract void ensureInitialized(@NonNull Activity activity);

    public abstract boolean isAvailable(@NonNull Context context);

    public abstract void initialize(@NonNull Activity activity, @NonNull OfferWallKey key);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void updateProfile(@NonNull Context context, @NonNull UserProfile profile);

    public abstract void openOfferWall(@NonNull Activity activity, @NonNull String trigger);
}
