package calmelio;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * A matrix consisting of bits that represent whether a column in a given row is
 * set or not.
 */
final class BitMatrix {
    /**
     * Each row is a BitSet; the row count also bounds the columns.
     */
    private final List rows = new ArrayList();

    /**
     * Marks the relation between two entities designated by their indexes (0
     * based).
     * 
     * @param a
     *            The first element to mark. Greater than or equal to 0.
     * @param b
     *            The second element to mark. Greater than or equal to 0.
     */
    public void markRelation(final int a, final int b) {
        // Grows to cover both indexes, for example (2, 5) ensures six rows.
        final int size = Math.max(a, b) + 1;
        ensureSize(size);
        setBit(a, b);
    }

    /**
     * Retrieves all the entities that are marked as relating to the owner
     * represented by the given index.
     * 
     * @param ownerIndex
     *            The index of the entity to check.
     * @return All the indexes that are related to the given owner. Never null.
     */
    public int[] getSetColumns(final int ownerIndex) {
        // Asking about an unseen index grows the matrix, so the call is never out of range.
        ensureSize(ownerIndex + 1);

        // All the indexes related to the given index.
        final int[] bits = new int[rows.size()];
        int bitsCount = 0;

        for (int nonOwnerIndex = 0; nonOwnerIndex < rows.size(); nonOwnerIndex++) {
            if (isSet(ownerIndex, nonOwnerIndex))
                bits[bitsCount++] = nonOwnerIndex;

        }

        // Copy the found indexes into an array of the exact size.
        final int[] dependantsArray = new int[bitsCount];
        for (int i = 0; i < bitsCount; i++) {
            dependantsArray[i] = bits[i];
        }
        return dependantsArray;
    }

    /**
     * Checks whether the column of the given row is set.
     * 
     * @param ownerIndex
     *            The row to check.
     * @param otherIndex
     *            The column to check.
     * @return True when the relation between the given owner and the
     *         other/non-owner has been marked.
     */
    private boolean isSet(final int ownerIndex, final int otherIndex) {
        final BitSet oneRow = (BitSet) rows.get(ownerIndex);
        return oneRow.get(otherIndex);
    }

    /**
     * Marks the column of the given row.
     * 
     * @param ownerIndex
     *            The row of the matrix to modify.
     * @param otherIndex
     *            The index of the column to set.
     */
    private void setBit(final int ownerIndex, final int otherIndex) {
        final BitSet oneRow = (BitSet) rows.get(ownerIndex);
        oneRow.set(otherIndex);
    }

    /**
     * Makes sure that the matrix has enough rows/columns allocated for the
     * given index. Create new rows/columns as necessary.
     * 
     * @param size
     *            Total number of rows or columns for which enough space is to
     *            be planned. Greater than or equal to 0.
     */
    private void ensureSize(final int size) {
        final int delta = size - rows.size();
        if (delta <= 0)
            return;// The lists are large enough already.
        else {

            // Patch all the old rows to fit for the new size.
            final int oldSize = rows.size();
            for (int y = 0; y < oldSize; y++) {
                final BitSet oneRow = (BitSet) rows.get(y);
                final int tempIndex = size - 1;
                // Setting the last bit to its current value leaves the row's contents unchanged.
                oneRow.set(tempIndex, oneRow.get(tempIndex));
            }

            for (int i = oldSize; i < size; i++)
                rows.add(new BitSet(size));

        }
    }

}
