/*
 * Checked exception for a failed transfer run, carrying a disable flag besides the message and
 * cause.
 */
package com.fenrelia.mft.client;

/**
 * A transfer failed; unless told otherwise, the transfer is to be disabled.
 */
public class TransferException extends Exception {

    private static final long serialVersionUID = 6377416326339282021L;

    /**
     * True by default; only the three-argument constructor can set it to false.
     */
    private boolean disableTransfer = true;

    public TransferException(String message) {
        super(message);
    }

    public TransferException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransferException(String message, Throwable cause, boolean disableTransfer) {
        super(message, cause);
        this.disableTransfer = disableTransfer;
    }

    public boolean isDisableTransfer() {
        return disableTransfer;
    }
}
