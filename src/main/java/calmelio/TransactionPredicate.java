/*
 * Decides whether a commit passes; BranchFilter.create returns one.
 */
package calmelio;

public interface TransactionPredicate
{
    boolean accepts(Commit transaction);
}
