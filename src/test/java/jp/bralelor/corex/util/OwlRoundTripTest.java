package jp.bralelor.corex.util;

import static jp.bralelor.corex.util.OwlImportTest.assertSlot;
import static org.junit.Assert.*;

import java.io.File;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Term;
import jp.bralelor.corex.HZOntology;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An ontology exported by ExportHozoToOWLwithAPI (type A) and read back by ImportOWLToHozo. */
public class OwlRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportedOwlImportsBackWithItsTreeAndSlots() throws Exception {
		File source = File.createTempFile("owlroundtrip", ".xml", tmp.getRoot());
		HZOntology ont = OwlExportTest.load(source);
		File tempDir = new File("temp");
		boolean madeTempDir = !tempDir.exists();
		File owlFile = new File(tempDir, source.getName().replace(".xml", ".owl"));
		try {
			assertTrue(new ExportHozoToOWLwithAPI(ont).exportOWL().length() > 0);
			HZOntology back = new ImportOWLToHozo().importOWL(owlFile.toURI().toString(), false, false);

			Concept fruit = back.findWholeConceptByLabel("fruit");
			Concept apple = back.findWholeConceptByLabel("red_apple");
			assertEquals("food", fruit.getUpperConcept().getLabel());
			assertSame(fruit, apple.getUpperConcept());
			boolean labelled = false;
			for (Term t : apple.getTerms()) {
				labelled |= t.getLabel().equals("\"red apple\"");
			}
			assertTrue(labelled);

			assertSlot(fruit, "has_color", "p/o", "color", "1");
			assertSlot(fruit, "has_seed", "p/o", "seed", "0..3");
			assertSlot(fruit, "has_weight", "a/o", "integer", "1");
			assertSlot(back.findWholeConceptByLabel("seed_bag"), "has_content", "p/o", "seed", "1..3");
		} finally {
			owlFile.delete();
			if (madeTempDir) {
				tempDir.delete();
			}
		}
	}
}
