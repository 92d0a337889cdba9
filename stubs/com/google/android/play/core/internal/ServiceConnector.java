// Stand-in for Play Core's connection to a Play Store service: the requests waiting on the connection and the
// thread they run on.
package com.google.android.play.core.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.play.core.tasks.ResultTaskSource;

public final class ServiceConnector {
    public final Object lock = new Object();
    public final Collection<ResultTaskSource> pendingSources = new HashSet<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final ServiceLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceConnector(ServiceLogger logger) {
        this.logger = logger;
    }

    public Handler handler() {
        return handler;
    }
}
