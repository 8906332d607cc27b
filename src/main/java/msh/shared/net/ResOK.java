package msh.shared.net;

import java.io.Serializable;

/**
 * Response to {@link ReqLoad} and {@link ReqSave} requests. It returns when the request succeeded.
 *
 */
public class ResOK implements IDatagram,Serializable {

   /**
    * Kept fixed so both ends can deserialize this response.
    */
   private static final long serialVersionUID = 1L;
   
}
