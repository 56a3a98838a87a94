/*
 * Exports a list of commits as UTF-8 XML: a transactions element holding one transaction per
 * commit. Each transaction has its author, formatted date, message, branches in sorted order and
 * one file element per changed file. Every element is opened and then closed in a finally block,
 * so start and end stay paired even when a write fails partway, and write always closes the
 * XmlWriter.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class TransactionXmlWriter
{
    private final DateFormat dateFormat;

    public TransactionXmlWriter(DateFormat dateFormat)
    {
        this.dateFormat = Preconditions.checkNotNull(dateFormat);
    }

    public void write(List transactions, OutputStream output) throws IOException
    {
        XmlWriter writer = new XmlWriter(output, "UTF-8");
        try
        {
            writeTransactions(transactions, writer);
        }
        finally
        {
            writer.close();
        }
    }

    private void writeTransactions(List transactions, XmlWriter writer) throws IOException
    {
        writer.startElement("transactions");
        try
        {
            // An empty list still yields an empty transactions element.
            for (Iterator it = transactions.iterator(); it.hasNext();)
            {
                Commit transaction = (Commit)it.next();
                writeTransaction(transaction, writer);
            }
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeTransaction(Commit transaction, XmlWriter writer) throws IOException
    {
        writer.startElement("transaction");
        try
        {
            writeElement("author", transaction.getAuthor(), false, writer);
            // The commit's millisecond time is formatted with the format given to the constructor,
            // so that format's pattern and time zone decide the text.
            writeElement("date", dateFormat.format(new Date(transaction.getDate())), false, writer);
            // Only the message is written as multiline text.
            writeElement("message", transaction.getMessage(), true, writer);
            writeBranches(transaction.getBranches(), writer);
            writeFiles(transaction, writer);
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeElement(String name, String value, boolean multiline, XmlWriter writer) throws IOException
    {
        writer.startElement(name);
        try
        {
            writer.writeText(value, multiline);
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeBranches(Set branches, XmlWriter writer) throws IOException
    {
        writer.startElement("branches");
        try
        {
            // A sorted copy makes the output order independent of the set's iteration order;
            // strings compare naturally, e.g. "B" before "a".
            List sorted = new ArrayList(branches);
            Collections.sort(sorted);
            for (Iterator it = sorted.iterator(); it.hasNext();)
            {
                String branch = (String)it.next();
                writeElement("branch", branch, false, writer);
            }
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeFiles(Commit transaction, XmlWriter writer) throws IOException
    {
        writer.startElement("files");
        try
        {
            for (Iterator it = transaction.getRoots().iterator(); it.hasNext();)
            {
                RepoPath root = (RepoPath)it.next();
                // Files are grouped by root, and each file's path is written relative to the root
                // it came from.
                writeFileEntries(transaction.getFilesFor(root), root.getPath(), writer);
            }
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeFileEntries(Collection files, String rootPath, XmlWriter writer) throws IOException
    {
        for (Iterator it = files.iterator(); it.hasNext();)
        {
            FileChange file = (FileChange)it.next();
            writeFileEntry(file, rootPath, writer);
        }
    }

    private void writeFileEntry(FileChange file, String rootPath, XmlWriter writer) throws IOException
    {
        writer.startElement("file");
        try
        {
            // The revision's path is taken relative to the owning root's path and then normalized.
            String relativePath = PathUtil.normalize(PathUtil.relative(rootPath, file.getRevision().getPath()), true);
            writer.writeAttribute("relativePath", relativePath);
            // Both attributes are written for every file, and a null revision first goes through
            // Strings.orEmpty.
            writer.writeAttribute("oldRev", Strings.orEmpty(file.getOldRevision()));
            writer.writeAttribute("newRev", Strings.orEmpty(file.getNewRevision()));
        }
        finally
        {
            writer.endElement();
        }
    }
}
