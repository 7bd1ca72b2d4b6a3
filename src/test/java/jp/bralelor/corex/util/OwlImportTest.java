/*
 * Imports the hand-written food.owl resource with ImportOWLToHozo and checks the resulting class
 * tree, rdfs:label terms, definitions and slots. In particular, it checks how restrictions on one
 * shared property become separate slots per class, each with its own constraint and cardinality.
 * The slot helper requires exactly one slot per role name on a concept, and assertSlot then
 * compares the kind, constraint label and cardinality strings. A third test runs TestImportOWL's
 * main with stdout captured, checks the printed indented tree and reloads the file that main
 * saves.
 */
package jp.bralelor.corex.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.OntologyFactory;
import jp.bralelor.test.TestImportOWL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ImportOWLToHozo on the hand-written src/test/resources/owl/food.owl, and the program
 * TestImportOWL that runs it.
 */
public class OwlImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String foodUri() throws Exception {
		// The classpath URL is turned into a URI string, which is the form importOWL takes.
		return OwlImportTest.class.getResource("/owl/food.owl").toURI().toString();
	}

	/** The one slot of the concept with this role name. */
	static Slot slot(Concept con, String role) {
		// Every match is collected instead of returning the first, so a duplicated role fails the
		// count check below.
		List<Slot> found = new ArrayList<Slot>();
		for (Slot s : con.getSlotList()) {
			if (role.equals(s.getRoleName())) {
				found.add(s);
			}
		}
		// The failure message names the concept label and role, for example "Fruit hasPart".
		assertEquals(con.getLabel() + " " + role, 1, found.size());
		return found.get(0);
	}

	static void assertSlot(Concept con, String role, String kind, String constraint, String cardinality) {
		Slot s = slot(con, role);
		assertEquals(kind, s.getSlotKind());
		assertEquals(constraint, s.getConstraintConceptLabel());
		assertEquals(cardinality, s.getSlotCardinality());
	}

	@Test
	public void importsClassTreeLabelsAndSlots() throws Exception {
		HZOntology ont = new ImportOWLToHozo().importOWL(foodUri(), false, false);
		// The ontology's label is the file name, and its source is the ontology IRI declared
		// inside the document.
		assertEquals("food.owl", ont.getLabel());
		assertEquals("http://example.org/food", ont.getSource());

		Concept food = ont.findWholeConceptByLabel("Food");
		Concept fruit = ont.findWholeConceptByLabel("Fruit");
		Concept apple = ont.findWholeConceptByLabel("Apple");
		Concept bag = ont.findWholeConceptByLabel("Bag");
		Concept seedBag = ont.findWholeConceptByLabel("SeedBag");
		assertSame(food, fruit.getUpperConcept());
		assertSame(fruit, apple.getUpperConcept());
		assertSame(bag, seedBag.getUpperConcept());
		assertSame(ont.findWholeConceptByLabel("Color"), ont.findWholeConceptByLabel("Red").getUpperConcept());

		// rdfs:label values are terms of the glossary "rdfs:label"; rdfs:comment is the definition
		List<String> terms = new ArrayList<String>();
		for (Term t : food.getTerms()) {
			assertEquals("rdfs:label", t.getGlossary().getName());
			terms.add(t.getLabel());
		}
		// Terms keep the literal's quotes, and a language tag is appended after @.
		assertTrue(terms.contains("\"Food\""));
		assertTrue(terms.contains("\"食べ物\"@ja"));
		assertTrue(food.getDescription().contains("things to eat"));

		// hasPart has the domain Fruit or Bag or SeedBag and the range Seed or Fruit: each class
		// keeps the constraint of its own restriction, with the cardinality the restrictions give
		assertSlot(fruit, "hasPart", "p/o", "Seed", "1..3");
		assertSlot(bag, "hasPart", "p/o", "Fruit", "1..");
		assertSlot(seedBag, "hasPart", "p/o", "Seed", "1");
		assertSlot(fruit, "hasColor", "p/o", "Color", "1");
		// A data property gives an a/o slot constrained by integer rather than a p/o slot.
		assertSlot(fruit, "weight", "a/o", "integer", "1");
		// someValuesFrom on a subclass overrides the inherited slot
		Slot appleColor = slot(apple, "hasColor");
		assertEquals("Red", appleColor.getConstraintConceptLabel());
		// The subclass slot gets cardinality "0..", not the "1" of Fruit's slot.
		assertEquals("0..", appleColor.getSlotCardinality());
		// The override points back to the very Slot instance that Fruit holds.
		assertSame(slot(fruit, "hasColor"), appleColor.getInheritedSlot());
	}

	@Test
	public void unreadableUriGivesNull() {
		// The one-argument importOWL returns null for a URI it cannot read, instead of throwing.
		assertNull(new ImportOWLToHozo().importOWL(new File(tmp.getRoot(), "missing.owl").toURI().toString()));
	}

	@Test
	public void testImportOWLPrintsTheTreeAndSavesIt() throws Exception {
		// TestImportOWL saves into the path "c:"; the directory is created only if it is missing,
		// and madeDir records that so cleanup removes only what this test made.
		File dir = new File("c:");
		boolean madeDir = dir.mkdir();
		File saved = new File(dir, "testOntology.xml");
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// Autoflush and UTF-8 make the captured bytes complete and decodable before they are
			// read as text.
			System.setOut(new PrintStream(buf, true, "UTF-8"));
			TestImportOWL.main(new String[] { foodUri() });
			// Stdout is restored before the assertions so that their messages reach the real
			// output; the finally block restores it again if main throws.
			System.setOut(out);
			String text = buf.toString("UTF-8");
			// Each tree level indents two more spaces, and each child label is prefixed with "-".
			assertTrue(text, text.contains("\nFood\n  -Fruit\n"));
			// A slot prints as its kind, its quoted role, a colon and its constraint label,
			// indented under its concept.
			assertTrue(text, text.contains("\n    -Apple\n      p/o \"hasColor\":Red\n"));

			// Reloading the saved XML shows that main wrote a complete Hozo file, not only the
			// printed tree.
			HZOntology back = OntologyFactory.createHZOntology(saved.getPath(), 1);
			assertEquals("Fruit", back.findWholeConceptByLabel("Apple").getUpperConcept().getLabel());
			assertEquals("Seed", slot(back.findWholeConceptByLabel("Fruit"), "hasPart").getConstraintConceptLabel());
		} finally {
			System.setOut(out);
			saved.delete();
			if (madeDir) {
				dir.delete();
			}
		}
	}
}
