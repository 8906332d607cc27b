/*
 * Decides whether an email address has exceeded the message count limit described by a
 * requirement, using services from the context.
 */
package msh.app.lib.protector.iface;

import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.lib.base.iface.IContext;

/**
 * Message count protector.
 * 
 *
 */
public interface IMessageCountProtector {
	boolean isExceeded(IContext ctx, String email, IMessageCountProtectionReqDesc req);
}
