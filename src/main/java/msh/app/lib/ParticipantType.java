/*
 * The role of a participant, plus the combinations getMimeParticipants accepts for requesting
 * several roles at once. toString gives lower-case names, joined with commas for the combined
 * values, and Participant.compareTo sorts by that text.
 */
package msh.app.lib;

import java.io.Serializable;

public enum ParticipantType implements Serializable {
	Unknown,
	From,
	To,
	Cc,
	Bcc,
	ToCc,
	ToBcc, 
	CcBcc,
	ToCcBcc;
	
	@Override
	public String toString() {
		switch (this) {
			case Bcc:
				return "bcc";
			case Cc:
				return "cc";
			case CcBcc:
				return "cc,bcc";
			case From:
				return "from";
			case To:
				return "to";
			case ToBcc:
				return "to,bcc";
			case ToCc:
				return "to,cc";
			case ToCcBcc:
				return "to,cc,bcc";
			default:
				// Unknown falls through to here as "unknown".
				return "unknown";
		}
	}
}
