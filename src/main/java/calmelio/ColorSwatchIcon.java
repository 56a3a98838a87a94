/*
 * Fixed 12 by 12 icon that paints a dark gray frame around a 10 by 10 color square. When the color
 * is null or not fully opaque, a black and white checkerboard is drawn first, so transparency
 * shows through.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

final class ColorSwatchIcon implements Icon {
    private Color color;

    public ColorSwatchIcon() {
        color = Color.BLACK;
    }

    @Override
    public int getIconWidth() {
        return 12;
    }

    @Override
    public int getIconHeight() {
        return 12;
    }

    @Override
    public void paintIcon(Component c, Graphics graphics, int x, int y) {
        Graphics2D g = (Graphics2D) graphics;
        Paint oldPaint = g.getPaint();
        g.translate(x, y);
        try {
            g.setColor(Color.DARK_GRAY);
            g.drawRect(0, 0, 11, 11);
            if (color == null || color.getAlpha() < 255) {
                // With s = 5, four squares at offsets 1 and 6 exactly fill the 10-pixel interior
                // inside the frame.
                int s = 5;
                g.setColor(Color.BLACK);
                g.fillRect(1, 1, s, s);
                g.fillRect(1 + s, 1 + s, s, s);
                g.setColor(Color.WHITE);
                g.fillRect(1 + s, 1, s, s);
                g.fillRect(1, 1 + s, s, s);
            }
            if (color != null) {
                g.setColor(color);
                g.fillRect(1, 1, 10, 10);
            }
        } finally {
            // Undoes the translation and restores the paint even if drawing throws, leaving the
            // caller's Graphics as it came.
            g.translate(-x, -y);
            g.setPaint(oldPaint);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
