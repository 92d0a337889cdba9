/*
 * Wraps the default thread factory to give each new thread a numbered name from its prefix; the
 * counter belongs to one factory, so a factory built with io names its threads io-th-1, io-th-2
 * and so on.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;

    public final ThreadFactory defaultFactory;

    public final AtomicInteger threadCount;

    public NamedThreadFactory(@NonNull String prefix) {
        this.prefix = prefix;
        defaultFactory = Executors.defaultThreadFactory();
        threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(r);
        thread.setName(prefix + "-th-" + threadCount.incrementAndGet());
        return thread;
    }
}
