/*
 * Checks that the licence checker refuses a message in three cases and logs why: no licence, a
 * licence reported invalid with a reason, and a valid licence that gives no licence-per. Licences
 * are built from dynamic proxies, and log lines are caught by a logger placed in the context and
 * collected in a list.
 */
package msh.ar.milter.license;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import msh.app.lib.Message;
import msh.app.lib.MimeHeader;
import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicenseValid;
import msh.lib.base.ContextAdapter;
import msh.lib.base.log.iface.ILogger;

public class LicenseCheckerTest {

	/** A licence with the given validity and no licence-per. */
	private static ILicense license(boolean valid, String reason) {
		ClassLoader loader = LicenseCheckerTest.class.getClassLoader();
		// The validity proxy answers getValue with the flag and any other call with the reason
		// string. The licence proxy answers getValid with that proxy and any other call with null.
		ILicenseValid validity = (ILicenseValid)Proxy.newProxyInstance(loader, new Class<?>[] { ILicenseValid.class },
				(proxy, method, args) -> method.getName().equals("getValue") ? valid : reason);
		return (ILicense)Proxy.newProxyInstance(loader, new Class<?>[] { ILicense.class },
				(proxy, method, args) -> method.getName().equals("getValid") ? validity : null);
	}

	@Test
	void refusals() {
		List<String> log = new Vector<>();
		ContextAdapter context = new ContextAdapter();
		context.put(ILogger.class, new ILogger() {
			public void info(String line) { log.add(line); }
			public void warning(String line) { log.add(line); }
			public void exception(Exception e) { log.add(e.toString()); }
		});
		Message message = new Message();
		message.addMimeHeader(new MimeHeader("From", "sender@remote.org"));
		LicenseChecker checker = new LicenseChecker();

		// A null licence has no reason to report, so the checker logs the unknown-reason line.
		assertFalse(checker.proceed(context, null, message));
		assertTrue(log.contains("License is not valid. Unknown reason. Check other logs for more info."));
		assertFalse(checker.proceed(context, license(false, "Expired."), message));
		assertTrue(log.contains("License is not valid. Expired."));
		// The licence is valid, but every call other than getValid returns null, so the
		// licence-per cannot be read.
		assertFalse(checker.proceed(context, license(true, ""), message));
		assertTrue(log.contains("Cannot check license per."));
	}
}
