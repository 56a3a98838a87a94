/*
 * Reads the update -d output for the fallback listing: directory names come from error lines, and
 * file names come from tagged lines.
 */
package calmelio;

final class NewDirectoryParser
        implements ResponseParser, LineListener
{

    final DirectoryListing owner;

    NewDirectoryParser(DirectoryListing owner)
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
    public void parseLine(final String string, final boolean isError,
                          final boolean isTag)
    {
        if (isError)
        {
            // Takes the text between the prefix and the suffix, so "...: New directory `lib' --
            // ignored" adds lib; an error line lacking either part is dropped.
            String suffix = "' -- ignored";
            if (!string.endsWith(suffix))
            {
                return;
            }
            String prefix = ": New directory `";
            int start = string.indexOf(prefix);
            if (start < 0)
            {
                return;
            }
            start += prefix.length();
            String dir =
                    string.substring(start, string.length() - suffix.length());
            this.owner.directories.add(dir);
            return;
        }
        // A tagged line starting with "fname " carries one file name after that six-character
        // prefix.
        if (isTag && string.startsWith("fname "))
        {
            String file = string.substring("fname ".length());
            this.owner.files.add(file);
        }
    }
}
