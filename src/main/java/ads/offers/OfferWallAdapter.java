package ads.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.OfferWallKey;
import com.gallarel.android.ui.web.WebViewActivity;
import com.gallarel.android.ui.web.WebViewFragment;

import app.store.OfferWallContext;
import base.BaseOfferWall;
import profile.UserProfile;
import request.AdRequestParams;

/**
 * Offer wall served as a web page: its key is the page's address, opened in the app's web screen
 * for a signed-in user. It has no SDK, so there is nothing to start, pause or resume.
 */
public final class OfferWallAdapter extends BaseOfferWall {

    @Nullable
    public OfferWallKey offerWallKey;

    public OfferWallAdapter(@NonNull OfferWallContext context, @NonNull AdRequestParams params, boolean isFromEnforce) {
        super("web", context);
    }

    @Override
    public void ensureInitialized(@NonNull Activity activity) {
    }

    @Override
    public boolean isAvailable(@NonNull Context context) {
        return offerWallKey != null && account.getUserId() > 0;
    }

    @Override
    public void initialize(@NonNull Activity activity, @NonNull OfferWallKey key) {
        offerWallKey = key;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void updateProfile(@NonNull Context context, @NonNull UserProfile profile) {
    }

    @Override
    public void openOfferWall(@NonNull Activity activity, @NonNull String trigger) {
        if (offerWallKey != null) {
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra(WebViewFragment.KEY_URL, offerWallKey.getKey()));
        }
    }
}
