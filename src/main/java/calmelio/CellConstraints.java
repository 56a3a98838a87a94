/*
 * Immutable placement of a component in a grid: its top-left cell, the number of rows and columns
 * it spans, and whether it grows with and fills its cells in each direction. The constructor
 * rejects a negative row or column and any span below one, so every instance holds usable values.
 */
package calmelio;

public final class CellConstraints {

    private final int row;
    private final int column;
    private final int height;
    private final int width;

    private final boolean growHorizontal;
    private final boolean fillHorizontal;
    private final boolean growVertical;
    private final boolean fillVertical;

    /**
     * Both grow flags come before both fill flags, which is not the field order. Callers must pass
     * growHorizontal, growVertical, fillHorizontal, fillVertical, in that order.
     */
    public CellConstraints(int row,
                           int column,
                           int height,
                           int width,
                           boolean growHorizontal,
                           boolean growVertical,
                           boolean fillHorizontal,
                           boolean fillVertical) {
        // Row and column zero are accepted; only negative values throw IllegalArgumentException.
        if (row < 0) {
            throw new IllegalArgumentException("row must be positive");
        }
        if (column < 0) {
            throw new IllegalArgumentException("column must be positive");
        }
        // A span must cover at least one cell, so a height or width of zero or less throws.
        if (height < 1) {
            throw new IllegalArgumentException("height must be non-zero positive");
        }
        if (width < 1) {
            throw new IllegalArgumentException("width must be non-zero positive");
        }
        this.row = row;
        this.column = column;
        this.height = height;
        this.width = width;
        this.growHorizontal = growHorizontal;
        this.growVertical = growVertical;
        this.fillHorizontal = fillHorizontal;
        this.fillVertical = fillVertical;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGrowHorizontal() {
        return growHorizontal;
    }

    /**
     * @return true if the component shall be stretched over the cell's width, false otherwise
     */
    public boolean isFillHorizontal() {
        return fillHorizontal;
    }

    public boolean isGrowVertical() {
        return growVertical;
    }

    /**
     * @return true if the component shall be stretched over the cell's height, false otherwise
     */
    public boolean isFillVertical() {
        return fillVertical;
    }

}
