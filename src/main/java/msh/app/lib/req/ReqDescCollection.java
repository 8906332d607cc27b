/*
 * Ordered collection of requirement descriptors that also carries whether any or all of them must
 * match. Copying clones each element, so a copy can be edited without touching its source.
 */
package msh.app.lib.req;

import java.util.List;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.req.iface.IReqDescCollection;
import msh.lib.base.CollectionT;
import msh.lib.base.iface.ICloneable;

public class ReqDescCollection extends CollectionT<IReqDesc> implements IReqDescCollection {

	private static final long serialVersionUID = 3016118977516704403L;
	/**
	 * Stays ALL unless a constructor argument or setConditionState changes it.
	 */
	private AnyOrAllType state = AnyOrAllType.ALL;
		
	public ReqDescCollection() {
	}

	@SuppressWarnings("unchecked")
	public ReqDescCollection(IReqDescCollection col) throws CloneNotSupportedException {
		for (IReqDesc req : col) {
			this.add(req.clone());
		}
		this.state = col.getConditionState();
	}

	public ReqDescCollection(AnyOrAllType val) {
		this.state = val;
	}


	@SuppressWarnings("unchecked")
	public ReqDescCollection(List<IReqDesc> list) throws CloneNotSupportedException {
		for (IReqDesc req : list) {
			this.add(req.clone());
		}
	}
	
	@Override	
	public IReqDescCollection clone() throws CloneNotSupportedException {
		// Goes through the copying constructor, so elements are cloned rather than shared.
		return new ReqDescCollection(this);
	}
	
	@Override
	public AnyOrAllType getConditionState() {
		return state;
	}
	
	public void setConditionState(AnyOrAllType val) {
		state = val;
	}
	
}
