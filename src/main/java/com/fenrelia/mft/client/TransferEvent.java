/*
 * Carries the Transfer concerned along with the object that fired the event; Main reads its client
 * id when a transfer is disabled.
 */
package com.fenrelia.mft.client;

import com.fenrelia.mft.client.cfg.Transfer;

import java.util.EventObject;

/**
 * Event of a transfer task about its transfer.
 */
public class TransferEvent extends EventObject {

    private static final long serialVersionUID = -2203478591547219431L;

    private Transfer transfer;

    public TransferEvent(Object source, Transfer transfer) {
        super(source);
        this.transfer = transfer;
    }

    public Transfer getTransfer() {
        return transfer;
    }
}
