// Stand-in for adjoe protection's executor mode enum.
// ExecutorProvider maps ordinal 0 to io, 2 to the main thread, any other to disk.
package io.adjoe.protection.core;

public enum ExecutorType {
    IO,
    DISK,
    MAIN
}
