/*
 * Builds UI controls in one of two modes fixed at construction. With the pro flag it returns the
 * plain control types; without it, it returns the disabled subclasses, which prefix their label
 * via markPro and lock their value. label applies the same choice to plain strings, so "Export"
 * becomes "(Pro) Export" when the flag is false.
 */
package calmelio;

import javax.swing.ButtonGroup;

/**
 * Factory for UI elements. Without the pro flag, the elements are labeled
 * "(Pro)" and their value cannot be changed.
 */
public final class ProFactory {

  public static String markPro(String text) {
    return "(Pro) " + text;
  }

  private final boolean pro;

  public ProFactory(boolean pro) {
    this.pro = pro;
  }

  public String label(String label) {
    if (pro)
      return label;
    else
      return markPro(label);
  }

  public TextField createTextField(String text) {
    TextField tf;
    if (pro)
      tf = new TextField(text);
    else
      tf = new DisabledProTextField(text);
    return tf;
  }

  public ComboBox createCheckBox(String text) {
    ComboBox cb;
    if (pro)
      cb = new ComboBox(text);
    else
      cb = new DisabledProCheckBox(text);
    return cb;
  }

  public CheckBox createLabel(String label) {
    CheckBox cb;
    if (pro)
      cb = new CheckBox(label);
    else
      cb = new DisabledProLabel(label);
    return cb;
  }

  public RadioButton createRadioButton(String text, ButtonGroup group) {
    RadioButton rb;
    if (pro)
      rb = new RadioButton(text, group);
    else
      rb = new DisabledProRadioButton(text, group);
    return rb;
  }

}
