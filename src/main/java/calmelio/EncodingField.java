package calmelio;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Editable choice of the encoding of a project's text files. Empty means the platform's default
 * encoding; any other text must name an encoding this Java supports.
 */
public final class EncodingField implements EditorSpec {
  private final JLabel label = new JLabel(Labels.translate("Encoding"));
  private final JComboBox<String> combo = new JComboBox<>();

  public EncodingField() {
    List<String> names = new ArrayList<>();
    // The empty first item stands for the platform default, which getEncoding returns as null.
    names.add("");
    names.addAll(Charset.availableCharsets().keySet());
    for (String name : names)
      combo.addItem(name);
    // Editable so that names missing from the list can be typed; getEncoding checks whatever was
    // typed.
    combo.setEditable(true);
    combo.setToolTipText("Leave empty for the platform's default encoding ("
        + Charset.defaultCharset().name() + ")");
    label.setLabelFor(combo);
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    context.add(label);
  }

  /** The field in a row whose label column shares its width with the group. */
  public JComponent createComponent(LayoutSpec group) {
    FormBuilder builder = new FormBuilder();
    builder.addColumn(group);
    builder.addColumnGap();
    builder.addGrowColumn();
    builder.addRow();
    builder.addEditor(this, 0, 0);
    return builder.build();
  }

  /** The encoding's name, null for the default; throws when no such encoding is supported. */
  public String getEncoding() throws ValidationException {
    // While editable, the editor's text is read, because typed text may not have become the
    // selected item yet.
    Object item = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
    String name = item == null ? "" : item.toString().trim();
    if (name.isEmpty())
      return null;
    try {
      // Malformed names and null make isSupported throw IllegalArgumentException (or its subclass
      // IllegalCharsetNameException); both end in the validation error below.
      if (Charset.isSupported(name))
        return name;
    } catch (IllegalArgumentException e) {
      // an illegal name is reported below
    }
    throw new ValidationException(this, "The encoding \"" + name + "\" is not supported.");
  }

  /** Shows the encoding; null shows the default (empty). */
  public void setEncoding(String encoding) {
    // Null and the empty string both show the default item.
    combo.setSelectedItem(encoding == null ? "" : encoding);
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return combo;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }
}
