/*
 * Model-side counterpart of RSlotRelation that joins an RConceptRelationInstance to a slot
 * instance, a role concept instance and a constraint concept instance. Setting the slot instance
 * or the constraint instance registers the owning relation instance with it. The slot instance and
 * role concept instance setters call each other to keep the two matched: a slot instance brings
 * its role concept instance, and a role concept instance brings its dependent slot instance.
 */
package jp.bralelor.core;

public class RSlotRelationInstance {
	
	// References 
	private RConceptRelationInstance _rConceptRelationIns = null;
	private SlotInstance _relationSlotIns = null;
	private RoleConceptInstance _relationRoleConceptInstance;
	private ConceptInstance _constraintConceptIns = null;

	private String _relationInstanceLabel = "" ;
	private Slot _referenceRelationSlot;
	
	public RSlotRelationInstance(RConceptRelationInstance rcRelationIns){
		this.setRConceptRelationInstance(rcRelationIns);
	}
	
	public SlotInstance getRelationSlotInstance(){
		return _relationSlotIns;
	}
	
	public void setRelationSlotInstance(SlotInstance slotIns){
		_relationSlotIns = slotIns ;
		if(slotIns != null && this.getRConceptRelationInstance() != null){
			slotIns.addRelationInstance(this.getRConceptRelationInstance()) ;
		}
		
		// That setter calls back here only when the role's dependent slot instance is a different
		// object from the one just stored, so a pair that already matches ends after one round.
		if(slotIns != null && slotIns.getRoleConceptInstance() != null){
			this.setRelationRoleConceptInstance(slotIns.getRoleConceptInstance());
		}
	}
	
	public String getRSRelationInstanceLabel(){
		return this._relationInstanceLabel ;
	}

	public void setRSRelationInstanceLabel(String label){
		this._relationInstanceLabel = label ;
	}
	
	public RConceptRelationInstance getRConceptRelationInstance(){
		return this._rConceptRelationIns ;
	}
	
	public void setRConceptRelationInstance(RConceptRelationInstance rcRelationIns){
		this._rConceptRelationIns = rcRelationIns ;
	}
	
	public ConceptInstance getConstraintConceptInstance(){
		return this._constraintConceptIns ;
	}
	
	public void setConstraintConceptInstance(ConceptInstance conceptIns){
		this._constraintConceptIns = conceptIns ;
		if(conceptIns != null && this.getRConceptRelationInstance() != null){
			conceptIns.addRelationInstance(this.getRConceptRelationInstance()) ;
		}
	}
	
	public Slot getReferenceRelationSlot(){
		return _referenceRelationSlot ;
	}

	public void setReferenceRelationSlot(Slot relationSlot){
		_referenceRelationSlot = relationSlot ;
		if(relationSlot != null ){
			// The label follows the reference slot's role name and is reset to empty when the slot
			// is cleared.
			this.setRSRelationInstanceLabel(relationSlot.getRoleName()) ;
		}else{
			this.setRSRelationInstanceLabel("") ;
		}
	}

	public boolean hasConstraintConceptInstance(){
		if(_constraintConceptIns != null){
			return true ;
		}
		return false ;
	}

	public RoleConceptInstance getRelationRoleConceptInstance() {
		return _relationRoleConceptInstance;
	}

	public void setRelationRoleConceptInstance(
			RoleConceptInstance roleConceptInstance) {
		_relationRoleConceptInstance = roleConceptInstance ;
		// Uses identity, not equals, so the slot instance is replaced only when the dependent slot
		// instance is a different object.
		if(roleConceptInstance != null &&  roleConceptInstance.getDependentSlotIns() != null
				&& roleConceptInstance.getDependentSlotIns() != _relationSlotIns ){
			this.setRelationSlotInstance(roleConceptInstance.getDependentSlotIns()) ;
		}
	}

}
