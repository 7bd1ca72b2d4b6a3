/*
 * Tests HZModel creation through ModelFactory. A model opens together with the base ontology named
 * inside it, found either beside the model or by an absolute path. Its instances and slot fillers
 * must read the same through both factory calls and survive save and reload, and so must species
 * fillers and escaped role holder names. Slot instances created at several levels must keep a
 * reference to their slot. describe renders instances as text, while copy and replace prepare
 * fixtures in a per-test temporary folder.
 */
package jp.bralelor.corex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;
import jp.bralelor.core.SpeciesConceptInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HZModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Copies a resource from /corex/ into the temporary folder and returns its path, with
	 * try-with-resources closing the stream. Copying the same name twice fails because Files.copy
	 * does not overwrite.
	 */
	private String copy(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/corex/" + name)) {
			Files.copy(in, f.toPath());
		}
		return f.getPath();
	}

	/**
	 * Rewrites the file in place, replacing every occurrence of from with to; both reading and
	 * writing use UTF-8.
	 */
	private static void replace(String path, String from, String to) throws Exception {
		File f = new File(path);
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	/** instances with their concepts and slot fillers */
	private static String describe(HZModel model) {
		// Writes one "label <concept>" line per instance and an indented "slot = filler" line per
		// slot instance, e.g. "my bike <bike>\n  wheel = w1\n".
		StringBuilder sb = new StringBuilder();
		for (ConceptInstance ins : model.getConceptInstances(1)) {
			sb.append(ins.getLabel()).append(" <").append(ins.getReferenceConcept().getLabel()).append(">\n");
			for (SlotInstance si : ins.getSlotInstanceList()) {
				sb.append("  ").append(si.getLabel()).append(" = ").append(si.getConstraintConceptInstance().getLabel()).append('\n');
			}
		}
		return sb.toString();
	}

	@Test
	public void modelOpensWithItsBaseOntologyAndSavesBack() throws Exception {
		// vehicle.xml is copied first because the model names it relatively, and it is read from
		// the model's folder.
		copy("vehicle.xml");
		String path = copy("bike-model.xml");
		HZModel dom = ModelFactory.createHZModel(path);
		// The one-argument and two-argument factory calls must produce the same description.
		HZModel sax = ModelFactory.createHZModel(path, 1);
		assertTrue(dom.isLoaded());
		assertTrue(dom.getBaseOntology() instanceof HZOntology);
		// the base ontology next to the model file is loaded
		assertEquals(4, dom.getBaseOntology().getConceptCount(2));
		String expected = "w1 <wheel>\nmy bike <bike>\n  wheel = w1\n";
		assertEquals(expected, describe(dom));
		assertEquals(expected, describe(sax));

		// The saved file sits in the same folder as vehicle.xml, so reopening it must resolve the
		// same concepts.
		String saved = new File(tmp.getRoot(), "saved.xml").getPath();
		dom.setSource(saved);
		dom.save();
		HZModel back = ModelFactory.createHZModel(saved);
		assertEquals("saved.xml", back.getLabel());
		assertEquals(expected, describe(back));
	}

	@Test
	public void baseOntologyPathThatExistsIsLoadedAsWritten() throws Exception {
		String ont = copy("vehicle.xml");
		// the model, in another folder, names its ontology by an absolute path
		String text = new String(Files.readAllBytes(new File(copy("bike-model.xml")).toPath()), "UTF-8");
		// The model is written into subfolder m, which has no vehicle.xml, so a concept count of 4
		// can only come from the absolute path. The replace targets the BASE_ONTLOGY tag as the
		// fixture spells it.
		File model = new File(tmp.newFolder("m"), "abs-model.xml");
		Files.write(model.toPath(), text.replace("<BASE_ONTLOGY>vehicle.xml<", "<BASE_ONTLOGY>" + ont + "<").getBytes("UTF-8"));
		HZModel dom = ModelFactory.createHZModel(model.getPath());
		assertEquals(4, dom.getBaseOntology().getConceptCount(2));
		assertEquals("w1 <wheel>\nmy bike <bike>\n  wheel = w1\n", describe(dom));
	}

	@Test
	public void speciesValueAndRoleHolderNameWithAmpersandSurviveSaveAndReload() throws Exception {
		// a role holder name with "&" is saved into the model; the wheel is the species "#wheel"
		replace(copy("vehicle.xml"), "rh_name=\"bike wheel\"", "rh_name=\"bike &amp; wheel\"");
		String path = copy("bike-model.xml");
		// Changing the filler from w1 to "#wheel" makes it load as a SpeciesConceptInstance
		// labelled "#wheel".
		replace(path, "value=\"w1\"", "value=\"#wheel\"");
		HZModel model = ModelFactory.createHZModel(path);
		String expected = "w1 <wheel>\nmy bike <bike>\n  wheel = #wheel\n";
		assertEquals(expected, describe(model));
		assertTrue(model.findConceptInstanceByLabel("my bike", 1).getSlotInstanceList().get(0)
				.getConstraintConceptInstance() instanceof SpeciesConceptInstance);
		// Save and reload must keep both the species filler and the name containing "&", which has
		// to be escaped again on write for the XML to stay well-formed.
		String saved = new File(tmp.getRoot(), "saved.xml").getPath();
		model.setSource(saved);
		model.save();
		HZModel back = ModelFactory.createHZModel(saved);
		assertEquals(expected, describe(back));
	}

	@Test
	public void createdSlotInstancesReferToTheirSlot() throws Exception {
		copy("vehicle.xml");
		HZModel model = ModelFactory.createHZModel(copy("bike-model.xml"));
		Slot wheel = model.getBaseOntology().findSlotByLabel("vehicle$wheel");
		// Slot instances are created from a basic instance, from that slot instance and from its
		// role concept instance; each must reference the very same Slot object.
		SlotInstance slotIns = new HZBasicConceptInstance(model).createSlotInstance(wheel, null);
		assertSame(wheel, slotIns.getReferenceSlot());
		assertSame(wheel, ((HZSlotInstance) slotIns).createSlotInstance(wheel, null).getReferenceSlot());
		assertSame(wheel, ((HZRoleConceptInstance) slotIns.getRoleConceptInstance()).createSlotInstance(wheel, null)
				.getReferenceSlot());
	}
}
