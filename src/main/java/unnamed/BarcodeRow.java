/*
 * Holds a detected row's source y, height, column and cluster, plus a row number that stays -1
 * until computeRowNumber derives it.
 */
package unnamed;

public final class BarcodeRow {

    private static final int BARCODE_ROW_UNKNOWN = -1;

    public final int sourceRow;
    public final int height;
    public final int column;

    public int rowNumber = BARCODE_ROW_UNKNOWN;
    public final int cluster;

    public BarcodeRow(int y, int height, int column, int cluster) {
        this.sourceRow = y;
        this.height = height;
        this.column = column;
        this.cluster = cluster;
    }

    @Override
    public String toString() {
        return rowNumber + "|" + cluster;
    }

    public boolean matchesParity(int column) {
        return column != BARCODE_ROW_UNKNOWN && this.column == ((column % 3 * 3));
    }

    public void computeRowNumber() {
        // Integer division, e.g. cluster 65 and column 7 give (65/30)*3 + 7/3 = 6 + 2 = 8.
        this.rowNumber = ((cluster / 30) * 3) + (this.column / 3);
    }
}
