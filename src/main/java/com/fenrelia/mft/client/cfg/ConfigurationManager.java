/*
 * Persists a Configuration and its list of Transfer entries as XML using XStream, in a fixed file
 * under the user's home directory. The constructor configures a single XStream instance with the
 * whole mapping: the root element name, which fields become attributes, the hyphenated element
 * names, and the transfers list as a flat collection. save writes through that instance, export
 * returns the same XML as a string, and restore reads it back, either from the default file or
 * from a given one. Since one mapping serves both directions, renaming an alias here changes how
 * files that were already saved will be read.
 */
package com.fenrelia.mft.client.cfg;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Responsible to manage the persistent aspect of configuration info. 
 */
public class ConfigurationManager {
    
    /**
     * Resolved under the user.home directory in the constructor.
     */
    public static final String DEFAULT_CONFIGURATION_FILENAME = "bos-mft-harvester.xml"; 
    
    private XStream xstream;
    private String configurationFilename = DEFAULT_CONFIGURATION_FILENAME;
    private String configurationPath;
    private File configurationFile;
    
    public ConfigurationManager() {
        // PureJavaReflectionProvider builds objects through standard reflection and the classes'
        // no-argument constructors. DomDriver parses the whole document as a DOM.
        xstream = new XStream(new PureJavaReflectionProvider(), new DomDriver());
        // Adds these two classes to the types that XStream's security framework allows for
        // deserialization. Any further mapped class has to be added here before restore can read
        // it.
        xstream.allowTypes(new Class[] { Configuration.class, Transfer.class });
        xstream.alias("bos-tm-poller", Configuration.class);
        xstream.useAttributeFor(Configuration.class,"version");
        // Each Transfer is written as a repeated <transfer> element directly under the root, with
        // no wrapping list element.
        xstream.addImplicitCollection(Configuration.class,"transfers",Transfer.class);

        xstream.aliasField("working-directory", Configuration.class, "workingDirectory");

        xstream.aliasField("autostart", Configuration.class, "autostart");

        xstream.aliasField("log-level", Configuration.class, "loggingLevel");
        xstream.aliasField("log-to-file", Configuration.class, "loggingToFile");

        xstream.aliasField("enable-systray", Configuration.class, "enableTray");
        xstream.aliasField("start-iconified", Configuration.class, "startIconified");
        
        xstream.aliasField("proxy-enable", Configuration.class, "enableProxy");
        xstream.aliasField("proxy-host", Configuration.class, "proxyHost");
        xstream.aliasField("proxy-port", Configuration.class, "proxyPort");
        xstream.aliasField("proxy-auth-enable", Configuration.class, "enableProxyAuthentication");
        xstream.aliasField("proxy-auth-username", Configuration.class, "proxyUsername");
        xstream.aliasField("proxy-auth-password", Configuration.class, "proxyPassword");
        
        xstream.aliasField("mail-enable", Configuration.class, "enableMail");
        xstream.aliasField("smtp-server", Configuration.class, "smtpServerName");
        xstream.aliasField("smtp-port", Configuration.class, "smtpServerPort");
        xstream.aliasField("smtp-auth", Configuration.class, "smtpAuthentication");
        xstream.aliasField("smtp-auth-username", Configuration.class, "smtpUsername");
        xstream.aliasField("smtp-auth-password", Configuration.class, "smtpPassword");
        xstream.aliasField("smtp-auth-secure-connection", Configuration.class, "smtpSecureConnection");
        xstream.aliasField("mail-from", Configuration.class, "mailFrom");
        xstream.aliasField("mail-to", Configuration.class, "mailTo");
        xstream.aliasField("mail-cc", Configuration.class, "mailCC");
        xstream.aliasField("mail-bcc", Configuration.class, "mailBCC");
        xstream.aliasField("mail-subject", Configuration.class, "mailSubject");
        xstream.aliasField("mail-body", Configuration.class, "mailBody");
        
        xstream.alias("transfer", Transfer.class);
        // Only clientId (written as "id"), enabled, disableOnErrors and performBackup are
        // attributes of <transfer>. Every other Transfer field is a child element.
        xstream.useAttributeFor(Transfer.class,"clientId");
        xstream.aliasAttribute(Transfer.class, "clientId", "id");
        xstream.useAttributeFor(Transfer.class, "enabled");
        xstream.aliasAttribute(Transfer.class, "enabled", "enabled");
        xstream.useAttributeFor(Transfer.class, "disableOnErrors");
        xstream.aliasAttribute(Transfer.class, "disableOnErrors", "disable-on-errors");
        xstream.aliasField("file-path", Transfer.class, "filePath");
        xstream.aliasField("file-name", Transfer.class, "fileName");
        xstream.useAttributeFor(Transfer.class, "performBackup");
        xstream.aliasAttribute(Transfer.class, "performBackup", "backup");
        xstream.aliasField("endpoint", Transfer.class, "endpoint");
        xstream.aliasField("endpoint-username", Transfer.class, "endpointUsername");
        xstream.aliasField("endpoint-password", Transfer.class, "endpointPassword");
        xstream.aliasField("schedule-seconds", Transfer.class, "scheduleSeconds");
        
        // The home directory is read once, so the file path stays fixed for the lifetime of this
        // manager.
        configurationPath = System.getProperty("user.home");
        configurationFile = new File(configurationPath + File.separator + configurationFilename);
     }
    
    /**
     * Store configuration data in to filesystem to get a persistent configuration. 
     * 
     * @param cfg Configuration instance to store.
     * @throws Exception
     */
    public void save(Configuration cfg) throws Exception {
        // Replaces the whole file with the XML for cfg.
        FileWriter writer = new FileWriter(configurationFile);
        xstream.toXML(cfg, writer);
        writer.close();
    }
    
    /**
     * Extract configuration data in to a String instance. 
     * 
     * @param cfg Configuration instance to export.
     * @return String representation of configuration data.
     */
    public String export(Configuration cfg) {
        return xstream.toXML(cfg);
    }
    
    /**
     * Restore configuration data from the filesystem.
     * 
     * @return An instance of configuration data.
     * @throws Exception
     */
    public Configuration restore() throws Exception {
        return restore(configurationFile);
    }

    /**
     * try-with-resources closes the reader on both success and failure. A document whose root maps
     * to another type fails the cast with ClassCastException.
     */
    public Configuration restore(File configurationFile) throws Exception {
        try (FileReader reader = new FileReader(configurationFile)) {
            return (Configuration) xstream.fromXML(reader);
        }
    }
}
