// Stand-in for Play Core's Tasks helper.
package com.google.android.play.core.tasks;

public final class ResultTasks {
    public static <T> ResultTask<T> failed(Exception exception) {
        ResultTaskSource<T> source = new ResultTaskSource<>();
        source.setException(exception);
        return source.task;
    }
}
