/*
 * Marks a concept as basic by fixing its type code to 1, with an instanceof test helper.
 */
package jp.bralelor.core;

public class BasicConcept extends Concept {
	public final static int CONCEPT_TYPE = 1;

	public BasicConcept(Ontology ont) {
		super(ont);
		setType(CONCEPT_TYPE);
	}

	public static boolean isBasicConcept(Concept concept) {
		if (concept instanceof BasicConcept) {
			return true;
		}
		return false;
	}

}
