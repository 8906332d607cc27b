/*
 * Enforces a sliding-window send limit per email address, keeping for each address a queue of the
 * dates of accepted messages, oldest at the head. isExceeded prunes dates older than the
 * configured window only once the queue has reached the maximum, refuses if it is still at the
 * limit, and otherwise records the current date taken from the environment context. The method is
 * synchronized because every call reads and changes the one shared map.
 */
package msh.app.lib.protector;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import msh.app.lib.protector.iface.IMessageCountProtector;
import msh.app.lib.req.desc.iface.IMessageCountProtectionReqDesc;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

/**
 * Message count protector.
 *
 */
public class MessageCountProtector implements IMessageCountProtector {
	/**
	 * Address to dates of accepted messages; dates are added only when a message is allowed, so
	 * refused messages do not extend the window.
	 */
	private HashMap<String, Queue<Date>> map = new HashMap<String, Queue<Date>>();
		
	@Override
	synchronized public boolean isExceeded(IContext ctx, String email, IMessageCountProtectionReqDesc req) {
		ILogger log = ctx.get(ILogger.class);		
		
		// if not active - no protection
		if (!req.isActive()) {
			if (log != null) 
				log.info("Protection is inactive. Skipping checking.");
			
			return false;
		}

		// interval check
		int int_val = req.getIntervalValue();
		// Intervals below 1 are treated as 1, so 0 or a negative value still gives a window of one
		// unit.
		if (int_val < 1) {
			int_val = 1;
			if (log != null) 
				log.info("Interval value cannot be less than 1. Using default value.");
		}
		
		if (log != null) 
			log.info(String.format("Max %d message(s) per %d %s.", req.getMaxValue(), int_val, req.getPer().toString()));
		
		IEnvContext env = ctx.get(IEnvContext.class);
		if (env == null)
			throw new UnsupportedOperationException("PROVIDE VALID IENVCONTEXT!");
		
		// get the current date
		Date curr = env.getCurrentDate();
		
		// now add the key for this message
		if (!map.containsKey(email)) {
			// The first message for an address is always allowed and recorded, even when the
			// maximum is 0 or less.
			Queue<Date> que = new LinkedList<Date>();
			que.add(curr);
			
			map.put(email, que);
			
			if (log != null)
				log.info("Frequency not exceeded (now: 1).");
			
			return false;
		}
		
		// if collection is more then required, delete obsolete entries
		Queue<Date> que = map.get(email);
		// Pruning runs only when the queue is full; with max 5 and 5 stored dates, expired heads
		// are removed until the head falls within the window.
		if (que.size() >= req.getMaxValue()) {
			while (!que.isEmpty()) {
				long diff = curr.getTime() - que.peek().getTime();
				long diff_minutes = diff / 60000;
				int per = 1 * 60;
				
				// compute required interval
				switch (req.getPer()) {
					case MINUTE: per = 1; break;
					case HOUR: per = 60; break;
					case DAY: per = 24 * 60; break;
					case WEEK: per = 24 * 60 * 7; break;
				}
				
				// Window length in minutes is unit minutes times the interval; HOUR with interval
				// 2 gives 120.
				per *= int_val;
				
				// The age is truncated to whole minutes and the test is strictly greater, so a
				// date 120 minutes 59 seconds old is kept in a 120-minute window.
				if (diff_minutes > per)
					que.remove();
				else 
					break;
			}
			
			// check if enough items in queue (was deleted)
			
			if (que.size() >= req.getMaxValue()) {
				if (log != null)
					log.info("Frequency exceeded.");
				
				return true;
			}
		}
		
		// Reached only when the message is allowed, so each accepted message adds exactly one date
		// to its address's queue.
		que.add(curr);
		map.put(email, que);
		
		if (log != null)
			log.info(String.format("Frequency not exceeded (now: %d).", que.size()));
		
		return false;
	}
	
}
