package com.gallarel.android.api;

import androidx.annotation.Nullable;

/**
 * Error of a server request: an error status (its message is the server's "message"), or a
 * request that could not be sent or read.
 */
public class BuzzBreakException extends Exception {

    public BuzzBreakException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
