package msh.lib.ui.textfield;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field that checks its text on every change, shows a tooltip while the text is not valid and
 * tells its listeners; isValid answers only whether the text is valid.
 */
public abstract class AbstractTextFieldWithValidator extends JTextField {

	private static final long serialVersionUID = -1709390484787049460L;

	public interface ITextFieldChangeEvent {
		void update();
	}

	private final List<ITextFieldChangeEvent> listeners = new ArrayList<ITextFieldChangeEvent>();
	private String tooltipWhenNotValid;

	public AbstractTextFieldWithValidator() {
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				changed();
			}
		});
	}

	protected abstract boolean isTextValid(String text);

	/**
	 * JTextField's own constructor asks this before the field has a document.
	 */
	@Override
	public boolean isValid() {
		return getDocument() != null && isTextValid(getText());
	}

	public void addTextChangeListener(ITextFieldChangeEvent listener) {
		listeners.add(listener);
	}

	public void setTooltipWhenNotValid(String tooltip) {
		tooltipWhenNotValid = tooltip;
		setToolTipText(isValid() ? null : tooltipWhenNotValid);
	}

	private void changed() {
		setToolTipText(isValid() ? null : tooltipWhenNotValid);
		for (ITextFieldChangeEvent listener : listeners) {
			listener.update();
		}
	}
}
