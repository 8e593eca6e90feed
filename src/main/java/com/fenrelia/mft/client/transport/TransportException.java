/*
 * Checked exception for an upload the endpoint did not accept, with an optional cause.
 */
package com.fenrelia.mft.client.transport;

/**
 * The endpoint did not take the file.
 */
public class TransportException extends Exception {

    private static final long serialVersionUID = -8911742412806393164L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
