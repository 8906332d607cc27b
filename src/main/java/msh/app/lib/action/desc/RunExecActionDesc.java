/*
 * Describes running a program: the executable path, one argument string and whether to wait for
 * it. The three values are fixed at construction. The copy constructor keeps them as they are
 * after the deep copy of the common part.
 */
package msh.app.lib.action.desc;

import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.req.iface.IDescDisplayable;

/**
 * Runs a program with arguments, waiting for it unless asynchronous.
 */
public class RunExecActionDesc extends ActionDescAdapter implements IDescDisplayable {

	private static final long serialVersionUID = 645198181100374566L;

	private String path;
	private String args;
	private boolean async;

	public RunExecActionDesc(String path, String args, boolean async) {
		this.path = path;
		this.args = args;
		this.async = async;
	}

	public RunExecActionDesc(RunExecActionDesc oth) throws CloneNotSupportedException {
		super(oth);
		this.path = oth.getPath();
		// args stays one string here; any splitting into separate arguments happens where the
		// action runs.
		this.args = oth.getArgs();
		this.async = oth.isAsync();
	}

	@Override
	public IActionDesc clone() throws CloneNotSupportedException {
		return new RunExecActionDesc(this);
	}

	@Override
	public String getActionName() {
		return "Run program";
	}

	public String getPath() {
		return path;
	}

	public String getArgs() {
		return args;
	}

	public boolean isAsync() {
		return async;
	}

	@Override
	public String getDisplayName() {
		return getActionName();
	}

	@Override
	public String getDisplayValue() {
		// Path and arguments are joined by one space. Empty args leave a trailing space, and null
		// args print "null". The async flag is not shown.
		return path + " " + args;
	}
}
