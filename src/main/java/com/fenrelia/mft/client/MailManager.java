/*
 * Builds and sends mail through JavaMail, using the SMTP settings of a Configuration. Each mail
 * gets a new Session built from the current settings, so changes to the configuration apply to the
 * next mail. The error mail puts its text and an optional file into a multipart body, which
 * replaces the plain text that createMimeMessage sets first. The SMTP password is decrypted with
 * the given DESCrypt, or with Main's when none is given.
 */
package com.fenrelia.mft.client;

import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.DESCrypt;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the client's mails over the SMTP server of the configuration.
 */
public class MailManager {

    private DESCrypt crypt;

    private Configuration cfg;

    /**
     * @param crypt decrypts the SMTP password; null for the client's own
     */
    public MailManager(DESCrypt crypt, Configuration cfg) {
        // Falling back to Main's singleton creates that singleton if it does not exist yet.
        this.crypt = crypt != null ? crypt : Main.getInstance().getDESCrypt();
        this.cfg = cfg;
    }

    /**
     * Each address array must be non-null because each one is looped over; an empty array adds no
     * recipients. An address that InternetAddress cannot parse throws AddressException.
     */
    public MimeMessage createMimeMessage(String from, String[] to, String[] cc, String[] bcc, String subject, String body)
            throws MessagingException {
        MimeMessage message = new MimeMessage(session());
        message.setFrom(new InternetAddress(from));
        for (String address : to) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
        }
        for (String address : cc) {
            message.addRecipient(Message.RecipientType.CC, new InternetAddress(address));
        }
        for (String address : bcc) {
            message.addRecipient(Message.RecipientType.BCC, new InternetAddress(address));
        }
        message.setSubject(subject);
        // A null body becomes empty text; the error mail below passes null here and then sets its
        // own multipart content.
        message.setText(body == null ? "" : body);
        return message;
    }

    public void send(MimeMessage message) throws MessagingException {
        Transport.send(message);
    }

    /**
     * Mails an error of a transfer to the configured recipients, with the file it concerns.
     */
    public void send(String clientId, String message, Throwable t, File attachment) throws Exception {
        // With the default subject and client id 42, the subject reads BOS MFT error [42].
        MimeMessage mail = createMimeMessage(cfg.getMailFrom(), cfg.getMailTo().toArray(new String[0]),
                cfg.getMailCC().toArray(new String[0]), cfg.getMailBCC().toArray(new String[0]),
                cfg.getMailSubject() + " [" + clientId + "]", null);
        StringWriter text = new StringWriter();
        text.write("Client id: " + clientId + "\n");
        if (cfg.getMailBody() != null)
            text.write(cfg.getMailBody() + "\n");
        text.write(message);
        // When a throwable is given, its stack trace follows the message text directly, with no
        // separator.
        if (t != null)
            t.printStackTrace(new PrintWriter(text));
        Multipart multipart = new MimeMultipart();
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(text.toString());
        multipart.addBodyPart(textPart);
        if (attachment != null) {
            MimeBodyPart filePart = new MimeBodyPart();
            filePart.attachFile(attachment);
            multipart.addBodyPart(filePart);
        }
        mail.setContent(multipart);
        send(mail);
    }

    private Session session() {
        Properties props = new Properties();
        props.put("mail.smtp.host", cfg.getSmtpServerName());
        // The port is stored as a String because Properties.getProperty returns null for values
        // that are not Strings.
        props.put("mail.smtp.port", Integer.toString(cfg.getSmtpServerPort()));
        // Only the exact value TLS turns on STARTTLS; the default plain, or any other value,
        // leaves it off.
        props.put("mail.smtp.starttls.enable", Boolean.toString("TLS".equals(cfg.getSmtpSecureConnection())));
        if (!cfg.isSmtpAuthentication())
            return Session.getInstance(props);
        props.put("mail.smtp.auth", "true");
        final String username = cfg.getSmtpUsername();
        // The password is decrypted for every session; text that is not valid Base64 DES output
        // makes DESCrypt throw IllegalArgumentException here.
        final String password = crypt.decrypt(cfg.getSmtpPassword());
        return Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
    }
}
