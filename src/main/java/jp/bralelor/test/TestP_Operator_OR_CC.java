/*
 * Loads an ontology and walks its slot list. For each non-null slot, it prints a p-Operator line
 * when the constraint concept is a P_Operator and an OR line when the slot has an OR constraint.
 * One slot can produce both lines.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;

public class TestP_Operator_OR_CC {
	
	private static String FILE_NAME = "./data3/BIKE_sample_POR.xml";

	public static void main( String argv[] ) {
		
		Ontology ont = new Ontology();
		
		if(argv.length > 0 && argv[0] != null){
			ont.setSource(argv[0]);
		}else {
			ont.setSource(FILE_NAME);
		}
		
		System.out.println("");
		System.out.println("[Error Message]" );
		
		try{
			
			ont.load();
		}catch(Exception e){
			System.out.println(e.getMessage());
		}		
				
		System.out.println("");
		System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		
		System.out.println(ont.getLabel());
		
		System.out.println("");
		// The count comes from getSlots, while the loop below walks getSlotList.
		System.out.println("[Slot]:" + ont.getSlots().size());
		
		List slots = ont.getSlotList();
		Iterator it = slots.iterator();
		while(it.hasNext()){
			Slot slot = (Slot)it.next();
			
			// Null entries in the slot list are skipped.
			if(slot != null){
			
				Concept con = slot.getConstraintConcept();
				if(con instanceof P_Operator) dispP_Operator((P_Operator)con);
				if(slot.isOrConstraintConcept()) dispOrClassConst(slot);
			}
		}
		
		System.out.println("");
	}
	
	private static void dispP_Operator(P_Operator pOperator){
		
		if(pOperator != null){
		
			// Prints the operator's label with the label of its part-of concept.
			System.out.println("p-Operator[" + pOperator.getLabel() + "]:" + pOperator.getPartOfConcept().getLabel());
		}
	}
	
	private static void dispOrClassConst(Slot slot){
		
		if( slot != null && slot.isOrConstraintConcept() ){
			
			List orConcepts = slot.getConstraintConceptList();
			
			Iterator it = orConcepts.iterator();
			
			System.out.print("OR ClassConst[" + slot.getOrConstraintConceptLabel() + "]:");
			
			String strOrConLabels = "";
			
			while(it.hasNext()){
				
				Concept concept = (Concept)it.next();
				
				// The " or " separator goes only between labels, so A, B, C becomes "A or B or C".
				// An empty list leaves just the header on the line.
				if(strOrConLabels.length() > 0){
					strOrConLabels += " or " + concept.getLabel();
				}else {
					strOrConLabels += concept.getLabel();
				}
			}
			
			System.out.println(strOrConLabels);
		}
	}
	
}
