/*
 * Runs AutoresponderFinder over small rule collections and checks which rules match, by counting
 * results or comparing rule names. find builds a new context for each call, with a controllable
 * current date, the test's count protector and a new recipients map, then runs proceed and returns
 * getResult. The protector is a field of the test instance, so counts carry over between find
 * calls within one test. JUnit's default of a new instance per test method starts each test with
 * no counts.
 */
package msh.shared.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.Message;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.MimeHeader;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.WeekDays;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.protector.MessageCountProtector;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.ReqDescCollection;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.iface.IReqDesc;
import msh.jilter.context.EnvContext;
import msh.lib.base.ContextAdapter;
import msh.lib.base.iface.IEnvContext;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;
import msh.shared.DateTimeRangeDesc;

/**
 * Rule matching as MilterHandler.eom runs it: one context per message holding the environment,
 * the count protector and one recipients map.
 */
public class AutoresponderFinderTest {

	/**
	 * Shared by all tests, both for calendar dates and for times of day on 1 January 1970.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm");

	private final IMessageCountProtector protector = new MessageCountProtector();
	/**
	 * Read by the EnvContext built in each find call, so a test sets it before calling find.
	 */
	private Date now = new Date();

	/** Matched rule names, and for each the addresses its replies go out from. */
	private RulesResults find(Message message, AutoresponderDesc... rules) throws Exception {
		ContextAdapter context = new ContextAdapter();
		context.put(IEnvContext.class, new EnvContext() {
			@Override
			public Date getCurrentDate() {
				return now;
			}
		});
		context.put(IMessageCountProtector.class, protector);
		context.put(MultiRecipientsMapDesc.class, new MultiRecipientsMapDesc());
		AutoresponderFinder finder = new AutoresponderFinder(context, message);
		AutoresponderDescCollection collection = new AutoresponderDescCollection();
		collection.addAll(List.of(rules));
		finder.proceed(collection);
		// The result is keyed by rule name, and each value is keyed by the addresses that rule
		// replies from, as the keySet checks show.
		return finder.getResult();
	}

	private static Message message(String from, String to, String... headers) {
		Message message = new Message();
		message.addMimeHeader(new MimeHeader("From", from));
		message.addMimeHeader(new MimeHeader("To", to));
		// Extra headers come as name and value pairs; an odd count fails on the last name.
		for (int i = 0; i < headers.length; i += 2) {
			message.addMimeHeader(new MimeHeader(headers[i], headers[i + 1]));
		}
		return message;
	}

	/** An active rule that goes on to the next rule either way. */
	private static AutoresponderDesc rule(String name, AnyOrAllType state, IReqDesc... conditions) {
		AutoresponderDesc rule = new AutoresponderDesc();
		rule.setName(name);
		rule.setActive(true);
		// Both flags are true, so whether the rule matches or not, the finder goes on to the next
		// rule.
		rule.setNextRule(new NextActionDesc(true, true));
		rule.setConditions(requirements(state, conditions));
		return rule;
	}

	private static ReqDescCollection requirements(AnyOrAllType state, IReqDesc... reqs) {
		ReqDescCollection collection = new ReqDescCollection(state);
		collection.addAll(List.of(reqs));
		return collection;
	}

	private static final IReqDesc SENDER = new MessageSenderReqDesc("*@remote.test");
	private static final IReqDesc OTHER_SENDER = new MessageSenderReqDesc("*@elsewhere.test");

	@Test
	void timeRangeHoursAndWeekdays() throws Exception {
		Message message = message("a@remote.test", "me@example.test");
		now = FORMAT.parse("03/15/2024 12:00");
		AutoresponderDesc rule = rule("r", AnyOrAllType.ALL);
		rule.setDateTimeRanges(new DateTimeRangeDesc(true, FORMAT.parse("03/01/2024 00:00"), FORMAT.parse("03/31/2024 00:00")));
		// 03/15/2024 12:00 lies in the March range, so the rule matches; the April range leaves it
		// out.
		assertEquals(1, find(message, rule).size());
		rule.setDateTimeRanges(new DateTimeRangeDesc(true, FORMAT.parse("04/01/2024 00:00"), FORMAT.parse("04/30/2024 00:00")));
		assertEquals(0, find(message, rule).size());
		// An inactive rule does not match, even with its time range turned off.
		rule.setActive(false);
		rule.getDateTimeRange().setTimeRangeEnable(false);
		assertEquals(0, find(message, rule).size());
		rule.setActive(true);

		DateTimeRangeDesc hours = rule.getDateTimeRange();
		hours.setAllDay(false);
		// 12:00 falls between 11:30 and 12:30; a window starting at 12:01 or ending at 11:59
		// leaves it out.
		hours.setHourFrom(FORMAT.parse("01/01/1970 11:30"));
		hours.setHourTo(FORMAT.parse("01/01/1970 12:30"));
		assertEquals(1, find(message, rule).size());
		hours.setHourFrom(FORMAT.parse("01/01/1970 12:01"));
		assertEquals(0, find(message, rule).size());
		hours.setHourFrom(FORMAT.parse("01/01/1970 08:00"));
		hours.setHourTo(FORMAT.parse("01/01/1970 11:59"));
		assertEquals(0, find(message, rule).size());

		// the weekday is the environment date's, 03/15/2024 a Friday
		hours.setAllDay(true);
		hours.setPattern(DateTimeRangeDesc.Pattern.DAILY);
		hours.setWeekDays(EnumSet.of(WeekDays.FRIDAY));
		assertEquals(1, find(message, rule).size());
		hours.setWeekDays(EnumSet.complementOf(EnumSet.of(WeekDays.FRIDAY)));
		assertEquals(0, find(message, rule).size());
	}

	@Test
	void conditionsExceptionsAndSender() throws Exception {
		Message message = message("a@remote.test", "me@example.test", "Precedence", "bulk");
		// ALL needs both senders, which a single From cannot satisfy; ANY needs only one of them.
		assertEquals(0, find(message, rule("all", AnyOrAllType.ALL, SENDER, OTHER_SENDER)).size());
		assertEquals(1, find(message, rule("any", AnyOrAllType.ANY, OTHER_SENDER, SENDER)).size());
		assertEquals(0, find(message, rule("any", AnyOrAllType.ANY, OTHER_SENDER)).size());

		IReqDesc precedence = new MessageHeaderReqDesc(HeaderConditionType.present, "Precedence", "");
		IReqDesc listId = new MessageHeaderReqDesc(HeaderConditionType.present, "List-Id", "");
		AutoresponderDesc rule = rule("r", AnyOrAllType.ALL, SENDER);
		// Precedence is present, so an ANY exception fires and blocks the rule. With ALL, the
		// exception also needs List-Id, which is absent, so the rule fires. An empty ANY exception
		// list never fires.
		rule.setExceptions(requirements(AnyOrAllType.ANY, listId, precedence));
		assertEquals(0, find(message, rule).size());
		rule.setExceptions(requirements(AnyOrAllType.ALL, listId, precedence));
		assertEquals(1, find(message, rule).size());
		rule.setExceptions(requirements(AnyOrAllType.ANY));
		assertEquals(1, find(message, rule).size());

		// a reply needs exactly one sender
		assertEquals(0, find(message("a@remote.test,b@remote.test", "me@example.test"), rule).size());
	}

	@Test
	void countProtection() throws Exception {
		AutoresponderDesc rule = rule("r", AnyOrAllType.ALL);
		rule.setProtection(new MessageCountProtectionReqDesc(2, MessageCountProtectionPerType.HOUR));
		Message message = message("a@remote.test", "me@example.test");
		assertEquals(1, find(message, rule).size());
		assertEquals(1, find(message, rule).size());
		assertEquals(0, find(message, rule).size());
		assertEquals(1, find(message("b@remote.test", "me@example.test"), rule).size());
	}

	@Test
	void nextRuleFlags() throws Exception {
		Message message = message("a@remote.test", "me@example.test");
		AutoresponderDesc first = rule("first", AnyOrAllType.ALL, SENDER);
		AutoresponderDesc second = rule("second", AnyOrAllType.ALL);
		// second has no conditions and so matches any message; with the continue-either-way flags,
		// both rules match.
		assertEquals(Set.of("first", "second"), find(message, first, second).keySet());
		// The finder continues only when the rule was not applied, so first matches and stops the
		// run.
		first.setNextRule(new NextActionDesc(false, true));
		assertEquals(Set.of("first"), find(message, first, second).keySet());
		// first no longer matches, so its not-applied flag lets second run; once that flag is
		// false, nothing after first is tried.
		first.setConditions(requirements(AnyOrAllType.ALL, OTHER_SENDER));
		assertEquals(Set.of("second"), find(message, first, second).keySet());
		first.setNextRule(new NextActionDesc(true, false));
		assertEquals(Set.of(), find(message, first, second).keySet());
	}

	@Test
	void eachRuleRepliesFromItsOwnRecipients() throws Exception {
		// Two To recipients; each rule should reply only from the recipient its own condition
		// matched.
		Message message = message("a@remote.test", "sales@example.test,support@example.test");
		IReqDesc sales = new MessageRecipientReqDesc("sales@example.test", ParticipantType.To);
		IReqDesc support = new MessageRecipientReqDesc("support@example.test", ParticipantType.To);
		AutoresponderDesc first = rule("first", AnyOrAllType.ALL, sales);
		// matches in part, so it does not fire, and its recipient must not become a reply sender
		first.setExceptions(requirements(AnyOrAllType.ALL, support,
				new MessageHeaderReqDesc(HeaderConditionType.present, "List-Id", "")));
		AutoresponderDesc second = rule("second", AnyOrAllType.ALL, support);

		// first fires on sales because its exception also needs List-Id; support, matched only
		// inside that exception, stays out of first's entry.
		RulesResults results = find(message, first, second);
		assertEquals(Set.of("sales@example.test"), results.get("first").keySet());
		assertEquals(Set.of("support@example.test"), results.get("second").keySet());
	}
}
