/*
 * Represents a concept derived from a target concept: while a target is set, every label getter
 * returns "p-" followed by the target's matching label. The slot getters always return the
 * target's slots rather than any of this object's own. Without a target, all four label getters
 * fall back to the inherited plain label.
 */
package jp.bralelor.core;

import java.util.List;

/**
 * 構成要素オペレータ(p-)コンセプトを表すクラスです．<br>
 * ラベルは対象コンセプトのラベルに "p-" を付けたものとなり，
 * スロットは対象コンセプトのスロットをそのまま返します．
 */
public class P_Operator extends Concept {

	public static final int CONCEPT_TYPE = 8;
	public static final String P_OPERATOR_LABEL = "p-";
	private Concept _partOfConcept;

	/**
	 * 対象コンセプトなしのp-クラス
	 * @param ont このp-クラスが属するオントロジー
	 */
	public P_Operator(Ontology ont) {
		super(ont);
		setType(CONCEPT_TYPE);
	}

	/**
	 * 対象コンセプト付きのp-クラス
	 * @param ont このp-クラスが属するオントロジー
	 * @param con 対象コンセプト
	 */
	public P_Operator(Ontology ont, Concept con) {
		super(ont);
		setType(CONCEPT_TYPE);

		_partOfConcept = con;
	}

	/**
	 * Example: a target labelled "engine" gives "p-engine"; the label stored on this object is
	 * ignored while a target is set.
	 */
	public String getLabel() {
		String label = super.getLabel();
		if(_partOfConcept != null)
			label = P_OPERATOR_LABEL + _partOfConcept.getLabel();
		return label;
	}
	
	/**
	 * Without a target this yields the plain inherited label, not a sub-label.
	 */
	public String getSubLabel() {
		String label = getLabel();
		if(_partOfConcept != null)
			label = P_OPERATOR_LABEL + _partOfConcept.getSubLabel();
		return label;
	}

	public String getLangLabel() {
		String label = getLabel();
		if(_partOfConcept != null)
			label = P_OPERATOR_LABEL + _partOfConcept.getLangLabel();
		return label;
	}

	public String getSubLangLabel() {
		String strLabel = getLabel();
		if(_partOfConcept != null)
			strLabel = P_OPERATOR_LABEL + _partOfConcept.getSubLangLabel();
		return strLabel;
	}
	
	/**
	 * 対象コンセプトを取得します．
	 */
	public Concept getPartOfConcept() { 
		return _partOfConcept; 
	}

	/**
	 * 対象コンセプトを指定します．
	 */
	public void setPartOfConcept(BasicConcept con) { 
		_partOfConcept = con;
	}
	
	/**
	 * Needs a target concept: slots are read from it, not from this object.
	 */
	public List<Slot> getSlotList() {
		return getPartOfConcept().getSlotList();
	}
	
	public List<Slot> getAllSlotList() {
		return getPartOfConcept().getAllSlotList();
	}
	
	/**
	 * 文字列がp-コンセプトかどうかを調べます．
	 * @param label 調べる文字列
	 */
	public static boolean isP_OperatorLabel(String label) {
		// True when the trimmed text starts with "p-": "  p-wheel" gives true, "wp-" gives false,
		// and null or blank text gives false.
		boolean rtnBoo = false;
		
		if(label != null && label.trim().length() > 0) {
			rtnBoo = label.trim().indexOf(P_OPERATOR_LABEL) == 0;
		}
		return rtnBoo;
	}	
}
