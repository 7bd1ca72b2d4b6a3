/*
 * Builds the "not-equal" relation. Construction sets its label and adds two slots that share the
 * role "value". Each has kind "p/i" and cardinality "1" and is constrained to
 * Ontology.NUMBER_VALUE. Exceptions during setup are swallowed.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

/**
 * 等しくないことを表す関係概念(not-equal)<br>
 * 
 */
public class NotEqualRelationConcept extends RelationConcept {
	final static public String DEFAULT_LABEL = "not-equal";
	final static public String DEFAULT_ROLE_NAME = "value";

	public NotEqualRelationConcept(Ontology ont) {
		super(ont);
		initValue();
	}

	/**
	 * 値を初期化
	 */
	private void initValue() {
		try {
			this.setLabel(DEFAULT_LABEL);
			this.addRelaitonSlot(this, DEFAULT_ROLE_NAME, Ontology.NUMBER_VALUE);
			// This call matches the one above, and a failure in the first call skips this one.
			this.addRelaitonSlot(this, DEFAULT_ROLE_NAME, Ontology.NUMBER_VALUE);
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
		// The slot is attached to con before its role and constraint are set.
		Slot slot = new Slot(con);
		con.addSlot(slot);
		slot.setRoleName(role);
		slot.setSlotKind("p/i");
		slot.setConstraintConcept(constCon);
		slot.setSlotCardinality("1");
	}
}
