/*
 * Collects names from the rlist output into the owning DirectoryListing's sets, listening to the
 * handler only between start and finish.
 */
package calmelio;

final class EntryParser
        implements ResponseParser, LineListener
{
    final DirectoryListing owner;

    EntryParser(DirectoryListing owner)
    {
        this.owner = owner;
    }

    @Override
    public void start(ResponseHandler handler)
    {
        handler.addLineListener(this);
    }

    @Override
    public void finish(ResponseHandler handler)
    {
        handler.removeLineListener(this);
    }

    @Override
    public void parseLine(final String line, final boolean isError,
                          final boolean isTag)
    {
        if (isError)
        {
            return;
        }
        // Only lines beginning with '/' or 'D/' are handed to EntryLine.parse, whose isDirectory
        // result picks the set that gets the name.
        if (!line.startsWith("/") && !line.startsWith("D/"))
        {
            return;
        }
        EntryLine cvsEntry = EntryLine.parse(line);
        if (cvsEntry.isDirectory())
        {
            this.owner.directories.add(cvsEntry.getName());
        }
        else
        {
            this.owner.files.add(cvsEntry.getName());
        }
    }
}
