/*
 * Holds a cell's start-row counter and content, each inherited from the parent chain while unset,
 * and asks the top ancestor's Parser for column widths. startColumn adds one to the counter,
 * startRow resets it to 0, and startBlock begins a row.
 */
package com.obreto;

public class CellFormat {

	private CellFormat parent;

	private Parser root;
	/**
	 * Stays -1 until one of the start methods runs.
	 */
	private int startRow = -1;

	private Content content = null;

	private CellFormat() {
	}

	CellFormat(Parser root) {
		this(null, root);
	}

	CellFormat(CellFormat parent, Parser root) {
		this();
		this.parent = parent;
		this.root = root;
	}

	private void checkAlignMode(int alignMode) {
		if (alignMode != -1 && alignMode != 0 && alignMode != 1)
			throw new IllegalArgumentException(
					String.format("Invalid argument '%d' for setAlignMode(int)", Integer.valueOf(alignMode)));
	}

	private void applyStartRowMode(int startRowMode) {
		if (startRowMode != -1 && startRowMode != 0 && startRowMode != 1)
			throw new IllegalArgumentException(
					String.format("Invalid argument '%d' for setStartRowMode(int)", Integer.valueOf(startRowMode)));

		// Mode 1 sets the counter to 0 and then adds one through the column mode, leaving 1; modes
		// -1 and 0 only pass the range check.
		if (startRowMode == 1) {
			resetStartRow();
			applyStartColumnMode(1);
		}
	}

	private void applyStartColumnMode(int startColMode) {
		if (startColMode != -1 && startColMode != 0 && startColMode != 1)
			throw new IllegalArgumentException(
					String.format("Invalid argument '%d' for setStartColumnMode(int)", Integer.valueOf(startColMode)));

		if (startColMode == 1) {
			incrementStartRow();
		}
	}

	private void resetStartRow() {
		startRow = 0;
	}

	private void incrementStartRow() {
		// Reads through getStartRow, so an unset counter under a parent at 3 becomes 4 and stops
		// following the parent.
		startRow = getStartRow() + 1;
	}

	/**
	 * Only the top ancestor, the one with no parent, queries root.
	 */
	public int getColumnWidth(int row) {
		if (parent == null)
			return root.getColumnWidth(row);

		return parent.getColumnWidth(row);
	}

	public void startBlock() {
		checkAlignMode(1);
		startRow();
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Trace: the row mode leaves 1, startColumn makes it 2, and the final reset brings it to 0, so
	 * each new row starts at 0.
	 */
	public void startRow() {
		applyStartRowMode(1);
		startColumn();
		resetStartRow();
	}

	public void startColumn() {
		applyStartColumnMode(1);
	}

	// an unset value (-1) falls back to the parent's, or 0 at the top
	public int getStartRow() {
		int result = startRow;
		if (result == -1) {
			if (parent == null)
				result = 0;
			else
				result = parent.getStartRow();
		}
		return result;
	}

	/**
	 * Returns null only when no format in the chain has content set.
	 */
	public Content getContent() {
		Content result = content;
		if (result == null) {
			if (parent == null)
				result = null;
			else
				result = parent.getContent();
		}
		return result;
	}

	public CellFormat getParent() {
		return parent;
	}

}
