package msh.app.lib.iface;

import java.io.Serializable;

/**
 * Verdict a milter handler returns, with reply codes and text for Custom.
 */
public interface IMilterHandlerStatus extends Serializable
{
	String getRCode();

	String getXCode();

	String getMessage();

	MilterHandlerStatusType getType();
}
