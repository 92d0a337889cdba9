// Stand-in for adjoe core-net's ExecutorType (io.adjoe.core.net): which executor a task runs on.
// Order matters: TaskRunner maps ordinal 0 to the io pool, 2 to the main-thread scheduler, any other to disk.
package io.adjoe.core.net;

public enum ExecutorType {
    NETWORK,
    DISK,
    MAIN
}
