/*
 * Loads an ontology through HZOntology from the first command-line argument or a fixed default
 * path, prints any load error, then prints the basic-concept count and the ontology label, timed
 * by TestTimer. The private helpers print a concept tree recursively. dispLowerConcept writes each
 * lower concept one SPECER deeper than its parent, prints its slots through dispSlot, then
 * recurses. dispRCRelation scans the ontology's relation list for the relation concept it is given
 * and prints that relation's slot paths.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.corex.HZOntology;

public class TestOntologySax4 {
	
	private static String FILE_NAME = "./data3/動脈・男性・統合版_20100330.xml";

	/**
	 * Passed unchanged to load; what the value selects is decided by the ontology's load method,
	 * not here.
	 */
	private static int  DEFAULT_PARSER = 1;
	
	/**
	 * One indentation step, added once per recursion level; children of a root called with ""
	 * start at two spaces, grandchildren at four.
	 */
	private static String SPECER = "  "; 

	public static void main( String argv[] ) {
		
		TestTimer timer = new TestTimer(); 
		timer.start();
		
		HZOntology ont = new HZOntology();
		
		// A missing or null first argument falls back to FILE_NAME.
		if(argv.length > 0 && argv[0] != null){
			ont.setSource(argv[0]);
		}else {
			ont.setSource(FILE_NAME);
		}
		
		System.out.println("");
		System.out.println("[Error Message]" );
		
		// Load failures are printed, not rethrown, so the count and label below are still printed
		// for whatever state the ontology was left in.
		try{
			
			ont.load(DEFAULT_PARSER);
		}catch(Exception e){
			System.out.println(e.getMessage());
		}		
				
		System.out.println("");
		
		System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		
		System.out.println(ont.getLabel());	
		
		System.out.println("");
		
	    timer.stop();
	}

	/**
	 * Prints the subtree below con depth-first: the child line, its slots one step further in, its
	 * own subtree, and then its extended lower concepts marked (ISA) one step further in than the
	 * child.
	 */
	private static void dispLowerConcept(Concept con, String spacer){
		
		String strUnique = "";
		String strSpacer = spacer + SPECER;
		
		if(con.hasLowerConcept()){
			List cConList = con.getLowerConcepts();
			Iterator cit = cConList.iterator();
			while(cit.hasNext()){
				Concept cCon = (Concept) cit.next();
				
				strUnique = "";
				
				if(cCon.isUnique()){ // instance
					strUnique = "(instance)";
				}

				if(cCon.isReferenceOntologyObject()){
					System.out.println(strSpacer + "-" + strUnique + cCon.getLabel() + "(other)");
				}else {
					System.out.println(strSpacer + "-" + strUnique + cCon.getLabel());
				}
				
				dispSlot(cCon, strSpacer);
				dispLowerConcept(cCon, strSpacer);
				
				Iterator eit = cCon.getExtendedLowerConcepts().iterator();
				while(eit.hasNext()){
					Concept eCon = (Concept)eit.next();
					System.out.println(strSpacer + SPECER + "-(ISA)" + eCon.getLabel());
				}

			}
		}	
	}
	
	private static void dispLowerRoleConcept(RoleConcept con, String spacer){
		
		String strSpacer = spacer + SPECER;
		
		if(con.hasLowerConcept()){
			List cConList = con.getLowerConcepts();
			Iterator cit = cConList.iterator();
			while(cit.hasNext()){
				RoleConcept rCon = (RoleConcept) cit.next();
				System.out.println( strSpacer + "-" + rCon.getLabel() + ":(" + rCon.getDependentConcept().getLabel() + ")" );
				dispSlot(rCon, strSpacer);
				dispLowerRoleConcept(rCon, strSpacer);
			}
		}		
	}
	
	
	private static void dispSlot(Concept con, String spacer){
		
		String strSpacer = spacer + SPECER;
		
		if(con.hasSlots()){
			
			List slots = con.getSlotList();
			
			Iterator it = slots.iterator();
			
			while(it.hasNext()){
				Slot slot = (Slot)it.next();
				
				String ccName = "";
				
				// A single constraint concept is labelled directly; when it is null or the slot
				// uses an OR constraint, the slot's combined OR label is printed instead.
				if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
					ccName = slot.getConstraintConcept().getLabel();
				}else {
					ccName = slot.getOrConstraintConceptLabel();
				}
				
				System.out.print(strSpacer + slot.getSlotKind() + " \"" + slot.getRoleName() + "\":" + ccName);
				
				// Only a RoleHolder constraint gets the [RH] suffix; println ends the line in both
				// branches.
				if(slot.getConstraintConcept() instanceof RoleHolder){
					System.out.println("[RH]");
				}else {
					System.out.println("");
				}
 			}							
		}		
	}
	
	/**
	 * Prints one indented line for each RConceptRelation whose relation concept equals rCon,
	 * listing its slot paths separated by <->.
	 */
	private static void dispRCRelation(RelationConcept rCon)
	{
		List rList = rCon.getOntology().getRelationList();
		Iterator it = rList.iterator();
		while(it.hasNext())
		{
			Relation rlt = (Relation)it.next();
			
			if(rlt instanceof RConceptRelation){
				
				RConceptRelation rclt = (RConceptRelation)rlt;
				
				if(rclt.getRelationConcept().equals(rCon))
				{
					List rsRelations = rclt.getSlotRelationList();
					
					Iterator rsIt = rsRelations.iterator();
					
					System.out.print(SPECER);
					
					while(rsIt.hasNext())
					{
						RSlotRelation rsRelation = (RSlotRelation)rsIt.next();
						
						// Slot relations without a relation slot print nothing.
						if( rsRelation.getRelationSlot() != null) {
							
							System.out.print(rsRelation.getRelationSlot().getSlotPath());
							
							if(rsIt.hasNext()) System.out.print(" <-> ");
						}
					}
					
					System.out.println("");
				}				
			}
		}
	}
}
