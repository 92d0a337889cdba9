/*
 * Saves one string on the backend: save wraps it in a SaveStringTask and submits it to the
 * AuthClient, and the task sends it with a SaveStringRequest. The outcome is discarded, so callers
 * get no signal that the save went through.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import api.AuthClient;
import api.BaseTask;
import api.SaveStringRequest;

/**
 * 后端键值缓存封装
 */
public final class StringPreferenceWriter {

    public final Context context;
    public final AuthClient taskRunner;

    public StringPreferenceWriter(@NonNull Context context, @NonNull AuthClient taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
    }

    /**
     * 后端保存键值数据
     */
    public final void save(@NonNull String key) {
        // The string given as key is what the task stores as its value and sends.
        taskRunner.submit(new SaveStringTask(this, key));
    }

    /**
     * 后端缓存存储任务
     */
    public static final class SaveStringTask extends BaseTask<Boolean> {

        public final String value;

        public SaveStringTask(StringPreferenceWriter owner, String value) {
            super(owner.context);
            this.value = value;
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            return (Boolean) new SaveStringRequest(adContext, value).execute();
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }

}
