/*
 * A scheduled job that moves one configured source file into a per-client inbox file, optionally
 * backs that file up, and uploads it over HTTP to the transfer's endpoint. The inbox file is the
 * state shared by processFile, backupFile and processInbox: processFile renames the source into
 * it, and processInbox deletes it only after a successful send. Because of this, run first resends
 * any inbox file left over from an earlier run and only then picks up a new source file. Failures
 * surface as TransferException, which run logs, can turn into a disable event for registered
 * TransferListeners, and can report by mail.
 */
package com.fenrelia.mft.client;

import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.DESCrypt;
import com.fenrelia.mft.client.cfg.Transfer;
import com.fenrelia.mft.client.transport.HttpTransport;
import com.fenrelia.mft.client.transport.TransportException;
import com.fenrelia.scheduler.SchedulerTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferTask extends SchedulerTask {
    private static final Log  logger = LogFactory.getLog(TransferTask.class);
    
    private Transfer transfer;
    private File backupDirectory;
    private Configuration cfg;
    private DESCrypt crypt;
    private MailManager mailManager;
    /**
     * Per-client file "<inbox directory>/<clientId>.dat", e.g. client "acme" gives "acme.dat".
     * Unlike the backup name, the client id is used here without normalizing. If this file exists
     * when run starts, an earlier send did not complete.
     */
    private File inboxFile;
    
    /**
     * Holds the TransferListener instances that fireOnTransferDisableEvent notifies.
     */
    private EventListenerList listeners;

    public TransferTask(
            Configuration cfg,
            Transfer transfer, 
            File backupDirectory, 
            File inboxDirectory,
            DESCrypt crypt,
            MailManager mailManager
            ) {
        this.cfg = cfg;
        this.transfer = transfer;
        this.crypt = crypt;
        this.mailManager = mailManager;
        this.backupDirectory = backupDirectory;

        inboxFile = new File(
                inboxDirectory.getAbsolutePath() + File.separator + transfer.getClientId() + ".dat"
                );
        
        listeners = new EventListenerList();
    }

    @Override
    public void run() {
        // When fireOnTransferDisableEvent has cleared the enabled flag, later runs take the else
        // branch and only log a warning.
        if (transfer.isEnabled()) {
            logger.info("Transfer client id '" + transfer.getClientId() + "' begin");
            try {
                // resend inbox file is exist
                if (inboxFile.exists()) {
                    logger.warn("Try to resend '" + inboxFile + "'");
                    // If this resend throws, processFile is skipped for this run, so a new source
                    // file is never renamed over an inbox file that is still pending.
                    processInbox();
                }
                // processFile returns false when the source file is absent, and in that case
                // nothing is sent.
                boolean submit = processFile();
                if (submit) {
                    processInbox();
                }
            } catch (TransferException te) {
                logger.error(te.getLocalizedMessage(), te);
                if (te.isDisableTransfer()) {
                    fireOnTransferDisableEvent();
                }
                if (cfg.isEnableMail()) {
                    try {
                        StringBuffer message = new StringBuffer();
                        message.append("Exception during process of client '" + transfer.getClientId() + "'\n");
                        File attachFile = null; 
                        // The inbox file is attached only while it still exists, for example after
                        // a failed send. A successful send deletes it.
                        if (inboxFile != null && inboxFile.exists()) {
                            attachFile = inboxFile;
                        }
                        mailManager.send(transfer.getClientId(), message.toString(), te, attachFile);
                    } catch (Exception ex) {
                        // Mail errors are only logged, so they do not replace the
                        // TransferException that was already logged above.
                        logger.error(ex);
                    }
                }
            } finally {
                logger.info("Transfer client id '" + transfer.getClientId() + "' end");
            }
        } else {
            logger.warn("Transfer client id '" + transfer.getClientId() + "' DISABLED");
        }
    }
    
    /**
     * Checks that the source path is an existing, readable directory and throws otherwise, even
     * when there would be nothing to send. The file is moved with a rename rather than copied, so
     * it is not picked up again on the next run. Returns true only when a file was moved into the
     * inbox.
     */
    private boolean processFile() throws TransferException {
        File filePath = new File(transfer.getFilePath());
        if (!filePath.exists() || !filePath.isDirectory() || !filePath.canRead()) {
            throw new TransferException("Source file path '" + filePath + "' not exists or not a directory");
        }
        
        File file = new File(
                filePath.getAbsoluteFile() + 
                File.separator + 
                transfer.getFileName()
                );
        if (file.exists()) {
            // File.renameTo reports failure by returning false rather than by throwing, and its
            // behaviour depends on the platform.
            if (!file.renameTo(inboxFile)) {
                throw new TransferException("Can't rename file '" + file + "' to '" + inboxFile + "'");
            }
            
            if (transfer.isPerformBackup()) {
                // The backup copies the inbox file, so it has to run after the rename.
                backupFile();    
            }
            
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Builds a new transport on each call from the transfer's current endpoint settings. The
     * stored password is passed through crypt.decrypt first. The file is sent under the client id.
     */
    private void processInbox() throws TransferException {
        if (!inboxFile.exists() || !inboxFile.canRead()) {
            throw new TransferException("Cannot read inbox file '" + inboxFile + "' during inbox process phase.");
        } 
        
        URL endpoint = null;
        try {
            endpoint = new URL(transfer.getEndpoint());
        } catch (MalformedURLException e) {
            throw new TransferException(e.getLocalizedMessage(), e);
        }
        
        HttpTransport transport = new HttpTransport(
                cfg,
                endpoint, 
                transfer.getEndpointUsername(), 
                crypt.decrypt(transfer.getEndpointPassword())
                );
        
        try {
            transport.send(transfer.getClientId(), inboxFile);
            logger.info("File '" + inboxFile.getName() + "' sent");
        } catch (TransportException e) {
            throw new TransferException(e.getLocalizedMessage(), e, false);
        }
        
        // The inbox file is deleted only after the send succeeds. If deletion fails, the next run
        // sees the file and sends it again.
        if (!inboxFile.delete()) {
            throw new TransferException(
                    "Cannot delete inbox file '" + inboxFile + "'." +
                    "Pay much attention to remove inbox file before restart" +
                    "the application."
            );
        }
    }

    
    private void backupFile() throws TransferException {
        if (!inboxFile.exists() || !inboxFile.canRead()) {
            throw new TransferException("Cannot read inbox file '" + inboxFile + "' during backup phase.");
        } 
        if (backupDirectory == null || !backupDirectory.exists()) {
            throw new TransferException("Backup directory '" + backupDirectory + "' not exists.");
        }
        
        // The name is built from the normalized client id, an underscore, the current millis and
        // ".bak". For example, client "acme.eu" gives "acme_eu_<millis>.bak".
        File backupFile = new File(
                backupDirectory.getAbsolutePath() + 
                File.separator + 
                normalizeFilename(transfer.getClientId()) + 
                "_" + System.currentTimeMillis() + 
                ".bak"
        );
        // Refuses to overwrite an existing backup, which could happen when the same client is
        // backed up twice within one millisecond.
        if (backupFile.exists()) {
            throw new TransferException("Backup file '" + backupFile.getName() + "' already exists!");
        } else {
            try {
                fileCopy(inboxFile, backupFile);
            } catch (IOException ioe) {
                throw new TransferException(ioe.getMessage(), ioe);
            }
            logger.info("Created backup at '" + backupFile.getName() + "'");
        }
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1. Throws IOException when the source is
     * missing or unreadable, or when the destination is null.
     */
    private void fileCopy(File src, File dst) throws IOException {
        if (src != null && src.exists() && src.canRead()) {
            if (dst != null) {
                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst);
                
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                
                in.close();
                out.close();
            } else {
                throw new IOException("");
            }
        } else {
            throw new IOException("");
        }
    }
    
    private String normalizeFilename(String filename) {
        // \W matches every character other than letters, digits and underscore, so "a/b c" becomes
        // "a_b_c".
        return filename.replaceAll("\\W", "_");
    }
    
    public void addTransferListener(TransferListener l) {
        listeners.add(TransferListener.class, l);
    }
    
    public void removeTransferListener(TransferListener l) {
        listeners.remove(TransferListener.class, l);
    }

    /**
     * Clears the enabled flag only when the transfer is set to disable on errors. Listeners are
     * notified in either case, with an event that carries this task and the transfer.
     */
    public void fireOnTransferDisableEvent() {
        if (transfer.isDisableOnErrors()) {
            transfer.setEnabled(false);
        }
        
        TransferEvent event = new TransferEvent(this, transfer);
      
        for (TransferListener l : listeners.getListeners(TransferListener.class)) {
            l.onTransferDisable(event);
        }
    }

}
