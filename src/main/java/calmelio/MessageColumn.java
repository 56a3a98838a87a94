/*
 * Commit message column that shows newlines as spaces but sorts by the raw message.
 */
package calmelio;

final class MessageColumn extends ComparingRenderer
{
    public MessageColumn()
    {
        super(ColumnTitles.messageTitle());
    }

    protected String messageText(Commit transaction)
    {
        // Only \n is replaced; e.g. "a\nb" shows as "a b".
        return transaction.getMessage().replace('\n', ' ');
    }

    public int compareMessages(Commit left, Commit right, boolean ascending)
    {
        // Compares the unmodified messages, so two messages that differ only by a newline versus a
        // space are not equal.
        return Comparisons.applyOrder(Comparisons.compare((Comparable)left.getMessage(), (Comparable)right.getMessage()), ascending);
    }

    @Override
    protected String getText(Object value)
    {
        return messageText((Commit)value);
    }

    @Override
    public int compare(Object left, Object right, boolean ascending)
    {
        return compareMessages((Commit)left, (Commit)right, ascending);
    }
}
