package cz.telneren.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * SendMail sets only mail.smtp.host, so GreenMail listens on port 25 of this machine.
 */
public class SendMailTest
{
    /**
     * The single account user/secret is what logsInWithCredentials logs in with, and the wrong
     * password there must be rejected.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(new ServerSetup(25, "127.0.0.1", "smtp"))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("user", "secret"));

    /**
     * localhost resolves to the address the server is bound to.
     */
    private final SendMail sendMail = new SendMail("localhost");

    @Test
    public void sendsPlainMessage() throws Exception
    {
        assertTrue(sendMail.send("from@example.com", "Predmet", "Telo", "to@example.com"));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("Predmet", received[0].getSubject());
        // Trimmed because the decoded text body may end with a line break.
        assertEquals("Telo", ((String) received[0].getContent()).trim());
        assertEquals("from@example.com", received[0].getFrom()[0].toString());
        assertEquals("to@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
    }

    @Test
    public void sendsBodyThenAttachment(@TempDir Path dir) throws Exception
    {
        File file = Files.write(dir.resolve("priloha.txt"), "obsah".getBytes(StandardCharsets.UTF_8)).toFile();
        assertTrue(sendMail.send("from@example.com", "S prilohou", "Telo", "to@example.com", file));
        // With a file the content is a Multipart, with the body part first and the attachment
        // second.
        Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals(2, parts.getCount());
        assertEquals("Telo", ((String) parts.getBodyPart(0).getContent()).trim());
        assertEquals("priloha.txt", parts.getBodyPart(1).getFileName());
        assertEquals("obsah", GreenMailUtil.getBody(parts.getBodyPart(1)).trim());
    }

    @Test
    public void sendsToBccWithoutCc(@TempDir Path dir) throws Exception
    {
        File file = Files.write(dir.resolve("a.txt"), new byte[]{1}).toFile();
        // Null is the Cc argument and the address after it is the Bcc.
        assertTrue(sendMail.send("from@example.com", "Skryta kopie", "Telo", "to@example.com", null, "bcc@example.com", file));
        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per delivered recipient, so the To and Bcc addresses give two.
        assertEquals(2, received.length);
        assertEquals(1, greenMail.getManagers().getImapHostManager()
                .getInbox(greenMail.getUserManager().getUserByEmail("bcc@example.com")).getMessageCount());
        assertNull(received[0].getHeader("Cc"));
    }

    @Test
    public void nullFileMeansNoAttachment() throws Exception
    {
        // The cast picks the overload with a single File argument.
        assertTrue(sendMail.send("from@example.com", "Bez prilohy", "Telo", "to@example.com", (File) null));
        assertTrue(sendMail.send("from@example.com", "Bez prilohy", "Telo", "to@example.com", null, null, null));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        assertEquals("Telo", ((String) received[1].getContent()).trim());
    }

    @Test
    public void eachSenderUsesItsOwnHost()
    {
        assertTrue(sendMail.send("from@example.com", "Prvni", "Telo", "to@example.com"));
        // The .invalid domain can never resolve, so sending fails and returns false instead of
        // throwing; the count of one shows this instance did not use localhost.
        assertFalse(new SendMail("nehost.invalid").send("from@example.com", "Druhy", "Telo", "to@example.com"));
        assertEquals(1, greenMail.getReceivedMessages().length);
    }

    @Test
    public void sendsHtmlAndDropsInvalidAddresses() throws Exception
    {
        // The true flag sends the body as HTML; nikdo is not an address and is dropped, leaving
        // two recipients and so two stored copies.
        assertTrue(sendMail.send("from@example.com", "HTML", "<b>Telo</b>", true, new String[]
                {
                    "a@example.com", "nikdo", "b@example.com"
                }, null, null, null));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        assertEquals(2, received[0].getRecipients(Message.RecipientType.TO).length);
        assertTrue(received[0].getContentType().startsWith("text/html"));
    }

    @Test
    public void logsInWithCredentials()
    {
        assertTrue(new SendMail("localhost", "user", "secret").send("from@example.com", "Prihlaseni", "Telo", "to@example.com"));
        assertEquals(1, greenMail.getReceivedMessages().length);
        // A wrong password returns false and stores nothing, so the count stays at one.
        assertFalse(new SendMail("localhost", "user", "spatne").send("from@example.com", "Prihlaseni", "Telo", "to@example.com"));
        assertEquals(1, greenMail.getReceivedMessages().length);
    }

    @Test
    public void nullRecipientsGiveFalse()
    {
        // A null recipient array gives false rather than an exception.
        assertFalse(sendMail.send("from@example.com", "Nikomu", "Telo", false, null, null, null, null));
    }
}
