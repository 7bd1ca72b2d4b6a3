/*
 * Renders nodes in the tree column. After the default renderer sets icon and colours, a
 * ConceptTreeNode's text is replaced by its concept's label, with the model's merged suffix added
 * when the node is merged.
 */
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 表のツリー列の描画．
 * ノードのコンセプトのラベルを描き，マージした行には ":[merged]" を付ける．
 */
public class TableConceptTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Values that are not ConceptTreeNode keep the text chosen by the default renderer.
		if (value instanceof ConceptTreeNode) {
			ConceptTreeNode node = (ConceptTreeNode) value;
			String label = node.getConcept().getLabel();
			if (node.isMerged()) {
				label += ConceptTreeTableModel.MERAGED_LABEL;
			}
			setText(label);
		}
		return this;
	}
}
