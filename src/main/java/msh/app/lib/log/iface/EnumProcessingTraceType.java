package msh.app.lib.log.iface;

/**
 * Trace entry item type.
 * 
 *
 */
public enum EnumProcessingTraceType {
	/**
	 * Entry kinds recorded in a processing trace; exception entries come from exception calls.
	 */
	info,
	warning,
	exception
}
