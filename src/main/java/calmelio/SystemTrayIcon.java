/*
 * Draws and maintains a java.awt.TrayIcon. create builds the icon, converts the Swing popup menu
 * to an AWT menu and adds the icon to the system tray, returning null if that fails. The images
 * are composed at the tray's reported icon size from the supplied icon sets, along with eight
 * animation frames of moving dots. Each tick of a 100 ms Swing timer calls updateImage, which
 * draws the normal or flash image and overlays the current frame while work is pending; flashing,
 * pendingCount and stopped are read under the object's lock.
 */
package calmelio;

import java.awt.AWTException;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

/**
 * Default system tray implementation based on <code>java.awt.TrayIcon</code>.
 */
final class SystemTrayIcon implements TrayHandle {

  private static final Logger LOG = LoggerFactory
      .getLogger("sc.systemtray.impl.default");

  public static SystemTrayIcon create(Set icons, Set flashIcons, JPopupMenu menu) {
    SystemTrayIcon tray = new SystemTrayIcon(icons, flashIcons);

    PopupMenu popup = TrayFactory.toPopupMenu(menu);
    popup.setFont(defaultMenuFont());

    try {
      tray.trayIcon.setPopupMenu(popup);
      SystemTray.getSystemTray().add(tray.trayIcon);
    } catch (AWTException e) {
      LOG.error(e.getMessage());
      if (LOG.isDebugEnabled())
        LOG.debug(e.getMessage(), e);
      // A null result makes TrayFactory.create fall back to the no-op tray.
      return null;
    }

    return tray;
  }

  private final Dimension iconSize;
  private final Image normalImage;
  private final Image flashImage;

  /**
   * List of icon animation frames (<code>Image</code> objects).
   */
  private final List frames;
  private final Timer timer;
  private final TrayIcon trayIcon;
  private boolean flashing;
  private int pendingCount;
  private boolean stopped;

  private SystemTrayIcon(Set icons, Set flashIcons) {
    // At least one icon is required; flashIcons may be null, in which case the flash image is
    // built from the normal icons.
    Assert.isTrue(icons != null && icons.size() > 0);
    this.iconSize = SystemTray.getSystemTray().getTrayIconSize();
    LOG.debug("Tray icon size: " + iconSize.width + "x" + iconSize.height);

    this.normalImage = createIcon(icons, null, iconSize);
    this.flashImage = createIcon(flashIcons != null ? flashIcons : icons, null,
        iconSize);
    this.frames = new ArrayList();
    // Eight frames match the eight-pixel dot spacing in createFrame, so the step from frame 7 back
    // to frame 0 continues the motion without a jump.
    for (int i = 0; i < 8; ++i)
      frames.add(createFrame(i, iconSize));

    this.timer = new Timer(100, new TimerListener(this));
    this.trayIcon = new TrayIcon(normalImage);
  }

  @Override
  public void addActionListener(ActionListener listener) {
    trayIcon.addActionListener(listener);
  }

  @Override
  public void setToolTip(String text) {
    trayIcon.setToolTip(text);
  }

  private Image createFrame(int pos,
      Dimension size) {
    int width = size.width;
    int height = size.height;
    BufferedImage frame =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = frame.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    try {
      // clear background
      g.setColor(new Color(0x00, 0x00, 0x00, 0x00));
      g.fillRect(0, 0, width, height);

      // draw points
      g.setColor(Color.BLACK);
      g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_SQUARE,
          BasicStroke.JOIN_MITER));
      // Dots are 2x2 squares spaced 8 pixels apart near the bottom edge and shifted by pos; for
      // width 16 and pos 0 they sit at x = -1, 7 and 15. Looping up to width + 4 keeps the dot
      // that partly overlaps the right edge.
      for (int x = 0; x < width + 4; x += 8)
        g.fillRect(x + pos - 1, height - 3, 2, 2);
    } finally {
      g.dispose();
    }
    return frame;
  }

  final void updateImage() {
    ThreadCheck.check();

    boolean working;
    // The counter is copied under the lock, so the drawing below runs without holding it.
    synchronized (this) {
      working = pendingCount > 0;
    }

    BufferedImage currImage =
        new BufferedImage(iconSize.width, iconSize.height, BufferedImage.TYPE_INT_RGB);

    Graphics2D g = currImage.createGraphics();
    try {
      long now = System.currentTimeMillis();

      // background icon
      boolean doFlash =
          flashing && ((now / 500) % 2) > 0;
      // With flashing on, the flash image shows during odd half-second intervals: now = 1700 ms
      // gives 3, so flash, and 2100 ms gives 4, so normal. The overlay frame advances every 100 ms
      // and cycles through all eight frames every 800 ms.
      g.drawImage(doFlash ? flashImage : normalImage, 0, 0, null);

      // overlay the working animation, if working
      if (working)
        g.drawImage((Image) frames.get((int) ((now / 100) % frames.size())), 0, 0, null);
    } finally {
      g.dispose();
    }

    // update icon
    trayIcon.setImage(currImage);

    // The timer stops on the first tick after stopped is set, so one final image is drawn before
    // it halts.
    synchronized (this) {
      if (stopped)
        timer.stop();
    }
  }

  /**
   * On Windows the desktop property win.menu.font is used; elsewhere it is the font of a fresh
   * JPopupMenu, which is the current look and feel's menu font.
   */
  private static Font defaultMenuFont() {
    Font font;
    if (Platform.isWindows()) {
      // use the native menu font on windows
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      font = (Font) toolkit.getDesktopProperty("win.menu.font");
    } else {
      // use the default Swing look and feel menu font by default
      JPopupMenu menu = new JPopupMenu();
      font = menu.getFont();
    }
    return font;
  }

  private static Image createIcon(Set images, Image overlay,
      Dimension size) {
    BufferedImage image =
        new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    try {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

      // fill with scaled backdrop image
      BufferedImage backdrop = findIcon(images, size);
      g.setPaint(new TexturePaint(backdrop, new Rectangle2D.Float(0.0f, 0.0f,
          size.width, size.height)));
      // The texture is anchored to the icon size, so filling the whole icon scales the backdrop.
      g.fillRect(0, 0, size.width, size.height);

      // draw overlay image
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);
      // Every call in this class passes a null overlay, so only the backdrop is drawn.
      if (overlay != null)
        g.drawImage(overlay, 0, 0, size.width, size.height, null);
    } finally {
      g.dispose();
    }
    return image;
  }

  private static BufferedImage findIcon(Set images,
      Dimension size) {
    // find the correct icon in the sets, try to find an exact size match
    ImageIcon best = null;
    // An exact size match ends the search. Otherwise the first icon is taken and then replaced by
    // any later icon that is wider or taller, so for a 24x24 tray with 16x16 and 32x32 icons the
    // 32x32 one wins.
    for (Iterator itr = images.iterator(); itr.hasNext();) {
      ImageIcon curr = (ImageIcon) itr.next();
      int width = curr.getIconWidth();
      int height = curr.getIconHeight();
      if (width == size.width && height == size.height) {
        best = curr;
        break;
      }
      if (best == null) {
        best = curr;
        continue;
      }
      if (best.getIconWidth() < width || best.getIconHeight() < height)
        best = curr;
    }

    // render icon to a buffered image
    BufferedImage image =
        new BufferedImage(best.getIconWidth(), best.getIconHeight(),
            BufferedImage.TYPE_INT_RGB);
    // The chosen icon is copied at its own size into an RGB image without alpha, which createIcon
    // then stretches to the tray size.
    Graphics2D g = image.createGraphics();
    try {
      g.drawImage(best.getImage(), 0, 0, best.getIconWidth(), best.getIconHeight(), null);
    } finally {
      g.dispose();
    }
    return image;
  }

}
