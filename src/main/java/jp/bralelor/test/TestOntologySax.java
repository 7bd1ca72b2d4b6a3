/*
 * Loads an ontology through HZOntology with a parser selector and prints its whole-concept and
 * relation-concept trees, with a TestTimer started before loading and stopped at the end; nothing
 * is saved. Each root from getRootConcept is printed, then its slots through dispSlot, then its
 * descendants through the recursive dispLowerConcept. dispLowerConcept marks unique concepts
 * "(instance)" and reference-ontology objects "(other)", and lists extended lower concepts as
 * "-(ISA)" lines. All output is indented in multiples of the two-space SPECER.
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
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;

/**
 * オントロジーアクセス基本テスト用クラス
 */
public class TestOntologySax {
    /**
     * Ontology read when no non-null first argument is supplied.
     */
    private static String FILE_NAME = "./data3/BIKE_sample.xml";

    /**
     * Handed to load unchanged to pick the parser.
     */
    private static int DEFAULT_PARSER = 1;

    /**
     * Indentation unit added once per level of nesting.
     */
    private static String SPECER = "  ";

    public static void main(String[] args) {

        TestTimer timer = new TestTimer();
        // Timing starts before the ontology object is built and ends after the relation listing.
        timer.start();

        HZOntology ont = new HZOntology();

        /** ontology source 読み込み */
        if (args.length > 0 && args[0] != null) {
            ont.setSource(args[0]);
        } else {
            ont.setSource(FILE_NAME);
        }

        System.out.println("");
        System.out.println("[Error Message]");
        try {
            // A load failure is printed and the listing still runs on whatever the ontology holds.
            ont.load(DEFAULT_PARSER);        // ontology読み込み
        } catch (Exception e) {
            System.out.println( e.getMessage() );
        }

        System.out.println("");
        System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
        System.out.println(ont.getLabel());
 
        //  Whole Concept list表示
        System.out.println("");
        System.out.println("[Whole Concept]:" + ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
        List concepts
            = ont.getRootConcept(2);

        Iterator it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept)it.next();
            // Only the whole-concept roots are checked for the reference flag, which adds
            // "(other)" to the label.
            if (con.isReferenceOntologyObject()) {
                System.out.println(con.getLabel() + "(other)");
            } else {
                System.out.println(con.getLabel());
            }

            dispSlot(con, "");
            dispLowerConcept(con, "");
        }

        //  Relation Concept list表示
        System.out.println("");
        System.out.println("[Relation Concept]:"
            + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));

        concepts = ont.getRootConcept(3);
        it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept)it.next();
            System.out.println(con.getLabel());
            dispSlot(con, "");
            // Relation concept roots reuse the whole-concept walker, so their descendants also
            // show instance, other and ISA marks.
            dispLowerConcept(con, "");
        }

        System.out.println("");

        timer.stop();
    }

    // 下位概念を表示
    private static void dispLowerConcept(Concept con, String spacer) {
        // Child lines are indented one SPECER past the caller; e.g. a root's child prints as "
        // -Label" and its slots at four spaces.
        String strSpacer = spacer + SPECER;
        if (con.hasLowerConcept()) {
            List cConList = con.getLowerConcepts();
            Iterator cit = cConList.iterator();
            while (cit.hasNext()) {
                Concept cCon = (Concept)cit.next();
                String strUnique = "";
                // Unique concepts get "(instance)" between the dash and the label.
                if (cCon.isUnique()) {
                    strUnique = "(instance)";
                }

                if (cCon.isReferenceOntologyObject()) {
                    System.out.println(strSpacer + "-" + strUnique + cCon.getLabel() + "(other)");
                } else {
                    System.out.println(strSpacer + "-" + strUnique + cCon.getLabel());
                }
                dispSlot(cCon, strSpacer);
                dispLowerConcept(cCon, strSpacer);

                // ISA概念
                Iterator eit = cCon.getExtendedLowerConcepts().iterator();
                while (eit.hasNext()) {
                    Concept eCon = (Concept)eit.next();
                    System.out.println(strSpacer + SPECER + "-(ISA)" + eCon.getLabel());
                }
            }
        }
    }

    // 再帰的に下位ロール概念を表示
    private static void dispLowerRoleConcept(RoleConcept con, String spacer) {
        // Role trees print depth first, each line adding the dependent concept label in
        // parentheses, which each child must have.
        String strSpacer = spacer + SPECER;

        if (con.hasLowerConcept()) {
            List cConList = con.getLowerConcepts();
            Iterator cit = cConList.iterator();
            while (cit.hasNext()) {
                RoleConcept rCon = (RoleConcept)cit.next();

                System.out.println(strSpacer + "-" 
                   + rCon.getLabel() + ":("
                   + rCon.getDependentConcept().getLabel() + ")");
                dispSlot(rCon, strSpacer);
                dispLowerRoleConcept(rCon, strSpacer);
            }
        }
    }

    // Slot を表示
    private static void dispSlot(Concept con, String spacer) {
        String strSpacer = spacer + SPECER;
        // Each slot prints as kind, quoted role name and constraint name; slotless concepts print
        // nothing.
        if (con.hasSlots()) {

            List slots = con.getSlotList();
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                Slot slot = (Slot) it.next();
                String ccName = "";
                // The constraint's own label is used only when it is present and not an OR
                // constraint; otherwise getOrConstraintConceptLabel supplies the name.
                if (slot.getConstraintConcept() != null
                && (! slot.isOrConstraintConcept())) {
                    ccName = slot.getConstraintConcept().getLabel();
                } else {
                    ccName = slot.getOrConstraintConceptLabel();
                }

                System.out.print(strSpacer + slot.getSlotKind()
                    + " \"" + slot.getRoleName()
                    + "\":" + ccName);

              // RoleHolder constraints end the line with "[RH]"; null fails instanceof and ends it
              // plainly.
              if (slot.getConstraintConcept() instanceof RoleHolder) {
                   System.out.println("[RH]");
                } else {
                    System.out.println("");
                }
            }
        }
    }

    // Reation Concept の関係を表示
    private static void dispRCRelation(RelationConcept rCon) {
        // Scans every relation of rCon's ontology for RConceptRelations tied to rCon, printing one
        // line of slot paths per match.
        List rList = rCon.getOntology().getRelationList();
        Iterator it = rList.iterator();
        while (it.hasNext()) {
            Relation rlt = (Relation)it.next();
            if (rlt instanceof RConceptRelation) {
                RConceptRelation rclt = (RConceptRelation)rlt;
                if (rclt.getRelationConcept().equals(rCon)) {

                    List rsRelations = rclt.getSlotRelationList();
                    Iterator rsIt = rsRelations.iterator();
                    System.out.print(SPECER);
                    while (rsIt.hasNext()) {
                        RSlotRelation rsRelation = (RSlotRelation)rsIt.next();
                        // Null relation slots are skipped; " <-> " follows a path while more
                        // elements remain, so two slots print "  P1 <-> P2".
                        if (rsRelation.getRelationSlot() != null) {
                            System.out.print( rsRelation.getRelationSlot().getSlotPath());
                            if (rsIt.hasNext()) {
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
