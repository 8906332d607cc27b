/*
 * A wizard page that asks for a rule name in a single text field, shown beneath a dark banner with
 * a short prompt. The field starts with placeholder text, and setRuleName replaces it. getRuleName
 * reads the field back each time it is called, so it always reflects the latest edit. apply does
 * nothing, so the name reaches the caller only through getRuleName.
 */
package msh.app.lib.ui.wizard;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class WizardPageName extends JPanel implements IWizardPage {
	private static final long		serialVersionUID	= -1846633745450415750L;
	private JTextField				wndTextFielName;

	public WizardPageName() {
		final JLabel lblNewLabel_2 = new JLabel(
				"<html><table cellpadding=5><tr><td>\r\nProvide rule name.</td></tr></table></html>");
		lblNewLabel_2.setVerticalAlignment(SwingConstants.TOP);
		lblNewLabel_2.setOpaque(true);
		lblNewLabel_2.setForeground(Color.WHITE);
		lblNewLabel_2.setBackground(Color.DARK_GRAY);

		final JLabel nameLabel = new JLabel("Name:");
		nameLabel.setDisplayedMnemonic('N');

		wndTextFielName = new JTextField();
		nameLabel.setLabelFor(wndTextFielName);
		wndTextFielName.setText("Sample rule name");
		wndTextFielName.setColumns(10);

		final GroupLayout groupLayout = new GroupLayout(this);
		// The banner spans the full width and the label keeps a fixed 45 px width, while the text
		// field stretches between the two container gaps as the panel widens.
		groupLayout
				.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblNewLabel_2, GroupLayout.DEFAULT_SIZE, 844, Short.MAX_VALUE)
						.addGroup(groupLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 45,
										GroupLayout.PREFERRED_SIZE).addContainerGap(787, Short.MAX_VALUE))
						.addGroup(groupLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(wndTextFielName,
										GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
								.addContainerGap()));
		// The banner is fixed at 50 px high, followed by an 18 px gap, the label and then the
		// field at its preferred height. The trailing gap (at least 430) takes up any extra
		// height, so the controls stay at the top.
		groupLayout.setVerticalGroup(groupLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						groupLayout.createSequentialGroup()
								.addComponent(lblNewLabel_2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.addGap(18)
								.addComponent(nameLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(wndTextFielName, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(430, Short.MAX_VALUE)));
		setLayout(groupLayout);

	}

	public void setRuleName(final String name) {
		wndTextFielName.setText(name);
	}

	public String getRuleName() {
		// Surrounding whitespace is dropped, so "  Rule A " returns "Rule A" and a field holding
		// only spaces returns an empty string.
		return wndTextFielName.getText().trim();
	}

	@Override
	public String getWizardPageName() {
		// This fixed string is the page name the wizard uses for this page.
		return "Name";
	}

	@Override
	public void apply() {
	}
}
