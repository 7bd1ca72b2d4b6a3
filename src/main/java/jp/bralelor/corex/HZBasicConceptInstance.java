package jp.bralelor.corex;

import jp.bralelor.core.BasicConceptInstance;
import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;

public class HZBasicConceptInstance extends BasicConceptInstance implements ConceptInstanceModel {
    public HZBasicConceptInstance(Model model){
        super(model);
    }
    
    @Override
	public SlotInstance createSlotInstance(Slot slot, ConceptInstance constConIns) {
        // The new slot instance is owned by this instance, gets its slot and constraint set, and
        // is registered before it is returned.
        SlotInstance slotIns = new HZSlotInstance(this);
        slotIns.setReferenceSlot(slot);
        slotIns.setConstraintConceptInstance(constConIns);
        addSlotInstance(slotIns);
        return slotIns;
	}
    
    
   
    
}
