/*
 * Groups a caption label with two ColorEditor fields for one kind of log entry, and copies
 * foreground and background between those editors and a LogColor in either direction.
 */
package calmelio;

import javax.swing.JLabel;

final class ColorChooserRow
{
    final JLabel label;
    final ColorEditor foreground;
    final ColorEditor background;

    public ColorChooserRow(String text)
    {
        label = Labels.create(text);
        foreground = new ColorEditor(null);
        background = new ColorEditor(null);
        // Links the label to the foreground field, so the label's mnemonic and accessibility point
        // there.
        label.setLabelFor(foreground.getField());
    }

    public void setColors(LogColor color)
    {
        foreground.setColor(color.getForeground());
        background.setColor(color.getBackground());
    }

    /**
     * Writes into the given LogColor in place rather than returning a new one.
     */
    public void getColors(LogColor color)
    {
        color.setForeground(foreground.getColor());
        color.setBackground(background.getColor());
    }
}
