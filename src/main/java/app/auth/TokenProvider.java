/*
 * Asynchronous token request through a Task, plus synchronous read and clear.
 */
package app.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    @NonNull
    Task<String> requestToken();

    String getToken();

    void clearToken();
}
