/*
 * Tests HZTransitionReasoner queries over small ontologies. Each query returns a TransitionReport,
 * and tree() flattens its root TransitionResult into "(label)object [children; ]" text that is
 * compared exactly. The tests cover super and sub concepts, extended chains, role concepts,
 * constraint concepts with cycles, role holders, reference concepts, super and sub tests,
 * relevance paths, relation links, and null reports for unknown labels. The reasoner comes from
 * HZReasonerFactory and must be bound to an ontology before instance queries, while the static
 * methods called here take the ontology directly.
 */
package jp.bralelor.reasoner;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HZTransitionReasonerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Copies from /reasoner/ and loads with OntologyFactory.createHZOntology; each name can be
	 * loaded only once per test because the copy does not overwrite.
	 */
	private Ontology load(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/reasoner/" + name)) {
			Files.copy(in, f.toPath());
		}
		return OntologyFactory.createHZOntology(f.getPath(), 1);
	}

	/** The tree as TestTransitionReasoner prints it, "(label)object" per node, children in brackets. */
	private static String tree(TransitionResult r) {
		// With no HozoObject the raw getObject value is printed, which is how boolean answers
		// appear as "()true" and an empty root as "()null".
		HozoObject o = r.getHozoObject();
		StringBuilder s = new StringBuilder("(" + r.getLabel() + ")" + (o == null ? r.getObject() : o.getLabel()));
		// Each child is printed recursively and followed by "; ", so nesting depth equals bracket
		// depth.
		if (!r.getChildResultList().isEmpty()) {
			s.append(" [");
			for (TransitionResult c : r.getChildResultList()) {
				s.append(tree(c)).append("; ");
			}
			s.append("]");
		}
		return s.toString();
	}

	private static String tree(TransitionReport report) {
		return tree((TransitionResult) report.getResult());
	}

	@Test
	public void transitionJobFollowsConceptsRolesAndLinks() throws Exception {
		Ontology ont = load("vehicle.xml");
		HZTransitionReasoner reasoner = (HZTransitionReasoner) HZReasonerFactory.createReasoner(1);
		reasoner.bindOntology(ont);

		// With false only the direct super concept appears; getSuperConceptsInReport with true
		// then extends the same report up to Any.
		TransitionReport report = reasoner.getSuperConceptsByLabel(ont, "bicycle", false);
		assertEquals("()bicycle [(super)two-wheeler; ]", tree(report));
		report = HZTransitionReasoner.getSuperConceptsInReport(report, true);
		assertEquals("()bicycle [(super)two-wheeler [(super)vehicle [(super)thing [(super)Any; ]; ]; ]; ]", tree(report));
		// The chain holds five objects, bicycle, two-wheeler, vehicle, thing and Any; the only
		// leaf is Any, with index 4.
		assertEquals(5, report.getResult().getHozoObjectListCount());
		assertEquals("Any", report.getLeafResults(false).get(0).getHozoObject().getLabel());
		assertEquals(4, report.getLeafResults(false).get(0).getIndex());
		// This query takes the ontology's file name instead of an ontology, and its children are
		// labelled "is-a", while the extended queries use "Super" and "IS-A".
		assertEquals("()vehicle [(is-a)two-wheeler [(is-a)bicycle; ]; (is-a)car; ]",
				tree(reasoner.getSubConceptsByLabel("vehicle.xml", "vehicle", true)));
		assertEquals("()toy [(Super)vehicle [(Super)thing [(Super)Any; ]; ]; ]",
				tree(HZTransitionReasoner.getExtendedSuperConceptsByLabel(ont, "toy", true)));
		assertEquals("()vehicle [(IS-A)toy; ]", tree(HZTransitionReasoner.getExtendedSubConceptsByLabel(ont, "vehicle", true)));
		// An empty kind lists the role concepts of all four slots, each labelled with its kind;
		// with "p/o" only wheel remains.
		assertEquals("()two-wheeler [(p/o)operator; (a/o)power; (a/o)weight; (p/o)wheel; ]",
				tree(reasoner.getRoleConceptsByLabel("", "two-wheeler", "", true)));
		assertEquals("()two-wheeler [(p/o)wheel; ]", tree(reasoner.getRoleConceptsByLabel("", "two-wheeler", "p/o", false)));
		assertEquals("()two-wheeler [(p/o)wheel; ]",
				tree(HZTransitionReasoner.getPlayableRoleConceptsByLabel(ont, "two-wheeler", "wheel", true)));
		// human rides a vehicle whose operator is a human: the cycle ends at the second human
		assertEquals("()human [(rides)vehicle [(operator)human; (wheel)wheel; (power)engine; (weight)integer; ]; ]",
				tree(reasoner.getConstraintConceptsByLabel("", "human", "", true, true)));
		// Both flag values give the same single role holder under a root with no object.
		assertEquals("()null [(IS-A)bike wheel; ]", tree(reasoner.getRoleHoldersByLabel("vehicle.xml", "wheel", true)));
		assertEquals("()null [(IS-A)bike wheel; ]", tree(reasoner.getRoleHoldersByLabel("vehicle.xml", "wheel", false)));
		assertEquals("()human [(referring)operator; ]", tree(reasoner.getReferenceConceptsByLabel("", "human", true)));
		// isSuperConceptByLabel(ont, a, b) is true when a is above b; isSubConceptByLabel takes
		// its arguments the other way round.
		assertEquals("()true", tree(HZTransitionReasoner.isSuperConceptByLabel(ont, "vehicle", "bicycle")));
		assertEquals("()false", tree(HZTransitionReasoner.isSuperConceptByLabel(ont, "bicycle", "vehicle")));
		assertEquals("()true", tree(HZTransitionReasoner.isSubConceptByLabel(ont, "bicycle", "vehicle")));

		// The path from engine runs through the power role to vehicle and its is-a chain, and
		// every leaf must be the target bicycle.
		report = HZTransitionReasoner.checkRelevanceOfConceptsByLabel(ont, "engine", "bicycle");
		assertTrue(tree(report).startsWith("()engine [(referring)power [(depend-on)vehicle [(is-a)two-wheeler [(is-a)bicycle; "));
		for (TransitionResult leaf : report.getLeafResults(false)) {
			assertEquals("bicycle", leaf.getHozoObject().getLabel());
		}
		// removing dead-end branches keeps objects still held elsewhere in the tree
		assertTrue(report.getResult().getHozoObjectList().contains(ont.findBasicConceptByLabel("engine")));
		assertTrue(report.getResult().getHozoObjectList().contains(ont.findBasicConceptByLabel("vehicle")));
	}

	@Test
	public void relationLinksToAnUnknownRelationConceptAreFollowed() throws Exception {
		Ontology ont = load("faulty.xml");
		// The link naming an unknown relation concept still produces a child, with nothing after
		// the "@".
		RoleConcept a = ont.findSlotByLabel("garage$a").getRoleConcept();
		assertEquals("()a [(link2@to)b; (unknownRel@)b; ]",
				tree(HZTransitionReasoner.getRelationalRoleConcepts(ont, a, "Role Concept Relation")));
		// The relevance check from part must still end at garage.
		assertEquals(Arrays.asList(ont.findBasicConceptByLabel("garage")),
				Arrays.asList(HZTransitionReasoner.checkRelevanceOfConceptsByLabel(ont, "part", "garage")
						.getLeafResults(false).get(0).getHozoObject()));
	}

	@Test
	public void reportsWithoutObjectsAndOrConstraintChildSlotsAreFollowed() throws Exception {
		Ontology ont = load("vehicle.xml");
		// On a boolean report with no objects, getPlayableRoleConceptsInReport returns it
		// unchanged as "()true".
		assertEquals("()true", tree(HZTransitionReasoner.getPlayableRoleConceptsInReport(
				HZTransitionReasoner.isSuperConceptByLabel(ont, "vehicle", "bicycle"), "wheel", true)));
		// bus$load (role holder cargo) is "human"; its child slot ticket is "engine|wheel"
		assertEquals("()cargo [(ticket); ]", tree(HZTransitionReasoner.getRoleConceptChainByNamesByLabel(load("or.xml"),
				"cargo", new String[] { "ticket" }, new String[0], true, false, false, false, false, false, false)));
	}

	@Test
	public void labelsOutsideTheOntologyGiveNullReports() throws Exception {
		Ontology ont = load("vehicle.xml");
		HZTransitionReasoner reasoner = (HZTransitionReasoner) HZReasonerFactory.createReasoner(1);
		reasoner.bindOntology(ont);
		// A label absent from the ontology, or a file name other than the loaded one, gives null
		// instead of a report.
		assertNull(HZTransitionReasoner.getSuperConceptsByLabel(ont, "nothing", true));
		assertNull(HZTransitionReasoner.isSuperConceptByLabel(ont, "vehicle", "nothing"));
		assertNull(HZTransitionReasoner.getPlayableRoleConceptsByLabel(ont, "vehicle", "nothing", true));
		assertNull(HZTransitionReasoner.checkRelevanceOfConceptsByLabel(ont, "nothing", "vehicle"));
		assertNull(reasoner.getRoleHoldersByLabel("", "nothing", true));
		assertNull(reasoner.getSubConceptsByLabel("other.xml", "vehicle", true));
	}
}
