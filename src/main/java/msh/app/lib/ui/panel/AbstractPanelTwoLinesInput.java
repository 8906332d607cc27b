/*
 * Panel with two labelled text fields, stacked vertically, which subclasses fill and read through
 * the first and second input accessors. Edits to either field trigger the same check, which
 * enables OK only when both trimmed inputs are non-empty and sends the result to the listeners
 * held by AbstractDescPanel. Subclasses supply the window title, description and both label texts
 * and mnemonics through the setters.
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
 * Two lines input abstract panel.
 */
public abstract class AbstractPanelTwoLinesInput<T> extends AbstractDescPanel<T> {

    private static final long serialVersionUID = -4146753310488008867L;
    
    /**
     * User input field.
     */
    private JTextField wndInputFirst;
    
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
    private JLabel wndLabelFirst;
    /**
     * The second label and field, laid out below the first pair.
     */
    private JLabel wndLabelSecond;
    private JTextField wndInputSecond;
    
    /**
     * Default constructor.
     */
    public AbstractPanelTwoLinesInput() {
        
        // Both labels start with placeholder text and a blank mnemonic until setLabelText replaces
        // them.
        wndLabelFirst = new JLabel("(sample label text):");
        wndLabelFirst.setDisplayedMnemonic(' ');

        wndInputFirst = new JTextField();
        // Linking the first label to its field makes that label's mnemonic move focus into the
        // first field.
        wndLabelFirst.setLabelFor(wndInputFirst);
        wndInputFirst.setColumns(10);
        
        wndLabelSecond = new JLabel("(sample label text):");
        wndLabelSecond.setDisplayedMnemonic(' ');
        
        wndInputSecond = new JTextField();
        wndLabelSecond.setLabelFor(wndInputSecond);
        wndInputSecond.setColumns(10);
        GroupLayout groupLayout = new GroupLayout(this);
        // All four components share one leading column; both fields stretch from 1 pixel to any
        // width, while the second label is held at a fixed 141 pixels.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(wndInputFirst, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                        .addComponent(wndLabelFirst)
                        .addComponent(wndLabelSecond, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                        .addComponent(wndInputSecond, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // An UNRELATED gap separates the first pair from the second, and the closing gap soaks up
        // any extra height so the controls stay at the top.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(wndLabelFirst)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wndInputFirst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(wndLabelSecond)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(wndInputSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(1, Short.MAX_VALUE))
        );
        setLayout(groupLayout);
        
        //
        // Update UI state: enable or disable OK button on the parent window.
        //
        wndInputFirst.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate( DocumentEvent e ) {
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
        // Without this listener, typing only in the second field would leave the OK state out of
        // date.
        wndInputSecond.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate( DocumentEvent e ) {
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
     * Update UI control state.
     */
    private void updateControlsState () {
        // A new event is built on every check and is not kept after it is sent.
        DescPanelEvent event = new DescPanelEvent(this);
        
        //
        // Check that both user inputs are not empty.
        //
        String userInput1 = wndInputFirst.getText().trim();
        String userInput2 = wndInputSecond.getText().trim();
        // Both fields must contain non-whitespace text: "a" with "  " gives false, and "a" with
        // "b" gives true.
        event.enableButtonOK = !userInput1.isEmpty() && !userInput2.isEmpty();
        
        fireUpdateControlsEvent( event );
    }

    @Override
    public void update() {
        // Lets a caller broadcast the current state without waiting for an edit, for example right
        // after adding a listener.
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
    public void setLabelText(String labelTextFirst, char mnemonicFirst, String labelTextSecond, char mnemonicSecond)
    {
        // Labels and mnemonics are set in pairs; each mnemonic is only displayed on its own label.
        wndLabelFirst.setText( labelTextFirst );
        wndLabelFirst.setDisplayedMnemonic(mnemonicFirst);
        
        wndLabelSecond.setText( labelTextSecond );
        wndLabelSecond.setDisplayedMnemonic(mnemonicSecond);
    }
    
    /**
     * Get user input.
     */
    protected String getFirstUserInput()
    {
        // Returned trimmed, the same way the OK check reads it.
        return wndInputFirst.getText().trim();
    }
    
    /**
     * Set user input text field before the dialog opens.
     */
    protected void setFirstUserInput( String text )
    {
        // setText fires document events, so the OK state is recomputed for any listeners already
        // registered.
        wndInputFirst.setText(text);
    }
    
    /**
     * Get user input.
     */
    protected String getSecondUserInput()
    {
        // Returned trimmed, the same way the OK check reads it.
        return wndInputSecond.getText().trim();
    }
    
    /**
     * Set user input text field before the dialog opens.
     */
    protected void setSecondUserInput( String text )
    {
        // Like setFirstUserInput, this fires document events that rerun the OK check.
        wndInputSecond.setText(text);
    }
}
