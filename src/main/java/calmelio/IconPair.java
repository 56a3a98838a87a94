/*
 * Holds two icons built once, at construction, from an IconSource at one size: variant 0 for the
 * normal state and variant 1 for the selected state.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.UIManager;

public class IconPair {

	/** The folder icons of trees: closed, and open for an expanded node. */
	public static final IconPair FOLDER = new IconPair(16, (variant, size) -> {
		// Uses the look-and-feel tree icons and falls back to Icons.folderIcon when the UI manager
		// has none for that key.
		Icon icon = UIManager.getIcon(variant == 0 ? "Tree.closedIcon" : "Tree.openIcon");
		return icon != null ? icon : Icons.folderIcon();
	});

	public IconPair(final int iconsize, final IconSource source) {
		super();
		icon = source.get(0, iconsize);
		selected = source.get(1, iconsize);
	}

	public final Icon getIcon(boolean selected) {
		if (selected) return this.selected;
		return icon;
	}

	private final Icon icon;
	private final Icon selected;


	/**
	 * Same result as getIcon.
	 */
	public final Icon get(boolean selected) {
		return getIcon(selected);
	}
}
