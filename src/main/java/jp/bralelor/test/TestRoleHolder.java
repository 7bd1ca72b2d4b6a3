/*
 * Loads an ontology and prints the role-holder count. For each concept returned for the
 * role-holder type, it prints the role-holder label and the slot path it depends on, then
 * createDefaultRoleHolderName in brackets.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.BasicConcept;

public class TestRoleHolder 
{
	private static String FILE_NAME = "./data3/vehicle.xml";
	
	public static void main( String argv[] ) {
		
		
		Ontology ont = new Ontology();

		if(argv.length > 0 && argv[0] != null){
			ont.setSource(argv[0]);
		}else {
			ont.setSource(FILE_NAME);
		}
		
		System.out.println("");
		System.out.println("[Error Message]" );
		
		// Load errors are printed and the listing still runs.
		try{
			ont.load();
		}catch(Exception e){
			System.out.println(e.getMessage());
		}		
				
		System.out.println("");

		System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
		
		System.out.println(ont.getLabel());
		
		System.out.println("");
		System.out.println("[RoleHolder]:" + ont.getConceptCount(RoleHolder.CONCEPT_TYPE));

		List concepts = ont.getConcepts(RoleHolder.CONCEPT_TYPE);
		Iterator it = concepts.iterator();
		while(it.hasNext()){
			Concept con = (Concept)it.next();
			
			// Entries that are not RoleHolder instances are skipped before the casts below.
			if(con instanceof RoleHolder){
				System.out.println(((RoleHolder)con).getRoleHolderLabel() + " : " + ((RoleHolder)con).getDependentSlot().getSlotPath());
				System.out.println("[" + ((RoleHolder)con).createDefaultRoleHolderName() + "]");
			}
		}
		
		System.out.println("");
	}
}
