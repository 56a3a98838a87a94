package calmelio;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A tree cell renderer for the folder and file nodes of the repository tree.
 */
final class RepoTreeRenderer
    extends NodeRenderer
{
    /** The icons for folder nodes. */
    private final IconPair loadingIcon;

    /** An empty icon of the same size, used for file nodes. */
    private final Icon placeholderIcon;

    // constructor
    public RepoTreeRenderer()
    {
        // get the icon
        this.loadingIcon = IconPair.FOLDER;

        // create a placeholder icon - the same size as the folder icon
        final Icon origIcon = this.loadingIcon.get( false );
        // File nodes get a blank icon the size of the folder icon, so the labels of files and
        // folders line up.
        this.placeholderIcon = new ImageIcon( new BufferedImage
            ( origIcon.getIconWidth(),
              origIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB ) );

        // done!
    }

    // overrides superclass' protected method
    @Override
    protected Icon iconFor( final Object node,
                            final boolean sel, final boolean expanded )
    {
        // check item type
        if ( node instanceof ModuleNode )
            return this.loadingIcon.get( expanded );

        // else, this is a file node, so use the placeholder icon
        if ( node instanceof RepositoryFile )
            return this.placeholderIcon;

        // use the default renderer for this object
        return null;
    }

    // implementation of superclass' interface
    @Override
    protected String textFor( final Object node )
    {
        // just get the label
        if ( node instanceof ComparableItem )
            return ( (LabeledNode)node ).getDisplayName();
        else
            return Localizer.get( "Loading" );
    }
}
