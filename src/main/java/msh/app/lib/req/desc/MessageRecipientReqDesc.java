/*
 * Describes a recipient search criterion: an address string plus a ParticipantType saying which
 * header fields (TO, CC, BCC or a combination) to search. The copy constructor reads another
 * instance through the interface getters, and clone uses it. Static helpers turn a ParticipantType
 * into display text or a bare token, and parse a bare token back. Ordering uses only the address,
 * ignoring case, while equality also needs the same search field.
 * getRecipSearchField/setRecipSearchField and getSearchField/setSearchField read and write the
 * same field.
 */
package msh.app.lib.req.desc;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.iface.IMessageRecipientReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.lib.base.helpers.EqualHelper;

public class MessageRecipientReqDesc implements IDescDisplayable, IMessageRecipientReqDesc {

	private static final long serialVersionUID = 1L;
	/**
	 * Address text to match; starts as an empty string under the no-argument constructor.
	 */
	private String thisAddress;
	/**
	 * Which recipient fields to search; defaults to To.
	 */
	private ParticipantType thisRecipField;
	
	public MessageRecipientReqDesc() {
		this.thisAddress = "";
		this.thisRecipField = ParticipantType.To;
	}

	public MessageRecipientReqDesc(final IMessageRecipientReqDesc oth) {
		this.thisAddress = oth.getEmailAddress();
		this.thisRecipField = oth.getSearchField();
	}
	
    /**
     * Returns a new object built by the copy constructor instead of calling super.clone, so the
     * declared exception is never thrown here.
     */
    @Override
	public IMessageRecipientReqDesc clone() throws CloneNotSupportedException {
       	return new MessageRecipientReqDesc(this);
    }
	
	public MessageRecipientReqDesc(String val, ParticipantType recip) {
		this.thisAddress = val;
		this.thisRecipField = recip;
	}

	public String getDisplayValue() {
		return String.format("\'%s\' search %s", this.thisAddress,EnumRecipientFieldToString(this.thisRecipField));
	}

	public String getDisplayName() {
		return "Message Recipient";
	}
	
	public ParticipantType getRecipSearchField() {
		return this.thisRecipField;
	}

	public void setRecipSearchField(ParticipantType recipField) {
		this.thisRecipField = recipField;
	}

	/**
	 * Unknown and any value without its own case share the default text "in none fields".
	 */
	public static String EnumRecipientFieldToString(ParticipantType f) {
		switch (f) {
		case To:
			return "only in TO field";
		case Cc:
			return "only in CC field";
		case Bcc:
			return "only in BCC field";
		case ToCc:
			return "in TO and CC field";
		case ToBcc:
			return "in TO and BCC field";
		case CcBcc:
			return "in CC and BCC field";
		case ToCcBcc:
			return "in TO, CC and BCC field";
		case Unknown:
		default:
			return "in none fields";
		}		
	}
	
	/**
	 * Combined fields are joined with commas and no spaces. EnumRecipientFieldFromBareString
	 * parses these exact tokens back, so a change here must be mirrored there.
	 */
	public static String EnumRecipientFieldToBareString(ParticipantType f) {
		switch (f) {
		case To:
			return "TO";
		case Cc:
			return "CC";
		case Bcc:
			return "BCC";
		case ToCc:
			return "TO,CC";
		case ToBcc:
			return "TO,BCC";
		case CcBcc:
			return "CC,BCC";
		case ToCcBcc:
			return "TO,CC,BCC";
		case Unknown:
		default:
			return "unknown";
		}		
	}
	
	/**
	 * Needs a whole-string match, ignoring case: "to,cc" gives ToCc, but "TO, CC" with a space or
	 * "CC,TO" in another order give Unknown. "unknown" also falls through to Unknown, so every
	 * output of EnumRecipientFieldToBareString maps back to its own value.
	 */
	public static ParticipantType EnumRecipientFieldFromBareString(String s) {
		ParticipantType result =  ParticipantType.Unknown;
		if (s.compareToIgnoreCase("TO") == 0) {
			result =  ParticipantType.To;
		} else if (s.compareToIgnoreCase("CC") == 0) {
			result =  ParticipantType.Cc;
		} else if (s.compareToIgnoreCase("BCC") == 0) {
			result =  ParticipantType.Bcc;
		} else if (s.compareToIgnoreCase("TO,CC") == 0) {
			result =  ParticipantType.ToCc;
		} else if (s.compareToIgnoreCase("TO,BCC") == 0) {
			result =  ParticipantType.ToBcc;
		} else if (s.compareToIgnoreCase("CC,BCC") == 0) {
			result =  ParticipantType.CcBcc;
		} else if (s.compareToIgnoreCase("TO,CC,BCC") == 0) {
			result =  ParticipantType.ToCcBcc;
		}		
		return result;
	}
	
	@Override
	public String getEmailAddress() {
		return thisAddress;
	}

	@Override
	public void setEmailAddress(String value) {
		this.thisAddress = value;
	}

	@Override
	public ParticipantType getSearchField() {
		return this.thisRecipField;
	}

	@Override
	public void setSearchField(ParticipantType value) {
		this.thisRecipField = value;
	}
	
	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IMessageRecipientReqDesc))
			return 0;
		IMessageRecipientReqDesc recip = (IMessageRecipientReqDesc)o;
		return getEmailAddress().compareToIgnoreCase(recip.getEmailAddress());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MessageRecipientReqDesc))
			return false;
		MessageRecipientReqDesc oth = (MessageRecipientReqDesc)obj;
		return getSearchField() == oth.getSearchField() &&
				EqualHelper.equals(getEmailAddress(), oth.getEmailAddress());
	}
}
