/*
 * Static helpers that derive names, related role holders, concepts and slots for a RoleHolder by
 * walking outward from its dependent slot. Lower holders come from slot inheritance, the upper
 * holder from ancestor slots, basic and reference concepts from the slot's constraint concept, and
 * ancestors from upper concepts. Several helpers call the matching instance methods on the next
 * holder or concept, so each step repeats down the chain. List results are built fresh on each
 * call and come back empty, not null, when nothing matches.
 */
package jp.bralelor.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;

public class RoleHolderUtility {
    /**
     * Builds the role name plus "_RH", prefixed by its owner. For a slot of a slot, the owner is
     * the parent slot's holder: its set name when conceptualized, otherwise its default name.
     * Otherwise the owner is the label of the concept holding the slot. Example: role "driver" in
     * concept "Car" gives "Car_driver_RH", and under a conceptualized parent holder named
     * "Trip_RH" it gives "Trip_RH_driver_RH". Returns null when there is no dependent slot.
     */
    public static String createDefaultRoleHolderName(RoleHolder roleHolder) {
        Slot rhSlot = roleHolder.getDependentSlot();
        if (rhSlot == null) {
            return null;
        }
        String rhName = rhSlot.getRoleName() + "_RH";
        if (rhSlot.isSlotOfSlot()) {
            Slot parSlot = rhSlot.getParentSlot();
            RoleHolder parRoleHolder = parSlot.getRoleHolder();
            if (parRoleHolder.isConceptualization()) {
                rhName = parRoleHolder.getRoleHolderName() + "_" + rhName;
            } else {
                rhName = parRoleHolder.createDefaultRoleHolderName() + "_"
                        + rhName;
            }
        } else {
            Concept con = rhSlot.getDependentConcept();
            rhName = con.getLabel() + "_" + rhName;
        }
        return rhName;
    }

    /**
     * このRoleHolderの下位RoleHolderと、その下位RoleHolderのList。ただし、このRoleHolder自身は含まない
     */
    public static List<RoleHolder> getAllLowerRoleHolderList(RoleHolder roleHolder) {
        // Order is all direct lower holders first, then each one's full descendant list in turn.
        // Null entries are copied in by addAll but are not descended into.
        List<RoleHolder> rtnList = new ArrayList<RoleHolder>();
        List<RoleHolder> ihrRoleHolders = roleHolder.getLowerRoleHolderList();
        if (ihrRoleHolders != null && ihrRoleHolders.size() > 0) {
            rtnList.addAll(ihrRoleHolders);
            for (RoleHolder ihrRoleHolder : ihrRoleHolders) {
                if (ihrRoleHolder != null) {
                    List<RoleHolder> ihrIhrRoleHolders = getAllLowerRoleHolderList(ihrRoleHolder);
                    if (ihrIhrRoleHolders != null
                            && ihrIhrRoleHolders.size() > 0) {
                        rtnList.addAll(ihrIhrRoleHolders);
                    }
                }
            }
        }
        return rtnList;
    }

    /**
     * このRoleHolderのロール概念に拡張下位概念として登録されたRoleHolderのList。ただし、このRoleHolder自身は含まない
     */
    public static List<RoleHolder> getExtendedLowerRoleHolderList(RoleHolder roleHolder) {
        // Empty when there is no role concept. The holder itself is excluded even if it is
        // registered among the extended lower concepts.
        List<RoleHolder> rtnList = new ArrayList<RoleHolder>();
        if (roleHolder.getRoleConcept() != null) {
            for (Concept con : roleHolder.getRoleConcept().getExtendedLowerConcepts()) {
                if (con instanceof RoleHolder && !con.equals(roleHolder)) {
                    rtnList.add((RoleHolder) con);
                }
            }
        }
        return rtnList;
    }

    /**
     * Nearest first: the upper concept, then whatever its own getAncestorConceptList returns. A
     * root concept, or one without an upper concept, yields an empty list.
     */
    public static List<Concept> getAncestorConceptList(RoleHolder roleHolder) {
        List<Concept> rtnList = new ArrayList<Concept>();
        if (roleHolder.isRootConcept()) {
            return rtnList;
        } else {
            Concept upCon = roleHolder.getUpperConcept();
            if (upCon != null) {
                rtnList.add(upCon);
                rtnList.addAll(upCon.getAncestorConceptList());
            } else {
                return rtnList;
            }
        }
        return rtnList;
    }

    /**
     *このRoleHolderの基本概念を取得する。
     *   Get the concept which is constrained of this RoleHolder depending slot.
     */
    public static Concept getBasicConcept(RoleHolder roleHolder)
            throws HozoInternalException {
        // Starts with no slots marked as visited.
        return getBasicConcept(roleHolder, null);
    }

    /**
     * Get the basic concept which is constrained of this RoleHolder depending slot.
     * Slots in checkSlotList are treated as already checked, so a circular
     * reference of dependent slots raises an exception.
     */
    private static Concept getBasicConcept(RoleHolder roleHolder,
            List<Slot> checkSlotList) throws HozoInternalException {
        // A RoleHolder constraint is resolved recursively and a plain constraint is returned as
        // is. For an or-constraint only the first list entry is used, recursing if it is a
        // RoleHolder. Example: holder A on slot s1, constrained to holder B on slot s2,
        // constrained to concept C, returns C, with visited slots [s1] and then [s1, s2].
        Concept rtnCon = null;
        try {
            //チェック済みスロットリスト
            List<Slot> chkDepSlots = new ArrayList<Slot>();
            //すでにチェック済みの従属スロットを代入
            if (checkSlotList != null && !checkSlotList.isEmpty()) {
                // Copying into a new list keeps each recursion branch's visited set apart from the
                // caller's list.
                chkDepSlots.addAll(checkSlotList);
            }
            // Without an ontology the result is null.
            if (roleHolder.getOntology() != null) {
                Slot slot = roleHolder.getDependentSlot();
                // An already visited slot means the constraint chain loops, e.g. s2 constrained
                // back to A, whose slot s1 is already in the list.
                if (chkDepSlots.contains(slot)) {
                    throw new HozoInternalException("基本概念が取得できませんでした");
                }
                //チェック済みスロットに追加
                chkDepSlots.add(slot);
                Concept constCon = slot.getConstraintConcept();
                // constraint
                if (constCon != null && (constCon instanceof RoleHolder)) {
                    // A holder constrained to a holder on the same slot is not followed, which
                    // leaves the result null.
                    if (!slot.equals(((RoleHolder) constCon).getDependentSlot())) {
                        rtnCon = getBasicConcept((RoleHolder) constCon, chkDepSlots);
                    }
                } else if (!slot.isOrConstraintConcept()) {
                    rtnCon = constCon;
                } else {
                    Concept tmpConcept = slot
                            .getConstraintConceptList().get(0);
                    if (tmpConcept != null
                            && (tmpConcept instanceof RoleHolder)) {
                        rtnCon = getBasicConcept((RoleHolder) tmpConcept, chkDepSlots);
                    } else {
                        rtnCon = tmpConcept;
                    }
                }
            }
            return rtnCon;
        } catch (Exception e) {
            // Every failure inside is rethrown as the same HozoInternalException. This includes
            // the loop check and null dereferences such as a missing dependent slot.
            throw new HozoInternalException("基本概念が取得できませんでした");
        }
    }

    /**
     * Walks the slots that inherit from the dependent slot. A conceptualized holder on such a slot
     * is listed, while an unconceptualized one is looked through by splicing in its own lower
     * holder list. Holders already listed are skipped, but entries from spliced lists are not
     * checked for repeats.
     */
    public static List<RoleHolder> getLowerRoleHolderList(RoleHolder roleHolder) {
        List<RoleHolder> rtnList = new ArrayList<RoleHolder>();
        Slot depSlot = roleHolder.getDependentSlot();
        if (depSlot != null && depSlot.getInheritSlots() != null) {
            for (Slot ihrSlot : depSlot.getInheritSlots()) {
                RoleHolder ihrRoleHolder = ihrSlot.getRoleHolder();
                if (ihrRoleHolder != null) {
                    if (rtnList.contains(ihrRoleHolder)) {
                        continue;
                    }
                    if (ihrRoleHolder.isConceptualization()) {
                        rtnList.add(ihrRoleHolder);
                    } else {
                        List<RoleHolder> ihrIhrRoleHolders = ihrRoleHolder
                                .getLowerRoleHolderList();
                        if (ihrIhrRoleHolders != null
                                && ihrIhrRoleHolders.size() > 0) {
                            rtnList.addAll(ihrIhrRoleHolders);
                        }
                    }
                }
            }
        }
        return rtnList;
    }

    /**
     * Same choice as getBasicConcept, but only one step: a RoleHolder constraint is returned
     * itself rather than resolved, and an or-constraint yields its first entry. Null without an
     * ontology.
     */
    public static Concept getReferenceConcept(RoleHolder roleHolder) {
        Concept rtnCon = null;
        if (roleHolder.getOntology() != null) {
            Slot slot = roleHolder.getDependentSlot();
            Concept constCon = slot.getConstraintConcept();
            // constraint
            if (constCon != null && (constCon instanceof RoleHolder)) {
                rtnCon = constCon;
            } else if (!slot.isOrConstraintConcept()) {
                rtnCon = constCon;
            } else {
                Concept tmpConcept = slot.getConstraintConceptList()
                        .get(0);
                if (tmpConcept != null) {
                    rtnCon = tmpConcept;
                }
            }
        }
        return rtnCon;
    }

    /**
     * RollHolderが持つスロットのリスト。RollHolderリレーションで接続されているRollHolderのも含む
     */
    public static List<Slot> getRoleHolderSlotList(RoleHolder roleHolder) {
        // Chain order is the dependent slot first, then, when its constraint is a RoleHolder, that
        // holder's own slot list. So A constrained to B gives [A's slot, B's slot, ...].
        List<Slot> rtnList = new ArrayList<Slot>();
        if (roleHolder.getOntology() != null) {
            Slot slot = roleHolder.getDependentSlot();
            if (slot != null) {
                rtnList.add(slot);
                Concept constCon = slot.getConstraintConcept();
                if (constCon != null && constCon instanceof RoleHolder) {
                    rtnList.addAll(((RoleHolder) constCon)
                            .getRoleHolderSlotList());
                }
            }
        }
        return rtnList;
    }

    public static RoleHolder getUpperRoleHolder(RoleHolder roleHolder) {
        // The dependent slot is dereferenced without a check, so it must be set. Returns the
        // holder of the first ancestor slot whose holder is conceptualized, in the order
        // getAncestorSlotList gives, or null if there is none.
        Slot depSlot = roleHolder.getDependentSlot();
        List<Slot> slotList = depSlot.getAncestorSlotList();
        if (slotList != null && !slotList.isEmpty()) {
            for (Slot tmpSlot : slotList) {
                if (tmpSlot != null && tmpSlot.getRoleHolder() != null) {
                    if (tmpSlot.getRoleHolder().isConceptualization()) {
                        return tmpSlot.getRoleHolder();
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isDescendantConcept(RoleHolder roleHolder,
            Concept concept) {
        boolean rtnBoo = false;
        // The basic concept is inserted at the front, so a concept equal to it matches as well as
        // its ancestors. A null basic concept or a null argument gives false.
        Concept bCon = roleHolder.getBasicConcept();
        if (bCon != null) {
            List<Concept> tmpList = bCon.getAncestorConceptList();
            tmpList.add(0, bCon);
            if (concept != null) {
                rtnBoo = tmpList.contains(concept);
            }
        }
        return rtnBoo;
    }

    public static void removeFromOntology(RoleHolder roleHolder) {
        // Null holders and holders without an ontology are left alone.
        if (roleHolder != null && roleHolder.getOntology() != null) {
            roleHolder.getOntology().removeRoleHolder(roleHolder);
        }
    }

}
