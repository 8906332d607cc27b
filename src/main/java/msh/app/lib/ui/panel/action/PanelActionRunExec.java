/*
 * Edits how an executable is run: a path field, an arguments field and a "Wait for finish" check
 * box. The constructor lays out the widgets, loads them from the given description and calls
 * update, which reports through a DescPanelEvent that OK is enabled only while the trimmed path is
 * non-empty. getDesc reads both trimmed texts and the check box back into a new RunExecActionDesc.
 */
package msh.app.lib.ui.panel.action;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;

public class PanelActionRunExec extends AbstractDescPanel<IActionDesc> {
	private static final long serialVersionUID = 1287419605713097568L;
	private JTextField wndTextFieldPath;
	private JTextField wndTextFieldArgs;
	/**
	 * Checked means wait; its state is the inverse of the description's async flag in both
	 * directions.
	 */
	private JCheckBox wndCheckBoxSync;

	/**
	 * Create the panel.
	 */
	public PanelActionRunExec(RunExecActionDesc desc) {
		JLabel lblNewLabel = new JLabel("Executable path:");
		lblNewLabel.setDisplayedMnemonic('e');
		
		wndTextFieldPath = new JTextField();
		wndTextFieldPath.setColumns(10);
		// Only the path is watched, since the arguments never affect whether OK is enabled.
		wndTextFieldPath.getDocument().addDocumentListener(
				new DocumentListener() {	
					@Override
					public void removeUpdate(DocumentEvent e) {
						update();
					}
					@Override
					public void insertUpdate(DocumentEvent e) {
						update();
					}
					@Override
					public void changedUpdate(DocumentEvent e) {
						update();
					}
				});
		
		JLabel lblNewLabel_1 = new JLabel("Arguments:");
		lblNewLabel_1.setDisplayedMnemonic('a');
		
		wndTextFieldArgs = new JTextField();
		wndTextFieldArgs.setColumns(10);
		
		wndCheckBoxSync = new JCheckBox("Wait for finish");
		wndCheckBoxSync.setMnemonic('w');
		GroupLayout groupLayout = new GroupLayout(this);
		// Both text fields have preferred width 1 and unbounded maximum, so they take the panel's
		// width instead of their text's.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndCheckBoxSync)
						.addComponent(wndTextFieldPath, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(lblNewLabel)
						.addComponent(lblNewLabel_1)
						.addComponent(wndTextFieldArgs, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblNewLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNewLabel_1)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldArgs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(wndCheckBoxSync)
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
		wndTextFieldPath.setText(desc.getPath());
		wndTextFieldArgs.setText(desc.getArgs());
		// Example: a description with isAsync true leaves the box unchecked, and getDesc then
		// passes the negation of false, which is true, so an untouched box keeps the same flag.
		wndCheckBoxSync.setSelected(!desc.isAsync());
		
		// Needed because setText fires no document event when the stored path leaves the field
		// empty, yet OK must still start disabled then.
		update();
	}

	@Override
	public IActionDesc getDesc() {
		// Both texts are trimmed, so surrounding spaces in path or arguments are never stored.
		return new RunExecActionDesc(
			wndTextFieldPath.getText().trim(),
			wndTextFieldArgs.getText().trim(),
			!wndCheckBoxSync.isSelected()
		);
	}

	@Override
	public String getDescription() {
		return "Enter absolute path and arguments for executable.";
	}

	@Override
	public String getWindowTitle() {
		return "Run Executable";
	}
	
	@Override
	public void update() {
		DescPanelEvent event = new DescPanelEvent(this);
		event.enableButtonOK = !wndTextFieldPath.getText().trim().isEmpty();
		fireUpdateControlsEvent(event);
	}
}
