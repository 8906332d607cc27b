/*
 * Collects two single-line text values in a Swing dialog built on DlgBase. The constructor builds
 * a header label, two labelled text fields and an OK/Cancel row, and attaches a document listener
 * to both fields so each edit reruns updateControlsState. OK is enabled only while both fields
 * hold non-blank text. The caller sets the labels, description and initial text through the
 * setters, then reads the trimmed values with getInput1 and getInput2.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.lib.base.iface.IContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.dlg.DlgMshException;

public class DlgProvideDoubleLineTextInput extends DlgBase {

	private static final long serialVersionUID = 8630714836751048913L;

	//
	// Variables - Window
	//
	private JPanel wndContentPane;
	private JTextField wndTextField1;
	private JButton wndButtonOK;
	private JLabel wndLabelInput1;
	private JLabel wndLabelDescription;

	//
	// Variables - Other
	//
	private final IContext context;
	private JTextField wndTextField2;
	private JLabel wndLabelInput2;

	// ////////////////////////////////////////////////////////////
	//
	// Inner Classes
	//
	// ///////////////////////////////////////////////////////////
	private final class TextFieldInputListener implements DocumentListener {

		/**
		 * Any insert, removal or attribute change in either field reruns updateControlsState. An
		 * exception is printed and shown through DlgMshException rather than propagating into
		 * Swing's event handling.
		 */
		@Override
		public void removeUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}

		@Override
		public void insertUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}

		@Override
		public void changedUpdate(DocumentEvent arg0) {
			try {
				updateControlsState();
			} catch (Exception e) {
				e.printStackTrace();
				DlgMshException.showDialog(context, e);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////
	/**
	 * 
	 * Create the dialog.<br/>
	 * 
	 * @param owner
	 * @param context
	 */
	public DlgProvideDoubleLineTextInput(
			JFrame owner,
			IContext context) {

		super(owner);
		this.context = context;

		setTitle("(empty)");

		// Only the position is kept; the size is replaced by setSize(255, 230) later in the
		// constructor.
		setBounds(100, 100, 371, 253);

		wndContentPane = new JPanel();
		setContentPane(wndContentPane);
		wndContentPane.setLayout(new BorderLayout(0, 0));

		wndLabelDescription = new JLabel("(empty)");
		wndLabelDescription.setForeground(Color.WHITE);
		wndLabelDescription.setBackground(Color.DARK_GRAY);
		wndLabelDescription.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.inactiveCaption));
		wndLabelDescription.setOpaque(true);
		wndContentPane.add(wndLabelDescription, BorderLayout.NORTH);

		JPanel panel = new JPanel();
		wndContentPane.add(panel, BorderLayout.CENTER);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel panel_1 = new JPanel();
		// The cast is valid because a new JPanel defaults to FlowLayout; right alignment places
		// the buttons at the bottom-right.
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		panel.add(panel_1, BorderLayout.SOUTH);

		JPanel panel_2 = new JPanel();
		panel_1.add(panel_2);
		// A single row with a 5-pixel gap gives OK and Cancel equal widths.
		panel_2.setLayout(new GridLayout(1, 0, 5, 0));

		wndButtonOK = new JButton("OK");
		wndButtonOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// close comes from DlgBase; exceptions from it are only printed, not shown to
					// the user.
					close(DialogResult.OK);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// Starts disabled; the updateControlsState call at the end of the constructor recomputes
		// it.
		wndButtonOK.setEnabled(false);
		panel_2.add(wndButtonOK);

		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					close(DialogResult.Cancel);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		panel_2.add(buttonCancel);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		panel.add(scrollPane, BorderLayout.CENTER);

		JPanel panel_3 = new JPanel();
		scrollPane.setViewportView(panel_3);

		wndLabelInput1 = new JLabel("(empty)");

		wndTextField1 = new JTextField();
		wndTextField1.getDocument().addDocumentListener(new TextFieldInputListener());
		// Linking the label to the field lets the label's mnemonic move focus to the first field.
		wndLabelInput1.setLabelFor(wndTextField1);
		wndTextField1.setColumns(10);

		wndLabelInput2 = new JLabel("(empty)");

		wndTextField2 = new JTextField();
		wndTextField2.getDocument().addDocumentListener(new TextFieldInputListener());
		wndTextField2.setColumns(10);

		GroupLayout gl_panel_3 = new GroupLayout(panel_3);
		// Preferred widths of 0 or 1 with a Short.MAX_VALUE maximum make the labels and fields
		// take their width from the panel, not from their content.
		gl_panel_3.setHorizontalGroup(
				gl_panel_3.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_3.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_3.createParallelGroup(Alignment.TRAILING)
								.addComponent(wndTextField2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addComponent(wndLabelInput1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
								.addComponent(wndTextField1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
								.addComponent(wndLabelInput2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
						.addContainerGap())
				);
		// Stacks label 1, field 1, label 2 and field 2; the trailing gap absorbs any extra height.
		gl_panel_3.setVerticalGroup(
				gl_panel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_3.createSequentialGroup()
						.addContainerGap()
						.addComponent(wndLabelInput1)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(wndTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(wndLabelInput2)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(wndTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(1, Short.MAX_VALUE))
				);
		panel_3.setLayout(gl_panel_3);

		// Final size, replacing the width and height from setBounds.
		setSize(new Dimension(255, 230));

		getRootPane().setDefaultButton(wndButtonOK);
		// Recomputes OK from the still-empty fields, which leaves it disabled until both get text.
		updateControlsState();

		new WindowPersistState(context, this);
	}

	// ////////////////////////////////////////////////////////////
	//
	// Public Interface
	//
	// ///////////////////////////////////////////////////////////
	/**
	 * 
	 * Set the description.<br/>
	 * 
	 * @param description
	 */
	public void setDescription(
			String description) {

		// A one-cell HTML table with cellpadding 5 pads the text inside the dark header strip.
		wndLabelDescription.setText(String.format("<html><table cellpadding=5><tr><td>%s</td></tr></table></html>", description));
	}

	/**
	 * 
	 * Update controls state.<br/>
	 * 
	 */
	private void updateControlsState() {

		boolean enableButtonOK = false;

		// The check trims first, so text of only spaces counts as empty. " a" and "b" enable OK,
		// but "a" and "   " do not.
		enableButtonOK = !wndTextField1.getText().trim().isEmpty() && !wndTextField2.getText().trim().isEmpty();

		wndButtonOK.setEnabled(enableButtonOK);
	}

	/**
	 * 
	 * Set Input Label.<br/>
	 * 
	 * @param label
	 * @param displayedMnemonic 
	 */
	public void setInputLabel1(
			String label,
			char displayedMnemonic) {

		wndLabelInput1.setText(label);
		wndLabelInput1.setDisplayedMnemonic(displayedMnemonic);
	}

	/**
	 * 
	 * Set Input Label.<br/>
	 * 
	 * @param label
	 * @param displayedMnemonic 
	 */
	public void setInputLabel2(
			String label,
			char displayedMnemonic) {

		wndLabelInput2.setText(label);
		wndLabelInput2.setDisplayedMnemonic(displayedMnemonic);
	}

	/**
	 * 
	 * Get Input.<br/>
	 * 
	 * @return
	 */
	public String getInput1() {

		// Trimmed, consistent with the check that enabled OK.
		return wndTextField1.getText().trim();
	}

	/**
	 * 
	 * Set Input.<br/>
	 * 
	 * @param input
	 */
	public void setInput1(
			String input) {

		// Setting the text fires the document listener, so the OK state is recomputed at once.
		wndTextField1.setText(input);
	}

	/**
	 * 
	 * Get Input.<br/>
	 * 
	 * @return
	 */
	public String getInput2() {

		// Trimmed like getInput1, so surrounding spaces typed by the user are dropped.
		return wndTextField2.getText().trim();
	}

	/**
	 * 
	 * Set Input.<br/>
	 * 
	 * @param input
	 */
	public void setInput2(
			String input) {

		// Like setInput1, this fires the listener and recomputes the OK state.
		wndTextField2.setText(input);
	}
}
