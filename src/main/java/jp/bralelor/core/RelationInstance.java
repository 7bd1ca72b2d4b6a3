/*
 * Model-side instance of a Relation. It keeps the relation it stands for and, when that relation
 * has an ontology, records it as the instance's ontology object and reference ontology.
 */
package jp.bralelor.core;

public class RelationInstance extends HozoModelObject {
	

	private Relation _referenceRelation;
	
	public RelationInstance(Model model) {
		super(model);
	}

	public Relation getReferenceRelation(){
		return this._referenceRelation ;
	}
	
	public void setReferenceRelation(Relation relation){
		this._referenceRelation = relation ;
		if(relation != null && relation.getOntology() != null ){
			super.setOntologyObject(relation) ;
			super.setReferenceOntology(relation.getOntology()) ;
		}
	}

}
