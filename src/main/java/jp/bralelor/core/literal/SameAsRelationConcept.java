/*
 * Builds the "sameAs" relation. Construction sets its label and adds two slots that share the role
 * "class". Each has kind "p/i" and cardinality "1" and is constrained to the ontology's Any
 * concept, which getAnyConcept(true) supplies.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

/**
 * 同一であることを表す関係概念(sameAs)<br>
 * 
 */
public class SameAsRelationConcept extends RelationConcept {
	final static public String DEFAULT_LABEL = "sameAs";
	final static public String DEFAULT_ROLE_NAME = "class";

	public SameAsRelationConcept(Ontology ont) {
		super(ont);
		initValue();
	}

	/**
	 * 値を初期化
	 */
	private void initValue() {
		// Any exception, such as one from slot setup, ends initialization early and is swallowed.
		try {
			this.setLabel(DEFAULT_LABEL);
			Concept con = null;
			// If the concept has no ontology, both slots get null as their constraint.
			if (this.getOntology() != null) {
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
		Slot slot = new Slot(con);
		con.addSlot(slot);
		slot.setRoleName(role);
		slot.setSlotKind("p/i");
		slot.setConstraintConcept(constCon);
		slot.setSlotCardinality("1");
	}
}
