/*
 * Binds the search reasoner to a vehicle ontology copied from a test resource. Each result is
 * turned into a "name message" string and whole lists are compared, so the order of results
 * matters. The tests cover label matching by mode, scope and case, one target bit per kind of
 * object, and ranked similar-concept and structure searches with their scores.
 */
package jp.bralelor.reasoner;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HZSearchReasonerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Ontology ont;
	private HZSearchReasoner reasoner;

	/**
	 * The resource is copied to a real file because the ontology factory is given a path, not a
	 * stream.
	 */
	private Ontology load(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/reasoner/" + name)) {
			Files.copy(in, f.toPath());
		}
		return OntologyFactory.createHZOntology(f.getPath(), 1);
	}

	@Before
	public void load() throws Exception {
		ont = load("vehicle.xml");
		// The cast to the search reasoner holds only for type 2.
		reasoner = (HZSearchReasoner) HZReasonerFactory.createReasoner(2);
		reasoner.bindOntology(ont);
	}

	/** "name message" per result, named as TestSearchReasoner names them. */
	private static List<String> found(SearchReport report) {
		List<String> list = new ArrayList<String>();
		for (ReasonerResult r : report.getResultList()) {
			HozoObject o = r.getHozoObject();
			// Slots are named by their role name and other objects by their label. A role holder
			// gets "[RH]", so an unnamed one shows as "[RH]" alone.
			String name = o instanceof Slot ? ((Slot) o).getRoleName() : o.getLabel();
			list.add((o instanceof RoleHolder ? name + "[RH]" : name) + " " + r.getMessage());
		}
		return list;
	}

	@Test
	public void searchJobMatchesLabelsWholePrefixSuffixPartialBelowALimit() {
		// The last argument makes matching case-sensitive. "CAR" finds car without it and nothing
		// with it. The message is the path of the concept's ancestors.
		assertEquals(Arrays.asList("car /Any/thing/vehicle/"), found(reasoner.doSearch(ont, "CAR", 1, null, 0, false)));
		assertTrue(found(reasoner.doSearch(ont, "CAR", 1, null, 0, true)).isEmpty());
		assertEquals(Arrays.asList("two-wheeler /Any/thing/vehicle/"), found(reasoner.doSearch(ont, "two", 3, null, 1, false)));
		assertEquals(Arrays.asList("vehicle /Any/thing/", "bicycle /Any/thing/vehicle/two-wheeler/"),
				found(reasoner.doSearch(ont, "cle", 1, null, 2, false)));
		// The scope "vehicle" keeps only concepts below vehicle, so vehicle itself drops out of
		// the suffix search.
		assertEquals(Arrays.asList("bicycle /Any/thing/vehicle/two-wheeler/"),
				found(reasoner.doSearch(ont, "cle", 1, "vehicle", 2, false)));
		// Mode 3 matches anywhere in the label. "heel" finds wheel and two-wheeler.
		assertEquals(Arrays.asList("wheel /Any/thing/", "two-wheeler /Any/thing/vehicle/"),
				found(reasoner.doSearch(ont, "heel", 1, null, 3, false)));
	}

	@Test
	public void eachTargetMaskSearchesItsKindOfObject() {
		assertEquals(Arrays.asList("operator /Any/thing/vehicle$operator"), found(reasoner.doSearch(ont, "operator", 4, null, 0, false)));
		assertEquals(Arrays.asList("driver[RH] /Any/thing/vehicle$operator"), found(reasoner.doSearch(ont, "driver", 8, null, 0, false)));
		// The slot power is found by "engine", which is not its role name, so target 16 matches
		// something else in the slot.
		assertEquals(Arrays.asList("power /Any/thing/vehicle$power"), found(reasoner.doSearch(ont, "engine", 16, null, 0, false)));
		assertEquals(Arrays.asList("weight /Any/thing/vehicle$weight"), found(reasoner.doSearch(ont, "100", 32, null, 0, false)));
		SearchReport links = reasoner.doSearch(ont, "same", 64, null, 0, false);
		// A link result names the two slots it joins and holds the relation object itself.
		assertEquals(Arrays.asList("same bicycle$front, bicycle$rear"), found(links));
		assertTrue(links.getResult().getHozoObject() instanceof RConceptRelation);
		assertEquals(Arrays.asList("same /"), found(reasoner.doSearch(ont, "same", 2, null, 0, false)));
		assertTrue(found(reasoner.doSearch(ont, "norimono", 1, null, 0, false)).isEmpty());
		// The first extra flag of the longer overload lets vehicle be found by a name other than
		// its label.
		assertEquals(Arrays.asList("vehicle /Any/thing/"), found(reasoner.doSearch(ont, "norimono", 1, null, 0, false, true, false, false)));
	}

	@Test
	public void similarAndStructureSearchRankConceptsBelowTheLimit() {
		// Similar concepts below vehicle are ranked by score, with four decimals in the message.
		// The searched concept bicycle is not listed.
		assertEquals(Arrays.asList("two-wheeler 0.7350", "car 0.7150"),
				found(reasoner.doSearchSimilarConcept(ont, "bicycle", "vehicle", 0.1, true)));
		// The probe is built in its own empty ontology with two part-of slots, and its structure
		// is scored against the loaded ontology.
		HZWholeConcept probe = new HZWholeConcept(new Ontology());
		probe.createPartOfSlot("operator", "", "1", "human", "");
		probe.createPartOfSlot("wheel", "", "1..", "wheel", "");
		// the unnamed role holder is human$rides, played by a vehicle
		assertEquals(Arrays.asList("car 0.6000", "[RH] 0.6000", "two-wheeler 0.5867", "bicycle 0.5867"),
				found(reasoner.doSearchConceptStructure(ont, probe, "vehicle", 0.1)));
	}

	@Test
	public void similarSearchKeepsCandidatesWhoseSlotHasAnOrConstraint() throws Exception {
		// bus$load is "human"; vehicle$load, car$load and truck$load have OR constraints
		Ontology or = load("or.xml");
		// Both values of the other-names flag must give the same three candidates.
		for (boolean hasOtherNames : new boolean[] { true, false }) {
			assertEquals(Arrays.asList("vehicle 0.2667", "car 0.2133", "truck 0.2133"),
					found(reasoner.doSearchSimilarConcept(or, "bus", "", 0.2, hasOtherNames)));
		}
	}
}
