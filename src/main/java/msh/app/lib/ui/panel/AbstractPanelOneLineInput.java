/*
 * Panel with a single labelled text field, which subclasses fill in and read back through
 * setUserInput and getUserInput. Every edit to the field fires a document event that recomputes
 * whether OK may be enabled and sends the result to the listeners held by AbstractDescPanel.
 * Subclasses call setWindowTitle, setDescription and setLabelText in their constructors to give
 * the panel its wording.
 */
package msh.app.lib.ui.panel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import msh.app.lib.ui.DescPanelEvent;

/**
 * One line input abstract panel.
 */
public abstract class AbstractPanelOneLineInput<T> extends AbstractDescPanel<T> {

    private static final long serialVersionUID = -4146753310488008867L;
    
    /**
     * User input field.
     */
    private JTextField wndTextFieldAddress;
    
    /**
     * Panel description. 
     */
    private String description;
    
    /**
     * Window title.
     */
    private String windowTitle;
    
    /**
     * Label.
     */
    private JLabel wndLabel;
    
    /**
     * Default constructor.
     */
    public AbstractPanelOneLineInput() {
        
        // The text and the blank mnemonic are placeholders until a subclass calls setLabelText.
        wndLabel = new JLabel("(sample label text):");
        wndLabel.setDisplayedMnemonic(' ');

        wndTextFieldAddress = new JTextField();
        // Linking the label to the field makes the label's mnemonic move focus into the text
        // field.
        wndLabel.setLabelFor(wndTextFieldAddress);
        wndTextFieldAddress.setColumns(10);
        GroupLayout groupLayout = new GroupLayout(this);
        // Label and field share one leading column; the field may shrink to 1 pixel or grow
        // without limit, so it follows the panel's width.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(wndTextFieldAddress, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                        .addComponent(wndLabel))
                    .addContainerGap())
        );
        // The closing gap can grow up to Short.MAX_VALUE, so extra height gathers below the field
        // and the controls stay at the top.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(wndLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wndTextFieldAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(1, Short.MAX_VALUE))
        );
        setLayout(groupLayout);
        
        //
        // Update UI state: enable or disable OK button on the parent window.
        //
        wndTextFieldAddress.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate( DocumentEvent e ) {
                // Insertions, removals and attribute changes all go to the same check, so OK
                // follows the text after any kind of edit.
                updateControlsState();
            }
            
            @Override
            public void insertUpdate( DocumentEvent e ) {
                updateControlsState();
            }

            @Override
            public void changedUpdate( DocumentEvent e ) {
                updateControlsState();
            }
        });
    }

    /**
     * Set task description.
     */
    public void setDescription ( String desc ) {
        this.description = desc;        
    }
    
    /**
     * Get task description.
     */
    @Override
    public String getDescription () {
        return description;
    }
    
    /**
     * Update UI control state:
     * if user input is not empty then
     *     enable OK button
     * else   
     *     disable OK button
     */
    private void updateControlsState () {
        // A new event is built on every check and is not kept after it is sent.
        DescPanelEvent event = new DescPanelEvent(this);
        
        //
        // Check that user input is not empty.
        //
        String userInput = wndTextFieldAddress.getText().trim();
        // Only non-whitespace text counts: "  " trims to "" and disables OK, while " a " enables
        // it.
        event.enableButtonOK = !userInput.isEmpty();
        
        fireUpdateControlsEvent( event );
    }

    @Override
    public void update() {
        // Document events fire only on edits, so update lets a caller broadcast the current state
        // on request, for example right after adding a listener.
        updateControlsState();
    }

    @Override
    public String getWindowTitle() {
        return windowTitle;
    }
    
    /**
     * Set window title.
     */
    public void setWindowTitle( String title ) {
        windowTitle = title;
    }
    
    /**
     * Set label text and mnemonic character.
     */
    public void setLabelText(String text, char mnemonic)
    {
        wndLabel.setText( text );
        wndLabel.setDisplayedMnemonic(mnemonic);
    }
    
    /**
     * Get user input.
     */
    protected String getUserInput()
    {
        // The value is trimmed, so a subclass building its description gets "path" from "  path ".
        return wndTextFieldAddress.getText().trim();
    }
    
    /**
     * Set user input text field before the dialog opens.
     */
    protected void setUserInput( String text )
    {
        // setText fires document events, so filling the field also reruns the OK check for any
        // listeners already registered.
        wndTextFieldAddress.setText(text);
    }
}
