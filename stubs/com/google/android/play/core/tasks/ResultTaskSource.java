// Stand-in for Play Core's TaskCompletionSource: the side that completes its task.
package com.google.android.play.core.tasks;

public final class ResultTaskSource<T> {
    public final ResultTask<T> task = new ResultTask<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
