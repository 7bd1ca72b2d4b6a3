/*
 * Exports Hozo ontologies as type-A OWL, imports the written temp/<source>.owl file back with
 * ImportOWLToHozo and checks that the hierarchy, labels, slot kinds, constraints and cardinalities
 * survive. roundTrip relies on the same output naming as OwlExportTest, and it deletes the OWL
 * file, plus a temp directory it created, even when the export or import fails. The second test
 * applies the same round trip to relslot.xml to check that a string-valued slot comes back as a
 * ValueConcept constraint.
 */
package jp.bralelor.corex.util;

import static jp.bralelor.corex.util.OwlImportTest.assertSlot;
import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Term;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An ontology exported by ExportHozoToOWLwithAPI (type A) and read back by ImportOWLToHozo. */
public class OwlRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Exports ont (loaded from source) with ExportHozoToOWLwithAPI and imports the OWL file back. */
	private static HZOntology roundTrip(HZOntology ont, File source) throws Exception {
		File tempDir = new File("temp");
		// Checked before the export, so a pre-existing temp directory is never removed.
		boolean madeTempDir = !tempDir.exists();
		File owlFile = new File(tempDir, source.getName().replace(".xml", ".owl"));
		try {
			// An empty result would mean no file was written, so it is rejected before the import
			// reads that file.
			assertTrue(new ExportHozoToOWLwithAPI(ont).exportOWL().length() > 0);
			// The import reads the written file by URI, which also checks that the file and the
			// returned text agree in practice.
			return new ImportOWLToHozo().importOWL(owlFile.toURI().toString(), false, false);
		} finally {
			owlFile.delete();
			if (madeTempDir) {
				tempDir.delete();
			}
		}
	}

	@Test
	public void exportedOwlImportsBackWithItsTreeAndSlots() throws Exception {
		// The unique temporary name gives a unique OWL output name under temp.
		File source = File.createTempFile("owlroundtrip", ".xml", tmp.getRoot());
		HZOntology back = roundTrip(OwlExportTest.load(source), source);

		Concept fruit = back.findWholeConceptByLabel("fruit");
		Concept apple = back.findWholeConceptByLabel("red_apple");
		assertEquals("food", fruit.getUpperConcept().getLabel());
		assertSame(fruit, apple.getUpperConcept());
		boolean labelled = false;
		for (Term t : apple.getTerms()) {
			// Every term is scanned, and the English label comes back quoted, in the importer's
			// term format.
			labelled |= t.getLabel().equals("\"red apple\"");
		}
		assertTrue(labelled);

		assertSlot(fruit, "has_color", "p/o", "color", "1");
		// The export's someValuesFrom with max 3 imports back as "0..3".
		assertSlot(fruit, "has_seed", "p/o", "seed", "0..3");
		assertSlot(fruit, "has_weight", "a/o", "integer", "1");
		// The folded role holder's min 1 and max 3 import back as "1..3".
		assertSlot(back.findWholeConceptByLabel("seed_bag"), "has_content", "p/o", "seed", "1..3");
	}

	@Test
	public void stringSlotImportsBackAsAStringValue() throws Exception {
		File source = File.createTempFile("owlstring", ".xml", tmp.getRoot());
		try (InputStream in = getClass().getResourceAsStream("/corex/relslot.xml")) {
			Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		HZOntology back = roundTrip(OntologyFactory.createHZOntology(source.getPath(), 1), source);
		Concept garage = back.findWholeConceptByLabel("garage");
		assertSlot(garage, "has_name", "a/o", "string", "1");
		// Beyond its label "string", the constraint must be a ValueConcept instance, not an
		// ordinary concept.
		assertTrue(OwlImportTest.slot(garage, "has_name").getConstraintConcept() instanceof ValueConcept);
	}
}
