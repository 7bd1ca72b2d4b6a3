/*
 * Chooses the icon, background and optional check box for each row of a JTree built from
 * ConceptTreeNode instances. Icon fields start null and are filled by the setter methods, each
 * loading image files through gUtil. getTreeCellRendererComponent then reads those fields,
 * choosing by the node's position, kind and attached Hozo object. The searched flag picks the
 * background, and in check box mode each non-root ConceptTreeNode is wrapped in a new panel whose
 * check box mirrors the node's checked flag. The setters must run before the tree paints, or
 * setIcon receives null and the row shows no icon.
 */
package jp.bralelor.oat;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;

public class ConceptTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Zero gaps so the check box and label in getPanelWithCheckBox sit directly next to each other
	 * with no space around them.
	 */
	private static final int CONCEPT_TREE_CELL_PANEL_X_MARGIN = 0;
	private static final int CONCEPT_TREE_CELL_PANEL_Y_MARGIN = 0;

    private ImageIcon _projectIcon;
    private ImageIcon _localProjectIcon;
    private ImageIcon _ontologyIcon;
    private ImageIcon _updatedOntologyIcon;
    private ImageIcon _lockedOntologyIcon;
    private ImageIcon _haskeyOntologyIcon;
    private ImageIcon _rootIcon;
    private ImageIcon _updateProjectIcon;
    private ImageIcon _localOntologyIcon;
    private ImageIcon _updateLockedIcon;
    private ImageIcon _updateHaskeyIcon;
    private ImageIcon _localUpdateIcon;
    private ImageIcon _localUpdateLockedIcon;
    private ImageIcon _localUpdateHaskeyIcon;
    private ImageIcon _storageIcon;
    private ImageIcon _projectClosedIcon;

    private ImageIcon _wcOpenIcon;
    private ImageIcon _wcLeafIcon;
    private ImageIcon _wcClosedIcon;
    private ImageIcon _wcOtherIcon;
    private ImageIcon _rcOpenIcon;
    private ImageIcon _rcLeafIcon;
    private ImageIcon _rcClosedIcon;
    private ImageIcon _rcOtherIcon;

    private ImageIcon _poSlotIcon;
    private ImageIcon _ihPoSlotIcon;
    private ImageIcon _rhPoSlotIcon;
    private ImageIcon _aoSlotIcon;
    private ImageIcon _ihAoSlotIcon;
    private ImageIcon _rhAoSlotIcon;
    private ImageIcon _otherSlotIcon;

    private ImageIcon _linkIcon;

    private ImageIcon _midOpenIcon;
    private ImageIcon _midLeafIcon;
    private ImageIcon _midCloseIcon;

    private ImageIcon _modelIcon;

    /**
     * Set only by the one-argument constructor; when true, ConceptTreeNode rows are returned
     * inside a check box panel instead of the renderer itself.
     */
    private boolean hasCheckBox;

    protected ConceptGraphicUtil gUtil = new ConceptGraphicUtil();

    /**
     * Label-only nodes are matched with equals on their user object, so a heading node must be
     * built with exactly this text; being public and not final, a change here changes which nodes
     * match.
     */
    public static String WHOLE_CONCEPT_LABEL = "(Whole Concept)";
    public static String RELATION_CONCEPT_LABEL = "(Relation Concept)";

    public ConceptTreeCellRenderer() {
    }

    public ConceptTreeCellRenderer( boolean hasCheckBox) {
    	this.hasCheckBox = hasCheckBox;
    }

	/**
	 * Lets the superclass set text, colors and its default icon first, then overrides the icon by
	 * node kind; branches that set nothing, such as project and ontology file nodes or plain
	 * DefaultMutableTreeNode children, keep the superclass icon. One renderer instance serves
	 * every row, so the background is reset and a fresh panel is built on each call.
	 */
	public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
       super.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus);
       
       setLeafIcon( leafIcon);
       setOpenIcon( openIcon);
       setClosedIcon( closedIcon);

		ConceptTreeNode prjNode;
       // Every node in the tree must be a DefaultMutableTreeNode; any other TreeNode type throws
       // ClassCastException here.
       DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
       Object obj = node.getUserObject();
       
		// A root ConceptTreeNode gets the storage icon; any other root node type gets the root
		// icon.
		if( node.isRoot()) {
			if( node instanceof ConceptTreeNode) {
				ConceptTreeNode projWholeNode = (ConceptTreeNode)node;
				if( projWholeNode.isRoot()) {
					setIcon( _storageIcon);
				} else {
					if( node.getUserObject().equals( WHOLE_CONCEPT_LABEL)) {
						if (projWholeNode.getHozoObject().getDescription().equals("middle concept") ) {
							if( projWholeNode.isLeaf()) {
								setIcon( _midLeafIcon);
							} else {
								setIcon( _midOpenIcon);
							}
						}else {
							if( projWholeNode.isLeaf()) {
								setIcon( _wcLeafIcon);
							} else {
								setIcon( _wcOpenIcon);
							}
						}
					} else if( node.getUserObject().equals( RELATION_CONCEPT_LABEL)) {
						if( projWholeNode.isLeaf()) {
							setIcon( _rcLeafIcon);
						} else {
							setIcon( _rcOpenIcon);
						}
					} else {
						setIcon( _rootIcon);
					}
				}
			} else {
				setIcon( _rootIcon);
			}
		} else {
	       // The checks run in a fixed order, so a node that has both a file and a Hozo object is
	       // handled as a project or ontology file first and gets no icon override.
	       if( node instanceof ConceptTreeNode) {
				prjNode = (ConceptTreeNode)node;
				if( prjNode.isRoot()) {
					setIcon( _storageIcon);
				} else if( prjNode.isProject() || prjNode.isOntology()) {
				} else if( prjNode.isHozoObject()) {
					// Hozoオブジェクト
					if( prjNode.getHozoObject() instanceof WholeConcept) {
						// getDescription must not return null, since equals is called on it.
						// Exactly "middle concept" selects the middle icons whatever the other
						// flags. Otherwise a reference-ontology concept gets the other icon, a
						// node with no children or no lower concepts is a leaf (model icon when
						// unique), and the rest get the open icon. For example, a non-unique
						// concept with lower concepts whose node has no children yet is a leaf
						// because of the ||.
						WholeConcept wcCon = (WholeConcept)prjNode.getHozoObject();
						if (wcCon.getDescription().equals("middle concept") ) {
							if( prjNode.isLeaf()) {
								setIcon( _midLeafIcon);
							} else {
								setIcon( _midOpenIcon);
							}
						} else {
							if( wcCon.isReferenceOntologyObject()) {
								setIcon( _wcOtherIcon);
							} else if( prjNode.isLeaf() || !wcCon.hasLowerConcept()) {
								if( wcCon.isUnique()) {
									setIcon( _modelIcon);
								} else{
									setIcon( _wcLeafIcon);
								}
							} else {
								setIcon( _wcOpenIcon);
							}
						}
					} else if( prjNode.getHozoObject() instanceof RelationConcept) {
						// Relation concepts follow the same order as whole concepts, without the
						// middle-concept case.
						RelationConcept rcCon = (RelationConcept)prjNode.getHozoObject();
						if( rcCon.isReferenceOntologyObject()) {
							setIcon( _rcOtherIcon);
						} else if( prjNode.isLeaf() || !rcCon.hasLowerConcept()) {
							if( rcCon.isUnique()) {
								setIcon( _modelIcon);
							} else{
								setIcon( _rcLeafIcon);
							}
						} else {
							setIcon( _rcOpenIcon);
						}
					} else if( prjNode.getHozoObject() instanceof Slot) {
						// Part-of is tested before attribute-of, and within each the inherited
						// flag wins over a role holder, which counts only when its name is
						// non-null and non-empty; an inherited part-of slot with role holder
						// "driver" still gets the inherited part-of icon.
						Slot slot = (Slot)prjNode.getHozoObject();
						if( slot.isPartOfSlot()) {
							if( slot.isInheritedSlot()) {
								setIcon( _ihPoSlotIcon);
							} else if( slot.getRoleHolderName() != null && slot.getRoleHolderName().length() > 0) {
								setIcon( _rhPoSlotIcon);
							} else {
								setIcon( _poSlotIcon);
							}
						} else if( slot.isAttributeOfSlot()) {
							if( slot.isInheritedSlot()) {
								setIcon( _ihAoSlotIcon);
							} else if( slot.getRoleHolderName() != null && slot.getRoleHolderName().length() > 0) {
								setIcon( _rhAoSlotIcon);
							} else {
								setIcon( _aoSlotIcon);
							}
						} else {
							setIcon( _otherSlotIcon);
						}
					} else if( prjNode.getHozoObject() instanceof Relation) {
						setIcon( _linkIcon);
					}
				} else if( prjNode.isModel()) {
					// モデルの場合
					setIcon( _modelIcon);
				} else { // ラベルのみ
					// Label-only nodes compare their user object with the two heading constants;
					// any other label is drawn with no icon at all.
					if( node.getUserObject().equals( WHOLE_CONCEPT_LABEL)) {
						if( prjNode.isLeaf()) {
							setIcon( _wcLeafIcon);
						} else {
							setIcon( _wcOpenIcon);
						}
					} else if( node.getUserObject().equals( RELATION_CONCEPT_LABEL)) {
						if( prjNode.isLeaf()) {
							setIcon( _rcLeafIcon);
						} else {
							setIcon( _rcOpenIcon);
						}
					} else {
						setIcon( null);
					}
				}
			}
		}

		// Only ConceptTreeNode rows reset the background; other node types keep whatever
		// non-selection color the previous call left on the shared renderer.
		if( node instanceof ConceptTreeNode) {
			prjNode = (ConceptTreeNode)node;
			setNodeBackground( prjNode);

			if( hasCheckBox) {
				JPanel panel = getPanelWithCheckBox( prjNode);
				// A null panel means the root, which is drawn without a check box.
				if( panel != null) return panel;
			}
		}
		
		return this;
	}
	
	/**
	 * Sets the fill used while the row is not selected: yellow marks a search hit, and white must
	 * be set otherwise so a previous row's yellow does not carry over.
	 */
	private void setNodeBackground( ConceptTreeNode node) {
		if( node.isSearched()) {
            setBackgroundNonSelectionColor( Color.yellow);
		} else {
    		setBackgroundNonSelectionColor( Color.white);
        }
	}
	
	/**
	 * Builds a new panel per call holding a check box and this renderer; the check box only
	 * reflects isChecked, and both copy the renderer's background so the row looks uniform.
	 * Returns null for the root.
	 */
	private JPanel getPanelWithCheckBox( ConceptTreeNode node) {
		if( !node.isRoot()) {
			final JPanel conceptTreeCellPanel = new JPanel();
			conceptTreeCellPanel.setLayout( new FlowLayout( FlowLayout.LEADING, CONCEPT_TREE_CELL_PANEL_X_MARGIN, CONCEPT_TREE_CELL_PANEL_Y_MARGIN));
			conceptTreeCellPanel.setBackground(getBackground());
			
			final JCheckBox conceptTreeCheckBox = new JCheckBox();
			conceptTreeCheckBox.setBackground(getBackground());
			
			conceptTreeCheckBox.setSelected( node.isChecked());
			
			conceptTreeCellPanel.add( conceptTreeCheckBox);
			conceptTreeCellPanel.add( this);
			
			return conceptTreeCellPanel;
		}
		return null;
	}
	
	/**
	 * Loads sixteen icons, each argument passed unchanged to gUtil.createImageIcon;
	 * localProjectFile is the fourteenth parameter, not the second, so callers must follow the
	 * parameter list rather than the field order.
	 */
	public void setTreeIcon( String projectFile, String ontologyFile, String updatedOntologyFile, String lockedOntologyFile, String haskeyOntologyFile, String rootFile,
	                         String updateProjectFile, String localOntologyFile, String updateLockedFile, String updateHaskeyFile, String localUpdateFile, String localUpdateLockedFile,
	                         String localUpdateHaskeyFile, String localProjectFile, String storageFile, String projectClosedFile) {

		_projectIcon = gUtil.createImageIcon( projectFile);
		_localProjectIcon = gUtil.createImageIcon( localProjectFile);
		_ontologyIcon = gUtil.createImageIcon( ontologyFile);
		_updatedOntologyIcon = gUtil.createImageIcon( updatedOntologyFile);
		_lockedOntologyIcon = gUtil.createImageIcon( lockedOntologyFile);
		_haskeyOntologyIcon = gUtil.createImageIcon( haskeyOntologyFile);
		_rootIcon = gUtil.createImageIcon( rootFile);

		_updateProjectIcon = gUtil.createImageIcon( updateProjectFile);
		_localOntologyIcon = gUtil.createImageIcon( localOntologyFile);
		_updateLockedIcon = gUtil.createImageIcon( updateLockedFile);
		_updateHaskeyIcon = gUtil.createImageIcon( updateHaskeyFile);
		_localUpdateIcon = gUtil.createImageIcon( localUpdateFile);
		_localUpdateLockedIcon = gUtil.createImageIcon( localUpdateLockedFile);
		_localUpdateHaskeyIcon = gUtil.createImageIcon( localUpdateHaskeyFile);
		_storageIcon = gUtil.createImageIcon( storageFile);

		_projectClosedIcon = gUtil.createImageIcon( projectClosedFile);
	}

	/**
	 * conceptType 2 loads the whole-concept set and 3 the relation-concept set; any other value
	 * loads nothing.
	 */
	public void setConceptTreeIcon( String openFile, String leafFile, String closedFile, String otherFile, int conceptType) {
		if( conceptType == 2) {
			_wcOpenIcon = gUtil.createImageIcon( openFile);
			_wcLeafIcon = gUtil.createImageIcon( leafFile);
			_wcClosedIcon = gUtil.createImageIcon( closedFile);
			_wcOtherIcon = gUtil.createImageIcon( otherFile);
		} else
		if( conceptType == 3) {
			_rcOpenIcon = gUtil.createImageIcon( openFile);
			_rcLeafIcon = gUtil.createImageIcon( leafFile);
			_rcClosedIcon = gUtil.createImageIcon( closedFile);
			_rcOtherIcon = gUtil.createImageIcon( otherFile);
		}
	}

	/**
	 * Same type switch as the four-file overload, but the middle-concept icons are loaded on every
	 * call whatever conceptType is, so a type 3 call also replaces them.
	 */
	public void setConceptTreeIcon( String openFile, String leafFile, String closedFile, String otherFile, String midOpenFile, String midLeafFile, String midCloseFile, int conceptType) {
		if( conceptType == 2) {
			_wcOpenIcon = gUtil.createImageIcon( openFile);
			_wcLeafIcon = gUtil.createImageIcon( leafFile);
			_wcClosedIcon = gUtil.createImageIcon( closedFile);
			_wcOtherIcon = gUtil.createImageIcon( otherFile);
		} else
		if( conceptType == 3) {
			_rcOpenIcon = gUtil.createImageIcon( openFile);
			_rcLeafIcon = gUtil.createImageIcon( leafFile);
			_rcClosedIcon = gUtil.createImageIcon( closedFile);
			_rcOtherIcon = gUtil.createImageIcon( otherFile);
		}
		
		_midOpenIcon = gUtil.createImageIcon( midOpenFile);
		_midLeafIcon = gUtil.createImageIcon( midLeafFile);
		_midCloseIcon = gUtil.createImageIcon( midCloseFile);
	}

	/**
	 * Loads the seven slot icons chosen by slot kind, inheritance and role holder in
	 * getTreeCellRendererComponent.
	 */
	public void setSlotTreeIcon( String poSlotFile, String ihPoSlotFile, String rhPoSlotFile, String aoSlotFile,
	                                String ihAoSlotFile, String rhAoSlotFile, String otherSlotFile) {

		_poSlotIcon = gUtil.createImageIcon( poSlotFile);
		_ihPoSlotIcon = gUtil.createImageIcon( ihPoSlotFile);
		_rhPoSlotIcon = gUtil.createImageIcon( rhPoSlotFile);
		_aoSlotIcon = gUtil.createImageIcon( aoSlotFile);
		_ihAoSlotIcon = gUtil.createImageIcon( ihAoSlotFile);
		_rhAoSlotIcon = gUtil.createImageIcon( rhAoSlotFile);
		_otherSlotIcon = gUtil.createImageIcon( otherSlotFile);
	}

	public void setRelationTreeIcon( String linkFile) {
		_linkIcon = gUtil.createImageIcon( linkFile);
	}

	/**
	 * Supplies the icon for model nodes and for unique leaf concepts.
	 */
	public void setModeTreeIcon( String modelFile) {
		_modelIcon = gUtil.createImageIcon( modelFile);
	}
}
