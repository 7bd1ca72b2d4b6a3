/*
 * Tests the Model class. Loading a model file with SAX_PARSER and with the no-argument load must
 * give the same instances, and a save must reload to the same content. Slot instances must keep
 * their role concept instances registered in the model, load and save failures must reach the
 * caller as exceptions, and typed instance lookups must filter by type. summary flattens a model
 * into one string so the tests compare text rather than object graphs. Tests that need files copy
 * classpath resources into a fresh temporary folder first.
 */
package jp.bralelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import jp.bralelor.core.util.HozoInternalException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelTest {

    /**
     * The TemporaryFolder rule creates a new folder before each test and deletes it afterwards, so
     * copied or saved files never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds "base=<ontology label>", then for each instance from getConceptInstances(1) appends
     * "; label<concept label> description" and one bracketed "slot path->filler label" per slot
     * instance. The loaded fixture gives "...; bike 1<bicycle> red [bicycle$wheel->wheel 1]". A
     * null concept, slot or filler makes it throw NullPointerException.
     */
    private static String summary(Model m) {
        StringBuilder sb = new StringBuilder("base=" + m.getBaseOntology().getLabel());
        for (ConceptInstance ci : m.getConceptInstances(1)) {
            sb.append("; ").append(ci.getLabel()).append("<").append(ci.getReferenceConcept().getLabel()).append("> ")
                    .append(ci.getDescription());
            for (SlotInstance si : ci.getSlotInstanceList()) {
                sb.append(" [").append(si.getReferenceSlot().getSlotPathLabel()).append("->")
                        .append(si.getConstraintConceptInstance().getLabel()).append("]");
            }
        }
        return sb.toString();
    }

    @Test
    public void modelLoadsWithBothParsersAndSavesBack() throws Exception {
        // Both files are copied because the model names ontology.xml as its base ontology, and the
        // expected text starts with base=ontology.xml.
        for (String name : new String[] {"ontology.xml", "model.xml"}) {
            Files.copy(getClass().getResourceAsStream("/core/" + name), tmp.getRoot().toPath().resolve(name));
        }
        String expected = "base=ontology.xml; wheel 1<wheel> ; bike 1<bicycle> red [bicycle$wheel->wheel 1]";
        Model m = new Model();
        m.setSource(new File(tmp.getRoot(), "model.xml").getPath());
        // The same Model is loaded twice and both summaries must match, so the second load
        // replaces the instances rather than adding to them; otherwise wheel 1 and bike 1 would
        // appear twice.
        m.load(Model.SAX_PARSER);
        assertEquals(expected, summary(m));
        m.load();
        assertEquals(expected, summary(m));

        File out = new File(tmp.getRoot(), "saved.xml");
        // Changing the source before save redirects the output, and the reloaded model's label
        // must be the new file name "saved.xml".
        m.setSource(out.getPath());
        m.save();
        Model back = new Model();
        back.setSource(out.getPath());
        back.load();
        assertEquals("saved.xml " + expected, back.getLabel() + " " + summary(back));
    }

    @Test
    public void slotInstancesKeepTheirRoleConceptInstancesLinked() {
        Model m = new Model();
        // wheel belongs to a fresh instance in m, and tire is nested under wheel through the
        // SlotInstance(SlotInstance) constructor before it is added.
        SlotInstance wheel = new SlotInstance(new BasicConceptInstance(m));
        SlotInstance tire = new SlotInstance(wheel);
        wheel.addSlotInstance(tire);
        // removing a child leaves the parent's role concept instance in the model
        wheel.removeSlotInstance(tire);
        // After the child is removed, only the parent's role concept instance is still in m's role
        // concept list.
        assertTrue(m.getRoleConceptInstances().contains(wheel.getRoleConceptInstance()));
        assertFalse(m.getRoleConceptInstances().contains(tire.getRoleConceptInstance()));

        // The relation is built with a null argument; the check is that its role concept instance
        // is read through whichever slot instance was set.
        RSlotRelationInstance rel = new RSlotRelationInstance(null);
        rel.setRelationSlotInstance(new SlotInstance(m));
        assertEquals(rel.getRelationSlotInstance().getRoleConceptInstance(), rel.getRelationRoleConceptInstance());
    }

    @Test
    public void failedLoadAndSaveAreReportedToTheCaller() throws Exception {
        Model m = new Model();
        m.setSource(new File(tmp.getRoot(), "missing.xml").getPath());
        try {
            // A missing file must surface as a RuntimeException whose message names
            // Model.load(int), rather than being swallowed.
            m.load(Model.SAX_PARSER);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("Model.load(int)"));
        }
        // an instance without its concept cannot be written
        Ontology ont = new Ontology();
        ont.setSource("ontology.xml");
        m.setBaseOntology(ont);
        // ins gets a label but no reference concept, and that is what makes save throw.
        BasicConceptInstance ins = new BasicConceptInstance(m);
        ins.setLabel("bike 1");
        m.addConceptInstance(ins);
        File out = new File(tmp.getRoot(), "saved.xml");
        m.setSource(out.getPath());
        try {
            m.save();
            fail();
        } catch (HozoInternalException e) {
            // The output file already exists when the failure is reported, so save creates the
            // file before it reaches the instance it cannot write.
            assertTrue(out.exists());
        }
    }

    @Test
    public void roleHolderInstancesAreListedUnderTheirOwnType() {
        Model m = new Model();
        RoleHolderInstance driver = new RoleHolderInstance(m, "driver");
        m.addConceptInstance(driver);
        // A plain RoleConceptInstance goes into the separate role concept list; the lookup by
        // RoleHolderInstance.INSTANCE_TYPE must return driver alone.
        m.addRoleConceptInstance(new RoleConceptInstance(m));
        assertEquals(Arrays.asList(driver), m.getConceptInstances(RoleHolderInstance.INSTANCE_TYPE));
    }
}
