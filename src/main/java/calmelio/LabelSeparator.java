/*
 * Panel with a text label on the left and a horizontal separator line that stretches over the rest
 * of the row, forming a titled divider.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class LabelSeparator extends JPanel {

	public static JComponent create(final String label) {
		// Always builds the single form; only create calls the private constructor.
		return new LabelSeparator(label, false);
	}

	private LabelSeparator(String text, boolean double_separator) {
		label = new JLabel(text);
		JSeparator separator = new JToolBar.Separator();
		separator.setOrientation(SwingConstants.HORIZONTAL);
		AbstractFormBuilder builder = new AbstractFormBuilder(this);
		// The double form puts a row gap of 12 above the label.
		if (double_separator) builder.addRowGap(12);
		int row = builder.addRow();
		builder.addComponent(label, row, builder.addColumn());
		// The space between label and line follows the current layout settings.
		builder.addColumnGap(LayoutSettings.current().gap());
		builder.addComponent(separator, row, builder.addGrowColumn());
	}

	@Override
	public String toString() {
		// The title text stands for the panel when it is shown as a string.
		return label.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The label is passed the state so its text dims along with the panel.
		label.setEnabled(enabled);
	}

	private final JLabel label;

}
