package msh.shared.sender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import jakarta.mail.internet.MimeMessage;
import msh.app.lib.Message;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.milter.MilterHandlerAdapter;
import msh.jilter.context.EnvContext;
import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;
import msh.shared.AutoresponderForward;
import msh.shared.LDAPSettings;
import msh.shared.finder.AutoresponderFinder;
import msh.shared.finder.RulesResults;
import msh.shared.forward.AutorespondForwarder;
import msh.shared.ldap.LdapProcessor;

/**
 * The jobs MilterHandler.eom runs once the licence check has passed: rules, LDAP variables, reply
 * and forward. The reply goes to the SMTP server named in mailsession.properties, the forward to
 * localhost:25.
 */
public class AutoreplyChainTest {

	@TempDir
	Path settingsDir;

	private GreenMail replyServer;
	private GreenMail forwardServer;
	private InMemoryDirectoryServer directory;
	private final List<String> log = new Vector<>();

	@BeforeEach
	void start() throws Exception {
		replyServer = new GreenMail(new ServerSetup(0, "localhost", "smtp").dynamicPort());
		replyServer.start();
		forwardServer = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		forwardServer.start();
		Files.writeString(settingsDir.resolve("mailsession.properties"),
				"mail.smtp.host=localhost\nmail.smtp.port=" + replyServer.getSmtp().getPort() + "\n");

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
		config.addAdditionalBindCredentials("cn=admin,dc=example,dc=org", "secret");
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=org", "objectClass: domain", "dc: example");
		directory.add("dn: uid=jane,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: jane",
				"cn: Jane Doe", "givenName: Jane", "sn: Doe", "o: Example Ltd", "mail: jane@example.org");
		directory.startListening();
	}

	@AfterEach
	void stop() {
		directory.shutDown(true);
		forwardServer.stop();
		replyServer.stop();
	}

	private LDAPSettings ldap(boolean enable, boolean anonymous, int port) {
		LDAPSettings ldap = new LDAPSettings();
		ldap.setEnable(enable);
		ldap.setServerName("localhost");
		ldap.setPort(port);
		ldap.setBaseDN("dc=example,dc=org");
		ldap.setAnonConnection(anonymous);
		ldap.setAdminDN("cn=admin,dc=example,dc=org");
		ldap.setPassword("secret");
		return ldap;
	}

	/** Runs what eom runs after the licence check, on a message to the given recipient. */
	private void chain(String recipient, LDAPSettings ldapSettings, AutoresponderForward forward) throws Exception {
		ContextAdapter context = new ContextAdapter();
		context.put(ILogger.class, new ILogger() {
			public void info(String line) { log.add(line); }
			public void warning(String line) { log.add(line); }
			public void exception(Exception e) { log.add(e.toString()); }
		});
		context.put(IMessageCountProtector.class, new MessageCountProtector());
		context.put(IEnvContext.class, new EnvContext() {
			@Override
			public String getAppSettingsDirPath() { return settingsDir.toString(); }
		});
		context.put(MultiRecipientsMapDesc.class, new MultiRecipientsMapDesc());

		var milter = new MilterHandlerAdapter(context) {
			Message message() { return getMessage(); }
		};
		milter.envfrom(new String[] { "<sender@remote.org>" }, null);
		milter.envrcpt(new String[] { "<" + recipient + ">" }, null);
		milter.header("From", "Sam Sender <sender@remote.org>");
		milter.header("To", recipient);
		milter.header("Subject", "Hello");
		milter.body(ByteBuffer.wrap("Original body".getBytes()));
		Message message = milter.message();

		AutoresponderDesc rule = AutoresponderDesc.createDefault();
		rule.setActive(true);
		rule.getConditions().add(new MessageRecipientReqDesc("*@example.org", ParticipantType.To));
		rule.getMessage().setBody("Re $SUBJECT: $FIRSTNAME $LASTNAME of $ORGANISATION is away.");
		rule.setForward(forward);
		AutoresponderDescCollection rules = new AutoresponderDescCollection();
		rules.add(rule);

		AutoresponderFinder finder = new AutoresponderFinder(context, message);
		finder.proceed(rules);
		LdapProcessor ldapProcessor = new LdapProcessor(context, ldapSettings, finder.getResult());
		ldapProcessor.proceed();
		RulesResults results = ldapProcessor.getResult();
		new AutoresponderSender(context, message, results).proceed();
		new AutorespondForwarder(context, message, results).proceed();
	}

	@Test
	void replyFilledFromLdapAndForwardSent() throws Exception {
		chain("jane@example.org", ldap(true, false, directory.getListenPort()),
				new AutoresponderForward(true, "boss@example.org", "Fwd: $SUBJECT"));

		MimeMessage[] replies = replyServer.getReceivedMessages();
		assertEquals(1, replies.length, String.join("\n", log));
		MimeMessage reply = replies[0];
		assertEquals("jane@example.org", reply.getHeader("From", null));
		assertEquals("sender@remote.org", reply.getHeader("To", null));
		assertEquals("Auto: Hello", reply.getSubject());
		assertEquals("auto-response", reply.getHeader("X-MSH-AR-Type", null));
		assertEquals("auto-replied", reply.getHeader("Auto-Submitted", null));
		assertEquals("Re Hello: Jane Doe of Example Ltd is away.", GreenMailUtil.getBody(reply).trim());

		MimeMessage[] forwards = forwardServer.getReceivedMessages();
		assertEquals(1, forwards.length);
		MimeMessage forward = forwards[0];
		assertEquals("boss@example.org", forward.getHeader("To", null));
		assertEquals("sender@remote.org", forward.getHeader("Reply-To", null));
		assertEquals("Fwd: Hello", forward.getSubject());
		assertEquals("auto-forward", forward.getHeader("X-MSH-AR-Type", null));
		assertEquals("Original body", GreenMailUtil.getBody(forward).trim());
	}

	@Test
	void variablesBlankedWithoutDirectoryData() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// LDAP disabled; no entry for the address (anonymous bind); no server listening
		chain("jane@example.org", ldap(false, false, directory.getListenPort()), new AutoresponderForward());
		chain("bob@example.org", ldap(true, true, directory.getListenPort()), new AutoresponderForward());
		chain("jane@example.org", ldap(true, true, closedPort), new AutoresponderForward());

		MimeMessage[] replies = replyServer.getReceivedMessages();
		assertEquals(3, replies.length, String.join("\n", log));
		for (MimeMessage reply : replies)
			assertEquals("Re Hello:   of  is away.", GreenMailUtil.getBody(reply).trim());
		assertTrue(log.contains("LDAP directory service not enabled."));
		assertTrue(log.contains("No results. Variables will be replaced with empty values."));
		assertTrue(log.contains("Failed connecting to LDAP server."), String.join("\n", log));
		// a disabled forward sends nothing
		assertEquals(0, forwardServer.getReceivedMessages().length);
	}
}
