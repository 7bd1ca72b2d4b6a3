/*
 * Extends the Swing table header so that columns can sit under stacked group headings. Top-level
 * ColumnGroups are registered on the header. The custom UI, installed on every updateUI, asks the
 * header for each column's enclosing groups, outermost first, both to compute the preferred height
 * and to paint group labels above each column label. Column reordering is turned off at
 * construction.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 列をグループにまとめ，グループの見出しを列の見出しの上に段にして描くテーブルヘッダ．
 */
public class GroupableTableHeader extends JTableHeader {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds only outermost groups; nested groups are reached through them.
	 */
	private List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

	/**
	 * コンストラクタ
	 * @param model 列モデル
	 */
	public GroupableTableHeader(TableColumnModel model) {
		super(model);
		// グループは隣り合う列にまたがるので，列の入れ替えはさせない
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Runs after super.updateUI, so the grouping UI replaces whatever the look and feel
		// installed, including after a look-and-feel change.
		setUI(new GroupableTableHeaderUI());
	}

	/**
	 * 最上位のグループを追加する
	 */
	public void addColumnGroup(ColumnGroup group) {
		columnGroups.add(group);
	}

	/**
	 * 列間隔の設定や列の削除の後に呼び，見出しの大きさを計算し直して描き直す．
	 * 列幅は列間隔を含むので，グループの幅は列幅の合計のまま列に揃う．
	 */
	public void setColumnMargin() {
		resizeAndRepaint();
	}

	/**
	 * 列を含むグループを外側から順に返す
	 */
	public List<ColumnGroup> getColumnGroups(TableColumn column) {
		// The first top group that contains the column wins, so a column placed in two top groups
		// follows the earlier one.
		for (ColumnGroup group : columnGroups) {
			List<ColumnGroup> path = group.getColumnGroups(column, new ArrayList<ColumnGroup>());
			if (path != null) {
				return path;
			}
		}
		// An empty list means the column gets no group rows and its label uses the full header
		// height.
		return new ArrayList<ColumnGroup>();
	}

	/**
	 * 各列の上にその列を含むグループの見出しを外側から一段ずつ描き，列の見出しは残りの高さに描く．
	 * グループは最初に現れた（左端の）列の位置に，含まれる列の幅の合計で一度だけ描く．
	 */
	private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

		@Override
		public void paint(Graphics g, JComponent c) {
			GroupableTableHeader gHeader = (GroupableTableHeader) header;
			TableColumnModel cm = header.getColumnModel();
			// A group is drawn only the first time it is met, at the x of its leftmost column.
			// Later columns under it still step y down by its height.
			Set<ColumnGroup> painted = new HashSet<ColumnGroup>();
			int x = 0;
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				int y = 0;
				for (ColumnGroup group : gHeader.getColumnGroups(column)) {
					Component comp = getComponent(null, group.getLabel(), -1);
					int h = comp.getPreferredSize().height;
					if (painted.add(group)) {
						rendererPane.paintComponent(g, comp, header, x, y, group.getWidth(), h, true);
					}
					y += h;
				}
				Component comp = getComponent(column.getHeaderRenderer(), column.getHeaderValue(), i);
				// The column label takes the remaining height. For example, a 60-high header with
				// two 20-high group rows puts the label at y 40, 20 high.
				rendererPane.paintComponent(g, comp, header, x, y, column.getWidth(), header.getHeight() - y, true);
				x += column.getWidth();
			}
			// Clears the components that paintComponent added to the renderer pane.
			rendererPane.removeAll();
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			GroupableTableHeader gHeader = (GroupableTableHeader) header;
			TableColumnModel cm = header.getColumnModel();
			int height = 0;
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				// The preferred height is the largest sum over all columns of label height plus
				// the heights of its group labels. For example, 20 + 18 + 18 gives 56.
				int h = getComponent(column.getHeaderRenderer(), column.getHeaderValue(), i).getPreferredSize().height;
				for (ColumnGroup group : gHeader.getColumnGroups(column)) {
					h += getComponent(null, group.getLabel(), -1).getPreferredSize().height;
				}
				height = Math.max(height, h);
			}
			return new Dimension(cm.getTotalColumnWidth(), height);
		}

		private Component getComponent(TableCellRenderer renderer, Object value, int column) {
			if (renderer == null) {
				renderer = header.getDefaultRenderer();
			}
			// Group labels pass column -1. A column with no renderer of its own uses the header's
			// default renderer.
			return renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
		}
	}
}
