/*
 * Evaluates one header condition of four kinds, present, notPresent, withValue or withoutValue,
 * against the message's MIME headers. The loop stops at the first header whose name matches and,
 * for withValue, whose value matches the pattern; the outcome then depends on whether one was
 * found and, for withoutValue, whether its value matched. On success it marks the header
 * requirement in the context's multi-recipient map when one is present.
 */
package msh.app.lib.req;

import msh.app.lib.HeaderConditionType;
import msh.app.lib.MultiRecipientsMapDesc;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IMimeHeader;
import msh.app.lib.iface.IMimeHeaderCollection;
import msh.app.lib.req.desc.iface.IMessageHeaderReqDesc;
import msh.app.lib.req.iface.ReqBase;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.helpers.StringHelper;
import msh.lib.base.iface.IContext;

/**
 * Checking message headers.
 * 
 *
 */
public class MessageHeaderReq extends ReqBase<IMessageHeaderReqDesc> {
	private IMessage message;
	private IContext ctx;
	
	public MessageHeaderReq(IContext ctx, IMessage message) {
		super(ctx);
		this.ctx = ctx;
		this.message = message;
	}

	@Override
	public boolean proceed(IMessageHeaderReqDesc req) {
		info("Header requirement.");
			
		HeaderConditionType type = req.getType();
		
		// The notPresent wording is the default because the switch lists only the other three
		// types.
		String msg = String.format("Trying to not match header '%s'", req.getName());
		switch (req.getType()) {
			case present: msg = String.format("Trying to match header '%s'", req.getName()); break;
			case withValue: msg = String.format("Trying to match header '%s' with pattern value '%s'", req.getName(), req.getValue()); break;
			case withoutValue: msg = String.format("Trying to match header '%s' without pattern value '%s'", req.getName(), req.getValue()); break;
		}
		
		info(msg);
		
		boolean found = false;
		boolean valueOK = false;
		
		IMimeHeaderCollection mimeHeaders = message.getMimeHeaders();
		for (IMimeHeader header : mimeHeaders) {
			String name = header.getName();
			String value = header.getValue();
			
			// Newlines are removed only from the logged text; matching below uses the raw header
			// value.
			info(String.format("Processing '%s' with value '%s'", name, value.replace("\n", "").trim()));
			if (req.getType() == HeaderConditionType.notPresent) {
				// notPresent compares names with StringHelper.equal, which ignores case like the
				// match used for the other types.
				if (!StringHelper.equal(name, req.getName()))
					continue;
			} else {
				// Names compare without case, so a requirement for "subject" finds a "Subject"
				// header.
				if (name.compareToIgnoreCase(req.getName()) != 0) 
					continue;

				// For withValue a same-named header whose value does not match is skipped, so
				// later headers of that name are still tried.
				if ((type == HeaderConditionType.withValue) && (!RegexHelper.matchOnlyWithAsterisk(value, req.getValue())))
					continue;
				
				// For withoutValue only the first same-named header is examined; with two such
				// headers where only the second matches the pattern, the requirement still passes.
				if (type == HeaderConditionType.withoutValue)
					valueOK = RegexHelper.matchOnlyWithAsterisk(value, req.getValue());
			}
			
			found = true;
			info(String.format("Header found '%s' with value '%s'", name, value));
			break;
		}
		
		// When a header was found, notPresent fails, and withoutValue fails only if that header's
		// value matched; present and withValue pass.
		if (found) {
			switch (type) {
				case withoutValue: if (valueOK) { info("Not match."); return false; } break;
				case notPresent: { info("Not match."); return false; }
			}	// switch
		} else {
			// When nothing was found every type except notPresent fails.
			switch (type) {
				case present:
				case withValue: 
				case withoutValue: 
					info("Not match."); return false;
			}	// switch
		}
		
		// Marks the match by putting the header descriptor class with a null value.
		MultiRecipientsMapDesc multi = this.ctx.get(MultiRecipientsMapDesc.class);
		if (multi != null) {
			multi.put(IMessageHeaderReqDesc.class, null);
		}
		
		info("Match.");
		return true;
	}
}
