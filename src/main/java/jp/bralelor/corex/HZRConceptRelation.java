/*
 * Relation concept subclass whose constructors pass an ontology or a relation concept straight to
 * the parent; createRSlotRelation returns null for any slot pair.
 */
package jp.bralelor.corex;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.Slot;

public class HZRConceptRelation extends RConceptRelation {
    public HZRConceptRelation(Ontology ont){
        super(ont);
    }

    public HZRConceptRelation(RelationConcept reCon){
        super(reCon);
    }

	public RSlotRelation createRSlotRelation(Slot rcSlot, Slot slot) {
        return null;
	}

}
