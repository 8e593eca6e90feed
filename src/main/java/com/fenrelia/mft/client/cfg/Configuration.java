/*
 * Holds every setting of the client as plain fields with defaults, getters and setters, and
 * performs no checks of its own. Main reads the working directory, logging, tray and transfer
 * settings from it, and MailManager reads the SMTP and mail fields each time it builds a session
 * or a mail. The list getters return the held lists themselves, so a caller's changes alter the
 * configuration.
 */
package com.fenrelia.mft.client.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's configuration, stored by the ConfigurationManager; field names are fixed by its XML aliases.
 */
public class Configuration {

    private String version = "1.0";
    /**
     * Main.start schedules only the enabled entries, in list order.
     */
    private List<Transfer> transfers = new ArrayList<Transfer>();
    /**
     * Main.start creates the inbox and backup directories under it, and the log file bos-mft.log
     * is written here.
     */
    private String workingDirectory = System.getProperty("user.home") + "/bos-mft";
    /**
     * When true, main starts the transfers once the GUI is built.
     */
    private boolean autostart;
    /**
     * Passed on as the system property com.fenrelia.logging.defaultlog.
     */
    private String loggingLevel = "info";
    private boolean loggingToFile;
    /**
     * Takes effect only where SystemTray is supported; otherwise the window is shown.
     */
    private boolean enableTray = true;
    /**
     * Applies only when the window is shown instead of a tray icon.
     */
    private boolean startIconified;
    private boolean enableProxy;
    private String proxyHost;
    private int proxyPort = 8080;
    private boolean enableProxyAuthentication;
    private String proxyUsername;
    private String proxyPassword;
    private boolean enableMail;
    private String smtpServerName = "localhost";
    /**
     * MailManager passes this as mail.smtp.port.
     */
    private int smtpServerPort = 25;
    /**
     * When false, sessions are built without an Authenticator, and the username and password are
     * not read.
     */
    private boolean smtpAuthentication;
    private String smtpUsername;
    /**
     * Held in encrypted form: MailManager decrypts it with DESCrypt, so it must be Base64 text
     * produced by encrypt.
     */
    private String smtpPassword;
    /**
     * MailManager enables STARTTLS only for the exact value TLS.
     */
    private String smtpSecureConnection = "plain";
    private String mailFrom;
    /**
     * MailManager turns each of the three lists into an array, so none may be null when a mail is
     * sent; empty lists add no recipients.
     */
    private List<String> mailTo = new ArrayList<String>();
    private List<String> mailCC = new ArrayList<String>();
    private List<String> mailBCC = new ArrayList<String>();
    /**
     * The client id is appended in brackets to form each error mail's subject.
     */
    private String mailSubject = "BOS MFT error";
    /**
     * When null, this line is left out of the error mail; otherwise it follows the client id line.
     */
    private String mailBody;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Transfer> getTransfers() {
        return transfers;
    }

    public void setTransfers(List<Transfer> transfers) {
        this.transfers = transfers;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public boolean isAutostart() {
        return autostart;
    }

    public void setAutostart(boolean autostart) {
        this.autostart = autostart;
    }

    public String getLoggingLevel() {
        return loggingLevel;
    }

    public void setLoggingLevel(String loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    public boolean isLoggingToFile() {
        return loggingToFile;
    }

    public void setLoggingToFile(boolean loggingToFile) {
        this.loggingToFile = loggingToFile;
    }

    public boolean isEnableTray() {
        return enableTray;
    }

    public void setEnableTray(boolean enableTray) {
        this.enableTray = enableTray;
    }

    public boolean isStartIconified() {
        return startIconified;
    }

    public void setStartIconified(boolean startIconified) {
        this.startIconified = startIconified;
    }

    public boolean isEnableProxy() {
        return enableProxy;
    }

    public void setEnableProxy(boolean enableProxy) {
        this.enableProxy = enableProxy;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public boolean isEnableProxyAuthentication() {
        return enableProxyAuthentication;
    }

    public void setEnableProxyAuthentication(boolean enableProxyAuthentication) {
        this.enableProxyAuthentication = enableProxyAuthentication;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public boolean isEnableMail() {
        return enableMail;
    }

    public void setEnableMail(boolean enableMail) {
        this.enableMail = enableMail;
    }

    public String getSmtpServerName() {
        return smtpServerName;
    }

    public void setSmtpServerName(String smtpServerName) {
        this.smtpServerName = smtpServerName;
    }

    public int getSmtpServerPort() {
        return smtpServerPort;
    }

    public void setSmtpServerPort(int smtpServerPort) {
        this.smtpServerPort = smtpServerPort;
    }

    public boolean isSmtpAuthentication() {
        return smtpAuthentication;
    }

    public void setSmtpAuthentication(boolean smtpAuthentication) {
        this.smtpAuthentication = smtpAuthentication;
    }

    public String getSmtpUsername() {
        return smtpUsername;
    }

    public void setSmtpUsername(String smtpUsername) {
        this.smtpUsername = smtpUsername;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public String getSmtpSecureConnection() {
        return smtpSecureConnection;
    }

    public void setSmtpSecureConnection(String smtpSecureConnection) {
        this.smtpSecureConnection = smtpSecureConnection;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public List<String> getMailTo() {
        return mailTo;
    }

    public void setMailTo(List<String> mailTo) {
        this.mailTo = mailTo;
    }

    public List<String> getMailCC() {
        return mailCC;
    }

    public void setMailCC(List<String> mailCC) {
        this.mailCC = mailCC;
    }

    public List<String> getMailBCC() {
        return mailBCC;
    }

    public void setMailBCC(List<String> mailBCC) {
        this.mailBCC = mailBCC;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    public String getMailBody() {
        return mailBody;
    }

    public void setMailBody(String mailBody) {
        this.mailBody = mailBody;
    }
}
