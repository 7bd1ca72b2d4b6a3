/*
 * Describes a part-whole link whose master side is the whole concept and whose slave side is the
 * role concept of the part slot. The constructor fixes the labels "p/o", "whole" and "part".
 * setWholeConcept and setPartSlot keep the inherited master and slave concepts in step with the
 * whole and the slot, and setPartSlot also registers this relation on the slot.
 */
package jp.bralelor.core;

/**
 * 部分全体の関係を表わすクラスです．<br>
 * 構成要素と全体コンセプト間の部分全体関係を表します．<p>
 * 
 * 部分全体関係は以下の3つの情報を持ちます；<br>
 * (1)全体 (2)部分のスロット (3)部分の数
 */
public class PartOfRelation extends Relation {

	public static final String PARTOF_LABEL = "p/o";
	public static final String MASTER_LABEL = "whole";
	public static final String SLAVE_LABEL = "part";

	private Concept _wholeConcept;
	private Slot _partSlot;
	private String _partSlotSize;

	/**
	 * 通常コンストラクタ
	 * @param ont オントロジー
	 */
	public PartOfRelation(Ontology ont) {
		super(ont);
		
		setLabel(PARTOF_LABEL);
		setMasterLabel(MASTER_LABEL);
		setSlaveLabel(SLAVE_LABEL);
	}

	/**
	 * 全体コンセプトを返します．
	 */
	public Concept getWholeConcept() {
		// Reads the inherited master concept, which setWholeConcept also sets.
		return super.getMasterConcept();
	}

	/**
	 * 構成要素のスロットを返します．
	 */
	public Slot getPartSlot() {
		return _partSlot;
	}

	/**
	 * 構成要素のスロットに紐づく役割コンセプトを返します．
	 */
	public RoleConcept getPartRoleConcept() {

		// Taken from the part slot, not from the slave concept, so the two can differ after
		// setPartRoleConcept.
		RoleConcept rtnConcept = null;

		if (_partSlot != null) {
			rtnConcept = _partSlot.getRoleConcept();
		}

		return rtnConcept;
	}

	/**
	 * 全体コンセプトを設定します．
	 * @param concept 設定するコンセプト
	 */
	public void setWholeConcept(Concept concept) {
		_wholeConcept = concept;
		super.setMasterConcept(concept);
	}

	/**
	 * 構成要素スロットを設定します．<br>
	 * 構成要素スロットに紐づく役割コンセプトも同時に設定されます．
	 * @param slot 設定するスロット
	 */
	public void setPartSlot(Slot slot) {

		// Detaches from the old slot before attaching to the new one; passing the same slot again
		// removes and then re-adds this relation on it.
		if(_partSlot != null) _partSlot.removeRelation(this);
		if(slot != null) slot.addRelation(this);

		_partSlot = slot;
		if(slot != null) super.setSlaveConcept(slot.getRoleConcept());
	}

	/**
	 * 部分の役割コンセプトを設定します．
	 * @param roleConcept 設定する役割コンセプト．
	 */
	public void setPartRoleConcept(RoleConcept roleConcept) {
		// Null is ignored, and the part slot is not changed either way.
		if (roleConcept != null)
			super.setSlaveConcept(roleConcept);
	}

	/**
	 * 部分の数の形式を取得します．
	 */
	public String getPartSlotSize() {
		return _partSlotSize;
	}

	/**
	 * 部分の数の形式を設定します．
	 */
	public void setPartSlotSize(String size) {
		_partSlotSize = size;
	}

}
