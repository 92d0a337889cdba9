// Stand-in for adjoe protection's network exception.
package io.adjoe.protection.core;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
