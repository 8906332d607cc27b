/*
 * write wraps the element RuleXmlNode builds, using the example's action and requirement mappers,
 * in a new DOM document and serializes it to text; read parses text and hands the root element
 * back to RuleXmlNode.parse with fresh mappers. The single test fills a rule with every action
 * type and every requirement type split over conditions and exceptions, writes it, reads it,
 * writes it again and compares the two texts, then spot-checks name, flags, id, counts and ANY/ALL
 * states.
 */
package example.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import msh.app.lib.AnyOrAllType;
import msh.app.lib.ComparisonType;
import msh.app.lib.EmailAddress;
import msh.app.lib.FilePath;
import msh.app.lib.HeaderConditionType;
import msh.app.lib.MessageCountProtectionPerType;
import msh.app.lib.MilterHandlerStatus;
import msh.app.lib.MimeHeader;
import msh.app.lib.ParticipantType;
import msh.app.lib.Rule;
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
import msh.app.lib.action.desc.NextActionDesc;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.desc.SendCopyActionDesc;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.iface.IRule;
import msh.app.lib.protector.MessageCountProtectionReqDesc;
import msh.app.lib.req.ReqDescCollection;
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
import msh.app.lib.templates.TemplateFormat;
import msh.app.lib.xml.nodes.RuleXmlNode;
import msh.lib.base.iface.IContext;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * A rule with every action and requirement type, written to XML by the example's mappers and read
 * back the same.
 */
public class RuleXmlTest {

	/**
	 * Only the action mapper takes this context; RuleReqsXml is built without one.
	 */
	private final IContext context = RulesMilter.createContext("example/rules");

	private String write(IRule rule) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// Fresh mappers per call, so writing and reading share no mapper objects.
		doc.appendChild(RuleXmlNode.createElement(doc, rule, new RuleActionsXml(context), new RuleReqsXml()));
		StringWriter out = new StringWriter();
		// A default Transformer with no output settings, so both writes in the test format their
		// text alike.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}

	private IRule read(String xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		return RuleXmlNode.parse(doc.getDocumentElement(), new RuleActionsXml(context), new RuleReqsXml());
	}

	@Test
	public void ruleWrittenAndReadBack() throws Exception {
		// Sets recipient, subject with $SUBJECT, template id, HTML format, one attachment and one
		// header, all of which the text comparison covers.
		NewMessageActionDesc newMessage = new NewMessageActionDesc();
		newMessage.setTo(new EmailAddress("boss@local.example"));
		newMessage.setSubject("Seen: $SUBJECT");
		newMessage.setTemplateID("t1");
		newMessage.setFormat(TemplateFormat.HTML);
		newMessage.getAttachments().add(new FilePath("/tmp/a.txt"));
		newMessage.getHeaders().add(new MimeHeader("X-A", "1"));

		Rule rule = new Rule("Everything");
		rule.setActive(false);
		// Read back below as isIfApplied true and isIfNotApplied false.
		rule.setNextAction(new NextActionDesc(true, false));
		// Sixteen actions, one of each action description type imported apart from NextActionDesc,
		// matching the count of 16 checked below.
		rule.getActions().addAll(List.of(new AttachAddActionDesc("/tmp/a.txt"), new AttachCompressActionDesc(2, SizeUnit.MB, "*.zip", "image/*"),
				new AttachRemoveNameActionDesc("*.exe"), new AttachRemoveSizeActionDesc(5, SizeUnit.KB, ComparisonType.LE),
				new AttachRemoveTypeActionDesc("video/*"), new AttachStripActionDesc("/tmp/strip", "s.html", "s.txt"),
				new BlockMessageActionDesc(new MilterHandlerStatus("450", "4.7.1", "Later")), new EnvRecipientAddActionDesc("a@x.example"),
				new EnvRecipientRemoveActionDesc("b@x.example"), new HeaderAddActionDesc("X-N", "v"), new HeaderModifyActionDesc("Subject", "[x] $HEADER"),
				new HeaderRemoveActionDesc("X-Old"), newMessage, new RunExecActionDesc("/bin/true", "-x", true),
				new SendCopyActionDesc("c@x.example", "Copy"), new SubjectModifyActionDesc("New")));
		// ANY over eight conditions; with the four exceptions this makes twelve requirement types,
		// count protection included.
		rule.setConditions(new ReqDescCollection(AnyOrAllType.ANY));
		rule.getConditions().addAll(List.of(new AttachCountReqDesc(2, ComparisonType.GE), new AttachNameReqDesc("*.pdf"),
				new AttachSizeReqDesc(AnyOrAllType.ANY, 3, SizeUnit.MB, ComparisonType.LT), new AttachTypeReqDesc("text/*"),
				new EnvParticipantReqDesc("e@x.example", ParticipantType.To), new EnvSenderReqDesc(new EmailAddress("s@x.example")),
				new MessageHeaderReqDesc(HeaderConditionType.withValue, "X-P", "hi*"), new MessageCountProtectionReqDesc(true, 3, 2, MessageCountProtectionPerType.DAY)));
		rule.setExceptions(new ReqDescCollection(AnyOrAllType.ALL));
		rule.getExceptions().addAll(List.of(new MessageRecipientReqDesc("r@x.example", ParticipantType.ToCc), new MessageSenderReqDesc("f@x.example"),
				new MessageSizeReqDesc(7, SizeUnit.GB, ComparisonType.NE), new TimeRangeReqDesc(new Date(1798761600000L), new Date(1798848000000L))));

		String xml = write(rule);
		IRule back = read(xml);
		// Equal text means no value was lost or altered on the way back, since any difference
		// would show in the second write.
		assertEquals(xml, write(back));
		// The read rule keeps the written rule's id.
		assertEquals(List.of("Everything", false, rule.getId(), true, false, 16, 8, 4),
				List.of(back.getActionName(), back.isActive(), back.getId(), back.getNextAction().isIfApplied(), back.getNextAction().isIfNotApplied(),
						back.getActions().size(), back.getConditions().size(), back.getExceptions().size()));
		assertEquals(List.of(AnyOrAllType.ANY, AnyOrAllType.ALL), List.of(back.getConditions().getConditionState(), back.getExceptions().getConditionState()));
	}
}
