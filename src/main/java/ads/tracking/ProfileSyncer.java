/*
 * Pulls the signed-in account's profile from the backend and mirrors it into the preference store.
 * A ProfileFetchTask runs FetchProfileTask in doInBackground. On success it writes the admin flag,
 * country code, tab mode, gender and birthday, then tells the optional listener; on failure it
 * writes nothing and only tells the listener.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AccountProfile;

import api.AuthClient;
import api.BaseTask;
import api.FetchProfileTask;
import app.store.PreferenceStore;

/**
 * 同步 profile 相关信息
 *
 * @see ProfileListener
 */
public final class ProfileSyncer {

    public final Context context;
    public final PreferenceStore preferenceStore;
    public final AuthClient taskRunner;

    /**
     * Read when the task finishes; it may be null, in which case the profile is still saved.
     */
    public ProfileListener listener;

    public ProfileSyncer(@NonNull Context context, @NonNull AuthClient authClient, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.taskRunner = authClient;
        this.preferenceStore = preferenceStore;
    }

    /**
     * 本地数据同步情况监听器
     */
    public interface ProfileListener {
        void onFailure();
        void onSuccess();
    }

    /**
     * 登录用户信息获取任务
     */
    public static final class ProfileFetchTask extends BaseTask<AccountProfile> {

        public final ProfileSyncer owner;

        public ProfileFetchTask(ProfileSyncer owner) {
            super(owner.context);
            this.owner = owner;
        }

        @Override
        public final AccountProfile doInBackground() throws BuzzBreakException {
            return (AccountProfile) new FetchProfileTask(adContext).execute();
        }

        @Override
        public final void onSuccess(@NonNull AccountProfile info) {
            PreferenceStore preferenceStore = owner.preferenceStore;
            // The admin flag is a boolean, so it goes through the store's preferences object; the
            // other four fields are strings written with putString.
            preferenceStore.preferences.putBoolean("is_admin", info.isAdmin());
            preferenceStore.putString("country_code", info.getCountryCode());
            preferenceStore.putString("tab_mode", info.getTabMode());
            preferenceStore.putString("gender", info.getGender());
            preferenceStore.putString("birthday", info.getBirthday());
            // The listener hears onSuccess only after all five values are written.
            final ProfileListener listener = owner.listener;
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            final ProfileListener listener = owner.listener;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

}
