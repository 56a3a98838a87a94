/*
 * Tree renderer for directory nodes. The icon depends on whether a node has an owner path and
 * whether it holds file entries, an empty name shows as ".", and describe supplies no details
 * text.
 */
package calmelio;

import javax.swing.Icon;

final class DirectoryNodeRenderer implements TreeRenderer
{
    @Override
    public Icon icon()
    {
        // The default icon is the focused variant of the folder-with-entries icon.
        return IconSet.FOLDER_WITH_ENTRIES.icon(true);
    }

    public Icon iconFor(DirectoryNode node, boolean expanded, boolean focused)
    {
        IconSet type = iconTypeOf(node);
        return type.icon(focused);
    }

    private IconSet iconTypeOf(DirectoryNode node)
    {
        // A node with an owner path gets a root-folder icon; e.g. an owner plus entries gives
        // ROOT_FOLDER_WITH_ENTRIES, and neither gives FOLDER.
        boolean hasTags = node.getOwnInfo() != null;
        boolean hasEntries = node.hasEntries();
        if (hasTags)
        {
            return hasEntries ? IconSet.ROOT_FOLDER_WITH_ENTRIES : IconSet.ROOT_FOLDER;
        }
        else
        {
            return hasEntries ? IconSet.FOLDER_WITH_ENTRIES : IconSet.FOLDER;
        }
    }

    public String nameOf(DirectoryNode node)
    {
        String name = node.getName();
        if (name.length() == 0)
        {
            return ".";
        }
        return name;
    }

    public String describe(StringBuilder target, DirectoryNode node)
    {
        return null;
    }

    @Override
    public String detailsOf(StringBuilder target, Object value)
    {
        return describe(target, (DirectoryNode)value);
    }

    @Override
    public String displayNameOf(Object value)
    {
        return nameOf((DirectoryNode)value);
    }

    @Override
    public Icon iconOf(Object value, boolean expanded, boolean focused)
    {
        return iconFor((DirectoryNode)value, expanded, focused);
    }
}
