/*
 * One mail participant: an address paired with a role. compareTo orders first by the role's
 * toString text, ignoring case, and then by address text. equals requires both the same type and
 * an equal address.
 */
package msh.app.lib;

import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IParticipant;

public class Participant implements IParticipant {
	
	private static final long serialVersionUID = -6963729330886848004L;

	/**
	 * Starts as an empty EmailAddress, so getEmailAddress is not null for a default-constructed
	 * participant.
	 */
	private IEmailAddress emailAddress = new EmailAddress();
	
	private ParticipantType type = ParticipantType.Unknown;
	
	public Participant() {
		
	}
	
	/**
	 * Reuses the other participant's address object rather than copying it, so clone shares that
	 * address.
	 */
	public Participant(IParticipant oth) {
		setEmailAddress(oth.getEmailAddress());
		setField(oth.getType());
	}
	
	public Participant(ParticipantType field, IEmailAddress email) {
		setEmailAddress(email);
		setField(field);
	}

	@Override
	public int compareTo(IParticipant o) {
		// With the names from ParticipantType.toString, a "cc" participant sorts before "from",
		// and "from" before "to".
		if (getType() != o.getType())
			return getType().toString().compareToIgnoreCase(o.getType().toString());
		return getEmailAddress().getValue().compareToIgnoreCase(o.getEmailAddress().getValue());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (! (obj instanceof Participant))
			return false;
		Participant oth = (Participant)obj;
		return (getType() == oth.getType() && getEmailAddress().equals(oth.getEmailAddress()));
	}
	
	@Override
	public IParticipant clone() throws CloneNotSupportedException {
		return new Participant(this);
	}

	@Override
	public IEmailAddress getEmailAddress() {
		return emailAddress;
	}

	@Override
	public ParticipantType getType() {
		return type;
	}
	
	public void setEmailAddress(IEmailAddress emailAddress) {
		this.emailAddress = emailAddress;
	}
	
	public void setField(ParticipantType field) {
		this.type = field;
	}
	
}
