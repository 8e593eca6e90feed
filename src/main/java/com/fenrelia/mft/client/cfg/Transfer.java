/*
 * Holds the settings of one upload as plain fields. Main.start reads enabled and scheduleSeconds
 * to schedule a TransferTask for it, and its client id names it in status text, mail subjects and
 * toString.
 */
package com.fenrelia.mft.client.cfg;

/**
 * A file the client uploads: its source, endpoint, credentials and schedule.
 */
public class Transfer {

    /**
     * Appears in brackets in the error mail subject and in the disabled-transfer notice.
     */
    private String clientId;
    /**
     * New transfers start enabled; only enabled ones are scheduled.
     */
    private boolean enabled = true;
    private boolean disableOnErrors;
    private String filePath;
    private String fileName;
    private boolean performBackup;
    private String endpoint;
    private String endpointUsername;
    private String endpointPassword;
    /**
     * Seconds as text: Main.start trims it, parses it as a long and multiplies by 1000, so the
     * default 60 gives a 60000 ms period, and non-numeric text throws NumberFormatException.
     */
    private String scheduleSeconds = "60";

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDisableOnErrors() {
        return disableOnErrors;
    }

    public void setDisableOnErrors(boolean disableOnErrors) {
        this.disableOnErrors = disableOnErrors;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isPerformBackup() {
        return performBackup;
    }

    public void setPerformBackup(boolean performBackup) {
        this.performBackup = performBackup;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpointUsername() {
        return endpointUsername;
    }

    public void setEndpointUsername(String endpointUsername) {
        this.endpointUsername = endpointUsername;
    }

    public String getEndpointPassword() {
        return endpointPassword;
    }

    public void setEndpointPassword(String endpointPassword) {
        this.endpointPassword = endpointPassword;
    }

    public String getScheduleSeconds() {
        return scheduleSeconds;
    }

    public void setScheduleSeconds(String scheduleSeconds) {
        this.scheduleSeconds = scheduleSeconds;
    }

    @Override
    public String toString() {
        // Returns null when no client id is set.
        return clientId;
    }
}
