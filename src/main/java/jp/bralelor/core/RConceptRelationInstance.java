/*
 * Model-side counterpart of RConceptRelation: an instance of a RelationConcept that takes its
 * label from that concept. It keeps an eagerly created list of RSlotRelationInstance entries,
 * which callers add to and remove from directly.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RConceptRelationInstance extends RelationInstance {

	// Reference 
	private RelationConcept _relationConcept ;
	private ArrayList<RSlotRelationInstance> _rSlotRelationInstances ;

	public RConceptRelationInstance(Model model){
		super(model) ;
		this._rSlotRelationInstances = new ArrayList<RSlotRelationInstance>() ;
	}
	
	public List<RSlotRelationInstance> getSlotRelationInstanceList(){
		return this._rSlotRelationInstances ;
	}
	
	public void addRSlotRelationInstance(RSlotRelationInstance rsRelationIns){
		this._rSlotRelationInstances.add(rsRelationIns) ;
	}

	public void removeRSlotRelationInstance(RSlotRelationInstance rsRelationIns){
		this._rSlotRelationInstances.remove(rsRelationIns) ;
	}

	public RelationConcept getRelationConcept(){
		return this._relationConcept ;
	}
	
	public void setRelationConcept(RelationConcept concept){
		this._relationConcept = concept ;
		if(this._relationConcept != null ){
			this.setLabel(this._relationConcept.getLabel()) ;
		}else{
			// A null concept clears the label to the empty string instead of keeping the old one.
			this.setLabel("") ;
		}
	}
	
	/**
	 * Returns true as soon as one entry has a constraint concept instance but no relation slot
	 * instance, and false for an empty list. Example: with entries (slot set, constraint set) and
	 * (no slot, constraint set), the loop stops at the second and returns true.
	 */
	public boolean isConceptInstancesRelation(){
		boolean isRelation = false ;
		Iterator<RSlotRelationInstance> it = this._rSlotRelationInstances.iterator() ;
		while(it.hasNext()){
			RSlotRelationInstance rsRelatinIns = it.next() ;
			if(rsRelatinIns.getConstraintConceptInstance() != null && rsRelatinIns.getRelationSlotInstance() == null){
				isRelation = true ;
				break ;
			}
		}
		return isRelation ;
	}

}
