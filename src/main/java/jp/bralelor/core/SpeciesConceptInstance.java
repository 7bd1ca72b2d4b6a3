/*
 * Instance-side counterpart of a species concept: it records an original concept, reports its
 * label with the # prefix, and can test whether that original is among the species, the lower
 * concepts, of a given SpeciesConcept.
 */
package jp.bralelor.core;

import java.util.List;

public class SpeciesConceptInstance extends ConceptInstance {

	public static final int INSTANCE_TYPE = 6;
	public static final String CONCEPT_LABEL = "#";

	private Concept _originalConcept;

	// #############################################
	//                Constructor
	// #############################################
	
	public SpeciesConceptInstance(Model model) {
		super(model);
		setType(INSTANCE_TYPE);	
	}
	
	public SpeciesConceptInstance(Model model, Concept con) {
		super(model);
		setType(INSTANCE_TYPE);	

		setOriginalConcept(con);
	}

	// #############################################
	//                Original Concept method
	// #############################################

	public Concept getOriginalConcept() {
		return this._originalConcept;
	}

	/**
	 * 自身のオリジナルコンセプトが、指定されたspcsConのSpeciesに含まれているかを返す。
	 * @return
	 */
	public boolean isSpeciesConcept(SpeciesConcept spcsCon){

		boolean rtnBoo = false;

		// False when either side is missing; membership uses the equals-based contains over the
		// species concept's lower concepts.
		if(spcsCon!=null && this.getOriginalConcept()!=null){
			List<Concept> spcsList = spcsCon.getSpeciesLists();

			if(spcsList.contains(this.getOriginalConcept())){
				rtnBoo = true;
			}
		}
		return rtnBoo;
	}
	
	
	/**
	 * @param con
	 */
	public void setOriginalConcept(Concept con) {
		this._originalConcept = con;
	}

	// #############################################
	//                Label method
	// #############################################

	/**
	 * ラベルを返す
	 */
	@Override
	public String getLabel(){
		// Needs an original concept; the one-argument constructor leaves it null until
		// setOriginalConcept is called.
		return CONCEPT_LABEL + this.getOriginalConcept().getLabel();
	}


}
