/*
 * Builds and sends one email through JavaMail over SMTP, with a host and optional credentials
 * stored in a Properties object by the constructors. The shorter send overloads wrap their single
 * address and optional file into arrays and pass them to the eight-argument send with a plain-text
 * body. That method adds the recipients that pass a simple address check, builds either a
 * single-part or a multipart message, and sends it. It returns true on success, while any
 * exception is logged and turned into false, so callers see only a boolean.
 */
package cz.telneren.utils;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail
{
    /**
     * Holds the SMTP host, plus "mail.user" and "mail.password" when the three-argument
     * constructor is used; the full send reads these back for Transport.send.
     */
    private final Properties props = new Properties();

    public SendMail(String mailSmtpHost)
    {
        props.put("mail.smtp.host", mailSmtpHost);
    }

    public SendMail(String mailSmtpHost, String smtpUser, String smtpPassword)
    {
        // Sets the host through the other constructor first, so all three keys end up in the same
        // Properties.
        this(mailSmtpHost);
        props.put("mail.user", smtpUser);
        props.put("mail.password", smtpPassword);
    }

    /**
     * Sends a plain-text message to one address, with no copy recipients and no attachment.
     */
    public final boolean send(String from, String subject, String body, String recipientTo)
    {
        return send(from, subject, body, false, new String[]
                {
                    recipientTo
                }, null, null, null);
    }

    /**
     * A null file becomes a null array, which sends a single-part message.
     */
    public final boolean send(String from, String subject, String body, String recipientTo, File file)
    {
        return send(from, subject, body, false, new String[]
                {
                    recipientTo
                }, null, null, file == null ? null : new File[]
                {
                    file
                });
    }

    /**
     * Null CC or BCC values are wrapped in one-element arrays and then skipped by the per-address
     * null check; a null file means no attachment.
     */
    public final boolean send(String from, String subject, String body, String recipientTo, String recipientCC, String recipientBCC, File file)
    {
        return send(from, subject, body, false, new String[]
                {
                    recipientTo
                }, new String[]
                {
                    recipientCC
                }, new String[]
                {
                    recipientBCC
                }, file == null ? null : new File[]
                {
                    file
                });
    }

    /**
     * recipientsTo must not be null, because iterating over it would throw inside the try and end
     * in the logged false result; a null CC, BCC or files array is simply skipped.
     */
    public final boolean send(String from, String subject, String body, boolean isBodyHTML, String[] recipientsTo, String[] recipientsCC, String[] recipientsBCC, File[] files)
    {
        // A new Session is built from props on each call, so the settings from the constructor
        // apply to every message.
        Session session = Session.getInstance(props);
        try
        {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            for (String recipient : recipientsTo)
            {
                // Only strings that contain both '@' and '.' are added, so "admin@localhost" is
                // silently dropped; a string that passes the check but is still malformed can make
                // InternetAddress throw, which ends in false.
                if (recipient != null && recipient.contains("@") && recipient.contains("."))
                {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
                }
            }
            if (recipientsCC != null)
            {
                for (String recipient : recipientsCC)
                {
                    if (recipient != null && recipient.contains("@") && recipient.contains("."))
                    {
                        message.addRecipient(Message.RecipientType.CC, new InternetAddress(recipient));
                    }
                }
            }
            if (recipientsBCC != null)
            {
                for (String recipient : recipientsBCC)
                {
                    if (recipient != null && recipient.contains("@") && recipient.contains("."))
                    {
                        message.addRecipient(Message.RecipientType.BCC, new InternetAddress(recipient));
                    }
                }
            }
            message.setSubject(subject);
            // With at least one file, the body becomes the first MIME part and each file becomes a
            // further part; with null or an empty array, the body is set directly on the message.
            if (files != null && files.length != 0)
            {
                BodyPart messageBodyPart = new MimeBodyPart();

                if (isBodyHTML)
                {
                    // An HTML body is declared with the CP1250 charset, while a plain-text body
                    // goes through setText instead.
                    messageBodyPart.setContent(body, "text/html; charset=\"CP1250\"");
                }
                else
                {
                    messageBodyPart.setText(body);
                }

                Multipart multipart = new MimeMultipart();

                multipart.addBodyPart(messageBodyPart);

                DataSource source;
                for (File file : files)
                {
                    messageBodyPart = new MimeBodyPart();
                    source = new FileDataSource(file);
                    messageBodyPart.setDataHandler(new DataHandler(source));
                    // The attachment's name in the message is the file's base name, without its
                    // directory.
                    messageBodyPart.setFileName(file.getName());
                    multipart.addBodyPart(messageBodyPart);
                }
                message.setContent(multipart);
            }
            else
            {
                if (isBodyHTML)
                {
                    message.setContent(body, "text/html; charset=\"CP1250\"");
                }
                else
                {
                    message.setText(body);
                }
            }
            // The credentials are passed explicitly and are null when the host-only constructor
            // was used.
            Transport.send(message, props.getProperty("mail.user"), props.getProperty("mail.password"));
            return true;
        }
        catch (Exception ex)
        {
            // Every failure, whether in an address, a part or the transport, is logged at SEVERE
            // with the exception and reported only as false.
            Logger.getLogger(SendMail.class.getName()).log(Level.SEVERE, "Chyba pri pokusu odeslat email.", ex);
            return false;
        }
    }
}
