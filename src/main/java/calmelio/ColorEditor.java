/*
 * Editor entry made of a single ColorButton that carries the title itself, so it supplies no
 * separate label and neither spans the full width nor grows.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

public class ColorEditor implements EditorSpec {
    final ColorButton button;

    public ColorEditor(String title) {
        button = new ColorEditorButton(this, title);
        setColor(Color.black);
    }

    @Override
    public JComponent getLabel() {
        return null;
    }

    @Override
    public JComponent getField() {
        return button;
    }

    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }

    public void bind(PanelContext context) {
        context.add(button);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    @Override
    public boolean isGrowing() {
        return false;
    }

    public Color getColor() {
        return button.getColor();
    }

    /**
     * Null becomes black, so the swatch always gets a color; the constructor also starts at black.
     */
    public void setColor(Color color) {
        if (color == null)
            color = Color.black;
        button.setColor(color);
    }

}
