/*
 * Wraps a tool bar that cannot float or take focus, and fills it with buttons built from
 * ToolAction objects in call order. separateNext sets a flag so that the next added button gets a
 * separator in front of it, and every add clears that flag. A button whose text resolves to an
 * icon gets an empty border that pads it to at least square. The static helpers create a
 * horizontal tool bar and, on a Mac with the Quaqua look and feel, set title-style client
 * properties on a frame and its tool bar.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class AppToolBar {

    /**
     * Only horizontal tool bars come from this factory, because nothing else calls the private
     * constructor.
     */
    public static AppToolBar create(String title, boolean showText) {
        return new AppToolBar(true, title, showText);
    }

    public static void applyMacStyle(JFrame frame, JComponent toolbar) {
        if (toolbar == null) {
            // no tool bar applied to frame, nothing to do
            return;
        }
        // The client properties are set only when both checks pass. On other platforms or look and
        // feels, the frame and tool bar are left untouched.
        if (Platform.isMac() && LookAndFeelCheck.isQuaqua()) {
            frame.getRootPane().putClientProperty("apple.awt.brushMetalLook", Boolean.TRUE);
            toolbar.putClientProperty("Quaqua.ToolBar.style", "title");
            toolbar.putClientProperty("Quaqua.ToolBar.isDividerDrawn", Boolean.TRUE);
        }
    }

    private final boolean showText;
    private final JToolBar toolBar;
    /**
     * Set by separateNext and cleared by every addButton, so it affects only the next button
     * added.
     */
    private boolean needsSeparator;

    private AppToolBar(boolean horizontal, String title, boolean showText) {
        super();
        ThreadCheck.checkThread();
        this.showText = showText;
        toolBar = new JToolBar(title, horizontal ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL);
        toolBar.setFloatable(false);
        toolBar.setFocusable(false);
        if (Platform.isAquaLookAndFeel()) {
            // Boolean.getBoolean reads a system property, so rollover is enabled only when
            // toolBar.rollOver is set to the string true.
            if (Boolean.getBoolean("toolBar.rollOver")) {
                toolBar.setRollover(true);
            }
            toolBar.putClientProperty("Quaqua.ToolBar.isDividerDrawn", Boolean.FALSE);
            if (Platform.isMac() && LookAndFeelCheck.isQuaqua()) {
                toolBar.setOpaque(false);
            }
        }
    }

    public JComponent getToolBar() {
        return toolBar;
    }

    public JComponent addButton(ToolAction action) {
        ThreadCheck.checkThread();
        // An action that has a tooltip but no tooltip text fails the not-null check with the
        // message "tooltip expected".
        if (action.getTooltip() != null) {
            Checks.checkNotNull(action.getTooltipText(), "tooltip expected");
        }
        // A separator never comes before the first component, even if separateNext was called on
        // an empty tool bar; the flag is still cleared below.
        if (toolBar.getComponentCount() > 0 && needsSeparator) {
            toolBar.addSeparator();
        }
        needsSeparator = false;
        AbstractButton button = ButtonFactory.create(action, showText, true);
        if (Platform.isAquaLookAndFeel()) {
            button.putClientProperty("Quaqua.Button.style", null);  // TODO get rid of this
        }
        toolBar.add(button);
        // Only buttons whose text IconUtils.findIcon resolves are padded; all other buttons keep
        // their preferred size.
        if (IconUtils.findIcon(button.getText()) != null) {
            padToSquare(button);
        }
        return button;
    }

    public void separateNext() {
        needsSeparator = true;
    }

    public void clear() {
        toolBar.removeAll();
    }

    private void padToSquare(AbstractButton button) {
        Dimension pref = button.getPreferredSize();
        if (pref.width >= pref.height) {
            // wider than tall already
            return;
        }
        // padding to square
        int diff = pref.height - pref.width;
        // The difference is split with the odd pixel on the right. A preferred size of 20x27 gives
        // diff 7, so 3 pixels go left and 4 go right, and the width becomes 27.
        Border newBorder = new EmptyBorder(0, diff / 2, 0, (diff + 1) / 2);
        Border oldBorder = button.getBorder();
        // The padding sits inside the existing border instead of replacing it, so the
        // look-and-feel border is still drawn outermost.
        button.setBorder(oldBorder != null ? new CompoundBorder(oldBorder, newBorder) : newBorder);
    }


    /** The same as {@link #getToolBar()}. */
    public JComponent getComponent() {
        return getToolBar();
    }

    /** The same as {@link #addButton}. */
    public JComponent add(ToolAction action) {
        return addButton(action);
    }

    public JComponent addAction(ToolAction action) {
        return addButton(action);
    }
}
