/*
 * Sends tracking events in the background. trackEvent wraps the push id, event type, payload and
 * optional params in an EventTask and runs it on the executor and params taken from
 * ExecutorConfig. In the background step, the task builds a RequestTask from those fields and the
 * adContext it inherits from BaseTask, and returns the result of call().
 */
package app.notify;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import logging.Logger;

import app.server.AdContext;
import api.BaseTask;
import app.server.ExecutorConfig;
import requests.RequestTask;

public final class EventTracker {


    public final ExecutorConfig config;
    public final Context context;

    public EventTracker(@NonNull Context context, @NonNull ExecutorConfig config) {
        this.context = context;
        this.config = config;
    }



    /**
     * Carries one event's fields from trackEvent to doInBackground. trackEvent creates a fresh
     * task each time, because an AsyncTask instance can execute only once.
     */
    public static final class EventTask extends BaseTask {

        public final String pushId;
        public final String eventType;
        public final String payload;
        public final Map<String, Object> params;

        public EventTask(Context context, String pushId, String eventType, String payload,
                  Map<String, Object> params) {
            super(context);
            this.pushId = pushId;
            this.eventType = eventType;
            this.payload = payload;
            this.params = params;
        }

        @Override
        public Object doInBackground() throws BuzzBreakException {
            AdContext adContext = this.adContext;
            String pushId = this.pushId;
            String eventType = this.eventType;
            String payload = this.payload;
            Map<String, Object> params = this.params;
            return new RequestTask(adContext, pushId, eventType, payload, params).call();
        }

        @Override
        public void onFailure(@NonNull BuzzBreakException e) {

        }

        @Override
        public void onSuccess(@NonNull Object result) {
            Boolean ok = (Boolean) result;
        }
    }

    /**
     * params may be null, and click tracking passes null.
     */
    public void trackEvent(@NonNull String pushId, @NonNull String eventType, @NonNull String payload, Map<String, Object> params) {
        ExecutorConfig config = this.config;
        AsyncTask<Object, Void, Boolean> task =
                new EventTask(context, pushId, eventType, payload, params);
        try {
            // A RejectedExecutionException from a full or shut-down executor is logged and the
            // event is dropped, so callers never see it.
            task.executeOnExecutor(config.executor, config.params);
        } catch (RejectedExecutionException e) {
            Logger.log(e);
        }
    }



}
