/*
 * Reports the admin settings to the backend: SettingsTask runs an AdminStatusTask request with its
 * host's context and ignores whether it succeeds or fails. The helper keeps only the context.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import api.AdminStatusTask;
import api.AuthClient;
import api.BaseTask;

/**
 * 上报 admin 配置等的工具集。
 */
public final class SettingsTasks {

    public final Context context;

    public SettingsTasks(@NonNull Context context, @NonNull AuthClient authClient) {
        this.context = context;
    }

    /**
     * admin 配置上报任务
     */
    public static final class SettingsTask
            extends BaseTask<Boolean> {

        public SettingsTask(SettingsTasks host) {
            super(host.context);
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            // The request's result is cast to Boolean; a result of another type throws
            // ClassCastException.
            return (Boolean) new AdminStatusTask(adContext).execute();
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }

}
