package msh.lib.ui.textfield;

/**
 * Valid when the text is not blank.
 */
public class TextFieldWithSimpleValidator extends AbstractTextFieldWithValidator {

	private static final long serialVersionUID = -4373418307271405813L;

	@Override
	protected boolean isTextValid(String text) {
		return !text.trim().isEmpty();
	}
}
