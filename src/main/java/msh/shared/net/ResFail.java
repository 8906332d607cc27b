package msh.shared.net;

import java.io.Serializable;

/**
 * Implements {@link IDatagram}. It returns when some {@link Exception} occurs. 
 *
 */
public class ResFail implements IDatagram,Serializable {

   /**
    * Kept fixed so both ends can deserialize this response.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Stays null when built with the no-argument constructor and never set.
    */
   private String thisMessage=null;
   
   public ResFail(){
      super();
   }
   
   /**
    * The message may be null; it is stored as given.
    */
   public ResFail(String message){
      super();
      this.setMessage(message);
   }
   
   /**
    * @return This message while failed
    */
   public String getMessage() {
      return thisMessage;
   }

   public void setMessage(String string) {
      thisMessage=string;
   }

}
