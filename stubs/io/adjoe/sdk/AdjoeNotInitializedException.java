// Stand-in for the adjoe SDK's AdjoeNotInitializedException: a call that needs Adjoe.init came first.
package io.adjoe.sdk;

public class AdjoeNotInitializedException extends AdjoeException {

    public AdjoeNotInitializedException(String message) {
        super(message);
    }
}
