/*
 * A concept of type 10 that refers to an original concept and shows it with a leading asterisk.
 * The label getters put the asterisk in front of the original's matching label, and the slot lists
 * come from the original. Only getAttributelLists reads the slots held by this concept itself.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReferenceConcept extends Concept {

	public final static int CONCEPT_TYPE = 10 ;

	// final label
	public final static String CONCEPT_LABEL = "*" ;

	private Concept _originalConcept ;
	
	public ReferenceConcept(Ontology ont){
		super(ont) ;
		this.setType(ReferenceConcept.CONCEPT_TYPE) ;
	}
	
	public Concept getOriginalConcept(){
		return _originalConcept ;
	}
	
	public void setOriginalConcept(Concept concept){
		_originalConcept = concept ;
	}
	
	@Override
	public String getLabel(){
		if(this._originalConcept == null){
			// With no original concept the label is the bare asterisk.
			return CONCEPT_LABEL ;
		}
		return CONCEPT_LABEL + this._originalConcept.getLabel() ;
	}
	
	@Override
	public String getSubLabel(){
		String label  = this.getLabel() ;
		if(this._originalConcept != null){
			label = ReferenceConcept.CONCEPT_LABEL + this._originalConcept.getSubLabel() ; 
		}
		return label ;
	}
	
	@Override
	public String getLangLabel(){
		String label  = this.getLabel() ;
		if(this._originalConcept != null){
			label = ReferenceConcept.CONCEPT_LABEL + this._originalConcept.getLangLabel() ; 
		}
		return label ;
	}
	
	@Override
	public String getSubLangLabel(){
		String strLabel  = this.getLabel() ;
		if(this._originalConcept != null){
			strLabel = ReferenceConcept.CONCEPT_LABEL + this._originalConcept.getSubLangLabel() ; 
		}
		return strLabel ;
	}

	public List<Slot> getAttributelLists(){
		List<Slot> rtnList = new ArrayList<Slot>() ;
		// Calls super.getSlotList because this class's own getSlotList returns the original
		// concept's slots.
		Iterator<Slot> it = super.getSlotList().iterator() ;
		while(it.hasNext()){
			Slot slot = it.next() ;
			// A slot is kept only if it is an attribute-of slot with a non-blank constraint value;
			// a null or all-whitespace value drops it.
			if(slot.isAttributeOfSlot() && (slot.getConstraintValue() != null && slot.getConstraintValue().trim().length() > 0)){
				rtnList.add(slot) ;
			}
		}
		return rtnList ;
	}

	/**
	 * Check Label is ReferenceConcept Label
	 * @param label
	 * @return boolean
	 */
	public static boolean isReferenceConceptLabel(String label){
		boolean rtnBoo = false ;
		if(label != null && label.trim().length() > 0){
			// Example: " *Car" trims to "*Car" and gives true, while "Car*" gives false because
			// the asterisk must come first.
			rtnBoo = label.trim().indexOf(ReferenceConcept.CONCEPT_LABEL) == 0 ;
		}
		return rtnBoo ;
	}

	@Override
	public List<Slot> getSlotList(){
		return this.getOriginalConcept().getSlotList() ;
	}
	
	@Override
	public List<Slot> getAllSlotList() {
		return this.getOriginalConcept().getAllSlotList() ;
	}
	
}
