/*
 * A list of participants in which clone builds a new collection and clones each element. For
 * Participant elements the clone shares the address object with the original.
 */
package msh.app.lib;

import msh.app.lib.iface.IParticipant;
import msh.app.lib.iface.IParticipantCollection;
import msh.lib.base.CollectionT;

public class ParticipantCollection extends CollectionT<IParticipant> implements IParticipantCollection {

	private static final long serialVersionUID = -6036468148517231689L;

	public ParticipantCollection() { super(); }
	
	public ParticipantCollection(IParticipantCollection oth) throws CloneNotSupportedException {
		super();
		for (IParticipant r : oth)
			this.add(r.clone());
	}
	
	@Override
	public IParticipantCollection clone() throws CloneNotSupportedException {
		return new ParticipantCollection(this);
	}

}
