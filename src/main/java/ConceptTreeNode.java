/*
 * Keeps one tree node: a concept, its row of cell values, its parent and its children, plus saved
 * copies that let merging and value conversion be undone. setMerged(true) stores the children and
 * the current values. It then folds the row into the values of one or more representative nodes,
 * lifting each value to an upper concept when the ontology gives one, and empties the children.
 * setMerged(false) puts both back. A representative must be set first, through setRepresentNode,
 * setRepresentNodeList or the three-argument setMerged, or the values stay as they are;
 * setConvertValue and setDisconvertValue form a separate snapshot and restore pair for the value
 * list.
 */
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;

public class ConceptTreeNode {
    /**
     * Concept shown by this node; toString and mergeValue read it, and mergeValue needs it
     * non-null to reach the ontology when it converts values.
     */
    private Concept concept;
    /**
     * One entry per table column; the constructor and setValueList keep the given list object
     * rather than a copy.
     */
    private List<String> valueList = new ArrayList<String>();
    /**
     * Changed only through setMerged, which also moves the children and values into or out of the
     * saved fields.
     */
    private boolean isMerged = false;
    /**
     * Assigned by addChild and setChildren; it stays null for a node never placed under another.
     */
    private ConceptTreeNode parent = null;
    /**
     * Cleared in place on merge, so any caller holding this list sees it emptied; on unmerge it is
     * replaced by the saved list.
     */
    private List<ConceptTreeNode> children = new ArrayList<ConceptTreeNode>();
    /** マージ前の子ノードリスト．*/
    private List<ConceptTreeNode> mergedNodes;
    /** マージ前の値リスト．*/
    private List<String> mergedStrings;

    /** 変換前に保持した値．*/
    private List<String> convertedStrings;
    
    /** 代表ノード．*/
    private ConceptTreeNode representNode;
    /**
     * Alternative to representNode; each setter nulls the other, so mergeValue uses at most one of
     * them, checking representNode first.
     */
    private List<ConceptTreeNode> representNodeList;
    /**
     * When true, mergeValue takes a role holder's upper concept only if the inherited slot has a
     * "value of" link to this node's concept.
     */
    private boolean isInheritanceChecked = false;
    
    /**
     * コンストラクタ．
     */
    public ConceptTreeNode(){
    	;
    }
    
    /**
     * コンストラクタ．
     * @param concept コンセプト
     * @param valueList セルの値リスト
     */
    public ConceptTreeNode(Concept concept, List<String> valueList){
        this();
        this.concept = concept;
        this.valueList = valueList;
    }

    /**
     * コンセプトのゲッター．
     * @return コンセプト
     */
    public Concept getConcept() {
        return concept;
    }

    /**
     * コンセプトのセッター．
     * @param concept コンセプト
     */
    public void setConcept(Concept concept) {
        this.concept = concept;
    }

    /**
     * セルの値リストのゲッター．
     * @return セルの値リスト
     */
    public List<String> getValueList() {
        return valueList;
    }

    /**
     * セルの値リストのセッター．
     * @param valueList セルの値リスト
     */
    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    /**
     * 子ノードリストのゲッター．
     * @return 子ノードリスト
     */
    public List<ConceptTreeNode> getChildren() {
        return children;
    }

    /**
     * 子ノードを追加する．
     * 追加するノードが子ノードリストに存在しないときのみ追加する．
     * @param node 追加する子ノード．
     */
    public void addChild(ConceptTreeNode node) {
        // contains relies on equals, which this class does not define, so a node is skipped only
        // when that same object is already a child.
        if(!getChildren().contains(node)) {
            getChildren().add(node);
            node.setParent(this);
        }
    }

    /**
     * 親ノードをゲットする．
     * @return 親ノード
     */
    public ConceptTreeNode getParent() {
        return parent;
    }   

    /**
     * 親ノードをセットする．
     * @param node 親ノード
     */
    private void setParent(ConceptTreeNode node) {
        this.parent = node;
    }
    
    /**
     * 親のToStringメソッドの代わりにコンセプト名と属性値を表す．
     */
    @Override
    public String toString() {
        String label = "";
        if(concept != null) {
            // Role holders are labelled with their role holder label instead of the plain label.
            if (concept instanceof RoleHolder) {
                label = ((RoleHolder)concept).getRoleHolderLabel();
            } else {
                label = concept.getLabel();
            }
        }

        // With several values, each is appended to the concept label followed by ", ", while a
        // single value replaces the label. Example: label "Car" with [red, big] gives "Carred,
        // big, ", and [red] gives "red"; valueList.toString() follows in both cases.
        for (String value : valueList) {
            if (valueList.size() > 1) {
                label = label + value + ", ";
            } else {
                label = value;
            }
        }
        return "ConceptTreeNode: " + label + ", " + valueList.toString();
    }

    /**
     * 子ノードリストを設定する．
     * @param children 子ノードリスト
     */
    public void setChildren(List<ConceptTreeNode> children) {
        // The given list is kept as is and each child's parent is pointed here; children in the
        // previous list keep this node as their parent.
        this.children = children;
        for (ConceptTreeNode child : children) {
            child.setParent(this);
        }
    }

    /**
     * ノードがマージされているかを判定する．
     * @return マージされているときはtrue
     */
    public boolean isMerged() {
        return isMerged;
    }

    /**
     * マージ状態をセットする．
     * @param isMerged マージされているときはtrue
     */
    public void setMerged(boolean isMerged) {
        this.isMerged = isMerged;
        if (isMerged) {
            // マージする時，マージ前の子ノードリストを保存する．
            mergedNodes = new ArrayList<ConceptTreeNode>(getChildren());
            mergeValue();
            children.clear();
        } else {
            // Restores the list saved at the last merge as the same object, not a copy, and points
            // each child's parent back here.
            setChildren(mergedNodes);
            // Values come back only if a merge that had a representative saved them.
            unmergeValue();
        }
    }

    /**
     * 代表ノードリストを指定してマージ状態をセットする．
     * @param isMerged マージするときはtrue
     * @param repNodeList 代表ノードリスト
     * @param checkInheritance 継承関係チェックフラグ．trueの時，コンテクストにあるコンセプトのみをみる
     */
    public void setMerged(boolean isMerged, List<ConceptTreeNode> repNodeList, boolean checkInheritance) {
    	// The list is set before the flag so that mergeValue, run inside setMerged, already sees
    	// it; setRepresentNodeList also drops any single representNode.
    	setRepresentNodeList(repNodeList);
    	this.isInheritanceChecked = checkInheritance;
    	setMerged(isMerged);
    }

    /**
     * 代表ノードをゲットする．
     * @return 代表ノード
     */
    public ConceptTreeNode getRepresentNode() {
        return representNode;
    }

    /**
     * 代表ノードをセットする．
     * @param representNode 代表ノード
     */
    public void setRepresentNode(ConceptTreeNode representNode) {
        // Clearing the list keeps the two representative forms exclusive.
        this.representNode = representNode;
        this.representNodeList = null;
    }

    /**
     * 代表ノードリストをゲットする．
     * @return 代表ノードのリスト
     */
    public List<ConceptTreeNode> getRepresentNodeList() {
        return representNodeList;
    }

    /**
     * 代表ノードリストをセットする．
     * @param repNodeList 代表ノードリスト
     */
    public void setRepresentNodeList(List<ConceptTreeNode> repNodeList) {
        this.representNodeList = repNodeList;
        this.representNode = null;
    }
    
    /**
     * マージする．
     */
    private void mergeValue(){
        // With no representative, neither the values nor mergedStrings change, so a later unmerge
        // restores whatever mergedStrings held before, or keeps the values if it is still null.
        if (representNode != null || representNodeList != null) {
            // The current row is saved before valueList is replaced, so unmerge can restore it.
            List<String> curValueList = getValueList();
            // 各ノードのvalueを保存
            mergedStrings = new ArrayList<String>(curValueList);
            List<String> repValueList = null;
            if(representNode != null) {
                repValueList = representNode.getValueList();
                // Copied so the merged row does not share its list with the representative node.
                valueList = new ArrayList<String>(repValueList);
            } else if (representNodeList != null) {
                int size = representNodeList.size();
                // Walks the list from last to first. The first non-null node found supplies the
                // base list (as a copy, so the later set calls leave that node's own list intact).
                // Earlier nodes then overwrite positions where their value is non-empty and not
                // "-". Example: base [a,-,c] and earlier [x,-,""] give [x,-,c]. A node whose list
                // size differs from the base is skipped.
                for (int i = size; i>0; i--) {
                    ConceptTreeNode tmpRepresentNode = representNodeList.get(i-1);
                    if (tmpRepresentNode != null) {
                        if (repValueList == null) {
                            repValueList = new ArrayList<String>(tmpRepresentNode.getValueList()); 
                        } else {
                            // 代表リストと値リストのサイズが等しいとき，代表値に-以外を設定．
                            if (repValueList.size()==tmpRepresentNode.getValueList().size()) {
                                for(int j = 0; j<repValueList.size(); j++) {
                                    String tmpValue = tmpRepresentNode.getValueList().get(j);
                                    if(tmpValue != null) {
                                        if(tmpValue.length()>0 && !tmpValue.equals("-")) {
                                            repValueList.set(j, tmpValue);
                                        } 
                                    }
                                }
                            } 
                        }
                    }
                }
                // i tracks the position of repValue; the loop walks a copy, so replacing entries
                // in repValueList cannot disturb the iteration.
                int i = 0;
                Concept valueCon = null;
                Slot valueSlot = null;
                // valueの値を上位概念値に変更する．
                for (String repValue : new ArrayList<String>(repValueList)){
                    if (repValue != null) {
                        if (!repValue.equals("-")) {
                            valueCon = null;
                            valueSlot = null;
                            Ontology ont = concept.getOntology();
                            // A plain concept is tried first; only when none matches is the label
                            // looked up as a role holder, whose dependent slot drives the lookup
                            // below.
                            valueCon = ont.findWholeConceptByLabel(repValue);
                            if(valueCon == null) {
                                // ロールホルダとして検索する．
                                valueCon = ont.findConceptByLabel(repValue, RoleHolder.CONCEPT_TYPE);
                                if(valueCon != null) {
                                    valueSlot = ((RoleHolder)valueCon).getDependentSlot();
                                }
                            }
                            Concept upperConcept = null;
                            if(valueSlot != null) {     
	                        	Slot inhValueSlot = valueSlot.getInheritedSlot();
	                            if(inhValueSlot != null){
	                            	boolean hasContext = false;
	                            	// Looks among the inherited slot's sub-slots for a "value of"
	                            	// constraint tied to this node's concept: the same concept,
	                            	// one for which isAncestorConcept(concept) holds, the same
	                            	// label, or a label that matches once its first character is
	                            	// dropped.
	                            	for (Slot subSlot : valueSlot.getInheritedSlot().getSlotList()){
	                            		if(subSlot.getRoleName().equals("value of") && subSlot.getConstraintConcept() != null){
	                            			String conceptLabel = concept.getLabel();
	                            			Concept constConcept = subSlot.getConstraintConcept();
	                            			String constLabel = subSlot.getConstraintConceptLabel();
	                            			if(constConcept.equals(concept) || constConcept.isAncestorConcept(concept) || constLabel.equals(conceptLabel) || constLabel.substring(1).equals(conceptLabel)){
	                            				hasContext = true;
	                            				break;
	                            			}
	                            		}
	                            	}                            	
	                            	// Without an inheritance check, the role holder is used
	                            	// whenever the inherited slot has one set.
	                            	if(hasContext || !this.isInheritanceChecked){
		                                if(inhValueSlot.isSetRoleHolder()) {
		                                    upperConcept = inhValueSlot.getRoleHolder();
		                                } 
	                            	}
	                            } 
                            } else if (valueCon !=null) {
                                if(valueCon.getUpperConcept() != null) {
                                    upperConcept = valueCon.getUpperConcept();
                                }
                            }
                            if (upperConcept != null) {
                                // Removing and then adding at the same index keeps the size and
                                // order. Example: [red, -], where red's upper concept is labelled
                                // "Color", becomes [Color, -].
                                repValueList.remove(i);
                                repValueList.add(i, upperConcept.getLabel());
                            } 
                        }
                    }
                    i++;
                }
                // Copied again so valueList does not share its list with repValueList.
                valueList = new ArrayList<String>(repValueList);
            }
        }
    }
    
    /**
    * アンマージする．
    */
    private void unmergeValue(){
       if (mergedStrings != null) {
           valueList = mergedStrings;
       }
    }
    
    /**
    * ノード値を保持しておく．
    */
    protected void setConvertValue(){
    	// The copy keeps later edits to valueList out of the snapshot; isConvertedValue reports
    	// true until setDisconvertValue runs.
    	convertedStrings = new ArrayList<String>(valueList);
    }
    
    /**
    * 変換したノード値を戻す．
    */
    protected void setDisconvertValue(){
    	if(convertedStrings != null) {
    		// Clearing the snapshot makes a second call do nothing and makes isConvertedValue
    		// return false.
    		valueList = convertedStrings;
        	convertedStrings = null;
    	}
    }
    
    /**
    * 変換されているかを判定する．
    */
    protected boolean isConvertedValue(){
    	if(convertedStrings != null) return true;
    	return false;
    }
    
}
