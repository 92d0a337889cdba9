package app.network2;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A custom {@link ThreadFactory} that assigns descriptive names to threads
 * in the default thread pools.
 * <p>
 * This makes it easier to identify threads in logs and stack traces.
 * </p>
 *
 * <p>Example thread name: {@code "io-th-1"} for the first thread in the IO pool.
 *
 * @see java.util.concurrent.Executors
 * @see ThreadPools
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;
    public final ThreadFactory delegate;
    public final AtomicInteger counter;

    /**
     * Constructs a new {@link NamedThreadFactory} with the given thread name prefix.
     *
     * @param prefix the name prefix for threads created by this factory
     */
    public NamedThreadFactory(@NonNull String prefix) {
        this.prefix = prefix;
        // The default factory decides group, priority and daemon status; only the name is changed
        // here.
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(0);
    }

    /**
     * Creates a new thread with a name of the form:
     * <pre>
     *     {prefix}-th-{counter}
     * </pre>
     *
     * @param r the runnable to be executed by the thread
     * @return a new {@link Thread} with a custom name
     */
    @Override
    public Thread newThread(Runnable r) {
        Thread t = delegate.newThread(r);
        // The counter starts at 0 and increments atomically, so names are unique per factory and
        // the first thread gets 1, e.g. "io-th-1".
        int id = counter.incrementAndGet();
        t.setName(prefix + "-th-" + id);
        return t;
    }
}
