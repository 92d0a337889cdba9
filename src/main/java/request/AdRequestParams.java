/*
 * Uploads analytics events without waiting for the result. logEvent wraps a name and parameter map
 * in an EventTask and starts it on the configured executor with its params. In the background the
 * task posts a body of "name" and "params" to the "analytics_event" endpoint through the task's
 * adContext. Both callbacks are empty, so the caller never learns whether the upload worked.
 */
package request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import api.BaseTask;
import app.server.ExecutorConfig;
import app.store.OfferWallContext;
import logging.Logger;

/**
 * Analytics event logger: each event ("ad_flow", "ad_event", page events) is uploaded once, fire
 * and forget, like EventTracker.trackEvent.
 */
public final class AdRequestParams {

    public final Context context;
    public final OfferWallContext account;
    public final ExecutorConfig config;

    public AdRequestParams(Context context, OfferWallContext account, ExecutorConfig config) {
        this.context = context;
        this.account = account;
        this.config = config;
    }

    public final void logEvent(@NonNull String name, @NonNull Map<String, Object> params) {
        try {
            // A RejectedExecutionException from starting the task is logged and swallowed; that
            // event is then never sent.
            new EventTask(context, name, params).executeOnExecutor(config.executor, config.params);
        } catch (RejectedExecutionException e) {
            Logger.log(e);
        }
    }

    public static final class EventTask extends BaseTask<Boolean> {

        public final String name;
        public final Map<String, Object> params;

        public EventTask(Context context, String name, Map<String, Object> params) {
            super(context);
            this.name = name;
            // Copies the caller's entries, so later changes to the caller's map do not alter what
            // the background upload sends.
            this.params = new HashMap<>(params);
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            Map<String, Object> body = new HashMap<>();
            body.put("name", name);
            body.put("params", params);
            // optBoolean yields false when the reply has no usable "success" field, so a malformed
            // reply counts as a failed upload instead of throwing.
            return adContext.post("analytics_event", body).optBoolean("success");
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        /**
         * Failures are dropped without a retry.
         */
        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
        }
    }
}
