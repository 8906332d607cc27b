/*
 * Fills one AutoresponderDesc from the child elements of a single rule. AutosetNodeParser passes
 * each child wrapper to proceed, which dispatches it by class to a private parse overload. Each
 * overload reads attributes or nested children and sets one part of the shared autoresponder:
 * conditions, exceptions, time range, loop protection, forward, next-rule flags or message.
 * Conditions and exceptions share parseRequirements, and message children go through
 * MessageNodeParser. Children may come in any order; getAutoresponder is read after the last one,
 * and parts whose tags are absent keep a new AutoresponderDesc's values.
 */
package msh.shared.xml.rootnode.autosetnode.autonode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.WeekDays;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.app.lib.xml.IXmlNode;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.StringHelper;
import msh.shared.AutoresponderDesc;
import msh.shared.AutoresponderForward;
import msh.shared.AutoresponseMessage;
import msh.shared.DateTimeRangeDesc;
import msh.shared.xml.rootnode.autosetnode.autonode.messagenode.MessageNodeChildFactory;
import msh.shared.xml.rootnode.autosetnode.autonode.messagenode.MessageNodeParser;
import msh.shared.xml.rootnode.autosetnode.autonode.reqnode.ReqNodeChildFactory;
import msh.shared.xml.rootnode.autosetnode.autonode.reqnode.ReqNodeParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutoNodeParser{
	private MultiMethodEx multiMethod;
	/**
	 * One description per parser instance, and every parse overload writes into it.
	 */
	private AutoresponderDesc autoresponder = new AutoresponderDesc();

	public AutoNodeParser() {
		multiMethod = MultiMethodEx.getMultiMethod(this.getClass(), "parse");
	}

	public void proceed(IXmlNode childNode){
		// An exception from any overload, such as the NumberFormatException from a loop without
		// max, is printed and swallowed. That part of the rule stays unset, and the caller's loop
		// still passes the later children.
		try{
		if (childNode == null)
			return;
		multiMethod.invoke(this, childNode);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parse(AutoNodeConditions node) {
		// Conditions use ALL unless the element's type attribute says otherwise.
		IReqDescCollection collection = parseRequirements(node.getElement(), AnyOrAllType.ALL);
		autoresponder.setConditions(collection);
	}
	
	private void parse(AutoNodeExceptions node) {
		// Exceptions use ANY unless the element's type attribute says otherwise.
		IReqDescCollection collection = parseRequirements(node.getElement(), AnyOrAllType.ANY);
		autoresponder.setExceptions(collection);
	}

	/**
	 * Feeds every element child through ReqNodeChildFactory into a ReqNodeParser built with the
	 * resolved type, and returns that parser's collection.
	 */
	private IReqDescCollection parseRequirements(Element element, AnyOrAllType defaultType) {
		AnyOrAllType type = defaultType;
		String typeStr = element.getAttribute("type");
		// An absent type attribute comes back from DOM as an empty string, so the default stays. A
		// present value is resolved by fromString, with the same default passed in.
		if(typeStr!=null && !typeStr.isEmpty()){
			type = AnyOrAllType.fromString(typeStr,defaultType);
		}
		ReqNodeParser parser = new ReqNodeParser(type);
		NodeList list = element.getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node childNode = list.item(index);
			if (childNode instanceof Element) {
				Element elem = (Element) childNode;
				IXmlNode nodeFromFactory = ReqNodeChildFactory.create(elem);
				parser.proceed(nodeFromFactory);
			}
		}
		return parser.getCollection();
	}
	
	/**
	 * When an allday attribute is present, dates come from from and to, times come from hfrom and
	 * hto, and weekdays come from pattern. The branch below handles the case where allday is
	 * absent.
	 */
	private void parse(AutoNodeTimeRange node) {
		Element el = node.getElement();
		String activeXml = el.getAttribute("active");
		String fromXml = el.getAttribute("from");
		String toXml = el.getAttribute("to");
		
		String alldayXml = el.getAttribute("allday");
		
		String hFromXml = el.getAttribute("hfrom");
		String hToXml = el.getAttribute("hto");
		
		String patternXml = el.getAttribute("pattern");
		
		// Only yes enables the range; an absent attribute or any other value disables it.
		boolean active = StringHelper.equal(activeXml, "yes");
		
		Date dateFrom=null;
		Date dateTo=null;
		Date hourFrom=null;
		Date hourTo=null;
		
		if(alldayXml==null || (alldayXml!=null && alldayXml.isEmpty())){// without "allday", date and hour come together in "from" and "to"
			try {
				// For example, a from value ending in 09:30 gives hourFrom with hour 9 and minute
				// 30.
				DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				dateFrom = format.parse(fromXml);
				dateTo = format.parse(toXml);
				
				// hour starts as the current time, so only its hour and minute come from the
				// parsed value and its date part is today's.
				Calendar date = Calendar.getInstance();
				Calendar hour = Calendar.getInstance();
				
				date.setTime(dateFrom);
				hour.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
				hour.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
				// Setting the hour to 0 and clearing the minute leaves the date at midnight, so date
				// and time are stored apart.
				date.set(Calendar.HOUR_OF_DAY, 0);
				date.clear(Calendar.MINUTE);
				dateFrom = date.getTime();
				hourFrom = hour.getTime();
				
				// The same two calendars are reused for the end. setTime replaces every field of
				// date, while hour gets a new hour and minute.
				date.setTime(dateTo);
				hour.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
				hour.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
				date.set(Calendar.HOUR_OF_DAY, 0);
				date.clear(Calendar.MINUTE);
				dateTo = date.getTime();
				hourTo = hour.getTime();
				
				DateTimeRangeDesc dateTime = new DateTimeRangeDesc();
				dateTime.setTimeRangeEnable(active);
				dateTime.setDateFrom(dateFrom);
				dateTime.setDateTo(dateTo);
				dateTime.setHourFrom(hourFrom);
				dateTime.setHourTo(hourTo);
				// This layout always stores allDay false and pattern NO.
				dateTime.setAllDay(false);
				dateTime.setPattern(DateTimeRangeDesc.Pattern.NO);
				
				autoresponder.setDateTimeRanges(dateTime);
				
			} catch (ParseException e) {
				// A from or to string that does not parse is printed, and no range is set for this
				// node.
				e.printStackTrace();
			}
			// Returns so the allday layout below is not also applied.
			return;
		}
		
		// The values are parsed in this order, and a failure skips the rest. For example, a bad
		// dateTo leaves hourTo and hourFrom null while dateFrom keeps its value, and the range is
		// still stored.
		try {
			dateFrom = DateHelper.fromString(fromXml, "MM/dd/yyyy");
			dateTo = DateHelper.fromString(toXml, "MM/dd/yyyy");
			hourTo = DateHelper.fromString(hToXml, "HH:mm");
			hourFrom = DateHelper.fromString(hFromXml, "HH:mm");
		}catch (ParseException e) {
		}
		
		// An allday attribute that is present but not yes, such as allday="no", still takes this
		// layout with allDay false.
		boolean allDay = StringHelper.equal(alldayXml, "yes");
		// Only no turns the pattern off; anything else, including an absent attribute, means
		// DAILY.
		boolean noPattern = StringHelper.equal(patternXml,"no");
		DateTimeRangeDesc.Pattern pattern = noPattern ? DateTimeRangeDesc.Pattern.NO : DateTimeRangeDesc.Pattern.DAILY;
		EnumSet<WeekDays> weekDays = EnumSet.noneOf(WeekDays.class);
		// Weekdays are found by substring search. For example, pattern "monday,friday" gives
		// MONDAY and FRIDAY, and an absent pattern gives DAILY with an empty weekday set.
		if(!noPattern){
			if(patternXml.indexOf("monday")!=-1)
				weekDays.add(WeekDays.MONDAY);
			if(patternXml.indexOf("tuesday")!=-1)
				weekDays.add(WeekDays.TUESDAY);
			if(patternXml.indexOf("wednesday")!=-1)
				weekDays.add(WeekDays.WEDNESDAY);
			if(patternXml.indexOf("thursday")!=-1)
				weekDays.add(WeekDays.THURSDAY);
			if(patternXml.indexOf("friday")!=-1)
				weekDays.add(WeekDays.FRIDAY);
			if(patternXml.indexOf("saturday")!=-1)
				weekDays.add(WeekDays.SATURDAY);
			if(patternXml.indexOf("sunday")!=-1)
				weekDays.add(WeekDays.SUNDAY);
		}
		
		DateTimeRangeDesc dateTime = new DateTimeRangeDesc();
		dateTime.setTimeRangeEnable(active);
		dateTime.setDateFrom(dateFrom);
		dateTime.setDateTo(dateTo);
		dateTime.setHourFrom(hourFrom);
		dateTime.setHourTo(hourTo);
		dateTime.setAllDay(allDay);
		dateTime.setPattern(pattern);
		// Weekdays are stored only for the DAILY pattern.
		if(pattern==DateTimeRangeDesc.Pattern.DAILY) dateTime.setWeekDays(weekDays);
		
		autoresponder.setDateTimeRanges(dateTime);
	  
	}
	
	/**
	 * Each flag is true only for yes; absent attributes give false.
	 */
	private void parse(AutoNodeNext node) {
		String is = node.getElement().getAttribute("isApplied");
		String isNot = node.getElement().getAttribute("isNotApplied");
		boolean isApplied = StringHelper.equal(is,"yes");
		boolean isNotApplied = StringHelper.equal(isNot,"yes");
		autoresponder.setNextRule(new NextActionDesc(isApplied, isNotApplied));
	}
	
	private void parse(AutoNodeLoop node) {
		Element el = node.getElement();
		String activeXml = el.getAttribute("active");
		String maxXml = el.getAttribute("max");
		String intervalStr = el.getAttribute("interval");
		String perStr = el.getAttribute("per");
		
		// max is required: parseInt of an absent attribute's empty string throws, proceed swallows
		// the exception, and no protection is set.
		int max = Integer.parseInt(maxXml);
		boolean active = true;
		// Protection is active unless active is no in any letter case.
		if(activeXml.compareToIgnoreCase("no")==0) active = false;
		// interval defaults to 1 and per defaults to HOUR when absent or empty. For example,
		// max="5" alone gives active protection of 5 per 1 HOUR.
		int interval = intervalStr!=null && !intervalStr.isEmpty() ? Integer.parseInt(intervalStr) : 1;
		MessageCountProtectionPerType type = perStr!=null && !perStr.isEmpty() ? MessageCountProtectionPerType.fromString(perStr) : MessageCountProtectionPerType.HOUR;
		MessageCountProtectionReqDesc protection = new MessageCountProtectionReqDesc(active,max,interval,type);
		
		autoresponder.setProtection(protection);
	}
	
	private void parse(AutoNodeForward node) {
		String activeXml = node.getElement().getAttribute("active");
		String subjectXml = node.getElement().getAttribute("subject");
		String toXml = node.getElement().getAttribute("to");
		boolean active  = true;
		// Forwarding is active unless active is no in any letter case. to and subject are passed
		// as read, and each is empty when absent.
		if(activeXml.compareToIgnoreCase("no")==0 ) active = false;
		
		autoresponder.setForward(new AutoresponderForward(active,toXml,subjectXml));
	}

	public AutoresponderDesc getAutoresponder() {
		return autoresponder;
	}

	private void parse(AutoNodeMessage node) {
		// Element children go through MessageNodeChildFactory into a fresh MessageNodeParser,
		// whose message is then given the subject attribute.
		MessageNodeParser parser = new MessageNodeParser();
		NodeList list = node.getElement().getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			Node childNode = list.item(index);
			if (childNode instanceof Element) {
				Element elem = (Element) childNode;
				IXmlNode nodeFromFactory = MessageNodeChildFactory
						.create(elem);
				parser.proceed(nodeFromFactory);
			}
		}
		String subject = node.getElement().getAttribute("subject");
		
		AutoresponseMessage message = parser.getMessage();
		// Set after the children run; an absent attribute gives an empty subject.
		message.setSubject(subject);
		
		autoresponder.setMessage(message);
	}
	
}
