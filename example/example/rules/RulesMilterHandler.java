/*
 * On end of message, re-reads the rules and checks each active rule, in file order, against the
 * received message, gathering the action descriptions of the rules that apply. Each rule's
 * next-rule setting decides whether checking goes on. Only after the loop does RuleActionExecutor
 * carry out everything gathered, once, and its status is returned; any exception is logged and
 * answered with CONTINUE.
 */
package example.rules;

import com.sendmail.jilter.JilterEOMActions;
import com.sendmail.jilter.JilterStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import msh.app.lib.Message;
import msh.app.lib.MessageHelper;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.action.desc.ActionDescCollection;
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.iface.IActionDescCollection;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.app.lib.iface.IRule;
import msh.app.lib.xml.nodes.RuleXmlNode;
import msh.app.milter.MilterHandlerAdapter;
import msh.app.milter.actions.MilterMessageActions;
import msh.lib.base.iface.IContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * At end of message runs the rules of the rules file on the message and answers the status the
 * actions leave.
 */
public class RulesMilterHandler extends MilterHandlerAdapter {

	private final IContext ctx;
	private final File rulesFile;

	public RulesMilterHandler(IContext ctx, File rulesFile) {
		super(ctx);
		this.ctx = ctx;
		this.rulesFile = rulesFile;
	}

	@Override
	public JilterStatus eom(JilterEOMActions actions, Properties properties) {
		try {
			canDeinit = true;
			addMTAMacros(properties);

			Message message = getMessage();
			// An empty body skips the attachment scan and leaves the message's attachment
			// collection as it was.
			if (message.getBodyBytes().length > 0) {
				message.setAttachmentCollection(MessageHelper.scanForAttachments(message));
			}

			// The rules file is read for every message, so edits apply without a restart.
			IActionDescCollection selected = new ActionDescCollection();
			for (IRule rule : readRules(ctx, rulesFile)) {
				if (!rule.isActive()) continue;
				// Actions are only collected here, so a later rule is still checked against the
				// message as received, not changed by earlier rules' actions.
				IActionDescCollection applied = new RuleActionProcessor(ctx, message).proceed(rule);
				logInfo(String.format("Rule '%s': %d action(s) apply.", rule.getActionName(), applied.size()));
				selected.addAll(applied);
				NextActionDesc next = rule.getNextAction();
				// The flag that matches the outcome decides. For example, 2 applied actions with
				// isIfApplied() false stops after this rule, while 0 applied with isIfNotApplied()
				// true moves on; the stopping rule's actions are kept, because they were added
				// above.
				if (!(applied.size() > 0 ? next.isIfApplied() : next.isIfNotApplied())) break;
			}

			IMilterHandlerStatus status = new RuleActionExecutor(ctx, message, new MilterMessageActions(actions)).proceed(selected);
			return status(status, true);
		} catch (Exception e) {
			logException(e);
		}
		return status(MilterHandlerStatus.CONTINUE, true);
	}

	/**
	 * Parses the file with a default JAXP builder and returns, in document order, one rule per
	 * direct child element of the root that RuleXmlNode.is accepts; text and deeper elements are
	 * skipped. An empty root gives an empty list, and a missing or malformed file throws, which
	 * eom turns into CONTINUE.
	 */
	public static List<IRule> readRules(IContext ctx, File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc = factory.newDocumentBuilder().parse(file);

		List<IRule> rules = new ArrayList<IRule>();
		NodeList children = doc.getDocumentElement().getChildNodes();
		for (int index = 0; index < children.getLength(); index++) {
			Node child = children.item(index);
			if (child instanceof Element && RuleXmlNode.is((Element) child)) {
				rules.add(RuleXmlNode.parse((Element) child, new RuleActionsXml(ctx), new RuleReqsXml()));
			}
		}
		return rules;
	}
}
