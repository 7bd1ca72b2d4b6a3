/*
 * Loads an ontology from the path in the first argument or from the default file, prints its
 * contents as indented text trees, then builds a small concept in memory and saves the whole
 * ontology to a fixed path. main runs in order: load, print the whole, relation and role concept
 * trees, list role holders and relation-concept slot links, add the new concept with its slots,
 * link it under "Any" when that concept exists, then save. The private helpers recurse down lower
 * concepts, print slots and relation slot paths, and share the two-space SPECER indent unit.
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

/**
 * オントロジーアクセス基本テスト用クラス
 */
public class TestOntology {
    /**
     * Source path used when no first argument is given.
     */
    private static String FILE_NAME = "./data3/vehicle_test.xml";
    /**
     * Indentation unit; each nesting level the helpers descend adds one copy, so depth two is four
     * spaces.
     */
    private static String SPECER = "  ";

    public static void main(String[] args) {

        Ontology ont = new Ontology();

        /** ontology source 読み込み */
        if (args.length > 0 && args[0] != null) {
            // A non-null first argument overrides the default path; with no argument or a null
            // one, FILE_NAME is read instead.
            ont.setSource(args[0]);
        } else {
            ont.setSource(FILE_NAME);
        }

        System.out.println("");
        System.out.println("[Error Message]");
        try {
            // Loading and the AnyConcept setting share one try block, so if load throws, its
            // message is printed, setUseAnyConcept is skipped, and the printing below still runs.
            ont.load();        // ontology読み込み
            ont.setUseAnyConcept(true); // AnyConceptを利用する
        } catch (Exception e) {
            System.out.println( e.getMessage() );
        }

        System.out.println("");
        // The header shows the count for the BasicConcept type, followed by the ontology label on
        // its own line.
        System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
        System.out.println(ont.getLabel());
 
        //  Whole Concept list表示
        System.out.println("");
        System.out.println("[Whole Concept]:" + ont.getConceptCount(WholeConcept.CONCEPT_TYPE));
        // The integer passed to getRootConcept picks the root list printed under this heading;
        // each root is printed unindented, then its slots, then its lower concepts as a tree.
        List concepts = ont.getRootConcept(2);
        Iterator it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept)it.next();
            System.out.println(con.getLabel());
            dispSlot(con, "");
            dispLowerConcept(con, "");
        }

        //  Relation Concept list表示
        System.out.println("");
        System.out.println("[Relation Concept]:" + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
        concepts = ont.getRootConcept(3);
        it = concepts.iterator();
        while (it.hasNext()) {
            Concept con = (Concept)it.next();
            System.out.println(con.getLabel());
            dispSlot(con, "");
            dispLowerConcept(con, "");
        }

        //  Role Concept list表示
        System.out.println("");
        System.out.println("[Role Concept]:" + ont.getConceptCount(RoleConcept.CONCEPT_TYPE));
        concepts = ont.getRootConcept(4);
        it = concepts.iterator();
        while (it.hasNext()) {
            // Role roots are cast to RoleConcept and printed as label plus dependent concept
            // label, e.g. "A:(B)"; a role concept without a dependent concept would throw
            // NullPointerException here.
            RoleConcept roleCon = (RoleConcept)it.next();
            System.out.println(roleCon.getLabel() + ":("
                + roleCon.getDependentConcept().getLabel() + ")");
            dispSlot(roleCon, "");
            // The role-specific walker is used so that lower role concepts also show their
            // dependent concept.
            dispLowerRoleConcept(roleCon, "");
        }

        //  Role Holder list表示
        System.out.println("");
        System.out.println("[Role Holder]:" + ont.getConceptCount(RoleHolder.CONCEPT_TYPE));
        concepts = ont.getRootConcept(5);
        it = concepts.iterator();
        while (it.hasNext()) {
            RoleHolder con = (RoleHolder)it.next();
            // Role holders are listed flat by role holder name, with no slots or lower concepts.
            System.out.println(con.getRoleHolderName());
        }

        //  Relation Concept & Relation 表示
        System.out.println("");
        System.out.println("[Relation Concept & Relation]:" + ont.getConceptCount(RelationConcept.CONCEPT_TYPE));
        // Unlike the sections above, this takes every relation concept from getConcepts, not only
        // roots, and prints each one's slot links under its label.
        concepts = ont.getConcepts(RelationConcept.CONCEPT_TYPE);
        it = concepts.iterator();
        while (it.hasNext()) {
            RelationConcept con = (RelationConcept)it.next();
            System.out.println(con.getLabel());
            dispRCRelation(con);
        }

        //  概念の追加
        System.out.println("");
        // The new concept is registered with the ontology before it has slots; the slots are
        // attached to the same object afterwards.
        Concept tmpConcept = new WholeConcept(ont);
        tmpConcept.setLabel("テスト概念");
        tmpConcept.setDescription("これはテストです。");
        ont.addConcept(tmpConcept);  // 追加

        // Each slot is built with its owner and then added to that owner; the nested slot below
        // uses tmpSlot1 as owner, making it a child slot of tmpSlot1.
        Slot tmpSlot1 = new Slot(tmpConcept);
        tmpConcept.addSlot(tmpSlot1);
        tmpSlot1.setRoleName("テストrole1");
        tmpSlot1.setSlotKind("p/o");

        Slot tmpSlot11 = new Slot(tmpSlot1);
        tmpSlot1.addSlot(tmpSlot11);
        tmpSlot11.setRoleName("テストrole11");
        tmpSlot11.setSlotKind("p/o");

        Slot tmpSlot2 = new Slot(tmpConcept);
        tmpConcept.addSlot(tmpSlot2);
        tmpSlot2.setRoleName("テストrole2");
        tmpSlot2.setSlotKind("a/o");

        // 制約概念を設定
        Concept consConcept1 = new WholeConcept(ont);
        // The constraint concepts are created with the ontology but are never passed to
        // addConcept; they only serve as slot constraints.
        consConcept1.setLabel("テスト制約概念1");
        tmpSlot1.setConstraintConcept(consConcept1);
        tmpSlot11.setConstraintConcept(consConcept1);
        tmpSlot2.setConstraintConcept(consConcept1);

        Concept consConcept2 = new WholeConcept(ont);
        consConcept2.setLabel("テスト制約概念2");
        // tmpSlot1 receives a second setConstraintConcept call after the first gave it
        // consConcept1; tmpSlot11 and tmpSlot2 are given only consConcept1.
        tmpSlot1.setConstraintConcept(consConcept2);

        // slot typeを設定
        tmpSlot1.setSlotType(ont.getCurrentSlotType(tmpSlot1));
        tmpSlot11.setSlotType(ont.getCurrentSlotType(tmpSlot11));
        tmpSlot2.setSlotType(ont.getCurrentSlotType(tmpSlot2));

        // Anyとの関係を追加
        Concept anyConcept = ont.findWholeConceptByLabel("Any");
        if (anyConcept != null) {
			// The relation names Any as upper and the new concept as lower, and joins the ontology
			// only through addRelation.
			IsaRelation tmpRelation = new IsaRelation(ont);
			tmpRelation.setUpperConcept(anyConcept);
			tmpRelation.setLowerConcept(tmpConcept);
			ont.addRelation(tmpRelation);
        }

        // オントロジーを file へ保存
        System.out.println("[Save Ontology]");
        // Resetting the source before save points the write at this path; the success line reads
        // it back through getSource.
        ont.setSource("c:/testOntology.xml");
        try {
            // The argument names the output encoding; on an exception its message is printed
            // instead of the success line, and main still ends normally.
            ont.save("UTF-8");        // ontology保存
            System.out.println("ファイル名「" + ont.getSource() + "」で保存しました。");
        } catch (Exception e) {
            System.out.println( e.getMessage() );
        }
        System.out.println("");
    }

    // 下位概念を表示
    private static void dispLowerConcept(Concept con, String spacer) {

        // Children sit one SPECER deeper than the caller's spacer; e.g. a root called with ""
        // prints children as "  -Label", their slots at four spaces, and grandchildren as "
        // -Label".
        String strSpacer = spacer + SPECER;

        // Recursion stops at concepts with no lower concepts; each child's slots print before its
        // own subtree, giving a depth-first listing.
        if (con.hasLowerConcept()) {
            List cConList = con.getLowerConcepts();
            Iterator cit = cConList.iterator();
            while (cit.hasNext()) {
                Concept cCon = (Concept)cit.next();

                // ラベル表示
                System.out.println(strSpacer + "-" + cCon.getLabel());
                dispSlot(cCon, strSpacer);
                dispLowerConcept(cCon, strSpacer);
            }
        }
    }

    // 下位ロール概念を表示
    private static void dispLowerRoleConcept(RoleConcept con, String spacer) {

        // Same layout and depth-first order as dispLowerConcept, but each line also carries the
        // dependent concept label in parentheses.
        String strSpacer = spacer + SPECER;

        if (con.hasLowerConcept()) {
            List cConList = con.getLowerConceptList();
            Iterator cit = cConList.iterator();
            while (cit.hasNext()) {
                RoleConcept rCon = (RoleConcept)cit.next();

                // ラベル表示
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
        // A concept without slots prints nothing; each slot becomes one line of kind, quoted role
        // name and constraint name.
        if (con.hasSlots()) {

            List slots = con.getSlotList();
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                Slot slot = (Slot) it.next();
                String ccName = "";
                // A single non-OR constraint supplies its own label; a null constraint or an OR
                // constraint takes getOrConstraintConceptLabel instead.
                if (slot.getConstraintConcept() != null
                && (! slot.isOrConstraintConcept())) {
                    ccName = slot.getConstraintConcept().getLabel();
                } else {
                    ccName = slot.getOrConstraintConceptLabel();
                }

                // Example: a p/o slot with role "r" constrained by concept "C", called with spacer
                // "", prints two spaces followed by p/o "r":C.
                System.out.print(strSpacer + slot.getSlotKind()
                    + " \"" + slot.getRoleName()
                    + "\":" + ccName);

                // RoleHolder constraints get an "[RH]" marker; instanceof is false for null, so a
                // slot with no constraint just ends its line.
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
        // Scans every relation in rCon's ontology and keeps the RConceptRelations whose relation
        // concept equals rCon, printing one indented line per match.
        List rList = rCon.getOntology().getRelationList();
        Iterator it = rList.iterator();
        while (it.hasNext()) {
            Relation rlt = (Relation)it.next();
            if (rlt instanceof RConceptRelation) {
                RConceptRelation rclt = (RConceptRelation)rlt;
                RelationConcept relCon = rclt.getRelationConcept();
                // The null check keeps equals from being called on a relation that has no relation
                // concept.
                if (relCon != null
                && relCon.equals(rCon)) {

                    List rsRelations = rclt.getSlotRelationList();
                    Iterator rsIt = rsRelations.iterator();
                    System.out.print(SPECER);
                    while (rsIt.hasNext()) {
                        RSlotRelation rsRelation = (RSlotRelation)rsIt.next();
                        // Slot relations without a relation slot are skipped; paths are joined by
                        // " <-> " while the iterator has more elements, e.g. two slots print "  P1
                        // <-> P2".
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
