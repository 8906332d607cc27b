/*
 * Holds a message header requirement: a header name, an optional value, and a condition saying
 * whether the header must be present, absent, or present with or without that value. Ordering
 * compares names first and then values, ignoring case. The display text is chosen by the
 * condition.
 */
package msh.app.lib.req.desc;

import msh.app.lib.HeaderConditionType;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.lib.base.helpers.StringHelper;

public class MessageHeaderReqDesc implements IMessageHeaderReqDesc, IDescDisplayable {

	private static final long serialVersionUID = 123869461487042440L;
	
	private String name;
	private String value;
	/**
	 * Selects which display form getDisplayValue produces.
	 */
	private HeaderConditionType type;
	
	public MessageHeaderReqDesc() {
	}

	public MessageHeaderReqDesc(IMessageHeaderReqDesc oth) {
		this.name = oth.getName();
		this.value = oth.getValue();
		this.type = oth.getType();
	}

	@Override
	public IMessageHeaderReqDesc clone() throws CloneNotSupportedException {
		return new MessageHeaderReqDesc(this);
	}
	
	public MessageHeaderReqDesc(HeaderConditionType type, String name, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public HeaderConditionType getType() {
		return type;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void setType(HeaderConditionType type) {
		this.type = type;
	}

	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IMessageHeaderReqDesc)) {
			return 0;
		}
		
		IMessageHeaderReqDesc oth = (IMessageHeaderReqDesc) o;
		// Names that StringHelper.equal treats as different are ordered by case-insensitive name;
		// otherwise the values decide.
		if (!StringHelper.equal(this.getName(), oth.getName())) {
			return this.getName().compareToIgnoreCase(oth.getName());
		}
		
		// A null value on this side orders as equal to any other value.
		if (this.getValue() == null) {
			return 0;
		}
		
		return this.getValue().compareToIgnoreCase(oth.getValue());
	}

	@Override
	public String getDisplayName() {
		return "Message Header";
	}

	@Override
	public String getDisplayValue() {
		String str = "";
		// Any condition without its own case falls to default, which mentions only the name.
		// Example: notPresent with name "X-Test" gives "Not have header 'X-Test'". type must be
		// set first.
		switch(type) {
		case withValue:
			str = String.format("Have header '%s' with value '%s'", name, value);
			break;
		case notPresent:
			str = String.format("Not have header '%s'", name);
			break;
		case withoutValue:
			str = String.format("Have header '%s' without value '%s'", name, value);
			break;
		default:
			str = String.format("Have header '%s'", name);
			break;
		}

		return str;
	}


}
