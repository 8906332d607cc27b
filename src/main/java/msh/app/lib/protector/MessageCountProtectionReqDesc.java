/*
 * Holds the settings for limiting how many messages one sender may send: an active flag, a maximum
 * count, an interval length and its time unit. Without arguments it allows 5 messages per 1 hour
 * with protection on. The copy constructor backs clone, and the display methods render the
 * settings as text for a user interface.
 */
package msh.app.lib.protector;

import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;

/**
 * Requirement description for message count protection.
 *
 */
public class MessageCountProtectionReqDesc implements IMessageCountProtectionReqDesc, IDescDisplayable {
	private static final long serialVersionUID = 504396667193091880L;

	/**
	 * Defaults used by the no-argument constructor: active, at most 5 messages per 1 HOUR.
	 */
	private boolean active = true;
	private MessageCountProtectionPerType per = MessageCountProtectionPerType.HOUR;
	private int max = 5;
	private int interval = 1;
	
	public MessageCountProtectionReqDesc() { super(); }
	
	/**
	 * Copies each setting through the setters, so a clone carries the same flag, unit, maximum and
	 * interval as the source.
	 */
	public MessageCountProtectionReqDesc(IMessageCountProtectionReqDesc oth) {
		super(); 
		
		setActive(oth.isActive());
		setPer(oth.getPer());
		setMaxValue(oth.getMaxValue());
		setIntervalValue(oth.getIntervalValue());
	}
	
	@Override
	public IMessageCountProtectionReqDesc clone() throws CloneNotSupportedException {
		return new MessageCountProtectionReqDesc(this);
	}
	
	/**
	 * Shortcut for an active rule with an interval of 1; for example (10, DAY) means at most 10
	 * messages per 1 day.
	 */
	public MessageCountProtectionReqDesc(int max, MessageCountProtectionPerType per) {
		this(true, max, 1, per);
	}
	
	public MessageCountProtectionReqDesc(boolean active, int max, int interval, MessageCountProtectionPerType per) {
		super();
		setMaxValue(max);
		setIntervalValue(interval);
		setPer(per);
		setActive(active);
	}
	
	@Override
	public void setMaxValue(int value) {
		this.max = value;
	}

	@Override
	public int getMaxValue() {
		return this.max;
	}

	@Override
	public void setPer(MessageCountProtectionPerType per) {
		this.per = per;
	}

	@Override
	public MessageCountProtectionPerType getPer() {
		return this.per;
	}

	/**
	 * Orders descriptors by maximum count only; a descriptor of another kind, or one differing
	 * only in unit, interval or active flag, compares as equal (0).
	 */
	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IMessageCountProtectionReqDesc)) return 0;
		
		IMessageCountProtectionReqDesc oth = (IMessageCountProtectionReqDesc)o;

		if (this.getMaxValue() < oth.getMaxValue()) return -1;
		if (this.getMaxValue() > oth.getMaxValue()) return 1;
		
		return 0;
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}
	
	@Override
	public void setIntervalValue(int val) {
		this.interval = val;
	}
	
	@Override
	public int getIntervalValue() {
		return this.interval;
	}

	@Override
	public String getDisplayName() {
		return "Messages Count";
	}

	/**
	 * With max 5, interval 2 and HOUR the text is "max 5 per 2 " followed by the unit's toString;
	 * per must not be null here because toString is called on it directly.
	 */
	@Override
	public String getDisplayValue() {
		return String.format("max %d per %d %s", this.max, this.interval, this.per.toString());
	}

}
