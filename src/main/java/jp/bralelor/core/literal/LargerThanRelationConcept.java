/*
 * Builds the "larger-than" relation. Construction sets its label and adds two slots, one with the
 * role "larger" and one with the role "smaller". Both have kind "p/i" and cardinality "1" and are
 * constrained to the ontology's Any concept. Setup errors are swallowed.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

/**
 * 大小を表す関係概念(larger-than)<br>
 * 
 */
public class LargerThanRelationConcept extends RelationConcept {
	final static public String DEFAULT_LABEL = "larger-than";
	final static public String LARGER_ROLE_NAME = "larger";
	final static public String SMALLER_ROLE_NAME = "smaller";

	public LargerThanRelationConcept(Ontology ont) {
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
				// Without an ontology the constraint is null, and both slots are still added.
				con = this.getOntology().getAnyConcept(true);
			}
			this.addRelaitonSlot(this, LARGER_ROLE_NAME, con);
			this.addRelaitonSlot(this, SMALLER_ROLE_NAME, con);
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
		// Each call creates a new slot owned by con, attaches it, and then sets its fields.
		Slot slot = new Slot(con);
		con.addSlot(slot);
		slot.setRoleName(role);
		slot.setSlotKind("p/i");
		slot.setConstraintConcept(constCon);
		slot.setSlotCardinality("1");
	}
}
