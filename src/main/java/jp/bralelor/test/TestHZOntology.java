/*
 * Loads an ontology from a fixed XML file through OntologyFactory with the SAX parser and prints
 * headed sections of concept counts and indented concept trees. It then adds a hand-built test
 * concept with nested slots and an optional is-a link, and saves the result to a fixed path as
 * UTF-8. The tree sections start from lists returned by getRootConcept and descend through
 * dispLowerConcept or dispLowerRoleConcept. Those call dispSlot at each node and recurse with one
 * more indent step per level.
 */
package jp.bralelor.test;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.corex.IsaTreeNodeModel;
import jp.bralelor.corex.OntologyFactory;

public class TestHZOntology {

    //デフォルトのXMLファイル名
    private static String FILE_NAME = "./data3/vehicle.xml";
    
    private static String SPECER = "  "; 
    
    public static void main(String[] args) {
	
        System.out.println("");
        System.out.println("[Error Message]");
        // The returned ontology is used for everything below without a null check.
        Ontology ont = OntologyFactory.createHZOntology(FILE_NAME, Ontology.SAX_PARSER);
        
        System.out.println("");
        System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
        System.out.println(ont.getLabel());
        
        System.out.println("");
        System.out.println("[Whole Concept]:" + ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
        // Each root prints flush left, followed by its slots and its lower concepts, indented two
        // spaces per level.
        List concepts = ont.getRootConcept(2);
        Iterator it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept) it.next();
            System.out.println(con.getLabel());
            //スロットを表示
            dispSlot(con, "");
            //下位概念を表示
            dispLowerConcept(con, "");
        }
        
        System.out.println("");
        System.out.println("[Relation Concept]:" + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
        concepts = ont.getRootConcept(3);
        it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept) it.next();
            System.out.println(con.getLabel());
            dispSlot(con, "");
            dispLowerConcept(con, "");
        }
        
        System.out.println("");
        System.out.println("[Role Concept]:" + ont.getConceptCount(RoleConcept.CONCEPT_TYPE));
        concepts = ont.getRootConcept(4);
        it = concepts.iterator();
        while (it.hasNext()) {
            RoleConcept roleCon = (RoleConcept) it.next();
            // Each role concept is shown as label:(dependent concept label).
            System.out.println(roleCon.getLabel() + ":(" + roleCon.getDependentConcept().getLabel() + ")");
            dispSlot(roleCon, "");
            dispLowerRoleConcept(roleCon, "");
        }
        
        
        System.out.println("");
        System.out.println("[Role Holder]:" + ont.getConceptCount(RoleHolder.CONCEPT_TYPE));
        concepts = ont.getRootConcept(5);
        it = concepts.iterator();
        while (it.hasNext()) {
            // Role holders show only their role-holder name, with no slots or lower concepts.
            RoleHolder con = (RoleHolder) it.next();
            System.out.println(con.getRoleHolderName());
        }
        
        //概念とリレーションの含んでいるsRelationの表示
        System.out.println("");
        System.out.println("[Relation Concept & Relation]:" + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
        // This section uses getConcepts rather than getRootConcept, so every relation concept is
        // listed. Each is followed by the slot paths of the relations that refer to it.
        concepts = ont.getConcepts(RelationConcept.CONCEPT_TYPE);
        it = concepts.iterator();
        while (it.hasNext()) {
            RelationConcept con = (RelationConcept) it.next();
            System.out.println(con.getLabel());
            dispRCRelation(con);
        }
        
        System.out.println("");
        //新しい概念を作り、テストします。
        Concept tmpConcept = new WholeConcept(ont);
        tmpConcept.setLabel("テスト概念");
        tmpConcept.setDescription("これはテストです。");
        // The test concept is registered with the ontology before its slots are built.
        ont.addConcept(tmpConcept);
        
        //スロットを作成。階層も作る。
        Slot tmpSlot1 = new Slot(tmpConcept);
        tmpConcept.addSlot(tmpSlot1);
        tmpSlot1.setRoleName("テストrole1");
        tmpSlot1.setSlotKind("p/o");
        
        // A slot built on another slot and added to it forms a nested slot, here one level under
        // tmpSlot1.
        Slot tmpSlot11 = new Slot(tmpSlot1);
        tmpSlot1.addSlot(tmpSlot11);
        tmpSlot11.setRoleName("テストrole11");
        tmpSlot11.setSlotKind("p/o");
        
        Slot tmpSlot2 = new Slot(tmpConcept);
        tmpConcept.addSlot(tmpSlot2);
        tmpSlot2.setRoleName("テストrole2");
        tmpSlot2.setSlotKind("a/o");
        
        //スロットに制約概念を入れる
        Concept consConcept1 = new WholeConcept(ont);
        consConcept1.setLabel("テスト制約概念1");
        // consConcept1 is set as the constraint of all three slots, and tmpSlot1 is then given
        // consConcept2 by a second call.
        tmpSlot1.setConstraintConcept(consConcept1);
        tmpSlot11.setConstraintConcept(consConcept1);
        tmpSlot2.setConstraintConcept(consConcept1);
        
        Concept consConcept2 = new WholeConcept(ont);
        consConcept2.setLabel("テスト制約概念2");
        tmpSlot1.setConstraintConcept(consConcept2);
        
        //スロットタイプを再設定
        tmpSlot1.setSlotType(ont.getCurrentSlotType(tmpSlot1));
        tmpSlot11.setSlotType(ont.getCurrentSlotType(tmpSlot11));
        tmpSlot2.setSlotType(ont.getCurrentSlotType(tmpSlot2));
        
        //create is-a relation.
        Concept anyConcept = ont.findWholeConceptByLabel("Any");
        // If no WholeConcept labeled "Any" is found, the test concept is saved without an is-a
        // relation.
        if(anyConcept != null) {
            IsaRelation tmpRelation = new IsaRelation(ont);
            tmpRelation.setUpperConcept(anyConcept);
            tmpRelation.setLowerConcept(tmpConcept);
            ont.addRelation(tmpRelation);
        }
        
        //ファイル名「...」で保存しました。
        System.out.println("[Save Ontology]");
        // The source is replaced before save, and the success message reads it back via getSource.
        ont.setSource("c:/testOntology.xml");
        
        try {
            ont.save("UTF-8");
            // The success line prints only when save returns without throwing.
            System.out.println("ファイル名「" + ont.getSource() + "」で保存しました。");
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }
        
        System.out.println("");

    }
    
    //下位概念を表示する助け関数
    private static void dispLowerConcept(Concept con, String spacer) {
        // Recursively prints the lower concepts of con, each one indent step deeper than spacer
        // and followed by its slots. IsaTreeNodeModel nodes are walked by child index, and unique
        // children are prefixed with "(instance)". An AnyConcept with lower concepts is walked
        // through getLowerConcepts, and any other concept prints nothing.
        String strSpacer = spacer + SPECER;
        
        if(con instanceof IsaTreeNodeModel) {
	        IsaTreeNodeModel isCon = (IsaTreeNodeModel) con;
	        int size = isCon.getChildCount();
	        for(int i = 0; i < size; i++) {
	            Concept cCon = (Concept) isCon.getChildAt(i);
	            String strUnique = "";
	            if(cCon.isUnique()) {
	                strUnique = "(instance)";
	            }
                System.out.println(strSpacer + "-" + strUnique + cCon.getLabel());
                //スロットを表示
                dispSlot(cCon, strSpacer);
                //下位概念を表示
                dispLowerConcept(cCon, strSpacer);
	        }
        }else if(con instanceof AnyConcept 
                && con.hasLowerConcept()){
            List cConList = con.getLowerConcepts();
            Iterator cit = cConList.iterator();
            while(cit.hasNext()) {
                Concept cCon = (Concept) cit.next();
                System.out.println(strSpacer + "-" + cCon.getLabel());
                //スロットを表示
                dispSlot(cCon, strSpacer);
                //下位概念を表示
                dispLowerConcept(cCon, strSpacer);
            }
        }
    }
    
    /**
     * Recursively prints lower role concepts in the same label:(dependent concept) form as the
     * roots, with their slots, one indent step per level. Each element of the lower list is cast
     * to RoleConcept.
     */
    private static void dispLowerRoleConcept(RoleConcept con, String spacer) {
        String strSpacer = spacer + SPECER;
        
        if(con.hasLowerConcept()) {
            List cConList = con.getLowerConceptList();
            Iterator cit = cConList.iterator();
            while(cit.hasNext()) {
                RoleConcept rCon = (RoleConcept) cit.next();
                System.out.println(strSpacer + "-" + rCon.getLabel() + ":(" + rCon.getDependentConcept().getLabel() + ")");
                //スロットを表示
                dispSlot(rCon, strSpacer);
                //下位概念を表示
                dispLowerRoleConcept(rCon, strSpacer);
            }
        }
    }
    
    /**
     * Prints one line per slot of con, indented one step past spacer, as kind, quoted role name
     * and constraint concept label, for example p/o "wheel":Wheel. The line ends with "[RH]" when
     * the constraint concept is a RoleHolder.
     */
    private static void dispSlot(Concept con, String spacer) {
        String strSpacer = spacer + SPECER;
        
        if(con.hasSlots()) {
            List slots = con.getSlotList();
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                Slot slot = (Slot) it.next();
                System.out.print(strSpacer + slot.getSlotKind() + " \"" + slot.getRoleName() + "\"" + ":" + slot.getConstraintConceptLabel());
                if(slot.getConstraintConcept() instanceof RoleHolder) {
                    System.out.println("[RH]");
                }else{
                    System.out.println("");
                }
            }
        }
    }
    
    /**
     * Scans the whole relation list of rCon's ontology. For each RConceptRelation whose relation
     * concept equals rCon, it prints the slot paths of its slot relations on one indented line.
     * The full scan repeats for every relation concept the caller lists.
     */
    private static void dispRCRelation(RelationConcept rCon) {
        List rList = rCon.getOntology().getRelationList();
        Iterator it = rList.iterator();
        while(it.hasNext()) {
            Relation rlt = (Relation) it.next();
            if(rlt instanceof RConceptRelation) {
                RConceptRelation rclt = (RConceptRelation) rlt;
                RelationConcept relCon = rclt.getRelationConcept();
                // Relations without a relation concept are skipped by this null check before
                // equals is called.
                if(relCon != null 
                        && relCon.equals(rCon)) {
                    List rsRelations = rclt.getSlotRelationList();
                    Iterator rsIt = rsRelations.iterator();
                    System.out.print(SPECER);
                    while(rsIt.hasNext()) {
                        //RSRelationの表示
                        RSlotRelation rsRelation = (RSlotRelation) rsIt.next();
                        // Slot relations without a relation slot print nothing. A separator
                        // follows a printed path whenever more slot relations remain, so paths A
                        // and B print as "A <-> B".
                        if(rsRelation.getRelationSlot() != null) {
                            System.out.print(rsRelation.getRelationSlot().getSlotPath());
                            if(rsIt.hasNext()) {
                                System.out.print(" <-> ");
                            }
                        }
                    }
                    System.out.println("");
                }
            }
        }
    }
    
}
