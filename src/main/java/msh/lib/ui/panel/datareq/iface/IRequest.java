package msh.lib.ui.panel.datareq.iface;

import msh.lib.base.MshException;
import msh.lib.ui.panel.datareq.EnumRequestType;

/**
 * Request sent through the data dispatcher and handed back answered.
 */
public interface IRequest {

	EnumRequestType getType();

	void setType(EnumRequestType t);

	MshException getException();

	void setException(MshException ex);
}
