import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {

	private HZOntology ont;
	private String value;
	private boolean replaceLineToColumn;

/**
 * frame の TreeTableを定義<br>
 */
class TreeTableFrame extends JFrame {

	/**
	 * treeTable のモデルを定義<br>
	 */
	protected ConceptTreeTableModel treeTableModel = null;

	/**
	 * treeTable を定義<br>
	 */
	protected JXTreeTable treeTable = null;

	/**
	 * Attributeの上位クラスのConcept <br>
	 */
	protected Concept attributeConcept;

	/**
	 * treeTableModelの列名を格納 <br>
	 */
	private List<String> colNames = new ArrayList<String>();

	/**
	 * 選択された値を定性化する <br>
	 */
	public void convertValueInSelectedRow() {
		// Both the row index and the row name come from the table selection, so a row must be
		// selected before this is called.
		int row = this.treeTable.getSelectedRow();
		List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
		String rowName = (String)this.treeTableModel.getValueAt(subNodes.get(row), 0);
		ConceptTreeNode selectedNode = getSelectedTreeNode();

		// A row that is already converted is only offered a revert to quantitative values. The
		// method returns either way and never converts it again.
		if(selectedNode != null && selectedNode.isConvertedValue()){
			String mes = "Do you want to disconvert into Quantitative Value?";
			int ret = JOptionPane.showConfirmDialog(this, mes , "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if(ret == JOptionPane.YES_OPTION){
				selectedNode.setDisconvertValue();
				updateRowValueWithConceptTreeNode(selectedNode);
			}
			return;
		}

		Concept entityCon = null;
		Concept attrCon = null;
		// When replaceLineToColumn is set, rows hold attributes and columns hold entities.
		// Otherwise rows hold entities and columns hold attributes.
		if(replaceLineToColumn){
			attrCon = getConcept(ont, rowName);
		}else{
			entityCon = getConcept(ont, rowName);
		}
		String errorColumnNames = "";
		for(String columnName : colNames){
			columnName = columnName.trim();
			// Cell values are keyed as "entity:attribute". For row "A" and column "B" the key is
			// "A:B", or "B:A" when rows and columns are swapped.
			String key = rowName + ":" + columnName;
			if(replaceLineToColumn){
				key = columnName + ":" + rowName;
			}
			String value = this.treeTableModel.getCellValue(key);
			if(value == null){
				// Empty cells are left out of the check.
				continue;
			}
			// Only the column-side concept changes per column. After the loop, the concept passed
			// to the dialog comes from the last non-empty column.
			if(replaceLineToColumn){
				entityCon = getConcept(ont, columnName);
			}else{
				attrCon = getConcept(ont, columnName);
			}
			boolean hasConvertValue = checkConvertValue(value, entityCon, attrCon);
			if(!hasConvertValue){
				errorColumnNames += "    \"" + columnName + "\"" + "\n";
			}
		}
		// Columns that cannot be converted are listed but do not block the user, who can still
		// choose to go on.
		if(errorColumnNames.length() > 0){
			String mes = "There are following columns which has no Qualitative Value to convert.\n"
				+ errorColumnNames
				+ "Do you want to convert to Qualitative Value?";
				int ret = JOptionPane.showConfirmDialog(this, mes , "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if(ret != JOptionPane.OK_OPTION){
					return;
				}
		}
		// The dialog receives this frame and the entity and attribute concepts worked out above.
		ConvertValueDialog dialog = new ConvertValueDialog(this, "Convert value into qualitative quantity", false);
		dialog.setTreeTableFrame(this, entityCon, attrCon);
		dialog.setVisible(true);
	}

	/**
	 * 属性が選択された際に列名にあった属性で属性値が数値型の場合、属性値をすべて定性値に変換を試みる<br>
	 */
	public void convertValueForConceptNode(ConceptTreeNode node, List<Slot> contextSlotList) {
		// Only the direct children of the node are processed.
		for(ConceptTreeNode childNode : node.getChildren()){
			List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
			int row = subNodes.indexOf(childNode);
			String rowName = (String)this.treeTableModel.getValueAt(childNode, 0);
			Concept entityCon = null;
			Concept attrCon = null;
			if(replaceLineToColumn){
				attrCon = getConcept(ont, rowName);
			}else{
				entityCon = getConcept(ont, rowName);
			}
			// The column index i is increased for empty cells too, so it stays equal to the
			// column's position in getColumnNameList.
			int i = 0;
			for(String columnName : this.treeTableModel.getColumnNameList()){
				columnName = columnName.trim();
				String key = rowName + ":" + columnName;
				if(replaceLineToColumn){
					key = columnName + ":" + rowName;
				}
				String value = this.treeTableModel.getCellValue(key);
				if(value == null){
					i++;
					continue;
				}
				if(replaceLineToColumn){
					entityCon = getConcept(ont, columnName);
				}else{
					attrCon = getConcept(ont, columnName);
				}
				// A cell is converted only when both its entity and its attribute resolve to
				// concepts.
				if(entityCon != null && attrCon != null){
					convertValueForValueContext(row, i, value, contextSlotList, entityCon, attrCon);
				}
				i++;
			}
		}
	}

	/**
	 * 属性値が数値型の場合、定性値に変換が可能か確認する<br>
	 * @param strValue
	 * @return
	 */
	private boolean checkConvertValue(String strValue, Concept entityCon, Concept attrCon) {
		// A value that is already a RoleHolder concept and passes
		// checkValueConceptWithAttributeConcept counts as convertible without any parsing.
		Concept valueConcept = getConcept(ont, strValue);
		if(valueConcept != null &&
			attributeConcept != null &&
			valueConcept instanceof RoleHolder &&
			checkValueConceptWithAttributeConcept(valueConcept, attrCon)){
			return true;
		}else{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(attrCon, tmpStrValue);
					// Only an empty, non-null result counts as a failure here.
					if(qualitiveValues != null && qualitiveValues.length==0){
						return false;
					}
				}
				return true;
			}else{
				String[] qualitiveValues = convertValue(attrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length==0){
					return false;
				}
				return true;
			}
		}
	}


	/**
	 * Returns the labels a value can become, or null when any part cannot be converted.
	 */
	protected String[] getConvertValue(String strValue, Concept entityCon, Concept attrCon) {
		String[] qualitiveValues = null;
		Concept valueConcept = getConcept(ont, strValue);
		if(valueConcept != null &&
			attributeConcept != null &&
			valueConcept instanceof RoleHolder &&
			checkValueConceptWithAttributeConcept(valueConcept, attrCon)){
			qualitiveValues = new String[]{valueConcept.getLabel()};
			return qualitiveValues;
		}else{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				// For a ";"-joined value, every part must convert, and only the last part's labels
				// are returned.
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					qualitiveValues = convertValue(attrCon, tmpStrValue);
					if(qualitiveValues == null || qualitiveValues.length==0){
						return null;
					}
				}
				return qualitiveValues;
			}else{
				qualitiveValues = convertValue(attrCon, strValue);
				if(qualitiveValues == null || qualitiveValues.length==0){
					return null;
				}
				return qualitiveValues;
			}
		}
	}


	/**<br>
	 * 選択されたセルの値が numericType であったなら定性化機能があることをユーザに通知する<br>
	 */
	public void convertValue() {
		int row = this.treeTable.getSelectedRow();
		int column = this.treeTable.getSelectedColumn();

		// The returned node is not used here.
		getSelectedTreeNode();
		// A column index of -1 means no cell is selected.
		if(column < 0){
			JOptionPane.showMessageDialog(this,
					"There is no selected cell in the table.",
	                "Information",
	                JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
		// Column 0 of each row holds the row's name.
		String entity = (String)this.treeTableModel.getValueAt(subNodes.get(row), 0);

		String colName = treeTableModel.getColumnName(column).trim();
		String strValue = getCellValue(row, column);
		if(strValue == null || strValue.length()<=0){
			return;
		}

		try{
			Concept entityCon = getConcept(ont, entity);
			Concept attrCon = getConcept(ont, colName);
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				boolean isChecked = false;
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(attrCon, tmpStrValue);
					// With swapped axes, the row concept is the attribute, so it replaces the
					// column concept for the lookup.
					if(replaceLineToColumn){
						qualitiveValues = convertValue(entityCon, tmpStrValue);
					}
					if(qualitiveValues != null && qualitiveValues.length>0){
						isChecked = true;
						JComboBox jCB_QualitativeValues = new JComboBox(qualitiveValues);

						Object[] mes = {"Do you want to convert Quantitative Value: \"" + tmpStrValue + "\"",
								" to Qualitative Value?",
								jCB_QualitativeValues};

			            int ret = JOptionPane.showConfirmDialog(this, mes,
			            		"convert to Qualitative Value", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			            // Each part that can be converted gets its own confirmation. Every
			            // accepted choice rewrites the cell starting from the original strValue.
			            if(ret==JOptionPane.OK_OPTION){
			            	String selecetedValue = jCB_QualitativeValues.getSelectedItem().toString();
			            	// First any copy of the chosen label already in the list is removed,
			            	// then the number is replaced by that label. For "large;10" with "10"
			            	// becoming "large": "large;10" becomes ";10", then ";large", and the
			            	// leading ";" is cut off to give "large".
			            	String remevedValue = strValue.replace(";" + selecetedValue, "");
			            	remevedValue = remevedValue.replace(selecetedValue, "");
							String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
							// 最初の ; を削除する
							if(newValue.lastIndexOf(";") == 0){
								newValue = newValue.substring(1, newValue.length());
							}
							// 最後の ; を削除する
							if(newValue.lastIndexOf(";") == newValue.length()-1){
								newValue = newValue.substring(0, newValue.length()-1);
							}
							putCellValue(row, column, newValue);

			            	// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();

			            }
					}
				}
				if(!isChecked){
					JOptionPane.showMessageDialog(this,
							"There is nothing to convert to Qualitative Value",
			                "Information",
			                JOptionPane.INFORMATION_MESSAGE);
				}
			}else{
				String[] qualitiveValues = convertValue(attrCon, strValue);
				if(replaceLineToColumn){
					qualitiveValues = convertValue(entityCon, strValue);
				}
				if(qualitiveValues != null && qualitiveValues.length>0){

					JComboBox jCB_QualitativeValues = new JComboBox(qualitiveValues);

					Object[] mes = {"Do you want to convert Quantitative Value: \"" + strValue + "\"",
							" to Qualitative Value?",
							jCB_QualitativeValues};

		            int ret = JOptionPane.showConfirmDialog(this, mes,
		            		"convert to Qualitative Value", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		            if(ret==JOptionPane.OK_OPTION){
						String selecetedValue = jCB_QualitativeValues.getSelectedItem().toString();
						putCellValue(row, column, selecetedValue);

				    	// refresh table
						this.treeTable.revalidate();
						this.treeTable.repaint();
		            }
				}else{
					JOptionPane.showMessageDialog(this,
							"There is nothing to convert to Qualitative Value",
			                "Information",
			                JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}catch(Exception e){
			// A NumberFormatException is shown to the user as a value that was not converted. Any
			// other exception is only printed.
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
	}

	private List<String> getValueList(Slot contextSlot){
		ArrayList<String> rtnList = new ArrayList<String>();
		for(Slot childSlot : contextSlot.getSlotList()){
			String roleName = childSlot.getRoleName();
			// Only children whose role is "large", "middle" or "small" supply values. Empty role
			// holder names are skipped.
			if(!roleName.equals("large") && !roleName.equals("middle") && !roleName.equals("small")){
				continue;
			}
			String name = childSlot.getRoleHolderName();
			if(name != null && name.length()>0){
				rtnList.add(name);
			}
		}
		return rtnList;
	}

	/**<br>
	 * 選択された行の値が入っている各セルを、Context の定性値に変換する<br>
	 */
	public void convertValueForValueContext(Slot contextSlot, Concept entityCon, Concept attrCon) {
		ConceptTreeNode node = getSelectedTreeNode();
		// The node is marked converted before its cells change, so convertValueInSelectedRow later
		// offers to revert it.
		node.setConvertValue();

		int row = this.treeTable.getSelectedRow();
		int columnSize = this.treeTable.getColumnCount();

		// The loop starts at column 1 because column 0 holds the row name.
		for(int i=1;i<columnSize;i++){
			String strValue = getCellValue(row, i);
			if(strValue == null || strValue.length()<=0){
				continue;
			}
			convertValueForValueContext(i, contextSlot, entityCon, attrCon);
		}
	}

	/**
	 * 設定された scope でContext を追加された場合、値を対応する定性値に変えようと試みる<br>
	 * @param column
	 * @param contextSlot
	 * @param entityCon
	 * @param attrCon
	 */
	private String convertValueForValueContext(int column, Slot contextSlot, Concept entityCon, Concept attrCon) {
		String convertedValue = null;
		Concept tmpAttrCon = attrCon;
		int row = this.treeTable.getSelectedRow();

		String columnName = treeTableModel.getColumnName(column).trim();

		// The key is built from the concept labels, so it follows the same "entity:attribute"
		// order as the table keys.
		String key = entityCon.getLabel() + ":" + columnName;
		if(replaceLineToColumn){
			key = columnName + ":" + attrCon.getLabel();
		}else{
			// Without swapped axes, the attribute comes from the column name instead of the
			// argument.
			tmpAttrCon = getConcept(ont, columnName);
		}
		String strValue = this.treeTableModel.getCellValue(key);
		List<String> valueList = getValueList(contextSlot);
		// The value list is built before this check, even when the cell turns out to be empty.
		if(strValue == null || strValue.length()<=0){
			return convertedValue;
		}

		try{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(tmpAttrCon, tmpStrValue);
					if(qualitiveValues != null && qualitiveValues.length>0){

						for(String qualitiveValue : qualitiveValues){
							// Only labels that the context slot offers are accepted. When more
							// than one matches, each one rewrites the cell and the last one wins.
							if(qualitiveValue != null && valueList.contains(qualitiveValue)){
								String selecetedValue = qualitiveValue;
				            	String remevedValue = strValue.replace(";" + selecetedValue, "");
				            	remevedValue = remevedValue.replace(selecetedValue, "");
								String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
								// 最初の ; を削除する
								if(newValue.lastIndexOf(";") == 0){
									newValue = newValue.substring(1, newValue.length());
								}
								// 最後の ; を削除する
								if(newValue.lastIndexOf(";") == newValue.length()-1){
									newValue = newValue.substring(0, newValue.length()-1);
								}
								putCellValue(row, column, newValue);
								// refresh table
								this.treeTable.revalidate();
								this.treeTable.repaint();
								// Returns the last value written, or null when nothing matched.
								convertedValue = newValue;
							}
						}
					}
				}
				return convertedValue;
			}else{
				String[] qualitiveValues = convertValue(tmpAttrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length>0){
					for(String qualitiveValue : qualitiveValues){
						if(qualitiveValue != null && valueList.contains(qualitiveValue)){
							String newValue = qualitiveValue;
							putCellValue(row, column, newValue);

							// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();
							convertedValue = newValue;
						}
					}
				}
				return convertedValue;
			}
		}catch(Exception e){
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
		return convertedValue;
	}

	/**
	 * 設定された scope でContext を追加された場合、値を対応する定性値に変えようと試みる<br>
	 * @param row
	 * @param column
	 * @param strValue
	 * @param contextSlotList
	 * @param entityCon
	 * @param attrCon
	 */
	private String convertValueForValueContext(int row, int column, String strValue, List<Slot> contextSlotList, Concept entityCon, Concept attrCon) {
		String convertedValue = null;
		Concept tmpAttrCon = attrCon;
		List<String> valueList = null;
		// The value lists of all context slots are merged in order, with duplicates skipped.
		for(Slot contextSlot : contextSlotList){
			if(valueList == null){
				valueList = getValueList(contextSlot);
			}else{
				for(String tmpValue : getValueList(contextSlot)){
					if(!valueList.contains(tmpValue)){
						valueList.add(tmpValue);
					}
				}
			}
		}
		if(strValue == null || strValue.length()<=0){
			return convertedValue;
		}

		try{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(tmpAttrCon, tmpStrValue);
					if(qualitiveValues != null && qualitiveValues.length>0){

						for(String qualitiveValue : qualitiveValues){
							if(qualitiveValue != null && valueList.contains(qualitiveValue)){
								String selecetedValue = qualitiveValue;
				            	String remevedValue = strValue.replace(";" + selecetedValue, "");
				            	remevedValue = remevedValue.replace(selecetedValue, "");
								String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
								// 最初の ; を削除する
								if(newValue.lastIndexOf(";") == 0){
									newValue = newValue.substring(1, newValue.length());
								}
								// 最後の ; を削除する
								if(newValue.lastIndexOf(";") == newValue.length()-1){
									newValue = newValue.substring(0, newValue.length()-1);
								}
								putCellValue(row, column, newValue);
								// refresh table
								this.treeTable.revalidate();
								this.treeTable.repaint();
								convertedValue = newValue;
							}
						}
					}
				}
				return convertedValue;
			}else{
				// Unlike the single-slot version, a plain value takes the first matching label and
				// stops.
				String[] qualitiveValues = convertValue(tmpAttrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length>0){
					for(String qualitiveValue : qualitiveValues){
						String newValue = null;
						if(qualitiveValue != null && valueList.contains(qualitiveValue)){
							newValue = qualitiveValue;
						}
						if(newValue != null){
							putCellValue(row, column, newValue);

							// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();
							convertedValue = newValue;
							break;
						}
					}
				}
				return convertedValue;
			}
		}catch(Exception e){
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
		return convertedValue;
	}
}
}
