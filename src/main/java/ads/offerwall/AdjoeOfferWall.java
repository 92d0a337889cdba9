/*
 * Wraps the Adjoe SDK as an offer wall. initialize stores the key and starts the SDK with the
 * account's user id, and with gender and birth date when a profile is already held.
 * ensureInitialized repeats that start when the SDK is not ready and a key was stored earlier.
 * updateProfile keeps the latest profile for a later init and, once the SDK is initialized, pushes
 * it at once. parseGender and parseBirthDate turn the profile's strings into SDK values for both
 * paths, and openOfferWall launches the SDK's own offer-wall screen.
 */
package ads.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.OfferWallKey;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeGender;
import io.adjoe.sdk.AdjoeNotInitializedException;
import io.adjoe.sdk.AdjoeUserProfile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import request.AdRequestParams;
import logging.Logger;
import app.store.OfferWallContext;
import base.BaseOfferWall;
import profile.UserProfile;
import config.AppConfig;

public final class AdjoeOfferWall extends BaseOfferWall {

    /**
     * Set by initialize and read by ensureInitialized; while it is null, ensureInitialized cannot
     * start the SDK.
     */
    @Nullable
    public OfferWallKey offerWallKey;

    /**
     * Last profile passed to updateProfile; initialize copies it into the init options only if it
     * was set before init runs.
     */
    @Nullable
    public UserProfile userProfile = null;

    @Override
    public void ensureInitialized(@NonNull Activity activity) {

        // Returns without touching the SDK when the activity is already destroyed.
        if (activity.isDestroyed()) {
            return;
        }

        // Counts as ready only when the SDK is initialized and also reports that it can show the
        // offer wall for this activity; if either check fails, init is attempted again.
        final boolean isInitialized = Adjoe.isInitialized() && Adjoe.canShowOfferwall(activity);

        if (!isInitialized && offerWallKey != null) {
            initialize(activity, offerWallKey);
        }
    }

    /**
     * Creates offer-wall.
     */
    public AdjoeOfferWall(
            @NonNull OfferWallContext context,
            @NonNull AdRequestParams params,
            boolean isFromEnforce) {

        super("adjoe", context);
    }

    @Override
    public boolean isAvailable(@NonNull Context context) {
        // Same two checks as ensureInitialized, but against any Context rather than an Activity.
        return Adjoe.isInitialized()
                && Adjoe.canShowOfferwall(context);
    }

    @Override
    public void initialize(@NonNull Activity activity, @NonNull OfferWallKey key) {

        // The key is stored before the early returns, so a later ensureInitialized can retry with
        // it even when this call starts nothing.
        offerWallKey = key;
        long device_id = account.getUserId();

        // No init without a positive user id, and none once the SDK is initialized, so repeated
        // calls do nothing; for example, a user id of 0 returns here.
        if (device_id <= 0 || Adjoe.isInitialized()) {
            return;
        }

        // The user id goes in as its decimal string, so 42 becomes "42".
        final Adjoe.Options options = new Adjoe.Options()
                .setUserId(String.valueOf(device_id))
                .setApplicationProcessName(AppConfig.getInstance().getProcessName());

        if (userProfile != null) {
            // Profile strings pass through parseGender and parseBirthDate, so an unknown gender or
            // an unparsable birthday becomes UNKNOWN or null instead of failing.
            final AdjoeUserProfile userProfile = new AdjoeUserProfile(parseGender(this.userProfile.getGender()), parseBirthDate(this.userProfile.getBirthday()));
            options.setUserProfile(userProfile);
        }

        // The init result is reported to InitCallback, which only logs errors.
        Adjoe.init(activity, key.getKey(), options, new InitCallback());
    }

    @NonNull
    public AdjoeGender parseGender(@Nullable String genderStr) {

        if (genderStr == null) {
            return AdjoeGender.UNKNOWN;
        }

        // Matching is exact and case-sensitive: only "female" and "male" map, so "Female" or any
        // other value gives UNKNOWN.
        switch (genderStr) {
            case "female":
                return AdjoeGender.FEMALE;
            case "male":
                return AdjoeGender.MALE;
            default:
                return AdjoeGender.UNKNOWN;
        }
    }

    public Date parseBirthDate(String birthDateStr) {

        if (birthDateStr == null) {
            return null;
        }

        // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // "1990-04-23" parses to midnight of that day in the default time zone.
        final DateFormat birthDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final Date birthDate;
        try {
            birthDate = birthDateFormatter.parse(birthDateStr);
            return birthDate;
        } catch (ParseException e) {
            // Unparsable text is logged and yields null, which callers pass on as the birth date.
            Logger.log(e);
            return null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void updateProfile(@NonNull Context context, @NonNull UserProfile profile) {

        // The profile is stored before the init check, so a later initialize picks it up even when
        // the SDK is not running yet.
        this.userProfile = profile;
        if (!Adjoe.isInitialized()) {
            return;
        }

        try {
            // Gender and birth date use the same mappings as initialize.
            Adjoe.setProfile(context, "", parseGender(profile.getGender()), parseBirthDate(profile.getBirthday()));
        } catch (AdjoeNotInitializedException e) {
            // Logged and swallowed if the SDK reports it is not initialized.
            Logger.log(e);
        }
    }

    @Override
    public void openOfferWall(@NonNull Activity activity, @NonNull String trigger) {

        try {
            // The SDK builds the intent; on an AdjoeException the error is logged and nothing
            // opens.
            final Intent intent = Adjoe.getOfferwallIntent(activity);
            activity.startActivity(intent);
        } catch (AdjoeException e) {
            Logger.log(e);
        }
    }
}
