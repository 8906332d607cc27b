/*
 * Each test gets a fresh message from the BeforeEach method: From, To, Cc and X-Prio headers, a
 * text part, one 2000-byte pdf, an envelope sender and recipient, and a size of 5000. matches runs
 * one requirement through a new RuleReqMatcher, and check asserts one requirement that should
 * match and one that should not; the later helpers build a Rule and count what RuleActionProcessor
 * returns for it.
 */
package example.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.EmailAddress;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.Message;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.MimeHeader;
import msh.app.lib.Participant;
import msh.app.lib.ParticipantType;
import msh.app.lib.Rule;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.lib.base.ContextAdapter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every requirement type through the example's matcher, and how ActionProcessor picks the actions
 * of a rule from its conditions and exceptions.
 */
public class RequirementsTest {

	/**
	 * One hour in milliseconds, for the time windows below.
	 */
	private static final long HOUR = 3600000L;

	private final ContextAdapter context = RulesMilter.createContext("example/rules");
	private Message message;

	@BeforeEach
	void message() throws Exception {
		String[][] headers = { { "From", "Sam <sam@remote.example>" }, { "To", "ann@local.example" }, { "Cc", "bob@local.example" }, { "X-Prio", "high" } };
		message = TestMessages.message(headers, TestMessages.text("Hi"), TestMessages.attachment("a.pdf", "application/pdf", new byte[2000]));
		// Envelope addresses carry angle brackets, while the patterns checked against them below
		// have none.
		message.addEnvelopeParticipant(new Participant(ParticipantType.From, new EmailAddress("<bounce@remote.example>")));
		message.addEnvelopeParticipant(new Participant(ParticipantType.To, new EmailAddress("<ann@local.example>")));
		// 5000 bytes is above 4 KB but not above 5 KB whether a KB is 1000 or 1024 bytes, which
		// the size check below relies on.
		message.setSize(5000);
	}

	private boolean matches(IReqDesc req) {
		ReqDescCollection reqs = new ReqDescCollection();
		reqs.add(req);
		// A new matcher per call, so nothing carries over from one requirement to the next.
		RuleReqMatcher matcher = new RuleReqMatcher(context, message);
		matcher.proceed(reqs);
		return matcher.isAllMatched();
	}

	private void check(IReqDesc matching, IReqDesc notMatching) {
		assertTrue(matches(matching), matching.getClass().getSimpleName());
		assertFalse(matches(notMatching), notMatching.getClass().getSimpleName());
	}

	@Test
	public void eachRequirementMatchesAndNot() {
		// The message has one attachment: EQ 1 holds, GT 1 does not.
		check(new AttachCountReqDesc(1, ComparisonType.EQ), new AttachCountReqDesc(1, ComparisonType.GT));
		check(new AttachNameReqDesc("*.pdf"), new AttachNameReqDesc("*.exe"));
		// 2000 bytes exceed 1 KB for ANY, but no attachment reaches 1 MB for ALL.
		check(new AttachSizeReqDesc(AnyOrAllType.ANY, 1, SizeUnit.KB, ComparisonType.GT), new AttachSizeReqDesc(AnyOrAllType.ALL, 1, SizeUnit.MB, ComparisonType.GE));
		check(new AttachTypeReqDesc("application/*"), new AttachTypeReqDesc("image/*"));
		// The bounce address is the envelope sender, not a To participant, so that pattern fails.
		check(new EnvParticipantReqDesc("ann@*", ParticipantType.To), new EnvParticipantReqDesc("bounce@*", ParticipantType.To));
		check(new EnvSenderReqDesc(new EmailAddress("bounce@*")), new EnvSenderReqDesc(new EmailAddress("sam@*")));
		// The header name matches despite its case, and "hi*" matches "high".
		check(new MessageHeaderReqDesc(HeaderConditionType.withValue, "x-prio", "hi*"), new MessageHeaderReqDesc(HeaderConditionType.withValue, "X-Prio", "low"));
		// present and notPresent take a null value; X-Spam is not in the message.
		check(new MessageHeaderReqDesc(HeaderConditionType.notPresent, "X-Spam", null), new MessageHeaderReqDesc(HeaderConditionType.present, "X-Spam", null));
		// withoutValue matches when the header is there with another value, so it fails only on
		// the actual value "high".
		check(new MessageHeaderReqDesc(HeaderConditionType.withoutValue, "X-Prio", "low"), new MessageHeaderReqDesc(HeaderConditionType.withoutValue, "X-Prio", "high"));
		// bob appears only in Cc, not in To.
		check(new MessageRecipientReqDesc("bob@*", ParticipantType.Cc), new MessageRecipientReqDesc("bob@*", ParticipantType.To));
		// MessageSender reads the From header, so the envelope sender's address does not match.
		check(new MessageSenderReqDesc("*@remote.example"), new MessageSenderReqDesc("bounce@*"));
		check(new MessageSizeReqDesc(4, SizeUnit.KB, ComparisonType.GT), new MessageSizeReqDesc(5, SizeUnit.KB, ComparisonType.GT));
		long now = System.currentTimeMillis();
		// The first window holds the current time; the second starts an hour later.
		check(new TimeRangeReqDesc(new Date(now - HOUR), new Date(now + HOUR)), new TimeRangeReqDesc(new Date(now + HOUR), new Date(now + 2 * HOUR)));
		// the first message of a sender is counted, the second in the hour exceeds a limit of one
		MessageCountProtectionReqDesc count = new MessageCountProtectionReqDesc(true, 1, 1, MessageCountProtectionPerType.HOUR);
		// This works only because check tests the matching argument first, on the first message
		// counted.
		check(count, count);
	}

	@Test
	public void wildcardTakesBraceAndBarLiterally() {
		message.addMimeHeader(new MimeHeader("X-Ref", "a|b {c}"));
		// The pattern matches "a|b {c}" with * as the only wildcard; if | were an alternation,
		// "a|x*" would match through its first branch, so its failing shows the bar is literal.
		check(new MessageHeaderReqDesc(HeaderConditionType.withValue, "X-Ref", "a|b {*}"), new MessageHeaderReqDesc(HeaderConditionType.withValue, "X-Ref", "a|x*"));
	}

	@Test
	public void envelopeRecipientsOrderByAddress() {
		// Ordinal order would put "B" (66) before "a" (97); the negative result shows the
		// comparison ignores case.
		assertTrue(new EnvParticipantReqDesc("a@x.example", ParticipantType.To).compareTo(new EnvParticipantReqDesc("B@x.example", ParticipantType.To)) < 0);
	}

	private static ReqDescCollection reqs(AnyOrAllType state, IReqDesc... reqs) {
		ReqDescCollection collection = new ReqDescCollection(state);
		collection.addAll(List.of(reqs));
		return collection;
	}

	/**
	 * Returns how many actions apply, so 0 means the rule or its actions were filtered out.
	 */
	private int applied(ReqDescCollection conditions, ReqDescCollection exceptions, IActionDesc... actions) {
		Rule rule = new Rule("rule");
		rule.setConditions(conditions);
		rule.setExceptions(exceptions);
		rule.getActions().addAll(List.of(actions));
		return new RuleActionProcessor(context, message).proceed(rule).size();
	}

	@Test
	public void actionsApplyByConditionsAndExceptions() {
		IReqDesc yes = new MessageSenderReqDesc("sam@*");
		IReqDesc no = new MessageSenderReqDesc("ann@*");
		HeaderAddActionDesc always = new HeaderAddActionDesc("X-A", "1");
		HeaderAddActionDesc never = new HeaderAddActionDesc("X-B", "2");
		// never carries its own failing condition, so it drops out even when the rule applies.
		never.getConditions().add(no);
		ReqDescCollection none = new ReqDescCollection();

		// all conditions matched: the sub-actions that apply, the matched conditions recorded
		Rule rule = new Rule("rule");
		rule.setConditions(reqs(AnyOrAllType.ALL, yes, new AttachCountReqDesc(1, ComparisonType.EQ)));
		rule.getActions().addAll(List.of(always, never));
		assertEquals(List.of(always), List.copyOf(new RuleActionProcessor(context, message).proceed(rule)));
		// Both conditions matched under ALL and both are recorded on the rule.
		assertEquals(2, rule.getMatchedConditions().size());
		// ALL fails on one miss; ANY passes on one hit even in second place; ANY with only a miss
		// fails.
		assertEquals(0, applied(reqs(AnyOrAllType.ALL, yes, no), none, always));
		assertEquals(1, applied(reqs(AnyOrAllType.ANY, no, yes), none, always));
		assertEquals(0, applied(reqs(AnyOrAllType.ANY, no), none, always));
		// exceptions fire likewise; none given never fires
		assertEquals(0, applied(none, reqs(AnyOrAllType.ANY, no, yes), always));
		// ALL exceptions with one miss do not fire, so the action still applies.
		assertEquals(1, applied(none, reqs(AnyOrAllType.ALL, no, yes), always));
		// The empty conditions collection counts as matched here, as in the exception cases above.
		assertEquals(1, applied(none, none, always));
		// without sub-actions the description itself applies
		assertSame(always, new RuleActionProcessor(context, message).proceed(always).getFirst());
	}
}
