package com.m2c.studio.game;

/**
 * An exception thrown to indicate a problem in this library.
 */
public class BaseException extends Exception {

    /**
     * Constructs an instance with the given detail message.
     *
     * @param message The detail message.
     */
    public BaseException(String message) {
        super(message);
    }

    /**
     * Constructs an instance with the given detail cause.
     *
     * @param cause   The cause.
     */
    public BaseException(Throwable cause) {
        // The detail message becomes cause.toString(), or null when the cause is null.
        super(cause);
    }

    /**
     * Constructs an instance with not detail message.
     */
    public BaseException() {
        // Message and cause both stay null.
        super();
    }
}
