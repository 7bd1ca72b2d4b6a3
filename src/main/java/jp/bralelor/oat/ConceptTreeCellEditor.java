/*
 * Edits rows of the concept tree by reusing the tree renderer's panel and wiring its check box to
 * the dialog's list manager. Only mouse events on non-root concept nodes start editing. The editor
 * component is the renderer output drawn as selected, with its label rebuilt as an icon, a space
 * and a highlighted text label. Toggling the check box writes its state into the selected node
 * through getCellEditorValue, then asks the manager to add or remove nodes, so
 * setConceptSelectionManager must be called first.
 */
package jp.bralelor.oat;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
   Cell editor for the ontology concept tree
*/
public class ConceptTreeCellEditor extends AbstractCellEditor implements TreeCellEditor{

	private static final long serialVersionUID = -4286642625247710087L;
	private JTree conceptTree = null;	
	private JCheckBox conceptTreeCheckBox = null;
	private ConceptSelectionDialog.MultipleSelectedListManager manager = null;
	
	public ConceptTreeCellEditor(ConceptTreePanel.ConceptTree conceptTree) {
		super();
		this.conceptTree = conceptTree;
	}

	@Override
	public Object getCellEditorValue() {
		 // Copies the check box state onto the selected tree node and returns that node, or null
		 // if the selection is not a concept node. The item listener calls this for that side
		 // effect.
		 TreePath tPath = conceptTree.getSelectionModel().getSelectionPath();
		 if((tPath != null) && (tPath.getLastPathComponent() instanceof ConceptTreeNode)) {
			 ConceptTreeNode node  = (ConceptTreeNode)tPath.getLastPathComponent();
			 node.setChecked(conceptTreeCheckBox.isSelected());
			 return node;
		 } else {
			 return null;
		 }
	}
	
	@Override
	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			MouseEvent mouseEvent = (MouseEvent) e;
			TreePath path = conceptTree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
			if (path != null) {
				Object node = path.getLastPathComponent();
				if ((node != null) && (node instanceof DefaultMutableTreeNode)) {
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
					if (!treeNode.isRoot() && (treeNode instanceof ConceptTreeNode)) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
			boolean expanded, boolean leaf, int row) {

	    // Renders the row as selected and focused so the editor looks like the highlighted row.
	    Component comp = tree.getCellRenderer().getTreeCellRendererComponent(
	            tree, value, true, expanded, leaf, row, true);
	    
	    ItemListener itemListener = new ItemListener() {
	        @Override
			public void itemStateChanged(ItemEvent itemEvent) {
	           // 選択中ノードのチェック状態を更新する
	           getCellEditorValue();
	           // Checking lets the manager add all checked nodes to the list; unchecking removes
	           // the entries for the selected node.
	           if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
	        	   manager.addNode();
	           }else{
	        	   manager.removeNode();
	           }
	        }
	     };
	     
	    // The first check box found becomes the one that getCellEditorValue reads.
	    if(comp instanceof JPanel) {
            JPanel panel = (JPanel)comp;
            for(int i=0 ; i < panel.getComponentCount() ; i++) {
                if (panel.getComponent(i) instanceof JCheckBox) {
                    conceptTreeCheckBox = (JCheckBox)panel.getComponent(i);
                    conceptTreeCheckBox.addItemListener(itemListener);
                    break;

                }
            }
            
            // Swaps the renderer label for plain labels painted with its selection border,
            // background and font, so the text keeps its selected look inside the editor.
            for(int i=0 ; i < panel.getComponentCount() ; i++) {
                if (panel.getComponent(i) instanceof DefaultTreeCellRenderer) {
                	DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)panel.getComponent(i);
                	JLabel imageLabel = new JLabel(renderer.getIcon(), SwingConstants.LEADING);
                	JLabel separator = new JLabel(" ");
                	JLabel textLabel = new JLabel(renderer.getText(), SwingConstants.LEADING);
                	textLabel.setOpaque(true);
                	textLabel.setBorder(new LineBorder(renderer.getBorderSelectionColor(), 1));
                	textLabel.setBackground(renderer.getBackgroundSelectionColor());
                	textLabel.setFont(renderer.getFont());

                    panel.remove(panel.getComponent(i));
                    panel.add(imageLabel);
                    panel.add(separator);
                    panel.add(textLabel);

                    return panel;
                }
            }
	     } else {
	    	 return comp;
	     }

         return comp;
	}

	public void setConceptSelectionManager(ConceptSelectionDialog.MultipleSelectedListManager manager) {
        this.manager = manager;
	}
}
