/*
 * Checks which addresses MultiRecipientsMatcher returns as autoreply senders for one fixed
 * message. The checks share a single AutoresponseMessage whose settings are added step by step, so
 * each later check runs with every earlier setting still on.
 */
package msh.shared.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import msh.app.lib.Message;
import msh.app.lib.MimeHeader;
import msh.app.lib.iface.AutoreplyDeliveryType;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.desc.iface.IMessageSenderReqDesc;
import msh.lib.base.ContextAdapter;
import msh.shared.AutoresponseMessage;

public class MultiRecipientsMatcherTest {

	/**
	 * Each call builds a new Message and matcher from the same To and Cc headers, so only the
	 * reply's settings carry over between calls.
	 */
	private static List<String> senders(AutoresponseMessage reply, Map<Class<?>, List<String>> matched) {
		Message original = new Message();
		original.addMimeHeader(new MimeHeader("To", "a@example.org,b@example.org"));
		original.addMimeHeader(new MimeHeader("Cc", "c@example.org"));
		MultiRecipientsMatcher matcher = new MultiRecipientsMatcher(new ContextAdapter(), reply, original);
		matcher.proceed(matched);
		return matcher.getAutoreplySendersList();
	}

	@Test
	void replySenderChoices() {
		// The address appears twice here; the first check expects it back once.
		Map<Class<?>, List<String>> recipientMatch = Map.of(IMessageRecipientReqDesc.class,
				List.of("b@example.org", "b@example.org"));
		Map<Class<?>, List<String>> senderMatch = Map.of(IMessageSenderReqDesc.class, List.of("x@remote.org"));
		AutoresponseMessage reply = new AutoresponseMessage();

		// matched recipients once each; a sender match replies from every To and Cc recipient
		assertEquals(List.of("b@example.org"), senders(reply, recipientMatch));
		assertEquals(List.of("a@example.org", "b@example.org", "c@example.org"), senders(reply, senderMatch));

		// single delivery replaces several candidates, keeps a single one
		reply.setDeliveryType(AutoreplyDeliveryType.SendSingle);
		reply.setSingleDeliveryEmail("team@example.org");
		assertEquals(List.of("team@example.org"), senders(reply, senderMatch));
		// With SendSingle still set, a single matched candidate stays itself and is not replaced
		// by the single-delivery address.
		assertEquals(List.of("b@example.org"), senders(reply, recipientMatch));

		// the default address is used always
		reply.setAlwaysSendFromDefaultEmail(true);
		reply.setDefaultSenderEmail("info@example.org");
		// SendSingle and the single-delivery address are still set here, so this also shows that
		// the default address takes precedence over them.
		assertEquals(List.of("info@example.org"), senders(reply, senderMatch));
	}
}
