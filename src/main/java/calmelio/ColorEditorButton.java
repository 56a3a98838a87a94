/*
 * ColorButton for a ColorEditor; the owner's button is this same instance, so a color chosen in
 * the dialog updates its own swatch.
 */
package calmelio;

import java.awt.Color;

class ColorEditorButton extends ColorButton {
    final ColorEditor owner;

    ColorEditorButton(ColorEditor owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    protected void onColorChanged(Color color) {
        owner.button.setColor(color);
    }
}
