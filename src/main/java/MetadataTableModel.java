/*
 * Builds a tree-table model whose only visible branch is the attribute concept plus the slots
 * gathered from it, its lower concepts and its role holders, each row holding one string per
 * column that starts as "-". Each row's value list is registered in slotValueListMap, keyed by the
 * attribute Concept itself or by a slot's role name. setMetadataValue resolves each column name to
 * a concept and writes that concept's slot constraint labels into the matching column. getValueAt
 * resolves a node or row index, returns the concept label for column 0 and otherwise reads from
 * the map.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.corex.HZOntology;

/**
 * 
 * マトリックスの表示用
 * 
 *
 */
public class MetadataTableModel extends ConceptTreeTableModel {

	//slot role name (or concept) and value list Map
	private Map<Object,List<String>> slotValueListMap = new LinkedHashMap<>();

	/**
	 * コンストラクタ
	 * 
	 * @param entityConcept
	 * @param ont
	 * @param columnNames
	 * @param attributeConcept
	 * @param valueConcept
	 * @param eavCon
	 */
	public MetadataTableModel(Concept entityConcept,HZOntology ont, String[] columnNames, Concept attributeConcept, Concept valueConcept,Concept eavCon){
		this(entityConcept,ont, columnNames, attributeConcept,valueConcept,eavCon, false);
	}

	/**
	 * Defaults both the line-to-column and empty-column flags to false.
	 */
	public MetadataTableModel(Concept entityConcept,HZOntology ont, String[] columnNames, Concept attributeConcept, Concept valueConcept,Concept eavCon,boolean isMasked){
		this(entityConcept,ont, columnNames, attributeConcept,valueConcept,eavCon, isMasked,false,false);
		
	}

	public MetadataTableModel(Concept entityConcept,HZOntology ont, String[] columnNames, Concept attributeConcept, Concept valueConcept,Concept eavCon,boolean isMasked,boolean isReplacedLineToColumn,boolean isRemovedEmptyColumn){
		super(entityConcept,ont, columnNames, attributeConcept,valueConcept,eavCon, isMasked,isReplacedLineToColumn,isRemovedEmptyColumn);

		// The attribute row is keyed by its Concept object, while slot rows are keyed by role-name
		// strings; after the constructor this node is the root's only child.
		ConceptTreeNode attibuteNode = new ConceptTreeNode(attributeConcept,getEmptyValueList());
		nodeList.add(attibuteNode);
		this.slotValueListMap.put(attributeConcept, attibuteNode.getValueList());
		//属性概念のスロットを取得
		this.appendSubNodeList(attibuteNode, attributeConcept);

		//rootの子を編集
		this.root.getChildren().clear();
		//entityConcepte は今回は表示しない
		this.root.addChild(attibuteNode);
	}

	/**
	 * 初期値リストの取得
	 * @return
	 */
	protected List<String> getEmptyValueList(){
		List<String> rtnList = new ArrayList<String>();
		// One "-" per column, so three column names give ["-","-","-"]; entry 0 is never read,
		// since getValueAt answers column 0 with the label.
		for (int i = 0; i < this.columnNames.length; i++) {
			rtnList.add("-");
		}
		return rtnList;
	}

	/**
	 * 属性概念からスロットを処理する
	 * 
	 * @param node
	 * @param concept
	 * @return
	 */
	private List<ConceptTreeNode> appendSubNodeList(ConceptTreeNode node, Concept concept){

		List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();
		List<Slot> slots = this.getAllSlotListInAllSubConcepts(concept);

		for(Slot slot:slots){
			ConceptTreeNode subTreeNode = new SlotTreeNode(slot,this.getEmptyValueList());

			node.addChild(subTreeNode);
			rtnList.add(subTreeNode);

			this.nodeList.add(subTreeNode);
			//ValueList
			String key = slot.getRoleName();
			// A repeated role name replaces the earlier map entry, so both rows then read the
			// later node's list.
			this.slotValueListMap.put(key, subTreeNode.getValueList());
		}

		return rtnList;
	}

	/**
	 * slotに関する子処理
	 * 
	 * @param node
	 * @param slot
	 * @return
	 */
	private List<ConceptTreeNode> appendSubNodeList(ConceptTreeNode node, Slot slot){

		List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();

		List<Slot> slots = slot.getSlotList();
		for(Slot chiSlot:slots){
			ConceptTreeNode subTreeNode = new SlotTreeNode(chiSlot,this.getEmptyValueList());

			node.addChild(subTreeNode);
			rtnList.add(subTreeNode);

			this.nodeList.add(subTreeNode);
			//ValueList
			String key = chiSlot.getRoleName();
			this.slotValueListMap.put(key, subTreeNode.getValueList());

			// Depth-first: each child slot's own sub-slots are added to nodeList right after it.
			this.appendSubNodeList(subTreeNode, chiSlot);
		}

		return rtnList;
	}

	/**
	 * すべてのSubConceptとRoleHolderのスロットを含む
	 * 
	 * @param concept
	 * @return
	 */
	private List<Slot> getAllSlotListInAllSubConcepts(Concept concept){
		List<Slot> rtnList = new ArrayList<Slot>();

		List<Slot> slots = concept.getSlotList();

		if(!slots.isEmpty()){
			rtnList.addAll(slots);
		}

		// Copied so that adding role holders leaves the concept's own lower-concept list
		// untouched.
		List<Concept> subConcepts = new ArrayList<Concept>(concept.getLowerConcepts());
		if(concept.hasRoleHolders()){
			subConcepts.addAll(concept.getRoleHolderList());
		}

		for(Concept subConcept:subConcepts){
			List<Slot> subSlots = subConcept.getSlotList();

			if(!slots.isEmpty()){
				for(Slot subSlot :subSlots){
					// The first slot collected wins; a later slot is dropped if any collected slot
					// matches it by isAncestorSlot or by role name.
					if(!this.containsSuperSlot(subSlot, rtnList)){//if not add super Slot
						rtnList.add(subSlot);
					}
				}
			}

			//sub concept
			List<Slot> subSlotsInSubConcept = this.getAllSlotListInAllSubConcepts(subConcept);
			// Recursion walks the whole sub-concept tree, applying the same duplicate filter to
			// the deeper slots.
			if(!subSlotsInSubConcept.isEmpty()){
				for(Slot subSubSlot:subSlotsInSubConcept){
					if(!this.containsSuperSlot(subSubSlot, rtnList)){//if not add super Slot
						rtnList.add(subSubSlot);
					}
				}

			}
		}

		return rtnList;
	}


	/**
	 * tartSlotから存在チェック
	 * 
	 * @param targetSlot
	 * @param slotList
	 * @return
	 */
	private boolean containsSuperSlot(Slot targetSlot,List<Slot> slotList){
		boolean isResult = false;
		for(Slot tmpSlot:slotList){
			// Role names are compared with equals, so a null role name on targetSlot throws.
			if(targetSlot.isAncestorSlot(tmpSlot)||targetSlot.getRoleName()
					.equals(tmpSlot.getRoleName())){
				isResult = true;break;
			}
		}
		return isResult;
	}

	@Override
	public Object getValueAt(Object node, int column){

		//node と　column でValue値を返す

		ConceptTreeNode treenode;
		// An Integer is treated as a row index into nodeList; anything else must be a
		// ConceptTreeNode or the cast fails.
		if(node instanceof Integer){
			treenode = nodeList.get((Integer)node);
		}
		else{
			treenode = (ConceptTreeNode)node;
		}


		if(treenode!=null ){
			Concept selectCon = treenode.getConcept();

			//カラム0
			if(column==0){
				return selectCon.getLabel();
			}

			if(treenode instanceof SlotTreeNode){
				//slot値を反映

				Slot slot = ((SlotTreeNode) treenode).getSlot();
				// Slot rows look up their values by role name.
				List<String> valueList	= slotValueListMap.get(slot.getRoleName()) ;

				if(valueList!=null){
					return valueList.get(column);
				}
				else{
					return "-";
				}
			}
			//ConceptTreeNode
			else if (treenode instanceof ConceptTreeNode){
				// Concept rows look up by the Concept object, and only the attribute concept is
				// registered, so any other concept row shows "-".
				List<String> valueList	= slotValueListMap.get(selectCon) ;
				if(valueList!=null){
					return valueList.get(column);
				}
				else{
					return "-";
				}
			}
			else{
				return "?";
			}

		}


		// A null node yields an empty cell.
		return "";

	}

	/**
	 * 各カラム名の概念のスロット制約ラベルを値リストに設定する
	 */
	public void setMetadataValue(){
		// column advances for every name, matched or not, so indexes stay aligned with
		// columnNames; for [" A","B"], "A" is trimmed and fills column 0.
		int column = 0;
		for (String colName : this.columnNames) {
			colName = colName.trim();
			//Concept
			Concept colConcept = ont.findWholeConceptByLabel(colName);
			if(colConcept == null){
				// Falls back to a role-holder concept with that label.
				colConcept = this.ont.findConceptByLabel(colName,RoleHolder.CONCEPT_TYPE);
			}

			if(colConcept!=null){
				List<Slot> slots = colConcept.getSlotList();
				for (Slot slot : slots) {
					String key = slot.getRoleName();
					List<String> valueList = this.slotValueListMap.get(key);
					if(valueList!=null){
						// Slots whose role name has no row are skipped; a match overwrites the
						// cell at this column.
						valueList.set(column, slot.getConstraintConceptLabel());
					}
				}
			}
			column++;
		}

	}

	/**
	 * @return the slotValueListMap
	 */
	public Map<Object, List<String>> getSlotValueListMap() {
		// Returns the live map, so callers' changes show up in getValueAt.
		return slotValueListMap;
	}


}
