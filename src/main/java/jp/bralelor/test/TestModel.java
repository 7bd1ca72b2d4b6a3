/*
 * Loads a Model from a file path and prints its base ontology source and label. It then lists
 * basic concept instances with their slot fillers, relation instances with their slot-relation
 * entries, and the instances found for each whole concept of the base ontology. Finally it saves
 * the model as UTF-8 to a fixed path. main does the listing in sequence and passes per-instance
 * slot output to dispSlotInstance, using the shared two-space indent unit.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.BasicConceptInstance;
import jp.bralelor.core.Concept;
import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.RConceptRelationInstance;
import jp.bralelor.core.RSlotRelationInstance;
import jp.bralelor.core.RelationInstance;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;
import jp.bralelor.core.WholeConcept;

public class TestModel {
	// default file name
	private static String FILE_NAME = "./data3/BIKE_sample_ins.xml";

	private static String SPECER = "  ";

	public static void main(String[] args) {

		Model model = new Model();
		if (args.length > 0 && args[0] != null) {
			model.setSource(args[0]);
		} else {
			model.setSource(FILE_NAME);
		}

		System.out.println("");
		System.out.println("[Error Message]");

		// A load failure is caught and printing continues, so the later output reflects whatever
		// state the model holds after the failed load.
		try {
			model.load();
		} catch (Exception e) {
			System.out.println(e.getStackTrace());			
		}		
		
		System.out.println("");
		System.out.println("[Model]");
		System.out.println(model.getBaseOntology().getSource());
		System.out.println(model.getLabel());
		System.out.println("");

		// BasicConceptInstance
		System.out.println("[BasicConceptInstance]:"
				+ model.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE).size());
		// The list is fetched a second time for iteration. Every element is cast to
		// BasicConceptInstance, so any other type in the list throws ClassCastException.
		List instances = model.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE);
		Iterator it = instances.iterator();
		while (it.hasNext()) {
			ConceptInstance con = (BasicConceptInstance) it.next();
			System.out.print(con.getLabel());
			// When present, the referenced concept follows the label in angle brackets; an
			// instance without one prints only its label.
			if (con.getReferenceConcept() != null) {
				System.out.println(" <" + con.getReferenceConcept().getLabel()
						+ ">");
			} else {
				System.out.println("");
			}

			// SlotInstance
			dispSlotInstance(con, "");
		}

		// RelationInstance
		System.out.println("");
		System.out.println("[RelationInstance]:"
				+ model.getRelationInstances().size());
		List relations = model.getRelationInstances();
		it = relations.iterator();
		while (it.hasNext()) {
			RelationInstance instance = (RelationInstance) it.next();
			// Only RConceptRelationInstance entries are printed; other relation instances are
			// skipped, although the header count includes them.
			if (instance instanceof RConceptRelationInstance) {
				System.out.println(instance.getLabel());

				List rEntity = ((RConceptRelationInstance) instance)
						.getSlotRelationInstanceList();
				for (int i = 0; i < rEntity.size(); i++) {
					System.out.print(SPECER);
					RSlotRelationInstance entity = (RSlotRelationInstance) rEntity
							.get(i);
					// An entry bound to a concept instance prints role name, colon, constraint
					// concept label, arrow and the filler's label. An entry without one prints its
					// own label, a colon and the role name of the slot instance it refers to.
					if (entity.hasConstraintConceptInstance()) {
						Slot slot = entity.getReferenceRelationSlot();
						System.out.print(slot.getRoleName() + ":"
								+ slot.getConstraintConcept().getLabel() + "→"
								+ entity.getConstraintConceptInstance()
										.getLabel());
					} else {
						SlotInstance univ = entity
								.getRelationSlotInstance();
						System.out.print(entity.getRSRelationInstanceLabel()
								+ ":"
								+ univ.getReferenceSlot().getRoleName());
					}
					System.out.println("");
				}

			}
		}

		// Relation Instance-of
		System.out.println("");
		System.out.println("[InstanceOfRelation]:"
				+ model.getBaseOntology().getConceptCount(WholeConcept.CONCEPT_TYPE));

		// The header count comes from getConceptCount, while the loop also checks instanceof
		// WholeConcept. Each whole concept gets a label line with its instances indented beneath
		// as i/o "label".
		List concepts = model.getBaseOntology().getConcepts(WholeConcept.CONCEPT_TYPE);
		it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = (Concept) it.next();
			if (con instanceof WholeConcept) {
				System.out.println(con.getLabel());
				List contInstances = model.findInstanceByConcept(con);
				for (int i = 0; i < contInstances.size(); i++) {
					System.out.print(SPECER);
					// Instances found for a concept are cast to BasicConceptInstance, so any other
					// instance type here throws ClassCastException.
					ConceptInstance cons = (BasicConceptInstance) contInstances
							.get(i);
					System.out.println("i/o \"" + cons.getLabel() + "\"");
				}
			}
		}
		
		System.out.println("");
		System.out.println("[Save Model]");
		// The model is written to this fixed path rather than to the file it was loaded from, and
		// the confirmation prints this path via getSource.
		model.setSource("c:/testModel.xml");
		try {
			model.save("UTF-8");
			System.out.println("ファイル名「"+model.getSource()+"」で保存しました。");
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		System.out.println("");
		
	}

	/**
	 * Prints one line per slot instance: indent, slot kind, quoted role name and a colon. It then
	 * adds the filler instance's label, or (nothing) when none is set, and [RH] when the slot's
	 * constraint concept is a RoleHolder.
	 */
	private static void dispSlotInstance(ConceptInstance con, String spacer) {
		String strSpacer = spacer + SPECER;
		if (con.hasSlotInstances()) {
			List slotInstances = con.getSlotInstanceList();
			Iterator it = slotInstances.iterator();
			while (it.hasNext()) {
				SlotInstance slotInst = (SlotInstance) it.next();
				Slot slot = slotInst.getReferenceSlot();
				System.out.print(strSpacer + slot.getSlotKind() + " \""
						+ slot.getRoleName() + "\":");
				if (slotInst.getConstraintConceptInstance() != null) {
					System.out.print(slotInst.getConstraintConceptInstance()
							.getLabel());
				} else {
					System.out.print("(nothing)");
				}

				if (slot.getConstraintConcept() instanceof RoleHolder) {
					System.out.println("[RH]");
				} else {
					System.out.println("");
				}
			}
		}
	}
	
}
