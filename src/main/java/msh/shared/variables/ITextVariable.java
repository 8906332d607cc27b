package msh.shared.variables;

/**
 * This interface represent variable in text.
 * 
 * @see #getDisplayName()
 * @see #getVariableName()
 * @see #getValue() 
 * 
 *
 */
public interface ITextVariable extends IVariable {
   /**
    * Display name of variable.
    * @return Not-system display name
    */
   public String getDisplayName();
   
   /**
    * System variable name replaces in subject, body, or anywhere text is.
    * @return Name that is replaced int text
    */
   public String getVariableName();

   /**
    * Value to replace variable.
    * @return Value's variable
    */
   public String getValue();
}
