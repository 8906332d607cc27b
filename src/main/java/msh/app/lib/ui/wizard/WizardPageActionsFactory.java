/*
 * Builds the editing panel for an action descriptor by dispatching on the descriptor's runtime
 * type. getPanel stores context and data in static fields, then lets MultiMethodEx call the
 * Creator.create overload for the descriptor's class. That overload writes the new panel into the
 * static result field, which getPanel returns. Because state passes through static fields, a
 * call's context and data stay in place until the next call replaces them. Two descriptor types
 * also read the template collection from data and refuse to build a panel when it is absent.
 */
package msh.app.lib.ui.wizard;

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
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.ui.IDescPanel;
import msh.app.lib.ui.panel.action.PanelActionAttachAdd;
import msh.app.lib.ui.panel.action.PanelActionAttachCompress;
import msh.app.lib.ui.panel.action.PanelActionAttachRemoveName;
import msh.app.lib.ui.panel.action.PanelActionAttachRemoveSize;
import msh.app.lib.ui.panel.action.PanelActionAttachRemoveType;
import msh.app.lib.ui.panel.action.PanelActionAttachStrip;
import msh.app.lib.ui.panel.action.PanelActionBlockMessage;
import msh.app.lib.ui.panel.action.PanelActionEnvRecipientAdd;
import msh.app.lib.ui.panel.action.PanelActionEnvRecipientRemove;
import msh.app.lib.ui.panel.action.PanelActionHeaderAdd;
import msh.app.lib.ui.panel.action.PanelActionHeaderModify;
import msh.app.lib.ui.panel.action.PanelActionHeaderRemove;
import msh.app.lib.ui.panel.action.PanelActionNewMessage;
import msh.app.lib.ui.panel.action.PanelActionRunExec;
import msh.app.lib.ui.panel.action.PanelActionSendCopy;
import msh.app.lib.ui.panel.action.PanelActionSubjectModify;
import msh.lib.base.dispatcher.MultiMethodEx;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IServicesContainer;

/**
 * Fabryka tworząca panele edycji akcji filtra na podstawie typu opisu akcji.
 */
public class WizardPageActionsFactory {
	
	// ------------------------------------------------------ Private Classes
	
	/**
	 * Pomocnicza klasa, której metody <code>create</code> są wybierane przez
	 * {@link MultiMethodEx} według typu opisu akcji.
	 */
	@SuppressWarnings("unused")
	private static class Creator 
	{
		/**
		 * Each create overload handles one descriptor class; most of them only wrap the descriptor
		 * in its panel.
		 */
		private void create(BlockMessageActionDesc desc){
			result = new PanelActionBlockMessage(desc);
		}
		
		private void create(AttachRemoveNameActionDesc desc){
			result = new PanelActionAttachRemoveName(desc);
		}
		
		private void create(AttachRemoveTypeActionDesc desc){
			result = new PanelActionAttachRemoveType(desc);
		}
		
		private void create(AttachAddActionDesc desc){
			result = new PanelActionAttachAdd(desc);
		}

		private void create(SubjectModifyActionDesc desc){
			result = new PanelActionSubjectModify(desc);
		}
		
		private void create(HeaderRemoveActionDesc desc){
			result = new PanelActionHeaderRemove(desc);
		}

		private void create(EnvRecipientAddActionDesc desc){
			result = new PanelActionEnvRecipientAdd(desc);
		}
		
		private void create(EnvRecipientRemoveActionDesc desc){
			result = new PanelActionEnvRecipientRemove(desc);
		}
		
		private void create(HeaderAddActionDesc desc){
			result = new PanelActionHeaderAdd(desc);
		}
		
		private void create(HeaderModifyActionDesc desc){
			result = new PanelActionHeaderModify(desc);
		}
		
		private void create(SendCopyActionDesc desc){
			result = new PanelActionSendCopy(desc);
		}
		
		private void create(AttachRemoveSizeActionDesc desc){
			result = new PanelActionAttachRemoveSize(desc);
		}
		
		private void create(AttachCompressActionDesc desc){
			result = new PanelActionAttachCompress(desc);
		}
		
		private void create(AttachStripActionDesc desc){
			// Attachment stripping needs the template list, which only the additional data
			// container supplies, so a null container is reported as an internal error.
			if (data==null) throw new UnsupportedOperationException(
				"[INTERNAL ERROR] Provide valid IServicesContainer (additional data)!");
			// The container is queried with the class object as the key. The returned value is
			// cast and handed to the panel as it is.
			TemplatesDescCollection templates = (TemplatesDescCollection)data.get(
				TemplatesDescCollection.class);
			
			result = new PanelActionAttachStrip(desc, templates);
		}
		
		private void create(RunExecActionDesc desc){
			result = new PanelActionRunExec(desc);
		}
		
		private void create(NewMessageActionDesc desc){
			if (data==null) throw new UnsupportedOperationException(
				"[INTERNAL ERROR] Provide valid IServicesContainer (additional data)!");
			
			TemplatesDescCollection templates = (TemplatesDescCollection)data.get(
				TemplatesDescCollection.class);
			
			// This is the only panel that also receives the context that getPanel stored.
			result = new PanelActionNewMessage(context, desc, templates);
		}
	}
		
	// ----------------------------------------------------------- Static Data
	
	private static Creator creator = new Creator();
	/**
	 * Acts as the return channel for Creator: the selected create overload writes it, and getPanel
	 * reads it right after invoke.
	 */
	private static IDescPanel<IActionDesc> result = null;
	/**
	 * Set on every getPanel call before dispatch, because Creator methods read it instead of
	 * taking it as a parameter.
	 */
	private static IServicesContainer data = null;
	private static IContext context;
	
	// ----------------------------------------------------------- Public Static Methods

	/**
	 * Na podstawie opisu akcji zwraca utworzony panel do jej edycji.
	 * @param req Opis edytowanej akcji filtra.
	 * @param data Dodatkowe dane przekazywane do edytora 
	 * (m.in. lista szablonów).
	 * @return Utworzony panel do edycji akcji określonej w opisie.
	 * @throws Exception Wyjątek może być zgłoszony w wyniku nie znalezienia
	 * metody dla danego typu opisu (nie ma obsługi obiektu).
	 */
	public static IDescPanel<IActionDesc> getPanel(
		IContext context, IActionDesc req, IServicesContainer data) 
		throws Exception {
		
		// store context & data
		WizardPageActionsFactory.context = context;
		// Both fields must be stored before invoke, because the selected overload reads them
		// during the call.
		WizardPageActionsFactory.data = data;

		// create multi method and invoke it
		MultiMethodEx mm = MultiMethodEx.getMultiMethod(
			creator.getClass(), "create");
		
		// The overload is chosen from req's runtime class. The method's contract says an exception
		// is thrown when no overload fits, and the page's handlers show it in an error dialog.
		mm.invoke(creator, req);
		
		return result;
	}
}
