package api;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.api.BuzzBreakException;

import app.server.AdContext;

/**
 * A server task: the work runs on the runner's executor with the AdContext handed in as the task's
 * parameter (see AuthClient.submit and ExecutorConfig.params); the result or the error is delivered
 * on the main thread.
 */
public abstract class BaseTask<T> extends AsyncTask<Object, Void, T> {

    @Nullable
    public final Context context;

    protected AdContext adContext;

    private BuzzBreakException exception;

    public BaseTask(@Nullable Context context) {
        this.context = context;
    }

    public abstract T doInBackground() throws BuzzBreakException;

    public abstract void onSuccess(@NonNull T result);

    public abstract void onFailure(@NonNull BuzzBreakException exception);

    @Override
    protected final T doInBackground(Object... params) {
        adContext = (AdContext) params[0];
        try {
            return doInBackground();
        } catch (BuzzBreakException e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(T result) {
        if (exception != null) {
            onFailure(exception);
        } else {
            onSuccess(result);
        }
    }
}
