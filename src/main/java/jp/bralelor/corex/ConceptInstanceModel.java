/*
 * Declares how a concept instance creates a slot instance for a slot and a constraint instance.
 */
package jp.bralelor.corex;

import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;

public interface ConceptInstanceModel {
    public SlotInstance createSlotInstance(Slot slot, ConceptInstance constConIns);

}
