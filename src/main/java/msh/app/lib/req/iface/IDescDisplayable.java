package msh.app.lib.req.iface;

/**
 * Lets a descriptor show itself as a name and value pair, such as in a list or table.
 */
public interface IDescDisplayable {

	/**
	 * Returns object name
	 */
	String getDisplayName();

	/**
	 * Returns object value for displaying
	 */
	String getDisplayValue();
}
