/*
 * Builds the "equal" relation. Construction sets its label and adds two slots, both with the role
 * "value", kind "p/i" and cardinality "1", each constrained to Ontology.NUMBER_VALUE.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

/**
 * 等しいことを表す関係概念(equal)<br>
 * 
 */
public class EqualRelationConcept extends RelationConcept {
	final static public String DEFAULT_LABEL = "equal";
	final static public String DEFAULT_ROLE_NAME = "value";

	public EqualRelationConcept(Ontology ont) {
		super(ont);
		initValue();
	}

	/**
	 * 値を初期化
	 */
	private void initValue() {
		try {
			this.setLabel(DEFAULT_LABEL);
			// If this first call throws, the catch skips the second call, so the relation ends up
			// with fewer than two slots.
			this.addRelaitonSlot(this, DEFAULT_ROLE_NAME, Ontology.NUMBER_VALUE);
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
		Slot slot = new Slot(con);
		con.addSlot(slot);
		slot.setRoleName(role);
		slot.setSlotKind("p/i");
		slot.setConstraintConcept(constCon);
		slot.setSlotCardinality("1");
	}
}
