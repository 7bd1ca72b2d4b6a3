/*
 * Table model that refuses every cell edit, keeping result tables read-only.
 */
package jp.bralelor.oat;

import javax.swing.table.DefaultTableModel;

class ConceptSearchResultTableModel extends DefaultTableModel {
	private static final long serialVersionUID = -2987463741712922010L;

	@Override
	public boolean isCellEditable(int row, int column) {
        return false;
	}
}
