/*
 * A concept of type 9 that stands for the r-operator applied to another concept, its region-of
 * concept. Each label getter puts r- in front of the matching label of that concept and falls back
 * to this concept's own label when none is set. Both slot lists come wholly from the region-of
 * concept.
 */
package jp.bralelor.core;

import java.util.List;

public class R_Operator extends Concept {

	public final static int CONCEPT_TYPE = 9 ;
	public final static String R_OPERATOR_LABEL = "r-" ;
     	
	// Reference
	private Concept _regionOfConcept ;

	public R_Operator(Ontology ont){
		super(ont) ;
		this.setType(R_Operator.CONCEPT_TYPE) ;
	}
	
	public R_Operator(Ontology ont,Concept con){
		super(ont) ;
		this.setType(R_Operator.CONCEPT_TYPE) ;
		this._regionOfConcept = con ;
	}
	
	@Override
	public String getLabel(){
		String label = super.getLabel() ;
		if(this._regionOfConcept != null ){
			label = R_Operator.R_OPERATOR_LABEL + this._regionOfConcept.getLabel() ;
		}
		return label ;
	}

	@Override
	public String getSubLabel(){
		// getLabel already falls back to the base label when there is no region-of concept.
		String label = this.getLabel() ;
		if(this._regionOfConcept != null ){
			label = R_Operator.R_OPERATOR_LABEL + this._regionOfConcept.getSubLabel() ;
		}
		return label ;
	}

	@Override
	public String getLangLabel(){
		String label = this.getLabel() ;
		if(this._regionOfConcept != null ){
			label = R_Operator.R_OPERATOR_LABEL + this._regionOfConcept.getLangLabel() ;
		}
		return label ;
	}

	@Override
	public String getSubLangLabel(){
		String strLabel = getLabel() ;
		if(this._regionOfConcept != null){
			strLabel = R_Operator.R_OPERATOR_LABEL + this._regionOfConcept.getSubLangLabel() ;
		}
		return strLabel ;
	}
	
	public Concept getRegionOfConcept() {
		return this._regionOfConcept ;
	}
	
	public void setRegionOfConcept(BasicConcept con){
		this._regionOfConcept = con ;
	}
	
	@Override
	public List<Slot> getSlotList() {
		// Slots are read from the region-of concept, which must be set before this is called.
		return this.getRegionOfConcept().getSlotList() ;
	}

	@Override
	public List<Slot> getAllSlotList() {
		return this.getRegionOfConcept().getAllSlotList() ;
	}
	
	/**
	 * Check whether the trimmed label starts with the r-Operator label
	 * @param label
	 * @return boolean
	 */
	public static boolean isR_OperatorLabel(String label){
		boolean rtnBoo = false ;
		if(label != null && label.trim().length() > 0 ){
			rtnBoo = label.trim().indexOf(R_Operator.R_OPERATOR_LABEL) == 0 ;
		}
		return rtnBoo ;
	}	

}
