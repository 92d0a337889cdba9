/*
 * Sends analytics events to the backend: logEvent wraps the data map in a LogEventTask and submits
 * it to the AuthClient, whose task runs a LogEventRequest with that map in doInBackground.
 */
package ads.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import java.util.Map;

import api.AuthClient;
import api.BaseTask;
import api.LogEventRequest;

public final class EventLogger {

    public final Context context;
    public final AuthClient taskRunner;

    public EventLogger(@NonNull Context context, @NonNull AuthClient taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
    }

    public final void logEvent(@NonNull Map<String, Object> data) {
        // The task holds the caller's map itself, not a copy.
        taskRunner.submit(new LogEventTask(this, data));
    }

    /**
     * 事件上传任务
     */
    public static final class LogEventTask extends BaseTask<Boolean> {

        public final Map<String, Object> params;

        public LogEventTask(EventLogger owner, Map<String, Object> params) {
            super(owner.context);
            this.params = params;
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            return (Boolean) new LogEventRequest(adContext, params).execute();
        }

        /**
         * Success and failure are both dropped, so a lost event is neither retried nor reported.
         */
        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }
}
