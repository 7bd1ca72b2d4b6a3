/*
 * Static helpers that build and navigate slot trees hanging from concepts. createPartOfSlot and
 * createAttributeOfSlot make a new child slot of the given kind, resolve its constraint concept by
 * label in the parent's ontology, fall back to a new Concept with that label when the lookup
 * returns false, and attach the slot to the parent. The slot-based createOverrideSlot copies
 * another slot's settings into a new child linked back to it, optionally repeating for that slot's
 * children through HZSlot. The concept-based createOverrideSlot walks from the top-most parent
 * slot down to a given slot, reusing overrides the target concept already has and creating missing
 * ones level by level. getSubSlotList and getParentSlotList flatten the tree downward and upward
 * for these searches.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;
import jp.bralelor.core.util.OntologyUtility;
import jp.bralelor.corex.ConceptModel;
import jp.bralelor.corex.HZSlot;

/**
 * Slotを便利にするUtilityクラス
 */
public class HZSlotUtility {

    /**
     * P/Oを生成する。
     * @param thisSlot 本スロット
     * @param roleName ロール名称
     * @param roleHolderName ロールHolder名称
     * @param strCardinality カーディナリティ
     * @param strClassConst 制約コンセプトラベル
     * @param strConstValue 制約値
     * @return 生成したSlot
     */
    public static Slot createPartOfSlot(Slot thisSlot, String roleName, String roleHolderName,
            String strCardinality, String strClassConst, String strConstValue) {
        Slot slot = new HZSlot(thisSlot);
        slot.setSlotKind("p/o");
        slot.setRoleName(roleName);

        slot.setRoleHolderName(roleHolderName);
        slot.setSlotCardinality(strCardinality);

        // A constraint concept is set only when the parent has an ontology and a label is given;
        // the label is stored before the lookup so it is kept even when no concept is found, and
        // the constraint value is applied in every case.
        if (thisSlot.getOntology() != null && strClassConst != null) {
            slot.setSlotConstraintConceptLabel(strClassConst);
            // When the label lookup returns false, a new Concept in the same ontology is given
            // this label and assigned as the constraint.
            if (!OntologyUtility.setConstraintConceptByLabel(thisSlot.getOntology(), slot, strClassConst)) {
                Concept constCon = new Concept(thisSlot.getOntology());
                constCon.setLabel(strClassConst);
                slot.setConstraintConcept(constCon);
            }
        }
        slot.setConstraintValue(strConstValue);

        thisSlot.addSlot(slot);

        return slot;
    }
    /**
     * A/Oを生成する
     * @param thisSlot 本スロット
     * @param roleName ロール名称
     * @param roleHolderName ロールHolder名称
     * @param strCardinality カーディナリティ
     * @param strClassConst 制約コンセプトラベル
     * @param strConstValue 制約値
     * @return 生成したスロット
     */
    public static Slot createAttributeOfSlot(Slot thisSlot, String roleName, String roleHolderName,
            String strCardinality, String strClassConst, String strConstValue) {
        // Follows the same steps as createPartOfSlot; only the kind string "a/o" differs, so the
        // two methods need to be kept aligned.
        Slot slot = new HZSlot(thisSlot);
        slot.setSlotKind("a/o");
        slot.setRoleName(roleName);

        slot.setRoleHolderName(roleHolderName);
        slot.setSlotCardinality(strCardinality);

        if (thisSlot.getOntology() != null && strClassConst != null) {
            slot.setSlotConstraintConceptLabel(strClassConst);
            if (!OntologyUtility.setConstraintConceptByLabel(thisSlot.getOntology(), slot, strClassConst)) {
                Concept constCon = new Concept(thisSlot.getOntology());
                constCon.setLabel(strClassConst);
                slot.setConstraintConcept(constCon);
            }
        }
        slot.setConstraintValue(strConstValue);

        thisSlot.addSlot(slot);
        return slot;
    }
    /**
     * オーバーライドスロットを生成する。
     * @param thisSlot 本スロット
     * @param slot オーバーライド対象スロット
     * @param createSlotOfSlot スロットのスロットもオーバーライドするかどうか
     * @param checkOverrideSlot オーバーライド可能の確認を行わない
     * @return　生成したスロット
     */
    public static Slot createOverrideSlot(Slot thisSlot, Slot slot, boolean createSlotOfSlot, boolean checkOverrideSlot) {
        HZSlot rtnSlot = null;

        if (slot != null) {

            // canOverrideSlot is always evaluated first, but a true checkOverrideSlot makes its
            // result irrelevant, so the override is built even for a slot that fails the check.
            if (canOverrideSlot(thisSlot, slot) || checkOverrideSlot) {
                rtnSlot = new HZSlot(thisSlot);

                //スロットの種類を指定
                rtnSlot.setSlotKind(slot.getSlotKind());

                //ロール名称の設定
                rtnSlot.setRoleName(slot.getRoleName());

                //ロールHolder名、カーディナリティの設定
                rtnSlot.setRoleHolderName(slot.getRoleHolderName());
                rtnSlot.setSlotCardinality(slot.getSlotCardinality());

                // 制約コンセプトを指定する場合に、コンセプトがある場合は直接指定
                // そうでなければ、コンセプトの名称を指定
                if (thisSlot.getOntology() != null) {
                    //表示名の取得
                    Concept constCon = slot.getConstraintConcept();
                    // Label priority: the direct constraint concept's label, else the
                    // OR-constraint label, else the stored label string; e.g. a source slot with
                    // no concept but an OR constraint passes getOrConstraintConceptLabel() on.
                    String strClassConst = "";
                    if (constCon != null) {
                        strClassConst = constCon.getLabel();
                    } else if (slot.isOrConstraintConcept()) {
                        strClassConst = slot.getOrConstraintConceptLabel();
                    } else {
                        strClassConst = slot.getSlotConstraintConceptLabel();
                    }
                    rtnSlot.setSlotConstraintConceptLabel(strClassConst);

                    if (constCon != null) {
                        // The same Concept object is shared with the source slot rather than
                        // duplicated.
                        rtnSlot.setConstraintConcept(constCon);
                    } else if (slot.isOrConstraintConcept()) {
                        // The OR list is copied into a new ArrayList, so adding to or removing
                        // from the override's list leaves the source slot's list untouched, though
                        // the Concept elements are shared.
                        List<Concept> orConstConList = new ArrayList<Concept>(slot.getConstraintConceptList());
                        rtnSlot.setConstraintConceptList(orConstConList);
                    } else {
                        //もし自分のOntologyにないコンセプトの場合には
                        //新規に作っても問題ないので、作っておく
                        if (!OntologyUtility.setConstraintConceptByLabel(thisSlot.getOntology(), rtnSlot, strClassConst)) {
                            constCon = new Concept(thisSlot.getOntology());
                            constCon.setLabel(strClassConst);
                            rtnSlot.setConstraintConcept(constCon);
                        }
                    }
                }

                //制約値
                rtnSlot.setConstraintValue(slot.getConstraintValue());

                //オーバーライドされるスロットと
                //オーバーライドするスロットを結ぶ
                rtnSlot.setInheritedSlot(slot);
                thisSlot.addSlot(rtnSlot);

                // Children are handled through HZSlot.createOverrideSlot on the new slot with both
                // flags passed unchanged, so the whole subtree is covered; each child is cast to
                // HZSlot, which throws ClassCastException for any other Slot type.
                if (createSlotOfSlot) {
                    List<Slot> slotList = slot.getSlotList();
                    for (Slot tmpSlot : slotList) {
                        HZSlot chiSlot = (HZSlot) tmpSlot;
                        if (chiSlot != null) {
                            rtnSlot.createOverrideSlot(chiSlot, createSlotOfSlot, checkOverrideSlot);
                        }
                    }
                }
            }
        }

        // Null when slot is null, or when canOverrideSlot fails and checkOverrideSlot is false.
        return rtnSlot;
    }
    /**
     * オーバーライド可能の確認を行う
     * @param thisSlot 本スロット
     * @param slot オーバーライド対象スロット
     * @return オーバーライド可能の場合true、不可能の場合false
     */
    private static boolean canOverrideSlot(Slot thisSlot, Slot slot) {
        // A nested slot qualifies only when thisSlot.isAncestorSlot holds for that slot's parent;
        // a top-level slot qualifies when its dependent concept equals, or passes
        // isAncestorConcept on, thisSlot's constraint concept or any of its OR constraint
        // concepts. Every other case returns false.
        if (slot != null) {
            if (slot.isSlotOfSlot()) {
                Slot parSlot = slot.getParentSlot();
                if (parSlot != null) {
                    if (thisSlot.isAncestorSlot(parSlot)) {
                        return true;
                    }
                }
            } else {
                Concept tmpCon = slot.getDependentConcept();
                Concept constCon = thisSlot.getConstraintConcept();

                if (constCon != null) {
                    if (constCon.isAncestorConcept(tmpCon) || tmpCon.equals(constCon)) {
                        return true;
                    }
                } else {
                    if (thisSlot.isOrConstraintConcept()) {
                        List<Concept> orConstConList = thisSlot.getConstraintConceptList();
                        for (Concept orConstCon : orConstConList) {
                            if (orConstCon.isAncestorConcept(tmpCon) || tmpCon.equals(orConstCon)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * 指定スロットの子スロットに対象スロットが含まれているかどうかを確認する
     * @param slot 指定スロット
     * @param targetSlot 対象スロット
     * @return 含まれている場合true、含まれていない場合false
     */
    public static boolean containsSlot(Slot slot, Slot targetSlot) {
        // Searches the whole subtree rather than only direct children, because getSubSlotList
        // flattens recursively.
        List<Slot> subSlots = HZSlotUtility.getSubSlotList(slot);
        if (subSlots != null && subSlots.size() > 0) {
            return subSlots.contains(targetSlot);
        }
        return false;
    }
    /**
     * 指定スロットの全ての子スロットを取得する。
     * @param slot 指定スロット
     * @return 全ての子スロット（P/O、A/O、オーバーライドスロットを含む）
     */
    public static List<Slot> getSubSlotList(Slot slot) {
        // Pre-order flattening: each child is followed by its own descendants. Null children and
        // direct children already collected are skipped, and a null or childless slot yields an
        // empty list, never null.
        List<Slot> rtnSlots = new ArrayList<Slot>();
        if (slot != null && slot.hasSlots()) {
            for (Slot tmpSlot : slot.getSlotList()) {
                if (tmpSlot != null && !rtnSlots.contains(tmpSlot)) {
                    rtnSlots.add(tmpSlot);
                    if (tmpSlot.hasSlots()) {
                        rtnSlots.addAll(getSubSlotList(tmpSlot));
                    }
                }
            }
        }
        return rtnSlots;
    }
    /**
     * 親スロットを取得する。
     * @param slot 指定スロット
     * @return 最上位から順に並べた親スロットのリスト
     */
    private static List<Slot> getParentSlotList(Slot slot) {
        // Builds the chain top-first by prepending; for C under B under A, the call on B returns
        // [A], then B goes in at index 0 and [A] is inserted before it, giving [A, B]. A top-level
        // or null slot yields an empty list.
        List<Slot> rtnSlots = new ArrayList<Slot>();

        if (slot != null && slot.isSlotOfSlot()) {
            Slot parent = slot.getParentSlot();
            rtnSlots.add(0, parent);

            List<Slot> superParent = getParentSlotList(parent);
            if (superParent != null && superParent.size() > 0) {
                rtnSlots.addAll(0, superParent);
            }
        }

        return rtnSlots;
    }
    /**
     * 継承衝突解消ためにスロットを生成する。
     * @param superConcept スロットを持つ上位コンセプト
     * @param superSlot 上位コンセプト内のスロット
     * @param targetConcept 生成するコンセプト
     * @return 生成したスロットのインスタンス
     */
    public static Slot createOverrideSlot(Concept superConcept, Slot superSlot, Concept targetConcept) {
        // Does nothing and returns null unless targetConcept differs from superConcept and
        // targetConcept.isAncestorConcept(superConcept) is true.
        Slot curInheritedSlot = null;

        //スロットの持ち主同士が違う場合のみ処理
        if (!targetConcept.equals(superConcept) && targetConcept.isAncestorConcept(superConcept)) {
            // The path to walk is superSlot's parent chain, top-first, followed by superSlot
            // itself; e.g. [A, B, C] for C nested under B under A.
            List<Slot> parentSlots = HZSlotUtility.getParentSlotList(superSlot);
            parentSlots.add(superSlot);

            for (Slot parentSlot : parentSlots) {
                if (curInheritedSlot == null) {
                    //コンセプトにすでにあるかチェック
                    for (Slot subSlot : new ArrayList<Slot>(targetConcept.getSlots())) {
                        if (subSlot.isAncestorSlot(parentSlot)) {
                            curInheritedSlot = subSlot;
                            break;
                        }
                    }
                    // A new override is made only when none matched, so repeated calls reuse
                    // earlier overrides instead of duplicating them.
                    if (curInheritedSlot == null) {
                        curInheritedSlot = ((ConceptModel) targetConcept).createOverrideSlot(parentSlot, false, false);
                    }
                } else {
                    //すでにあるかチェック
                    Slot subInheritedSlot = null;
                    // At deeper levels the search moves inside the override found or made one
                    // level up, so each pass descends one step and the last pass lands on the
                    // override matching superSlot.
                    if (curInheritedSlot.hasSlots()) {
                        for (Slot subInhSlot : new ArrayList<Slot>(curInheritedSlot.getSlots())) {
                            if (subInhSlot.isAncestorSlot(parentSlot)) {
                                subInheritedSlot = subInhSlot;
                                break;
                            }
                        }
                    }
                    if (subInheritedSlot == null) {
                        curInheritedSlot = ((HZSlot) curInheritedSlot).createOverrideSlot(parentSlot, false, false);

                    } else {
                        curInheritedSlot = subInheritedSlot;
                    }
                }
            }
        }
        // Null when the concept check fails; if a creation step returns null mid-walk, the next
        // pass restarts from the concept's top-level slots.
        return curInheritedSlot;
    }
}
