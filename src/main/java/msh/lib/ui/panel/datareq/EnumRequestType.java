package msh.lib.ui.panel.datareq;

/**
 * UPDATE: data fetched, APPLY: data saved, ERROR: the request failed.
 */
public enum EnumRequestType {
	UPDATE,
	APPLY,
	ERROR
}
