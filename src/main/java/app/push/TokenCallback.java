/*
 * Handles the FirebaseMessaging token task. A failed task is logged, and an empty token is
 * ignored. A non-empty token is wrapped in an UploadTask and submitted to the shared AuthClient.
 * UploadTask posts {"token": ...} to push_token in the background, and its failures are only
 * logged.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import api.BaseTask;
import app.cache.CacheManager;
import logging.Logger;

/**
 * Sends the FCM token to the server ("push_token") once FirebaseMessaging has it.
 */
public final class TokenCallback implements OnCompleteListener<String> {
    public final CacheManager cacheManager;
    public final Context context;
    public final int id;

    public TokenCallback(CacheManager cacheManager, Context context, int id) {
        this.cacheManager = cacheManager;
        this.context = context;
        this.id = id;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Logger.logException(task.getException());
            return;
        }
        String token = task.getResult();
        // TextUtils.isEmpty covers both a null and an empty token.
        if (!TextUtils.isEmpty(token)) {
            // The task is built from the context given to this callback, not from
            // cacheManager.context.
            cacheManager.authClient.submit(new UploadTask(context, token));
        }
    }

    public static final class UploadTask extends BaseTask<Boolean> {
        public final String token;

        public UploadTask(Context context, String token) {
            super(context);
            this.token = token;
        }

        @Override
        public final Boolean doInBackground() throws BuzzBreakException {
            Map<String, Object> body = new HashMap<>();
            body.put("token", token);
            // optBoolean yields false when the reply has no usable success field, so a missing
            // flag counts as false.
            return adContext.post("push_token", body).optBoolean("success");
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // Only the exception is logged; the token is not resent here.
            Logger.logException(exception);
        }
    }
}
