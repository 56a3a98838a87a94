/*
 * Draws a horizontal separator line in the look and feel's inactive text colour, three times as
 * wide as the base icon and as tall as the base icon is wide.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

class SeparatorIcon implements Icon {
    SeparatorIcon(ToolbarBuilder owner, Icon baseIcon) {
        this.owner = owner;
        this.baseIcon = baseIcon;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(UIManager.getColor("textInactiveText"));
        // The line sits at the vertical middle; for example, a 16-pixel-wide base icon gives a 48
        // by 16 icon with the line at y + 8.
        GraphicsUtil.drawSeparator(g, x, y + getIconHeight()/2,
                getIconWidth());
    }

    @Override
    public int getIconWidth() {
        return 3*baseIcon.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return baseIcon.getIconWidth(); // Use icon width as separator height.
    }

    final ToolbarBuilder owner;
    final Icon baseIcon;
}
