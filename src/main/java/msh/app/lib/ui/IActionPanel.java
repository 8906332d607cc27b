/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package msh.app.lib.ui;

public interface IActionPanel {
}
