package app.stat;

/** What the statistics keys ask of the data grid. */
public interface StatContract {
    interface StatContractView {
        /** Inserts an empty row at the selected one. */
        void restoreSelection();

        void removeSelectedRow();
    }
}
