/*
 * Base relation between a master concept and a slave concept, each with a label. The setters keep
 * each concept's relation list in step: they add this relation to the new concept and, unless told
 * not to, remove it from the concept being replaced.
 */
package jp.bralelor.core;

public class Relation extends HozoOntologyObject {

	private Concept _masterConcept ;
	private Concept _slaveConcept ;
	private String _masterLabel = "" ;
	private String _slaveLabel = "" ;

	public Relation(Ontology ont) {
		super(ont);
	}

	public Concept getMasterConcept(){
		return _masterConcept ;
	}
	
	public Concept getSlaveConcept(){
		return _slaveConcept ;
	}

	public void setMasterConcept(Concept concept){
		// Removal from the old concept comes before adding to the new one, so passing the same
		// concept again removes the relation and then adds it back.
		if(_masterConcept != null){
			_masterConcept.removeRelation(this) ;
		}
		if(concept != null){
			concept.addRelation(this) ;			
		}
		_masterConcept = concept ;
	}
	
	/**
	 * With isRepalcedRelaiton false the old master keeps this relation in its list, so both the
	 * old and the new concept then list it.
	 */
	public void setMasterConcept(Concept concept, boolean isRepalcedRelaiton ){
		if(isRepalcedRelaiton && _masterConcept != null){
			_masterConcept.removeRelation(this) ;
		}
		if(concept != null){
			concept.addRelation(this) ;			
		}
		_masterConcept = concept ;
	}

	public void setSlaveConcept(Concept concept){
		if(_slaveConcept != null){
			_slaveConcept.removeRelation(this) ;
		}
		if(concept != null){
			concept.addRelation(this) ;			
		}
		_slaveConcept = concept ;
	}
	
	public void setSlaveConcept(Concept concept, boolean isRepalcedRelaiton){
		if(isRepalcedRelaiton && _slaveConcept != null){
			_slaveConcept.removeRelation(this) ;
		}
		if(concept != null){
			concept.addRelation(this) ;			
		}
		_slaveConcept = concept ;
	}
	
	public String getMasterLabel(){
		return _masterLabel ;
	}
	
	public void setMasterLabel(String label){
		_masterLabel = label ;
	}

	public String getSlaveLabel(){
		return _slaveLabel ;
	}
	
	public void setSlaveLabel(String label){
		_slaveLabel = label ;
	}
	
	public void removeFromOntology(){
		removeFromOntology(this) ;
	}
	
	/**
	 * Does nothing for a null relation or for one with no ontology.
	 */
	protected static void removeFromOntology(Relation relation){
		if(relation != null && relation.getOntology() != null){
			relation.getOntology().removeRelation(relation);
		}
	}

}
