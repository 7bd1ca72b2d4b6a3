/*
 * Checks that the factory returns null for type 3. For each of types 0 to 2, binding an ontology
 * returns the reasoner the first time and null on a second try.
 */
package jp.bralelor.reasoner;

import static org.junit.Assert.*;

import jp.bralelor.core.Ontology;

import org.junit.Test;

public class HZReasonerFactoryTest {

	@Test
	public void unknownTypeGivesNullAndAnOntologyBindsOnce() {
		assertNull(HZReasonerFactory.createReasoner(3));
		Ontology ont = new Ontology();
		for (int type = 0; type < 3; type++) {
			HZReasoner reasoner = HZReasonerFactory.createReasoner(type);
			assertSame(reasoner, reasoner.bindOntology(ont));
			assertNull(reasoner.bindOntology(ont));
		}
	}
}
