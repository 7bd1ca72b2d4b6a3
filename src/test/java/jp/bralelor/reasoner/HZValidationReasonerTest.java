package jp.bralelor.reasoner;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HZValidationReasonerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Validates a resource file as TestValidationReasoner does; one "object:type:level" per result. */
	private List<String> validate(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/reasoner/" + name)) {
			Files.copy(in, f.toPath());
		}
		// Type 0 validates the bound ontology when execute() runs.
		HZReasoner reasoner = HZReasonerFactory.createReasoner(0);
		reasoner.bindOntology(OntologyFactory.createHZOntology(f.getPath(), 1));
		List<String> list = new ArrayList<String>();
		for (ReasonerResult r : ((ValidationReport) reasoner.execute()).getResultList()) {
			HozoObject o = r.getHozoObject();
			// Slots are named by their path, such as "car$size".
			String label = o instanceof Slot ? ((Slot) o).getSlotPath() : o.getLabel();
			// Every result must carry a message.
			assertTrue(r.getMessage(), r.getMessage().length() > 0);
			list.add(label + ":" + r.getResultType() + ":" + ((ValidationResult) r).getValidationResultType());
		}
		return list;
	}

	@Test
	public void validationJobNamesEachFaultAndNothingOnACleanOntology() throws Exception {
		// The middle number is the result type and the last the validation result type. Both are
		// compared exactly, and so is the order of the results.
		assertEquals(Arrays.asList("dup:1:0", "loopA:4:0", "loopB:4:0", // labels, is-a loop
				"car$bad num:11:0", "sports car$wheel:12:0", // cardinality
				"boat$wheel:23:0", "garage$c:21:0", // slot inheritance
				"car$ghost:31:0", "sports car$wheel:32:0", // class constraints
				"link2:41:0", "car$size:51:0", "sameAs:43:0", "unknownRel:44:0", // links, values
				"dup:58:1"), validate("faulty.xml")); // a root other than Any
		// A well-formed ontology yields an empty list.
		assertEquals(Collections.emptyList(), validate("vehicle.xml"));
	}

	@Test
	public void roleHolderKindValueAndBasicRelationRules() throws Exception {
		assertEquals(Arrays.asList("dog:3:1", "pilot:2:0", // role holder names
				"man:8:1", // is-a and IS-A to the same parent
				"car$driver:17:1", "vehicle$self:34:0", "vehicle$self:35:1", "car$driver:33:1",
				"vehicle$rider:62:1", // "#nobody" is no instance
				"equal:56:0", "not-equal:57:0", "sameAs:53:0"), validate("rules.xml"));
	}

	@Test
	public void orConstraintChildFitsWhenEachConceptFitsAParentAlternative() throws Exception {
		// car: the parent's alternatives swapped; truck: "wheel" fits none of them
		assertEquals(Arrays.asList("truck$load:32:0"), validate("or.xml"));
	}
}
