package com.m2c.studio.game;

/**
 * An exception created with an error code.
 */
public class CodedException extends BaseException {


    /**
     * Constructs an instance with the given error code.
     *
     * @param code The code associated with the exception.
     */
    public CodedException(int code) {

    }

    /**
     * Constructs an instance with the given error code and detail message.
     *
     * @param code    The code associated with the exception.
     * @param message The detail message.
     */
    public CodedException(int code, String message) {
        super(message);
    }

    /**
     * Constructs an instance with the given error code and cause.
     *
     * @param code  The code associated with the exception.
     * @param cause The cause.
     */
    public CodedException(int code, Throwable cause) {
        super(cause);
    }

    /**
     * Constructs an instance with the detail message.
     *
     * @param message The detail message.
     */
    public CodedException(String message) {
        super(message);
    }
}
