/*
 * Base class for the input panels, keeping the list of DescPanelUpdateListener objects that want
 * to hear when the panel's controls change. Subclasses build a DescPanelEvent and pass it to
 * fireUpdateControlsEvent, which hands it to every registered listener in the order they were
 * added.
 */
package msh.app.lib.ui.panel;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import msh.app.lib.ui.DescPanelEvent;
import msh.app.lib.ui.DescPanelUpdateListener;
import msh.app.lib.ui.IDescPanel;

public abstract class AbstractDescPanel<T> extends JPanel implements IDescPanel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * List of event listeners.
     */
    protected EventListenerList thisListenerList = new EventListenerList();
    
    /**
     * Add update controls listener.
     * @param l listener.
     */
    @Override
    public void addUpdateControlsListener( DescPanelUpdateListener l ) {
        // EventListenerList stores the listener together with its class key, and
        // fireUpdateControlsEvent relies on that key to pick these entries out.
        thisListenerList.add( DescPanelUpdateListener.class, l );
    }
    
    /**
     * Remove update controls listener.
     * @param l listener.
     */
    public void removeUpdateControlsListener( DescPanelUpdateListener l ) {
        thisListenerList.remove( DescPanelUpdateListener.class, l );
    }
    
    /**
     * Notify update controls listeners about the event.
     * @param event event.
     */
    protected void fireUpdateControlsEvent( DescPanelEvent event ) {
        // The array holds pairs laid out as class key, listener, class key, listener, so the loop
        // moves two places at a time and reads the listener at i + 1.
        Object [] listeners = thisListenerList.getListenerList();
        for ( int i = 0; i < listeners.length; i += 2 ) {
            // Only entries registered under DescPanelUpdateListener.class are called; entries
            // added under any other key are skipped.
            if ( listeners[ i ] == DescPanelUpdateListener.class )
                ( (DescPanelUpdateListener) listeners[ i + 1 ]).updateControlsState( event );
        }
    }
}
