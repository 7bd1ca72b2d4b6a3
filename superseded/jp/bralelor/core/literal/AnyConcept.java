/*
 * Basic concept that sets its type to 99 and its label to Any on construction;
 * HZModel.checkConstraintValue accepts instances referencing it under any constraint.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Ontology;

public class AnyConcept extends BasicConcept {
    public static final int CONCEPT_TYPE = 99;
    public static final String DEFAULT_LABEL = "Any";
    
    public AnyConcept(Ontology ont){
        super(ont);
        setType(CONCEPT_TYPE);
        setLabel(DEFAULT_LABEL);
    }
}
