/*
 * Concept variant that only marks itself with type code 99.
 */
package jp.bralelor.core;

public class UndefinedConcept extends Concept {
	
	public static final int CONCEPT_TYPE = 99;

	public UndefinedConcept(Ontology ont) {
		super(ont);
		setType(CONCEPT_TYPE);
	}	
}
