/*
 * A wizard page that picks, separately for the applied and not-applied outcomes of a rule, whether
 * processing goes on to the next rule or stops. Each outcome has its own pair of radio buttons in
 * its own ButtonGroup, so choosing in one pair never clears the other. By default the applied case
 * stops and the not-applied case continues. getNextRule packs the two "go to the next rule"
 * selections into a NextActionDesc, and setNextRule loads one back into the buttons.
 */
package msh.app.lib.ui.wizard;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import msh.app.lib.action.desc.NextActionDesc;

public class WizardPageNext extends JPanel implements IWizardPage {
	private static final long		serialVersionUID	= -103283036257086944L;
	/**
	 * Holds the pair for the applied case. It is kept apart from the not-applied group so each
	 * outcome has exactly one choice of its own.
	 */
	private final ButtonGroup		buttonGroupIsApplied	= new ButtonGroup();
	private final ButtonGroup		buttonGroupIsNotApplied	= new ButtonGroup();
	private JRadioButton			wndRadioButtonIsNext;
	private JRadioButton			wndRadioButtonIsStop;
	private JRadioButton			wndRadioButtonIsNotNext;
	private JRadioButton			wndRadioButtonIsNotStop;

	public WizardPageNext() {
		// Keeps the panel at least 250x250 so both radio groups stay visible when the wizard is
		// shrunk.
		setMinimumSize(new Dimension(250, 250));
		final JLabel lblNewLabel_2 = new JLabel(
				"<html><table cellpadding=5><tr><td>\r\nChoose what to do next when rule is applied or not.\r\n</td></tr></table></html>");
		lblNewLabel_2.setForeground(Color.WHITE);

		lblNewLabel_2.setVerticalAlignment(SwingConstants.TOP);
		lblNewLabel_2.setOpaque(true);
		lblNewLabel_2.setBackground(Color.DARK_GRAY);

		final JLabel lblNewLabel = new JLabel("<HTML>If this rule <U>is</U> applied:</HTML>");

		final JLabel lblNewLabel_1 = new JLabel("<HTML>If this rule <U>is not</U> applied:</HTML>");

		wndRadioButtonIsNext = new JRadioButton("go to the next rule");
		buttonGroupIsApplied.add(wndRadioButtonIsNext);

		wndRadioButtonIsStop = new JRadioButton("stop processing more rules");
		// By default, processing stops once this rule has been applied.
		wndRadioButtonIsStop.setSelected(true);
		buttonGroupIsApplied.add(wndRadioButtonIsStop);

		wndRadioButtonIsNotNext = new JRadioButton("go to the next rule");
		// By default, processing goes on to the next rule when this rule is not applied.
		wndRadioButtonIsNotNext.setSelected(true);
		buttonGroupIsNotApplied.add(wndRadioButtonIsNotNext);

		wndRadioButtonIsNotStop = new JRadioButton("stop processing more rules");
		buttonGroupIsNotApplied.add(wndRadioButtonIsNotStop);

		final GroupLayout groupLayout = new GroupLayout(this);
		// Each outcome's label sits at the container gap, and its radio buttons are indented 12 px
		// beneath it. The banner spans the whole width above both groups.
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lblNewLabel_2, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
				.addGroup(groupLayout.createSequentialGroup().addContainerGap()
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblNewLabel)
								.addGroup(groupLayout.createSequentialGroup().addGap(12)
										.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(wndRadioButtonIsStop)
												.addComponent(wndRadioButtonIsNext))))
						.addContainerGap(236, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup().addContainerGap()
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup().addGap(12)
										.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(wndRadioButtonIsNotStop)
												.addComponent(wndRadioButtonIsNotNext)))
								.addComponent(lblNewLabel_1))
						.addContainerGap(63, Short.MAX_VALUE)));
		// From the top down: a 50 px banner, an 18 px gap, then the applied label with next and
		// stop, another 18 px gap, then the not-applied label with next and stop. Extra height
		// goes to the trailing gap.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup()
						.addComponent(lblNewLabel_2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addGap(18)
						.addComponent(lblNewLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(wndRadioButtonIsNext)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(wndRadioButtonIsStop)
						.addGap(18).addComponent(lblNewLabel_1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(wndRadioButtonIsNotNext)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(wndRadioButtonIsNotStop)
						.addContainerGap(58, Short.MAX_VALUE)));
		setLayout(groupLayout);

	}

	public NextActionDesc getNextRule() {
		// Each flag is true when that pair's "go to the next rule" button is selected. With the
		// defaults, the result is (false, true), meaning stop after applying and continue
		// otherwise.
		return new NextActionDesc(wndRadioButtonIsNext.isSelected(), wndRadioButtonIsNotNext.isSelected());
	}

	public void setNextRule(final NextActionDesc nextRule) {
		// Each flag selects one button of its pair, and the button group then clears the other. A
		// true ifApplied selects "go to the next rule", a false one "stop processing more rules".
		(nextRule.isIfApplied() ? wndRadioButtonIsNext : wndRadioButtonIsStop).setSelected(true);
		// For example, ifNotApplied false selects "stop processing more rules" for the not-applied
		// case.
		(nextRule.isIfNotApplied() ? wndRadioButtonIsNotNext : wndRadioButtonIsNotStop).setSelected(true);
	}

	@Override
	public String getWizardPageName() {
		// This fixed string is the page name the wizard uses for this page.
		return "Next";
	}

	@Override
	public void apply() {
	}
}
