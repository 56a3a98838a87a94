/*
 * Builds the whole window text in one pass over the lines, then puts it into a non-editable
 * monospaced text area inside a scrolling dialog of 700 by 500 pixels. The dialog belongs to the
 * host's window and is placed relative to its dialog parent, or has no owner when the host is
 * null.
 */
package calmelio;

import java.awt.Font;
import java.io.File;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Event-thread task that shows the lines read from a file in a read-only text window, laid out as
 * the text view settings say (tab size, line numbers).
 */
final class FileLoadTask implements Runnable {
  private final TextViewSettings display;
  private final File file;
  private final List lines;
  private final DialogHost host;

  FileLoadTask(TextViewSettings display, File file, List lines, DialogHost host) {
    this.display = Assert.notNull(display);
    this.file = Assert.notNull(file);
    this.lines = Assert.notNull(lines);
    this.host = host;
  }

  @Override
  public void run() {
    StringBuilder text = new StringBuilder();
    int digits = String.valueOf(lines.size()).length();
    for (int i = 0; i < lines.size(); i++) {
      if (display.isShowLineNumbers()) {
        text.append(String.format("%" + digits + "d  ", i + 1));
      }
      text.append(lines.get(i)).append('\n');
    }
    JTextArea area = new JTextArea(text.toString());
    area.setEditable(false);
    // Only the family changes; the size stays that of the area's default font, and the fixed width
    // keeps numbers and tabs lined up.
    area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
    area.setTabSize(display.getTabSize());
    // Puts the caret at the start so the window opens at the first line.
    area.setCaretPosition(0);
    JDialog window = new JDialog(host != null ? host.getWindow() : null, file.getName());
    window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    window.getContentPane().add(new JScrollPane(area));
    window.setSize(700, 500);
    window.setLocationRelativeTo(host != null ? host.getDialogParent() : null);
    window.setVisible(true);
  }
}
