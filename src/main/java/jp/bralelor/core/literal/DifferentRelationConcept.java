/*
 * Builds the "different" relation. On construction it sets its label and adds two slots that share
 * the role "class". Each slot has kind "p/i" and cardinality "1" and is constrained to the
 * ontology's Any concept. Any exception during setup is swallowed.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

/**
 * 異なることを表す関係概念(different)<br>
 * 
 */
public class DifferentRelationConcept extends RelationConcept {
	final static public String DEFAULT_LABEL = "different";
	final static public String DEFAULT_ROLE_NAME = "class";

	public DifferentRelationConcept(Ontology ont) {
		super(ont);
		initValue();
	}

	/**
	 * 値を初期化
	 */
	private void initValue() {
		try {
			this.setLabel(DEFAULT_LABEL);
			Concept con = null;
			if (this.getOntology() != null) {
				// With no ontology the constraint stays null, and both slots are still added.
				con = this.getOntology().getAnyConcept(true);
			}
			this.addRelaitonSlot(this, DEFAULT_ROLE_NAME, con);
			this.addRelaitonSlot(this, DEFAULT_ROLE_NAME, con);
		} catch (Exception e) {
		}
	}

	/**
	 * クラス関係スロットを追加
	 * 
	 * @param con
	 *            追加するコンセプト
	 * @param role
	 *            roleの名前
	 * @param constCon
	 *            制約コンセプト
	 */
	private void addRelaitonSlot(Concept con, String role, Concept constCon) {
		// The slot is attached to con first and then configured on the same object.
		Slot slot = new Slot(con);
		con.addSlot(slot);
		slot.setRoleName(role);
		slot.setSlotKind("p/i");
		slot.setConstraintConcept(constCon);
		slot.setSlotCardinality("1");
	}
}
