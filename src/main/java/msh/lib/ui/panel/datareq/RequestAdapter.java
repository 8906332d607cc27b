/*
 * Holds one request's target server, fixed at construction, together with its outcome: the type
 * and exception both start null and are filled in through the IRequest setters once the request is
 * answered.
 */
package msh.lib.ui.panel.datareq;

import msh.lib.base.MshException;
import msh.lib.base.iface.IServerDesc;
import msh.lib.ui.panel.datareq.iface.IRequest;

/**
 * Request addressed to one server.
 */
public class RequestAdapter implements IRequest {

	private final IServerDesc serverDesc;
	private EnumRequestType type;
	private MshException ex;

	public RequestAdapter(IServerDesc desc) {
		this.serverDesc = desc;
	}

	public IServerDesc getServerDesc() {
		return serverDesc;
	}

	@Override
	public EnumRequestType getType() {
		return type;
	}

	@Override
	public void setType(EnumRequestType t) {
		this.type = t;
	}

	@Override
	public MshException getException() {
		return ex;
	}

	@Override
	public void setException(MshException ex) {
		this.ex = ex;
	}
}
