/*
 * Exports the fruit ontology with ExportHozoToOWLwithAPI in types A, B and C, parses the returned
 * RDF/XML with the OWL API and checks single axioms. Before each test, the fruit.xml resource is
 * copied to a uniquely named temporary file, because the type-A export also writes temp/<that
 * name>.owl and the first test compares that file with the returned text. After each test, that
 * output is deleted, and the temp directory is removed only if it did not exist at setup. The
 * helpers cls, prop and sub build the expected entities in the BASE namespace, so containsAxiom
 * compares them by value with the parsed axioms.
 */
package jp.bralelor.corex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.OntologyFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * ExportHozoToOWLwithAPI on src/test/resources/owl/fruit.xml. The RDF/XML it returns is read
 * back with OWL API 5 and checked axiom by axiom.
 */
public class OwlExportTest {
	/**
	 * Namespace that every expected class and property IRI is built in, so exported names such as
	 * fruit or has_color must land directly under it.
	 */
	static final String BASE = "http://www.bralelor.jp/owl/#";
	/**
	 * One shared factory builds every expected entity and axiom; OWL API objects compare by value,
	 * so these match the parsed ones.
	 */
	static final OWLDataFactory DF = OWLManager.getOWLDataFactory();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HZOntology ont;
	private File owlFile;
	/**
	 * Recorded before any export runs, so cleanup removes the temp directory only when a test
	 * created it and leaves an existing one in place.
	 */
	private boolean madeTempDir;

	/** Loads fruit.xml from a file with a name of its own, so the export writes temp/<that name>.owl. */
	static HZOntology load(File source) throws Exception {
		try (InputStream in = OwlExportTest.class.getResourceAsStream("/owl/fruit.xml")) {
			Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The copy is loaded rather than the resource itself, so the export names its output after
		// the copy's unique file name.
		return OntologyFactory.createHZOntology(source.getPath(), 1);
	}

	static OWLOntology parse(String rdfXml) throws Exception {
		// A fresh manager on each call keeps two parses of documents with the same ontology IRI
		// from colliding in one manager.
		return OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(new StringDocumentSource(rdfXml));
	}

	static OWLClass cls(String name) {
		return DF.getOWLClass(IRI.create(BASE + name));
	}

	static OWLObjectProperty prop(String name) {
		return DF.getOWLObjectProperty(IRI.create(BASE + name));
	}

	static OWLAxiom sub(String name, OWLClassExpression sup) {
		return DF.getOWLSubClassOfAxiom(cls(name), sup);
	}

	@Before
	public void load() throws Exception {
		// The name is unique per test run, for example owlexport123.xml, which maps to
		// temp/owlexport123.owl below.
		File source = File.createTempFile("owlexport", ".xml", tmp.getRoot());
		ont = load(source);
		File tempDir = new File("temp");
		madeTempDir = !tempDir.exists();
		// Only the extension changes: owlexport123.xml becomes temp/owlexport123.owl, the file the
		// export is expected to write.
		owlFile = new File(tempDir, source.getName().replace(".xml", ".owl"));
	}

	@After
	public void removeOutput() {
		// The return value is ignored, so this also works when no file was written, as in
		// unknownTypeGivesEmptyTextAndNoFile.
		owlFile.delete();
		if (madeTempDir) {
			// File.delete removes a directory only when it is empty, so other files in temp keep
			// it alive.
			new File("temp").delete();
		}
	}

	@Test
	public void typeAWritesClassesSlotsAndFoldsRoleHolders() throws Exception {
		String owl = new ExportHozoToOWLwithAPI(ont).exportOWL();
		assertTrue(owl.contains("<rdf:RDF"));
		// The written file, decoded as UTF-8, must equal the returned text character for
		// character.
		assertEquals(new String(Files.readAllBytes(owlFile.toPath()), "UTF-8"), owl);
		OWLOntology o = parse(owl);

		assertTrue(o.containsAxiom(sub("fruit", cls("food"))));
		assertTrue(o.containsAxiom(sub("red_apple", cls("fruit"))));
		// "1": only color values, exactly one
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLObjectAllValuesFrom(prop("has_color"), cls("color")))));
		// The cardinality "1" becomes two axioms: the allValuesFrom restriction above and this
		// exact cardinality of 1.
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLObjectExactCardinality(1, prop("has_color")))));
		assertTrue(o.containsAxiom(DF.getOWLSubObjectPropertyOfAxiom(prop("has_color"), prop("hasAttribute"))));
		// "0..3": some seed, at most three
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLObjectSomeValuesFrom(prop("has_seed"), cls("seed")))));
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLObjectMaxCardinality(3, prop("has_seed")))));
		// a value concept gives a datatype property; its blank value gives no hasValue
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLDataAllValuesFrom(
				DF.getOWLDataProperty(IRI.create(BASE + "has_weight")), OWL2Datatype.XSD_INT.getDatatype(DF)))));
		// Scans every subclass axiom in the ontology, so a DataHasValue superclass anywhere, not
		// just on fruit, fails the test.
		for (OWLSubClassOfAxiom ax : o.getAxioms(AxiomType.SUBCLASS_OF)) {
			assertNotEquals(ClassExpressionType.DATA_HAS_VALUE, ax.getSuperClass().getClassExpressionType());
		}
		// the role holder "fruit seed" is folded into its concept
		assertTrue(o.containsAxiom(sub("seed_bag", DF.getOWLObjectAllValuesFrom(prop("has_content"), cls("seed")))));
		// The role holder's cardinality becomes a pair of restrictions, min 1 and max 3, together
		// with the allValuesFrom range above.
		assertTrue(o.containsAxiom(sub("seed_bag", DF.getOWLObjectMinCardinality(1, prop("has_content")))));
		assertTrue(o.containsAxiom(sub("seed_bag", DF.getOWLObjectMaxCardinality(3, prop("has_content")))));
		// In type A the folded role holder leaves no class behind; typeBMakesRoleHolderClasses
		// checks that type B does create it.
		assertFalse(o.containsClassInSignature(cls("fruit_seed_RH").getIRI()));
		// labels (sub labels with their language) and definitions
		assertTrue(o.containsAxiom(DF.getOWLAnnotationAssertionAxiom(DF.getRDFSLabel(),
				cls("red_apple").getIRI(), DF.getOWLLiteral("赤いりんご", "ja"))));
		assertTrue(o.containsAxiom(DF.getOWLAnnotationAssertionAxiom(DF.getRDFSLabel(),
				cls("red_apple").getIRI(), DF.getOWLLiteral("red apple"))));
		assertTrue(o.containsAxiom(DF.getOWLAnnotationAssertionAxiom(DF.getRDFSComment(),
				cls("food").getIRI(), DF.getOWLLiteral("something to eat"))));
	}

	@Test
	public void typeBMakesRoleHolderClasses() throws Exception {
		// The three-argument constructor selects the export type, here B, with UTF-8 as its
		// encoding argument.
		OWLOntology o = parse(new ExportHozoToOWLwithAPI(ont, "UTF-8", ExportHozoToOWLwithAPI.EXPORT_TYPE_B).exportOWL());
		// In type B the role holder is its own class, under RoleHolder and under its concept seed,
		// and it becomes the slot's range.
		assertTrue(o.containsAxiom(sub("fruit_seed_RH", cls("RoleHolder"))));
		assertTrue(o.containsAxiom(sub("fruit_seed_RH", cls("seed"))));
		assertTrue(o.containsAxiom(sub("seed_bag", DF.getOWLObjectAllValuesFrom(prop("has_content"), cls("fruit_seed_RH")))));
	}

	@Test
	public void typeCMakesRoleAndRoleHolderClasses() throws Exception {
		OWLOntology o = parse(new ExportHozoToOWLwithAPI(ont, "UTF-8", ExportHozoToOWLwithAPI.EXPORT_TYPE_C).exportOWL());
		// Type C reaches the role through a property and class with the _Role suffix instead of
		// has_seed and seed.
		assertTrue(o.containsAxiom(sub("fruit", DF.getOWLObjectSomeValuesFrom(prop("has_seed_Role"), cls("seed_Role")))));
		assertTrue(o.containsAxiom(sub("seed_Role", cls("RoleConcept"))));
		assertTrue(o.containsAxiom(sub("seed_Role", DF.getOWLObjectSomeValuesFrom(prop("dependOn"), cls("fruit")))));
		assertTrue(o.containsAxiom(sub("seed_Role", DF.getOWLObjectSomeValuesFrom(prop("heldBy"), cls("fruit_seed")))));
		assertTrue(o.containsAxiom(sub("seed_Role", DF.getOWLObjectAllValuesFrom(prop("playedBy"), cls("seed")))));
		assertTrue(o.containsAxiom(sub("fruit_seed", cls("RoleHolder"))));
		assertTrue(o.containsAxiom(sub("fruit_seed", DF.getOWLObjectSomeValuesFrom(prop("inheritFrom"), cls("seed_Role")))));
		// A role played by a value concept uses the data property playedByData with xsd:int, not
		// an object property.
		assertTrue(o.containsAxiom(sub("weight_Role", DF.getOWLDataAllValuesFrom(
				DF.getOWLDataProperty(IRI.create(BASE + "playedByData")), OWL2Datatype.XSD_INT.getDatatype(DF)))));
	}

	@Test
	public void unknownTypeGivesEmptyTextAndNoFile() {
		// An unknown export type number gives the empty string, and no output file is written.
		assertEquals("", new ExportHozoToOWLwithAPI(ont).exportOWL(3));
		assertFalse(owlFile.exists());
	}
}
