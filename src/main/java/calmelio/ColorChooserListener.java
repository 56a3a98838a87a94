/*
 * OK listener for the color chooser dialog: it reads the chooser's color and hands it to the
 * button's onColorChanged, which decides what to do with it.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ColorChooserListener implements ActionListener {
    final JColorChooser chooser;
    final ColorButton button;

    ColorChooserListener(ColorButton button, JColorChooser chooser) {
        this.button = button;
        this.chooser = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        button.onColorChanged(chooser.getColor());
    }
}
