package msh.lib.base.cmdline;

/**
 * Reads "-name value" pairs for the given names; other arguments are ignored.
 */
public class CommandLineParser {

	private String[] args;
	private String[] names;

	public CommandLineParser(String[] args, String[] names) {
		this.args = args;
		this.names = names;
	}

	public CommandLineArgs proceed() {
		CommandLineArgs result = new CommandLineArgs();

		for (int index = 0; index + 1 < args.length; index++) {
			for (String name : names) {
				if (args[index].equals("-" + name)) {
					result.put(name, args[++index]);
					break;
				}
			}
		}

		return result;
	}
}
