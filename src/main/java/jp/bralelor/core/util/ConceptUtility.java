/*
 * Static helpers for Concept objects. They add and remove slots and relations, update the
 * concept's own list first and then its ontology, and register or drop a slot's role concept along
 * with it. Other helpers look up slots by label, role name or sub-role name. The rest compute
 * closures over concepts: ancestors along the upper-concept chain, descendants, and "extended"
 * upper and lower concepts reached through extended relations. Several of these reach each other
 * through Concept methods of the same name, such as getAllSlotList and
 * getAllExtendedUpperConcepts, instead of calling the helper directly.
 */
package jp.bralelor.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;

public class ConceptUtility {
  // 拡張関係を追加
  public static void addRelation(Concept concept, Relation argRelation) {
    // A null relation, or one this concept already lists, returns before anything changes, so the
    // ontology is not asked to add the same relation twice through this concept.
    if (argRelation == null) {
      return;
    } else if (concept.getRelations().contains(argRelation) == true) {
      return;
    } else {
    }

    // The concept's own list is updated before the ontology; removeRelation undoes the two steps
    // in the same order.
    concept.getRelations().add(argRelation);
    concept.getOntology().addRelation(argRelation);
  }


  // スロットを追加
  public static void addSlot(Concept concept, Slot argSlot) {
    // Label validation is on by default, so a missing or clashing label is replaced.
    addSlot(concept, argSlot, true);
  }
  /**
   * The concept must be non-null with a non-null ontology, because both are dereferenced. With
   * isValidation false the slot keeps whatever label it has, even one that repeats a sibling's
   * label.
   */
  public static void addSlot(Concept concept, Slot argSlot, boolean isValidation) {
    if (argSlot == null) {
      return;
    } else if (concept.getSlots().contains(argSlot) == true) {
      return;
    } else {
    }

    // A label that is null, empty or already used by a slot of this concept is replaced with a
    // generated one.
    if (isValidation == true && checkLabel(concept,argSlot.getLabel()) == false) {
      // For example, if the concept already has slots labelled "slot" and "slot2", a new slot with
      // no label becomes "slot3".
      argSlot.setLabel(getNewSlotLabel(concept));
    }
    concept.getSlots().add(argSlot);
    concept.getOntology().addSlot(argSlot);
    // The slot's role concept, if any, is also registered on the concept; removeSlot drops it
    // again.
    if (argSlot.getRoleConcept() != null) {
      concept.addRoleConcept(argSlot.getRoleConcept());
    }
  }


	/**
	 * Returns false for a null or empty label, or for one equal to the label of a direct slot of
	 * the concept. Slots inherited from ancestors are not checked.
	 */
	private static boolean checkLabel(Concept concept,String argLabel) {
		if (concept != null && argLabel != null && argLabel.length() > 0) {
			// Slot
			for (Slot tmpSlot : concept.getSlots()) {
				if (tmpSlot != null) {
					if (tmpSlot.getLabel() != null && tmpSlot.getLabel().equals(argLabel)) {
						return false;
					}
				}
			}
			return true;
		} else if (argLabel == null || argLabel.length() == 0) {
			// A null or empty label is rejected even when no concept is given.
			return false;
		} else {
			// With a null concept there are no slots to clash with, so any non-empty label is
			// accepted.
			return true;
		}
	}

  // RoleNameでslotを検索（継承したSlotも含めて）
  public static List<Slot> findAllSlotsByRoleName(Concept concept, String argRoleName, boolean is_extended) {
    ArrayList<Slot> rtnList = new ArrayList<Slot>();

    // Uses the detail slot list, so inherited slots are included as getAllSlotList(concept, true)
    // selects them. A null argRoleName matches nothing and yields an empty list.
    for (Slot tSlot : concept.getAllSlotList(true)) {
      if (tSlot == null) {
      } else if (tSlot.getRoleName() == null || argRoleName == null) {
      } else if (tSlot.getRoleName().equals(argRoleName) == true) {
        rtnList.add(tSlot);
      } else {
      }
    }

    if (is_extended == true) {
      // 拡張されたスロットを追加
      for (Slot tSlot : concept.getAllExtendedSlotList()) {
        if (tSlot == null) {
        } else if (rtnList.contains(tSlot) == true) {
        } else if (tSlot.getRoleName() == null || argRoleName == null) {
        } else if (tSlot.getRoleName().equals(argRoleName) == true) {
          rtnList.add(tSlot);
        } else {
        }
      }
    } else {
    }
    // The list is trimmed because it is returned to the caller as is.
    rtnList.trimToSize();
    return rtnList;
  }


  // slotをLabelで検索
  public static Slot findSlotByLabel(Concept concept, String argLabel) {
    Slot rtnSlot = null;

    int chrIndex = -1;

    // argLabel must be non-null, since indexOf is called on it. A label such as "outer%inner" is
    // split into the parent slot label "outer" and the child label "inner".
    chrIndex = argLabel.indexOf("%");
    // The test is greater than zero, not at least zero, so a label that starts with "%" is matched
    // whole against the direct slots.
    if (chrIndex > 0) {
      // 新しい形式

      String parentLabel = argLabel.substring(0, chrIndex);
      String childLabel = argLabel.substring(chrIndex + 1);
      Slot chiSlot = null;

      // Returns null if the concept has no slot labelled with the parent part, or if that slot has
      // no child with the child part.
      chiSlot = concept.findSlotByLabel(parentLabel);
      if (null != chiSlot) {
        rtnSlot = chiSlot.findSlotByLabel(childLabel);
      }


      return rtnSlot;
    }
    else {
			// The first direct slot whose label equals argLabel wins, and inherited slots are not
			// searched.
			for (Slot tSlot : concept.getSlots()) {
				// A direct slot with a null label never matches.
				if (argLabel.equals(tSlot.getLabel()) == true) {
					rtnSlot = tSlot;
					break;
				}
			}
      return rtnSlot;
    }
  }


  // RoleNameでslotを検索
  public static List<Slot> findSlotsByRoleName(Concept concept, String argRoleName) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();

		// Slot
		for (Slot tSlot : concept.getSlots()) {
			// A null slot, or a null role name on either side, is treated as no match. The result
			// is always a list and never null.
			if (tSlot == null) {
			} else if (tSlot.getRoleName() == null || argRoleName == null) {
			} else if (tSlot.getRoleName().equals(argRoleName) == true) {
				rtnList.add(tSlot);
			} else {
			}
		}
		rtnList.trimToSize();
		return rtnList;
  }


  // SubRoleNameでslotを検索
  public static List<Slot> findSlotsBySubRoleName(Concept concept, String argSubRoleName) {
		ArrayList<Slot> rtnList = new ArrayList<Slot>();

		// Slot
		for (Slot tSlot : concept.getSlots()) {
			// Works like findSlotsByRoleName, but compares sub-role names and looks only at the
			// concept's direct slots.
			if (tSlot == null) {
			} else if (tSlot.getSubRoleName() == null || argSubRoleName == null) {
			} else if (tSlot.getSubRoleName().equals(argSubRoleName) == true) {
				rtnList.add(tSlot);
			} else {
			}
		}
		rtnList.trimToSize();
		return rtnList;
  }


  // 全下位Concept（拡張関係も含めて）をList形式で取得
  public static List<Concept> getAllExtendedLowerConcepts(Concept concept) {
		// Seeds the result with the direct lower concepts and the directly extended lower
		// concepts. It then expands each seed through the private overload, which is given the
		// growing result as the set already seen.
		List<Concept> rtnList = new ArrayList<Concept>();
		rtnList.addAll(concept.getLowerConceptList());
		rtnList.addAll(concept.getExtendedLowerConcepts());

		List<Concept> tmpList = new ArrayList<Concept>(rtnList);

		// Iterates over a snapshot, because rtnList grows inside the loop and would otherwise
		// throw a ConcurrentModificationException.
		for (Concept tmpCon : tmpList) {
			List<Concept> tmpConList = getAllExtendedLowerConcepts(tmpCon,rtnList);
			if (tmpConList !=null && tmpConList.isEmpty() == false) {
				rtnList.addAll(tmpConList);
			}
		}
		return rtnList;
  }


  // 全下位Concept（拡張関係も含めて）をList形式で取得
  private static List<Concept> getAllExtendedLowerConcepts(Concept concept,List<Concept> checkList) {
		// Only extended lower concepts are followed recursively here; the is-a children are added
		// but not descended into. The seen-list is copied, so a concept first seen in one branch
		// does not hide it from a sibling branch's own copy.
		List<Concept> rtnList = new ArrayList<Concept>();
		rtnList.addAll(concept.getLowerConceptList());

		List<Concept> tmpCheckList = new ArrayList<Concept>(checkList);
		tmpCheckList.addAll(rtnList);

		for (Concept tmpCon : concept.getExtendedLowerConcepts()) {
			boolean isOK = false;
			if (tmpCheckList.contains(tmpCon) == false) {
				rtnList.add(tmpCon);
				tmpCheckList.add(tmpCon);
				isOK = true;
			} else {
				// A concept already seen is still appended to the result but is not descended into
				// again. That is what stops recursion around a cycle of extended relations.
				rtnList.add(tmpCon);
			}

			if (isOK == true) {
				List<Concept> tmpConList = getAllExtendedLowerConcepts(tmpCon, tmpCheckList);
				if (tmpConList !=null && tmpConList.isEmpty() == false) {
					rtnList.addAll(tmpConList);
				}
			}
		}
		return rtnList;
  }


  // 全拡張Slotを、List形式で取得
  public static List<Slot> getAllExtendedSlotList(Concept concept) {
		// Starts with the concept's own slots, then inserts the slots of each extended upper
		// concept that Slot.hasInheritedSlot does not report as already covered.
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(concept.getSlots());
		List<Concept> ansConList = concept.getAllExtendedUpperConcepts();

		Iterator<Concept> it = ansConList.iterator();
		int index = 0;
		while (it.hasNext()) {
			Concept ansCon = it.next();
			if (ansCon != null) {
				List<Slot> conList = ansCon.getSlotList();
				Iterator<Slot> itit = conList.iterator();
				while (itit.hasNext()) {
					Slot ansSlot = itit.next();
					if (Slot.hasInheritedSlot(tempList, ansSlot) == false) {
						// Inserting at a running index keeps the upper concepts' slots in visit
						// order, ahead of the concept's own slots. For example, own [s1] plus an
						// upper's [u1, u2] gives [u1, u2, s1].
						tempList.add(index, ansSlot);
						index++;
					}
				}
			}
		}
		return tempList;
  }

  // 全拡張上位Concept（拡張関係のrootConceoptも含めて）をList形式で取得
  public static List<Concept> getAllExtendedUpperConcepts(Concept concept) {
    // Collects upper concepts reached through extended relations, from this concept and from every
    // concept on its is-a chain. Members of the chain itself are excluded, and each concept is
    // added at most once.
    ArrayList<Concept> rtnList = new ArrayList<Concept>();

    // まず親クラスをさかのぼって、親クラスがextendedupperConceptをもっている場合もチェックする
    List<Concept> thisParents = concept.getAncestorConceptList();
    // 自分も加えておく
    thisParents.add(0, concept);

    // The concept itself sits at the front of thisParents, so it is excluded from the result but
    // skipped in this pass; its own extended uppers are handled by the loop that follows.
    for (Concept thisParent : thisParents) {
      if (thisParent == null) {
      } else if (thisParent.equals(concept)) {
      } else if (thisParent.hasExtendedUpperConcept() == true) {
        // An ancestor's complete extended-upper set is merged in, minus anything already on this
        // concept's chain or in the result.
        List<Concept> exParents = thisParent.getAllExtendedUpperConcepts();
        for (Concept exExParent : exParents) {
          if (thisParents.contains(exExParent) == false && rtnList.contains(exExParent) == false) {
            rtnList.add(exExParent);
          }
        }
      }
    }

    // Extended parent関係をチェック
    for (Concept exParent : concept.getExtendedUpperConcepts()) {
      // ExtendedUpperConceptsの親クラスをrootConceptまで追加
      List<Concept> exParentParents = exParent.getAncestorConceptList();
      // The extended parent is placed at the front of its own ancestor list, so it is considered
      // before its ancestors.
      exParentParents.add(0, exParent);
      for (Concept exParentParent : exParentParents) {
        if (thisParents.contains(exParentParent) == false && rtnList.contains(exParentParent) == false) {
          rtnList.add(exParentParent);
          // The walk recurses only for a concept that was newly added. Concepts already in rtnList
          // are not revisited, so cyclic extended relations terminate.
          getAllExtendedUpperConcepts(concept, exParentParent, rtnList, thisParents);
        }
      }
      // The extended parent's own extended uppers are added and expanded the same way.
      for (Concept exParentExParent : exParent.getExtendedUpperConcepts()) {
        if (thisParents.contains(exParentExParent) == false && rtnList.contains(exParentExParent) == false) {
          rtnList.add(exParentExParent);
          getAllExtendedUpperConcepts(concept, exParentExParent, rtnList, thisParents);
        }
      }
    }
    return rtnList;
  }

  /**
   * Callers pass the accumulated result list third and the concept's own ancestor chain fourth.
   */
  private static void getAllExtendedUpperConcepts(Concept thisConcept, Concept exConcept, List<Concept> rtnList, List<Concept> parents) {
    // まず親クラスをさかのぼって、親クラスがextendedupperConceptをもっている場合もチェックする
    List<Concept> thatParents = exConcept.getAncestorConceptList();
    // 自分も加えておく
    thatParents.add(0, exConcept);
    // Every ancestor of exConcept, and exConcept itself, is appended here unless it is already in
    // the result or on the concept's own is-a chain.
    for (Concept thatParent : thatParents) {
      // exConcept and its ancestors are appended here without recursion; only concepts reached
      // through extended relations are expanded further below.
      if (parents.contains(thatParent) == false && rtnList.contains(thatParent) == false) {
        rtnList.add(thatParent);
      }
    }

    // Each concept on exConcept's chain that has extended uppers contributes those uppers, except
    // the concept being resolved, since its extended uppers are handled by the public method.
    for (Concept thatParent : thatParents) {
      if (thatParent == null) {
      } else if (thatParent.equals(thisConcept)) {
      } else if (thatParent.hasExtendedUpperConcept() == true) {
        List<Concept> exParents = thatParent.getExtendedUpperConcepts();
        for (Concept exExParent : exParents) {
          // A candidate already on exConcept's chain, on the original concept's chain, or in the
          // result is skipped. That guard is what ends the recursion.
          if (thatParents.contains(exExParent) == false && parents.contains(exExParent) == false && rtnList.contains(exExParent) == false) {
            rtnList.add(exExParent);
            getAllExtendedUpperConcepts(thisConcept, exExParent, rtnList, parents);
          }
        }
      }
    }

    // Extended parent関係をチェック
    for (Concept exParent : exConcept.getExtendedUpperConcepts()) {
      // Direct extended parents of exConcept are added even when the loop that follows will not
      // recurse on them.
      if (parents.contains(exParent) == false && rtnList.contains(exParent) == false) {
        rtnList.add(exParent);
      }
      // ExtendedUpperConceptsの親クラスをrootConceptまで追加
      List<Concept> exParentParents = exParent.getAncestorConceptList();
      exParentParents.add(0, exParent);
      for (Concept exParentParent : exParentParents) {
        if (parents.contains(exParentParent) == false && rtnList.contains(exParentParent) == false) {
          rtnList.add(exParentParent);
          // The recursive call passes the result third and the ancestor chain fourth, as the
          // callers do.
          getAllExtendedUpperConcepts(thisConcept, exParentParent, rtnList, parents);
        }
      }
      List<Concept> exExParents = exParent.getAncestorConceptList();
      for (Concept exExParent : exExParents) {
        if (parents.contains(exExParent) == false && rtnList.contains(exExParent) == false) {
          rtnList.add(exExParent);
          getAllExtendedUpperConcepts(thisConcept, exExParent, rtnList, parents);
        }
      }
    }
  }

  // 全下位Conceptを取得
  public static List<Concept> getAllLowerConcepts(Concept concept) {
		ArrayList<Concept> rtnList = new ArrayList<Concept>();

		// Walks the tree depth-first. For example, A with children B and C, where B has child D,
		// gives [B, D, C].
		for (Concept cp : concept.getLowerConcepts()) {
			if (cp != null) {
				rtnList.add(cp);
				if (cp.hasLowerConcept()) {
					rtnList.addAll(getAllLowerConcepts(cp));
				}
			}
		}
		// Null children are skipped and are not part of the returned list.
		rtnList.trimToSize();
		return rtnList;
  }

  // slotをList形式で取得
  // 下位にある物が優先して取得される
  public static List<Slot> getAllSlotList(Concept concept) {
		// Builds the inherited slot list with the same insertion scheme as getAllExtendedSlotList,
		// but over the is-a ancestors, whose list runs from the nearest ancestor to the root. It
		// then reorders the result, grouping slots by the concept they depend on.
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(concept.getSlots());
		List<Concept> ansConList = concept.getAncestorConceptList();

		Iterator<Concept> it = ansConList.iterator();
		int index = 0;
		while (it.hasNext()) {
			Concept ansCon = it.next();
			if (ansCon != null) {
				List<Slot> conList = ansCon.getSlotList();
				Iterator<Slot> itit = conList.iterator();
				while (itit.hasNext()) {
					Slot ansSlot = itit.next();
					if (Slot.hasInheritedSlot(tempList, ansSlot) == false) {
						// Slots that Slot.hasInheritedSlot reports as already present in tempList
						// are not added again.
						tempList.add(index, ansSlot);
						index++;
					}
				}
			}
		}
		List<Slot> rtnList = new ArrayList<Slot>();
		//上位から下位に向ってチェック
		int size = ansConList.size();
		// Walks the ancestors from the root end down to the nearest one and appends each
		// ancestor's slots. For example, ancestors [Parent, Root] put Root's slots first, then
		// Parent's.
		for (int i = size - 1; i >= 0; i--) {
			Concept parCon = ansConList.get(i);
			List<Slot> tmpSlotList = getSlotList(parCon,tempList);
			if (tmpSlotList != null && tmpSlotList.size() > 0) {
				rtnList.addAll(tmpSlotList);
			}
		}
		//差分があるかをチェック
		Iterator<Slot> sit = tempList.iterator();
		// Any slot not yet placed, such as one that depends on the concept itself, is appended in
		// its tempList order, so no non-null slot is lost.
		while(sit.hasNext()) {
			Slot tmpSlot = sit.next();
			if (tmpSlot != null) {
				if (rtnList.contains(tmpSlot) == false) {
					rtnList.add(tmpSlot);
				}
			}
		}
		return rtnList;
  }

	/**
	 * Returns null for a null concept or slot list; otherwise it returns the slots whose dependent
	 * concept equals the concept passed in, possibly none.
	 */
	public static List<Slot> getSlotList(Concept concept,List<Slot> slotList) {
		List<Slot> tempList = new ArrayList<Slot>();

		if (concept == null || slotList == null) {
			return null;
		}

		Concept tmpConcept = concept;
		if (tmpConcept instanceof RoleHolder) {
			tmpConcept = ((RoleHolder)tmpConcept).getRoleConcept();
		}
		Iterator<Slot> it = slotList.iterator();
		while (it.hasNext()) {
			Slot tmpSlot = it.next();
			Concept depCon = tmpSlot.getDependentConcept();
			if (depCon != null && depCon.equals(concept)) {
				tempList.add(tmpSlot);
			}
		}
		return tempList;
	}


  // Slotを取得
  public static List<Slot> getAllSlotList(Concept concept,boolean isDetail) {
		// Without isDetail only the direct slots are returned. With it, each slot of each ancestor
		// is offered to canOverRide, which decides whether it is inserted.
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(concept.getSlots());
		if(isDetail) {
			List<Concept> ansConList = concept.getAncestorConceptList(true);

			Iterator<Concept> it = ansConList.iterator();
			int index = 0;
			while (it.hasNext()) {
				Concept ansCon = it.next();
				if (ansCon != null) {
					List<Slot> conList = ansCon.getSlotList();
					Iterator<Slot> itit = conList.iterator();
					while (itit.hasNext()) {
						Slot ansSlot = itit.next();
						if(isDetail) {

							// detailの場合は、単純に継承関係じゃなく、MinMaxで整合性をとる
							if(canOverRide(concept, tempList, ansSlot)) {
								// Accepted ancestor slots are inserted ahead of the direct slots,
								// in ancestor visit order.
								tempList.add(index, ansSlot);
								index++;
							} else {
							}
						} else {
							if (Slot.hasInheritedSlot(tempList, ansSlot) == false) {
								tempList.add(index, ansSlot);
								index++;
							}
						}
					}
				}
			}
		}
		return tempList;
  }


	/**
	 * Decides whether an inherited slot may be added to slotList by comparing its cardinality with
	 * that of the matching slots already in the list.
	 */
	public static boolean canOverRide(Concept concept,List<Slot> slotList,Slot slot) {
		// まず選択したSLOTが99かどうかをチェック
		if (Slot.getMaximumSlotCardinality(slot) == 99) {
			// A maximum of exactly 99 bypasses the arithmetic. The slot is accepted only when the
			// concept is a descendant of the slot's dependent concept.
			Concept depConcept = slot.getDependentConcept();
			if (concept.isDescendantConcept(depConcept)) {
				return true;
			}
			return false;
		}

		int min = Slot.getMinimumSlotCardinality(slot);
		int max = Slot.getMaximumSlotCardinality(slot);
		int curMax = 0;

		// The sibling slots are whatever SlotUtility.getSlotList returns for this slot within
		// slotList.
		List<Slot> siblingSlotList = SlotUtility.getSlotList(slotList,slot);
		Iterator<Slot> it = siblingSlotList.iterator();
		while (it.hasNext()) {
			Slot tmpSlot = it.next();
			if (tmpSlot != null) {
				// minは差し引いて
				max = max - Slot.getMinimumSlotCardinality(tmpSlot);

				// Each sibling lowers max by its own minimum, and curMax keeps the largest spread
				// between a sibling's maximum and minimum.
				int tmpMax = Slot.getMaximumSlotCardinality(tmpSlot) - Slot.getMinimumSlotCardinality(tmpSlot);
				if( curMax < tmpMax) {
					curMax = tmpMax;
				}
			}
		}
		// 同じタイプの兄弟の中  で一番大きいmaxに揃える
		if (min > max - curMax) {
			// Example: slot min 2, max 4, and one sibling with min 1, max 3. Then max becomes 3
			// and curMax 2, so min is capped to 1; since 1 >= 0 and 3 > 0, the slot is accepted.
			min = max - curMax;
		} else {
		}

		// The slot is rejected once the siblings' minimums use up the whole maximum, or when the
		// capped minimum goes negative.
		if (min >= 0 && max > 0 ) {
			return true;
		} else {
			return false;
		}
	}


  // 全親ConceptをList形式で取得
  public static List<Concept> getAncestorConceptList(Concept concept) {
		// For C under B under root A, this returns [B, A], nearest first. A root concept yields an
		// empty list.
		List<Concept> rtnList = new ArrayList<Concept>();

		if (concept.isRootConcept() == false) {
			Concept upCon = concept.getUpperConcept();
			if (upCon == null || rtnList.contains(upCon)) {
			} else {
				rtnList.add(upCon);

				while (upCon.getUpperConcept() != null) {
					Concept tmpUpCon = upCon.getUpperConcept();
					// Stops when an upper concept repeats, so a cyclic upper-concept chain cannot
					// loop forever.
					if (rtnList.contains(tmpUpCon)) {
						break;
					}
					rtnList.add(tmpUpCon);
					upCon = tmpUpCon;
				}
			}
		}
		return rtnList;
  }

  /**
   * All direct children come first, followed by each child's own descendant list. For example, A
   * with children B and C, where B has D, gives [B, C, D].
   */
  public static List<Concept> getDescendantConceptList(Concept concept) {
		List<Concept> rtnList = new ArrayList<Concept>();
		Collection<Concept> tmpList = concept.getLowerConcepts();
		if (tmpList != null && tmpList.size() > 0) {
			rtnList.addAll(tmpList);
			for (Concept con : tmpList) {
				rtnList.addAll(con.getDescendantConceptList());
			}
		}
		return rtnList;
  }


  // Slotを取得
  public static List<Slot> getEssentialSlotList(Concept concept,boolean isDetail) {
		// Combines getAllSlotList with the given detail flag and passes the result to
		// SlotUtility.checkSlotCardinality.
		List<Slot> tempList = concept.getAllSlotList(isDetail);

		return SlotUtility.checkSlotCardinality(tempList);
  }


	// 新たなスロットラベルを創成する
	private static String getNewSlotLabel(Concept concept) {
		// Picks the first free label in the sequence "slot", "slot2", "slot3" and so on, checked
		// against the direct slots only.
		String defaultLabel = "slot";

		// とりあえずデフォオルトの名前で入っているかをチェック
		Slot s = getSlotByLabel(concept, defaultLabel);
		if (s == null) {
			return defaultLabel;
		} else {
		}

		String newLabel = defaultLabel;
		int num = 2;

		// newLabel starts as "slot", which is known to be taken here, so the first pass always
		// moves on to "slot2".
		while (getSlotByLabel(concept, newLabel) != null) {
			newLabel = "slot" + Integer.toString(num);
			num++;
		}
		return newLabel;
	}

	/**
	 * The query label is trimmed but the slot labels are not. It must be non-null, and null or
	 * empty slot labels never match.
	 */
	private static Slot getSlotByLabel(Concept concept,String label) {
		Slot rtnSlot = null;
		// Slot
		for (Slot tmpSlot : concept.getSlots()) {
			String tmpLabel = tmpSlot.getLabel();
			if (tmpLabel != null && tmpLabel.length() > 0 && tmpLabel.equals(label.trim())) {
				rtnSlot = tmpSlot;
				break;
			}
		}
		return rtnSlot;
	}


	/**
	 * Prepends the parent's own root path, then the parent's label and
	 * Concept.HIERARCHY_DELIMITER. A root concept gets nothing appended.
	 */
	public static String getRootPath(Concept concept) {
		String strRtn = "";
		if (concept.isRootConcept() == false) {
			// rootPathを親方向に向って遡って取得
			strRtn += concept.getUpperConcept().getRootPath();
			strRtn +=  concept.getUpperConcept().getLabel() + Concept.HIERARCHY_DELIMITER;
		}
		return strRtn;
	}

	/**
	 * True when the two concepts are siblings, when either is a sibling of the other's parent or
	 * is its grandparent, or when their parents are siblings. thisConcept must be non-null.
	 */
	public static boolean isFamily(Concept thisConcept,Concept concept) {
		//兄弟関係かをチェック
		if (thisConcept.isSibling(concept)) {
			return true;
		}

		// conceptが親の兄弟または祖父かをチェック
		if (thisConcept.getUpperConcept() != null) {
			// Checks whether concept is this concept's uncle-like sibling of the parent, or its
			// grandparent.
			if (thisConcept.getUpperConcept().isSibling(concept)) {
				return true;
			} else if (thisConcept.getUpperConcept().getUpperConcept() != null &&
								 thisConcept.getUpperConcept().getUpperConcept().equals(concept)) {
				return true;
			}
		}

		// thisConceptがconceptの親の兄弟または祖父かをチェック
		if (concept != null && concept.getUpperConcept() != null) {
			// The same checks with the roles swapped, so the relation holds in both directions.
			if (concept.getUpperConcept().isSibling(thisConcept)) {
				return true;
			} else if (concept.getUpperConcept().getUpperConcept() != null &&
								 concept.getUpperConcept().getUpperConcept().equals(thisConcept)) {
				return true;
			}
		}

		// 親同士が兄弟関係かをチェック
		if (thisConcept.getUpperConcept() != null && concept !=null && 
			concept.getUpperConcept() != null &&
			thisConcept.getUpperConcept().isSibling(concept.getUpperConcept())) {
			// Cousins, meaning concepts whose parents are siblings, also count as family.
			return true;
		}
		return false;
	}

  // 拡張関係除去
  public static void removeRelation(Concept concept,Relation argRelation) {

    // A null relation, or one not on this concept, is ignored; otherwise it is removed from the
    // concept and then from the ontology.
    if (argRelation == null) {
      return;
    } else if (concept.getRelations().contains(argRelation) == false) {
      return;
    } else {
    }

    concept.getRelations().remove(argRelation);
    concept.getOntology().removeRelation(argRelation);
  }

  // スロット除去
  public static void removeSlot(Concept concept,Slot argSlot) {

    // Mirrors addSlot: a null slot or one not on the concept is ignored, so ontology cleanup
    // happens only for a slot this concept actually held.
    if (argSlot == null) {
      return;
    } else if (concept.getSlots().contains(argSlot) == false) {
      return;
    } else {
    }

    // The slot leaves the concept's list first, then the ontology's slot registry.
    concept.getSlots().remove(argSlot);
    concept.getOntology().removeSlot(argSlot);
    if (argSlot.getRoleConcept() != null) {
      concept.removeRoleConcept(argSlot.getRoleConcept());
    }
    // The ontology is asked to drop the slot's role concept and role holder whatever their values
    // are, without the null check used just above.
    concept.getOntology().removeRoleConcept(argSlot.getRoleConcept());
    concept.getOntology().removeRoleHolder(argSlot.getRoleHolder());
  }


  // 自分自身をオントロジーから削除する
  public static void removeFromOntology(Concept concept) {

    // A null concept, or one without an ontology, is left alone instead of failing.
    if (concept == null) {
      // なにもしない
    } else if (concept.getOntology() == null) {
      // なにもしない
    } else {
      concept.getOntology().removeConcept(concept);
    }
  }

	/**
	 * Maps a wrapper concept to the concept it stands for: a role holder to its basic concept, the
	 * two operators to their part-of and region-of concepts, and a species concept to its original
	 * concept. Any other concept is returned unchanged, and the first matching instanceof check
	 * wins.
	 */
	protected static Concept getConcept(Concept concept) {
		Concept tempConcept = concept;
		if (concept instanceof RoleHolder) {
			tempConcept = ((RoleHolder) concept).getBasicConcept();
		} else if (concept instanceof P_Operator) {
			tempConcept = ((P_Operator) concept).getPartOfConcept();
		} else if (concept instanceof R_Operator) {
			tempConcept = ((R_Operator) concept).getRegionOfConcept();
		} else if (concept instanceof SpeciesConcept) {
			tempConcept = ((SpeciesConcept) concept).getOriginalConcept();
		}
		return tempConcept;
	}
}
