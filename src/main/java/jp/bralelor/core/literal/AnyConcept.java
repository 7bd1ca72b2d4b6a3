/*
 * Defines the catch-all concept: a WholeConcept that the constructor gives the type code 99 and
 * the label "Any".
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.WholeConcept;

/**
 * 任意の概念(Any)<br>
 *
 */
public class AnyConcept extends WholeConcept {
    final static public int CONCEPT_TYPE = 99;
    final static public String DEFAULT_LABEL = "Any";

    public AnyConcept(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
        setLabel(DEFAULT_LABEL);
    }
}
