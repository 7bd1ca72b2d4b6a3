/*
 * Loads an HZModel from a file path while timing the run, then prints the base ontology source and
 * the model label. It also lists basic concept instances with their slot fillers, relation
 * instances with their slot-relation entries, and the instances of each whole concept.
 * dispSlotInstance prints each instance's top-level slot instances and hands each one to
 * dispSlotSlotInstance, which recurses through nested slot instances with growing indentation.
 * Nothing is saved, and the timer is stopped after the last line is printed.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.BasicConceptInstance;
import jp.bralelor.core.Concept;
import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.RConceptRelationInstance;
import jp.bralelor.core.RSlotRelationInstance;
import jp.bralelor.core.RelationInstance;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZModel;

public class TestModelSax {
	// default file name
	private static String FILE_NAME = "./data3/soccer_ins.xml";

	/**
	 * Passed as the first argument of load, together with a literal 1; both are interpreted by
	 * HZModel.
	 */
	private static int DEFAULT_PARSER = 1;

	private static String SPECER = "  ";

	public static void main(String[] args) {
		// Started before the model is created, so the measured span covers construction, loading
		// and all printing up to stop().
		TestTimer timer = new TestTimer();
		timer.start();

		HZModel model = new HZModel();
		if (args.length > 0 && args[0] != null) {
			model.setSource(args[0]);
		} else {
			model.setSource(FILE_NAME);
		}

		System.out.println("");
		System.out.println("[Error Message]");

		try {
			// If loading throws, the exception is caught and the listing still runs against
			// whatever state the model then holds.
			model.load(DEFAULT_PARSER, 1);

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
		List instances = model.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE);
		Iterator it = instances.iterator();
		while (it.hasNext()) {
			// Every element is cast to BasicConceptInstance, so any other type in the list throws
			// ClassCastException.
			ConceptInstance con = (BasicConceptInstance) it.next();
			System.out.print(con.getLabel());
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
			// Only RConceptRelationInstance entries are printed; others are skipped, although they
			// are counted in the header.
			if (instance instanceof RConceptRelationInstance) {
				System.out.println(instance.getLabel());

				List rEntity = ((RConceptRelationInstance) instance)
						.getSlotRelationInstanceList();
				for (int i = 0; i < rEntity.size(); i++) {
					System.out.print(SPECER);
					RSlotRelationInstance entity = (RSlotRelationInstance) rEntity
							.get(i);
					// A bound entry prints role, constraint concept and filler label joined by a
					// colon and an arrow. An unbound entry prints its own label and the role name
					// of the slot instance it refers to.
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

		List concepts = model.getBaseOntology().getConcepts(WholeConcept.CONCEPT_TYPE);
		it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = (Concept) it.next();
			// The loop checks instanceof WholeConcept again, and each matching concept lists its
			// instances as i/o "label" lines, indented two spaces.
			if (con instanceof WholeConcept) {
				System.out.println(con.getLabel());
				List contInstances = model.findInstanceByConcept(con);
				for (int i = 0; i < contInstances.size(); i++) {
					System.out.print(SPECER);
					ConceptInstance cons = (BasicConceptInstance) contInstances
							.get(i);
					System.out.println("i/o \"" + cons.getLabel() + "\"");
				}
			}
		}

		System.out.println("");
		timer.stop();
	}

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
				// An unset filler prints (nothing), so every slot instance still yields exactly
				// one line.
				if (slotInst.getConstraintConceptInstance() != null) {
					System.out.print(slotInst.getConstraintConceptInstance()
							.getLabel());
				} else {
					System.out.print("(nothing)");
				}

				// [RH] marks slots whose constraint concept is a RoleHolder; the newline comes
				// before any nested slot lines are printed.
				if (slot.getConstraintConcept() instanceof RoleHolder) {
					System.out.println("[RH]");
				} else {
					System.out.println("");
				}

				// Extended Slot
				dispSlotSlotInstance(slotInst, strSpacer);

			}
		}
	}

	/**
	 * Recurses through slot instances nested under a slot instance, adding two spaces per level. A
	 * top-level slot at two spaces has its nested slots at four and theirs at six. Recursion stops
	 * at any slot instance whose getSlotInstanceSize is 0 or less.
	 */
	private static void dispSlotSlotInstance(SlotInstance con, String spacer) {
		String strSpacer = spacer + SPECER;
		if (con.getSlotInstanceSize() > 0) {
			List slotInstances = con.getSlotInstanceList();
			Iterator it = slotInstances.iterator();
			while (it.hasNext()) {
				SlotInstance slotInst = (SlotInstance) it.next();
				Slot slot = slotInst.getReferenceSlot();
				System.out.print(strSpacer + slot.getSlotKind() + " \""
						+ slot.getRoleName() + "\":");
				// Same line format as the top level: kind, quoted role name, then the filler label
				// or (nothing), plus [RH] for a RoleHolder constraint.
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

				// Extended Slot
				dispSlotSlotInstance(slotInst, strSpacer);

			}
		}
	}
}
