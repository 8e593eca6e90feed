package com.fenrelia.mft.client;

import java.util.EventListener;

/**
 * Told when a transfer task disables its transfer.
 */
public interface TransferListener extends EventListener {

    /**
     * Called after the task has cleared the transfer's enabled flag, if the transfer allows it.
     */
    void onTransferDisable(TransferEvent event);
}
