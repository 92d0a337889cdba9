package app.auth;

import androidx.annotation.NonNull;

import tasks.TaskResult;

public interface TokenProvider {

    /**
     * Declared non-null, so callers can chain on the result without a null check.
     */
    @NonNull
    TaskResult<String> requestToken();

    String getToken();

    void clearToken();
}
