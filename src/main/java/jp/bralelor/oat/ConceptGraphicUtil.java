/*
 * Stateless helpers that look up concepts and slot structure in the ontology model and load icon
 * images from the classpath. Each method works only on its arguments, so one instance can serve
 * any caller.
 */
package jp.bralelor.oat;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ImageIcon;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;

public class ConceptGraphicUtil {

	public Concept getConceptOfConstraintValue(Concept concept, Slot slot) {
		
		Concept cpt = null;
		String value = slot.getConstraintValue();
		
		// A null or blank value gives null; when the value is not blank, the untrimmed value is
		// looked up across the whole ontology.
		if (value != null && value.trim().length() > 0){
			cpt = concept.getOntology().findWholeConceptByLabel(value);
		}
		
		return cpt;
	}

	public int getHashValue(Hashtable<Integer, Integer> h, int nowStep) {

		int x = 0;

		// The key must be present, since a missing entry would be unboxed from null.
		Integer intX = h.get(new Integer(nowStep));
		x = intX.intValue();
		return x;
	}

	/**
	 * <p>Check whether the concept has  Constraint-Concept object which is inherited by others. 
	 * @param selectedConcept
	 * @param selectedSlot
	 * @param parentSlot
	 * @return <code>boolean</code>.  If  selectedConcept has  Constraint-Concept object which is inherited by others,then "true" is returned
	 */
	public boolean isInheritedCons(Concept selectedConcept,
			Slot selectedSlot, Slot parentSlot) {

		// Only the direct upper concept is checked. The result is true when one of its slots has
		// parentSlot's constraint-concept label and a sub-slot of that slot has selectedSlot's
		// label. The labels of the upper concept's slots must be non-null for equals.
		Concept parentConcept = selectedConcept.getUpperConcept();
		if (parentConcept == null) {
			return false;
		}
		if (parentConcept.getSlotSize() > 0) {
			List<Slot> slotList = parentConcept.getSlotList();
			for (int i = 0; i < slotList.size(); i++) {
				Slot slot = parentConcept.getSlot(i);
				if (slot.getConstraintConceptLabel().equals(
						parentSlot.getConstraintConceptLabel())) {
					List<Slot> lowerSlotList = slot.getSlotList();
					if (lowerSlotList.size() > 0) {
						for (int j = 0; j < lowerSlotList.size(); j++) {
							Slot lowerSlot = lowerSlotList.get(j);
							if (lowerSlot.getConstraintConceptLabel().equals(
									selectedSlot
											.getConstraintConceptLabel())) {
								return true;
							}
						}
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	
	public ImageIcon createImageIcon(String path) {
		
		// Class.getResource resolves a relative path against this class's package; a missing
		// resource prints a message and gives null.
		URL imgURL = getClass().getResource(path);
		
		ImageIcon icon;
		if (imgURL != null) {
			icon = new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		} 
		
		return icon;
	}
}
