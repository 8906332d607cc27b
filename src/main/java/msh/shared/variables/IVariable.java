package msh.shared.variables;

/**
 * This is general interface for all kind of variables in milter.
 *
 */
public interface IVariable {

}
