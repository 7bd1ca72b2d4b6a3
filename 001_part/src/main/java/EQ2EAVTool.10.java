import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptTreePanel;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {

	private JFrame frame = new JFrame(TOOL_NAME);

	private ConceptTreePanel ontTree;
	private HZOntology ont;

	private String[] columnNames;

	private boolean isShortCut;
	private boolean isValueMasked;
	private int size;

	private boolean replaceLineToColumn;
	private boolean removeEmptyColumn;


	class TreeTableFrame extends JFrame {

		protected ConceptTreeTableModel treeTableModel;
		protected Concept attributeConcept;

		private String[] convertValue(Concept attrCon, String strValue) {

			List<String> rtnList = new ArrayList<String>();
			Concept valueConcept = getConcept(ont, strValue);

			// A value that names a RoleHolder concept tied to this attribute is returned as its
			// own label and is never compared with thresholds. This check reads the field
			// attributeConcept for null but passes the parameter attrCon.
			if (valueConcept != null && attributeConcept != null && valueConcept instanceof RoleHolder
					&& checkValueConceptWithAttributeConcept(valueConcept, attrCon)) {
				return new String[] { valueConcept.getLabel() };
			} else if (strValue != null) {

				// the value must start with a numeric character
				try {
					String firstStr = strValue.substring(0, 1);
					getFloatValue(firstStr);
				} catch (Exception e) {
					return null;
				}

				float floatValue = getFloatValue(strValue);

				// Each "large", "middle" or "small" slot adds its role holder name when the value
				// falls in its range, so the result can hold several names or none. Upper bounds
				// are exclusive and lower bounds inclusive: with lower 10 and upper 20, a value of
				// 20 matches "large" (upper 20) but not "middle".
				for (Slot refSlot : attrCon.getReferenceSlotList()) {

					if (refSlot.isSlotOfSlot()) {

						// Only slots-of-slots are considered. The role name is taken from the
						// parent slot, and the thresholds are looked up as sub-slots of that
						// parent.
						Slot parRefSlot = refSlot.getParentSlot();

						String roleName = refSlot.getParentSlot().getRoleName();

						if (roleName.equals("large")) {
							Slot upperThreshold = getSubSlotByRoleName(parRefSlot, "upper threshold");
							if (upperThreshold != null) {
								String thresholdValue = upperThreshold.getConstraintConceptLabel();
								// A threshold label with no digits makes getFloatValue throw here,
								// outside the try block, so the exception reaches the caller.
								float floatThresholdValue = getFloatValue(thresholdValue);
								if (floatThresholdValue <= floatValue) {
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						} else if (roleName.equals("middle")) {
							Slot upperThreshold = getSubSlotByRoleName(parRefSlot, "upper threshold");
							Slot lowerThreshold = getSubSlotByRoleName(parRefSlot, "lower threshold");
							if (upperThreshold != null && lowerThreshold != null) {
								String upperThresholdValue = upperThreshold.getConstraintConceptLabel();
								float floatUpperThresholdValue = getFloatValue(upperThresholdValue);
								String lowerThresholdValue = lowerThreshold.getConstraintConceptLabel();
								float floatLowerThresholdValue = getFloatValue(lowerThresholdValue);
								if (floatUpperThresholdValue > floatValue && floatLowerThresholdValue <= floatValue) {
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						} else if (roleName.equals("small")) {
							Slot lowerThreshold = getSubSlotByRoleName(parRefSlot, "lower threshold");
							if (lowerThreshold != null) {
								String thresholdValue = lowerThreshold.getConstraintConceptLabel();
								float floatThresholdValue = getFloatValue(thresholdValue);
								if (floatThresholdValue > floatValue) {
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						}
					}
				}
				return rtnList.toArray(new String[0]);
			} else {
				return null;
			}
		}

		private boolean checkValueConceptWithAttributeConcept(Concept valueConcept, Concept attrConcept) {

			Slot depSlot = ((RoleHolder) valueConcept).getDependentSlot();
			if (depSlot != null) {

				// Only sub-slots with role "value of" and a non-null constraint concept are
				// considered. If none match, the result is false.
				for (Slot subSlot : depSlot.getSlotList()) {
					if (subSlot.getRoleName().equals("value of") && subSlot.getConstraintConcept() != null) {

						String conceptLabel = attrConcept.getLabel();
						Concept constConcept = subSlot.getConstraintConcept();
						String constLabel = subSlot.getConstraintConceptLabel();

						// A match is accepted on concept identity, on ancestry, on exact label, or
						// on the label with its first character dropped. The last form is meant
						// for prefixed labels, and it assumes constLabel is not empty.
						if (((Object) constConcept).equals(attrConcept) || constConcept.isAncestorConcept(attrConcept)
								|| constLabel.equals(conceptLabel) || constLabel.substring(1).equals(conceptLabel)) {

							return true;
						}
					}
				}
			} else {
				return false;
			}

			return false;
		}

		private Slot getSubSlotByRoleName(Slot slot, String roleName) {

			// When several sub-slots share the role name, the first is returned. Null means none
			// was found.
			List<Slot> tmpSlots = slot.findSlotsByRoleName(roleName);
			if (tmpSlots != null && !tmpSlots.isEmpty()) {
				return tmpSlots.get(0);
			}
			return null;
		}

		private float getFloatValue(String strValue) {
			return Float.parseFloat(strValue.replaceAll("[^0-9\\.]", ""));
		}

		public String getCellValue(int row, int column) {

			// Cells are keyed as "entity:attribute", or "attribute:entity" when rows and columns
			// are swapped. The same key order must be used in getCellValue and putCellValue.
			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();

			String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
			String a = treeTableModel.getColumnName(column).trim();
			String key = e + ":" + a;
			if (replaceLineToColumn) {
				key = a + ":" + e;
			}
			String v = treeTableModel.getCellValue(key);
			// A missing cell reads as "-". The click handler tests for this placeholder to skip
			// empty cells.
			if (v == null) {
				v = "-";
			}

			return v;
		}

		public void putCellValue(int row, int column, String value) {

			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();

			String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
			String a = treeTableModel.getColumnName(column).trim();
			String key = e + ":" + a;

			if (replaceLineToColumn) {
				key = a + ":" + e;
			}

			// The old value is read before the overwrite, because it is used afterwards to find
			// which entries of the node's value list to replace.
			String v = treeTableModel.getCellValue(key);
			treeTableModel.putCellValue(key, value);
			treeTableModel.setValueAt(value, row, column);

			List<String> valueList = (List<String>) treeTableModel.getCellValueListMap().get(subNodes.get(row).getConcept());

			if (!replaceLineToColumn) {
				int colIndex = 0;
				// In the unswapped layout, every list entry that contains the old value as a
				// substring and sits under the edited column's name is updated. The inner
				// replaceLineToColumn tests are always false on this branch. If the old value was
				// null, indexOf throws NullPointerException.
				for (String tmpValue : valueList) {
					if (tmpValue.indexOf(v) >= 0) {
						String tmpColumnName = columnNames[colIndex].trim();
						if ((!replaceLineToColumn && a.equals(tmpColumnName))
								|| (replaceLineToColumn && e.equals(tmpColumnName))) {

							valueList.set(colIndex, tmpValue);
							subNodes.get(row).getValueList().set(colIndex, value);
						}
					}
					colIndex++;
				}
			} else {
				// In the swapped layout, only the first entry exactly equal to the old value is
				// replaced.
				int colIndex = valueList.indexOf(v);
				if (colIndex >= 0) {
					valueList.set(colIndex, value);
					subNodes.get(row).getValueList().set(colIndex, value);
				}
			}
		}

		/**
		 * An exact whole-concept match is tried first, then a label lookup with 5 as its second
		 * argument.
		 */
		public Concept getConcept(Ontology ont, String label) {
			Concept rtrCon = ont.findWholeConceptByLabel(label);
			if (rtrCon == null) {
				rtrCon = ont.findConceptByLabel(label, 5);
			}
			return rtrCon;
		}

	}

	class TreeTablePopupMenu extends JPopupMenu {
		JMenuItem jMI_ConvertValue = new JMenuItem("convert value into Qualitative Quantity ...");
		JMenuItem jMI_MergeValue;

		TreeTablePopupMenu(JFrame frame) {

			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValueInSelectedRow();
				}
			});
			add(jMI_ConvertValue);

			addSeparator();

			jMI_MergeValue = new JMenuItem("merge Concepts ...");
			jMI_MergeValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).mergeConceptInSelectedRow();
				}
			});
			add(jMI_MergeValue);
		}

		/**
		 * Convert is available on leaves and merged nodes, and merge only on nodes with children,
		 * so the two actions are never enabled together for an unmerged node. On a merged node,
		 * merge keeps its previous enabled state.
		 */
		protected void updateMenu(ConceptTreeNode node) {

			if (node != null && node.isConvertedValue()) {
				jMI_ConvertValue.setText("disconvert value into Quantitative Value ...");
			} else {
				jMI_ConvertValue.setText("convert value into Qualitative Quantity ...");
			}
			if (node != null && node.isMerged()) {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("unmerge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("unmerge Concepts (entity) ...");
				}
				jMI_ConvertValue.setEnabled(true);
			} else {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("merge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("merge Concepts (entity) ...");
				}
				if (node != null && node.getChildren().size() > 0) {
					jMI_MergeValue.setEnabled(true);
					jMI_ConvertValue.setEnabled(false);
				} else {
					jMI_MergeValue.setEnabled(false);
					jMI_ConvertValue.setEnabled(true);
				}
			}
		}
	}

	class TableColumnPopupMenu extends JPopupMenu {

		JMenuItem jMI_ConvertValue = new JMenuItem("convert value into qualitative quantity ...");

		TableColumnPopupMenu(JFrame frame) {

			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValue();
				}
			});
			add(jMI_ConvertValue);
		}
	}

	class TreeTableMenuBar extends JMenuBar {

		JMenuItem jMI_MergeValue;
		JMenuItem jMI_ConvertValue;

		TreeTableMenuBar(JFrame frame) {

			JMenu jM_File = new JMenu("File");

			JMenuItem jMI_Save = new JMenuItem("export Table ...");
			jMI_Save.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).exportTable();
				}
			});
			jM_File.add(jMI_Save);

			add(jM_File);

			JMenu jM_Edit = new JMenu("Edit");

			jMI_MergeValue = new JMenuItem("merge Concepts ...");
			jMI_MergeValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).mergeConcept();
				}
			});
			jM_Edit.add(jMI_MergeValue);

			jM_Edit.addSeparator();

			jMI_ConvertValue = new JMenuItem("convert value into Qualitative Quantity ...");
			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValue();
				}
			});
			jM_Edit.add(jMI_ConvertValue);

			jM_Edit.addSeparator();

			JMenuItem jMI_Preference = new JMenuItem("settings ...");
			jMI_Preference.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setTreeTableConf();
				}
			});
			jM_Edit.add(jMI_Preference);

			add(jM_Edit);

			JMenu jM_View = new JMenu("View");

			JMenuItem jMI_DisplayMetadata = new JMenuItem("Metadata view ...");
			jMI_DisplayMetadata.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createMetadataTable();
				}
			});
			jM_View.add(jMI_DisplayMetadata);

			add(jM_View);
		}

		/**
		 * This mirrors the popup's label logic but leaves enabled states unchanged, so menu bar
		 * items stay enabled.
		 */
		protected void updateMenu(ConceptTreeNode node) {

			if (node != null && node.isConvertedValue()) {
				jMI_ConvertValue.setText("disconvert value into Quantitative Value ...");
			} else {
				jMI_ConvertValue.setText("convert value into Qualitative Quantity ...");
			}
			if (node != null && node.isMerged()) {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("unmerge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("unmerge Concepts (entity) ...");
				}
			} else {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("merge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("merge Concepts (entity) ...");
				}
			}
		}
	}

	class MetadataTableFrame extends TreeTableFrame {

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked) {
			this(isShortCut, isValueMasked, -1);
		}

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth) {
			this(isShortCut, isValueMasked, columnWidth, false, false);
		}

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth, boolean replaceLineToColumn,
				boolean removeEmptyColumn) {
			super(isShortCut, isValueMasked, columnWidth, replaceLineToColumn, removeEmptyColumn);

			// In the swapped layout, the attribute concept becomes the row root and the entity
			// concept becomes the column source.
			if (isReplacedLineToColumn) {
				treeTableModel = new MetadataTableModel(attributeConcept, ont, EQ2EAVTool.this.getColumnNames(), entityConcept,
						valueConcept, eavRepresentConcept, isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
			} else {
				treeTableModel = new MetadataTableModel(entityConcept, ont, EQ2EAVTool.this.getColumnNames(), attributeConcept,
						valueConcept, eavRepresentConcept, isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
			}
			treeTableModel.setColumnNames(EQ2EAVTool.this.getColumnNames());

			// The header is overridden so column groups can be attached below. Because it is
			// created with the table, the cast at the header lookup holds.
			treeTable = new JXTreeTable(treeTableModel) {
				private static final long serialVersionUID = 151L;

				protected JTableHeader createDefaultTableHeader() {
					return new GroupableTableHeader(columnModel);
				}
			};

			// This is set before createColumnGroup runs and counts the first tree column.
			super.colCnt = 1;
			TableColumnModel tableColumnModel = treeTable.getColumnModel();

			ColumnGroup colGroup = createColumnGroup(columnz, tableColumnModel);

			if (colGroup != null) {
				GroupableTableHeader header = (GroupableTableHeader) treeTable.getTableHeader();
				header.addColumnGroup(colGroup);

				header.addMouseListener(new MouseAdapter() {

					public void mouseClicked(MouseEvent me) {

						Point pt = me.getPoint();
						int idy = treeTable.columnAtPoint(pt);

						// Any click other than a right click on a grouped header shows the graph
						// for the column's attribute concept.
						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {
							String a = treeTableModel.getColumnName(idy).trim();

							if (ont != null) {
								Concept attrCon = getConcept(ont, a);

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

					if (idx >= 0 && idy >= 0) {

						// The row is converted to the model index, but the tree path and the
						// column name below use it or the view column directly, so this lookup
						// assumes rows and columns are not sorted or moved.
						int row = treeTable.convertRowIndexToModel(idx);
						int col = treeTable.convertColumnIndexToModel(idy);

						List<ConceptTreeNode> subNodes = ((ConceptTreeTableModel) treeTableModel).getNodeList();

						String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);

						ConceptTreeNode selectedNode = (ConceptTreeNode) treeTable.getPathForRow(row)
								.getLastPathComponent();

						setSelectedTreeNode(selectedNode);

						// use the concept label of the selected node as the entity name
						if (selectedNode != null) {
							e = selectedNode.getConcept().getLabel();
						}

						String a = treeTableModel.getColumnName(idy);
						String v = (String) treeTableModel.getValueAt(row, col);

						// Slot values keyed by the concept label take precedence over the
						// displayed cell text.
						List<String> valueList = (List<String>) ((MetadataTableModel) treeTableModel).getSlotValueListMap().get(e);
						if (valueList != null) {
							v = valueList.get(col);
						}

						if (idy > 0) {
							updateStatusLabel(e, a, v);

							// Double-clicking a filled value cell opens the graph. For a role
							// holder, the graph is drawn on the owner of its dependent slot,
							// narrowed to the slot whose role name equals the entity when one
							// exists. If getConcept finds nothing, con is null and the else branch
							// throws.
							if (me.getClickCount() > 1 && !v.equals("-")) {

								Concept con = getConcept(a);
								if (con instanceof RoleHolder) {

									Slot depSlot = ((RoleHolder) con).getDependentSlot();
									if (depSlot != null) {
										Concept tmpCon = depSlot.getOwnerConcept();

										List<Slot> tmpSlots = depSlot.findSlotsByRoleName(e);
										if (tmpSlots != null && !tmpSlots.isEmpty()) {
											EQ2EAVTool.this.paintGraphPanel(tmpCon, tmpSlots.get(0));
										} else {
											EQ2EAVTool.this.paintGraphPanel(tmpCon, depSlot);
										}
										ontTree.selectConceptNode(tmpCon);
									}
								} else {

									List<Slot> tmpSlots = con.findSlotsByRoleName(e);
									if (tmpSlots != null && !tmpSlots.isEmpty()) {
										EQ2EAVTool.this.paintGraphPanel(con, tmpSlots.get(0));
									} else {
										EQ2EAVTool.this.paintGraphPanel(con);
									}
									ontTree.selectConceptNode(con);
								}
							}
						} // 1st column
						else if (idy == 0) {
							// Double-clicking the tree column shows the slot's owner for slot
							// nodes, and otherwise the node's own concept.
							if (me.getClickCount() > 1 && selectedNode != null) {
								if (selectedNode instanceof SlotTreeNode) {
									Slot selSlot = ((SlotTreeNode) selectedNode).getSlot();
									Concept selCon = selSlot.getOwnerConcept();
									EQ2EAVTool.this.paintGraphPanel(selCon, selSlot);
									ontTree.selectConceptNode(selCon);
								} else {
									Concept selCon = selectedNode.getConcept();
									EQ2EAVTool.this.paintGraphPanel(selCon);
									ontTree.selectConceptNode(selCon);
								}
							}
						}
					}
				}
			});

			treeTable.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
				}
			});

			DefaultTableColumnModel cmodel = (DefaultTableColumnModel) treeTable.getColumnModel();
			Enumeration<TableColumn> en = cmodel.getColumns();
			while (en.hasMoreElements()) {
				TableColumn column = en.nextElement();
				// The renderer is set on every column before empty columns are removed and before
				// metadata values are filled in.
				column.setCellRenderer(new ConceptTreeTableCellRenderer());
			}

			tableColumnModel.getColumn(0).setPreferredWidth(250);

			if (isRemovedEmptyColumn) {
				removeEmptyColumns();
			}

			((MetadataTableModel) treeTableModel).setMetadataValue();

			JScrollPane scrollPane = new JScrollPane(treeTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setAutoscrolls(true);

			statusLabel = createStatusLabel();

			getContentPane().add(scrollPane, BorderLayout.CENTER);
			getContentPane().add(statusLabel, BorderLayout.SOUTH);

			setTitle("Metadata Table");
			setBounds(300, 320, 800, 500);
		}

		/**
		 * This uses the outer ontology field instead of a parameter. The lookup order is the same
		 * as in TreeTableFrame.getConcept.
		 */
		private Concept getConcept(String label) {
			Concept rtrCon = ont.findWholeConceptByLabel(label);
			if (rtrCon == null) {
				rtrCon = ont.findConceptByLabel(label, 5);
			}
			return rtrCon;
		}

	}

}
