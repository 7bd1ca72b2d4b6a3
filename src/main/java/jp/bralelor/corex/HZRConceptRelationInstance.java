/*
 * Relation instance subclass tied to a model through the parent constructor. Both
 * createRSlotRelationInstance overloads, for a slot instance or a concept instance, return null
 * whatever the arguments.
 */
package jp.bralelor.corex;

import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.RConceptRelationInstance;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;

public class HZRConceptRelationInstance extends RConceptRelationInstance {
    public HZRConceptRelationInstance(Model model){
        super(model);
    }

	public RSlotRelation createRSlotRelationInstance(Slot rcSlot, SlotInstance slotIns) {
        return null;
	}

	public RSlotRelation createRSlotRelationInstance(Slot rcSlot, ConceptInstance conIns) {
        return null;
	}
}
