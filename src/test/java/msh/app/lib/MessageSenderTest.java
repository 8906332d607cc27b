/*
 * Sends one message through MessageSender to a GreenMail SMTP server on localhost port 25. It
 * checks that exactly one message arrives and that its sender, recipient, subject, extra header
 * and body match.
 */
package msh.app.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.iface.IEnvContext;

import org.junit.jupiter.api.Test;

/**
 * MessageSender delivering to the SMTP server JavaMail uses by default, localhost:25.
 */
public class MessageSenderTest {

	@Test
	public void messageDelivered() throws Exception {
		// JavaMail connects to localhost port 25 when given no other settings, so the sender
		// reaches this server.
		GreenMail server = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		server.start();
		try {
			ContextAdapter context = new ContextAdapter();
			context.put(IEnvContext.class, new EnvContextAdapter());
			MessageSender sender = new MessageSender(context);
			sender.setFrom(new EmailAddress("robot@local.example"));
			sender.setTo(new EmailAddress("ann@local.example"));
			sender.setSubject("Report");
			sender.setBody("All fine.");
			sender.addHeader(new MimeHeader("X-Report", "daily"));
			sender.proceed();

			MimeMessage[] received = server.getReceivedMessages();
			assertEquals(1, received.length);
			MimeMessage mail = received[0];
			assertEquals("robot@local.example", mail.getHeader("From", null));
			assertEquals("ann@local.example", mail.getHeader("To", null));
			assertEquals("Report", mail.getSubject());
			assertEquals("daily", mail.getHeader("X-Report", null));
			// Trimmed because the received body can end with a line break.
			assertEquals("All fine.", GreenMailUtil.getBody(mail).trim());
		} finally {
			// Stops the server even when an assertion fails.
			server.stop();
		}
	}
}
