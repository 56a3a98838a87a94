/*
 * Fixed entry for the popup-menu combo box. Its label is the title, and its three package-visible
 * fields carry the stored menu, the default menu and the allowed actions to PopupMenuPanel.handle.
 */
package calmelio;

import java.util.Set;

final class MenuSection implements LabeledOption {

    private final String title;
    final MenuStructure primaryTags;
    final MenuStructure secondaryTags;
    final Set tagSet;

    public MenuSection(String title,
                       MenuStructure primaryTags,
                       MenuStructure secondaryTags,
                       Set tagSet) {
        this.title = title;
        this.primaryTags = primaryTags;
        this.secondaryTags = secondaryTags;
        this.tagSet = tagSet;
    }

    @Override
    public String getLabel() {
        return this.title;
    }



}
