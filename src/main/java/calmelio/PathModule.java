package calmelio;

/**
 * Module item made from a bare path string; it has no title and no revision, so only its label
 * carries the path.
 */
final class PathModule
    implements ComparableItem
{
    private final String path;

    // static interface
    public static ComparableItem createForPath( final String pathName )
    {
        // A null path is rejected here, so getLabel never returns null.
        Assert.notNull(pathName);
        return new PathModule( pathName );
    }

    // constructor
    private PathModule( final String pathName )
    {
        this.path = pathName;
    }

    @Override
    public String getLabel()
    {
        return this.path;
    }

    @Override
    public String getTitle()
    {
        // as a path, it has no extra information
        return null;
    }

    @Override
    public Revision getRevision()
    {
        // as a path, it has no extra information
        return null;
    }

    @Override
    public String toString()
    {
        return "Module " + this.path;
    }
}
