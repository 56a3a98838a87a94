/*
 * Tree node for one repository folder: its label is the formatted path, and its title and toString
 * are the path's last name. loadChildren replaces any children with sorted folder nodes and file
 * items built from plain name collections, then marks the node expanded. Each folder child starts
 * with a single placeholder TreeItem, so it can be offered for expansion before its contents are
 * listed.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ModuleNode
    extends LabeledNode
{
    private final RepositoryPath source;
    /**
     * Stays false until loadChildren runs; TreeExpandHandler checks it to avoid listing the same
     * folder twice.
     */
    private boolean                  expanded;
    protected ModuleNode( final String title,
                          final RepositoryPath source )
    {
        super( title );
        Assert.notNull(source);
        this.source = source;
    }

    @Override
    public final String getLabel()
    {
        return PathFormatter.format( this.source, true );
    }

    @Override
    public String getTitle(){return this.source.getName();}

    @Override
    public Revision getRevision(){return Revision.of(this.source.getTag());}

    @Override
    public final String toString(){return this.source.getName();}

    public final RepositoryPath getSource(){return this.source;}

    public final boolean isExpanded(){return this.expanded;}

    public final void loadChildren( final Collection dirs, final Collection files )
    {
        // Clearing first drops the placeholder child and any earlier listing, so a reload never
        // duplicates entries.
        removeChildren();
        addDirectories( dirs, this.source );
        addFiles( files, this.source );
        this.expanded = true;
    }

    protected final void addDirectories( final Collection dirs, final RepositoryPath source )
    {
        // Sorts a copy, so the caller's collection is left as it was; every element must be a
        // String for the cast and comparator, e.g. src, Docs, lib sort to Docs, lib, src.
        final List sortDirs = new ArrayList( dirs );

            Collections.sort( sortDirs, String.CASE_INSENSITIVE_ORDER );

            for (Object sortDir : sortDirs) {
                String dirName = (String) sortDir;
                RepositoryPath folderSource =
                        RepositoryPath.child(source, dirName);
                // Each folder child gets its own placeholder and stays unexpanded until its own
                // listing arrives.
                ModuleNode dirNode = createChild(dirName, folderSource);
                addChild(dirNode);
            }
    }

    protected final void addFiles( final Collection files, final RepositoryPath source )
    {
        final List sortFiles = new ArrayList( files );

            Collections.sort( sortFiles, String.CASE_INSENSITIVE_ORDER );

            for (final Object item : sortFiles) {
                String fileName = (String) item;
                // Files become RepositoryFile children, not ModuleNodes, so they get no
                // placeholder child.
                RepositoryFile fileSource =
                        RepositoryFile.create(source, fileName);
                addChild(fileSource);
            }
    }

    // private static part

    /** Creates a ModuleNode for a folder. */
    private static ModuleNode createChild( final String title, final RepositoryPath source )
    {
        // create the node
        final ModuleNode node = new ModuleNode( title, source );

        // placeholder child, so the node can be expanded
        node.addChild( new TreeItem() );

        // done!
        return node;
    }

}
