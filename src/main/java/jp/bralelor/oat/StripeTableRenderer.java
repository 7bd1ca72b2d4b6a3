/*
 * Table cell renderer that paints unselected rows alternately in the table background and a light
 * stripe colour.
 */
package jp.bralelor.oat;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 行ごとに背景色を交互に変えるセルレンダラ．選択中のセルは選択色のまま描く．
 */
public class StripeTableRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	private static final Color STRIPE_COLOR = new Color(240, 240, 255);

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Selected cells keep the selection background set by the superclass.
		if (!isSelected) {
			// 奇数行だけ色を付ける
			setBackground(row % 2 == 0 ? table.getBackground() : STRIPE_COLOR);
		}
		return this;
	}
}
