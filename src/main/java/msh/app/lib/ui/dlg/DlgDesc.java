/*
 * Wraps any IDescPanel in a dialog with a description banner, a scrollable content area and
 * OK/Cancel buttons. The panel owns validation: it reports through a DescPanelUpdateListener
 * whether OK should be enabled, and the dialog only mirrors that flag. Title and banner text come
 * from the panel, and getResult returns the panel's getDesc value, meant to be read after the
 * dialog closes with OK.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.DescPanelUpdateListener;
import msh.app.lib.ui.IDescPanel;
import msh.lib.base.iface.IContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;

public class DlgDesc<T> extends DlgBase 
{
	private static final long serialVersionUID = 8239618663959668873L;
	private JPanel wndContentPane;
	private JButton wndButtonOK;
	private JScrollPane wndScrollPaneContent;
	private JLabel wndLabelDescription;
	/**
	 * Supplies the content, title, description and result; set once in the constructor and used by
	 * every later call.
	 */
	private IDescPanel<T> descPanel = null;
	
	public DlgDesc(
		IContext context, 
		JFrame owner,
		IDescPanel<T> item) 
	{		
		super(owner);
		
		descPanel = item;
		setMinimumSize(new Dimension(300, 200));
		wndContentPane = new JPanel();
		setContentPane(wndContentPane);
		wndContentPane.setLayout(new BorderLayout(0, 0));
		{
			wndLabelDescription = new JLabel("[dynamic]");
			wndLabelDescription.setForeground(new Color(255, 255, 255));
			wndLabelDescription.setOpaque(true);
			wndContentPane.add(wndLabelDescription, BorderLayout.NORTH);
		}
		JPanel centerPanel = new JPanel();
		wndContentPane.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel southPanel = new JPanel();
			FlowLayout flowLayout = (FlowLayout) southPanel.getLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			centerPanel.add(southPanel, BorderLayout.SOUTH);
			{
				JPanel buttonPanel = new JPanel();
				southPanel.add(buttonPanel);
				buttonPanel.setLayout(new GridLayout(1, 0, 5, 0));
				wndButtonOK = new JButton("OK");
				getRootPane().setDefaultButton(wndButtonOK);
				// OK starts disabled and is enabled only when the panel's listener event says so.
				wndButtonOK.setEnabled(false);
				wndButtonOK.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						try
						{
							close(DialogResult.OK);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
				buttonPanel.add(wndButtonOK);
				{
					JButton cancelButton = new JButton("Cancel");
					cancelButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							try
							{
								close(DialogResult.Cancel);
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
						}
					});
					buttonPanel.add(cancelButton);
				}
			}
			wndScrollPaneContent = new JScrollPane();
			wndScrollPaneContent.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			wndScrollPaneContent.setBorder(null);
			centerPanel.add(wndScrollPaneContent, BorderLayout.CENTER);
		}
		wndLabelDescription.setBackground(Color.DARK_GRAY);
		
		// Registered before update() is called, so any event the panel raises during that call
		// already reaches the OK button.
		descPanel.addUpdateControlsListener(new DescPanelUpdateListener(){
			@Override
			public void updateControlsState(DescPanelEvent event)
			{
				wndButtonOK.setEnabled(event.enableButtonOK);
			}
		});
		// The panel is shown only if it is a JPanel; otherwise the scroll pane stays empty though
		// events and results still come from it.
		if (descPanel instanceof JPanel)
		{
			wndScrollPaneContent.setViewportView((JPanel)descPanel);
		}
		
		// The panel's description is placed into HTML unescaped, so markup in it is rendered by
		// the label.
		wndLabelDescription.setText(String.format("<html><table cellpadding=5><tr><td>%s</td></tr></table></html>", descPanel.getDescription()));
		setTitle(descPanel.getWindowTitle());
		descPanel.update();
	
		new WindowPersistState(context, this);
	}

	/**
	 * Delegates to the panel; the dialog does not check whether it was closed with OK or Cancel.
	 */
	public T getResult()
	{
		return descPanel.getDesc();
	}

}
