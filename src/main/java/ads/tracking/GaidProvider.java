/*
 * Looks up the device's advertising ID through Google Play services in a background task, stores
 * it in the preference store under "gaid" and hands it to the listener if one is set. A GaidTask
 * holds its provider and reads the provider's store and listener only when it completes, so the
 * listener in place at that moment is the one told. A lookup error and a task failure both end
 * with null stored and null reported.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.gallarel.android.api.BuzzBreakException;

import java.io.IOException;

import api.AuthClient;
import api.BaseTask;
import app.store.PreferenceStore;
import logging.Logger;

/**
 * 获取 GAID 信息
 */
public final class GaidProvider {

    public final Context context;
    public final AuthClient taskRunner;
    public final PreferenceStore preferenceStore;

    /**
     * Optional; when it is null, results are still stored.
     */
    public GaidListener listener;

    public GaidProvider(@NonNull Context context, @NonNull AuthClient taskRunner, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.preferenceStore = preferenceStore;
    }

    /**
     * GAID 获取监听器
     */
    public interface GaidListener {
        /**
         * GAID 信息准备
         *
         * @param id GAID ，如果不可用则值为 <code>null</code>
         */
        void onGaidReady(@Nullable String id);
    }

    /**
     * GAID 获取任务
     */
    public static final class GaidTask extends BaseTask<String> {

        public final GaidProvider owner;

        public GaidTask(GaidProvider owner) {
            super(owner.context);
            this.owner = owner;
        }

        @Override
        public final String doInBackground() throws BuzzBreakException {
            String gaid;
            try {
                gaid = AdvertisingIdClient.getAdvertisingIdInfo(owner.context).getId();
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
                Logger.logException(exception);
                gaid = null;
            }
            return gaid;
        }

        @Override
        public final void onSuccess(@NonNull String gaid) {
            owner.preferenceStore.putString("gaid", gaid);
            // Read once into a local so the same listener is null-checked and then called.
            final GaidListener listener = owner.listener;
            if (listener != null) {
                listener.onGaidReady(gaid);
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // A failed task clears any earlier value by writing null.
            owner.preferenceStore.putString("gaid", null);
            final GaidListener listener = owner.listener;
            if (listener != null) {
                listener.onGaidReady(null);
            }
        }
    }

}
