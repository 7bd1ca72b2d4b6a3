/*
 * Loads a model from a fixed XML file through ModelFactory with the SAX parser and prints three
 * text reports. The first lists each basic concept instance with its reference concept and slot
 * instances. The second lists each concept-relation instance with its slot relations, and the
 * third lists, for each WholeConcept of the base ontology, the instances found for it. Lists are
 * walked with raw Iterators or indexes and cast to the expected element type, so an element of
 * another type throws ClassCastException.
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
import jp.bralelor.corex.ModelFactory;

/**
 * <p> 
 * <b> TestHZModel.java </b> <br/>
 * </p>
 * 
 * HozoModelのテストクラス
 *
 */
public class TestHZModel {

    //デフォルトのXMLファイル名
    private static String FILE_NAME = "./data3/BIKE_sample_ins.xml";
    
    private static String SPECER = "  "; 
    
    public static void main(String[] args) {
        
        System.out.println("");
        System.out.println("[Error Message]");
        // The returned model is used below without a null check.
        Model model = ModelFactory.createHZModel(FILE_NAME, Model.SAX_PARSER);
        
        System.out.println("");
        System.out.println("[Model]");
        System.out.println(model.getBaseOntology().getSource());
        System.out.println(model.getLabel());
        
        System.out.println("");
        // The count comes from a separate getConceptInstances call, and the loop below fetches the
        // list again.
        System.out.println("[BasicConceptInstance]:" + model.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE).size());
        
        List instances = model.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE);
        Iterator it = instances.iterator();
        while(it.hasNext()) {
            ConceptInstance conIns = (BasicConceptInstance) it.next();
            System.out.print(conIns.getLabel());
            // An instance without a reference concept prints just its label and a newline.
            if(conIns.getReferenceConcept() != null) {
                System.out.println(" <" + conIns.getReferenceConcept().getLabel() + ">");
            }else {
                System.out.println("");
            }
            //Slotインスタンスを表示
            dispSlotInstance(conIns, "");
        }
        
        //RelationInstance
        System.out.println("");
        System.out.println("[RelationInstance]:" + model.getRelationInstances().size());
        
        List relations = model.getRelationInstances();
        it = relations.iterator();
        while(it.hasNext()) {
            RelationInstance relIns = (RelationInstance) it.next();
            
            // Only RConceptRelationInstance entries are printed; other relation instances are
            // counted in the header but skipped here.
            if(relIns instanceof RConceptRelationInstance) {
                System.out.println(relIns.getLabel());
                
                List slotRelations = ((RConceptRelationInstance) relIns).getSlotRelationInstanceList();
                //表示
                for(int i = 0; i < slotRelations.size(); i++) {
                    System.out.print(SPECER);
                    RSlotRelationInstance reRelationIns = (RSlotRelationInstance) slotRelations.get(i);
                    // With a constraint concept instance, the line shows the role, the constraint
                    // concept and that instance joined by an arrow. Otherwise it shows the
                    // relation label and the role of the relation slot instance.
                    if(reRelationIns.hasConstraintConceptInstance()) {
                        //参照しているRelationSlotを取り得る
                        Slot reSlot = reRelationIns.getReferenceRelationSlot();
                        System.out.print(reSlot.getRoleName() + ":" + reSlot.getConstraintConcept().getLabel() 
                                        + "→" + reRelationIns.getConstraintConceptInstance().getLabel());
                                        
                    }else {
                        SlotInstance reSlotIns = reRelationIns.getRelationSlotInstance();
                        System.out.print(reRelationIns.getRSRelationInstanceLabel() + ":" + reSlotIns.getReferenceSlot().getRoleName());
                    }
                    System.out.println("");
                }
            }
        }
        
        
        //ConceptInstance
        System.out.println("");
        System.out.println("[InstanceOfRelation]" + ":" + model.getBaseOntology().getConceptCount(WholeConcept.CONCEPT_TYPE));
        
        List concepts = model.getBaseOntology().getConcepts(WholeConcept.CONCEPT_TYPE);
        it = concepts.iterator();
        while(it.hasNext()) {
            // Elements that fail the WholeConcept check below are skipped, so they print neither a
            // label nor instances.
            Concept con = (Concept) it.next();
            //Instance
            if(con instanceof WholeConcept) {
                System.out.println(con.getLabel());
                List contInstances = model.findInstanceByConcept(con);
                for(int j = 0; j < contInstances.size(); j++) {
                    System.out.print(SPECER);
                    // Each instance is listed as i/o with its label in quotes, one indent step
                    // deeper.
                    ConceptInstance conIns = (BasicConceptInstance) contInstances.get(j);
                    System.out.println("i/o " + "\"" + conIns.getLabel() + "\"");
                }
            }
        }
        System.out.println("");
        
    }
    
    /**
     * Prints one line per slot instance, indented one step past spacer. Each line shows the slot
     * kind, the quoted role name, the constraint instance label or "(nothing)", and "[RH]" when
     * the slot's constraint concept is a RoleHolder. A concept instance without slot instances
     * prints nothing.
     */
    private static void dispSlotInstance(ConceptInstance conIns, String spacer) {
		String strSpacer = spacer + SPECER;
		SlotInstance slotIns;
		Slot slot;
		
		if(conIns.hasSlotInstances()) {
			List slotInstances = conIns.getSlotInstanceList();
			Iterator it = slotInstances.iterator();
			while (it.hasNext()) {
				slotIns = (SlotInstance) it.next();
				slot = slotIns.getReferenceSlot();
				System.out.print(strSpacer + slot.getSlotKind() + " \"" + slot.getRoleName() + "\":");
				if(slotIns.getConstraintConceptInstance() != null) {
				    System.out.print(slotIns.getConstraintConceptInstance().getLabel());
				}else {
				    System.out.print("(nothing)");
				}
				
				if(slot.getConstraintConcept() instanceof RoleHolder) {
					System.out.println("[RH]");
				}else {
					System.out.println("");
				}
			}
		}
	}
    
}
