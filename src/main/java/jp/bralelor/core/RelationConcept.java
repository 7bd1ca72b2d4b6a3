/*
 * A concept of type 3 that models a relation, with a static test of whether an ontology object
 * belongs to such a concept. The test dispatches on the object's kind. Concepts are followed
 * through role, role-holder, species, p-operator and r-operator links, and slots count when their
 * owner is a RelationConcept. Relations are judged by their master concept or by the relation slot
 * of their first slot-level entry.
 */
package jp.bralelor.core;

public class RelationConcept extends BasicConcept {

	public final static int CONCEPT_TYPE = 3 ;


	public RelationConcept(Ontology ont) {
		super(ont);
		setType(RelationConcept.CONCEPT_TYPE);
	}

	/**
	 * Check the HozoOntologyObject is RelationConceptObject or not
	 * @param hobj
	 * @return boolean
	 */
	public static boolean isRelationConceptObject(HozoOntologyObject hobj){
		
		if(hobj != null ){
			if(hobj instanceof Concept){
				return RelationConcept.isRelationConcept((Concept)hobj) ;
			}else if(hobj instanceof Slot){
				return RelationConcept.isRelationConcept((Slot)hobj) ;
			}else if(hobj instanceof Relation){
				Relation relaiton = (Relation)hobj ;
				Concept mCon = relaiton.getMasterConcept() ;
				// For these three relation kinds, a missing master concept falls through to false.
				if(hobj instanceof IsaRelation || hobj instanceof PartOfRelation || hobj instanceof AttributeOfRelation){
					if(mCon != null){
						return RelationConcept.isRelationConcept(mCon) ;
					}
				} else if(relaiton instanceof RConceptRelation){
					RConceptRelation rcRelaiton = (RConceptRelation)relaiton ;
					// An RConceptRelation with no slot-level entries falls through to false;
					// otherwise only the first entry's relation slot decides.
					if(rcRelaiton.getSlotRelationList() != null && !rcRelaiton.getSlotRelationList().isEmpty()){
						RSlotRelation rsRelaiton = rcRelaiton.getRSlotRelation(0) ;
						if(rsRelaiton != null){
							Slot refSlot = rsRelaiton.getRelationSlot() ;
							return RelationConcept.isRelationConcept(refSlot) ;
						} 
					}
				} 
			}
		}
		return false ;
	}
	
	/**
	 * Check the Concept is RelationConcept or not
	 * @param concept
	 * @return boolean
	 */
	private static boolean isRelationConcept(Concept concept){
		// Recursive: each wrapper kind is unwrapped to the concept or slot it depends on. Example:
		// a species concept whose original is a role concept, whose dependent slot is owned by a
		// RelationConcept, gives true after three steps.
		if(concept != null){
			if(concept instanceof RelationConcept){
				return true ;
			} else if(concept instanceof RoleConcept){
				Slot slot = ((RoleConcept)concept).getDependentSlot() ;				
				return RelationConcept.isRelationConcept(slot) ;
			}else if (concept instanceof RoleHolder){
				Slot slot = ((RoleHolder)concept).getDependentSlot() ;
				return RelationConcept.isRelationConcept(slot) ;
			}else if(concept instanceof SpeciesConcept) {
				Concept orgConcept = ((SpeciesConcept)concept).getOriginalConcept() ;
				return RelationConcept.isRelationConcept(orgConcept) ;
			} else if(concept instanceof P_Operator) {
				Concept orgConcept = ((P_Operator)concept).getPartOfConcept() ;
				return RelationConcept.isRelationConcept(orgConcept) ;
			} else if(concept instanceof R_Operator) {
				Concept orgConcept = ((R_Operator)concept).getRegionOfConcept() ;
				return RelationConcept.isRelationConcept(orgConcept) ;
			}
		}
		return false ;
	}

	/**
	 * Check whether the slot is owned by a RelationConcept
	 * @param slot
	 * @return boolean 
	 */
	private static boolean isRelationConcept(Slot slot) {
		if(slot == null){
			return false ;
		}

		if(slot.getOwnerConcept() != null && slot.getOwnerConcept() instanceof RelationConcept ){
			return true ;
		}
		return false ;
	}
}
