/*
 * Table column that shows each commit's author as its cell text; getText casts the row value to
 * Commit and reads the author.
 */
package calmelio;

final class AuthorColumn extends ComparingRenderer
{
    public AuthorColumn()
    {
        super(ColumnTitles.authorTitle());
    }

    protected String authorOf(Commit transaction)
    {
        return transaction.getAuthor();
    }

    @Override
    protected String getText(Object value)
    {
        return authorOf((Commit)value);
    }
}
