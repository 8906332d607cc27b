/*
 * Keeps autoresponder rules in a Vector whose clone copies each rule through the rule's own clone.
 */
package msh.shared;

import java.io.Serializable;
import java.util.Vector;

public class AutoresponderDescCollection extends Vector<AutoresponderDesc> implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public AutoresponderDescCollection()
	{
	}
	
	public AutoresponderDescCollection( AutoresponderDescCollection oth )
			throws CloneNotSupportedException
	{
		for( AutoresponderDesc desc : oth )
		{
			add( desc.clone() );
		}
	}
	
	/**
	 * Overrides Vector.clone without calling super.clone, so each rule in the result is a new copy
	 * with a new id. If any rule's clone throws CloneNotSupportedException, null is returned.
	 */
	public synchronized AutoresponderDescCollection clone()
	{
		try
		{
			return new AutoresponderDescCollection( this );
		}
		catch( CloneNotSupportedException e )
		{
			return null;
		}
	}
}
