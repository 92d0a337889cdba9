/*
 * Stores one user string on the backend: a SaveUserStringTask sends its value with a
 * SaveUserStringRequest and ignores the outcome. The writer keeps only a context and no task
 * runner, so whoever builds the task has to submit it.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import api.AuthClient;
import api.BaseTask;
import api.SaveUserStringRequest;

public final class UserStringWriter {

    public final Context context;

    public UserStringWriter(@NonNull Context context, @NonNull AuthClient taskRunner) {
        this.context = context;
    }

    /**
     * 后端用户信息存储任务
     */
    public static final class SaveUserStringTask extends BaseTask<Boolean> {

        public final String value;

        public SaveUserStringTask(UserStringWriter owner, String value) {
            super(owner.context);
            this.value = value;
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            // The result is cast to Boolean to match the base task's type.
            return (Boolean) new SaveUserStringRequest(adContext, value).execute();
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }

}
