/*
 * A concept of type 4 for a role, whose role name is stored as its label and which is registered
 * with its ontology's role concepts when created. It records the concept it depends on, its
 * constraint and part-role concepts, and the relation-concept slot it depends on. That dependent
 * slot supplies its context path and slot lists, while lower concepts are computed by
 * RoleConceptUtility instead of being stored.
 */
package jp.bralelor.core;

import java.util.List;

import jp.bralelor.core.util.RoleConceptUtility;

public class RoleConcept extends Concept {

	public final static int CONCEPT_TYPE = 4 ;

	// Reference
	private Concept _dependentConcept ;
	private Concept _constraintConcept ;
	private RoleConcept _partRoleConcept ;
	// reference slot in relation concept
	private Slot _dependentSlot ;

	public RoleConcept(Ontology ont) {
		super(ont);
		this.setType(RoleConcept.CONCEPT_TYPE);
		// Registration is skipped when no ontology is given.
		if(ont != null){
			ont.addRoleConcept(this) ;
		}
	}

	public RoleConcept(Ontology ont, String name) {
		super(ont);
		this.setType(RoleConcept.CONCEPT_TYPE);
		this.setRoleName(name);
		if(ont != null){
			ont.addRoleConcept(this) ;
		}
	}

	public String getRoleName(){
		return super.getLabel();
	}
	
	public String getContextPath(boolean isSubLang) {
		// With a dependent slot the path comes from Slot.getReferenceSlotLabel; otherwise it is
		// just the role name.
		if(this.getDependentSlot() != null){
			return Slot.getReferenceSlotLabel(this.getDependentSlot(),isSubLang,false) ;
		}
		return super.getLabel();
	}

	public String getSubRoleName(){
		return super.getSubLabel();
	}

	public void setRoleName(String name){
		super.setLabel(name);
	}

	public void setSubRoleName(String name){
		super.setSubLabel(name);
	}

	public Concept getConstraintConcept(){
		return _constraintConcept ;
	}

	public Concept getDependentConcept(){
		return _dependentConcept ;
	}

	public RoleConcept getPartRoleConcept(){
		return _partRoleConcept ;
	}

	public void setConstraintConcept(Concept concept){
		_constraintConcept = concept;
	}

	public void setDependentConcept(Concept concept){
		_dependentConcept = concept;
	}

	public void setPartRoleConcept(RoleConcept concept){
		_partRoleConcept = concept;
	}

	public Slot getDependentSlot(){
		return _dependentSlot ;
	}

	public void setDependentSlot(Slot slot){
		_dependentSlot = slot ;
	}

	@Override
	public List<Concept> getLowerConcepts() {
		// Both lower-concept getters return the same utility result.
		return getLowerConceptList();
	}

	@Override
	public List<Concept> getLowerConceptList() {
		return RoleConceptUtility.getLowerConcepts(this);
	}

	@Override
	public List<Concept> getAllLowerConcepts() {
		return RoleConceptUtility.getAllLowerConcepts(this) ;
	}

	@Override
	public List<Slot> getSlotList() {
		return this.getDependentSlot().getSlotList() ;
	}

	@Override
	public List<Slot> getAllSlotList() {
		return this.getDependentSlot().getAllSlots() ;
	}

	public void removeFromOntology(){
		removeFromOntology(this) ;
	}
	
	/**
	 * Removal goes through the ontology's role-concept registry, the same one the constructors
	 * register with; nothing happens without an ontology.
	 */
	protected static void removeFromOntology(RoleConcept roleConcept){
		if (roleConcept != null && roleConcept.getOntology() != null) {
			roleConcept.getOntology().removeRoleConcept(roleConcept);
		}
	}

}
