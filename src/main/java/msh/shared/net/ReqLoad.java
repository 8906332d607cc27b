package msh.shared.net;

import java.io.Serializable;

/**
 * Request to load configuration settings from the milter.
 *
 */
public class ReqLoad implements IDatagram,Serializable {
   /**
    * Sent to the milter, so it must stay serializable with a stable serial version.
    */
   private static final long serialVersionUID = 1L;

}
