/*
 * IS-A relation whose ends are labelled Super and Sub, and whose lower and upper concepts go
 * through the parent's slave and master setters with false as the second argument.
 */
package jp.bralelor.core;

public class WeakIsaRelation extends IsaRelation {

	public static final String ISA_LABEL = "IS-A";
	public static final String MASTER_LABEL = "Super";
	public static final String SLAVE_LABEL = "Sub";

	public WeakIsaRelation(Ontology ont) {
		super(ont);
		setLabel(ISA_LABEL);
		setMasterLabel(MASTER_LABEL);
		setSlaveLabel(SLAVE_LABEL);
	}

	/**
	 * 下位概念を設定する
	 */
	 @Override
	 public void setLowerConcept(Concept concept){
		 super.setSlaveConcept(concept,false);
	 }

	 
	/**
	 * 上位概念を設定する
	 */
	@Override
	public void setUpperConcept(Concept concept){
		super.setMasterConcept(concept,false);	
	}
}
