/*
 * Static helpers for finding the role concepts below a given one. Direct ones come through the
 * slots that inherit its dependent slot; all of them come through ConceptUtility.
 */
package jp.bralelor.core.util;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.Slot;

public class RoleConceptUtility {

    /**
     * このRoleConceptの下位RoleConcept（従属スロットを継承するスロットのロール概念）のList。
     */
    public static List<Concept> getLowerConcepts(RoleConcept roleConcept) {
        List<Concept> rtnList = new ArrayList<Concept>();
        Slot depSlot = roleConcept.getDependentSlot();
        // Without a dependent slot the result is an empty list.
        if (depSlot != null) {
            for (Slot ihrSlot : depSlot.getInheritSlots()) {
                RoleConcept ihrRoleConcept = ihrSlot.getRoleConcept();
                // Skips null role concepts and duplicates, so two inheriting slots that share one
                // role concept add it once, in getInheritSlots order.
                if (ihrRoleConcept != null && !rtnList.contains(ihrRoleConcept)) {
                    rtnList.add(ihrRoleConcept);
                }
            }
        }
        return rtnList;
    }

    /**
     * このRoleConceptの下位RoleConceptと、その下位RoleConceptのList。ただし、このRoleConcept自身は含まない
     */
    public static List<Concept> getAllLowerConcepts(RoleConcept roleConcept) {
        // Delegates to the general concept routine.
        return ConceptUtility.getAllLowerConcepts(roleConcept);
    }
}
