/*
 * Checks how slot labels are assigned when slots are added: a given label is kept, and a missing,
 * empty or clashing one is replaced by a generated name, counted separately under each owner.
 */
package jp.bralelor.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;

import org.junit.Test;

/** ConceptUtility.addSlot / SlotUtility.addSlot: a given label is kept, a missing or clashing one is generated. */
public class SlotLabelTest {

    /**
     * Creates a part-of slot under the concept or under a parent slot, sets its label, then adds
     * it to that same owner.
     */
    private static Slot add(Concept owner, Slot parent, String label) {
        Slot s = parent == null ? new Slot(owner) : new Slot(parent);
        s.setLabel(label);
        s.setSlotKind("p/o");
        if (parent == null) {
            owner.addSlot(s);
        } else {
            parent.addSlot(s);
        }
        return s;
    }

    @Test
    public void addSlotKeepsGivenLabelsAndNamesTheOthers() {
        Ontology ont = new Ontology();
        Concept car = new WholeConcept(ont);
        car.setLabel("car");
        ont.addConcept(car);
        Slot engine = add(car, null, "engine");
        Slot a = add(car, null, null);
        Slot b = add(car, null, "");
        Slot clash = add(car, null, "engine");
        Slot piston = add(car, engine, "piston");
        Slot valve = add(car, engine, null);
        Slot valve2 = add(car, engine, "piston");
        // Concept level: engine is kept, null gives slot, "" gives slot2, and the second engine
        // gives slot3. Under engine the counting restarts: piston is kept, null gives slot, and
        // the repeated piston gives slot2.
        assertEquals("engine slot slot2 slot3 piston slot slot2", engine.getLabel() + " " + a.getLabel() + " "
                + b.getLabel() + " " + clash.getLabel() + " " + piston.getLabel() + " " + valve.getLabel() + " "
                + valve2.getLabel());
        // The full label path joins the concept, the slot and the sub-slot, so the piston slot is
        // found again by that path.
        assertSame(piston, ont.findSlotByLabel("car$engine%piston"));
    }
}
