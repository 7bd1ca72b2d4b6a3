/*
 * Model-side instance of a RoleConcept, of instance type 4. Its role name is stored as its label,
 * and it records the concept instance and slot instance it depends on.
 */
package jp.bralelor.core;

public class RoleConceptInstance extends ConceptInstance {

	public final static int INSTANCE_TYPE = 4;
	
	// Reference
	private ConceptInstance _dependentConceptIns;
	private RoleConcept _referenceRoleConcept;
	private SlotInstance _dependentSlotIns;

	public RoleConceptInstance(Model model) {
		super(model);
		this.setType(RoleConceptInstance.INSTANCE_TYPE);
	}

	public RoleConceptInstance(Model model, String name) {
		super(model);
		this.setType(RoleConceptInstance.INSTANCE_TYPE);
		this.setRoleName(name);
	}

	public String getRoleName(){
		return super.getLabel();
	}

	public void setRoleName(String label){
		super.setLabel(label);
	}

	public RoleConcept getRoleConcept(){
		return _referenceRoleConcept ;
	}
	
	public ConceptInstance getDependentConceptIns(){
		return _dependentConceptIns ;
	}
	
	public void setRoleConcept(RoleConcept rConcept){
		this._referenceRoleConcept = rConcept ;
		// The reference ontology and ontology object change only when the concept and its ontology
		// are non-null; otherwise they keep their earlier values, though the reference is still
		// replaced.
		if(rConcept != null && rConcept.getOntology() != null){
			super.setReferenceOntology(rConcept.getOntology()) ;
			super.setOntologyObject(rConcept) ;
		}
	}
	
	public void setDependentConceptIns(ConceptInstance conceptIns){
		this._dependentConceptIns = conceptIns ;
	}
	
	public SlotInstance getDependentSlotIns(){
		return _dependentSlotIns ;
	}
	
	public void setDependentSlotIns(SlotInstance slotIns){
		_dependentSlotIns = slotIns ;
	}

}
