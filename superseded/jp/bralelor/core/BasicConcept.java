/*
 * Subtype of Concept that tags itself with type code 0x1.
 */
package jp.bralelor.core;

public class BasicConcept extends Concept {
    public final static int CONCEPT_TYPE = 0x1;
    public BasicConcept(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
    }
}
