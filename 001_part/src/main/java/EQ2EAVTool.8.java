import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.util.HZFileUtility;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {
	private HZOntology ont;
	private String value;

	private String[] columnNames;
	private boolean replaceLineToColumn;
	class TreeTableFrame extends JFrame {
		private boolean	isShortColName = false;
		

		protected ConceptTreeTableModel treeTableModel;
		protected JXTreeTable treeTable;
		private int colCnt = 1;
		private List<String> colNames = new ArrayList<String>();
		private int groupCnt = 1;

		private JMenuBar tableMenuBar;
		private int columnWidth = -1;
		protected boolean isReplacedLineToColumn = false;
		protected boolean isRemovedEmptyColumn = false;
		

		/**
		 * Builds one header group from a column tree and attaches leaf columns of cm in order,
		 * starting at colCnt. colCnt is never reset here, so leaves must be visited in the same
		 * left-to-right order as the model's columns.
		 */
		protected ColumnGroup createColumnGroup(List<ColumnNames> columns, TableColumnModel cm){
		    // The label is taken before the counter moves, so with short names the parent gets
		    // "A"+groupCnt and its leaves continue from the next number.
		    String groupLabel = "A"+groupCnt;
			ColumnGroup parentGroup;
            if (isShortColName) {
		    	parentGroup = new ColumnGroup(groupLabel);
				groupCnt++;
		    } else {
		    	parentGroup = new ColumnGroup(columns.get(0).getLabel());
		    }
		    getColumnGroupArray().add(parentGroup);
	    	for (int i =0; i < columns.size(); i++) {
    			ColumnNames obj = columns.get(i);
    			// Only two levels are walked in this loop; a grandchild that has its own children
    			// starts a nested group through recursion.
    			if ( obj.getLowerConcepts().size() > 0 ) {
    				for (int j =0; j < obj.getLowerConcepts().size(); j++) {
    					ColumnNames childCol = obj.getLowerConcepts().get(j);
		    			if ( childCol.getLowerConcepts().size() > 0) {
		    				// The recursive call advances colCnt and groupCnt itself, so the loop
		    				// must not step colCnt for such a child.
		    				ColumnGroup cg = createColumnGroup(childCol.getLowerConcepts(), cm);
		    				parentGroup.add(cg);
		    			} else {
		    				if (isShortColName) {
		    					groupLabel = "A"+groupCnt;
		    					cm.getColumn(colCnt).setPreferredWidth(30);
		    					cm.getColumn(colCnt).setHeaderValue(groupLabel);
								groupCnt++;
		    				} else {
		    					// A columnWidth of -1 (the default) leaves the model's own width
		    					// in place.
		    					if (columnWidth > 0) cm.getColumn(colCnt).setPreferredWidth(columnWidth);
		    				}
            				parentGroup.add(cm.getColumn(colCnt));
                			colCnt++;
		    			}
    				}
    			} else {
    				if (isShortColName) {
    					groupLabel = "A"+groupCnt;
    					cm.getColumn(colCnt).setHeaderValue(groupLabel);
    					cm.getColumn(colCnt).setPreferredWidth(30);
			    		groupCnt++;
    				} else {
    					if (columnWidth > 0) cm.getColumn(colCnt).setPreferredWidth(columnWidth);
    				}
				    parentGroup.add(cm.getColumn(colCnt));
				    colCnt++;
    			}
	    	}
			return parentGroup;
		}

		public boolean isShortColName() {
			return isShortColName;
		}
		/**
		 * When true, createColumnGroup labels every group and leaf column "A1", "A2", ... from one
		 * shared counter and fixes leaf width at 30.
		 */
		public void setShortColName(boolean isShortColName) {
			this.isShortColName = isShortColName;
		}
		
		private ConceptTreeNode selectedTreeNode;
		public ConceptTreeNode getSelectedTreeNode() {
			return selectedTreeNode;
		}
		public void setSelectedTreeNode(ConceptTreeNode node) {
			this.selectedTreeNode = node;
			if (tableMenuBar != null && node != null) {
				((TreeTableMenuBar)tableMenuBar).updateMenu(node);
			}
		}
		public void exportTable() {
			String path = new File("./").getAbsolutePath();
			final JFileChooser filechooser = new JFileChooser(path);
			filechooser.setDialogTitle("choose a CSV(Text) file to export Table");
			filechooser.setDialogType(JFileChooser.SAVE_DIALOG);
			// The suggested name is derived from the ontology label plus "_table.csv".
			filechooser.setSelectedFile(new File(HZFileUtility.getFileName(ont.getLabel())+"_table.csv"));
			int ans = filechooser.showSaveDialog(this);
			if (ans != JFileChooser.APPROVE_OPTION) return;
			try {
				File file = filechooser.getSelectedFile();
				if (!file.exists()) file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
				// Output is written as UTF-8 so non-ASCII labels survive; every field is wrapped
				// in double quotes, but quotes inside values are written as they are.
				PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos, "UTF-8")));
				StringBuffer header=new StringBuffer();
				int i = 0;
				// Header and rows must use the same column source: with empty columns removed, the
				// model's reduced name list is used; otherwise the frame's full colNames.
				if (treeTableModel.isRemovedEmptyColumn()) {
					for (String name : treeTableModel.getColumnNameList()) {
						if (i==0) {			
							header.append("\""+name.trim()+"\"");
						} else {
							header.append(",\""+name.trim()+"\"");
						}
						i++;
					}				
				} else {
					for (String name : colNames) {
						if (i==0) {			
							header.append("\""+name.trim()+"\"");
						} else {
							header.append(",\""+name.trim()+"\"");
						}
						i++;									
					}
				}
				out.println(header.toString());			
						
				for (ConceptTreeNode node : treeTableModel.getNodeList()) {
					// Children of a merged row are skipped, so a merged concept appears as one
					// line instead of a line per child.
					if (node.getParent() != null && node.getParent().isMerged()) continue;
					
					String rowName = node.getConcept().getLabel();
					StringBuffer cellValue =new StringBuffer();
					
					if (treeTableModel.isRemovedEmptyColumn()) {
						int j = 0;
						for (String colName : treeTableModel.getColumnNameList()) {
							// Column 0 is the row label written below, so cell values start at
							// index 1.
							if (j > 0) {
								String key = rowName + ":" + colName.trim() ;
								// Cell keys are "row:column", flipped to "column:row" when lines
								// and columns have been swapped; the lookup must use the same
								// order the cells were stored with.
								if (isReplacedLineToColumn) {
									key = colName.trim()+ ":" + rowName;
								}
								String value = treeTableModel.getCellValue(key);
								if (value != null) {
									cellValue.append(",\"" + value + "\"");
								} else {
									// A missing value is written as "-" in this branch but as an
									// empty field in the other.
									cellValue.append(",\"-\"");
								}
							}
							j++;
						}
					} else {
						int k =  0;
						for (String value : node.getValueList()) {
							if (k > 0) {
								if (value != null) {
									cellValue.append(",\"" + value + "\"");
								} else {
									cellValue.append(",\"\"");
								}
							}
							k++;
						}
					}

					if (node.isMerged()) {
						out.println("\"" + rowName + ":[merged]" +"\"" + cellValue.toString());
					} else {
						out.println("\"" + rowName + "\"" + cellValue.toString());						
					}
				}
				
				// Closing the writer flushes the buffer; closing fos afterwards is then a second
				// close of the same stream.
				out.close();
				fos.close();
			
				JOptionPane.showMessageDialog(this, "The table was exported in CSV format.\n\""+file.getName()+"\"",
						"Confirmation", JOptionPane.INFORMATION_MESSAGE);					
			} catch (Exception e) {
				// A file that cannot be opened only logs its message; any failure ends with the
				// warning dialog, and a partial file may stay on disk.
				if (e instanceof FileNotFoundException) {
					System.out.println("[Error]: "+e.getLocalizedMessage());
				} else {
					e.printStackTrace();
				}
				JOptionPane.showMessageDialog(this, "The table was not exported.",
						"Warning", JOptionPane.WARNING_MESSAGE);					
				
			}		
		
		}

		public void mergeConcept() {

			ConceptTreeNode node = this.getSelectedTreeNode();
			if (node == null) return;
			
			// Starts as 1 (NO_OPTION) so nothing changes unless the user confirms.
			int ret = 1;

			List<String> strArray = new ArrayList<String>(node.getChildren().size());
			for (ConceptTreeNode chiNode: node.getChildren()) {
				if (chiNode != null) {
					strArray.add(chiNode.getConcept().getLabel());
				}
			}
			String[] items = strArray.toArray(new String[0]);
			JComboBox jCB_RepresentNodes = new JComboBox(items);
			if (node.isMerged()) {
				Object[] mes = {
						"Do you want to unmerge Concept \"" + node.getConcept().getLabel() + "\"?"
					};
				String title = "unmerge Concepts";
				ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);				
			} else {
				Object[] mes = {
						"Do you want to merge Concept \"" + node.getConcept().getLabel() + "\"?",
						"Select your priority to replace values：",
						jCB_RepresentNodes
				};					
				String title = "merge Concepts";			
				ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);
			}
			
			// 0 is JOptionPane.YES_OPTION.
			if (ret == 0) {
				if (node.isMerged()) {
					node.setMerged(false);
					for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
						otherNode.setMerged(false);
					}
				} else {
					int selIndex = jCB_RepresentNodes.getSelectedIndex();
					// selIndex maps straight into getChildren() only if no child was null, since
					// null children were left out of the combo items.
					if (selIndex >= 0) {
						node.setRepresentNode(node.getChildren().get(selIndex));
						node.setMerged(true);
						// Every other row showing the same concept is set to the same merge state,
						// so they stay in step.
						for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
							otherNode.setMerged(true);
						}
					}
				}
				updateRowValueWithConceptTreeNode(node);				
			}	
		}
		
		private List<ConceptTreeNode> getOtherNodeList(ConceptTreeNode node) {
			List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();
			for (ConceptTreeNode tmpNode : treeTableModel.getNodeList()) {
				// Nodes match by concept, not by identity; the contains check keeps duplicates out
				// of the result.
				if (tmpNode != null && !tmpNode.equals(node) &&
						tmpNode.getConcept() != null && tmpNode.getConcept().equals(node.getConcept())
						&& !rtnList.contains(tmpNode)) 
				{
					rtnList.add(tmpNode);
				}
			}
			return rtnList;
		}
		
		public void mergeConcept(List<ConceptTreeNode> nodeList, List<Slot> contextSlotList, boolean isChecked) {
			ConceptTreeNode node = this.getSelectedTreeNode();
			mergeConcept(node, nodeList, contextSlotList, isChecked);

			// The same merge is repeated on every other node for this concept so all copies show
			// the same values.
			for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
				mergeConcept(otherNode, nodeList, contextSlotList, isChecked);
			}
		}

		private void mergeConcept(ConceptTreeNode node, List<ConceptTreeNode> nodeList, List<Slot> contextSlotList, boolean isChecked) {
			if (node == null) return;
			for (ConceptTreeNode childNode : node.getChildren()) {
				childNode.setConvertValue();
			}

			if (contextSlotList != null && contextSlotList.size() > 0) {
				convertValueForConceptNode(node, contextSlotList);
			}
			
			// Context is counted as checked only when there are context slots to apply.
			boolean isCheckedContext = isChecked;
			if (contextSlotList == null || contextSlotList.isEmpty()) {
				isCheckedContext = false;
			}
			
			node.setMerged(true, nodeList, isCheckedContext);
			updateRowValueWithConceptTreeNode(node);
		}
		
		protected void updateRowValueWithConceptTreeNode(ConceptTreeNode node) {
			updateRowValueWithConceptTreeNode(node,true);
		}
		private void updateRowValueWithConceptTreeNode(ConceptTreeNode node, boolean updateCellValues) {
			
			// The node's value list is stored by concept, so every node sharing a concept shares
			// this entry.
			getTreeTableModel().getCellValueListMap().put(node.getConcept(), node.getValueList());
			
			String strE = node.getConcept().getLabel();
			// Row is the node's position in the model's flat node list; a node not in that list
			// gives -1.
			int row = treeTableModel.getNodeList().indexOf(node);

			int i =0;
			for (String colName : colNames) {
				if (i > 0) {
					String key = strE + ":" + colName.trim() ;
					if (isReplacedLineToColumn) {
						key = colName.trim()+ ":" + strE;
					}
					String value = node.getValueList().get(i);

					// True pushes the node's values into the cell map; false pulls stored cell
					// values back into the node, so linked copies take the values already written
					// for the first node.
					if (updateCellValues) {
						treeTableModel.putCellValue(key, node.getValueList().get(i));
					} else {
						value = treeTableModel.getCellValue(key);
						node.getValueList().set(i, value);
					}
					treeTableModel.setValueAt(value, row, i);
					
				}
				
				i++;
			}
			treeTable.revalidate();
			treeTable.repaint();
			
		}

		public void mergeConceptInSelectedRow() {

			ConceptTreeNode node = this.getSelectedTreeNode();
			if (node.isMerged()) {
				JCheckBox jCB_DisconvertValue = new JCheckBox("disconvert value into Quantitative Value");
				jCB_DisconvertValue.setSelected(true);
				Object[] mes = {
						"Do you want to unmerge Concept \"" + node.getConcept().getLabel() + "\"?",
						jCB_DisconvertValue
					};
				String title = "unmerge Concepts";			
				int ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);
				if (ret == 0) {
					node.setMerged(false);
					updateRowValueWithConceptTreeNode(node);

					if (jCB_DisconvertValue.isSelected()) {
						for (ConceptTreeNode childNode : node.getChildren()) {
							if (childNode != null) {
								if (childNode.isConvertedValue()) {
									childNode.setDisconvertValue();
									updateRowValueWithConceptTreeNode(childNode);									
								}
							}
						}
					}
					for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
						otherNode.setMerged(false);
						if (jCB_DisconvertValue.isSelected()) {
							for (ConceptTreeNode otherChildNode : otherNode.getChildren()) {
								if (otherChildNode != null) {
									if (otherChildNode.isConvertedValue()) {
										otherChildNode.setDisconvertValue();
										// Uses false so these copies read values back rather than
										// overwriting the ones just stored for the selected node.
										updateRowValueWithConceptTreeNode(otherChildNode,false);
									}
								}
							}
						}
					}					
				}
				return;
			}
			
			int row = treeTable.getSelectedRow();
			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
			// The row label in column 0 is resolved back to its concept by name.
			String rowName = (String)treeTableModel.getValueAt(subNodes.get(row), 0);
			Concept rowConcept = getConcept(ont, rowName);
			
			String title = "Merge Concepts (entity)";
			if (replaceLineToColumn) {
				title = "Merge Concepts (quality type)";				
			}

			// Columns are gathered first and shown in at most two confirm dialogs, so the user
			// answers once per kind of problem, not once per cell.
			String errorColumnNamesForValue = "";
			String errorColumnNamesForAttribute = "";
			
			for (ConceptTreeNode chiNode: node.getChildren()) {
				if (chiNode == null || chiNode.getConcept() == null) continue;
				Concept childConcept = chiNode.getConcept();
				if (childConcept == null) continue;
				
				for (String columnName: getColumnNames()) {
					String tmpColumnName = columnName.trim();
					Concept columnConcept = getConcept(ont, tmpColumnName);
					if (columnConcept != null) {
						Concept entityCon = childConcept;
						Concept attrCon = columnConcept;
						// In swapped mode rows are attributes and columns are entities, so the two
						// roles are exchanged before building the key.
						if (replaceLineToColumn) {
							entityCon = columnConcept;
							attrCon = childConcept;
						}
						
						String key = entityCon.getLabel() + ":" + attrCon.getLabel() ;
						String value = treeTableModel.getCellValue(key);
						if (value != null) {
							boolean hasConvertValue = checkConvertValue(value, entityCon, attrCon);
							if (!hasConvertValue) {
								errorColumnNamesForValue += "    \""+tmpColumnName+"\"\n";
							} else if (replaceLineToColumn) {
								String[] convertValues = getConvertValue(value, entityCon, attrCon);
								if ( convertValues != null && convertValues.length > 0) { 
									for (String tmpConvertValue : convertValues) {
										Concept tmpValueConcept = getConcept(ont, tmpConvertValue);
										if (tmpValueConcept != null) {
											
											boolean hasAttribute = false; 
											String strValue = "";
											if (tmpValueConcept instanceof RoleHolder) {
												Slot depValueSlot = ((RoleHolder)tmpValueConcept).getDependentSlot();
												strValue = depValueSlot.getRoleHolderName();
												if (depValueSlot != null && depValueSlot.getInheritedSlot() != null) {
													for (Slot subSlot : depValueSlot.getInheritedSlot().getSlotList()) {
														if (subSlot.getRoleName().equals("value of") && subSlot.getConstraintConcept() != null) {
															String constLabel = subSlot.getConstraintConceptLabel();
															// The constraint label counts as a match either as
															// it is or with its first character dropped.
															if (constLabel.equals(rowName) || constLabel.substring(1).equals(rowName)) {
																hasAttribute = true;
																break;
															}
														}
													}								
												}
											} else {
												if (tmpValueConcept.getUpperConcept() != null) {
													hasAttribute = true;
													break;
												}
											}
											// One converted value with a matching attribute is
											// enough to skip the warning for this column.
											if (hasAttribute) break;
											
											String errorComment = "    \""+tmpColumnName+"\"";
											// Each column is listed once even if several of its
											// values lack an attribute.
											if (errorColumnNamesForAttribute.indexOf(errorComment) < 0) {
												errorColumnNamesForAttribute += errorComment + " ["+strValue+"]\n";
											}	
										}

									}
								}
							}
						}							
					}
				}
			}
			
			if (errorColumnNamesForValue.length() > 0) {
				String mes = "There are following columns which has no Qualitative Value to convert.\n" + 
							errorColumnNamesForValue + 
							"Do you want to convert to Qualitative Value?";			
				int ret = JOptionPane.showConfirmDialog(this,
									mes,
									"Warning",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE
				);
				// Any answer but Yes, including closing the dialog, cancels the merge.
				if (ret != 0) return;
			}
			if (errorColumnNamesForAttribute.length() > 0) {
				String mes = "Qualitative Value is not defined for the selected Attribute concept.\n" + 
							errorColumnNamesForAttribute +
							"Do you want to merge concepts with converting to Qualitative Value?";
				int ret = JOptionPane.showConfirmDialog(this,
									mes,
									"Warning",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE
				);
				if (ret != 0) return;			
			}
			
			MergeConceptDialog dialog = new MergeConceptDialog(this, title, false);
			dialog.setTreeTableFrame(this, rowConcept);				
			dialog.setVisible(true);			
	
		}
	}	
	
}
