/*
 * Holds an envelope recipient requirement: an address and which recipient fields (To, Cc, Bcc or a
 * combination) to search. Static helpers turn the field selector into a readable phrase for
 * getDisplayValue, and to and from a compact comma-separated form. Equality takes both the field
 * and the address into account, while ordering looks only at the address.
 */
package msh.app.lib.req.desc;

import msh.app.lib.ParticipantType;
import msh.app.lib.req.desc.iface.IEnvParticipantReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.lib.base.helpers.EqualHelper;

public class EnvParticipantReqDesc implements IDescDisplayable, IEnvParticipantReqDesc {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null, so a freshly built descriptor reports an empty address.
	 */
	private String thisAddress = "";
	private ParticipantType thisRecipField;
	
	/**
	 * Only this constructor defaults the search field to To; the others take it from their
	 * arguments.
	 */
	public EnvParticipantReqDesc() {
		thisRecipField = ParticipantType.To;
	}
	
	public EnvParticipantReqDesc(IEnvParticipantReqDesc oth) {
		// Field copy of a String and an enum constant, so the clone shares nothing mutable with
		// its source.
		this.thisAddress = oth.getEmailAddress();
		this.thisRecipField = oth.getSearchField();
	}

	@Override
	public IEnvParticipantReqDesc clone() throws CloneNotSupportedException {
		return new EnvParticipantReqDesc(this);
	}
	
	public EnvParticipantReqDesc(String val, ParticipantType recip) {
		this.thisAddress = val;
		this.thisRecipField = recip;
	}
	
	@Override
	public String getDisplayValue() {
		return String.format("'%s' search %s", this.thisAddress, EnumRecipientFieldToString(this.thisRecipField));
	}

	@Override
	public String getDisplayName() {
		return "Envelope Recipient";
	}

	/**
	 * Reads the same field as getSearchField; both getter and setter pairs act on one value.
	 */
	public ParticipantType getRecipSearchField() {
		return this.thisRecipField;
	}

	public void setRecipSearchField(ParticipantType recipField) {
		this.thisRecipField = recipField;
	}

	public static String EnumRecipientFieldToString(ParticipantType f){	
		// Any value without a case, such as Unknown, falls through to "in none fields".
		switch (f){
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
		}
		
		return "in none fields";		
	}

	
	/**
	 * Produces the compact form that EnumRecipientFieldFromBareString parses back, so the two
	 * methods must change together.
	 */
	public static String EnumRecipientFieldToBareString(ParticipantType f){	
		switch (f){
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
		}
		
		return "unknown";		
	}
	
	/**
	 * Matching ignores case but is otherwise exact, with no trimming. "to,cc" gives ToCc, while
	 * "TO, CC" or any unrecognised text gives Unknown; s must not be null.
	 */
	public static ParticipantType EnumRecipientFieldFromBareString(String s){	
		ParticipantType result = ParticipantType.Unknown;
		if (s.compareToIgnoreCase("TO") == 0) {
			result = ParticipantType.To;
		} else if (s.compareToIgnoreCase("CC") == 0) {
			result = ParticipantType.Cc;
		} else if (s.compareToIgnoreCase("BCC") == 0) {
			result = ParticipantType.Bcc;
		} else if (s.compareToIgnoreCase("TO,CC") == 0) {
			result = ParticipantType.ToCc;
		} else if (s.compareToIgnoreCase("TO,BCC") == 0) {
			result = ParticipantType.ToBcc;
		} else if (s.compareToIgnoreCase("CC,BCC") == 0) {
			result = ParticipantType.CcBcc;
		} else if (s.compareToIgnoreCase("TO,CC,BCC") == 0) {
			result = ParticipantType.ToCcBcc;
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
		thisRecipField = value;	
	}

	/**
	 * Compares against other envelope recipient descriptors by address, ignoring case; everything
	 * else orders as equal.
	 */
	@Override
	public int compareTo(IReqDesc o) {
		if (!(o instanceof IEnvParticipantReqDesc)) {
			return 0;
		}
		
		IEnvParticipantReqDesc recip = (IEnvParticipantReqDesc) o;
		return getEmailAddress().compareToIgnoreCase(recip.getEmailAddress());
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		
		if (!(obj instanceof EnvParticipantReqDesc)) {
			return false;
		}
		
		EnvParticipantReqDesc oth = (EnvParticipantReqDesc) obj;
		
		// Search fields are compared by identity, which works for enum constants; comparing the
		// addresses is left to EqualHelper.
		return this.getSearchField() == oth.getSearchField() && EqualHelper.equals(this.getEmailAddress(), oth.getEmailAddress());
	}

}
