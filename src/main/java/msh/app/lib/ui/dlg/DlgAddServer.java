/*
 * A modal-style Swing dialog that collects a server host address and a TCP port, built on DlgBase.
 * The constructor assembles a description banner, an address/port form and Help/OK/Cancel buttons,
 * then wires text-change and checkbox listeners to updateControlsState. That method is the single
 * place that keeps OK enabled only while both fields validate, and keeps the port field editable
 * only while "Use default" is cleared. Callers preset values through the setters before showing
 * the dialog and read them back through the getters after it closes with DialogResult.OK.
 */
package msh.app.lib.ui.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;

import msh.lib.base.iface.IContext;
import msh.lib.ui.WindowPersistState;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.textfield.AbstractTextFieldWithValidator;
import msh.lib.ui.textfield.TextFieldWithIntValidator;
import msh.lib.ui.textfield.TextFieldWithSimpleValidator;

public class DlgAddServer extends DlgBase {

  /**
   * Runs when the "Use default" box is toggled; checking it first resets the port field to
   * defaultPort so the disabled field never shows a stale custom port.
   */
  private final class UseDefaultCheckBoxActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        if (wndCheckBoxUseDefault.isSelected()) {
          wndTextFieldPort.setValue(defaultPort);
        }
        // Called on both check and uncheck, so clearing the box re-enables the port field with
        // whatever value it already holds.
        updateControlsState();
      } catch (Exception e1) {
      }
    }
  }

  private TextFieldWithSimpleValidator wndTextFieldAddress;
  private JLabel wndLabelDescription;
  private JLabel wndLabelPort;
  private JLabel wndLabelServerName;
  /**
   * Used here only to construct WindowPersistState for this dialog.
   */
  private final IContext ctx;
  private TextFieldWithIntValidator wndTextFieldPort;
  private JCheckBox wndCheckBoxUseDefault;
  private JButton wndButtonOK;
  /**
   * Port written into the port field at construction and again each time "Use default" is checked.
   */
  private int defaultPort;

  /**
   * Create the dialog.
   */
  public DlgAddServer(JFrame owner, IContext ctx, int defaultPort) {
    super(owner);
    this.ctx = ctx;
    this.defaultPort = defaultPort;
    setTitle("");
    setBounds(100, 100, 324, 232);
    getContentPane().setLayout(new BorderLayout(0, 0));
    {
      wndLabelDescription = new JLabel();
      // The label must already exist at this point, because setDescription writes straight into
      // wndLabelDescription.
      setDescription("Enter server host address and settings TCP port (default 1099).");
      wndLabelDescription.setOpaque(true);
      wndLabelDescription.setForeground(Color.WHITE);
      wndLabelDescription.setBackground(Color.DARK_GRAY);
      getContentPane().add(wndLabelDescription, BorderLayout.NORTH);
    }
    {
      JPanel centerPanel = new JPanel();
      getContentPane().add(centerPanel, BorderLayout.CENTER);
      centerPanel.setLayout(new BorderLayout(0, 0));
      {
        JPanel southPanel = new JPanel();
        centerPanel.add(southPanel, BorderLayout.SOUTH);
        southPanel.setLayout(new BorderLayout(0, 0));
        {
          JPanel helpPanel = new JPanel();
          southPanel.add(helpPanel, BorderLayout.WEST);
          {
            JButton wndButtonHelp = new JButton("Help");
            wndButtonHelp.setMnemonic('h');
            helpPanel.add(wndButtonHelp);
          }
        }
        {
          JPanel buttonsPanel = new JPanel();
          FlowLayout flowLayout = (FlowLayout) buttonsPanel.getLayout();
          flowLayout.setAlignment(FlowLayout.RIGHT);
          southPanel.add(buttonsPanel, BorderLayout.CENTER);
          {
            JPanel okCancelPanel = new JPanel();
            buttonsPanel.add(okCancelPanel);
            // Zero rows with two columns gives OK and Cancel equal widths with a 5-pixel gap
            // between them.
            okCancelPanel.setLayout(new GridLayout(0, 2, 5, 0));
            {
              // Kept as a field because updateControlsState enables and disables it.
              wndButtonOK = new JButton("OK");
              wndButtonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                  close(DialogResult.OK);
                }
              });
              okCancelPanel.add(wndButtonOK);
            }
            {
              JButton wndButtonCancel = new JButton("Cancel");
              wndButtonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                  close(DialogResult.Cancel);
                }
              });
              okCancelPanel.add(wndButtonCancel);
            }
          }
        }
      }
      {
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(null);
        // With horizontal scrolling off, the form is squeezed to the viewport width; the address
        // field's minimum width of 1 in the horizontal group lets it shrink instead.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        centerPanel.add(scrollPane, BorderLayout.CENTER);
        {
          JPanel serverPanel = new JPanel();
          scrollPane.setViewportView(serverPanel);
          {
            wndLabelServerName = new JLabel("Server Address:");
            wndLabelServerName.setDisplayedMnemonic('A');
          }

          wndTextFieldAddress = new TextFieldWithSimpleValidator();
          // Every edit re-runs updateControlsState, so the OK button tracks address validity as
          // the user types.
          wndTextFieldAddress.addTextChangeListener(new AbstractTextFieldWithValidator.ITextFieldChangeEvent() {
            @Override
            public void update() {
              updateControlsState();
            }
          });
          wndTextFieldAddress.setEditable(true);

          wndLabelServerName.setLabelFor(wndTextFieldAddress);
          {
            wndLabelPort = new JLabel("Server Port:");
            wndLabelPort.setDisplayedMnemonic('p');
          }
          {
            wndCheckBoxUseDefault = new JCheckBox("Use default");
            // Starting checked means updateControlsState disables the port field as soon as the
            // dialog is built.
            wndCheckBoxUseDefault.setSelected(true);
            wndCheckBoxUseDefault.addActionListener(new UseDefaultCheckBoxActionListener());
            wndCheckBoxUseDefault.setMnemonic('u');
          }
          {
            // The bounds 1024 and 65535 are handed to the validator, which decides what counts as
            // valid; typing 80, for example, falls below the lower bound.
            wndTextFieldPort = new TextFieldWithIntValidator(1024, 65535);
            wndTextFieldPort.setTooltipWhenNotValid("Provide valid TCP port, value must be between 1024 and 65536.");
            wndTextFieldPort.setColumns(10);
            wndTextFieldPort.addTextChangeListener(new AbstractTextFieldWithValidator.ITextFieldChangeEvent() {
              @Override
              public void update() {
                updateControlsState();
              }
            });
            wndTextFieldPort.setValue(defaultPort);
          }
          // Horizontally, the two labels share a right-aligned column and the inputs sit in a
          // second column, with the checkbox and port field side by side on the port row.
          GroupLayout gl_serverPanel = new GroupLayout(serverPanel);
          gl_serverPanel.setHorizontalGroup(
            gl_serverPanel.createParallelGroup(Alignment.TRAILING)
              .addGroup(Alignment.LEADING, gl_serverPanel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_serverPanel.createParallelGroup(Alignment.TRAILING)
                  .addComponent(wndLabelServerName)
                  .addComponent(wndLabelPort))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(gl_serverPanel.createParallelGroup(Alignment.LEADING)
                  .addGroup(gl_serverPanel.createSequentialGroup()
                    .addComponent(wndCheckBoxUseDefault)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(wndTextFieldPort))
                  .addComponent(wndTextFieldAddress, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
                .addGap(29))
          );
          // Vertically, the address row and the port row are each aligned on their text baselines,
          // with any leftover height pushed below them.
          gl_serverPanel.setVerticalGroup(
            gl_serverPanel.createParallelGroup(Alignment.LEADING)
              .addGroup(gl_serverPanel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_serverPanel.createParallelGroup(Alignment.BASELINE)
                  .addComponent(wndTextFieldAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(wndLabelServerName))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(gl_serverPanel.createParallelGroup(Alignment.BASELINE)
                  .addComponent(wndCheckBoxUseDefault)
                  .addComponent(wndTextFieldPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(wndLabelPort))
                .addContainerGap(1, Short.MAX_VALUE))
          );

          serverPanel.setLayout(gl_serverPanel);

        }
      }
    }

    // Replaces the 324x232 size from setBounds with 405x238 but keeps the 100,100 location.
    setSize(new Dimension(405, 238));
    new WindowPersistState(ctx, this);
    // Initial sync: with an empty address OK starts disabled if the address validator rejects it,
    // and the port field starts disabled because "Use default" is checked.
    updateControlsState();
  }

  /**
   * Leading and trailing spaces are stripped, so "  host " is returned as "host".
   */
  public String getServerAddress() {
    return wndTextFieldAddress.getText().trim();
  }

  public void setServerAddress(String serverAddress) {
    wndTextFieldAddress.setText(serverAddress);
  }

  public int getServerPort() {
    return wndTextFieldPort.getValue();
  }

  /**
   * Does not change the "Use default" box, so if it is still checked the field shows this value
   * while staying disabled.
   */
  public void setServerPort(int serverPort) {
    wndTextFieldPort.setValue(serverPort);
  }

  /**
   * Recomputes enablement from the current field and checkbox state; both listeners and the
   * constructor call it, so any new control affecting OK should call it too.
   */
  private void updateControlsState() {
    // Any exception thrown here is caught and ignored, leaving the controls in their previous
    // state.
    try {
      boolean serverAddressOK = wndTextFieldAddress.isValid();
      boolean serverPortOK = wndTextFieldPort.isValid();
      boolean serverPortCanEdit = !wndCheckBoxUseDefault.isSelected();
      wndButtonOK.setEnabled(serverAddressOK && serverPortOK);
      wndTextFieldPort.setEnabled(serverPortCanEdit);
    } catch (Exception e) {
    }
  }

  public void setDescription(String txt) {
    // Wrapping the text in an HTML table with cellpadding 5 lets the JLabel wrap long text and
    // pads it from the dark background; txt is inserted as is, so markup inside it is rendered.
    wndLabelDescription.setText("<html><table cellpadding=5><tr><td>" + txt + "</td></tr></table></html>");
  }

  /**
   * Replaces the "Server Address:" caption; the mnemonic 'A' set in the constructor stays in
   * place.
   */
  public void setDlgServerNameLabel(String txt) {
    wndLabelServerName.setText(txt);
  }

  /**
   * Replaces the "Server Port:" caption; the mnemonic 'p' set in the constructor stays in place.
   */
  public void setDlgServerPortLabel(String txt) {
    wndLabelPort.setText(txt);
  }
}
