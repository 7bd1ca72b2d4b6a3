/*
 * Builds a dialog for picking concepts from an HZOntology tree. It puts either one concept into a
 * text field or several into a check-box list. The ConceptTreePanel shows the tree. Mouse presses
 * on it, the add, delete and clear buttons, and the tree's cell editor all go through the shared
 * MultipleSelectedListManager, which copies tree selections into the field or the list model. The
 * OK button or a single-mode double-click sets isOK and disposes the dialog, and callers then read
 * isOK, getSelectedNodes and getSelectedText. The multipleSelected and hasCheckBox flags are fixed
 * at construction and decide which widgets exist and which branch each method takes.
 */
package jp.bralelor.oat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.bralelor.corex.HZOntology;

public class ConceptSelectionDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -275639787549012697L;
	// モデル
	private ConceptTreePanel tree = null;
	/**
	 * Set only by OK or by a single-mode double-click, so it stays false after cancel or after
	 * closing the window.
	 */
	private boolean isOK = false;
	// ボタン
	private final JButton allVisibleButton = new JButton();
	private final JButton okButton         = new JButton();
	private final JButton cancelButton     = new JButton();
	private final JButton newButton        = new JButton();
	
	/**
	 * Their action listeners are attached only when hasOrButton is set, so otherwise the doClick
	 * on addNode in ConceptTreeCheck fires nothing.
	 */
	private final JButton addNode          = new JButton();
	private final JButton delNode          = new JButton();
	private final JButton allClear         = new JButton();
	
	// テキスト
	private final JTextField singleSelectedField = new JTextField(31);
	// リスト
	private final DefaultListModel multipleSelectedListModel = new DefaultListModel();
	private final JList multipleSelectedList = new JList(multipleSelectedListModel);
	
	private final HZOntology ontology;
	private final boolean multipleSelected;       // 複数ノード選択
	private final boolean hasCheckBox;            // チェックボックスの有無
	/**
	 * Default ordering passed as treeType by the shorter constructors.
	 */
	private static final int ASC = 1;             // 昇順
	private static final int DESC = (-1);         // 降順
	
	private JPanel buttonPanel;
	/**
	 * The same instance is handed to the tree's cell editor, so check-box toggles and button
	 * clicks edit one list.
	 */
	private final MultipleSelectedListManager manager = new MultipleSelectedListManager();
	
	public ConceptSelectionDialog(HZOntology ontology) {
		this(ontology, null, false, false, ASC);
	}

	public ConceptSelectionDialog(HZOntology ontology, boolean multipleSelected) {
		this(ontology, null, multipleSelected, false, ASC);
	}
	
	public ConceptSelectionDialog(HZOntology ontology, boolean multipleSelected, boolean hasCheckBox, int treeType) {
		this(ontology, null, multipleSelected, hasCheckBox, treeType);
	}

	public ConceptSelectionDialog(HZOntology ontology, String rootLabel) {
		this(ontology, rootLabel, false, false, ASC);
	}

	public ConceptSelectionDialog(HZOntology ontology, String rootLabel, boolean multipleSelected,int treeType) {
		this(ontology, rootLabel, multipleSelected, false, treeType);
	}

	public ConceptSelectionDialog(HZOntology ontology, String rootLabel,
		boolean multipleSelected, boolean hasCheckBox, int treeType) {
		this(ontology, rootLabel, multipleSelected, false, true, treeType);
	}
	
	public ConceptSelectionDialog(HZOntology ontology, String rootLabel,
			boolean multipleSelected, boolean hasCheckBox, boolean hasOrButton, int treeType) {
		this(ontology, rootLabel, multipleSelected, hasCheckBox, hasOrButton, 0, treeType);
	}
	
	/**
	 * Every shorter constructor ends here. A null rootLabel loads the whole ontology and leaves
	 * the show-all button disabled; otherwise the tree starts at the labelled concept and show-all
	 * can widen it later.
	 */
	public ConceptSelectionDialog(HZOntology ontology, String rootLabel,
			boolean multipleSelected, boolean hasCheckBox, boolean hasOrButton, int order, int treeType) {

		super();

		this.ontology = ontology;
		this.multipleSelected = multipleSelected;
		this.hasCheckBox = hasCheckBox;

		this.setTitle("Concept Selection Dialog");
		this.setSize(370,440);
		this.setPreferredSize(new Dimension(370,440));
		this.setResizable(true);
		this.setLayout(new BorderLayout());

		tree = new ConceptTreePanel(this.multipleSelected, this.hasCheckBox, order, treeType, false);
		if(rootLabel != null) {
			tree.setTree(this.ontology, rootLabel);
		} else {
			tree.setTree(this.ontology);
		}
		tree.setPreferredSize(new Dimension(340, 300));
		// Each press on the tree copies the selection into the field or list; see
		// ConceptTreeCheck.
		tree.getTree().addMouseListener(new ConceptTreeCheck());

		// ConceptTreeCellEditorにmanagerをセットする
		if(tree.getTree().getCellEditor() != null) {
			ConceptTreeCellEditor editor = (ConceptTreeCellEditor)tree.getTree().getCellEditor();
			editor.setConceptSelectionManager(manager);
		}
		this.add(tree.searchToolbarPanel, BorderLayout.NORTH);
		
		JPanel panelCenter = new JPanel();
		panelCenter.setLayout(new BorderLayout());
		panelCenter.add(tree, BorderLayout.CENTER);

		JPanel panelCenterSouth = new JPanel();
		panelCenterSouth.setLayout(new BorderLayout());

		
		// Multi mode shows a scrollable list of picked nodes whose rows toggle a removal mark when
		// clicked; single mode shows one text field.
		if(multipleSelected) {
			JScrollPane scrollPane = new JScrollPane(multipleSelectedList);
			MultipleSelectedListCellRenderer renderer = new MultipleSelectedListCellRenderer();
			multipleSelectedList.setCellRenderer(renderer);
			multipleSelectedList.addMouseListener(new MultipleSelectedListCheck());
			scrollPane.setPreferredSize(new Dimension(345, 65));
			panelCenterSouth.add(scrollPane, BorderLayout.CENTER);		
		} else {
			JPanel panelText = new JPanel();
			panelText.add(singleSelectedField);
			panelCenterSouth.add(panelText, BorderLayout.CENTER);
		}
		
		if(hasOrButton) {
			JPanel panelButton = new JPanel();
			panelButton.setPreferredSize(new Dimension(345, 40));
			panelButton.setBackground(Color.white);
			
			addNode.setText("追加");
			addNode.addActionListener(this);
			delNode.setText("削除");
			delNode.addActionListener(this);
			allClear.setText("すべてクリア");
			allClear.addActionListener(this);
			
			panelButton.add(addNode);
			panelButton.add(delNode);
			panelButton.add(allClear);
			panelCenterSouth.add(panelButton, BorderLayout.SOUTH);		
		}
		panelCenter.add(panelCenterSouth, BorderLayout.SOUTH);		
		this.add(panelCenter, BorderLayout.CENTER);

		JPanel panelSouth = new JPanel();
		allVisibleButton.setText("すべて表示");
		if(rootLabel == null) {
			allVisibleButton.setEnabled(false);
		} else {
			allVisibleButton.setEnabled(true);
		}
		allVisibleButton.addActionListener(this);
		okButton.setText("OK");
		okButton.addActionListener(this);
		cancelButton.setText("キャンセル");
		cancelButton.addActionListener(this);

		panelSouth.add(allVisibleButton);
		panelSouth.add(okButton);
		panelSouth.add(cancelButton);

		this.add(panelSouth, BorderLayout.SOUTH);
		buttonPanel = panelSouth;
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == okButton) {
			isOK = true;
		} else if(e.getSource() == allVisibleButton) {
			// Reloads the full ontology; the button then disables itself because nothing here
			// narrows the tree back to the root label.
			tree.setTree(ontology);
			allVisibleButton.setEnabled(false);
		}
		
		if(e.getSource() == addNode) {
			manager.addNode();
		}

		if(e.getSource() == delNode) {
			manager.removeNodes();
		}

		if(e.getSource() == allClear) {
			manager.clearNode();
		}
		
		if(e.getSource() == okButton || e.getSource() == cancelButton) {
			this.dispose();
		}	
	}
	
	/**
	 * Returns an empty list when nothing is chosen. With check boxes it walks every node
	 * breadth-first, collapsed ones included, and keeps the checked ones. Without check boxes it
	 * uses the tree's current selection, and in single mode only the last selected node.
	 */
	public List<ConceptTreeNode> getSelectedNodes() {
		List<ConceptTreeNode> nodeList = new ArrayList<ConceptTreeNode>();
		
		if(multipleSelected) {
			if(hasCheckBox) {
				TreeModel treeModel = tree.getTree().getModel();
				if(treeModel != null) {
					Enumeration en = ((DefaultMutableTreeNode)treeModel.getRoot()).breadthFirstEnumeration();
					while(en.hasMoreElements()) {
						DefaultMutableTreeNode tn = (DefaultMutableTreeNode)en.nextElement();
						if((tn instanceof ConceptTreeNode) && ((ConceptTreeNode)tn).isChecked()) {
							nodeList.add((ConceptTreeNode)tn);
						}
					}

					return nodeList;
				}
			} else {
				TreePath[] tPath = tree.getTree().getSelectionPaths();
				if(tPath != null) {
					for(TreePath element : tPath) {
						ConceptTreeNode node = (ConceptTreeNode)element.getLastPathComponent();
						nodeList.add(node);
					}

					return nodeList;
				}
			}
		} else {    // 単一選択
			ConceptTreeNode node  = (ConceptTreeNode)tree.getTree().getLastSelectedPathComponent();
			if(node != null) {
				nodeList.add(node);
			}
		}

		return nodeList;
	}
	
	// 単一選択では最後の「:」以降を取り除く
	public String getSelectedText() {
		// Multi mode joins the label of every list entry with commas, marked or not. For example,
		// entries A and B build "A,B," and the trailing comma is cut to give "A,B"; an empty list
		// gives an empty string.
		String str = "";
		
        if(multipleSelected ){
	        for (int i = 0; i < multipleSelectedListModel.getSize(); i++) {
	        	str += ((MultipleSelectedListData)multipleSelectedListModel.get(i)).getNode().getHozoObject().getLabel() + ",";
	        }
	        if(str.length() > 0) {
	        	str = str.substring(0, str.length() - 1);
	        }
        } else {
        	str = singleSelectedField.getText();
            if(str != null) {
	            // For example, "car:vehicle" becomes "car"; text with no colon, or with its only
	            // colon at index 0, is returned unchanged.
	            int strIdx = str.lastIndexOf(":");
	            if(strIdx > 0) {
	        	str = str.substring(0, strIdx);
	            }
            }         
        }

		return str;
	}
	
	public void setSelectedText(String str) {
		singleSelectedField.setText(str);
	}

	public ConceptTreePanel getTree() {
		return tree;
	}

	public boolean isOK() {
		return isOK;
	}

	// リスナクラス
	class ConceptTreeCheck extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			if(multipleSelected) {
				if(e.getClickCount() == 2) {
					TreePath tPath = tree.getTree().getPathForLocation(e.getX(),e.getY());
					if ((tPath != null) && (tPath.getLastPathComponent() instanceof ConceptTreeNode)) {
						ConceptTreeNode node = (ConceptTreeNode)tPath.getLastPathComponent();
                        // Checked before the add fires, so that in check-box mode getSelectedNodes
                        // already sees this node.
                        node.setChecked(true);
                        addNode.doClick();
						
						List<ConceptTreeNode> expandedNodes = getExpandedNodes();
						
						DefaultTreeModel dtm = (DefaultTreeModel) tree.getTree().getModel();
						dtm.reload();
						restoreConceptTree(expandedNodes);
					}
				}
			} else {
	            manager.addNode();
	            if(e.getClickCount() == 2) {
	                isOK = true;
                    dispose();
	            }
			}
		}   // mousePressedメソッドの終端

		/**
		 * Collects nodes whose paths are expanded below the path of row 0; the list is empty when
		 * nothing there is expanded.
		 */
		private List<ConceptTreeNode> getExpandedNodes() {
			Enumeration expandedEnum = tree.getTree().getExpandedDescendants(tree.getTree().getPathForRow(0));
			List<ConceptTreeNode> expandedNodes = new ArrayList<ConceptTreeNode>();
			if(expandedEnum != null) {
                while(expandedEnum.hasMoreElements()) {
                    TreePath tPath = (TreePath)expandedEnum.nextElement();
                    if(tPath.getLastPathComponent() instanceof ConceptTreeNode) {
                        ConceptTreeNode node = (ConceptTreeNode)tPath.getLastPathComponent();
                        expandedNodes.add(node);
                    }
                }

                return expandedNodes;
			}

			return expandedNodes;
		}

		/**
		 * Finds each saved node by identity in a depth-first walk and expands its path. Identity
		 * matching works because reload keeps the same node objects.
		 */
		private void restoreConceptTree(List<ConceptTreeNode> expandedNodes) {
			for(ConceptTreeNode expandedNode : expandedNodes) {
				Enumeration en =tree.getRootNode().depthFirstEnumeration();
                while(en.hasMoreElements()) {
                    ConceptTreeNode node = (ConceptTreeNode)en.nextElement();

                    if(node == expandedNode) {
                        TreeNode[] tPaths = node.getPath();
                        TreePath newPath = new TreePath(tPaths);
                        tree.getTree().expandPath(newPath);
                        break;
                    }
                }
			}
		}
    }   // ConceptTreeCheckクラスの終端
	
	// 複数選択リスト
	class MultipleSelectedListCellRenderer extends JCheckBox implements ListCellRenderer {
        public MultipleSelectedListCellRenderer() {
        }
        
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(value instanceof MultipleSelectedListData) {
				MultipleSelectedListData listData = (MultipleSelectedListData)value;
				this.setText(listData.getNode().getUserObject().toString());
				this.setSelected(listData.isSelected());
				if(listData.isSelected()) {
					this.setBackground(Color.lightGray);
				} else {
					this.setBackground(Color.white);
				}
			}
			return this;
		}		
    }   // MultipleSelectedListCellRendererクラスの終端

	// 複数選択リストのチェック
	class MultipleSelectedListCheck extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
        	Point p = e.getPoint();
        	int index = multipleSelectedList.locationToIndex(p);
        	if (index < 0) {
        		return;
        	}
        	MultipleSelectedListData listData = (MultipleSelectedListData)multipleSelectedListModel.getElementAt(index);
        	listData.setSelected(!listData.isSelected());
        	multipleSelectedList.repaint();
        }
    }   // MultipleSelectedListCheckクラスの終端

   // 選択リストの操作
   class MultipleSelectedListManager {
	   /**
	    * Multi mode appends each node from getSelectedNodes that the list does not already hold,
	    * compared by identity, so repeated adds never duplicate. In check-box mode this rescans
	    * all checked nodes. Single mode shows the first selected node's text in the field.
	    */
	   public void addNode() {
		   if(multipleSelected) {
               for (ConceptTreeNode node : getSelectedNodes()) {
                   if (multipleSelectedListModel.getSize() == 0) {
                       multipleSelectedListModel.addElement(new MultipleSelectedListData(node));
                   } else {
                       boolean chkList = true;
                       for (int i = 0; i < multipleSelectedListModel.getSize(); i++) {
                           if (((MultipleSelectedListData) multipleSelectedListModel.get(i)).getNode() == node) {
                               chkList = false;
                           }
                       }
                       if (chkList) {
                           multipleSelectedListModel.addElement(new MultipleSelectedListData(node));
                       }
                   }
               }
		   } else {
			   List<ConceptTreeNode> node = getSelectedNodes();
			   if(!node.isEmpty()) {
				   singleSelectedField.setText(new MultipleSelectedListData(node.get(0)).getNode().getUserObject().toString());
			   }
		   }
	   }
	   
	   /**
	    * Empties both the field and the list, whichever of them is in use.
	    */
	   public void clearNode() {
		   singleSelectedField.setText("");
		   multipleSelectedListModel.clear();	   
	   }

	   /**
	    * Called when a tree check box is cleared; drops list entries holding the tree's selected
	    * node.
	    */
	   public void removeNode() {
		   if(hasCheckBox) {
		      TreePath tPath = tree.getTree().getSelectionPath();
		      if(tPath.getLastPathComponent() instanceof ConceptTreeNode) {
		    	  ConceptTreeNode node  = (ConceptTreeNode)tPath.getLastPathComponent();
                  for (int i = 0; i < multipleSelectedListModel.getSize(); i++) {
                      if (((MultipleSelectedListData) multipleSelectedListModel.get(i)).getNode() == node) {
                          multipleSelectedListModel.removeElementAt(i);
                      }
                  }
		      }
		   }
	   }
	   
	   public void removeNodes() {
		   if(multipleSelected) {
		       // Walks backwards so removing an entry does not shift indices still to be visited.
		       for(int i=multipleSelectedListModel.getSize()-1;0 <= i ;i--) {
		    	   if(((MultipleSelectedListData)multipleSelectedListModel.get(i)).isSelected()) {
		    		   multipleSelectedListModel.remove(i);
		    	   }
		       }
		   } else {
			   // In single mode, delete just empties the text field.
			   singleSelectedField.setText("");
		   }
	   }
   }

   // 複数選択リストのデータクラス
   class MultipleSelectedListData {
	   /**
	    * Pairs a picked node with a removal mark that starts false and is flipped by clicks on the
	    * list.
	    */
	   private final ConceptTreeNode node;
	   private boolean selected;
	   
	   public MultipleSelectedListData(ConceptTreeNode node) {
		   this.node = node;
	   }

	   public ConceptTreeNode getNode() {
		   return node;
	   }

	   public boolean isSelected() {
		   return selected;
	   }

	   public void setSelected(boolean selected) {
		   this.selected = selected;
	   }
    }
}   // ConceptSelectionDialogクラスの終端
