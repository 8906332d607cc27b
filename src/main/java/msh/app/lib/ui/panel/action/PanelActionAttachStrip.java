/*
 * Builds a form for stripping attachments: a directory path field plus one combo box of plain-text
 * templates and one of HTML templates, filled from the template collection by format. The
 * constructor lays out the widgets, fills both lists, preselects the templates the given
 * description names, loads its path and calls update. update reports through a DescPanelEvent
 * whether OK may be enabled, and getDesc turns the trimmed path and both selected file names into
 * a new AttachStripActionDesc.
 */
package msh.app.lib.ui.panel.action;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.panel.AbstractDescPanel;
import msh.lib.base.helpers.StringHelper;

public class PanelActionAttachStrip extends AbstractDescPanel<IActionDesc> {
	private static final long serialVersionUID = 4400414600771987894L;

	private JTextField wndTextFieldDirPath;
	private JComboBox wndComboBoxPlainText;
	private JComboBox wndComboBoxHtml;
	
	/**
	 * Wraps a TemplateDesc as a combo entry: toString gives the name the list shows, and equals
	 * compares file names only, which lets a dummy carrying just a file name find the matching
	 * entry.
	 */
	private class ComboItem {
		private TemplateDesc template;
		
		public ComboItem(TemplateDesc template) {
			this.template = template;
		}
		
		public TemplateDesc getTemplate() {
			return template;
		}
		
		@Override
		public String toString() {
			return template.getName();
		}

		@Override
		public boolean equals(Object obj) {
			ComboItem oth = (ComboItem) obj;
			String name = oth.getTemplate().getFileName();
			return StringHelper.equal(name, template.getFileName());
		}
	}
	
	/**
	 * Create the panel.
	 */
	public PanelActionAttachStrip(AttachStripActionDesc desc, TemplatesDescCollection templates) {
		JLabel lblType = new JLabel("Directory path:");
		
		wndTextFieldDirPath = new JTextField();
		wndTextFieldDirPath.setColumns(10);
		// Every change to the path text, including the setText further down, rechecks whether OK
		// may be enabled.
		wndTextFieldDirPath.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			public void changedUpdate(DocumentEvent e) {
				update();
			}
		});
		
		JLabel lblTemplates = new JLabel("PlainText template:");
		
		wndComboBoxPlainText = new JComboBox();
		
		JLabel lblHtmlTemplate = new JLabel("HTML template:");
		
		wndComboBoxHtml = new JComboBox();
		GroupLayout groupLayout = new GroupLayout(this);
		// The path field and both combo boxes have preferred width 1 and unbounded maximum, so
		// their width comes from the panel rather than from their content.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(wndTextFieldDirPath, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
						.addComponent(lblType)
						.addComponent(lblTemplates)
						.addComponent(wndComboBoxPlainText, 0, 1, Short.MAX_VALUE)
						.addComponent(lblHtmlTemplate)
						.addComponent(wndComboBoxHtml, 0, 1, Short.MAX_VALUE))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblType)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndTextFieldDirPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblTemplates)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndComboBoxPlainText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblHtmlTemplate)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wndComboBoxHtml, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(1, Short.MAX_VALUE))
		);
		setLayout(groupLayout);

		// A null collection leaves both lists empty; each template goes to the list for its
		// format, and a format other than HTML or PLAIN_TEXT is not listed.
		if (templates != null) {
			for (TemplateDesc t : templates) {
				switch (t.getFormat()) {
					case HTML:
						wndComboBoxHtml.addItem(new ComboItem(t));
						break;
					case PLAIN_TEXT:
						wndComboBoxPlainText.addItem(new ComboItem(t));
						break;
				}
			}
		}
		
		// Preselection uses a throwaway TemplateDesc holding only the stored file name;
		// setSelectedItem on a non-editable JComboBox picks the entry equal to it, so matching is
		// by file name. With no match the combo box keeps its current selection, which after
		// addItem is the first entry added, or none for an empty list.
		TemplateDesc dummy = new TemplateDesc();
		dummy.setFileName(desc.getTemplateHtmlFileName());
		wndComboBoxHtml.setSelectedItem(new ComboItem(dummy));

		dummy = new TemplateDesc();
		dummy.setFileName(desc.getTemplatePlainFileName());
		wndComboBoxPlainText.setSelectedItem(new ComboItem(dummy));
		
		wndTextFieldDirPath.setText(desc.getDirPath());
		
		// Runs once explicitly because setText fires no document event when the path stays empty,
		// and the OK state must still reflect the selections.
		update();
	}
	
	@Override
	public IActionDesc getDesc() {
		String dir = wndTextFieldDirPath.getText().trim();
		// OK stays disabled while a list has no selected item, so neither item is null here.
		ComboItem itemHtml = (ComboItem) wndComboBoxHtml.getSelectedItem();
		ComboItem itemPlain = (ComboItem) wndComboBoxPlainText.getSelectedItem();
		// Argument order is path, HTML file name, plain-text file name, matching the getters read
		// in the constructor.
		return new AttachStripActionDesc(dir, 
				itemHtml.getTemplate().getFileName(), 
				itemPlain.getTemplate().getFileName()
			);
	}

	@Override
	public String getDescription() {
		return "Enter absolute directory path on server where attachments will be saved. Choose templates which will be inserted into message body.";
	}

	@Override
	public void update() {
		// OK needs a directory path and a template picked in each list.
		boolean enableButtonOK = !wndTextFieldDirPath.getText().trim().isEmpty()
				&& wndComboBoxHtml.getSelectedItem() != null && wndComboBoxPlainText.getSelectedItem() != null;
		DescPanelEvent event = new DescPanelEvent(this);
		event.enableButtonOK = enableButtonOK;
		fireUpdateControlsEvent(event);
	}

	@Override
	public String getWindowTitle() {
		return "Strip Attachments";
	}
}
