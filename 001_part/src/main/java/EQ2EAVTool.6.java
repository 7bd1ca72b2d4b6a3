import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptTreePanel;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {

	private ConceptTreePanel ontTree;
	private HZOntology ont;
	private String value;
	
	private String[] columnNames;
	private int size;
	
	private boolean replaceLineToColumn;
	
 	/**
	 * Dialog for choosing the contexts of qualitative values and the priority of the values to merge.
	 */
	class MergeConceptDialog extends JDialog{
		
		private HashMap<String, Slot> contextSlotMap;
		
		private JList contextList;
		private DefaultListModel contextListModel;
		private List<Concept> priorityConceptList;
		private JList priorityList;
		private DefaultListModel priorityListModel;
		private List<ConceptTreeNode> priorityConceptNodeList;
		
		private JCheckBox jCB_Caution;
		private JLabel jL_Message;
		
		private TreeTableFrame treeTableFrame;
		private Concept mergeConcept;
		
		
		private JButton editButton;
		private JButton upButton;
		private JButton downButton;
		private JButton okButton;
		private JButton cancelButton;
		
		private String contextValue;
		private Slot contextSlot;
		private List<Slot> contextSlotList;
		
		
		
		
		private void init(){
			
			JPanel layoutPanel = new JPanel();
			JPanel operationPanel = new JPanel();
			JPanel buttonPanel  = new JPanel();
			
			layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.X_AXIS));
			layoutPanel.add(Box.createHorizontalStrut(10));{
				
				operationPanel.setLayout(new BoxLayout(operationPanel, BoxLayout.Y_AXIS));
				operationPanel.add(Box.createVerticalStrut(10));{
					
					/** context of ordinary value */
					JPanel layoutPanel_1 = new JPanel();
					layoutPanel_1.setLayout(new BoxLayout(layoutPanel_1, BoxLayout.LINE_AXIS));{
						JLabel jL_Message = new JLabel("Select a context for available ordinary values");
						jL_Message.setHorizontalAlignment(JLabel.LEFT);
						layoutPanel_1.add(jL_Message);
						layoutPanel_1.add(Box.createHorizontalGlue());
					}operationPanel.add(layoutPanel_1);
					operationPanel.add(Box.createVerticalStrut(5));
					{
						JPanel layoutPanel_2 = new JPanel();
						layoutPanel_2.setLayout(new BoxLayout(layoutPanel_2, BoxLayout.LINE_AXIS));{
							contextList = new JList();
							contextList.addListSelectionListener(new ListSelectionListener() {
								@Override
								public void valueChanged(ListSelectionEvent e) {
									Object selectedObject = contextList.getSelectedValue();
									String selectedText = selectedObject != null ? selectedObject.toString() : null;
									contextValue = selectedText;
									if(selectedText != null){
										editButton.setEnabled(true);
									}
									else{
										editButton.setEnabled(false);
									}
									
									// A null key on cleared selection is a plain lookup miss in
									// HashMap, so contextSlot becomes null and the graph is not
									// repainted.
									Slot selectedSlot  = contextSlotMap.get(selectedText);
									contextSlot = selectedSlot;
									if(selectedSlot != null){
										updateGraphPanel(selectedSlot);
									}
									
									Object[] selectedValues = contextList.getSelectedValues();
									if(selectedValues != null && selectedValues.length > 0){
										// The slot list is rebuilt only when something is
										// selected; clearing the selection leaves the previous
										// slots in place, so the OK check and the merge still see
										// them.
										contextSlotList.clear();
										for(Object selectedValue : selectedValues){
											// Every selected entry is looked up by its displayed
											// text, so the list text and the map keys must stay
											// identical; a renamed entry would otherwise add a
											// null slot here.
											Slot tmpSelectedSlot = contextSlotMap.get(selectedValue.toString());
											contextSlotList.add(tmpSelectedSlot);
										}
									}
								}
							});
							contextList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
							JScrollPane scrollPane = new JScrollPane(contextList
									, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
									, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);{
								scrollPane.setMinimumSize(new Dimension(350, 70));
								scrollPane.setPreferredSize(new Dimension(350, 70));
							}
							layoutPanel_2.add(scrollPane);
							layoutPanel_2.add(Box.createVerticalStrut(10));
							
							editButton = new JButton("Edit");
							editButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									editContextName();
								}
							});
							editButton.setEnabled(false);
							
							
							layoutPanel_2.add(editButton);
							layoutPanel_2.add(Box.createVerticalStrut(5));
						}operationPanel.add(layoutPanel_2);
					}
					/*
					 * context of qualitative value
					 */
					JPanel layoutPanel_3 = new JPanel();
					layoutPanel_3.setLayout(new BoxLayout(layoutPanel_3, BoxLayout.LINE_AXIS));{
						
						operationPanel.add(Box.createVerticalStrut(5));{
							
							JLabel jL_Caution = new JLabel("  ** Values without qualitative quantity value cannot be converted.");
							jL_Caution.setHorizontalAlignment(JLabel.LEFT);
							
							layoutPanel_3.add(jL_Caution);
							layoutPanel_3.add(Box.createHorizontalGlue());
						}
					}operationPanel.add(layoutPanel_3);
					
					operationPanel.add(Box.createVerticalStrut(10));
					
					/** priority list for ordinary value */
					JPanel layoutPanel_4 = new JPanel();
					layoutPanel_4.setLayout(new BoxLayout(layoutPanel_4, BoxLayout.LINE_AXIS));{
						String label = "Set the priority for values";
						jL_Message = new JLabel(label);
						jL_Message.setHorizontalAlignment(JLabel.LEFT);
						layoutPanel_4.add(jL_Message);
						layoutPanel_4.add(Box.createHorizontalGlue());
					}operationPanel.add(layoutPanel_4);
					operationPanel.add(Box.createVerticalStrut(5));
					
					{
						JPanel layoutPanel_5 = new JPanel();
						layoutPanel_5.setLayout(new BoxLayout(layoutPanel_5, BoxLayout.LINE_AXIS));{
							priorityList = new JList();
							priorityList.addListSelectionListener(new ListSelectionListener() {
								@Override
								public void valueChanged(ListSelectionEvent e) {
									
									int selectedIndex = priorityList.getSelectedIndex();
									int size = priorityList.getModel().getSize();
									if(selectedIndex >= 0 && selectedIndex < size){
										upButton.setEnabled(true);
										downButton.setEnabled(true);
										
										// With a single row, index 0 is also the last row but only
										// the up button is disabled here, so down stays enabled.
										if(selectedIndex == 0){
											upButton.setEnabled(false);
										}else if(selectedIndex == size - 1){
											downButton.setEnabled(false);
										}
									}
									else{
										upButton.setEnabled(false);
										downButton.setEnabled(false);
									}
								}
							});// scrollpane
							JScrollPane scrollPane = new JScrollPane(priorityList
									, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
									, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);{
								scrollPane.setMinimumSize(new Dimension(350, 70));
								scrollPane.setPreferredSize(new Dimension(350, 70));
							}layoutPanel_5.add(scrollPane);
							layoutPanel_5.add(Box.createVerticalStrut(10));{
								
								JPanel layoutPanel_5_1 = new JPanel();
								layoutPanel_5_1.setLayout(new BoxLayout(layoutPanel_5_1, BoxLayout.Y_AXIS));{
									
									upButton = new JButton(" up ");
									upButton.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int selectedIndex = priorityList.getSelectedIndex();
											String selectedText = priorityList.getSelectedValue().toString();
											// The up button is disabled for index 0, so
											// selectedIndex - 1 is a valid index here.
											String replacedText = priorityListModel.getElementAt(selectedIndex-1).toString();
											priorityListModel.setElementAt(selectedText, selectedIndex -1);
											priorityListModel.setElementAt(replacedText, selectedIndex);
											priorityList.setSelectedIndex(selectedIndex - 1);
											
											// The displayed labels, the concepts and the tree
											// nodes are three parallel lists indexed alike; each
											// move swaps the same pair in all three so the order
											// passed to the merge matches what the user sees.
											Concept selectedConcept = priorityConceptList.get(selectedIndex);
											Concept replacedConcept = priorityConceptList.get(selectedIndex -1);
											priorityConceptList.set(selectedIndex -1, selectedConcept);
											priorityConceptList.set(selectedIndex, replacedConcept);
											
											ConceptTreeNode selectedNode = priorityConceptNodeList.get(selectedIndex);
											ConceptTreeNode replacedNode = priorityConceptNodeList.get(selectedIndex -1);
											priorityConceptNodeList.set(selectedIndex -1, selectedNode);
											priorityConceptNodeList.set(selectedIndex, replacedNode);
										}
									});
									upButton.setEnabled(false);
									
									downButton = new JButton("down");
									downButton.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int selectedIndex = priorityList.getSelectedIndex();
											String selectedText = priorityList.getSelectedValue().toString();
											// The down button is disabled for the last row, so
											// selectedIndex + 1 is in range.
											String replacedText = priorityListModel.getElementAt(selectedIndex + 1).toString();
											priorityListModel.setElementAt(selectedText, selectedIndex + 1);
											priorityListModel.setElementAt(replacedText, selectedIndex);
											priorityList.setSelectedIndex(selectedIndex + 1);
											
											Concept selectedConcept = priorityConceptList.get(selectedIndex);
											Concept replacedConcept = priorityConceptList.get(selectedIndex + 1);
											priorityConceptList.set(selectedIndex + 1, selectedConcept);
											priorityConceptList.set(selectedIndex, replacedConcept);
											
											ConceptTreeNode selectedNode = priorityConceptNodeList.get(selectedIndex);
											ConceptTreeNode replacedNode = priorityConceptNodeList.get(selectedIndex + 1);
											priorityConceptNodeList.set(selectedIndex + 1, selectedNode);
											priorityConceptNodeList.set(selectedIndex, replacedNode);
										}
									});
									downButton.setEnabled(false);
									
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
									layoutPanel_5_1.add(upButton);
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
									layoutPanel_5_1.add(downButton);
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
								}layoutPanel_5.add(layoutPanel_5_1);
							}layoutPanel_5.add(Box.createVerticalStrut(5));
						}operationPanel.add(layoutPanel_5);
					}
					
					JPanel layoutPanel_6 = new JPanel();
					layoutPanel_6.setLayout(new BoxLayout(layoutPanel_6, BoxLayout.LINE_AXIS));
					{
						operationPanel.add(Box.createVerticalStrut(5));
						{
							jCB_Caution = new JCheckBox("Merge values without consistency of qualitative quantity value.");
							jCB_Caution.setHorizontalAlignment(JLabel.LEFT);
							jCB_Caution.setSelected(true);
							layoutPanel_6.add(jCB_Caution);
							layoutPanel_6.add(Box.createHorizontalGlue());
						}operationPanel.add(layoutPanel_6);
					}operationPanel.add(Box.createVerticalStrut(10));
					
					layoutPanel.add(operationPanel); 
					
				}layoutPanel.add(operationPanel); 
				
				
				operationPanel.add(Box.createVerticalStrut(5));
				buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));{
					buttonPanel.add(Box.createHorizontalStrut(20));{
						okButton = new JButton(" OK ");
						okButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								
								// Blocks only when rows are selected in the context list but the
								// single-selection fields are unset; with no context selected at
								// all, the list is empty and the merge proceeds without contexts.
								if((contextValue == null || contextSlot == null) &&  contextSlotList.size() > 0){
									// \u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u5165\u529b\u3055\u308c\u3066\u3044\u306a\u3044\u3001\u3082\u3057\u304f\u306f\u4e0d\u6b63\u306e\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u5165\u529b\u3055\u308c\u305f
									JOptionPane.showMessageDialog(treeTableFrame, "The concext for values is not selected.", "Please select a context for values",  JOptionPane.INFORMATION_MESSAGE);
								}
								else{
									mergeConcept(contextSlotList);
									dispose();
								}
								
							}
						});
						buttonPanel.add(okButton);
					}buttonPanel.add(Box.createHorizontalStrut(10));{
						cancelButton = new JButton("Cancel");
						cancelButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								dispose();
							}
						});
						buttonPanel.add(cancelButton);
					}buttonPanel.add(Box.createHorizontalStrut(20));
				}operationPanel.add(buttonPanel);
				
				operationPanel.add(Box.createVerticalStrut(5));
				
				layoutPanel.add(operationPanel); 
			}layoutPanel.add(Box.createHorizontalStrut(10));
			
			getContentPane().add(layoutPanel);
			
		}
		
		private void editContextName(){
			// Only reached from the Edit button, which is enabled only while a value is selected,
			// so getSelectedValue is not null here.
			String selectedText = contextList.getSelectedValue().toString();
			Slot selectedSlot  = contextSlotMap.get(selectedText);
			
			if(selectedText != null && selectedSlot != null){
				
				JTextField jTF_EditText = new JTextField(30);
				jTF_EditText.setText(selectedText);
				jTF_EditText.setToolTipText(selectedText);
				Object[] mes = {"Edit context name of Qualititative Value", jTF_EditText};
				int ret = JOptionPane.showConfirmDialog(treeTableFrame, mes, "Edit context name", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if(ret == JOptionPane.OK_OPTION){
					String editText = jTF_EditText.getText();
					
					int selectedIndex = contextList.getSelectedIndex();
					// Remove and re-insert at the same index keeps the entry's position in the
					// list.
					contextListModel.remove(selectedIndex);
					contextListModel.add(selectedIndex, editText);
					
					// The map key is the visible name, so the old key is removed and the slot
					// re-registered under the edited text to keep list and map in step; an edited
					// name that equals another entry replaces that entry's slot.
					contextSlotMap.remove(selectedText);
					contextSlotMap.put(editText, selectedSlot);
					
					
					// Renaming also writes the new name into the ontology slot itself, so the
					// change outlives this dialog.
					selectedSlot.setRoleHolderName(editText);
					updateGraphPanel(selectedSlot);
				}
			}
		}
		
		private void mergeConcept(List<Slot> contextSlotList){
			treeTableFrame.mergeConcept(priorityConceptNodeList, contextSlotList, jCB_Caution.isSelected());
		}
		
		public void setTreeTableFrame(TreeTableFrame frame, Concept concept){
			
			this.treeTableFrame = frame;
			this.mergeConcept = concept;
			
			if(mergeConcept != null){
				String label = "Set the priority for values of \"" + mergeConcept.getLabel() + "\"";
				jL_Message.setText(label);
			}
			
			ConceptTreeNode node = treeTableFrame.getSelectedTreeNode();
			// The merge uses this node list, while the displayed priority list is built from
			// concepts with duplicates removed; the two stay aligned only when no two children
			// share a concept.
			priorityConceptNodeList = new ArrayList<ConceptTreeNode>(node.getChildren());
			
			
			JXTreeTable treeTable = treeTableFrame.getTreeTable();
			ConceptTreeTableModel treeTableModel = treeTableFrame.getTreeTableModel();
			treeTable.getSelectedRow();
			treeTableModel.getNodeList();
			
			for(ConceptTreeNode chiNode  : node.getChildren()){
				if(chiNode != null && chiNode.getConcept() != null){
					Concept childConcept = chiNode.getConcept();
					if(childConcept == null){
						continue;
					}
					for(String columnName :  getColumnNames()){
						String tmpColumnName = columnName.trim();
						Concept columnConcept = treeTableFrame.getConcept(ont, tmpColumnName);
						
						if(columnConcept != null){
							Concept entityCon = childConcept;
							Concept attrCon = columnConcept;
							// Cell keys are "entity:attribute"; by default a row child is the
							// entity and a column the attribute, and the flag swaps the roles,
							// e.g. row "A" and column "B" give "A:B", or "B:A" when swapped.
							if(replaceLineToColumn){ // default entity is row and attribute is column
								entityCon = columnConcept;
								attrCon = childConcept;
							}
							String key = entityCon.getLabel() + ":" + attrCon.getLabel();
							String value = treeTableModel.getCellValue(key);
							
							if(value != null){
								String[] qualitiveValues = treeTableFrame.getConvertValue(value, entityCon, attrCon);
								if(qualitiveValues != null  && qualitiveValues.length > 0){
									
									for (String qualitiveValue : qualitiveValues){
										Concept valueCon = treeTableFrame.getConcept(ont, qualitiveValue);
										if(valueCon instanceof RoleHolder){
											Slot depValueSlot = ((RoleHolder) valueCon).getDependentSlot();
											// Only a value whose dependent slot sits inside
											// another slot has a context; that parent slot is what
											// the user picks as the context.
											if(depValueSlot != null && depValueSlot.isSlotOfSlot()){
												Slot contextSlot = depValueSlot.getParentSlot();
												String contextName = getContextName(contextSlot);
												if(contextName != null){
													contextSlotMap.put(contextName, contextSlot);
												}
											}
										}
									}
									// The list is rebuilt after each cell so it always mirrors the
									// whole map collected so far.
									createContextList();
								}
							}
						}
					}
				}
			}
			// A concept shown by several children appears only once in the priority list.
			priorityConceptList.clear();
			for(ConceptTreeNode chiNode : node.getChildren()){
				if(chiNode != null && chiNode.getConcept() != null){
					Concept chiConcept = chiNode.getConcept();
					if(!priorityConceptList.contains(chiConcept)){
						priorityConceptList.add(chiConcept);
					}
				}
			}
			createPriorityList();
		}
		
		private void createContextList(){
			Set<String> keys = contextSlotMap.keySet();
			// With an empty map the old model is kept rather than cleared.
			if(keys.size() > 0){
				contextListModel.clear();
				for (String data : keys) {
					// Each key is inserted at the top, so the list shows keys in the reverse of
					// the HashMap's iteration order, which itself is unspecified.
					contextListModel.add(0, data);
				}
				contextList.setModel(contextListModel);
			}
		}
		private void createPriorityList(){
			// With no children the previous priority entries stay in the model.
			if(priorityConceptList.size() > 0){
				priorityListModel.clear();
				for(Concept priCon : priorityConceptList){
					priorityListModel.addElement(priCon.getLabel());
				}
				priorityList.setModel(priorityListModel);
			}
		}
		
		private String getContextName(Slot slot){
			// A slot already registered under any name yields null so each context slot is listed
			// once.
			if(contextSlotMap.containsValue(slot)){
				return null;
			}
			
			String contextName = slot.getRoleHolderName();
			if(contextName == null || contextName.length() == 0){
				// Slots with no role-holder name get a generated label from their constraint
				// concept.
				contextName = "(role-holder of \"" + slot.getConstraintConceptLabel() + "\")"; 
			}
			return checkContextName(contextName, 0);
		}
		
		/**
		 * Appends "_1", "_2" and so on until the name is free; for "ctx" with "ctx" and "ctx_1"
		 * taken the result is "ctx_2".
		 */
		private String checkContextName(String name, int num){
			
			String tmpName = name;
			if(num > 0){
				tmpName = name + "_" + Integer.toString(num); 
			}
			
			if(contextSlotMap.containsKey(tmpName)){
				tmpName = checkContextName(name, num + 1);
			}
			return tmpName;
		}
		
		/**
		 * Shows the slot's owner concept in the graph and selects the same concept in the ontology
		 * tree.
		 */
		protected void updateGraphPanel(Slot slot){
			if(slot != null){
				Concept con = slot.getOwnerConcept();
				paintGraphPanel(con, slot);
				ontTree.selectConceptNode(con);
			}
		}
	}

	
	/**
	 * Frame that shows the concept tree table.
	 */
	class TreeTableFrame extends JFrame{
		
		private static final long serialVersionUID = 1L;
		
		private boolean isShortColName = false;
		
		protected ConceptTreeTableModel treeTableModel;
		protected JXTreeTable treeTable;
		
		protected JLabel statusLabel; // \u30a2\u30a4\u30c6\u30e0\u306e\u72b6\u614b\u3092\u8868\u793a
		
		protected JFrame frame;
		
		protected Concept entityConcept;
		protected Concept attributeConcept;
		protected Concept valueConcept;
		protected Concept eavRepresentConcept;
		
		protected List<Concept> eavRepresentConceptList;

		private int colCnt = 1;
		
		
		private List<String> colNames = new ArrayList<String>();
		
		private int groupCnt = 1;
		
		private int groupLabel = 1;
		
		protected List<ColumnNames> columnz;
		
		/**
		 * Marker text prefixed to labels.
		 */
		private static final String PREFIX = "(*)";
		private JMenuBar tableMenuBar;
		
		private static final int COLUMN_SIZE = 30;

		
		/**
		 * -1 means no width has been set.
		 */
		private int columnWidth = -1;
		
		protected boolean isReplacedLineToColumn = false;
		protected boolean isRemovedEmptyColumn = false;
		
		/** \u9078\u629e\u3055\u308c\u3066\u3044\u308bTreeTable.TreeNode */
		private ConceptTreeNode selectedTreeNode;
		
		private List<ColumnGroup> columnGroupArray;
	}
}
