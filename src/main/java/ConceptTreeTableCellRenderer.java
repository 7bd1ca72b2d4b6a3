/*
 * Renders table cells with the default renderer, then centres cells whose value equals the model's
 * blank marker or the mask symbol, and aligns all other cells to the leading edge.
 */
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 表のセルの描画．
 * 値の無いセル（"-"）とマスクしたセル（"●"）は中央に，制約ラベル（";" 区切り）は左寄せで描く．
 */
public class ConceptTreeTableCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	private static final String MASK_SYMBOL = "●";

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The superclass sets text and colours first. The else branch must reset the alignment
		// because one renderer instance is reused for every cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (ConceptTreeTableModel.BLANK_CHAR.equals(value) || MASK_SYMBOL.equals(value)) {
			setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this;
	}
}
