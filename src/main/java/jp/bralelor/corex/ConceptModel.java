/*
 * Declares concept-side factories: part-of and attribute-of slots built from a label, role names,
 * description and remark; override slots made from an existing slot; and adding sub concepts. It
 * also declares reads of super and sub classes as labels or concept lists.
 */
package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;

public interface ConceptModel {
    public Slot createPartOfSlot(String label, String roleName,
            String inverseRoleName, String description, String remark);

    public Slot createAttributeOfSlot(String label, String roleName,
            String inverseRoleName, String description, String remark);

    public Slot createOverrideSlot(Slot slot, boolean isInherited);

    public Slot createOverrideSlot(Slot slot, boolean isInherited, boolean isCopied);

    public Concept addSubConcept(Concept con);

    public String[] getSuperClassLabels();

    public List<Concept> getSuperClassList();

    public String[] getSubClassLabels();

    public List<Concept> getSubClassList();
    
}
