/*
 * Decides which autoresponder rules apply to one incoming message and, for each, which addresses
 * the reply goes out from. proceed walks the rules in order, skips inactive ones, and calls
 * checkAutoresponder, which returns null once the date range, weekday pattern, hour window,
 * conditions, exceptions, single-sender check or message count limit fails. Applied rules are
 * stored by name in a fresh RulesResults, and each rule's next-rule flags decide whether the loop
 * continues or stops. The context must hold an IEnvContext and an IMessageCountProtector, and its
 * MultiRecipientsMapDesc entry is replaced whenever a rule reaches its conditions.
 */
package msh.shared.finder;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import msh.app.lib.MessageHelper;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.ParticipantType;
import msh.app.lib.WeekDays;
import msh.app.lib.action.desc.ActionDescAdapter;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.ReqDescCollection;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderDescCollection;
import msh.shared.DateTimeRangeDesc;

public class AutoresponderFinder {

	/**
	 * Set by the constructor and read by each check; result stays null until proceed runs.
	 */
	private IMessage thisOriginalMsg = null;
	private RulesResults result = null;

	private IContext context = null;

	public AutoresponderFinder(IContext context, IMessage message) {
		thisOriginalMsg = message;
		this.context = context;
	}

	/**
	 * Each call starts a new RulesResults, so getResult reflects only the latest run, and a rule
	 * name seen twice overwrites the earlier entry.
	 */
	public void proceed(AutoresponderDescCollection autoresponders)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, CloneNotSupportedException {
		this.result = new RulesResults();
		for (AutoresponderDesc responder : autoresponders) {
			info(String.format("ANALYZYING RULE: '%s'", responder.getName()));
			if (!responder.isActive()) {
				info("Rule is inactive. Skipping.");
				continue;
			}
			AutoresponseResults responseResults = checkAutoresponder(responder);
			NextActionDesc nextRule = responder.getNextRule();
			// Null means the rule failed a check. An empty map still counts as applied and is
			// stored, for example when no reply sender was found.
			if (responseResults != null) {
				result.put(responder.getName(), responseResults);
				if (nextRule.isIfApplied()) {
					info("Rule applied. Continue processing.");
					continue;
				}
				info("Rule applied. Stopping processing.");
				break;
			}
			// After a rule is not applied, only its ifNotApplied flag lets later rules be tried.
			if (nextRule.isIfNotApplied()) {
				info("Rule not applied. Continue processing.");
				continue;
			}
			info("Rule not applied. Stopping processing.");
			break;
		}
	}

	private AutoresponseResults checkAutoresponder(AutoresponderDesc responder)
			throws CloneNotSupportedException {

		IEnvContext env = this.context.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID IENVCONTEXT");
		}
		// This single instant from the environment drives the date, weekday and hour checks, so
		// all three agree.
		Date dateNow = env.getCurrentDate();

		info("Checking time range.");
		DateTimeRangeDesc range = responder.getDateTimeRange();
		if (!range.isTimeRangeEnabled()) {
			info("Time range not enabled.");
		} else {
			String fromTo = String.format("from '%s' to '%s'",
					DateHelper.getDateFormat(range.getDateFrom(),
							"MM/dd/yyyy"),
					DateHelper.getDateFormat(range.getDateTo(),
							"MM/dd/yyyy"));
			// The comparisons are strict, so a date exactly equal to either bound is still in
			// range.
			if (dateNow.before(range.getDateFrom())
					|| dateNow.after(range.getDateTo())) {
				info(String.format("Not in time range (%s). Skipping.", fromTo));
				return null;
			}
			info(String.format("In time range (%s).", fromTo));
		}
		// Only the DAILY pattern restricts weekdays; any other pattern passes this step.
		switch (range.getPattern()) {
		case DAILY:
			info("Daily pattern checking...");
			// The weekday comes from env.getCurrentDate(), like the date and hour checks.
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateNow);
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). Each value is mapped to the
			// WeekDays constant of the same name, so an empty set rejects every day.
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			info(String.format("Todays day of week: %d", dayOfWeek));
			EnumSet<WeekDays> weekDays = range.getWeekDays();
			info(String.format("Pattern: %s", weekDays.toString()));
			switch (dayOfWeek) {
			case Calendar.MONDAY:
				if (!weekDays.contains(WeekDays.MONDAY)) {
					info("Not have Monday in pattern.");
					return null;
				}
				break;

			case Calendar.TUESDAY:
				if (!weekDays.contains(WeekDays.TUESDAY)) {
					info("Not have Tuesday in pattern.");
					return null;
				}
				break;

			case Calendar.WEDNESDAY:
				if (!weekDays.contains(WeekDays.WEDNESDAY)) {
					info("Not have Wednesday in pattern.");
					return null;
				}
				break;

			case Calendar.THURSDAY:
				if (!weekDays.contains(WeekDays.THURSDAY)) {
					info("Not have Thursday in pattern.");
					return null;
				}
				break;

			case Calendar.FRIDAY:
				if (!weekDays.contains(WeekDays.FRIDAY)) {
					info("Not have Friday in pattern.");
					return null;
				}
				break;

			case Calendar.SATURDAY:
				if (!weekDays.contains(WeekDays.SATURDAY)) {
					info("Not have Saturday in pattern.");
					return null;
				}
				break;

			case Calendar.SUNDAY:
				if (!weekDays.contains(WeekDays.SUNDAY)) {
					info("Not have Sunday in pattern.");
					return null;
				}
				break;

			default:
				break;
			}
			info("Match.");
			break;

		default:
			info("No pattern.");
			break;
		}

		if (range.isAllDay()) {
			info("All day.");
		} else {
			info("Checking hours...");
			// keep only the time of day so it can be compared with the configured hours
			Calendar now = Calendar.getInstance();
			now.setTime(dateNow);
			// Cleared year and month fall back to 1970 and January, and the day is set to 1. For
			// example, 14:30 on any date becomes 1 January 1970 14:30 in the default time zone.
			// hourFrom and hourTo must carry that same date part for these comparisons to test
			// only the time of day.
			now.clear(Calendar.YEAR);
			now.clear(Calendar.MONTH);
			now.set(Calendar.DAY_OF_MONTH, 1);
			Date timeNow = now.getTime();
			info(String.format("Current time: %s",
					DateHelper.getDateFormat(timeNow, "HH:mm")));
			Calendar req = Calendar.getInstance();
			req.setTime(range.getHourFrom());
			info(String.format("Time from: %s",
					(DateHelper.getDateFormat(req.getTime(),
							"HH:mm"))));
			// Both bounds are inclusive, so a time equal to hourFrom or hourTo matches. A window
			// with hourFrom after hourTo, such as 22:00 to 06:00, matches no time at all.
			if (timeNow.before(req.getTime())) {
				info("Before time.");
				return null;
			}
			req.setTime(range.getHourTo());
			info(String.format("Time to: %s",
					(DateHelper.getDateFormat(req.getTime(),
							"HH:mm"))));
			if (req.getTime().before(timeNow)) {
				info("After time.");
				return null;
			}
			info("Match.");
		}

		// Wraps the rule's conditions in an action named Autoresponder, so the shared action
		// pipeline evaluates them against the original message.
		IActionDesc action = new ActionDescAdapter() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getActionName() {
				return "Autoresponder";
			}
		};
		action.setConditions(responder.getConditions());

		// The requirement handlers record matched recipients in the context's map: each rule
		// starts with an empty one, so its reply senders come only from its own conditions.
		MultiRecipientsMapDesc matched = new MultiRecipientsMapDesc();
		this.context.put(MultiRecipientsMapDesc.class, matched);
		ActionCollector collector = new ActionCollector(this.context,
				thisOriginalMsg);
		IActionDescCollection collection = collector.proceed(action);
		// A null or empty collection means the conditions did not match.
		if (collection == null || collection.size() == 0) {
			return null;
		}

		// The exceptions run after, into a map of their own, so that one matched only in part
		// adds no reply senders.
		action.setConditions(new ReqDescCollection());
		// The same collector is reused with the conditions emptied, and an empty result here drops
		// the rule.
		action.setExceptions(responder.getExceptions());
		this.context.put(MultiRecipientsMapDesc.class, new MultiRecipientsMapDesc());
		if (collector.proceed(action).size() == 0) {
			return null;
		}

		IParticipantCollection from = MessageHelper.getMimeParticipants(
				thisOriginalMsg, ParticipantType.From);
		// The reply needs exactly one From participant; none or several end the rule.
		if (from == null || from.size() != 1) {
			info("Skipping sending autoresponse. No sender.");
			return null;
		}
		IParticipant messageSender = from.getAt(0);
		
		IMessageCountProtector protector = this.context
				.get(IMessageCountProtector.class);
		if (protector == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID ILOOPPROTECTOR!");
		}
		// The count key joins the rule id and the sender address with a colon, so the limit from
		// getProtection is kept per rule and per sender.
		if (protector.isExceeded(this.context, responder.getId() + ":"
				+ messageSender.getEmailAddress().getValue(), responder.getProtection())) {
			info("Skipping sending autoresponse.");
			return null;
		}

		MultiRecipientsMatcher recipientsMatcher = new MultiRecipientsMatcher(
				this.context, responder.getMessage(), thisOriginalMsg);

		// Uses the map that was filled during the conditions pass and is held in matched, not the
		// one the exceptions pass wrote to.
		recipientsMatcher.proceed(matched.getCollection());

		AutoresponseResults autoresponseResults = new AutoresponseResults();
		List<String> autoreplySenders = recipientsMatcher
				.getAutoreplySendersList();
		// Builds one result per reply sender, keyed by its address. An empty sender list yields an
		// empty, non-null map.
		for (String sender : autoreplySenders) {
			AutoresponseResult autoreply = new AutoresponseResult(
					responder.getName(), responder.getMessage(),
					responder.getForward());
			autoresponseResults.put(sender, autoreply);
		}
		return autoresponseResults;
	}

	public RulesResults getResult() {
		return result;
	}

	/**
	 * Logging is optional: without an ILogger in the context, the message is dropped.
	 */
	private void info(String message) {
		ILogger logger = this.context.get(ILogger.class);
		if (logger == null) {
			return;
		}
		logger.info(message);
	}
}
