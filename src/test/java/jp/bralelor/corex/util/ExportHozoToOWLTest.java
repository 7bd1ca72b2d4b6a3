/*
 * Tests OWL export of an HZ ontology. ExportHozoToOWL in type A and type B and ExportHozoToOWLFull
 * must produce well-formed XML with the expected base, classes, restrictions and properties. A
 * relation concept used as a slot constraint must be written once, and a slot without cardinality
 * must make both exporters throw. Assertions match exact fragments, including newlines and
 * indentation, so any change to output formatting breaks them.
 */
package jp.bralelor.corex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.OntologyFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class ExportHozoToOWLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Parses the text with the JDK DOM builder only to prove it is well-formed; a parse error is
	 * thrown and fails the test.
	 */
	private static void assertWellFormed(String xml) throws Exception {
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void exportsTypeATypeBAndFull() throws Exception {
		File f = new File(tmp.getRoot(), "vehicle.xml");
		try (InputStream in = getClass().getResourceAsStream("/corex/vehicle.xml")) {
			Files.copy(in, f.toPath());
		}
		HZOntology ont = OntologyFactory.createHZOntology(f.getPath(), 1);

		String a = new ExportHozoToOWL(ont).exportOWL(ExportHozoToOWL.EXPORT_TYPE_A);
		assertWellFormed(a);
		// The xml:base differs between ExportHozoToOWL and ExportHozoToOWLFull, though both end in
		// the ontology name with ".owl#".
		assertTrue(a.contains("xml:base=\"http://www.ontology.example/owl/vehicle.owl#\""));
		// The vehicle class carries its label, its description as a comment, and subClassOf its
		// upper concept Any; the Full check at the end expects no comment between label and
		// subClassOf.
		assertTrue(a.contains("<owl:Class rdf:ID=\"vehicle\">\n    <rdfs:label>vehicle</rdfs:label>\n    <rdfs:comment>moves</rdfs:comment>\n    <rdfs:subClassOf rdf:resource=\"#Any\" />"));
		// The wheel slot becomes property has_wheel, restricted with allValuesFrom to its
		// constraint concept and declared a sub-property of hasPart.
		assertTrue(a.contains("<owl:onProperty rdf:resource=\"#has_wheel\" />\n            <owl:allValuesFrom rdf:resource=\"#wheel\" />"));
		assertTrue(a.contains("<owl:ObjectProperty rdf:ID=\"has_wheel\">\n    <rdfs:subPropertyOf rdf:resource=\"#hasPart\" />"));
		// a unique concept is an individual of its upper concept
		assertTrue(a.contains("<vehicle rdf:ID=\"bike\">"));
		// Type A gives the role holder no class of its own.
		assertFalse(a.contains("rdf:ID=\"vehicle_wheel\""));

		// type B writes a named role holder as a class and restricts the slot to it
		String b = new ExportHozoToOWL(ont).exportOWL(ExportHozoToOWL.EXPORT_TYPE_B);
		assertWellFormed(b);
		// vehicle_wheel is a subclass of wheel, the slot's constraint concept.
		assertTrue(b.contains("<owl:Class rdf:ID=\"vehicle_wheel\">\n    <rdfs:subClassOf rdf:resource=\"#wheel\" />"));
		assertTrue(b.contains("<owl:onProperty rdf:resource=\"#has_wheel\" />\n            <owl:allValuesFrom rdf:resource=\"#vehicle_wheel\" />"));

		String full = new ExportHozoToOWLFull(ont).exportOWL();
		assertWellFormed(full);
		assertTrue(full.contains("xml:base=\"http://www.ontology-tool.example/owl/vehicle.owl#\""));
		assertTrue(full.contains("<owl:Class rdf:ID=\"vehicle\">\n    <rdfs:label>vehicle</rdfs:label>\n    <rdfs:subClassOf rdf:resource=\"#Any\" />"));
	}

	@Test
	public void relationConceptUsedAsSlotConstraintIsWrittenOnce() throws Exception {
		File f = new File(tmp.getRoot(), "relslot.xml");
		try (InputStream in = getClass().getResourceAsStream("/corex/relslot.xml")) {
			Files.copy(in, f.toPath());
		}
		// garage$use is constrained by the relation concept "parks"
		String a = new ExportHozoToOWL(OntologyFactory.createHZOntology(f.getPath(), 1)).exportOWL(ExportHozoToOWL.EXPORT_TYPE_A);
		assertWellFormed(a);
		// Splitting with limit -1 keeps trailing empty strings, so the piece count minus one is
		// the exact number of occurrences, which must be 1.
		assertEquals(1, a.split("rdf:ID=\"parks\"", -1).length - 1);
	}

	@Test
	public void exportOfASlotWithoutCardinalityFailsInsteadOfReturningAPart() throws Exception {
		File f = new File(tmp.getRoot(), "nonum.xml");
		// The inline ontology's only slot has no cardinality attribute.
		Files.write(f.toPath(), ("<OE_FILE><W_CONCEPTS><CONCEPT><LABEL>Any</LABEL></CONCEPT><CONCEPT><LABEL>garage</LABEL><SLOTS>"
				+ "<SLOT label=\"use\" kind=\"p/o\" role=\"use\" class_constraint=\"Any\"/></SLOTS></CONCEPT>"
				+ "<ISA parent=\"Any\" child=\"garage\"/></W_CONCEPTS></OE_FILE>").getBytes("UTF-8"));
		HZOntology ont = OntologyFactory.createHZOntology(f.getPath(), 1);
		try {
			new ExportHozoToOWL(ont).exportOWL(ExportHozoToOWL.EXPORT_TYPE_A);
			fail();
		} catch (RuntimeException e) {
			// Each exporter must throw a RuntimeException whose cause is the NullPointerException,
			// rather than return partial output.
			assertTrue(e.getCause() instanceof NullPointerException);
		}
		try {
			new ExportHozoToOWLFull(ont).exportOWL();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}
}
