/*
 * Message object passed through the DataDispatcher. The no-arg form asks for the server list, and
 * the collection form carries a list to apply. Type and exception are filled through the IRequest
 * setters and read by ServersPanelContent.receive().
 */
package msh.app.lib.ui.panel.content.servers;

import msh.lib.base.MshException;
import msh.lib.base.iface.IServerDescCollection;
import msh.lib.ui.panel.datareq.EnumRequestType;
import msh.lib.ui.panel.datareq.iface.IRequest;

public class ServersReq implements IRequest {

    private EnumRequestType type;
    private MshException ex;
    private IServerDescCollection collection;
    
    public ServersReq() {
        
    }
    
    public ServersReq(IServerDescCollection collection) {
        this.collection = collection;
    }
    
    /**
     * Wraps a plain exception in MshException and delegates to the overload that stores it.
     */
    public void setException(Exception ex) {
    	this.setException(new MshException(ex));
    }
    
    @Override
    public EnumRequestType getType() {
        return type;
    }
    
    @Override
    public void setType(EnumRequestType t) {
        this.type = t;
    }
    
    @Override
    public MshException getException() {
        return this.ex;
    }
    
    @Override
    public void setException(MshException ex)  {
        this.ex = ex;
    }
    
    public IServerDescCollection getServerDescCollection() {
        return this.collection;
    }
    
    public void setServerDescCollection(IServerDescCollection collection) {
        this.collection = collection;
    }
}
