/*
 * Concept instance whose type code is fixed to 1 when it is built.
 */
package jp.bralelor.core;

/**
 * The Class BasicConceptInstance.
 */
public class BasicConceptInstance extends ConceptInstance {
	public final static int INSTANCE_TYPE = 1;

	public BasicConceptInstance(Model model) {
		super(model);
		setType(INSTANCE_TYPE);
	}

}
