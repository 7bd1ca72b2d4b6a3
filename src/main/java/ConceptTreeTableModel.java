/*
 * Builds a SwingX tree-table model from an ontology, turning a concept and everything below it,
 * reached through lower concepts and role holders, into rows, with attribute labels as the
 * columns. Each row's cells come from EAV concepts whose entity slot points at the row's concept,
 * whose attribute label matches a column name and whose value slot qualifies; several values in
 * one cell are joined with ";". The constructors build the tree, fill nodeList in depth-first
 * order and fill three maps keyed by concept or by "entity:attribute" labels. getValueAt later
 * reads cells back from the concept-keyed map. Flags swap the E and A roles, mask values, or take
 * column names from the list copy.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * コンセプトを木構造で表現できるツリーテーブルモデルの定義クラス．
 *
 */
public class ConceptTreeTableModel extends AbstractTreeTableModel {
    /** 値の区切り文字の定数．*/
    public static final String VALUE_DELIMITER = ";";
    /** Entity:Attributeの区切り文字の定数．*/
    public static final String E_A_DELIMITER = ":";
    /** 空セルの表記．*/
    public static final String BLANK_CHAR = "-";
   
    /** マージされたラベルの定数 */
    public static final String MERAGED_LABEL = ":[merged]";
    
    /** ontology **/
    protected HZOntology ont;
    /** ルートノード */
    protected ConceptTreeNode root;
    /** カラム名配列 */
    protected String[] columnNames;
    /** カラム名リスト */
    private List<String> columnNameList;
    /** ルートコンセプト */
    private Concept rootConcept;
    /** 要素に一対一の値のリスト．*/
    private Map<Concept, List<String>> cellValueListMap = new LinkedHashMap<Concept, List<String>>();
    /** 要素に一対一の値の一覧マップ．key = "entity concept":"attribute concept",value = "value" */
    private Map<String, String> cellValueMap = new LinkedHashMap<String, String>();
    /** EAVの要素マッピングを仲介するコンセプトのマップ．*/
    private Map<String, List<Concept>> eavConceptMap = new LinkedHashMap<String, List<Concept>>();
    /** ノードリスト */
    protected List<ConceptTreeNode> nodeList = new ArrayList<ConceptTreeNode>();
    /** attribute concept */
    private Concept attributeConcept;
    /** value concept */
    private Concept valueConcept;
    /** EAV concept */
    private Concept eavConcept;
    /** EAV concept List */
    private List<Concept> eavConceptList;
    
    /** 行と列を入れ替えるかどうか．*/
    private boolean isReplacedLineToColumn = false;
    /**
     * When true, getColumnName reads from columnNameList instead of the array.
     */
    private boolean isRemovedEmptyColumn = false;
    
    /** 属性値を伏せ字にするかどうかの判定．No for default.*/
    private boolean isValueMasked = false;
    /** 伏せ字文字．*/
    private static final String MASK_SYMBOL = "●";
    
    /**
     * コンストラクタ．デフォルトで属性値の伏せ字をしない．
     * @param entity ルートコンセプト
     * @param ont ontology
     * @param colNames カラム名配列
     * @param attributeConcept attribute concept
     * @param valueConcept value concept
     * @param eavCon EAV concept
     */
    public ConceptTreeTableModel(Concept entity, HZOntology ont, String[] colNames, Concept attributeConcept, Concept valueConcept, Concept eavCon) {
        this(entity, ont, colNames, attributeConcept, valueConcept, eavCon, false);
    }

    /**
     * コンストラクタ．
     * @param entity ルートコンセプト
     * @param ont ontology
     * @param colNames カラム名配列
     * @param attributeConcept attribute concept
     * @param valueConcept value concept
     * @param eavCon EAV concept
     * @param isMasked 属性値の伏せ字をするかどうか(Yes for true).
     */
    public ConceptTreeTableModel(Concept entity, HZOntology ont, String[] colNames, Concept attributeConcept, Concept valueConcept, Concept eavCon, boolean isMasked) {
        // Row/column swap and empty-column removal default to off.
        this(entity, ont, colNames, attributeConcept, valueConcept, eavCon, isMasked, false, false);
    }

    /**
     * コンストラクタ．
     * @param entity ルートコンセプト
     * @param ont ontology
     * @param colNames カラム名配列
     * @param attributeConcept attribute concept
     * @param valueConcept value concept
     * @param eavCon EAV concept
     * @param isMasked 属性値の伏せ字をするかどうか(Yes for true).
     * @param isReplacedLineToColumn 行と列を入れ替えるかどうか(Yes for true).
     * @param isRemovedEmptyColumn 空の列を削除するかどうか(Yes for true).
     */
    public ConceptTreeTableModel(Concept entity, HZOntology ont, String[] colNames, Concept attributeConcept, Concept valueConcept, Concept eavCon, boolean isMasked, boolean isReplacedLineToColumn, boolean isRemovedEmptyColumn) {
        this.ont = ont;
        this.rootConcept = entity;
        this.attributeConcept = attributeConcept;
        this.valueConcept = valueConcept;
        this.eavConcept = eavCon;
        // Columns must be set before any value list is built, because getSubNodeValueList makes
        // one cell per column name.
        setColumnNames(colNames);
        // Synthetic root with an empty value list; it is not in nodeList, so Integer row indexes
        // in getValueAt start at the entity node.
        this.root = new ConceptTreeNode(entity, new ArrayList<String>());
        // These flags are set before the entity node is built because getSubNodeValueList reads
        // both the masking and the swap flag.
        this.isValueMasked = isMasked;
        this.isReplacedLineToColumn = isReplacedLineToColumn;
        this.isRemovedEmptyColumn = isRemovedEmptyColumn;
    	// The entity node enters nodeList before its subtree, which keeps nodeList in depth-first
    	// pre-order.
    	ConceptTreeNode entityNode = new ConceptTreeNode(entity, getSubNodeValueList(entity));
    	nodeList.add(entityNode);
    	appendSubNodeList(entityNode, entity);
        root.addChild(entityNode);
    }

    /**
     * コンストラクタ．
     * @param entity ルートコンセプト
     * @param ont ontology
     * @param colNames カラム名配列
     * @param attributeConcept attribute concept
     * @param valueConcept value concept
     * @param eavCons EAV concept List
     * @param isMasked 属性値の伏せ字をするかどうか(Yes for true).
     * @param isReplacedLineToColumn 行と列を入れ替えるかどうか(Yes for true).
     * @param isRemovedEmptyColumn 空の列を削除するかどうか(Yes for true).
     */
    public ConceptTreeTableModel(Concept entity, HZOntology ont, String[] colNames, Concept attributeConcept, Concept valueConcept, List<Concept> eavCons, boolean isMasked, boolean isReplacedLineToColumn, boolean isRemovedEmptyColumn) {
        this.ont = ont;
        this.rootConcept = entity;
        this.attributeConcept = attributeConcept;
        this.valueConcept = valueConcept;
        // eavConcept stays null here, so getSubNodeValueList always uses this list; if the list is
        // empty, no EAV concept is read and value cells show "?".
        this.eavConceptList = eavCons;
        setColumnNames(colNames);
        this.root = new ConceptTreeNode(entity, new ArrayList<String>());
        this.isValueMasked = isMasked;
        this.isReplacedLineToColumn = isReplacedLineToColumn;
        this.isRemovedEmptyColumn = isRemovedEmptyColumn;
    	ConceptTreeNode entityNode = new ConceptTreeNode(entity, getSubNodeValueList(entity));
    	nodeList.add(entityNode);
    	// Same build order as the single-EAV constructor.
    	appendSubNodeList(entityNode, entity);
        root.addChild(entityNode);
    }
    
    /**
     * 行列入れ替えしたかどうかの判定をする．
     * @return 行列入れ替えされたときはtrue
     */
    public boolean isReplacedLineToColumn(){
    	return isReplacedLineToColumn;
    }
    
    /**
     * 空列を削除しているかどうかの判定をする．
     * @return 空列を削除しているときはtrue
     */
    public boolean isRemovedEmptyColumn(){
    	return isRemovedEmptyColumn;
    }
    
    @Override
    public int getColumnCount() {
        // Counts the array even when names come from columnNameList, so entries removed from the
        // list returned by getColumnNameList do not change the count.
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
    	if(isRemovedEmptyColumn) return getColumnNameList().get(column);
        return columnNames[column];
    }

    @Override
    public Object getValueAt(Object node, int column) {
    	ConceptTreeNode treenode;
    	// An Integer is taken as a row index into nodeList; anything else must be a
    	// ConceptTreeNode.
    	if(node instanceof Integer){
    		treenode = nodeList.get((Integer)node);
    	} else {
    		treenode = (ConceptTreeNode) node;
    	}
        if (treenode != null) {
        	Concept selectCon = treenode.getConcept();
        	// Cells come from cellValueListMap, keyed by the node's concept, which holds the list
        	// getSubNodeValueList last built for that concept, so nodes sharing a concept show the
        	// same row.
        	List<String> valueList = cellValueListMap.get(selectCon);           
            // Column 0 always shows the concept label and list entry 0 is not displayed. Example:
            // with columns [name, size] and the row list [-, large], the row shows the label and
            // then "large".
            if(column == 0){
            	String objLabel = selectCon.getLabel();
            	return objLabel;
            }else if (valueList != null && !valueList.isEmpty()) {
                return valueList.get(column);
            } else {
                // "?" marks a concept with no entry in the map, which happens when no unique EAV
                // concept was examined for it.
                return "?";
            }
        }
        return "";
    }

    @Override
    public Object getChild(Object node, int index) {
        ConceptTreeNode treenode = (ConceptTreeNode) node;
        return treenode.getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        ConceptTreeNode treenode = (ConceptTreeNode) parent;
        return treenode.getChildren().size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        ConceptTreeNode treenode = (ConceptTreeNode) parent;
        for (int i = 0; i < treenode.getChildren().size(); i++) {
            // Children are compared by identity; a child that is not found also yields 0.
            if (treenode.getChildren().get(i) == child)
                return i;
        }
        return 0;
    }
    
    @Override
    public boolean isLeaf(Object node) {
        ConceptTreeNode treenode = (ConceptTreeNode) node;
        // A node emptied by merging counts as a leaf.
        if(treenode.getChildren().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Object getRoot() {
        return root;
    }

    /**
     * カラム名のゲッター．
     * @return カラム名配列
     */
    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * カラム名のセッター．
     * @param cNames カラム名配列
     */
    public void setColumnNames(String[] cNames) {
        // The array is kept as given, while the list is a separate copy, so later changes to one
        // do not reach the other.
        this.columnNames = cNames;
        this.columnNameList = new ArrayList<String>();
        for(int i = 0; i < cNames.length; i++){
        	columnNameList.add(cNames[i]);
        }
    }
    
    /**
     * カラム名リストのゲッター．
     * @return カラム名リスト
     */
    public List<String> getColumnNameList(){
    	return columnNameList;
    }
    
    /**
     * セルが編集可能かどうかを判定する．
     * @param node ノード
     * @param column カラム番号
     * @return 編集可能な場合はtrue
     */
    @Override
    public boolean isCellEditable(Object node, int column) {
    	return super.isCellEditable(node, column);
    }
    
    /**
     * 子ノードを再帰的に追加する．
     * @param node 追加先のノード
     * @param originalNode 子ノードを取り出すコンセプト
     * @return 追加した子ノードリスト
     */
    private List<ConceptTreeNode> appendSubNodeList(ConceptTreeNode node, Concept originalNode) {
        Concept concept = originalNode;
        List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();
        // Copied so that the role holders added below go only into this local list.
        List<Concept> concepts = new ArrayList<Concept>(concept.getLowerConceptList());
        // ロールホルダもサブノード扱いとする．
        if (concept.hasRoleHolders()) {
            for (RoleHolder tmpRoleHolder : concept.getRoleHolderList()) {
                // Role holders already present among the lower concepts are not added a second
                // time.
                if (!concepts.contains(tmpRoleHolder)) {
                    concepts.add(tmpRoleHolder);
                }
            }
        }

        // 再帰的に各コンセプトのサブノードも追加する．
        for (Concept cp : concepts) {
            if (cp != null) {
                // Both branches build and register the node in the same way, and only non-leaf
                // concepts recurse; each node is added to nodeList before its own subtree.
                if (cp.hasLowerConcept() || cp.hasRoleHolders()) {
                        // リーフでは無いときはサブノードリストを追加する．
                        final ConceptTreeNode subTreeNode = new ConceptTreeNode(cp, getSubNodeValueList(cp));
                        node.addChild(subTreeNode);
                        rtnList.add(subTreeNode);
                        nodeList.add(subTreeNode);
                        // サブノードを追加する．
                        appendSubNodeList(subTreeNode, cp);
                } else {
                        final ConceptTreeNode subTreeNode = new ConceptTreeNode(cp, getSubNodeValueList(cp));
                        node.addChild(subTreeNode);
                        rtnList.add(subTreeNode);
                        nodeList.add(subTreeNode);
                }
            }
        }
        // The returned list holds only the direct children, and the constructors do not use it.
        return rtnList;
    }
    
    
    /**
     * 値リストを返す．
     * @param concept コンセプト
     */
    protected List<String> getSubNodeValueList(Concept concept) {
    	// entityの下位にいる属性集合を格納す．
        List<String> rtnList = new ArrayList<String>();
        // 値リストは空セルにして初期化しておく．
        for (int i = 0; i < this.columnNames.length; i++) {
            // Every cell starts as the BLANK_CHAR constant itself; the == test further down
            // recognises an untouched cell by that identity.
            rtnList.add(BLANK_CHAR);
        }
        
        List<Concept> tmpConcepts = new ArrayList<Concept>();
 
        // The list is used when it is set and either non-empty or there is no single EAV concept;
        // otherwise eavConcept's lower concepts are used, and the single-EAV constructors leave
        // the list null.
        if(eavConceptList != null && (!eavConceptList.isEmpty() || eavConcept == null)){
        	for (Concept tmpEavCon : eavConceptList){
        		// The check looks for the EAV concept among those already gathered, so one already
        		// collected as a lower concept of an earlier entry is not expanded again.
        		if(!tmpConcepts.contains(tmpEavCon)){
        			tmpConcepts.addAll(tmpEavCon.getAllLowerConcepts());
        		}
        	}
        }			
        else {
        	tmpConcepts.addAll(eavConcept.getAllLowerConcepts());
        }
        
        for (Concept tmpEavCon : tmpConcepts) {
            // A skipped concept also bypasses the cellValueListMap update at the end of the loop.
            if (!tmpEavCon.isUnique()) {
                continue;
            }
            boolean hasE = false;
            List<Slot> entitySlots;
            // With rows and columns swapped, the A slot selects the row and the E slot below
            // selects the column.
            if (isReplacedLineToColumn()) {
            	entitySlots = tmpEavCon.findSlotsByRoleName("A");
            } else {
            	entitySlots = tmpEavCon.findSlotsByRoleName("E");
            }
            for (Slot entySlot : entitySlots) {
                if (entySlot != null && entySlot.getConstraintConcept() != null) {
                    if (entySlot.getConstraintConcept().equals(concept) || entySlot.getConstraintConceptLabel().equals(concept.getLabel())) {
                        hasE = true;
                        break;
                    }
                }
            }
            Concept attrCon = null;
            List<Slot> attributeSlots;
            if (isReplacedLineToColumn()) {
            	attributeSlots = tmpEavCon.findSlotsByRoleName("E");
            } else {
            	attributeSlots = tmpEavCon.findSlotsByRoleName("A");
            }
            for (Slot attrSlot : attributeSlots) {
                if (attrSlot != null && attrSlot.getConstraintConcept() != null) {
                    // ToDo: enumerate subconcept of attribute
                    attrCon = attrSlot.getConstraintConcept();
                    break;
                }
            }
            Concept valueCon = null;
            List<Slot> valueSlots = tmpEavCon.findSlotsByRoleName("V");
            for (Slot valSlot : valueSlots) {
                if (valSlot != null && valSlot.getConstraintConcept() != null) {
                    // ToDo: enumerate subconcept of value
                    valueCon = valSlot.getConstraintConcept();
                    break;
                }
            }
            // All three parts must be present and valueCon.isAncestorConcept(valueConcept) must
            // hold; otherwise this EAV concept adds nothing to the row.
            if (hasE && attrCon != null && valueCon != null && valueCon.isAncestorConcept(valueConcept)) {
                // もし同列に2つ以上のValueがあるときに分かるように，keyとvalueリストにした
            	String key = concept.getLabel() + E_A_DELIMITER + attrCon.getLabel();
            	if (isReplacedLineToColumn()) {
                    key = attrCon.getLabel() + E_A_DELIMITER + concept.getLabel();            		
            	}
                List<Concept> eavCons = this.eavConceptMap.get(key);
                int i = 0;
                // Each column whose trimmed name equals the attribute label receives the value, so
                // duplicate column names all get it.
                for (String colName : columnNames) {
                    // 列にマッピングする．
                    if (colName.trim().equals(attrCon.getLabel())) {
                        String curValue = rtnList.get(i);
                        // In masked mode the cell holds MASK_SYMBOL, so the accumulated unmasked
                        // value is fetched from cellValueMap before the new value is appended.
                        if (isValueMasked && curValue == MASK_SYMBOL) {
                        	curValue = this.cellValueMap.get(key);
                        }
                        
                        // もし同列に2つ以上のValueがあるときに分かるようにした．
                        if (curValue == BLANK_CHAR) {
                        	curValue = valueCon.getLabel();
                        } else {
                        	curValue = curValue + VALUE_DELIMITER + valueCon.getLabel();
                        }
                        // このコンセプトが持つeavコンセプトを追加する
                        if (eavCons == null) eavCons = new ArrayList<Concept>();
                        // One entry is added per matching column; the list comes from
                        // eavConceptMap, so it keeps growing across calls with the same key.
                        eavCons.add(tmpEavCon);
                        // cellValueMap always holds the unmasked value, so masking changes only
                        // what the row list shows.
                        this.cellValueMap.put(key, curValue);
                        // A masked cell holds MASK_SYMBOL, so a second value for that column is
                        // appended to the stored value taken from cellValueMap.
                        rtnList.remove(i);
                        //属性値の伏せ字を入れるかの判定
                        if(isValueMasked){
                        	rtnList.add(i, MASK_SYMBOL);
                        }else{
                        	rtnList.add(i, curValue);
                        }
                    }
                    i++;
                }
                // The key is stored even when no column matched, keeping its earlier list or null.
                this.eavConceptMap.put(key, eavCons);
            }
            // The same list object is returned and handed to the node, so the map and the node
            // share it until the node's list is replaced.
            this.cellValueListMap.put(concept, rtnList);
        }
        return rtnList;
    }

    /**
     * ルートコンセプトのゲッター．
     * @return ルートコンセプト
     */
    public Concept getRootConcept() {
        return this.rootConcept;
    }

    /**
     * ルートコンセプトのセッター．
     * @param rootConcept ルートコンセプト
     */
    public void setRootConcept(Concept rootConcept) {
        // Only the field changes; the tree and maps built by the constructor stay as they are.
        this.rootConcept = rootConcept;
    }

    /**
     * ノードリストのゲッター．
     * @return ノードリスト
     */
    public List<ConceptTreeNode> getNodeList() {
        return nodeList;
    }

    /**
     * ノードリストのセッター．
     * @param nodeList ノードリスト
     */
    public void setNodeList(List<ConceptTreeNode> nodeList) {
        // getValueAt resolves Integer row indexes against whichever list is set here.
        this.nodeList = nodeList;
    }

    /**
     * ＥＡＶコンセプトのマップを返す．
     * @return ＥＡＶコンセプトのマップ
     */
    public Map<String, List<Concept>> getEAVConceptMap() {
    	return this.eavConceptMap;
    }
    /**
     * 指定したキーのＥＡＶコンセプトのリストを返す．
     * @param key キー
     * @return ＥＡＶコンセプトのリスト
     */
    public List<Concept> getEAVConceptList(String key) {
        return this.getEAVConceptMap().get(key);
    }

    /**
     * セルの値マップを返す．
     * @return セルの値マップ
     */
    public Map<String, String> getCellValueMap() {
        return cellValueMap;
    }

    /**
     * セルの値リストマップを返す．
     * @return セルの値リストマップ
     */
    public Map<Concept, List<String>> getCellValueListMap(){
    	return this.cellValueListMap;
    }
    
    /**
     * 指定したキーの値を返す．
     * @param key キー
     * @return 値
     */
    public String getCellValue(String key) {
        // The key is the row label, ":" and the attribute label, in the opposite order when rows
        // and columns are swapped.
        return this.getCellValueMap().get(key);
    }

    /**
     * セルの値マップにキーをセットする．
     * @param key キー
     * @param value 値
     */
    public void putCellValue(String key, String value) {
        this.getCellValueMap().put(key, value);
    }

    /**
     * 属性値マスクのゲッター．
     * @return 属性値マスク
     */
	public boolean isValueMasked() {
		return isValueMasked;
	}

	/**
     * 属性値マスクのセッター．
     * @param isValueMasked 属性値マスク
     */
	public void setValueMasked(boolean isValueMasked) {
		// Affects only value lists built after this call; rows already built keep their cells.
		this.isValueMasked = isValueMasked;
	}
}
