import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptTreePanel;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {
	private ConceptTreePanel ontTree;
	private MyOntoGraphPanel graphPanel;
	private HZOntology ont;
	private String value;
	private boolean isValueMasked;
	private int size;

	class TableColumnPopupMenu extends JPopupMenu {
		JMenuItem jMI_ConvertValue = new JMenuItem(
				"convert value into qualitative quantity ...");

		TableColumnPopupMenu(final JFrame frame) {
			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValue();
				}
			});
			add(jMI_ConvertValue);
		}
	}

	class TreeTableFrame extends JFrame {
		private boolean isShortColName = false;
		protected ConceptTreeTableModel treeTableModel;
		protected org.jdesktop.swingx.JXTreeTable treeTable;
		protected JLabel statusLabel;

		protected Concept entityConcept;
		protected Concept attributeConcept;
		protected Concept valueConcept;

		protected Concept eavRepresentConcept;
		protected List<Concept> eavRepresentConceptList;
		private List<String> colNames = new ArrayList<String>();

		private int groupLabel = 1;
		protected List<ColumnNames> columnz;

		private JMenuBar tableMenuBar;
		private int columnWidth = -1;

		protected boolean isReplacedLineToColumn = false;
		protected boolean isRemovedEmptyColumn = false;

		private List<ColumnGroup> columnGroupArray;

		private TreeTablePopupMenu jPM_TreeTable;
		private TableColumnPopupMenu jPM_TableColumn;

		private static final String LARGE = "large";
		private static final String MIDDLE = "middle";
		private static final String SMALL = "small";

		private static final String UPPER_THRESHOLD = "upper threshold";
		private static final String LOWER_THRESHOLD = "lower threshold";

		TreeTableFrame(boolean isShortCut) {
			this(isShortCut, false);
		}

		TreeTableFrame(boolean isShortCut, boolean isValueMasked) {
			this(isShortCut, isValueMasked, -1);
		}

		TreeTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth) {
			this(isShortCut, isValueMasked, columnWidth, false, false);
		}

		TreeTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth,
				boolean replaceLineToColumn, boolean removeEmptyColumn) {
			super("E_A_V Table");
			this.columnWidth = columnWidth;

			this.isReplacedLineToColumn = replaceLineToColumn;
			this.isRemovedEmptyColumn = removeEmptyColumn;

			isShortColName = isShortCut;
			jPM_TreeTable = new TreeTablePopupMenu(this);
			jPM_TableColumn = new TableColumnPopupMenu(this);

			// columnz is built before entityConcept is assigned; getColumnArray fills the
			// attribute or entity concept lazily and sets the column names the model uses below.
			columnz = getColumnArray();
			// getColumnArray returns null only when there is no ontology; each early return leaves
			// the frame disposed with treeTable still null.
			if (columnz == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Attribute (A).");
				dispose();
				return;
			}

			entityConcept = ont.findConceptByLabel(getEntityValue(), 2);
			if (entityConcept == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Entity (E).");
				dispose();
				return;
			}

			valueConcept = ont.findConceptByLabel(getValue(), 2);
			if (valueConcept == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Value (V).");
				dispose();
				return;
			}

			eavRepresentConcept = null;
			eavRepresentConceptList = new ArrayList<Concept>();

			// A comma after the first character selects the list form; labels with no match are
			// dropped and the frame is abandoned only if none match. A leading comma takes the
			// single-label branch with the whole string.
			if (getEVAForm().indexOf(",") > 0) {
				String[] strEavConcepts = getEVAForm().split(",");
				for (int i = 0; i < strEavConcepts.length; i++) {
					Concept tmpEavConcept = ont.findConceptByLabel(strEavConcepts[i], 2);
					if (tmpEavConcept != null) {
						eavRepresentConceptList.add(tmpEavConcept);
					}
				}

				if (eavRepresentConceptList.isEmpty()) {
					JOptionPane.showMessageDialog(this, "There are no EAV data for representation.");
					dispose();
					return;
				}

			} else {
				eavRepresentConcept = ont.findConceptByLabel(getEVAForm(), 2);
				if (eavRepresentConcept == null) {
					JOptionPane.showMessageDialog(this, "There are no EAV data for representation.");
					dispose();
					return;
				}
			}

			// In single-concept mode the entity and attribute concepts trade places when lines are
			// turned into columns, making the attribute concept the row root.
			if (eavRepresentConceptList.isEmpty()) {
				if (isReplacedLineToColumn) {
					treeTableModel = new ConceptTreeTableModel(attributeConcept,
							ont, getColumnNames(), entityConcept, valueConcept, eavRepresentConcept,
							isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
				} else {
					treeTableModel = new ConceptTreeTableModel(entityConcept, ont, getColumnNames(),
							attributeConcept, valueConcept, eavRepresentConcept, isValueMasked,
							isReplacedLineToColumn, isRemovedEmptyColumn);
				}
			} else {
				treeTableModel = new ConceptTreeTableModel(entityConcept, ont, getColumnNames(),
						attributeConcept, valueConcept, eavRepresentConceptList, isValueMasked,
						isReplacedLineToColumn, isRemovedEmptyColumn);

			}

			treeTableModel.setColumnNames(getColumnNames());
			// header that supports grouped columns
			treeTable = new JXTreeTable(treeTableModel) {
				private static final long serialVersionUID = 151L;

				protected JTableHeader createDefaultTableHeader() {
					return new GroupableTableHeader(columnModel);
				}
			};

			TableColumnModel tableColumnModel = treeTable.getColumnModel();
			ColumnGroup colGroup = createColumnGroup(columnz, tableColumnModel);
			if (colGroup != null) {
				GroupableTableHeader header = (GroupableTableHeader) treeTable.getTableHeader();
				header.addColumnGroup(colGroup);

				header.addMouseListener(new MouseAdapter() {

					public void mouseClicked(MouseEvent me) {
						Point pt = me.getPoint();
						int idy = treeTable.columnAtPoint(pt);
						// Any click other than the right button on a header shows the graph for
						// that column's concept.
						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {
							String colName = treeTableModel.getColumnName(idy).trim();
							if (ont != null) {
								Concept attrCon = getConcept(ont, colName);
								updateGraphPanel(attrCon);
							}
						}
					}
				});
			}

			treeTable.expandAll();
			treeTable.setAutoResizeMode(JXTreeTable.AUTO_RESIZE_OFF);
			treeTable.setColumnSelectionAllowed(true);
			treeTable.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent me) {
					Point pt = me.getPoint();
					int idx = treeTable.rowAtPoint(pt);
					int idy = treeTable.columnAtPoint(pt);
					if (idx < 0 || idy < 0) {
						return;
					}
					// The row is converted to a model index but getPathForRow below is given that
					// model index, while the cell lookup uses the view column idy for the name and
					// the model column col for the value.
					final int row = treeTable.convertRowIndexToModel(idx);
					final int col = treeTable.convertColumnIndexToModel(idy);
					List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
					String entityLabel = (String) treeTableModel.getValueAt(subNodes.get(row), 0);

					ConceptTreeNode selectedNode = (ConceptTreeNode) treeTable
							.getPathForRow(row).getLastPathComponent();
					setSelectedTreeNode(selectedNode);

					String suffix = "";

					if (selectedNode != null) {
						if (selectedNode.isMerged()) {
							suffix = ":[merged]";
						}
						entityLabel = selectedNode.getConcept().getLabel();
					}

					String colName = treeTableModel.getColumnName(idy).trim();
					String cellValue = (String) treeTableModel.getValueAt(row, col);

					String key = entityLabel + ":" + colName;
					if (isReplacedLineToColumn) {
						key = colName + ":" + entityLabel;
					}
					// With masked values, merged nodes read their own value list; other cells look
					// the value up by the E:A key (or A:E when transposed), showing "-" when
					// absent.
					if (treeTableModel.isValueMasked()) {
						if (selectedNode.isMerged()) {
							cellValue = selectedNode.getValueList().get(idy);
						} else {
							cellValue = treeTableModel.getCellValue(key);
							if (cellValue == null) {
								cellValue = "-";
							}
						}
					}

					if (idy > 0) {

						updateStatusLabel(entityLabel + suffix, colName, cellValue);

						if (me.getClickCount() > 1) {

							List<Concept> selConList = treeTableModel.getEAVConceptList(key);

							if (selConList != null && !selConList.isEmpty()) {
								// Repeated double clicks on a cell with several concepts step
								// through them, wrapping to the first when the one shown is last
								// or not in the list.
								if (selConList.size() != 1) {

									// cycle to the concept after the one currently shown
									Concept curConcept = graphPanel.getConcept();
									int selIndex = -1;

									for (int i = 0; i < selConList.size(); i++) {
										if (selConList.get(i).equals(curConcept)) {
											selIndex = i;
											break;
										}
									}
									if (selIndex >= 0 && selIndex < selConList.size() - 1) {
										paintGraphPanel(selConList.get(selIndex + 1));
										ontTree.selectConceptNode(selConList.get(selIndex + 1));
									} else {
										paintGraphPanel(selConList.get(0));
										ontTree.selectConceptNode(selConList.get(0));
									}
								} else {
									paintGraphPanel(selConList.get(0));
									ontTree.selectConceptNode(selConList.get(0));
								}
							}

						} else {

							// A right click on a data cell opens the value-conversion menu; on the
							// tree column it opens the node menu, updated for the clicked node
							// first.
							if (me.getButton() == MouseEvent.BUTTON3) {
								jPM_TableColumn.show(treeTable, me.getPoint().x, me.getPoint().y);
							}
						}
					} else if (idy == 0) {

						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {

							if (selectedNode != null) {
								Concept selCon = selectedNode.getConcept();
								updateGraphPanel(selCon);
							}
						} else if (me.getButton() == MouseEvent.BUTTON3) {
							jPM_TreeTable.updateMenu(selectedNode);
							jPM_TreeTable.show(treeTable, me.getPoint().x, me.getPoint().y);
						}

					}
				}
			});

			treeTable.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {

				}
			});

			final DefaultTableColumnModel cmodel = (DefaultTableColumnModel) treeTable
					.getColumnModel();
			Enumeration<TableColumn> en = cmodel.getColumns();
			while (en.hasMoreElements()) {
				TableColumn column = en.nextElement();
				column.setCellRenderer(new ConceptTreeTableCellRenderer());
			}

			treeTable.setTreeCellRenderer(new TableConceptTreeCellRenderer());

			// The tree column gets a fixed preferred width; the other columns keep their default
			// widths.
			TableColumn tc = tableColumnModel.getColumn(0);
			tc.setPreferredWidth(250);

			// Empty columns are removed after the renderers are set, so the removed columns drop
			// out of both the view and the header groups.
			if (isRemovedEmptyColumn) {
				removeEmptyColumns();
			}

			tableColumnModel.setColumnMargin(5);
			((GroupableTableHeader) treeTable.getTableHeader()).setColumnMargin();

			JScrollPane scrollPane = new JScrollPane(treeTable,
					javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setAutoscrolls(true);

			// MetadataTableFrame instances get no menu bar.
			if (!(this instanceof MetadataTableFrame)) {
				tableMenuBar = (new TreeTableMenuBar(this));
				setJMenuBar(tableMenuBar);
			}

			statusLabel = createStatusLabel();

			getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);
			getContentPane().add(statusLabel, java.awt.BorderLayout.SOUTH);

			setBounds(280, 300, 800, 500);

		}

		protected void updateGraphPanel(Concept selCon) {
			if (selCon == null)
				return;

			// A role holder is shown through the concept that owns its dependent slot; it is
			// skipped when there is no such slot.
			if (selCon instanceof RoleHolder) {
				Slot depSlot = ((RoleHolder) selCon).getDependentSlot();
				if (depSlot != null) {
					Concept depCon = depSlot.getOwnerConcept();
					paintGraphPanel(depCon, depSlot);
					ontTree.selectConceptNode(depCon);
				}
			} else {
				paintGraphPanel(selCon);
				ontTree.selectConceptNode(selCon);
			}
		}

		public List<ColumnGroup> getColumnGroupArray() {
			if (columnGroupArray == null) {
				columnGroupArray = new ArrayList<ColumnGroup>();
			}
			return columnGroupArray;
		}

		public void setColumnGroupArray(List<ColumnGroup> g) {
			this.columnGroupArray = g;
		}

		protected void removeEmptyColumns() {
			int columnSize = colNames.size();
			List<TableColumn> columnList = new ArrayList<TableColumn>(treeTable.getColumns());

			// Index 0 is the tree column and is never removed. The indexes refer to the column
			// list copied before the loop, so removing one column does not shift the later ones.
			for (int i = 1; i < columnSize; i++) {

				boolean isEmpty = true;

				for (ConceptTreeNode treeNode : treeTableModel.getNodeList()) {

					String value = treeNode.getValueList().get(i);
					// A column counts as empty when every node's value ends with "-", the marker
					// used for a missing value.
					if (!value.endsWith("-")) {
						isEmpty = false;
						break;
					}
				}
				if (isEmpty) {
					TableColumn removeColumn = columnList.get(i);
					removeColumnFromGroup(removeColumn);
					treeTable.removeColumn(removeColumn);
					// Names are removed by value from the model's name list, so a duplicate label
					// drops only its first occurrence.
					treeTableModel.getColumnNameList().remove(treeTableModel.getColumnNames()[i]);
				}
			}

		}

		private void removeColumnFromGroup(TableColumn column) {
			// A column may sit in several groups and is removed from each one that holds it.
			for (ColumnGroup columnGroup : getColumnGroupArray()) {
				if (columnGroup.contains(column)) {
					columnGroup.remove(column);
				}
			}
		}

		protected void processWindowEvent(WindowEvent e) {
			// Closing hides the frame instead of disposing it, so the table and its state stay
			// available to show again.
			if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				this.setVisible(false);
			}
		}

		protected JXTreeTable getTreeTable() {
			return treeTable;
		}

		protected ConceptTreeTableModel getTreeTableModel() {
			return treeTableModel;
		}

		protected JLabel createStatusLabel() {
			JLabel retLabel = new JLabel("***EAV Info***");

			retLabel.setHorizontalAlignment(SwingConstants.LEFT);
			retLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));

			return retLabel;
		}

		protected void updateStatusLabel(String e, String a, String v) {
			statusLabel.setText("  E: [" + e + "]  A: [" + a + "]  V: [" + v + "]");
		}

		/**
		 * Returns the column tree whose first element is the root group, and as a side effect
		 * fills colNames and the column names.
		 */
		private List<ColumnNames> getColumnArray() {
			if (ont == null)
				return null;
			Concept columnCon = getAttributeConcept();
			if (isReplacedLineToColumn) {
				columnCon = getEntityConcept();
			}
			List<ColumnNames> columnList = getSubColName(columnCon);
			// The empty leading name is the tree column, so model column i lines up with colNames
			// index i from 1 on.
			this.colNames.add(0, "");

			String[] colNames = new String[this.colNames.size()];
			int cnt = 0;

			for (String name : this.colNames) {
				// Names are padded with a space on each side; callers trim column names before
				// looking them up.
				colNames[cnt] = " " + name + " ";
				cnt++;
			}

			setColumnNames(colNames);

			return columnList;
		}

		private Concept getEntityConcept() {
			if (entityConcept == null) {
				entityConcept = ont.findConceptByLabel(getEntityValue(), 2);
			}
			return entityConcept;
		}

		private Concept getAttributeConcept() {
			if (attributeConcept == null) {
				attributeConcept = ont.findConceptByLabel(getAttributeValue(), 2);
			}
			return attributeConcept;
		}

		private List<ColumnNames> getSubColName(Concept concept) {
			ArrayList<ColumnNames> rtnList = new ArrayList<ColumnNames>();
			List<ColumnNames> concepts = new ArrayList<ColumnNames>();

			List<String> cNames = new ArrayList<String>();

			ColumnNames rootColName = new ColumnNames();
			rootColName.setLabel(concept.getLabel());
			rootColName.setGroupLabel(groupLabel);
			rootColName.addLowerConcepts(rootColName);
			rtnList.add(rootColName);

			cNames.add("(*)" + concept.getLabel());

			// Role holders are appended after lower concepts and skipped when already present, so
			// a concept reachable both ways yields one column.
			List<Concept> subConcepts = new ArrayList<Concept>(concept.getLowerConceptList());
			if (concept.hasRoleHolders())
				for (RoleHolder tmpRoleHolder : concept.getRoleHolderList()) {
					if (!subConcepts.contains(tmpRoleHolder))
						subConcepts.add(tmpRoleHolder);
				}

			for (Concept cp : subConcepts) {
				if (cp != null) {
					String label = cp.getLabel();
					ColumnNames subColName = new ColumnNames();
					subColName.setLabel(label);
					subColName.setGroupLabel(groupLabel);
					subColName.setLowerConcepts(new ArrayList<ColumnNames>());
					concepts.add(subColName);
					if (!cp.hasLowerConcept() && !cp.hasRoleHolders()) {
						cNames.add(label);
						rootColName.addLowerConcepts(subColName);
					} else {
						// A child with its own children flushes the pending leaf labels before the
						// recursive call, so colNames stays in left-to-right header order with
						// each nested group's names after the leaves preceding it.
						colNames.addAll(cNames);
						cNames.clear();
						// groupLabel is a frame field and is never reset, so each nested group
						// gets a distinct, increasing number across the whole recursion.
						groupLabel++;
						subColName.setGroupLabel(groupLabel);
						subColName.addLowerConcepts(getSubColName(cp).get(0));
					}
				}
			}

			rootColName.setLowerConcepts(concepts);

			ColumnNames selfColName = new ColumnNames();
			selfColName.setLabel(concept.getLabel());
			selfColName.setGroupLabel(groupLabel);
			selfColName.setLowerConcepts(new ArrayList<ColumnNames>());
			// The node repeating the concept's own label goes first among its children, so every
			// group lists the parent column ahead of its subconcepts.
			rtnList.get(0).getLowerConcepts().add(0, selfColName);

			rtnList.trimToSize();
			// Leaves after the last nested group are flushed here; the label marked "(*)" starts
			// cNames, so it lands just before its first leaves.
			colNames.addAll(cNames);

			return rtnList;
		}

	}

}
