/*
 * Loads, builds, saves and reloads HZOntology instances and checks the concepts, slots, graphics,
 * glossary and header values that come back. Files are copied from the classpath into a temporary
 * folder, so saves never touch the resources. describe renders both concept types with their
 * slots, upper concepts and reference flags as text, and comparing that text before a save and
 * after reloading shows whether anything was lost.
 */
package jp.bralelor.corex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.util.HZGraphicObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HZOntologyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String copy(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/corex/" + name)) {
			// REPLACE_EXISTING lets one test copy the same resource more than once.
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f.getPath();
	}

	/** concepts with their slots (kind, role, constraint, inherited slot), upper concepts and reference ontology */
	private static String describe(Ontology ont) {
		StringBuilder sb = new StringBuilder();
		// Covers concept types 2 and 3; the relation concept rides is found under type 3. Each
		// line shows the label, the upper concept or '-', and (other) for concepts that come from
		// a reference ontology.
		for (int type = 2; type <= 3; type++) {
			for (Concept c : ont.getConcepts(type)) {
				sb.append(c.getLabel()).append(" < ").append(c.getUpperConcept() == null ? "-" : c.getUpperConcept().getLabel())
						.append(c.isReferenceOntologyObject() ? " (other)" : "").append('\n');
				// Each slot line adds its kind, role and constraint, and, for an override, '^'
				// followed by the path label of the inherited slot.
				for (Slot s : c.getAllSlotList()) {
					sb.append("  ").append(s.getSlotKind()).append(' ').append(s.getRoleName()).append(':')
							.append(s.getConstraintConceptLabel())
							.append(s.getInheritedSlot() == null ? "" : " ^" + s.getInheritedSlot().getSlotPathLabel()).append('\n');
				}
			}
		}
		return sb.toString();
	}

	@Test
	public void opensOntologyAsHZOntologyWithGraphicsGlossaryAndHeader() throws Exception {
		// The second argument selects the loader, and the same value is used for every full load
		// in this class.
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		assertTrue(ont.isLoaded());
		assertEquals("vehicle.xml", ont.getLabel());
		Concept vehicle = ont.findWholeConceptByLabel("vehicle");
		assertTrue(vehicle instanceof HZWholeConcept);
		assertTrue(vehicle.getSlotList().get(0) instanceof HZSlot);
		assertTrue(ont.findConceptByLabel("rides", 3) instanceof HZRelationConcept);
		// Position, open state, canvas sizes and location come from the file's graphics section.
		assertEquals(100, vehicle.getGraphicObject().getPositionXByInteger());
		assertFalse(((HZGraphicObject) vehicle.getGraphicObject()).isOpened());
		assertEquals(new java.awt.Point(1200, 900), ont.getGraphics().getWholeCanvasSize());
		assertEquals(new java.awt.Point(5, 7), ont.getGraphics().getWholeCanvasLocation());
		assertEquals(new java.awt.Point(800, 600), ont.getGraphics().getRelationCanvasSize());
		assertEquals("ja", ont.getGlossaries().iterator().next().getName());
		assertEquals("veh-1", ont.getId());
		assertEquals("me", ont.getAuthor());
		assertEquals("vehicles", ont.getOntologyName());
		assertEquals("vehicle", ont.findWholeConceptByLabel("bike").getUpperConcept().getLabel());
	}

	@Test
	public void saxLoaderKeepsVersionConceptAxiomAndStructureLanguage() throws Exception {
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		assertEquals("3", ont.getVersion());
		Concept vehicle = ont.findWholeConceptByLabel("vehicle");
		assertTrue(vehicle.hasAxiom());
		assertEquals("moving", vehicle.getAxiom().getAxiomName());
		PartialConceptStructure structure = ont.getPartialConceptStructures().iterator().next();
		assertEquals("en", structure.getLanguage());
	}

	@Test
	public void factoryReadsStreamsAndGivesEmptyOntologyForMissingFile() throws Exception {
		try (InputStream in = new FileInputStream(copy("vehicle.xml"))) {
			HZOntology ont = OntologyFactory.createHZOntology(in, 1);
			// Reading from a stream gives the same four type-2 concepts as reading from the path.
			assertEquals(4, ont.getConceptCount(2));
		}
		String missing = new File(tmp.getRoot(), "none.xml").getPath();
		// A missing file still yields an ontology that keeps the source path and has no concepts.
		HZOntology empty = OntologyFactory.createHZOntology(missing);
		assertNotNull(empty);
		assertEquals(missing, empty.getSource());
		assertEquals(0, empty.getConceptCount(0));
	}

	@Test
	public void loadPropertiesReadsOnlyTheHeaderWithEitherParser() throws Exception {
		String path = copy("vehicle.xml");
		// Both parser choices must fill the header fields while loading no concepts, which the
		// zero concept count confirms.
		for (int parser = 0; parser <= 1; parser++) {
			HZOntology ont = new HZOntology();
			ont.setSource(path);
			ont.loadProperties(parser);
			assertEquals("veh-1", ont.getId());
			assertEquals("3", ont.getVersion());
			assertEquals("1360800000000", ont.getUpdateDate());
			assertEquals("proj", ont.getProjectName());
			assertEquals(0, ont.getConceptCount(0));
		}
	}

	@Test
	public void ontologyBuiltThroughTheApiSavesAndLoadsBack() throws Exception {
		HZOntology ont = new HZOntology();
		HZWholeConcept vehicle = (HZWholeConcept) ont.createWholeConcept("vehicle", "moves");
		ont.createWholeConcept("wheel", null);
		HZWholeConcept bike = (HZWholeConcept) ont.createWholeConcept("bike", null);
		ont.createIsaRelation(vehicle, bike);
		// The wheel slot gets a slot of slot for size, which the override below must copy.
		HZSlot wheel = (HZSlot) vehicle.createPartOfSlot("wheel", null, "1..", "wheel", "");
		wheel.createAttributeOfSlot("size", null, "1", "integer", "26");
		HZRelationConcept rides = (HZRelationConcept) ont.createRelationConcept("rides", null);
		rides.createPartOfSlot("ridden", null, "1", "vehicle", "");
		ont.createRoleConcept("passenger", null);

		// an override slot of a sub-concept, with its slot of slot
		Slot override = bike.createOverrideSlot(wheel, true);
		assertNotNull(override);
		assertEquals(wheel, override.getInheritedSlot());
		assertEquals(1, override.getSlotList().size());

		// Captured before saving; the .xml save and the .ont save with dependencies must each
		// reload to exactly this text.
		String expected = describe(ont);
		ont.setSource(new File(tmp.getRoot(), "built.xml").getPath());
		ont.save("UTF-8");
		ont.setSource(new File(tmp.getRoot(), "built.ont").getPath());
		ont.saveWithDependency(true);
		assertEquals(expected, describe(OntologyFactory.createHZOntology(new File(tmp.getRoot(), "built.xml").getPath(), 1)));
		assertEquals(expected, describe(OntologyFactory.createHZOntology(new File(tmp.getRoot(), "built.ont").getPath(), 1)));
	}

	@Test
	public void importedConceptsComeBackFromTheDependencyFile() throws Exception {
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		HZOntology dict = OntologyFactory.createHZOntology(copy("dictionary.xml"), 1);
		ont.importOntology(dict);
		// Links the root concept to a concept brought in by the import, so the saved project
		// depends on the dictionary.
		ont.createIsaRelation(ont.findWholeConceptByLabel("Any"), ont.findWholeConceptByLabel("person"));
		String expected = describe(ont);

		String path = new File(tmp.getRoot(), "project.ont").getPath();
		ont.setSource(path);
		ont.saveWithDependency(true);
		HZOntology back = OntologyFactory.createHZOntology(path, 1);
		assertEquals(expected, describe(back));
		// The first reference ontology keeps the dictionary's id and version after reloading.
		assertEquals("dict-1", back.getRefOntologyList().get(0).getId());
		assertEquals("2", back.getRefOntologyList().get(0).getVersion());

		// saving the loaded project again writes one OTHER_ONT per section, not one per loaded reference
		back.saveWithDependency(true);
		String text = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		// Splitting on the tag and subtracting one counts its occurrences: a text with two tags
		// splits into three pieces, giving 2.
		assertEquals(2, text.split("<OTHER_ONT ").length - 1);
		assertEquals(expected, describe(OntologyFactory.createHZOntology(path, 1)));
	}

	@Test
	public void importAcceptsAnOntologyWithoutUpdateDateAfterADatedOne() throws Exception {
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		ont.importOntology(OntologyFactory.createHZOntology(copy("dictionary.xml"), 1));
		// The default ontology has no update date, and importing it after a dated one still adds
		// it as a second reference.
		ont.importOntology(OntologyFactory.createDefaultOntology());
		assertEquals(2, ont.getRefOntologyList().size());
	}

	@Test(expected = RuntimeException.class)
	public void saveToAPathThatCannotBeWrittenThrows() throws Exception {
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		// The source is an existing folder, so writing the file fails and save is expected to
		// throw a RuntimeException.
		ont.setSource(tmp.newFolder("out.xml").getPath());
		ont.save();
	}

	@Test
	public void slotOverridesASlotOfASuperconceptOfItsConstraint() throws Exception {
		HZOntology ont = OntologyFactory.createHZOntology(copy("vehicle.xml"), 1);
		// The new slot is owned by wheel and constrained to bike.
		HZSlot spare = (HZSlot) ((HZWholeConcept) ont.findWholeConceptByLabel("wheel")).createPartOfSlot("spare", null, "1", "bike", "");
		// bike is a vehicle, so the spare may override vehicle's wheel slot
		assertNotNull(spare.createOverrideSlot(ont.findSlotByLabel("vehicle$wheel"), false, false));
	}
}
