package msh.lib.ui;

/**
 * State of a content panel while its data is fetched or applied.
 */
public enum ContentPanelState {
	NORMAL,
	RECEIVING_DATA,
	APPLAYING_DATA,
	ERROR
}
