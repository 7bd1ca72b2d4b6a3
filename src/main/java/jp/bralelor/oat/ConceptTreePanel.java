/*
 * Swing panel that shows an ontology's concepts as a tree under a search bar that finds matching
 * nodes and steps through them. The setTree overloads store the ontology, a new root node and a
 * new model in the inner ConceptTree. They then build child nodes recursively from concepts, slots
 * and relations, install the renderer through setIcon, and reload and expand the model through
 * viewTree. The outer panel reads and replaces the ConceptTree fields ont, rootNode, tModel and
 * selectedNode directly, so those fields are shared state between the two classes. Search goes
 * through setSelectedTreeDialogByLabel, which selects every matching path. SearchToolbarPanel then
 * narrows that selection to one hit at a time. actionSelected and mouseAction are empty hooks,
 * called after each search and on each mouse press.
 */
package jp.bralelor.oat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import jp.bralelor.core.AttributeOfRelation;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartOfRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;

public class ConceptTreePanel extends JPanel {
	private static final long serialVersionUID = 4644479475889890334L;

	/**
	 * Sort codes read by setLowerNode: SORT_ASC orders sibling nodes by label from low to high,
	 * SORT_DESC from high to low, and NO_SORT keeps the order of getLowerConcepts.
	 */
	public static final int		NO_SORT				= 0;

	public static final int		SORT_ASC			= 1;

	public static final int		SORT_DESC			= -1;

	/**
	 * Tree type codes read by setTree(ConceptTreeNode): BOTH puts whole and relation concepts
	 * under two labelled group nodes, while WHOLE_ONLY or RELATION_ONLY hangs one kind directly
	 * under the given node.
	 */
	public static final int		TREE_TYPE_BOTH		= 0;

	public static final int		TREE_TYPE_WHOLE_ONLY		= 1;

	public static final int		TREE_TYPE_RELATION_ONLY		= 2;

	// ツールバーをクラス化
	public SearchToolbarPanel	searchToolbarPanel	= new SearchToolbarPanel();

	// 概念ツリー
	private ConceptTree			conceptTree			= null;

	// 検索の際に選択された配列を取得
	private int[] row;

	// 根概念
	private Concept				rootConcept;

	// ソート条件
	private int					sortCondition		= NO_SORT;

	/**
	 * Starts as WHOLE_ONLY and is replaced in the five-argument constructor, which every other
	 * constructor reaches through the delegation chain.
	 */
	private int					treeType			= TREE_TYPE_WHOLE_ONLY;

	// スロット表示：true、スロット非表示：false
	private boolean				visibleSlot			= false;

	/**
	 * Constructor
	 */
	public ConceptTreePanel() {
		// Defaults through the chain are single selection, no check boxes, no sorting, whole
		// concepts only and slots hidden.
		this(false);
	}

	/**
	 * Constructor
	 *
	 * @param multipleSelected
	 */
	public ConceptTreePanel(boolean multipleSelected) {
		this(multipleSelected, TREE_TYPE_WHOLE_ONLY, false);
	}

	/**
	 * Constructor
	 *
	 * @param multipleSelected
	 * @param treeType
	 * @param slotAvailable
	 */
	public ConceptTreePanel(boolean multipleSelected, int treeType, boolean slotAvailable) {
		this(multipleSelected, false, treeType, slotAvailable);
	}

	/**
	 * Constructor
	 *
	 * @param multipleSelected
	 * @param hasCheckBox
	 * @param treeType
	 * @param slotAvailable
	 */
	public ConceptTreePanel(boolean multipleSelected, boolean hasCheckBox, int treeType, boolean slotAvailable) {
		this(multipleSelected, hasCheckBox, NO_SORT, treeType, slotAvailable);
	}

	/**
	 * Constructor
	 *
	 * @param multipleSelected
	 * @param hasCheckBox
	 * @param sortCondition
	 * @param treeType
	 * @param slotAvailable
	 */
	public ConceptTreePanel(boolean multipleSelected, boolean hasCheckBox, int sortCondition, int treeType, boolean slotAvailable) {
		this.treeType = treeType;
		this.visibleSlot = slotAvailable;

		// Sorting always starts off here, so setSortCondition must be called before
		// setTree(HZOntology, Concept) to get sorted children.
		setSortCondition(ConceptTreePanel.NO_SORT);
		this.setLayout(new BorderLayout());

		// Panel
		add(this.searchToolbarPanel, BorderLayout.NORTH);

		// Tree
		this.conceptTree = new ConceptTree(multipleSelected, hasCheckBox);
		final JScrollPane treePane = new JScrollPane(this.conceptTree);
		treePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		add(treePane, BorderLayout.CENTER);
	}

	/**
	 * 木構造の設定（下位関係があるときのみ）
	 *
	 * @param cpt
	 * @param parentNode
	 */
	public void setExtendedLowerNode(Concept cpt, ConceptTreeNode parentNode) {
		// Adds the node for cpt before checking for children, so a concept with no extended lower
		// concepts still becomes a leaf node; the recursion applies no sorting.
		final ConceptTreeNode childNode = new ConceptTreeNode(cpt);
		parentNode.add(childNode);
		final boolean hasChild = cpt.hasExtendedLowerConcept();
		if (!hasChild) {
			return;
		}
		final List<Concept> childList = cpt.getExtendedLowerConcepts();

		for (final Concept childConcept : childList) {
			setExtendedLowerNode(childConcept, childNode);
		}
	}

	/**
	 * 木構造の設定（下位関係があるときのみ）
	 *
	 * @param cpt
	 * @param parentNode
	 */
	public void setLowerNode(Concept cpt, ConceptTreeNode parentNode) {
		// Same shape as setExtendedLowerNode but walks getLowerConcepts; only this builder honours
		// the sort condition, and only setTree(HZOntology, Concept) uses it.
		final ConceptTreeNode childNode = new ConceptTreeNode(cpt);
		parentNode.add(childNode);
		final boolean hasChild = cpt.hasLowerConcept();
		if (!hasChild) {
			return;
		}
		final List<Concept> childList = cpt.getLowerConcepts();

		// Sorting is done on this local ArrayList, so the list object returned by getLowerConcepts
		// is not reordered.
		final List<Concept> childrenList = new ArrayList<Concept>();
		childrenList.addAll(childList);

		if (getSortCondition() != NO_SORT) {
			// The condition is read on each compare; for labels "b", "a", "c", SORT_ASC yields a,
			// b, c and SORT_DESC negates each result, yielding c, b, a.
			Comparator<Concept> asc = new Comparator<Concept>() {
				@Override
				public int compare(Concept first, Concept second) {
					if (getSortCondition() == SORT_ASC) {
						return first.getLabel().compareTo(second.getLabel());
					} else if (getSortCondition() == SORT_DESC) {
						return first.getLabel().compareTo(second.getLabel())*-1;
					}

					return 0;
				}
			};
			Collections.sort(childrenList, asc);
		}

		for (final Concept childConcept : childrenList) {
			setLowerNode(childConcept, childNode);
		}
	}

	// 選択ノードに対してなんらかのアクションをする場面で使える
	public void actionSelected() {}

	public void changeSelectionNode(ConceptTreeNode node) {
		// Sets both the shared selectedNode field and the JTree selection, because getSelectedNode
		// reads the field and not the tree's selection.
		final TreePath tPath = new TreePath((node.getPath()));

		this.conceptTree.selectedNode = (ConceptTreeNode) tPath.getLastPathComponent();
		this.conceptTree.setSelectionPath(tPath);
	}

	public HZOntology getOnt() {
		return this.conceptTree.ont;
	}

	public ConceptTreeNode getRootNode() {
		return this.conceptTree.rootNode;
	}

	public ConceptTreeNode getSelectedNode() {
		return this.conceptTree.selectedNode;
	}

	/**
	 * Returns an empty list, not null, when nothing is selected; the order follows
	 * getSelectionPaths.
	 */
	public List<ConceptTreeNode> getSelectedConceptTreeNodes() {
		final List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();

		final TreePath[] paths = this.conceptTree.getSelectionPaths();
		if (paths == null) {
			return rtnList;
		}
		for (int i = 0; i < paths.length; i++) {
			final TreePath path = paths[i];
			rtnList.add((ConceptTreeNode)path.getLastPathComponent());
		}

		return rtnList;
	}

	public DefaultTreeModel getTModel() {
		return this.conceptTree.tModel;
	}

	public ConceptTree getTree() {
		return this.conceptTree;
	}

	/**
	 * マウスイベント
	 *
	 * @param e
	 */
	public void mouseAction(MouseEvent e) {
	}

	/**
	 * Search Tree
	 */
	public void searchTree() {
		// A cancelled dialog returns null and an empty entry is ignored; otherwise every node
		// whose text contains the input is selected.
		final String ret = JOptionPane.showInputDialog(null, "検索テキストを入力して下さい", "ツリー検索",
				JOptionPane.INFORMATION_MESSAGE);
		if ((ret != null) && (ret.length() > 0)) {
			setSelectedTreeDialogByLabel(ret);
		}
	}

	/**
	 * Select Tree Node by Concept
	 *
	 * @param con
	 */
	public void selectConceptNode(Concept con) {
		// The loop does not stop at a match, so when several nodes equal con, the one visited last
		// in postorder is left selected.
		final Enumeration<ConceptTreeNode> em = this.conceptTree.rootNode.postorderEnumeration();
		ConceptTreeNode node;
		while (em.hasMoreElements()) {
			node = em.nextElement();
			final HozoObject hozoObj = node.getHozoObject();
			if (hozoObj instanceof Concept) {
				final Concept treeCpt = (Concept)hozoObj;
				if (treeCpt.equals(con)) {
					changeSelectionNode(node);

					final TreePath path = new TreePath(node.getPath());
					this.conceptTree.scrollPathToVisible(path);
				}
			}
		}
	}

	/**
	 * 木構造の設定（拡張オントロジ版）
	 *
	 * @param pt
	 */
	public void setExtendedTree(ConceptTreeNode pt) {
		// Rebuilds only the subtree under pt from its extended lower concepts, and reloads just
		// that subtree; pt must hold a Concept or the cast fails.
		pt.removeAllChildren();
		final List<Concept> concepts = ((Concept) pt.getHozoObject()).getExtendedLowerConcepts();
		for (final Concept cpt : concepts) {
			setExtendedLowerNode(cpt, pt);
		}
		this.conceptTree.setIcon();
		this.conceptTree.viewTree(pt);
	}

	/**
	 * Select TreePath Dialog by Label
	 *
	 * @param label
	 *            String Label
	 */
	public void setSelectedTreeDialogByLabel(String label) {
		setSelectedTreeDialogByLabel(label, false);
	}

	/**
	 * Select TreePath Dialog by Label
	 *
	 * @param label
	 *            String Label
	 * @param matchExactly
	 *            boolean ラベル名の厳密チェックを行うか否か
	 */
	public void setSelectedTreeDialogByLabel(String label, boolean matchExactly) {
		// All matching paths are selected at once, and then the first selected path is expanded.
		final TreeModel tree_model = this.conceptTree.getModel();
		if ((tree_model != null) && (label != null && label.length() > 0)) {
			final TreePath[] treePaths = getSelectionPathList(tree_model, label, matchExactly);
			if (treePaths != null) {
				this.conceptTree.setSelectionPaths(treePaths);
				this.conceptTree.expandPath(this.conceptTree.getSelectionPath());
			}
		}
	}

	/**
	 * 木構造の設定（関係表現体を含む）
	 *
	 * @param pt
	 */
	public void setTree(ConceptTreeNode pt) {
		// Clears and refills pt from the ontology attached to it; with no ontology pt is left
		// empty, but the renderer and reload steps still run.
		if (pt == null) {
			return;
		}
		pt.removeAllChildren();
		final Ontology ont = pt.getOntology();
		if (ont != null) {

			// 概念木を表示
			if (this.treeType != TREE_TYPE_RELATION_ONLY) {
				// Example: with BOTH, pt gets two group children, one for whole concepts and one
				// for relation concepts; with WHOLE_ONLY, the whole concepts hang directly from
				// pt.
				ConceptTreeNode baseTreeNode = pt;

				// タイプがBOTHの場合はWholeConceptRootノードを作成する
				if (this.treeType == TREE_TYPE_BOTH) {
					final ConceptTreeNode wcRootTreeNode = new ConceptTreeNode(ConceptTreeCellRenderer.WHOLE_CONCEPT_LABEL);
					pt.add(wcRootTreeNode);
					baseTreeNode = wcRootTreeNode;
				}

				// 2: 基本概念の種別
				final List<Concept> wholeConceptList = ont.getRootConcept(2);
				for (final Iterator<Concept> it = wholeConceptList.iterator(); it.hasNext();) {
					final WholeConcept wholeConcept = (WholeConcept)it.next();
					if (wholeConcept != null) {
						// Each root concept gets its subconcept, slot and relation children before
						// it is attached; the slot and relation steps return at once while
						// visibleSlot is false.
						ConceptTreeNode wcTreeNode = new ConceptTreeNode(wholeConcept);
						wcTreeNode = setConceptTree(wcTreeNode);
						wcTreeNode = setSlotTree(wcTreeNode);
						wcTreeNode = setRelationTree(wcTreeNode);

						baseTreeNode.add(wcTreeNode);
					}
				}
			}

			// 関係概念木を表示
			if (this.treeType != TREE_TYPE_WHOLE_ONLY) {
				ConceptTreeNode baseTreeNode = pt;

				// タイプがBOTHの場合はRelationConceptRootノードを作成する
				if (this.treeType == TREE_TYPE_BOTH) {
					final ConceptTreeNode rcRootTreeNode = new ConceptTreeNode(ConceptTreeCellRenderer.RELATION_CONCEPT_LABEL);
					pt.add(rcRootTreeNode);
					baseTreeNode = rcRootTreeNode;
				}

				// 3: 関係概念の種別
				final List<Concept> relationConceptList = ont.getRootConcept(3);
				for (final Iterator<Concept> itit = relationConceptList.iterator(); itit.hasNext();) {
					final RelationConcept relationConcept = (RelationConcept)itit.next();

					if (relationConcept != null) {
						ConceptTreeNode rcTreeNode = new ConceptTreeNode(relationConcept);
						rcTreeNode = setConceptTree(rcTreeNode);
						rcTreeNode = setSlotTree(rcTreeNode);
						rcTreeNode = setRelationTree(rcTreeNode);

						baseTreeNode.add(rcTreeNode);
					}
				}
			}
		}
		this.conceptTree.setIcon();
		this.conceptTree.viewTree(pt);
	}

	// 概念ツリー構成
	private ConceptTreeNode setConceptTree(ConceptTreeNode conceptTreeNode) {

		// Recursive for each lower concept, so every descendant also gets its own slots and
		// relations; nodes holding no Concept come back unchanged.
		if (conceptTreeNode.isHozoObject()) {
			final HozoObject hzObj = conceptTreeNode.getHozoObject();

			if ((hzObj != null) && (hzObj instanceof Concept)) {
				final List<Concept> childConceptList = ((Concept) hzObj).getLowerConcepts();
				for (final Iterator<Concept> it = childConceptList.iterator(); it.hasNext();) {
					final Concept childConcept = it.next();
					if (childConcept != null) {
						ConceptTreeNode childConceptTreeNode = new ConceptTreeNode(childConcept);
						childConceptTreeNode = setConceptTree(childConceptTreeNode);
						childConceptTreeNode = setSlotTree(childConceptTreeNode);
						childConceptTreeNode = setRelationTree(childConceptTreeNode);

						conceptTreeNode.add(childConceptTreeNode);
					}
				}
				return conceptTreeNode;
			}
		}
		return conceptTreeNode;
	}

	// スロットツリー構成
	private ConceptTreeNode setSlotTree(ConceptTreeNode projectTreeNode) {

		// スロット非表示状態のときはスロットツリー構成をしない
		if (!this.visibleSlot) {
			// Hidden slots also hide relation nodes, because setRelationTree checks the same flag.
			return projectTreeNode;
		}

		// A concept node gets its slots, and a slot node gets its nested slots, each recursing
		// with its own relations; other node contents are returned untouched.
		if (projectTreeNode.isHozoObject()) {
			final HozoObject hzObj = projectTreeNode.getHozoObject();
			if ((hzObj != null) && (hzObj instanceof Concept)) {
				final List<Slot> slotList = ((Concept) hzObj).getSlotList();
				for (final Iterator<Slot> it = slotList.iterator(); it.hasNext();) {
					final Slot slot = it.next();
					if (slot != null) {
						ConceptTreeNode slotTreeNode = new ConceptTreeNode(slot);
						slotTreeNode = setSlotTree(slotTreeNode);
						slotTreeNode = setRelationTree(slotTreeNode);
						projectTreeNode.add(slotTreeNode);
					}
				}
				return projectTreeNode;
			}
			else if ((hzObj != null) && (hzObj instanceof Slot)) {
				final List<Slot> childSlotList = ((Slot) hzObj).getSlotList();
				for (final Iterator<Slot> it = childSlotList.iterator(); it.hasNext();) {
					final Slot clildSlot = it.next();
					if (clildSlot != null) {
						ConceptTreeNode cSlotTreeNode = new ConceptTreeNode(clildSlot);
						cSlotTreeNode = setSlotTree(cSlotTreeNode);
						cSlotTreeNode = setRelationTree(cSlotTreeNode);
						projectTreeNode.add(cSlotTreeNode);
					}
				}
				return projectTreeNode;
			}
		}
		return projectTreeNode;
	}

	// 関係ツリー構成
	private ConceptTreeNode setRelationTree(ConceptTreeNode projectTreeNode) {

		// スロット非表示状態のときは関係ツリー構成しない
		if (!this.visibleSlot) {
			return projectTreeNode;
		}

		if (projectTreeNode.isHozoObject()) {
			final HozoObject hzObj = projectTreeNode.getHozoObject();
			List<Relation> realtionList = null;
			// Only WholeConcept and Slot nodes collect relations, so relation concept nodes never
			// get relation children here.
			if ((hzObj != null) && (hzObj instanceof WholeConcept)) {
				realtionList = ((Concept) hzObj).getRelationList();
			}
			else if ((hzObj != null) && (hzObj instanceof Slot)) {
				realtionList = ((Slot) hzObj).getRelationList();
			}
			if (realtionList != null) {
				for (final Iterator<Relation> it = realtionList.iterator(); it.hasNext();) {
					final Relation relation = it.next();
					// Is-a, part-of and attribute-of links are left out because the tree already
					// shows them through subconcept and slot nesting; the remaining relations
					// become leaf nodes.
					if ((relation != null) && !(relation instanceof IsaRelation)
							&& !(relation instanceof PartOfRelation)
							&& !(relation instanceof AttributeOfRelation)) {
						final ConceptTreeNode relationTreeNode = new ConceptTreeNode(relation);
						projectTreeNode.add(relationTreeNode);
					}
				}
				return projectTreeNode;
			}
		}
		return projectTreeNode;
	}

	/**
	 * 木構造の設定
	 *
	 * @param o
	 */
	public void setTree(HZOntology o) {
		// A null ontology leaves the tree as it is; otherwise the root node and model are
		// replaced, so old nodes and selection are dropped.
		if (o != null) {
			this.conceptTree.rootNode.removeAllChildren();
			this.conceptTree.ont = o;
			this.conceptTree.rootNode = new ConceptTreeNode(this.conceptTree.ont.getLabel());
			this.conceptTree.tModel = new DefaultTreeModel(this.conceptTree.rootNode);
			this.conceptTree.setModel(this.conceptTree.tModel);
			// A null rootConcept tells refreshTree to rebuild from the whole ontology.
			this.rootConcept = null;
			this.conceptTree.rootNode.setOntology(o);
			setTree(this.conceptTree.rootNode);
			this.conceptTree.setIcon();
			this.conceptTree.viewTree();
		}
	}

	/**
	 * 木構造の設定
	 *
	 * @param o
	 * @param root_con
	 */
	public void setTree(HZOntology o, Concept root_con) {
		// Unlike the one-argument overload there is no null check, and the ontology is not
		// attached to the root node, so the tree holds only root_con and its lower concepts.
		this.conceptTree.rootNode.removeAllChildren();
		this.conceptTree.ont = o;
		this.conceptTree.rootNode = new ConceptTreeNode(this.conceptTree.ont.getLabel());
		this.conceptTree.tModel = new DefaultTreeModel(this.conceptTree.rootNode);
		this.conceptTree.setModel(this.conceptTree.tModel);
		this.rootConcept = root_con;
		// root_con becomes the single child of a root labelled with the ontology label, and its
		// subtree is built with optional sorting.
		setLowerNode(root_con, this.conceptTree.rootNode);

		this.conceptTree.setIcon();
		this.conceptTree.viewTree();
	}

	/**
	 * Refresh Tree
	 */
	public void refreshTree() {
		// Rebuilds with whichever overload matches the last build; both replace the model, so
		// expansion and selection reset.
		if (this.rootConcept != null) {
			setTree(this.conceptTree.ont, this.rootConcept);
		}
		else {
			setTree(this.conceptTree.ont);
		}
	}

	/**
	 * Select and Scroll to the Concept Node
	 *
	 * @param concept
	 */
	public void setSelectTree(Concept concept) {
		if (concept == null) {
			return;
		}

		final ConceptTree tree = getTree();
		final ConceptTreeNode root = getRootNode();
		// Postorder visits children before their parent, and the loop stops at the first hit, so a
		// deeper matching node wins over a shallower one.
		final List<ConceptTreeNode> nodes = Collections.list(root.postorderEnumeration());
		for (final ConceptTreeNode node : nodes) {
			final HozoObject obj = node.getHozoObject();
			// A node matches by equality or by an equal label, so a slot or relation sharing the
			// concept's label can also be selected.
			if ((concept != null) && (concept.getLabel() != null) && (obj != null) && (concept.equals(obj) || concept.getLabel().equals(obj.getLabel()))) {
				final TreePath path = new TreePath(node.getPath());
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				break;
			}
		}
	}

	/**
	 * Set Tree[ラベル指定]
	 *
	 * @param o
	 * @param root_label
	 */
	public void setTree(HZOntology o, String root_label) {
		// Stores the found whole concept in rootConcept for refreshTree, but the tree itself is
		// built from all root concepts through setTree(ConceptTreeNode).
		this.conceptTree.rootNode.removeAllChildren();
		this.conceptTree.ont = o;
		this.conceptTree.rootNode = new ConceptTreeNode(this.conceptTree.ont.getLabel());
		this.conceptTree.tModel = new DefaultTreeModel(this.conceptTree.rootNode);
		this.conceptTree.setModel(this.conceptTree.tModel);
		final Concept cpt = this.conceptTree.ont.findWholeConceptByLabel(root_label);
		this.rootConcept = cpt;
		this.conceptTree.rootNode.setOntology(o);
		setTree(this.conceptTree.rootNode);

		this.conceptTree.setIcon();
		this.conceptTree.viewTree();
	}

	public void setSearchTreeByLabel(String text) {
		try {
			// Resets the search position before searching with an exact match, so the first hit is
			// selected.
			searchToolbarPanel.setSearchText(text);
			searchToolbarPanel.actionSearch(text, true);

		} catch (Exception e) {
			// ArrayIndexOutOfBoundsException is ignored on purpose. actionSearch receives a String
			// as the source, so it takes the previous branch.
			if (!(e instanceof ArrayIndexOutOfBoundsException)) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Undo Tree
	 */
	public void undoTree() {
		// Removes every concept whose description is exactly "middle concept", detaching it from
		// its upper concept first, then rebuilds the whole tree.
		final java.util.List<Concept> concepts = this.conceptTree.ont.getConceptList();
		for (int i = 0; i < concepts.size(); i++) {
			final Concept c = concepts.get(i);
			if ("middle concept".equals(c.getDescription())) {
				c.setUpperConcept(null);
				this.conceptTree.ont.removeConcept(c);
				// Stepping back re-examines index i, so when the list shrinks, the element that
				// moved into that slot is not skipped.
				i--;
			}
		}
		setTree(this.conceptTree.ont);
	}

	private TreePath[] getSelectionPathList(TreeModel tree_model, String nodeLabel) {
		return getSelectionPathList(tree_model, nodeLabel, false);
	}

	/**
	 * Enumerate Tree to get TreePaths.
	 *
	 * @param tree_model
	 *            TreeModel
	 * @param nodeLabel
	 *            String
	 * @param matchExactly
	 *            boolean
	 * @return TreePath[]
	 */
	private TreePath[] getSelectionPathList(TreeModel tree_model, String nodeLabel, boolean matchExactly) {
		// Walks the displayed model breadth first, matching on each node's toString text. Example:
		// searching "ar" without exact matching hits "Car" and "Cargo", while an exact search for
		// " Car " hits only "Car".
		final List<TreePath> rtnList = new ArrayList<TreePath>();

		if (tree_model != null && nodeLabel != null && nodeLabel.length() > 0) {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.conceptTree.getModel().getRoot();
			Enumeration<DefaultMutableTreeNode> en = root.breadthFirstEnumeration();

			while (en.hasMoreElements()) {
				DefaultMutableTreeNode tn = en.nextElement();
				if (tn != null) {
					// With matchExactly, the label must equal the trimmed search word. Otherwise
					// the substring test below runs on the untrimmed word.
					if (matchExactly && tn.toString().equals(nodeLabel.trim())) {
						rtnList.add(new TreePath(tn.getPath()));
					} else if (!matchExactly && tn.toString().indexOf(nodeLabel) >= 0) {
						rtnList.add(new TreePath(tn.getPath()));
					}
				}
			}
		}
		// Returns null rather than an empty array when nothing matches, and callers skip selection
		// on null.
		if (rtnList.size() == 0) {
			return null;
		} else {
			return rtnList.toArray(new TreePath[rtnList.size()]);
		}
	}

	/*
	 * get and set
	 */
	public void setSortCondition(int sortCondition) {
		this.sortCondition = sortCondition;
	}

	public int getSortCondition() {
		return this.sortCondition;
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Inner Class
	//
	// /////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////
	// Inner Class->ConceptTree
	// ////////////////////////////////////////////////////////////
	public class ConceptTree extends JTree {
		private static final long serialVersionUID = 5316233120137834045L;

		// 概念ツリー
		JTree tree = new JTree();

		/**
		 * Model, root node and ontology are replaced by the outer setTree overloads; rootNode
		 * starts as an empty-labelled placeholder.
		 */
		DefaultTreeModel tModel;

		ConceptTreeNode rootNode = new ConceptTreeNode("");

		/**
		 * Set by mouse presses, changeSelectionNode and toolbar search; it stays null until one of
		 * them runs.
		 */
		ConceptTreeNode selectedNode;

		HZOntology ont;

		boolean multipleSelected;

		boolean hasCheckBox;

		/**
		 * The model starts with just the placeholder root; the mouse listener keeps selectedNode
		 * in step with presses.
		 */
		ConceptTree(boolean multipleSelected, boolean hasCheckBox) {
			this.tModel = new DefaultTreeModel(this.rootNode);
			this.setModel(this.tModel);
			this.multipleSelected = multipleSelected;
			this.hasCheckBox = hasCheckBox;
			this.tree = this;
			this.addMouseListener(new MouseCheck());
		}

		/**
		 * 階層木構造の図形を設定
		 */
		void setIcon() {
			// A renderer given through setDefaultCellRenderer is reused and reconfigured; without
			// one, a new renderer is created on each call.
			ConceptTreeCellRenderer renderer = getDefaultCellRenderer();
			if (renderer == null) {
				renderer = new ConceptTreeCellRenderer(hasCheckBox);
			}
			// 一般的な節点アイコン
			renderer.setTreeIcon(
					"image/folder.gif"  // SWOOfolder
					,"image/doc.gif"	// doc
					,"image/updated.gif"	// updated
					,"image/locked.gif"	// locked
					,"image/haskey.gif"	// haskey
					,"image/folder.gif" // ora
					,"image/folder.gif" // SWOO
					,"image/local.gif"
					,"image/updatelocked.gif"
					,"image/updatehaskey.gif"
					,"image/localupdate.gif"
					,"image/localupdatelocked.gif"
					,"image/localupdatehaskey.gif"
					,"image/localfolder.gif"
					,"image/strage.gif"
					,"image/folder_closed.gif"
					);

			// 概念節点アイコン（2: 基本概念）
			renderer.setConceptTreeIcon("image/wc_open.gif", "image/wc_leaf.gif", "image/wc_closed.gif", "image/other_wc.gif",
					"image/mc_open.gif", "image/mc_leaf.gif", "image/mc_closed.gif", 2);

			// 概念節点アイコン（3: 関係概念）
			renderer.setConceptTreeIcon("image/rc_open.gif", "image/rc_leaf.gif", "image/rc_closed.gif", "image/other_rc.gif",
					3);

			// スロット節点アイコン
			renderer.setSlotTreeIcon("image/po_slot.gif", "image/ih_po_slot.gif", "image/rh_po_slot.gif", "image/ao_slot.gif",
					"image/ih_ao_slot.gif", "image/rh_ao_slot.gif", "image/other_slot.gif");

			// リレーション節点アイコン
			renderer.setRelationTreeIcon("image/link.gif");

			// インスタンス節点アイコン
			renderer.setModeTreeIcon("image/instance.gif");

			this.setCellRenderer(renderer);
			// With check boxes, the tree becomes editable so the cell editor can handle clicks on
			// them.
			if (hasCheckBox) {
				ConceptTreeCellEditor editor = new ConceptTreeCellEditor(this);
				this.setCellEditor(editor);
				this.setEditable(true);
			}
		}

		public ConceptTreeCellRenderer getDefaultCellRenderer() {
			return defaultCellRenderer;
		}

		public void setDefaultCellRenderer(ConceptTreeCellRenderer renderer) {
			this.defaultCellRenderer = renderer;
		}

		private ConceptTreeCellRenderer defaultCellRenderer;

		/*
		 * make Tree visible
		 */
		void viewTree() {
			// Expanding row 0 and then row 1 opens the root and its first child; with BOTH, that
			// child is the whole concept group node.
			this.tModel.reload();
			this.expandRow(0);
			this.expandRow(1);
		}

		/*
		 * make Tree visible
		 */
		void viewTree(ConceptTreeNode pt) {
			// Reloads only pt's subtree, which collapses it, and then expands pt again.
			this.tModel.reload(pt);
			this.expandPath(new TreePath(pt.getPath()));
		}

		class MouseCheck extends MouseAdapter {
			@Override
			public void mousePressed(MouseEvent e) {
				// In multi-select mode the last path of the current selection becomes
				// selectedNode; otherwise it is the path under the pointer, and a press on empty
				// space leaves it unchanged.
				JTree jTree = (JTree) e.getSource();
				if (multipleSelected) {
					final TreePath[] tPath = jTree.getSelectionPaths();
					if (tPath != null) {
						selectedNode = (ConceptTreeNode) tPath[tPath.length - 1].getLastPathComponent();
						jTree.setSelectionPaths(tPath);
					}
				} else {
					final TreePath tPath = jTree.getPathForLocation(e.getX(), e.getY());
					if (tPath != null) {
						selectedNode = (ConceptTreeNode) tPath.getLastPathComponent();
						jTree.setSelectionPath(tPath);
					}
				}
				// The hook runs on every press, even when no node was hit.
				mouseAction(e);
			}
		}

		public ConceptTreeNode getRootTreeNode() {
			return this.rootNode;
		}

	}

	// ////////////////////////////////////////////////////////////
	// Inner Class->SearchToolbarPanel
	// ////////////////////////////////////////////////////////////
	class SearchToolbarPanel extends JPanel implements KeyListener {
		private static final long serialVersionUID = -3158773530938451018L;

		private static final int SEARCH_TOOLBAR_PANEL_X_MARGIN = 0;

		private static final int SEARCH_TOOLBAR_PANEL_Y_MARGIN = 1;

		private static final int BUTTON_X_SIZE = 20;

		private static final int BUTTON_Y_SIZE = 20;

		// Prop
		private final JTextField searchWordTextField = new JTextField();

		private final JPanel searchButtonPanel = new JPanel();

		private final JButton nextSearchButton = new JButton();

		private final JButton previousSearchButton = new JButton();

		/**
		 * Starts at -1 while no hit is shown yet for the current text, which lets the first next
		 * press land on index 0.
		 */
		private int arrayCnt = -1; // 検索結果の現在位置を示すカウンタ
		// 前回の検索文字列を取得
		private String txtField = "";

		SearchToolbarPanel() {
			setLayout(new BorderLayout(SEARCH_TOOLBAR_PANEL_X_MARGIN, SEARCH_TOOLBAR_PANEL_Y_MARGIN));

			this.searchWordTextField.setColumns(20);
			this.searchWordTextField.setToolTipText("検索する単語を入力する");
			this.searchWordTextField.addKeyListener(this);
			add(this.searchWordTextField, BorderLayout.CENTER);

			this.searchButtonPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, SEARCH_TOOLBAR_PANEL_Y_MARGIN));

			final ConceptGraphicUtil gUtil = new ConceptGraphicUtil();

			this.nextSearchButton.setIcon(gUtil.createImageIcon("image/down.gif"));
			this.nextSearchButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
			this.nextSearchButton.setToolTipText("次を検索する");
			this.nextSearchButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					final Object obj = e.getSource();

					// Both buttons pass themselves as the source; actionSearch compares the source
					// to the next button to pick the direction, and any other source counts as
					// previous.
					actionSearch(obj);
				}
			});
			this.searchButtonPanel.add(this.nextSearchButton);

			this.previousSearchButton.setIcon(gUtil.createImageIcon("image/up.gif"));
			this.previousSearchButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
			this.previousSearchButton.setToolTipText("前を検索する");
			this.previousSearchButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final Object obj = e.getSource();

					actionSearch(obj);
				}
			});
			this.searchButtonPanel.add(this.previousSearchButton);

			add(this.searchButtonPanel, BorderLayout.EAST);
		}

		public void actionSearch(Object obj) {
			actionSearch(obj, false);
		}

		/**
		 * Each call reruns the full search, reselects all hits, and then narrows the selection to
		 * the single hit at arrayCnt.
		 */
		public void actionSearch(Object obj, boolean matchExactly) {

			// 検索を実行するたびにSearchの結果をfalseにする。
			final TreeModel treeModel = conceptTree.getModel();
			if (treeModel != null) {
				// Clears the searched flag on every node first, so only hits from this search stay
				// flagged for the renderer.
				Enumeration<DefaultMutableTreeNode> en = ((DefaultMutableTreeNode) treeModel.getRoot())
						.breadthFirstEnumeration();
				while (en.hasMoreElements()) {
					final DefaultMutableTreeNode tn = en.nextElement();
					if (tn instanceof ConceptTreeNode) {
						((ConceptTreeNode) tn).setSearched(false);
					}
				}
			}

			// フィールドの値が変わったら、検索位置リセットする。
			if (this.searchWordTextField.getText().compareTo(txtField) != 0) {

				// A changed text restarts the walk and clears the selection; an unchanged text
				// keeps arrayCnt, so repeated presses move through the same hits.
				arrayCnt = -1;
				txtField = this.searchWordTextField.getText();
				conceptTree.setSelectionPath(null);

			}

			if ((this.searchWordTextField.getText() != null)
					&& (this.searchWordTextField.getText().length() > 0)) {
				// The hit paths are read back from the tree's selection rather than returned.
				setSelectedTreeDialogByLabel(this.searchWordTextField.getText(), matchExactly);
				final TreePath tPath[] = conceptTree.getSelectionPaths();
				if (tPath != null) {

					// 検索結果のフラグを立てる
					for (TreePath path : tPath) {
						((ConceptTreeNode) path.getLastPathComponent()).setSearched(true);
					}

					// Pairs each path with its row and sorts both arrays by row, so stepping
					// follows the on-screen order. Example: hits at rows 7, 3 and 5 become 3, 5
					// and 7.
					row = conceptTree.getSelectionRows();
					for (int j=0; j<row.length; j++) {
						for (int k=j+1; k<row.length; k++) {

							if (row[j]>row[k]) {

								TreePath tPathTemp = tPath[j];
								tPath[j] = tPath[k];
								tPath[k] = tPathTemp;

								int row_ = row[j];
								row[j] = row[k];
								row[k] = row_;
							}
						}
					}


					// Example with three hits: presses of next move arrayCnt from -1 to 0 and then
					// 1, enabling previous; at index 2 next is disabled, and further presses stay
					// at 2.
					if (obj == this.nextSearchButton) {
						if (arrayCnt < tPath.length-1) {
							arrayCnt++;
						}
						if (arrayCnt >= tPath.length-1) {
							this.nextSearchButton.setEnabled(false);
						}
						else {
							this.previousSearchButton.setEnabled(true);
						}

					}

					// 前へボタンで検索
					else {
						// If arrayCnt is still -1 when previous is pressed first, it moves to the
						// first hit.
						if (arrayCnt > 0) {
							arrayCnt--;
						} else {
							arrayCnt = 0;
						}
						// At index 0 the previous button is disabled; on any higher index, next is
						// enabled again.
						if (arrayCnt <= 0) {
							this.previousSearchButton.setEnabled(false);
						}
						else {
							this.nextSearchButton.setEnabled(true);
						}
					}


					// 上の処理が終わったらTreePathを選択して表示
					conceptTree.setSelectionPath(tPath[arrayCnt]);

					// Keeps selectedNode in step with the hit shown, so getSelectedNode returns
					// it.
					conceptTree.selectedNode = (ConceptTreeNode) tPath[arrayCnt].getLastPathComponent();

					conceptTree.scrollPathToVisible(tPath[arrayCnt]);

				}

				// 見つからなかった場合は先頭または末尾を選択する
				else {

					if (obj == this.nextSearchButton) {
						// With no hit, next jumps to the root row and previous to the last visible
						// row, and both buttons are then disabled until more typing.
						conceptTree.setSelectionRow(0);
						conceptTree.selectedNode = (ConceptTreeNode) conceptTree.rootNode.getRoot();
						conceptTree.scrollPathToVisible(conceptTree.getSelectionPath());
					}

					else {
						conceptTree.setSelectionRow(conceptTree.getRowCount()-1);
						conceptTree.selectedNode = (ConceptTreeNode) conceptTree.getSelectionPath().getLastPathComponent();
						conceptTree.scrollPathToVisible(conceptTree.getSelectionPath());
					}

					this.nextSearchButton.setEnabled(false);
					this.previousSearchButton.setEnabled(false);
				}
				// Runs after every search with non-empty text, whether or not anything matched.
				actionSelected();
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {

		}

		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// Enter acts as a press of the next button, so the event source makes actionSearch
				// search forward.
				this.nextSearchButton.doClick();
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
			// 入力があったら、検索ボタンを押せるようにする
			this.previousSearchButton.setEnabled(true);
			this.nextSearchButton.setEnabled(true);
		}

		// 検索文字列を設定し、検索位置をリセットする
		public void setSearchText(String text) {

			arrayCnt = -1;
			// Records the old text before setting the new one, so the next actionSearch sees a
			// change and restarts from the first hit.
			txtField = this.searchWordTextField.getText();
			conceptTree.setSelectionPath(null);
			this.searchWordTextField.setText(text);
		}
	}
}
