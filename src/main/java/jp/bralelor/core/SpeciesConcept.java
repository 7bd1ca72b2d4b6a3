/*
 * Stands for the set of species of another concept: it wraps an original concept, presents its
 * labels with a leading # and answers slot queries by delegating to that original. The species
 * themselves are the original concept's lower concepts, and isSpeciesConceptLabel lets callers
 * recognise such labels by their prefix.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeciesConcept extends Concept {

	public static final int CONCEPT_TYPE = 6;
	public static final String CONCEPT_LABEL = "#";

	/**
	 * Must be set through setOriginalConcept before getLabel, getSpeciesLists or the slot methods
	 * are used, since those read it without a null check.
	 */
	private Concept _originalConcept;

	public SpeciesConcept(Ontology ont) {
		super(ont);
		setType(CONCEPT_TYPE);			
	}

	// ==============================================
	//              Original Concept method
	// ==============================================
	
	public Concept getOriginalConcept() {
		return this._originalConcept;
	}

	public void setOriginalConcept(Concept concept) {
		this._originalConcept = concept;
	}

	// ==============================================
	//              Label method 
	// ==============================================

	// コンセプトの名前を返す
	@Override
	public String getLabel() {
		// For an original labelled Animal this returns #Animal.
		return (SpeciesConcept.CONCEPT_LABEL + _originalConcept.getLabel());
	}

	// 自身のコンセプト名以外に続くサブラベルを返す。
	@Override
	public String getSubLabel() {
		String strLabel = this.getLabel();

		if(_originalConcept!=null){
			// The # is put in front of the original's sub label, not in front of its full label.
			strLabel = SpeciesConcept.CONCEPT_LABEL + _originalConcept.getSubLabel();
		}
		return strLabel;
	}

	/* 言語指定付きのラベルを返す */
	@Override
	public String getLangLabel() {
		String strLabel = this.getLabel();
		
		if(_originalConcept!=null){
			strLabel = SpeciesConcept.CONCEPT_LABEL + _originalConcept.getLangLabel();
		}
		return strLabel;
	}

	/* 言語指定付きのサブラベルを返す */
	@Override
	public String getSubLangLabel() {
		String strLabel = this.getLabel();

		if(_originalConcept!=null){
			strLabel = SpeciesConcept.CONCEPT_LABEL + _originalConcept.getSubLangLabel();
		}
		return strLabel;

	}

	// ==============================================
	//              public method
	// ==============================================

	/**
	 * 自身に持っているAttributeスロットのうち、制約値を持つものを返す。
	 */
	public List<Slot> getAttributelLists(){

		List<Slot> rtnList = new ArrayList<Slot>();

		// super.getSlotList gives the slots defined on this species concept itself, not the
		// original's slots that the overriding getSlotList returns; only attribute slots with a
		// non-blank constraint value are kept.
		Iterator<Slot> it = super.getSlotList().iterator();

		while(it.hasNext()){
			Slot slot = it.next();
			
			if(slot.isAttributeOfSlot() && 
			   slot.getConstraintValue()!=null && 
			   slot.getConstraintValue().trim().length()>0 ){
				rtnList.add(slot);
			}		
		}
		return rtnList;
	}
	
	/**
	 * Speciesの集合（種）を返す。
	 * オリジナルコンセプトの下位概念をそのまま返す。
	 */
	public List<Concept> getSpeciesLists(){
		
		List<Concept> rtnList = new ArrayList<Concept>();
			
		// Copied into a new list, so callers can change the result without touching the original's
		// own list of lower concepts.
		rtnList.addAll(this._originalConcept.getLowerConcepts());

		return rtnList;
	}

	/**
	 * ラベルがスペシーズコンセプト:"#"から始まるか返す
	 * @param label
	 * @return
	 */
	public static boolean isSpeciesConceptLabel(String label){
		
		boolean rtnBoo = false;

		if(label != null && label.trim().length()>0){
			// Surrounding spaces are ignored, so " #Animal" counts; null or blank input gives
			// false.
			rtnBoo = (label.trim().indexOf(SpeciesConcept.CONCEPT_LABEL)==0);
		}
		return rtnBoo;
	}

	
	// ==============================================
	//              Slot method 
	// ==============================================

	/** 
	 * オリジナルコンセプトのスロットを返す。
	 * @return 
	 */
	@Override
	public List<Slot> getSlotList(){
		// Overridden so slot lookups see the original concept's slots; this concept's own slots
		// stay reachable only through super, as getAttributelLists does.
		return this.getOriginalConcept().getSlotList();
	}

	/** 
	 * オリジナルコンセプトのスロットをすべて返す。
	 * @return 
	 */
	@Override
	public List<Slot> getAllSlotList(){
		return this.getOriginalConcept().getAllSlotList();
	}

}
