/*
 * Runs on AsyncTask's background thread, and nothing happens until execute() is called, since the
 * constructor only stores values. It builds the mail session properties, logs in with the sender
 * account it was given and sends one message to one recipient. Failures to read the settings or to
 * send are only logged, so the caller never learns of them.
 */
package e.santhoshkv.home4uuu.booknow.email;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

//Sends an HTML mail over SMTP; the server comes from assets/mail.properties, which system properties can override
public class SendMail extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String email, subject, message, senderEmail, senderPassword;

    public SendMail(Context context, String email, String subject, String message, String senderEmail, String senderPassword) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.senderEmail = senderEmail;
        this.senderPassword = senderPassword;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Properties props = new Properties();
        // A missing or unreadable asset is logged, and the send still goes ahead with whatever the
        // system properties supply.
        try (InputStream in = context.getAssets().open("mail.properties")) {
            props.load(in);
        } catch (Exception e) {
            Log.e("Mail settings: ", String.valueOf(e.getMessage()));
        }
        // Copied after the asset is loaded, so each mail.* system property overrides the asset's
        // value with the same name.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("mail.")) {
                props.setProperty(name, System.getProperty(name));
            }
        }
        // JavaMail asks this authenticator for the sender's login when the server requires it.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(senderEmail, senderPassword);
            }
        });
        try {
            MimeMessage mimeMessage = new MimeMessage(session);
            mimeMessage.setFrom(new InternetAddress(senderEmail));
            mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mimeMessage.setSubject(subject);
            mimeMessage.setContent(message, "text/html; charset=utf-8");
            // Transport.send blocks while it connects and delivers, so it must stay off the main
            // thread.
            Transport.send(mimeMessage);
        } catch (MessagingException e) {
            Log.e("Error in sending mail: ", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
