/*
 * Imports an OWL document into an Ontology through ImportOWLToHozo and prints the ontology's
 * concept counts and label. It then walks two groups of root concepts and their is-a descendants,
 * with their slots, and saves the ontology as UTF-8. main drives the flow, while dispLowerConcept
 * recurses down the tree and calls dispSlot for each node. Both methods add the shared two-space
 * unit per level, so depth shows as indentation.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.IsaTreeNodeModel;
import jp.bralelor.corex.util.ImportOWLToHozo;

public class TestImportOWL {
	/**
	 * Used only when the first command-line argument is absent or null; otherwise args[0] is
	 * imported instead.
	 */
	private static String TEST_URI = "file:///C:/owl/food.owl";

	/**
	 * Indent unit appended once per nesting level by both display methods.
	 */
	private static String SPECER = "  ";
	
	public static void main(String[] args) {
		String strURL = TEST_URI;
		
		if (args.length > 0 && args[0] != null) {
			strURL = args[0];
		}

		ImportOWLToHozo importHozo = new ImportOWLToHozo();
		Ontology ont = importHozo.importOWL(strURL, true);
		
		System.out.println("");
		System.out.println("[Ontlogy]:"+ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		System.out.println(ont.getLabel());
		System.out.println("");

		
		System.out.println("[Whole Concept]:"+ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
		
		// Each root line is unindented, its slots get two spaces, and its children start at two
		// spaces with a leading dash.
		List concepts = ont.getRootConcept(2);
		Iterator it = concepts.iterator();		
		while (it.hasNext()) {
			Concept con = (Concept) it.next();
			System.out.println(con.getLabel());

			// Slot
			dispSlot(con, "");				
			dispLowerConcept(con, "");
		}

		System.out.println("");
		System.out.println("[Relation Concept]:"+ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
		
		concepts = ont.getRootConcept(3);
		it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = (Concept) it.next();
			System.out.println(con.getLabel());

			// Slot
			dispSlot(con, "");
			dispLowerConcept(con, "");
		}
		
		System.out.println("");
		System.out.println("[Save Ontology]");
		// save is called after the source is reset to this fixed path, and the confirmation
		// message prints that same path via getSource.
		ont.setSource("c:/testOntology.xml");
		try {
			ont.save("UTF-8");
			System.out.println("ファイル名「"+ont.getSource()+"」で保存しました。");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
	}

	private static void dispLowerConcept(Concept con, String spacer)
	{
		String strSpacer = spacer + SPECER;
		// Only IsaTreeNodeModel nodes expose children, so any other concept ends the recursion
		// here without printing anything.
		if (con instanceof 	IsaTreeNodeModel) {
			IsaTreeNodeModel isCon = (IsaTreeNodeModel) con;
			int size = isCon.getChildCount();
			for (int i=0; i<size; i++) {
				Concept cCon = (Concept) isCon.getChildAt(i);
				// Unique concepts get a (*) marker between the dash and the label, giving "  -(*)"
				// followed by the label at depth one.
				String strUnique = "";
				if (cCon.isUnique()) {
					strUnique = "(*)";	
				}
				// Each child is printed at strSpacer, its slots one level deeper, then its
				// subtree, so output is depth-first pre-order: a node, its slots, then everything
				// below it.
				System.out.println(strSpacer + "-" + strUnique + cCon.getLabel());

				// Slot
				dispSlot(cCon, strSpacer);				
				
				dispLowerConcept(cCon, strSpacer);
			}

		}
		
	}

	private static void dispSlot(Concept con, String spacer)
	{
		// Slots sit two spaces deeper than the concept line they belong to.
		String strSpacer = spacer + SPECER;

		if (con.hasSlots()) {
			List slots = con.getSlotList();
			Iterator it = slots.iterator();
			while (it.hasNext()) {
				Slot slot = (Slot) it.next();
				// An or-constraint slot shows its combined constraint label instead of a single
				// concept's label; kind, quoted role name and label are printed without a newline
				// so the marker below can follow on the same line.
				if (slot.isOrConstraintConcept()) {
					System.out.print(strSpacer + slot.getSlotKind() + " \""+slot.getRoleName()+"\":"+slot.getOrConstraintConceptLabel());
					
				} else {
					System.out.print(strSpacer + slot.getSlotKind() + " \"" + slot.getRoleName() + "\":" + slot.getConstraintConcept().getLabel());																					
				}
				
				// Ends the line, appending [RH] when the constraint concept is a RoleHolder.
				if (slot.getConstraintConcept() instanceof RoleHolder) {
					System.out.println("[RH]");
				} else {
					System.out.println("");
				}
				
			}
		}
	}

}
