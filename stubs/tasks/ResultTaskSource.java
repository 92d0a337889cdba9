// Stand-in for Play Core's TaskCompletionSource (decompiled under an app-looking package): the side
// that completes its task.
package tasks;

public final class ResultTaskSource<T> {
    public final ResultTask<T> task = new ResultTask<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
