/*
 * Holds one node of a header-label tree: a label, a group number and an ordered list of child
 * nodes. A node with children forms a heading group.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * 見出しの木の一項目．
 * ラベルと下位の項目を持ち，下位の項目を持つものは見出しのグループになる．
 */
public class ColumnNames {
	private String label;
	private int groupLabel;
	private List<ColumnNames> lowerConcepts = new ArrayList<ColumnNames>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 属するグループの番号を設定する（入れ子のグループごとに増える番号）
	 */
	public void setGroupLabel(int groupLabel) {
		this.groupLabel = groupLabel;
	}

	public List<ColumnNames> getLowerConcepts() {
		// Returns the stored list itself, so adding to it changes this node. setLowerConcepts
		// swaps in the caller's list.
		return lowerConcepts;
	}

	public void setLowerConcepts(List<ColumnNames> lowerConcepts) {
		this.lowerConcepts = lowerConcepts;
	}

	public void addLowerConcepts(ColumnNames colName) {
		lowerConcepts.add(colName);
	}
}
