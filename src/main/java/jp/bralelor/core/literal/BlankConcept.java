/*
 * A BasicConcept, not a WholeConcept, that the constructor gives the type code 98 and the label
 * "Blank".
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Ontology;

/**
 * 空白の概念(Blank)<br>
 *
 */
public class BlankConcept extends BasicConcept {
	final static public int CONCEPT_TYPE=98;
	final static public String DEFAULT_LABEL="Blank";
	public BlankConcept(Ontology ont){
		super(ont);
		setType(CONCEPT_TYPE);
		setLabel(DEFAULT_LABEL);
	}
}
