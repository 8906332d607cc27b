/*
 * Accepts text that trims to an int from min to max inclusive; getValue parses the same way but
 * skips the range check and throws NumberFormatException on text that is not an int.
 */
package msh.lib.ui.textfield;

/**
 * Valid when the text is a whole number from min to max.
 */
public class TextFieldWithIntValidator extends AbstractTextFieldWithValidator {

	private static final long serialVersionUID = 2186466017843520467L;

	private final int min;
	private final int max;

	public TextFieldWithIntValidator(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	protected boolean isTextValid(String text) {
		try {
			// With min 0 and max 100, " 42 " passes after trimming, while "4.2" or "" throws and
			// counts as not valid.
			int value = Integer.parseInt(text.trim());
			return value >= min && value <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public int getValue() {
		return Integer.parseInt(getText().trim());
	}

	public void setValue(int value) {
		setText(Integer.toString(value));
	}
}
