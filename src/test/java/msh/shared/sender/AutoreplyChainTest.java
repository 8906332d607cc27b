/*
 * Runs the autoreply pipeline end to end against local servers. Each test gets a GreenMail SMTP
 * server for replies and one for forwards, plus an in-memory LDAP directory holding one person.
 * The directory's access log feeds three shared collections that track open connections,
 * StartTLS-upgraded ports and binds sent without TLS. chain() feeds a message through the milter
 * callbacks, then runs the finder, LdapProcessor, sender and forwarder in that order, and the
 * tests inspect what the servers received and what was logged.
 */
package msh.shared.sender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.cert.ManageCertificates;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.TrustStoreTrustManager;

import jakarta.mail.internet.MimeMessage;
import msh.app.lib.Message;
import msh.app.lib.MimeHeader;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.milter.MilterHandlerAdapter;
import msh.app.milter.actions.MilterMessageActions;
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
import msh.shared.iface.LDAPEncryptionType;
import msh.shared.ldap.LdapProcessor;

/**
 * The jobs MilterHandler.eom runs once the licence check has passed: rules, LDAP variables, reply
 * and forward. The reply goes to the SMTP server named in mailsession.properties, the forward to
 * localhost:25.
 */
public class AutoreplyChainTest {

	/**
	 * JUnit gives each test a fresh directory; start() writes mailsession.properties into it, and
	 * chain's EnvContext reports it as the settings directory.
	 */
	@TempDir
	Path settingsDir;

	private GreenMail replyServer;
	private GreenMail forwardServer;
	private InMemoryDirectoryServer directory;
	/**
	 * Collects every line passed to the ILogger in chain; the assertions join it into their
	 * failure messages.
	 */
	private final List<String> log = new Vector<>();
	/** Directory connections opened and not yet closed, with their client ports. */
	private final Map<String, String> openConnections = new ConcurrentHashMap<>();
	/** Client ports of the directory connections that StartTLS switched to TLS. */
	private final Set<String> tlsPorts = ConcurrentHashMap.newKeySet();
	/** Directory connections that sent a bind without TLS. */
	private final List<String> plainBinds = new Vector<>();
	/**
	 * Static, so the keystore is generated once per test run and reused. tlsBindsOverStartTls also
	 * loads it as the client's trust store.
	 */
	private static ObjectPair<File, char[]> certificate;

	@BeforeEach
	void start() throws Exception {
		// Port 0 with dynamicPort lets the server pick a free port, which is then written into
		// mailsession.properties.
		replyServer = new GreenMail(new ServerSetup(0, "localhost", "smtp").dynamicPort());
		replyServer.start();
		// Port 25 is fixed, so start() fails if something else already holds it.
		forwardServer = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		forwardServer.start();
		// tlsBindsOverStartTls… no — replyFilledFromLdapAndForwardSent checks that this password
		// never appears in the log.
		Files.writeString(settingsDir.resolve("mailsession.properties"), "mail.smtp.host=localhost\nmail.smtp.port="
				+ replyServer.getSmtp().getPort() + "\nmail.smtp.user=office\nmail.smtp.password=mail-pw-123\n");

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
		// These credentials match adminDN and password in ldap(), so non-anonymous runs can bind
		// as admin.
		config.addAdditionalBindCredentials("cn=admin,dc=example,dc=org", "secret");
		if (certificate == null) {
			// a self-signed certificate for the name the client connects to
			File keyStore = new File(Files.createTempDirectory("ldap").toFile(), "ldap.jks");
			// Runs the certificate tool with its output discarded. The DNS alternative name
			// "localhost" matches the host the client connects to.
			ManageCertificates.main(null, OutputStream.nullOutputStream(), OutputStream.nullOutputStream(), "generate-self-signed-certificate",
					"--keystore", keyStore.getPath(), "--keystore-password", "changeit", "--keystore-type", "JKS", "--alias", "server",
					"--subject-dn", "CN=localhost", "--subject-alternative-name-dns", "localhost");
			certificate = new ObjectPair<File, char[]>(keyStore, "changeit".toCharArray());
		}
		// Server side only: it presents the key and has no trust manager of its own.
		SSLUtil serverSsl = new SSLUtil(new KeyStoreKeyManager(certificate.getFirst(), certificate.getSecond(), "JKS", null), null);
		SSLSocketFactory startTls = serverSsl.createSSLSocketFactory();
		// records the client port of each connection that StartTLS switches to TLS
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", null, 0, new SSLSocketFactory() {
			// This layering overload is the one StartTLS uses to wrap the existing plain socket.
			// socket.getPort() is the client's port, the same number the access log shows in
			// from=, which is how the handler links the two.
			@Override
			public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
				// Recorded before the handshake, so a bind that follows on this connection already
				// sees the port.
				tlsPorts.add(String.valueOf(socket.getPort()));
				return startTls.createSocket(socket, host, port, autoClose);
			}

			public String[] getDefaultCipherSuites() { return startTls.getDefaultCipherSuites(); }
			public String[] getSupportedCipherSuites() { return startTls.getSupportedCipherSuites(); }
			// Only layering is needed for StartTLS, so every overload that would open a new socket
			// throws.
			public Socket createSocket(String host, int port) { throw new UnsupportedOperationException(); }
			public Socket createSocket(InetAddress host, int port) { throw new UnsupportedOperationException(); }
			public Socket createSocket(String host, int port, InetAddress local, int localPort) { throw new UnsupportedOperationException(); }
			public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) { throw new UnsupportedOperationException(); }
		}));
		config.setAccessLogHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String line = record.getMessage();
				String conn = line.replaceFirst(".* conn=(\\d+).*", "$1");
				// A bind counts as plain only when its connection's client port was never upgraded
				// by StartTLS.
				if (line.contains("] CONNECT "))
					openConnections.put(conn, line.replaceFirst(".* from=\"[^\"]*:(\\d+)\".*", "$1"));
				else if (line.contains("] DISCONNECT "))
					openConnections.remove(conn);
				else if (line.contains("] BIND REQUEST ") && !tlsPorts.contains(openConnections.get(conn)))
					plainBinds.add(conn);
			}

			// Lines are handled at once in publish, so there is nothing to flush or close.
			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=org", "objectClass: domain", "dc: example");
		// givenName, sn and o supply the name and organisation expected in the reply bodies; the
		// tests have no entry for bob.
		directory.add("dn: uid=jane,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: jane",
				"cn: Jane Doe", "givenName: Jane", "sn: Doe", "o: Example Ltd", "mail: jane@example.org");
		// Entries are added before listening starts; getListenPort then reports the port chosen
		// for port 0.
		directory.startListening();
	}

	@AfterEach
	void stop() {
		// true also closes connections still open; stopping both SMTP servers frees port 25 for
		// the next test.
		directory.shutDown(true);
		forwardServer.stop();
		replyServer.stop();
	}

	/**
	 * Admin credentials are always set; the anonymous flag decides whether they are used.
	 */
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

	private void chain(String recipient, LDAPSettings ldapSettings, AutoresponderForward forward) throws Exception {
		chain(recipient, "Hello", ldapSettings, forward);
	}

	/**
	 * Runs what eom runs after the licence check, on a message to the given recipient; a null
	 * subject gives a Subject header without a value.
	 */
	private void chain(String recipient, String subject, LDAPSettings ldapSettings, AutoresponderForward forward) throws Exception {
		// The pipeline classes look up their services by interface in this context.
		ContextAdapter context = new ContextAdapter();
		context.put(ILogger.class, new ILogger() {
			public void info(String line) { log.add(line); }
			public void warning(String line) { log.add(line); }
			public void exception(Exception e) { log.add(e.toString()); }
		});
		context.put(IMessageCountProtector.class, new MessageCountProtector());
		// Points the settings directory at the temp directory so the mailsession.properties
		// written in start() is the file read.
		context.put(IEnvContext.class, new EnvContext() {
			@Override
			public String getAppSettingsDirPath() { return settingsDir.toString(); }
		});
		context.put(MultiRecipientsMapDesc.class, new MultiRecipientsMapDesc());

		// The subclass only exposes getMessage, so the test can read the message the callbacks
		// assembled.
		var milter = new MilterHandlerAdapter(context) {
			Message message() { return getMessage(); }
		};
		// Addresses are passed in angle brackets, as an MTA sends them; the macros are null.
		milter.envfrom(new String[] { "<sender@remote.org>" }, null);
		milter.envrcpt(new String[] { "<" + recipient + ">" }, null);
		milter.header("From", "Sam Sender <sender@remote.org>");
		milter.header("To", recipient);
		if (subject != null)
			milter.header("Subject", subject);
		milter.body(ByteBuffer.wrap("Original body".getBytes()));
		Message message = milter.message();
		// header() was skipped for a null subject, so a Subject header with a null value is added
		// directly.
		if (subject == null)
			message.addMimeHeader(new MimeHeader("Subject", null));

		// The rule matches any @example.org To recipient; its body uses $SUBJECT and three
		// variables filled from the directory.
		AutoresponderDesc rule = AutoresponderDesc.createDefault();
		rule.setActive(true);
		rule.getConditions().add(new MessageRecipientReqDesc("*@example.org", ParticipantType.To));
		rule.getMessage().setBody("Re $SUBJECT: $FIRSTNAME $LASTNAME of $ORGANISATION is away.");
		rule.setForward(forward);
		AutoresponderDescCollection rules = new AutoresponderDescCollection();
		rules.add(rule);

		// Order matters: the finder's result feeds LdapProcessor, and its filled result drives
		// both the sender and the forwarder.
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
		// The reply comes from the matched recipient and goes to the original sender.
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
		// The forward carries the original sender as Reply-To, so the forward's recipient can
		// answer them directly.
		assertEquals("sender@remote.org", forward.getHeader("Reply-To", null));
		assertEquals("Fwd: Hello", forward.getSubject());
		assertEquals("auto-forward", forward.getHeader("X-MSH-AR-Type", null));
		assertEquals("Original body", GreenMailUtil.getBody(forward).trim());
		// the mail session's password stays out of the log, and the directory connection is closed
		assertFalse(String.join("\n", log).contains("mail-pw-123"));
		// Checks that LdapProcessor closed its directory connection.
		assertConnectionsClosed();
	}

	@Test
	void tlsBindsOverStartTls() throws Exception {
		LDAPSettings settings = ldap(true, false, directory.getListenPort());
		settings.setEncryptionType(LDAPEncryptionType.TLS);
		// The JVM-wide default context is swapped for one that trusts the self-signed certificate,
		// then restored in finally so later tests keep the normal default.
		SSLContext defaultContext = SSLContext.getDefault();
		SSLContext.setDefault(new SSLUtil(new TrustStoreTrustManager(certificate.getFirst(), certificate.getSecond(), "JKS", true)).createSSLContext());
		try {
			chain("jane@example.org", settings, new AutoresponderForward());
		} finally {
			SSLContext.setDefault(defaultContext);
		}
		MimeMessage[] replies = replyServer.getReceivedMessages();
		assertEquals(1, replies.length, String.join("\n", log));
		assertEquals("Re Hello: Jane Doe of Example Ltd is away.", GreenMailUtil.getBody(replies[0]).trim());
		// Empty means every bind was sent after StartTLS had upgraded its connection.
		assertEquals(List.of(), plainBinds);
		assertConnectionsClosed();
	}

	@Test
	void subjectMissingOrWithDollar() throws Exception {
		// LDAP is disabled, and the Subject header has a null value.
		chain("jane@example.org", null, ldap(false, false, 0), new AutoresponderForward(true, "boss@example.org", "Fwd: $SUBJECT"));
		assertEquals("Auto:", replyServer.getReceivedMessages()[0].getSubject());
		assertEquals("Fwd:", forwardServer.getReceivedMessages()[0].getSubject());

		Message message = new Message();
		message.addMimeHeader(new MimeHeader("From", "sender@remote.org"));
		message.addMimeHeader(new MimeHeader("Content-Type", "text/plain; charset=ISO-8859-1"));
		// $ and \ are special in Java regex replacement strings; the expected subject shows they
		// pass through $SUBJECT literally.
		message.addMimeHeader(new MimeHeader("Subject", "Offer: $5 off \\ today"));
		// Encoded in ISO-8859-1 to match the declared charset, so é is the single byte 0xE9.
		message.addBodyBytes("Café body".getBytes(StandardCharsets.ISO_8859_1));
		// Calls the forward action directly, outside chain; the result is the forward server's
		// second message.
		new MilterMessageActions(null).forwardMessage(message, "boss@example.org", "Fwd: $SUBJECT", null);
		assertEquals("Fwd: Offer: $5 off \\ today", forwardServer.getReceivedMessages()[1].getSubject());
		// the body keeps the charset it declares
		assertEquals("Café body", ((String) forwardServer.getReceivedMessages()[1].getContent()).trim());
	}

	/**
	 * Polls up to 50 times at 100 ms (about 5 s), so a DISCONNECT logged after chain returns still
	 * counts.
	 */
	private void assertConnectionsClosed() throws InterruptedException {
		for (int wait = 0; wait < 50 && !openConnections.isEmpty(); wait++)
			Thread.sleep(100);
		assertEquals(Map.of(), openConnections);
	}

	@Test
	void variablesBlankedWithoutDirectoryData() throws Exception {
		// The socket is closed again by try-with-resources, so nothing is listening on this port
		// when chain connects.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// LDAP disabled; no entry for the address (anonymous bind); no server listening
		chain("jane@example.org", ldap(false, false, directory.getListenPort()), new AutoresponderForward());
		// The directory has no entry for bob, so the anonymous search finds nothing.
		chain("bob@example.org", ldap(true, true, directory.getListenPort()), new AutoresponderForward());
		chain("jane@example.org", ldap(true, true, closedPort), new AutoresponderForward());

		MimeMessage[] replies = replyServer.getReceivedMessages();
		assertEquals(3, replies.length, String.join("\n", log));
		for (MimeMessage reply : replies)
			assertEquals("Re Hello:   of  is away.", GreenMailUtil.getBody(reply).trim());
		// Each case logs its own line.
		assertTrue(log.contains("LDAP directory service not enabled."));
		assertTrue(log.contains("No results. Variables will be replaced with empty values."));
		assertTrue(log.contains("Failed connecting to LDAP server."), String.join("\n", log));
		// a disabled forward sends nothing
		assertEquals(0, forwardServer.getReceivedMessages().length);
	}
}
