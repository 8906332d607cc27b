/*
 * Builds a Swing frame whose menus open the library's screens and print each screen's result on
 * standard output, and whose Panels menu swaps content panels into the frame. Every menu item runs
 * its screen through item, which reports exceptions through the message handler, and dialogs go
 * through open, which disposes them on every path. The instance holds the shared state: context
 * carries the environment and message handler, data carries the two sample templates read by the
 * action editors and the wizard, and server is the target of panel requests. Panels fetch their
 * data through DataDispatcher, whose handler is answer, and CommandsDispatcher updates server when
 * a tree node is selected.
 */
package example.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.rmi.registry.LocateRegistry;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.EmailAddress;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.ParticipantType;
import msh.app.lib.Rule;
import msh.app.lib.ServerDescTest;
import msh.app.lib.SizeUnit;
import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.desc.SendCopyActionDesc;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.iface.IActionDesc;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.desc.AttachCountReqDesc;
import msh.app.lib.req.desc.AttachNameReqDesc;
import msh.app.lib.req.desc.AttachSizeReqDesc;
import msh.app.lib.req.desc.AttachTypeReqDesc;
import msh.app.lib.req.desc.EnvParticipantReqDesc;
import msh.app.lib.req.desc.EnvSenderReqDesc;
import msh.app.lib.req.desc.MessageHeaderReqDesc;
import msh.app.lib.req.desc.MessageRecipientReqDesc;
import msh.app.lib.req.desc.MessageSenderReqDesc;
import msh.app.lib.req.desc.MessageSizeReqDesc;
import msh.app.lib.req.desc.TimeRangeReqDesc;
import msh.app.lib.req.iface.IDescDisplayable;
import msh.app.lib.req.iface.IReqDesc;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplateFormat;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.ui.dlg.DlgAddServer;
import msh.app.lib.ui.dlg.DlgAddServerWithCredentials;
import msh.app.lib.ui.dlg.DlgDesc;
import msh.app.lib.ui.dlg.DlgProvideCredentials;
import msh.app.lib.ui.dlg.DlgProvideDoubleLineTextInput;
import msh.app.lib.ui.dlg.DlgProvideSingleLineTextInput;
import msh.app.lib.ui.commands.CmdSelectTreeNode;
import msh.app.lib.ui.dlg.serverslist.DlgServersList;
import msh.app.lib.ui.panel.content.events.EventsCountReq;
import msh.app.lib.ui.panel.content.events.EventsPanelContent;
import msh.app.lib.ui.panel.content.events.GeneralEventsReq;
import msh.app.lib.ui.panel.content.events.MessageEventReq;
import msh.app.lib.ui.panel.content.events.MessageEventsByFilterReq;
import msh.app.lib.ui.panel.content.events.SettingsEventsReq;
import msh.app.lib.ui.panel.content.license.LicenseContentPanel;
import msh.app.lib.ui.panel.content.license.RequestLicense;
import msh.app.lib.ui.panel.content.servers.ServersPanelContent;
import msh.app.lib.ui.panel.content.servers.ServersReq;
import msh.app.lib.ui.wizard.IWizardPage;
import msh.app.lib.ui.wizard.WizardPageActions;
import msh.app.lib.ui.wizard.WizardPageActionsFactory;
import msh.app.lib.ui.wizard.WizardPageName;
import msh.app.lib.ui.wizard.WizardPageNext;
import msh.app.lib.ui.wizard.WizardPageReq;
import msh.app.lib.ui.wizard.WizardPageReqFactory;
import msh.app.lib.xml.LocalAppSettingsProcessor;
import msh.ar.lib.DEFS;
import msh.lib.base.ContextAdapter;
import msh.lib.base.EnvContextAdapter;
import msh.lib.base.ServerDesc;
import msh.lib.base.ServerDescCollection;
import msh.lib.base.ServicesContainer;
import msh.lib.base.VersionInfo;
import msh.lib.base.dispatcher.CommandsDispatcher;
import msh.lib.base.dispatcher.iface.IDispatchCmd;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IServerDesc;
import msh.lib.base.iface.IServerDescCollection;
import msh.lib.base.iface.IUIEnvContext;
import msh.lib.base.iface.IUIMessageHandler;
import msh.lib.base.iface.IUserCredentials;
import msh.lib.base.iface.IVersionInfo;
import msh.lib.ui.dlg.DialogResult;
import msh.lib.ui.dlg.DlgBase;
import msh.lib.ui.dlg.DlgMshException;
import msh.lib.ui.panel.AbstractContentPanel;
import msh.lib.ui.panel.datareq.DataDispatcher;
import msh.lib.ui.panel.datareq.EnumRequestType;
import msh.lib.ui.panel.datareq.RequestAdapter;
import msh.lib.ui.panel.datareq.iface.IRequest;
import msh.shared.iface.IServerSettingsRemote;

/**
 * Example host of the Swing UI library: a frame whose menu opens each dialog, each action and
 * requirement editor and the rule wizard, printing what each returns when it closes, and shows the
 * content panels, answering their requests: the servers list from the console's own settings file,
 * events and licence from the settings service over RMI at the chosen server.
 */
public class UiExample {

	final JFrame frame = new JFrame("UI library example");
	private final ContextAdapter context = new ContextAdapter();
	/**
	 * Passed to the action editors and to the wizard's actions page; it holds templates under the
	 * key TemplatesDescCollection.class.
	 */
	private final ServicesContainer data = new ServicesContainer();
	private final TemplatesDescCollection templates = new TemplatesDescCollection();
	private final String settingsDir;
	// The server the events and licence panels ask: chosen by Connect in the servers list dialog
	// or by Properties in the servers panel.
	private IServerDesc server = new ServerDesc("localhost", 1099);
	/**
	 * The panel currently in the frame; it is null until the first Panels item is chosen, and
	 * show() disposes it before replacing it.
	 */
	private AbstractContentPanel shown;

	public static void main(String[] args) {
		String dir = FsUtils.combinePath(System.getProperty("user.home"), ".msh-ui-example");
		// The constructor builds Swing components, so the whole instance is created on the event
		// dispatch thread rather than on main's thread.
		SwingUtilities.invokeLater(() -> new UiExample(dir).frame.setVisible(true));
	}

	/**
	 * @param settingsDir where the console's own list of servers is kept
	 */
	public UiExample(String settingsDir) {
		this.settingsDir = settingsDir;
		// One environment object is registered under both interfaces, so a caller asking for
		// either gets the same frame and settings directory.
		UIEnvContext env = new UIEnvContext();
		context.put(IUIEnvContext.class, env);
		context.put(IEnvContext.class, env);
		context.put(IUIMessageHandler.class, new IUIMessageHandler() {
			public void showException(Exception ex) {
				DlgMshException.showDialog(context, ex);
			}

			public void showMessageBox(String msg) {
				JOptionPane.showMessageDialog(frame, msg);
			}
		});
		// Prints the class name of each command dispatched under the IDispatchCmd key.
		CommandsDispatcher.getInstance().registerListener(IDispatchCmd.class,
				cmd -> System.out.println("command: " + cmd.getClass().getSimpleName()));
		// Selecting a server node changes server, which the Events and Licence items read the next
		// time they are clicked; a panel already shown keeps the server it was built with.
		CommandsDispatcher.getInstance().registerListener(CmdSelectTreeNode.class,
				cmd -> server = ((CmdSelectTreeNode) cmd).getServerDesc());
		DataDispatcher.getInstance().setHandler(this::answer);

		// These two templates must be added before actions() is first called below, because the
		// strip description reads their file names by position: 0 for the HTML notice and 1 for
		// the text one.
		templates.add(new TemplateDesc("Notice (HTML)", TemplateFormat.HTML, "<p>Attachment removed.</p>"));
		templates.add(new TemplateDesc("Notice (text)", TemplateFormat.PLAIN_TEXT, "Attachment removed."));
		data.put(TemplatesDescCollection.class, templates);

		JMenu dialogs = new JMenu("Dialogs");
		item(dialogs, "Add server", () -> {
			// 1099, the default RMI registry port, is given as the preset port, matching the
			// registry that answer() later reaches through LocateRegistry.
			DlgAddServer dlg = new DlgAddServer(frame, context, 1099);
			dlg.setTitle("Add server");
			return open(dlg, () -> dlg.getServerAddress() + ":" + dlg.getServerPort());
		});
		item(dialogs, "Add server with credentials", () -> {
			DlgAddServerWithCredentials dlg = new DlgAddServerWithCredentials(frame, context, 1099);
			return open(dlg, () -> server(dlg.getServerDesc()));
		});
		item(dialogs, "Servers list", () -> {
			IServerDescCollection servers = new ServerDescCollection();
			servers.add(new ServerDesc("localhost", 1099));
			servers.add(new ServerDescTest("127.0.0.1", 1100));
			DlgServersList dlg = new DlgServersList(frame, context);
			dlg.setDlgDescription("Choose the server to connect to.");
			dlg.setServers(servers);
			String result = open(dlg, () -> String.format("connect to %s, %d server(s), %d removed",
					server(dlg.getConnectToServer()), dlg.getServers().size(), dlg.getRemovedServers().size()));
			// open() puts the dialog result first, for example 'Yes connect to localhost:1099, 2
			// server(s), 0 removed', so a Yes prefix makes the chosen server the new target. Any
			// other result leaves server as it was.
			if (result.startsWith(DialogResult.Yes.toString())) {
				server = dlg.getConnectToServer();
			}
			return result;
		});
		item(dialogs, "Provide credentials", () -> {
			DlgProvideCredentials dlg = new DlgProvideCredentials(frame, context);
			dlg.setTitle("Credentials");
			dlg.setDescription("Provide the login and password.");
			dlg.setShowPasswordConfirmation(true);
			return open(dlg, () -> dlg.getLogin() + " / SHA-1 " + dlg.getPassword());
		});
		item(dialogs, "Provide single line", () -> {
			DlgProvideSingleLineTextInput dlg = new DlgProvideSingleLineTextInput(frame, context);
			dlg.setTitle("Single line");
			dlg.setDescription("Provide an address.");
			dlg.setInputLabel("Address:", 'a');
			return open(dlg, () -> dlg.getInput());
		});
		item(dialogs, "Provide double line", () -> {
			DlgProvideDoubleLineTextInput dlg = new DlgProvideDoubleLineTextInput(frame, context);
			dlg.setTitle("Double line");
			dlg.setDescription("Provide a name and a value.");
			dlg.setInputLabel1("Name:", 'n');
			dlg.setInputLabel2("Value:", 'v');
			return open(dlg, () -> dlg.getInput1() + " = " + dlg.getInput2());
		});

		JMenu actions = new JMenu("Action editors");
		// actions() builds new descriptions on every call, so this menu and each wizard hold their
		// own instances rather than shared ones.
		for (IActionDesc desc : actions()) {
			item(actions, ((IDescDisplayable) desc).getDisplayName(), () -> {
				// data gives the editor the services container that holds the sample templates.
				DlgDesc<IActionDesc> dlg = new DlgDesc<IActionDesc>(context, frame,
						WizardPageActionsFactory.getPanel(context, desc.clone(), data));
				return open(dlg, () -> display(dlg.getResult()));
			});
		}
		JMenu conditions = new JMenu("Requirement editors");
		for (IReqDesc desc : conditions()) {
			item(conditions, ((IDescDisplayable) desc).getDisplayName(), () -> {
				DlgDesc<IReqDesc> dlg = new DlgDesc<IReqDesc>(context, frame,
						WizardPageReqFactory.getPanel(desc.clone()));
				return open(dlg, () -> display(dlg.getResult()));
			});
		}
		JMenu rules = new JMenu("Rules");
		item(rules, "Rule wizard", () -> {
			DlgRuleWizard dlg = new DlgRuleWizard();
			return open(dlg, () -> rule(dlg.getRule()));
		});

		JMenu panels = new JMenu("Panels");
		// Each click builds a new panel, and the Events and Licence items take server as it is at
		// click time, not as it was when the menu was built.
		item(panels, "Servers", () -> show(new ServersPanelContent(context)));
		item(panels, "Events", () -> show(new EventsPanelContent(context, server)));
		item(panels, "Licence", () -> show(new LicensePanel(context, server)));

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(dialogs);
		menuBar.add(actions);
		menuBar.add(conditions);
		menuBar.add(rules);
		menuBar.add(panels);
		frame.setJMenuBar(menuBar);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(900, 600);
	}

	/**
	 * Puts the panel in the frame in place of the one shown before, which is disposed, and asks it
	 * for its data.
	 */
	private String show(AbstractContentPanel panel) {
		// On the first call nothing is shown yet. After that, the old panel is disposed and then
		// removed, so only one panel holds the CENTER position.
		if (shown != null) {
			shown.dispose();
			frame.getContentPane().remove(shown);
		}
		shown = panel;
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		// revalidate and repaint are needed because the content pane changes after the frame is
		// already visible.
		frame.getContentPane().revalidate();
		frame.getContentPane().repaint();
		// update() runs only once the panel is in the frame, and its requests reach answer()
		// through DataDispatcher.
		panel.update();
		// Returns the printed result, for example the title followed by ' of localhost:1099'. The
		// servers panel gets no suffix because its list is local.
		return panel.getTitle() + (panel instanceof ServersPanelContent ? "" : " of " + server(server));
	}

	/**
	 * Answers the panels' requests (DataDispatcher's handler, off the Swing thread): the servers
	 * list is loaded on UPDATE and saved on APPLY; the others are asked of the settings service
	 * bound in the registry at the request's server.
	 */
	private void answer(IRequest req) throws Exception {
		// Servers requests are answered locally, without RMI: UPDATE loads the list, and any other
		// type, such as APPLY, saves it.
		if (req instanceof ServersReq r) {
			LocalAppSettingsProcessor settings = new LocalAppSettingsProcessor(context);
			if (r.getType() == EnumRequestType.UPDATE) {
				r.setServerDescCollection(settings.load());
			} else {
				settings.save(r.getServerDescCollection());
			}
			return;
		}
		// Every other request must be a RequestAdapter, or the cast throws back to the dispatcher.
		// The request's own server, not the field server, chooses the registry, and a new lookup
		// is made for each request.
		IServerDesc desc = ((RequestAdapter) req).getServerDesc();
		IServerSettingsRemote remote = (IServerSettingsRemote) LocateRegistry
				.getRegistry(desc.getAddress(), desc.getPort()).lookup(DEFS.RMI_ALL_SETTINGS);
		// This is null for a server without credentials, and it is passed on as it is.
		IUserCredentials user = desc.getUserCredentials();
		// Request types not matched in this chain return with nothing set.
		if (req instanceof EventsCountReq r) {
			r.setGeneralEventsPageCount(remote.getGeneralEventsList(user));
			r.setSettingsEventsPageCount(remote.getSettingsEventsList(user));
			// The count request also fills in the message events, which are asked for with a null
			// filter.
			r.setMessagesEvents(remote.getMessageEvents(user, null));
		} else if (req instanceof GeneralEventsReq r) {
			r.setGeneralEvents(remote.getGeneralEvents(user, r.getFilename()));
		} else if (req instanceof SettingsEventsReq r) {
			r.setEvents(remote.getSettingsEvents(user, r.getFilename()));
		} else if (req instanceof MessageEventsByFilterReq r) {
			r.setEvents(remote.getMessageEvents(user, r.getFilter()));
		} else if (req instanceof MessageEventReq r) {
			r.setValue(remote.getMessageEvent(user, r.getId()));
		} else if (req instanceof RequestLicense r) {
			r.setLicense(remote.getLicense(user));
			r.setToken(remote.getServerToken(user));
		}
	}

	/**
	 * Sixteen sample descriptions, one for each action class RuleActionsXml maps, listed in menu
	 * order; both the constructor and every DlgRuleWizard call this.
	 */
	private IActionDesc[] actions() {
		return new IActionDesc[] { new BlockMessageActionDesc(MilterHandlerStatus.REJECT),
				new AttachRemoveNameActionDesc("*.exe"), new AttachRemoveTypeActionDesc("application/x-msdownload"),
				new AttachAddActionDesc("/tmp/disclaimer.txt"), new SubjectModifyActionDesc("[checked]"),
				new HeaderRemoveActionDesc("X-Spam-Flag"), new EnvRecipientAddActionDesc("archive@example.org"),
				new EnvRecipientRemoveActionDesc("old@example.org"), new HeaderAddActionDesc("X-Checked", "yes"),
				new HeaderModifyActionDesc("X-Priority", "3"), new SendCopyActionDesc("audit@example.org", "Copy"),
				new AttachRemoveSizeActionDesc(5, SizeUnit.MB, ComparisonType.GT),
				new AttachCompressActionDesc(1, SizeUnit.MB, "*.zip", "application/zip"),
				new AttachStripActionDesc("/tmp/stripped", templates.getAt(0).getFileName(),
						templates.getAt(1).getFileName()),
				new RunExecActionDesc("/bin/true", "", false), new NewMessageActionDesc() };
	}

	/**
	 * Twelve sample requirements, one for each class RuleReqsXml maps. The time range runs from
	 * the call time to 86400000 ms (24 hours) later, so the menu's sample is fixed at startup
	 * while each wizard gets a range that starts when it opens.
	 */
	private IReqDesc[] conditions() {
		return new IReqDesc[] { new MessageSenderReqDesc("*@example.org"),
				new MessageRecipientReqDesc("info@example.org", ParticipantType.To),
				new MessageHeaderReqDesc(HeaderConditionType.withValue, "Subject", "*offer*"),
				new AttachNameReqDesc("*.zip"), new AttachTypeReqDesc("application/zip"),
				new EnvParticipantReqDesc("info@example.org", ParticipantType.To),
				new EnvSenderReqDesc(new EmailAddress("sender@example.org")),
				new MessageSizeReqDesc(10, SizeUnit.MB, ComparisonType.GT),
				new AttachSizeReqDesc(AnyOrAllType.ANY, 2, SizeUnit.MB, ComparisonType.GT),
				new AttachCountReqDesc(3, ComparisonType.GE),
				new MessageCountProtectionReqDesc(10, MessageCountProtectionPerType.HOUR),
				new TimeRangeReqDesc(new Date(), new Date(System.currentTimeMillis() + 86400000L)) };
	}

	/**
	 * Adds a menu item whose action opens a screen; what it returns is printed.
	 */
	private void item(JMenu menu, String text, Callable<String> screen) {
		JMenuItem mi = new JMenuItem(text);
		// Exceptions from the screen, including those thrown by its result getters, go to the
		// message handler instead of escaping the listener. The printed line has the form 'text:
		// result'.
		mi.addActionListener(e -> {
			try {
				System.out.println(text + ": " + screen.call());
			} catch (Exception ex) {
				context.get(IUIMessageHandler.class).showException(ex);
			}
		});
		menu.add(mi);
	}

	private static String open(DlgBase dlg, Callable<String> result) throws Exception {
		try {
			DialogResult res = dlg.showDialog();
			// Cancel returns just 'Cancel' without calling result, so the getters of a cancelled
			// dialog are never read. Any other result gives its name, a space and the text from
			// result, for example 'OK localhost:1099'.
			return res == DialogResult.Cancel ? res.toString() : res + " " + result.call();
		} finally {
			// Disposal runs even when showDialog or result throws.
			dlg.dispose();
		}
	}

	private static String server(IServerDesc desc) {
		// A null server gives null, which the callers' String.format prints as 'null'.
		if (desc == null) {
			return null;
		}
		return String.format("%s%s:%d%s", desc instanceof ServerDescTest ? "test " : "", desc.getAddress(),
				desc.getPort(), desc.getUserCredentials() == null ? "" : " as " + desc.getUserCredentials().getLogin());
	}

	private static String display(Object desc) {
		// A description that does not implement IDescDisplayable throws ClassCastException here,
		// which item then reports. The output has the form 'NAME [VALUE]'.
		IDescDisplayable d = (IDescDisplayable) desc;
		return d.getDisplayName() + " [" + d.getDisplayValue() + "]";
	}

	private static String rule(Rule rule) {
		StringBuilder text = new StringBuilder("rule '" + rule.getActionName() + "'");
		// Each collection prints its own condition state in parentheses, followed by its
		// requirements on the same line.
		text.append("\n  conditions (").append(rule.getConditions().getConditionState()).append("):");
		for (IReqDesc req : rule.getConditions()) {
			text.append(" ").append(display(req));
		}
		text.append("\n  exceptions (").append(rule.getExceptions().getConditionState()).append("):");
		for (IReqDesc req : rule.getExceptions()) {
			text.append(" ").append(display(req));
		}
		text.append("\n  actions:");
		for (IActionDesc action : rule.getActions()) {
			text.append(" ").append(display(action));
		}
		// %n gives the platform line separator, while the lines above use \n.
		text.append(String.format("%n  next rule if applied: %b, if not applied: %b",
				rule.getNextAction().isIfApplied(), rule.getNextAction().isIfNotApplied()));
		return text.toString();
	}

	/**
	 * This class is inner rather than static so that it can return this instance's frame and
	 * settingsDir.
	 */
	private final class UIEnvContext extends EnvContextAdapter implements IUIEnvContext {
		public JFrame getMainFrame() {
			return frame;
		}

		@Override
		public String getAppName() {
			return "UI library example";
		}

		@Override
		public IVersionInfo getAppVersion() {
			return new VersionInfo(1, 0);
		}

		@Override
		public String getAppSettingsDirPath() {
			return settingsDir;
		}

		@Override
		public String getAppSettingsFileName() {
			// The name of the console's server list file inside settingsDir.
			return "servers.xml";
		}
	}

	/**
	 * The licence panel with the links it shows.
	 */
	private static final class LicensePanel extends LicenseContentPanel {
		private static final long serialVersionUID = 1L;

		/**
		 * desc is server as it was when the Licence item was clicked.
		 */
		LicensePanel(ContextAdapter context, IServerDesc desc) {
			super(context, desc);
		}

		protected String getUrlHowToImportLicense() {
			return "https://example.org/licence/import";
		}

		protected String getUrlBuyFullLicense() {
			return "https://example.org/licence/buy";
		}

		protected String getUrlTrialLicense() {
			return "https://example.org/licence/trial";
		}
	}

	/**
	 * The rule wizard: name, conditions, exceptions, actions and next pages building a Rule.
	 */
	private final class DlgRuleWizard extends DlgBase {
		private static final long serialVersionUID = 1L;

		private final WizardPageName name = new WizardPageName();
		private final WizardPageReq conditions = new WizardPageReq(context, "Conditions", "condition");
		private final WizardPageReq exceptions = new WizardPageReq(context, "Exceptions", "exception");
		private final WizardPageActions actions = new WizardPageActions(context, "Actions");
		private final WizardPageNext next = new WizardPageNext();

		/**
		 * This class is inner so it can use frame as its owner and share context and data with the
		 * editors.
		 */
		DlgRuleWizard() {
			super(frame);
			setTitle("Rule wizard");
			conditions.setDescription("The rule applies when these conditions are met.");
			exceptions.setDescription("The rule does not apply when these exceptions are met.");
			actions.setDescription("The actions the rule takes.");
			actions.setAdditionalData(data);
			// The conditions and exceptions pages offer the same twelve samples in their add
			// menus.
			for (IReqDesc req : conditions()) {
				conditions.addReqDescMenuPosition(req);
				exceptions.addReqDescMenuPosition(req);
			}
			for (IActionDesc action : actions()) {
				actions.addActionDescMenuPosition(action);
			}

			JTabbedPane pages = new JTabbedPane();
			// Tabs follow the page order name, conditions, exceptions, actions, next, and getRule
			// applies the pages in that same order.
			for (IWizardPage page : new IWizardPage[] { name, conditions, exceptions, actions, next }) {
				pages.addTab(page.getWizardPageName(), (JPanel) page);
			}
			JButton ok = new JButton("OK");
			// OK and Cancel close the dialog with the result that open() compares against Cancel.
			ok.addActionListener(e -> close(DialogResult.OK));
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(e -> close(DialogResult.Cancel));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(ok);
			buttons.add(cancel);
			getContentPane().add(pages, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			setSize(640, 480);
		}

		Rule getRule() {
			// open() calls this only after a non-Cancel result, and every page is applied before
			// any value is read from it.
			for (IWizardPage page : new IWizardPage[] { name, conditions, exceptions, actions, next }) {
				page.apply();
			}
			Rule rule = new Rule(name.getRuleName());
			rule.setConditions(conditions.getRequirementsCollection());
			rule.setExceptions(exceptions.getRequirementsCollection());
			rule.setActions(actions.getCollection());
			// These next-rule flags are what eom tests after the rule's actions have been
			// gathered.
			rule.setNextAction(next.getNextRule());
			return rule;
		}
	}
}
