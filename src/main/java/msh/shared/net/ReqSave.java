package msh.shared.net;

import java.io.Serializable;

/**
 * Request to save all settings to the milter.
 *
 */
public class ReqSave implements IDatagram,Serializable {

   /**
    * Sent to the milter, so it must stay serializable with a stable serial version.
    */
   private static final long serialVersionUID = 1L;
}
