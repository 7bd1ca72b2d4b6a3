/*
 * Loads a plain Ontology from a command-line path or a default file and switches on sub-language
 * mode. It then prints the concept tree in two sections, whole concepts and relation concepts,
 * each root followed by its slots and lower concepts. Labels carry their sub-language form in
 * angle brackets. The ontology is then pointed at a fixed output path and saved as UTF-8, so the
 * path printed on success is the new one. The helpers follow those in TestOntologySax4 but add
 * sub-language labels for concepts, role holders and slot constraints.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.WholeConcept;

public class TestOntologySubLang {
	
	private static String FILE_NAME = "./data3/MedicalOntology.ont";

	private static int DEFAULT_PARSER = 1;
	
	private static String SPECER = "  "; 

	public static void main( String argv[] ) {
		
		TestTimer timer = new TestTimer(); 
		timer.start();
		
		Ontology ont = new Ontology();
		
		if(argv.length > 0 && argv[0] != null){
			ont.setSource(argv[0]);
		}else {
			ont.setSource(FILE_NAME);
		}
		
		System.out.println("");
		System.out.println("[Error Message]" );
		
		try{
			// Errors are printed and execution continues, so the sections below still run after a
			// failed load.
			ont.load(DEFAULT_PARSER);
		}catch(Exception e){
			System.out.println(e.getMessage());
		}		
				
		System.out.println("");
		
		// Set after load and before any printing, so every label read below is read with this flag
		// on.
		ont.setSubLang(true);

		System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		
		System.out.println(ont.getLabel());
		
		System.out.println("");
		System.out.println("[Whole Concept]:" + ont.getConceptCount(WholeConcept.CONCEPT_TYPE));

		// The list printed under the whole-concept heading; the relation-concept section below
		// asks for root list 3 instead.
		List wConList = ont.getRootConcept(2);
		Iterator wit = wConList.iterator();
		while(wit.hasNext()){
			Concept con = (Concept)wit.next();
			
			if(con.isReferenceOntologyObject()){
				System.out.println(con.getLabel() + "(other)");
			} else {
				System.out.println(con.getLabel());				
			}

			dispSlot(con, "");
			dispLowerConcept(con,"");
		}
		
		System.out.println("");
		System.out.println("[Relation Concept]:" + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
		// The list and iterator variables are reused for the second section.
		wConList = ont.getRootConcept(3);	
		wit = wConList.iterator();
		while(wit.hasNext()){
			Concept con = (Concept)wit.next();

			System.out.println(con.getLabel());
			dispSlot(con, "");
			dispLowerConcept(con,"");
		}

		System.out.println("");
		System.out.println("[Save Ontology]");
		// Re-pointing the source before save sends the output to this path, and getSource on the
		// success line returns it.
		ont.setSource("c:/testOntology.xml");
		try{
			ont.save("UTF-8");
			System.out.println("ファイル名「" + ont.getSource() + "」で保存しました。");
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		
		System.out.println("");
		
	    timer.stop();
	}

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
				
				String strLabel = cCon.getLabel();
				
				// The sub label is appended only when present; label A with sub label B prints as
				// A<B>.
				if(cCon.hasSubLabel()){
					strLabel += "<" + cCon.getSubLabel() + ">";
				}

				if(cCon.isReferenceOntologyObject()){
					System.out.println(strSpacer + "-" + strUnique + strLabel + "(other)");
				}else {
					System.out.println(strSpacer + "-" + strUnique + strLabel);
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
				
				String rhName = "";
				String subRhName = "";
				
				// Without a role holder, both bracket strings stay empty, so the role name prints
				// with no bracket part.
				if(slot.isSetRoleHolder()){
					rhName = "[" + slot.getRoleHolder().getLabel() + "]";
					subRhName = "[" + slot.getRoleHolder().getLangLabel() + "]";
				}
				
				String ccName = "";
				String subCcName = "";
				
				// The same choice as in TestOntologySax4, with the constraint's language label or
				// the OR sub label filling the angle brackets.
				if(slot.getConstraintConcept() != null && !slot.isOrConstraintConcept()){
					ccName = slot.getConstraintConcept().getLabel();
					subCcName = slot.getConstraintConcept().getLangLabel();
				}else {
					ccName = slot.getOrConstraintConceptLabel();
					subCcName = slot.getOrConstraintConceptSubLabel();
				}

				// Line shape is kind "role[rh]"<langRole[subRh]>:constraint<subConstraint>; for
				// example, with no role holder and constraint Wheel whose language label is W, the
				// tail reads :Wheel<W>.
				System.out.print(strSpacer + slot.getSlotKind() + " \"" 
						+ slot.getRoleName() + rhName + "\"<" + slot.getLangRoleName() 
						+ subRhName + ">:" + ccName + "<" + subCcName + ">");
				
				if(slot.getConstraintConcept() instanceof RoleHolder){
					System.out.println("[RH]");
				}else {
					System.out.println("");
				}
 			}							
		}		
	}
	
	/**
	 * Prints one indented line per RConceptRelation whose relation concept equals rCon, joining
	 * the non-null relation slot paths with <->.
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
