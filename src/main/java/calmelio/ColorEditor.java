package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Field editor for one color; a single button serves as its only component.
 */
public class ColorEditor extends FieldEditor {
    final ColorButton button;

    public ColorEditor(String title) {
        button = new ColorEditorButton(this, title);
        setColor(Color.black);
    }

    @Override
    public JComponent getHeaderComponent() {
        // No header component; the button carries its own title text.
        return null;
    }

    @Override
    public JComponent getMainComponent() {
        return button;
    }

    @Override
    protected void updateEnabled() {
        button.setEnabled(isEnabled());
    }

    public void addTo(BindingContext context) {
        context.add(button);
    }

    @Override
    public boolean acceptsInput() {
        return true;
    }

    public Color getColor() {
        return button.getColor();
    }

    /**
     * Null becomes black, so getColor returns non-null unless the button is set directly.
     */
    public void setColor(Color color) {
        if (color == null)
            color = Color.black;
        button.setColor(color);
    }

}
