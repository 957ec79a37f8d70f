/*
 * The cause's toString becomes the message, as the Throwable(cause) constructor sets it.
 */
package com.brabeza.spv.data.shadowData;

/**
 * The shadow data file could not be written; wraps the cause.
 */
public class ShadowDataFileException extends Exception {

    public ShadowDataFileException(Exception cause) {
        super(cause);
    }
}
