/*
 * Builds a tree of heading groups whose members, kept left to right, are table columns or nested
 * groups. GroupableTableHeader asks each top group for the chain of groups that encloses a column,
 * and for a group's width, to lay out stacked headings.
 */
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * 見出しのグループ．
 * 列（TableColumn）と下位グループを左から順に持ち，それらの上に一段の見出しとして描かれる．
 */
public class ColumnGroup {
	private String label;
	/**
	 * Mixes TableColumn and ColumnGroup objects in one list. getWidth casts every member that is
	 * not a TableColumn to ColumnGroup, so add must only receive these two types.
	 */
	private List<Object> members = new ArrayList<Object>();

	/**
	 * コンストラクタ
	 * @param label 見出しの文字列
	 */
	public ColumnGroup(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * 列か下位グループを追加する
	 * @param obj TableColumn または ColumnGroup
	 */
	public void add(Object obj) {
		members.add(obj);
	}

	/**
	 * 列を直接持つか（下位グループの列は含まない）
	 */
	public boolean contains(TableColumn column) {
		return members.contains(column);
	}

	public void remove(TableColumn column) {
		members.remove(column);
	}

	/**
	 * 列を含むグループを外側から順に path に追加して返す．含まないときは null
	 */
	public List<ColumnGroup> getColumnGroups(TableColumn column, List<ColumnGroup> path) {
		path.add(this);
		if (members.contains(column)) {
			return path;
		}
		for (Object obj : members) {
			if (obj instanceof ColumnGroup) {
				// Each nested search gets its own copy of the path, so a failed branch leaves no
				// entries behind for its siblings.
				List<ColumnGroup> found = ((ColumnGroup) obj).getColumnGroups(column, new ArrayList<ColumnGroup>(path));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * 幅（含まれる列の幅の合計）
	 */
	public int getWidth() {
		int width = 0;
		// Recurses through subgroups. For example, columns of 50 and 70 plus a subgroup holding
		// one 30-wide column give 150.
		for (Object obj : members) {
			if (obj instanceof TableColumn) {
				width += ((TableColumn) obj).getWidth();
			} else {
				width += ((ColumnGroup) obj).getWidth();
			}
		}
		return width;
	}
}
