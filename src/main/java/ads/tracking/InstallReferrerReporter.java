/*
 * Uploads the install referrer to the backend and remembers it locally. InstallReferrerListener
 * submits a ReferrerTask on this reporter's task runner. The task posts a map with the single
 * "install_referrer" entry through a ReferrerRequest, and the referrer is written to the
 * preference store under the same key only when the server answers true.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import api.AuthClient;
import api.BaseTask;
import api.ReferrerRequest;
import app.store.PreferenceStore;

/**
 * 上报 referrer 信息
 *
 * @see InstallReferrerListener
 */
public final class InstallReferrerReporter {

    public final Context context;
    public final AuthClient taskRunner;
    public final PreferenceStore preferenceStore;

    public InstallReferrerReporter(@NonNull Context context, @NonNull AuthClient taskRunner, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.preferenceStore = preferenceStore;
    }

    /**
     * install_referrer 数据上报任务
     */
    public static final class ReferrerTask extends BaseTask<Boolean> {

        public final InstallReferrerReporter owner;

        /**
         * Already URL-decoded by the listener before it reaches the task.
         */
        public final String referrer;

        public ReferrerTask(InstallReferrerReporter owner, String referrer) {
            super(owner.context);
            this.owner = owner;
            this.referrer = referrer;
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            Map<String, Object> data = new HashMap<>();
            data.put("install_referrer", referrer);
            return (Boolean) new ReferrerRequest(adContext, "install_referrer", data).execute();
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
            // A false answer or a failed request leaves any stored referrer unchanged.
            if (result) {
                owner.preferenceStore.putString("install_referrer", referrer);
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }
}
