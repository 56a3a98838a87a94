/*
 * Button that shows its color as a 12-pixel swatch and opens a modal color chooser when clicked.
 * The chosen color reaches the subclass's onColorChanged only when the chooser's OK is pressed,
 * through ColorChooserListener.
 */
package calmelio;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

abstract class ColorButton extends JButton implements ActionListener {
    private final ColorSwatchIcon swatchIcon;

    protected abstract void onColorChanged(Color color);

    public ColorButton(String text) {
        super(text);
        swatchIcon = new ColorSwatchIcon();
        setIcon(swatchIcon);
        setHorizontalAlignment(text != null ? SwingConstants.LEFT : SwingConstants.CENTER);
        // Not default-capable, so it never becomes the root pane's default button.
        setDefaultCapable(false);
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null swatch color opens the chooser at white.
        Color color = swatchIcon.getColor() != null ? swatchIcon.getColor() : Color.WHITE;
        JColorChooser chooser = new JColorChooser(color);
        // No cancel listener is given, so cancelling leaves the color as it was.
        JDialog dialog = JColorChooser.createDialog(
            this, getText(), true,
            chooser, new ColorChooserListener(this, chooser), null
        );
        UiUtil.centerOnParent(dialog);
        dialog.setVisible(true);
    }

    public Color getColor() {
        return swatchIcon.getColor();
    }

    public void setColor(Color color) {
        swatchIcon.setColor(color);
        repaint();
    }
}
