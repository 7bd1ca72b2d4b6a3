/*
 * Static operations over a tree of Slot objects. They attach and detach child slots and relations
 * while keeping the owning ontology, the parent slot or dependent concept, and role concepts in
 * step. They also gather a slot's children together with those reachable through inheritance
 * chains and constraint concepts, optionally filtered by cardinality. Other methods parse and
 * build cardinality strings such as "1..3" and build label paths and dotted reference names. Many
 * methods call a same-named method on the parent or ancestor slot, so paths and owners are
 * resolved upward until a slot with a dependent concept is reached.
 */
package jp.bralelor.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;

/**
 * Has no state; every member is static and works on the Slot passed as the first argument.
 */
public class SlotUtility
{
	/**
	 * <p>
	 *  指定されたSlotに、Relationを追加する。
	 * </p>
	 * 
	 * @param slot Slot 対象とするSlot要素
	 * @param relation Relation 追加対象のRelation要素
	 */
	public static void addRelation(Slot slot, Relation relation)
	{
		// A null relation, or one already in this slot's list, is ignored, so a repeated call
		// never duplicates the relation anywhere up the chain.
		if(relation != null && !slot.createRelations().contains(relation))
		{
			slot.createRelations().add(relation);
			// The relation is also handed upward: a nested slot passes it to its parent slot, and
			// a top-level slot passes it to its dependent concept.
			if(slot.isSlotOfSlot()) // SlotがSlot要素下にある
				slot.getParentSlot().addRelation(relation);
			else
				slot.getDependentConcept().addRelation(relation);
		}
	}
	
	/**
	 * <p>
	 *  指定されたSlotに、下位Slotを追加する。
	 * </p>
	 * 
	 * @param thisSlot Slot 対象とするSlot要素
	 * @param slot Slot 追加対象のSlot要素
	 */
	public static void addSlot(Slot thisSlot, Slot slot)
	{
		// Label checking is on, so an empty or clashing label on the new child is replaced by a
		// generated one.
		addSlot(thisSlot, slot, true);
	}
	/**
	 * <p>
	 *  指定されたSlotに、下位Slotを追加する。
	 * </p>
	 * 
	 * @param thisSlot Slot 対象とするSlot要素
	 * @param slot Slot 追加対象のSlot要素
	 * @param checkLabel boolean ラベル重複確認有無
	 */
	public static void addSlot(Slot thisSlot, Slot slot, boolean checkLabel)
	{
		// A null child, or one already under thisSlot, leaves everything unchanged.
		if(slot != null && !thisSlot.createSlots().contains(slot))
		{
			if(checkLabel)
			{
				// The check runs before the child is inserted, so it compares only against
				// existing children. An empty label or one already used is overwritten with
				// "slot", "slot2", "slot3", and so on.
				if(!checkLabel(thisSlot, slot.getLabel()))
					slot.setLabel(getNewSlotLabel(thisSlot));
			}
			// The child is inserted in the children list first and then registered with the
			// ontology that owns thisSlot.
			thisSlot.createSlots().add(slot);
			thisSlot.getOntology().addSlot(slot);
			// The child's role concept, when it has one, is also recorded on the parent slot.
			if(slot.getRoleConcept() != null)
				thisSlot.addRoleConcept( slot.getRoleConcept());
			// The back-link is set only after the child is stored, so isSlotOfSlot and
			// getParentSlot on the child now resolve to thisSlot.
			slot.setParentSlot(thisSlot);
			// When the parent itself has a role concept, the child is mirrored under that concept
			// with the same label-check flag.
			if(thisSlot.getRoleConcept() != null)
				ConceptUtility.addSlot( thisSlot.getRoleConcept(), slot, checkLabel);
		}
	}
	/*
	 * 指定されたラベルが下位Slotのラベルと重複していないかどうかをチェックする
	 */
	private static boolean checkLabel(Slot slot, String slotLabel)
	{
		// true means no child already uses slotLabel. A null or empty label gives false, so addSlot
		// assigns a generated one. With a null parent, any non-empty label passes.
		if(slot != null && slotLabel != null && slotLabel.length() > 0)
		{
			Slot tmpSlot;
			// Scans only direct children; children with a null label are skipped rather than
			// compared.
			for(Iterator iterator = slot.createSlots().iterator(); iterator.hasNext();)
			{
				tmpSlot = (Slot)iterator.next();
				if(tmpSlot != null && tmpSlot.getLabel() != null && tmpSlot.getLabel().equals(slotLabel))
					return false;
			}
			return true;
		}else
		if(slotLabel == null || slotLabel.length() == 0)
			return false;
		else
			return true;
	}
	/*
	 *  新しいSlotのラベル名を設定する
	 */
	private static String getNewSlotLabel(Slot slot)
	{
		// Generated labels start from "slot". Example: if children "slot" and "slot2" exist, the
		// loop tests "slot" (taken), then "slot2" (taken), then "slot3" (free) and returns
		// "slot3".
		String rtnLabel = "slot";
		Slot s = getSlotByLabel(slot, rtnLabel);
		if(s == null)
			return rtnLabel;
		else
		{
			Slot tmpSlot = getSlotByLabel(slot, rtnLabel);
			if(tmpSlot != null)
			{
				String newLabel = rtnLabel;
				// The counter starts at 2, so the first generated suffix is "slot2", never
				// "slot1".
				int i = 2;
				while(getSlotByLabel(slot, newLabel) != null)
				{
					newLabel = rtnLabel + Integer.toString(i);
					i++;
				}
				rtnLabel = newLabel;
				return rtnLabel;
			}
			return rtnLabel;
		}
	}
	/*
	 * 指定された上位Slot要素下において指定されたラベルを持つSlotを取得する
	 */
	protected static Slot getSlotByLabel(Slot slot, String label)
	{
		Slot rtnSlot = null;
		// Returns the first direct child whose label matches; null when none matches.
		for(Slot tmpSlot : slot.createSlots())
		{
			String tmpLabel = tmpSlot.getLabel();
			// The requested label is trimmed, but child labels are compared as stored. Children
			// with null or empty labels never match, and label itself must not be null.
			if(tmpLabel != null && tmpLabel.length() > 0 && tmpLabel.equals(label.trim()))
			{
				rtnSlot = tmpSlot;
				break;
			}
		}
		return rtnSlot;
	}

	/**
	 *  指定されたslotListのslot cardinalityを確認し、Slot要素の最小必須数が1以上のSlot要素のみ返す
	 *  @parm slotList List Slot 対象となる Slot要素リスト
	 */
	public static List<Slot> checkSlotCardinality(List<Slot> slotList)
	{
		// No copy is made, so the caller's list is modified in place and the same list object is
		// returned.
		List<Slot> tempList = slotList;
		// Removals are collected first and applied after the loop, because removing from slotList
		// while iterating it would throw ConcurrentModificationException.
		List<Slot> removeSlotList = new ArrayList<Slot>();
		for(Slot checkSlot : slotList)
		{
			// A slot is kept only when its minimum cardinality is at least 1, so slots with a
			// minimum of 0, or a negative minimum, are treated as optional and dropped.
			if(Slot.getMinimumSlotCardinality(checkSlot) < 1)
				removeSlotList.add(checkSlot);
		}
		for(Slot removeSlot : removeSlotList)
			tempList.remove(removeSlot);
		return tempList;
	}
	/**
	 * 指定された最少のCardinality数と最大のCardinality数について正しい入力値かどうかを判断し、
	 * スロットに設定可能なCardinality表記を返す
	 * @parm strMinCardinality String 最少Cardinality数
	 * @parm strMaxCardinality String 最大Cardinality数
	 */
	public static String createSlotCardinality(String strMinCardinality, String strMaxCardinality)
	{
		int intMinCardinality = 0;
		boolean isMinValidated = true;
		try
		{
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// so any such input simply marks that bound as invalid.
			intMinCardinality = Integer.parseInt(strMinCardinality);
		}catch(NumberFormatException nfe)
		{
			isMinValidated = false;
		}
		int intMaxCardinality = 0;
		boolean isMaxValidated = true;
		try
		{
			intMaxCardinality = Integer.parseInt(strMaxCardinality);
		}catch(NumberFormatException nfe)
		{
			isMaxValidated = false;
		}
		
		String tmpMinCardinality = "";
		// A minimum is kept when it is zero or more; a maximum only when it is positive. Example:
		// ("0","0") keeps "0" as the minimum, drops the maximum, and yields "0..".
		if(isMinValidated && intMinCardinality >= 0)
			tmpMinCardinality = Integer.toString(intMinCardinality);
		String tmpMaxCardinality = "";
		if(isMaxValidated && intMaxCardinality > 0)
			tmpMaxCardinality = Integer.toString(intMaxCardinality);
		// A minimum larger than a parsed maximum is discarded even if that maximum was itself
		// dropped. Example: ("2","0") ends with both parts empty and returns "".
		if(isMinValidated && isMaxValidated &&
				intMinCardinality > intMaxCardinality)
			tmpMinCardinality = "";
		String strCardinality = "";
		// Result shapes: ("1","3") gives "1..3", ("2","2") gives "2", ("x","5") gives "..5",
		// ("5","3") gives "..3", ("1","") gives "1..", and two invalid inputs give "".
		if(tmpMaxCardinality != null && tmpMaxCardinality.trim().length() > 0)
		{
			if(tmpMinCardinality.equals(tmpMaxCardinality))
				strCardinality = tmpMaxCardinality;
			else
			{
				if(tmpMinCardinality != null && tmpMinCardinality.trim().length() > 0)
				{
					strCardinality = 
						tmpMinCardinality + ".." + tmpMaxCardinality;
				}else
				{
					// strCardinality is still "" here, so this produces "..max" with no lower
					// bound.
					strCardinality +=".." + tmpMaxCardinality;
				}
			}
		}else
		if(tmpMinCardinality != null && tmpMinCardinality.trim().length() > 0)
			strCardinality = tmpMinCardinality + "..";
		
		return strCardinality;
	}
	
	/**
	 * Swaps the slot one position later in the list returned by getSlotSibling, and returns true
	 * only when the move happened.
	 */
	public static boolean downSlot(Slot slot)
	{
		boolean rtnBoo = false;
		if(slot.canDownSlot())
		{
			List<Slot> slotList = slot.getSlotSibling();
			int index = slot.getSlotIndex();
			if(slotList != null && index >= 0)
			{
				// After the removal the list is one shorter, so inserting at index + 1 is within
				// range only when the slot was not last; canDownSlot is relied on to rule that
				// out.
				slotList.remove(index);
				slotList.add((index + 1), slot);
				rtnBoo = true;
			}
		}
		return rtnBoo;
	}
	
	public static boolean upSlot(Slot slot)
	{
		boolean rtnBoo = false;
		if(slot.canUpSlot())
		{
			List<Slot> slotList = slot.getSlotSibling(); 
			int index = slot.getSlotIndex();
			// Index 0 is excluded here as well as by canUpSlot, because there is no earlier
			// position to move into.
			if(slotList != null && index > 0)
			{
				slotList.remove(index);
				slotList.add((index - 1), slot);
				rtnBoo = true;
			}
		}
		return rtnBoo;
	}

	/**
	 * Collects slots whose role name equals name, first from getAllSlots(true) and then, when
	 * hasExtended is set, from the constraint concept's extended slots. A null name gives an empty
	 * list.
	 */
	public static List<Slot> findAllSlotsByRoleName(Slot slot,String name, boolean hasExtended)
	{
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		Slot tmpSlot;
		for(Iterator iterator = slot.getAllSlots(true).iterator(); iterator.hasNext();)
		{
			tmpSlot = (Slot)iterator.next();
			if(tmpSlot != null
					&& tmpSlot.getRoleName() != null && name != null
					&& tmpSlot.getRoleName().equals(name))
				rtnList.add(tmpSlot);
		}
		if(hasExtended)
		{
			if(slot.getConstraintConcept() != null)
			{
				List<Slot> extendedSlotList = 
					slot.getConstraintConcept().getAllExtendedSlotList();
				for(Slot tmpSlot2 : extendedSlotList)
				{
					// Extended slots already collected from the first pass are skipped, so each
					// slot appears once.
					if(tmpSlot2 != null && !rtnList.contains(tmpSlot2))
					{
						if(tmpSlot2.getRoleName() != null && name != null && tmpSlot2.getRoleName().equals(name))
							rtnList.add(tmpSlot2);
					}
				}
			}
		}
		rtnList.trimToSize();
		return rtnList;
	}
	/**
	 * <p>
	 * 指定された名前から対応する Slot 要素を返す。
	 * if the label name includes the identifier character ('%') then this method returns the sub slot of the slot named before the identifier character that has the label name after it.
	 * </p>
	 * 
	 * @param slot Slot 上位Slot要素
	 * @param label String ラベル名
	 * @return 対応する Slot 要素
	 */
	public static Slot findSlotByLabel(Slot slot, String label)
	{
		Slot rtnSlot = null;
		// Only the first '%' splits the label; a '%' at position 0 or no '%' at all means the
		// whole string is matched literally against direct children.
		int chrIndex = label.indexOf("%");
		if(chrIndex <= 0)
		{
			Slot tmpSlot;
			for(Iterator iterator = slot.createSlots().iterator(); iterator.hasNext();)
			{
				tmpSlot = (Slot)iterator.next();
				// A child slot with a null label never matches.
				if(label.equals(tmpSlot.getLabel()))
				{
					rtnSlot = tmpSlot;
					break;
				}
			}
		}else
		{
			// Example: "wheel%tire" finds the child labelled "wheel" and then asks it for "tire".
			// Any further '%' in the remainder is passed on unchanged to that child's lookup.
			String parentLabel = label.substring(0, chrIndex);
			String childLabel = label.substring(chrIndex + 1);
			Slot chiSlot = slot.findSlotByLabel(parentLabel); 
			if(chiSlot != null)
				rtnSlot = chiSlot.findSlotByLabel(childLabel);
		}
		return rtnSlot;
	}
	/**
	 * Looks only at the slot's own slot list, without the inherited or extended slots that
	 * findAllSlotsByRoleName adds.
	 */
	public static List<Slot> findSlotsByRoleName(Slot slot,String name)
	{
		ArrayList<Slot> rtnList = new ArrayList<Slot>();
		for(Slot tmpSlot : slot.getSlotList())
		{
			if(tmpSlot != null &&
					tmpSlot.getRoleName() != null && name != null && tmpSlot.getRoleName().equals(name))
				rtnList.add(tmpSlot);
		}
		rtnList.trimToSize();
		return rtnList;
	}

	/**
	 * Depth-first pre-order: each directly inheriting slot is listed, followed by everything that
	 * inherits from it, before moving to the next one.
	 */
	public static List<Slot> getAllInheritSlotList(Slot slot)
	{
		List<Slot> rtnList = new ArrayList<Slot>();
		if(slot.createInheritSlots().size() > 0)
		{
			for(Slot subSlot : slot.createInheritSlots())
			{
				rtnList.add(subSlot);
				List<Slot> inhSubSlotList = subSlot.getAllInheritSlotList(); 
				if(inhSubSlotList != null && inhSubSlotList.size() > 0)
					rtnList.addAll(inhSubSlotList);
			}
			return rtnList;
		}else
			return rtnList;
	}

	/**
	 * Builds the full child list in three passes: own and inherited children, then inherited ones
	 * regrouped by ancestor, then the rest.
	 */
	public static List<Slot> getAllSlotList(Slot slot)
	{
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(slot.getSlotList());
		List<Slot> ansSlotList = slot.getAncestorSlotList();
		Iterator itt;
		// Adds each ancestor's direct children unless Slot.hasInheritedSlot reports one as already
		// represented in tempList, so an own child that overrides an inherited one keeps its
		// place.
		for(Slot ansSlot : ansSlotList)
		{
			for(itt = ansSlot.getSlotList().iterator(); itt.hasNext();)
			{
				Slot ansChildSlot = (Slot)itt.next();
				if(!Slot.hasInheritedSlot(tempList, ansChildSlot))
					tempList.add(ansChildSlot);
			}
		}
		List<Slot> rtnList = new ArrayList<Slot>();
		int size = ansSlotList.size();
		// Walks the ancestor list from its last entry to its first, grouping the collected slots
		// by the ancestor they are nested under. This puts inherited children ahead of the slot's
		// own ones in the final order.
		for(int i = (size - 1); i >= 0; i--)
		{
			Slot ansSlot = ansSlotList.get(i);
			List<Slot> tmpSlotList = getSlotList(ansSlot, tempList);
			if(tmpSlotList != null && tmpSlotList.size() > 0)
				rtnList.addAll(tmpSlotList);
		}
		Slot tmpSlot;
		// Everything not placed by ancestor, which includes the slot's own children, is appended
		// in collection order without duplicates.
		for(Iterator iterator = tempList.iterator(); iterator.hasNext();)
		{
			tmpSlot = (Slot)iterator.next();
			if(tmpSlot != null && !rtnList.contains(tmpSlot))
				rtnList.add(tmpSlot);
		}
	
		return rtnList;
	}
	/**
	 * Returns the entries of slotList nested directly under slot. Top-level entries are skipped,
	 * the result is empty when none match, and it is null when either argument is null.
	 */
	protected static List<Slot> getSlotList(Slot slot, List<Slot> slotList)
	{
		List<Slot> tempList = new ArrayList<Slot>();
		if(slot != null && slotList != null)
		{
			for(Slot tmpSlot : slotList)
			{
				if(tmpSlot != null)
				{
					if(tmpSlot.isSlotOfSlot() &&
						tmpSlot.getParentSlot().equals(slot))
						tempList.add(tmpSlot);
				}
			}
		}else
			return null;
		return tempList;
	}

	/**
	 * With isDetail false only the slot's own children are returned. With true, each child of the
	 * ancestors from getAncestorSlotList(false) is added when canOverRide admits it against the
	 * list built so far.
	 */
	public static List<Slot> getAllSlotList(Slot slot, boolean isDetail)
	{
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(slot.getSlotList());
		if(isDetail)
		{
			List<Slot> ansSlotList = slot.getAncestorSlotList(false);
			for(Slot ansSlot : ansSlotList)
			{
				for(Slot ansChildSlot : ansSlot.getSlotList())
				{
					if(isDetail)
					{
						if(canOverRide(tempList, ansChildSlot))
							tempList.add(ansChildSlot);
					}else
					{
						if(!Slot.hasInheritedSlot(tempList, ansChildSlot))
							tempList.add(ansChildSlot);
					}
				}
			}
			return tempList;
		}else
			return tempList;
	}

	/**
	 * Unlike getAllSlotList, each ancestor contributes its own getAllSlots, so children it
	 * inherits further up are included too.
	 */
	public static List<Slot> getAllSlots(Slot slot)
	{
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(slot.getSlotList());
		for(Slot ansSlot : slot.getAncestorSlotList())
		{
			for(Iterator itt = ansSlot.getAllSlots().iterator(); itt.hasNext();)
			{
				Slot ansChildSlot = (Slot)itt.next();
				if(!Slot.hasInheritedSlot(tempList, ansChildSlot))
					tempList.add(ansChildSlot);
			}
		}
		Concept constCon = slot.getConstraintConcept();
		// The constraint concept's slots are merged only when that concept is neither the slot's
		// role concept nor its role holder.
		if(constCon != null
				&& !constCon.equals(slot.getRoleConcept())
				&& !constCon.equals(slot.getRoleHolder()))
		{
			for(Slot ansConSlot : constCon.getAllSlotList())
			{
				if(ansConSlot != null && !Slot.hasInheritedSlot(tempList, ansConSlot))
					tempList.add(ansConSlot);
			}
			return tempList;
		}else
			return tempList;
	}

	/**
	 * isDetail selects the admission rule for both ancestor and constraint-concept slots: the
	 * cardinality-aware canOverRide when true, and the Slot.hasInheritedSlot duplicate test when
	 * false.
	 */
	public static List<Slot> getAllSlots(Slot slot, boolean isDetail)
	{
		List<Slot> tempList = new ArrayList<Slot>();
		tempList.addAll(slot.getSlotList());
		List<Slot> ansSlotList = slot.getAncestorSlotList();

		for(Iterator iterator = ansSlotList.iterator(); iterator.hasNext(); )
		{
			Slot ansSlot = (Slot)iterator.next();
			for(Slot ansChildSlot : ansSlot.getAllSlots())
			{
				if(isDetail)
				{
					if(canOverRide(tempList, ansChildSlot))
						tempList.add(ansChildSlot);
				}else
				{
					if(!Slot.hasInheritedSlot(tempList, ansChildSlot))
						tempList.add(ansChildSlot);
				}
			}
		}
		Concept constCon = slot.getConstraintConcept();
		// This variant also skips the constraint concept when it equals the slot's dependent
		// concept.
		if(constCon != null
				&& !constCon.equals(slot.getDependentConcept())
				&& !constCon.equals(slot.getRoleConcept())
				&& !constCon.equals(slot.getRoleHolder()))
		{
			List<Slot> conSlotList = constCon.getAllSlotList();
			for(Slot ansConSlot : conSlotList)
			{
				if(isDetail)
				{
					if(ansConSlot != null && canOverRide(tempList, ansConSlot))
						tempList.add(ansConSlot);
				}else
				{
					if(ansConSlot != null && !Slot.hasInheritedSlot(tempList, ansConSlot))
						tempList.add(ansConSlot);
				}
			}
			return tempList;
		}else
			return tempList;
	}

	/**
	 * Follows the getInheritedSlot chain with the nearest entry first. The walk stops at the first
	 * repeat, so a loop ends: if A inherits B, B inherits C and C inherits B, A's result is [B,
	 * C].
	 */
	public static List<Slot> getAncestorSlotList(Slot slot)
	{
		List<Slot> tmpList = new ArrayList<Slot>();
		Slot tmpSlot = slot.getInheritedSlot(); 
		if(tmpSlot != null)
		{
			tmpList.add(tmpSlot);
			Slot tmpParSlot;
			while(tmpSlot.getInheritedSlot() != null)
			{
				tmpParSlot = tmpSlot.getInheritedSlot();
				if(tmpList.contains(tmpParSlot))
					return tmpList;
				else
					tmpList.add(tmpParSlot);
				tmpSlot = tmpParSlot;
			}
			return tmpList;
		}else
			return tmpList;
	}

	/**
	 * The list from slot.getAllSlotList(isDetail) is filtered in place by checkSlotCardinality,
	 * keeping only slots with a minimum of at least 1.
	 */
	public static List<Slot> getEssentialSlotList(Slot slot, boolean isDetail)
	{
		List<Slot> tempList = slot.getAllSlotList(isDetail);
		return checkSlotCardinality(tempList);
	}

	/**
	 * Starts from a copy of the ancestor list. For each ancestor constrained by a RoleHolder, the
	 * holder's dependent slot and that slot's own extended ancestors are appended after it.
	 */
	public static List<Slot> getExtendedAncestorSlotList(Slot slot)
	{
		List<Slot> tmpList = slot.getAncestorSlotList();
		List<Slot> rtnList = new ArrayList<Slot>(tmpList);
		if(tmpList != null && tmpList.size() > 0)
		{
			Slot tmpParSlot;
			for(Slot tmpSlot : tmpList)
			{
				if(tmpSlot.getConstraintConcept() != null)
				{
					Concept constCon = tmpSlot.getConstraintConcept();
					if(constCon != null && (constCon instanceof RoleHolder))
					{
						tmpParSlot = ((RoleHolder)constCon).getDependentSlot();
						rtnList.add(tmpParSlot);
						List<Slot> parSlotList = tmpParSlot.getExtendedAncestorSlotList();
						if(parSlotList != null && parSlotList.size() > 0)
							rtnList.addAll(parSlotList);
					}
				}
			}
			return rtnList;
		}else
			return rtnList;
	}
	/**
	 * 指定されたslot要素の最大値かCardinality表現から指定されたslot要素の最大のCardinality数を取得する
	 * @param slot 対象slot要素
	 * @return 指定されたslot要素の最大のCardinality数（上限なしの場合は99）
	 */
	public static int getMaximumSlotCardinality(Slot slot)
	{
		 int size = 0;
		 Slot checkSlot = slot; 
		 String strCardinality = checkSlot.getSlotCardinality();
		 char ch;
		 // "n" (ignoring surrounding spaces) and "all" (any case) mean unbounded and return 99.
		 if(strCardinality.trim().equals("n"))
			 return 99;
		 if(strCardinality.toLowerCase().equals("all"))
			 return 99;
		 int len = strCardinality.length();
		 if(len > 0)
		 {
			// A trailing '.' or '*' marks an open upper bound, as in "1..", and also returns 99.
			ch = strCardinality.charAt(len - 1);
			if(Character.toString(ch).equals(".") ||
					Character.toString(ch).equals("*"))
				return 99;
			String tmpStr = "";
			// Reads the run of digits at the end of the string. Example: "1..3" gives 3, "2" gives
			// 2, and "abc" or "" gives 0.
			for(int i = len; i > 0; i--)
			{
				ch = strCardinality.charAt(i - 1);
				if(Character.isDigit(ch))
				tmpStr = ch + tmpStr; 
				else
				break;
			}
			if(tmpStr.length() < 1)
				return size;
			else
			{
				// A parsed value of 0 leaves size at 0, so only positive maxima are reported as
				// such.
				if(Integer.parseInt(tmpStr) > 0)
				size = Integer.parseInt(tmpStr); 
			}
			return size;
		 }else
			return size;
	}
	/**
	 * 指定されたslot要素の最少値かCardinality表現から指定されたslot要素の最小のCardinality数を取得する
	 * @param slot 対象slot要素
	 * @return 指定されたslot要素の最少のCardinality数
	 */
	public static int getMinimumSlotCardinality(Slot slot)
	{
		 // -1 is returned when the string has no leading digits, as in "..5" or "", marking a
		 // missing lower bound.
		 int size = -1;
		 Slot checkSlot = slot; 
		 String strCardinality = checkSlot.getSlotCardinality();
		 // Unbounded forms have no required minimum, so they return 0.
		 if(strCardinality.trim().equals("n"))
			 return 0;
		 if(strCardinality.toLowerCase().equals("all"))
			 return 0;
		 int len = strCardinality.length();
		 char ch;
		 String tmpStr = "";
		 // Reads the leading run of digits. Example: "2..5" gives 2 and "10" gives 10.
		 for(int i = 0; i < len; i++)
		 {
			ch = strCardinality.charAt(i);
			if(Character.isDigit(ch))
			tmpStr = tmpStr + ch; 
			else
			break;
		 }
		 if(tmpStr.length() < 1)
			return size;
		 else
		 {
			if(Integer.parseInt(tmpStr) >= 0)
			size = Integer.parseInt(tmpStr); 
		 }
		 return size;
	}
	public static String getOrConstraintConceptLabel(Slot slot)
	{
		String rtnStr = "";
		Concept con;
		// For an OR constraint the labels of all constraint concepts are joined with " | ", for
		// example "A | B | C".
		if(slot.isOrConstraintConcept())
		{
			for(Iterator iterator = slot.createConstraintConcepts().iterator(); iterator.hasNext();)
			{
				con = (Concept)iterator.next();
				if(rtnStr.length() > 0)
					rtnStr += " | " + con.getLabel(); 
				else
					rtnStr = con.getLabel();
			}
			return rtnStr;
		}else
		{
			// Otherwise the single constraint concept's label is used, falling back to the slot's
			// stored constraint-concept label text when no concept is set.
			if(slot.getConstraintConcept() != null)
				rtnStr = slot.getConstraintConcept().getLabel();
			else
				rtnStr = slot.getSlotConstraintConceptLabel();
			return rtnStr;
		}
	}
	/**
	 * Same joining as getOrConstraintConceptLabel but with sub-language labels, and with no
	 * fallback: the result stays "" when the slot has no constraint concept.
	 */
	public static String getOrConstraintConceptSubLabel(Slot slot)
	{
		String rtnStr = "";
		Concept con;
		if(slot.isOrConstraintConcept())
		{
			for(Iterator iterator = slot.createConstraintConcepts().iterator(); iterator.hasNext();)
			{
				con = (Concept)iterator.next();
				if(rtnStr.length() > 0)
					rtnStr += " | " + con.getSubLangLabel();
				else
					rtnStr = con.getSubLangLabel();
			}
			return rtnStr;
		}else
		{
			if(slot.getConstraintConcept() != null)
				rtnStr = slot.getConstraintConcept().getSubLangLabel();
			return rtnStr;
		}
	}
	/**
	 * Joins language labels the same way, and falls back to the stored constraint-concept label
	 * text like getOrConstraintConceptLabel.
	 */
	public static String getOrConstraintConceptLangLabel(Slot slot)
	{
		String rtnStr = "";
		Concept con;
		if(slot.isOrConstraintConcept())
		{
			for(Iterator iterator = slot.createConstraintConcepts().iterator(); iterator.hasNext();)
			{
				con = (Concept)iterator.next();
				if(rtnStr.length() > 0)
					rtnStr += " | " + con.getLangLabel();
				else
					rtnStr = con.getLangLabel();
			}
			return rtnStr;
		}else
		{
			if(slot.getConstraintConcept() != null)
			{
				rtnStr = slot.getConstraintConcept().getLangLabel();
			}else
				rtnStr = slot.getSlotConstraintConceptLabel();
            
			return rtnStr;
		}
	}
	public static Concept getOwnerConcept(Slot slot, boolean hasRoleHolder)
	{
		// A slot that is its own parent returns null, so the upward recursion below cannot loop on
		// itself.
		if(slot.equals(slot.getParentSlot()))
			return null;
		if(slot.isSlotOfSlot())
		{
			RoleHolder parRoleHolder = slot.getParentSlot().getRoleHolder();
			// With hasRoleHolder set, a parent whose role holder is a conceptualization supplies
			// the owner directly; otherwise the search continues through the parent's own owner
			// lookup.
			if(hasRoleHolder && parRoleHolder != null)
			{
				if(parRoleHolder.isConceptualization())
					return (Concept)parRoleHolder;
				else
					return slot.getParentSlot().getOwnerConcept();
			}else
				return slot.getParentSlot().getOwnerConcept();
		}else
			return slot.getDependentConcept();
	}
	/**
	 * Produces "ConceptLabel$role" for a top-level slot and appends "%role" per nesting level, for
	 * example "Car$wheel%tire". A slot with neither a parent slot nor a dependent concept gives
	 * "".
	 */
	public static StringBuilder getPath(Slot slot)
	{
		StringBuilder path = null;
		if(slot.isSlotOfSlot())
		{
			// The parent's builder is extended in place and returned, so the path grows from the
			// root outward.
			path = slot.getParentSlot().getPath();
			path.append("%");
			path.append(slot.getRoleName());
		}else
		if(slot.getDependentConcept() != null)
		{
			path = new StringBuilder(slot.getDependentConcept().getLabel());
			path.append("$");
			path.append(slot.getRoleName());
		}else
			path = new StringBuilder("");
		return path;
	}
	/**
	 * <p>
	 * 指定されたSlot要素に対するサブパスを返す。
	 * </p>
	 * 
	 * @param slot Slot サブパス文字列を求める所の Slot要素
	 * @return StringBuilder サブパス文字列
	 */
	public static StringBuilder getSubPath(Slot slot)
	{
		// Same shape as getPath, built from the concept's sub label and the sub role names.
		StringBuilder path = null;
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			path = slot.getParentSlot().getSubPath();
			path.append("%");
			path.append(slot.getSubRoleName());
		}else
		if(slot.getDependentConcept() != null)
		{
			path = new StringBuilder(slot.getDependentConcept().getSubLabel());
			path.append("$");
			path.append(slot.getSubRoleName());
		}else
			path = new StringBuilder(""); // 空文字列
		return path;
	}
	/**
	 * <p>
	 * 指定されたSlot要素に対する言語中立パスを返す。
	 * </p>
	 * 
	 * @param slot Slot 言語中立パス文字列を求める所の Slot要素
	 * @return StringBuilder 言語中立パス文字列
	 */
	public static StringBuilder getLangPath(Slot slot)
	{
		// Same shape as getPath, built from the concept's language label and the language role
		// names.
		StringBuilder path = null;
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			path = slot.getParentSlot().getLangPath();
			path.append("%");
			path.append(slot.getLangRoleName());
		}else
		if(slot.getDependentConcept() != null)
		{
			path = new StringBuilder(slot.getDependentConcept().getLangLabel());
			path.append("$");
			path.append(slot.getLangRoleName());
		}else
			path = new StringBuilder(""); // 空文字列
		return path;
	}
	/**
	 * <p>
	 * 指定されたSlot要素に対するラベルパスを返す。
	 * </p>
	 * 
	 * @param slot Slot ラベルパス文字列を求める所の Slot要素
	 * @return StringBuilder ラベルパス文字列
	 */
	public static StringBuilder getPathLabel(Slot slot)
	{
		// Same shape as getPath, but uses slot labels instead of role names.
		StringBuilder path = null;
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			path = slot.getParentSlot().getPathLabel();
			path.append("%");
			path.append(slot.getLabel());
		}else
		if(slot.getDependentConcept() != null)
		{
			path = new StringBuilder(slot.getDependentConcept().getLabel());
			path.append("$");
			path.append(slot.getLabel());
		}else
			path = new StringBuilder(""); // 空文字列
		return path;
	}
	/**
	 * Like getPath but as a String with "2" after each role name, for example "Car$wheel2%tire2".
	 * It is "" for a slot with no parent slot and no dependent concept.
	 */
	public static String getSlotPathInsLabel(Slot slot)
	{
		String rtnLabel = "";
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			rtnLabel = slot.getParentSlot().getSlotPathInsLabel() + "%" + slot.getRoleName() + "2";
		}else
		if(slot.getDependentConcept() != null)
		{
			rtnLabel = slot.getDependentConcept().getLabel() + "$" + slot.getRoleName() + "2";
		}
		return rtnLabel;
	}
	/**
	 * Builds a dotted name that starts with the slot's role name, optionally followed by
	 * ":{constraint label}", in the main or sub language.
	 */
	public static String getReferenceSlotLabel(Slot slot, boolean isSubLang, boolean hasConstConcept)
	{
		String rtnSlotLabel = "";
		Slot singleSlot;
		if(isSubLang)
		{
			rtnSlotLabel = slot.getSubRoleName();
			if(hasConstConcept)
				rtnSlotLabel += ":{" +slot.getConstraintConceptSubLabel() + "}";
		}else
		{
			rtnSlotLabel = slot.getRoleName();
			if(hasConstConcept)
				rtnSlotLabel += ":{" +slot.getConstraintConceptLabel() + "}";
		}
		singleSlot = slot;
		// Climbs through parent slots, prefixing each role name, and ends by prefixing the
		// dependent concept label. If every slot on the way reports a dependent concept, this
		// gives names like "Car.wheel.tire:{Rubber}"; the walk stops early at a slot that reports
		// none.
		while(singleSlot != null && singleSlot.getDependentConcept() != null)
		{
			if(singleSlot.isSlotOfSlot())
			{
				singleSlot = singleSlot.getParentSlot();
				if(isSubLang)
					rtnSlotLabel = singleSlot.getSubRoleName() + "." + rtnSlotLabel;
				else
					rtnSlotLabel = singleSlot.getRoleName() + "." + rtnSlotLabel;

			}else
			{
				if(isSubLang)
					rtnSlotLabel = singleSlot.getDependentConcept().getSubLabel() + "." + rtnSlotLabel;
				else
					rtnSlotLabel = singleSlot.getDependentConcept().getLabel() + "." + rtnSlotLabel;
				singleSlot = null;
				break;
			}
		}
		return rtnSlotLabel;
	}
	/**
	 * Nested slots give their plain label, top-level slots give "Concept:label", and a slot with
	 * neither a parent slot nor a dependent concept gives "".
	 */
	public static String getSlotLabel(Slot slot)
	{
		String rtnLabel = "";
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			rtnLabel = slot.getLabel();
		}else
		if(slot.getDependentConcept() != null)
		{
			rtnLabel = slot.getDependentConcept().getLabel() + ":" + slot.getLabel();
		}
		return rtnLabel;
	}
	/**
	 * Returns the list of slots sharing the same parent slot or dependent concept; upSlot and
	 * downSlot reorder this list.
	 */
	public static List<Slot> getSlotSibling(Slot slot)
	{
		List<Slot> slotList = null;
		if(slot.isSlotOfSlot()) // slotがslot下にある
		{
			slotList = slot.getParentSlot().getSlotList();
		}else
		{
			slotList = slot.getDependentConcept().getSlotList();
		}
		return slotList;
	}
	/**
	 * 指定された Slot が SubLabel を持っているかどうかを判定する。
	 * @param slot 判定する対象の Slot
	 * @return boolean 判定結果を返す。
	 *          true 指定された Slot が SubLabel を持っている場合
	 *          false 指定された Slot が SubLabel を持っていない場合
	 */
	public static boolean hasSubLabel(Slot slot)
	{
		// True as soon as any of the sub role name, sub role holder name, sub constraint value or
		// sub description is non-empty, checked in that order.
		if(slot.getSubRoleName() != null &&
				slot.getSubRoleName().length() > 0)
			return true;
		else
		if(slot.getSubRoleHolderName() != null &&
				slot.getSubRoleHolderName().length() > 0)
			return true;
		else
		if(slot.getSubConstraintValue() != null &&
					slot.getSubConstraintValue().length() > 0)
				return true;
		else
		if(slot.getSubDescription() != null &&
				slot.getSubDescription().length() > 0)
			return true;
		else
			return false;
	}
	/**
	 * <p>
	 *  指定されたSlotと指定されたSlotに関する同部類のSlotとの間に部類関係があるかどうか判断する。
	 * </p>
	 * 
	 * @param thisSlot Slot 対象となるSlot
	 * @param slot Slot 指定された同部類のSlot
	 * @return boolean 判断結果
	 *              true 同部類のSlotとの間に部類関係がある
	 *              false 同部類のSlotとの間に部類関係がない
	 */
	public static boolean isFamily(Slot thisSlot, Slot slot)
	{
			
		// 同部類関係のSlot
		if(thisSlot.isSibling(slot))
			return true;

		// Looks at most two steps up each inheritance chain. Example: if A inherits B and B
		// inherits C, then isFamily(A, C) is true through the second check below.
		if(thisSlot.getInheritedSlot() != null)
		{
			if(thisSlot.getInheritedSlot().isSibling(slot)) // 継承Slotで同部類
				return true;
			// 継承Slotの継承元が指定されたSlot
			if(thisSlot.getInheritedSlot().getInheritedSlot() != null &&
				thisSlot.getInheritedSlot().getInheritedSlot().equals(slot))
			return true;
			
		}
		// Mirrors the previous checks with the two arguments swapped.
		if(slot != null && slot.getInheritedSlot() != null)
		{
			if(slot.getInheritedSlot().isSibling(thisSlot)) // 対象Slotの継承Slotで同部類
				return true;
			if(slot.getInheritedSlot().getInheritedSlot() != null &&
				slot.getInheritedSlot().getInheritedSlot().equals(thisSlot))
				return true;
		}
		
		// Also true when both slots inherit from slots that are siblings of each other.
		if(thisSlot.getInheritedSlot() != null && slot != null && 
				slot.getInheritedSlot() != null)
		{
			if(thisSlot.getInheritedSlot().isSibling(slot.getInheritedSlot()))
				return true;
		}
		return false;
	}
	/**
	 * 指定されたSlotが上位のSlotから継承されているかどうか判断する。
	 * 
	 * @param slot Slot 対象となるSlot
	 * @return boolean 判断結果
	 *          true 指定されたSlotは上位のSlotから継承されている
	 *          false 指定されたSlotは上位のSlotから継承されていない
	 */
	public static boolean isInheritedFromUpperSlot(Slot slot)
	{
		Slot ihrSlot = slot.getInheritedSlot(); 
		if(ihrSlot != null)
		{
			// When both slots are nested, the test is whether the current parent slot reports the
			// inherited slot's parent through isAncestorSlot.
			if(slot.isSlotOfSlot() && ihrSlot.isSlotOfSlot())
			{
				Slot parSlot = slot.getParentSlot();
				Slot ihrParentSlot = ihrSlot.getParentSlot();
				if(ihrParentSlot != null && parSlot.isAncestorSlot(ihrParentSlot))
					return true;
				else
					return false;
			}
			else
			{
				// Otherwise the owner concepts are compared by asking the inherited slot's owner
				// isDescendantConcept about this slot's owner; a null owner for this slot gives
				// false.
				Concept ownCon = slot.getOwnerConcept();
				Concept ihrOwnCon = ihrSlot.getOwnerConcept();
				if(ownCon != null && ihrOwnCon.isDescendantConcept(ownCon))
					return true;
				else
					return false;
			}
		}
		return false;
	}
	/**
	 * 指定されたSlotが上位のClass制約から継承されているかどうか判断する。
	 * 
	 * @param slot Slot 対象となるSlot
	 * @return boolean 判断結果
	 *            true 指定されたSlotは上位のClass制約から継承されている
	 *            false 指定されたSlotは上位のClass制約から継承されていない
	 */
	public static boolean isInheritedFromClassConstraint(Slot slot)
	{

		Slot ihrSlot = slot.getInheritedSlot();
		Concept constCon;
		// Applies only to nested slots that inherit; any other slot returns false.
		if(ihrSlot != null && slot.isSlotOfSlot())
		{
			Slot parSlot = slot.getParentSlot();
			if(parSlot != null && ihrSlot != null)
			{
				if(parSlot.isOrConstraintConcept())
				{
					// For an OR-constrained parent, true when any constraint concept, or its
					// resolved base from getConcept, equals the inherited slot's owner or reports
					// it through isDescendantConcept. An empty list gives false.
					for(Iterator iterator = parSlot.getConstraintConceptList().iterator(); iterator.hasNext();)
					{
						constCon = (Concept)iterator.next();
						Concept tmpOrParConstCon = getConcept(constCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						if(constCon != null && tmpOrParConstCon != null && 
								(constCon.equals(ihrOwnerCon) ||
								tmpOrParConstCon.equals(ihrOwnerCon) ||
								constCon.isDescendantConcept(ihrOwnerCon) ||
								tmpOrParConstCon.isDescendantConcept(ihrOwnerCon)))
							return true;
					}
					return false;
				}else
				{
						// A single constraint concept is tested the same way, both as it is and in
						// its resolved form.
						Concept parConstCon = parSlot.getConstraintConcept();
						Concept tmpParConstCon = getConcept(parConstCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						if(parConstCon !=null && tmpParConstCon != null &&
								(parConstCon.equals(ihrOwnerCon) ||
								tmpParConstCon.equals(ihrOwnerCon) ||
								parConstCon.isDescendantConcept(ihrOwnerCon) ||
								tmpParConstCon.isDescendantConcept(ihrOwnerCon)))
							return true;
				}
			}
			return false;
		}
		return false;
	}
	/**
	 * 指定されたSlotが上位の拡張されたSlotから継承されているかどうか判断する。
	 * 
	 * @param slot Slot 対象となるSlot
	 * @return boolean 判断結果
	 *          true 指定されたSlotは上位の拡張されたSlotから継承されている
	 *          false 指定されたSlotは上位の拡張されたSlotから継承されていない
	 */
	public static boolean isInheritedFromExtendedUpperSlot(Slot slot)
	{
		Slot ihrSlot = slot.getInheritedSlot(); 
		if(ihrSlot != null)
		{
			if(slot.isSlotOfSlot() && ihrSlot.isSlotOfSlot())
			{
				Slot parSlot = slot.getParentSlot();
				Slot ihrParentSlot = ihrSlot.getParentSlot();
				if(ihrParentSlot != null && parSlot.isAncestorSlot(ihrParentSlot))
					return true;
				else
					return false;
			}
			else
			{
				Concept ownCon = slot.getOwnerConcept();
				Concept ihrOwnCon = ihrSlot.getOwnerConcept();
				// Same structure as isInheritedFromUpperSlot, but uses isExtendedAncestorConcept
				// and also returns false when the inherited slot has no owner.
				if(ownCon != null && 
						ihrOwnCon != null && 
						ihrOwnCon.isExtendedAncestorConcept(ownCon))
					return true;
				else
					return false;
			}
		}
		return false;
	}
	/**
	 * 指定されたSlotが上位の拡張されたClass制約から継承されているかどうか判断する。
	 * @param slot Slot 対象となるSlot
	 * @return boolean 判断結果
	 *         true 指定されたSlotは上位の拡張されたClass制約から継承されている
	 *         false 指定されたSlotは上位の拡張されたClass制約から継承されていない
	 */
	public static boolean isInheritedFromExtendedClassConstraint(Slot slot)
	{

		Slot ihrSlot = slot.getInheritedSlot(); 
		Concept constCon;
		if(ihrSlot != null && slot.isSlotOfSlot())
		{
			Slot parSlot = slot.getParentSlot();
			if(parSlot != null && ihrSlot != null)
			{
				if(parSlot.isOrConstraintConcept())
				{
					for(Iterator iterator = parSlot.getConstraintConceptList().iterator(); iterator.hasNext();)
					{
						constCon = (Concept)iterator.next();
						Concept tmpOrParConstCon = getConcept(constCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						// Same as isInheritedFromClassConstraint, with isExtendedAncestorConcept
						// in place of isDescendantConcept.
						if(constCon != null && tmpOrParConstCon != null && 
								(constCon.equals(ihrOwnerCon) ||
								tmpOrParConstCon.equals(ihrOwnerCon) ||
								constCon.isExtendedAncestorConcept(ihrOwnerCon) ||
								tmpOrParConstCon.isExtendedAncestorConcept(ihrOwnerCon)))
							return true;
					}
					return false;
				}else
				{
						Concept parConstCon = parSlot.getConstraintConcept();
						Concept tmpParConstCon = getConcept(parConstCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						if(parConstCon !=null && tmpParConstCon != null &&
								(parConstCon.equals(ihrOwnerCon) ||
								tmpParConstCon.equals(ihrOwnerCon) ||
								parConstCon.isExtendedAncestorConcept(ihrOwnerCon) ||
								tmpParConstCon.isExtendedAncestorConcept(ihrOwnerCon)))
							return true;
				}
			}
			return false;
		}
		return false;
	}

	private static Concept getConcept(Concept concept)
	{
		Concept tempConcept = concept;  
		try {
			// A label starting with "*" is looked up in the ontology as a whole concept under the
			// rest of the label, for example "X" for "*X".
			if(concept != null && concept.getLabel().startsWith("*") && concept.getOntology() != null)
			{
				tempConcept = concept.getOntology().findWholeConceptByLabel(concept.getLabel().substring("*".length()));
			}
			// These type tests use the argument, not the looked-up concept. When the argument is a
			// RoleHolder, P_Operator, R_Operator or SpeciesConcept, its base concept replaces any
			// "*" lookup result.
			if(concept instanceof RoleHolder)
				tempConcept = ((RoleHolder)concept).getBasicConcept();
			else if(concept instanceof P_Operator)
				tempConcept = ((P_Operator)concept).getPartOfConcept();
			else if(concept instanceof R_Operator)
				tempConcept = ((R_Operator)concept).getRegionOfConcept();
			else if(concept instanceof SpeciesConcept)
				tempConcept = ((SpeciesConcept)concept).getOriginalConcept();
			
			// Resolution repeats while the result is still a RoleHolder or SpeciesConcept.
			// Example: a RoleHolder whose basic concept is a species of a plain concept resolves
			// to that plain concept.
			if(tempConcept != null && 
					(tempConcept instanceof RoleHolder ||
						tempConcept instanceof SpeciesConcept))
				tempConcept = getConcept(tempConcept);
		} catch (Exception e) {
			// Any exception is printed, and the value resolved so far is returned.
			e.printStackTrace();
		}
		return tempConcept;
	}
	
	public static boolean isPartOfSlot(Slot slot)
	{
		String slotKind = slot.getSlotKind();
		// True only for an exact match with one of these five kind strings.
		if(slotKind.equals("p/o") ||
			slotKind.equals("p/i") ||
			slotKind.equals("p/o-r") ||
			slotKind.equals("p/o-gc") ||
			slotKind.equals("p/o-w"))
			return true;
		else
			return false;
	}
	
	public static boolean isSameInheritedSlot(Slot slot1, Slot slot2)
	{
		boolean rtnBoo = false;
		// True only when both slots are non-null and inherit from the same non-null slot; two
		// slots that inherit nothing give false.
		if(slot1 != null && slot2 != null)
		{
			if(slot1.getInheritedSlot() != null && slot2.getInheritedSlot() != null)
			{
				if(slot1.getInheritedSlot().equals(slot2.getInheritedSlot()))
				{
					rtnBoo = true;
				}
			}
		}
		return rtnBoo;		
	}
	/**
	 * 指定されたslot要素を、slotList中の関連するSlotのCardinalityを考慮して
	 * 追加（上書き）できるかどうかを判断する
	 * @param slotList 既に存在するSlot要素のリスト
	 * @param slot 判断対象のSlot要素
	 * @return 追加できる場合 true
	 */
	public static boolean canOverRide(List<Slot> slotList, Slot slot)
	{
		
		// 最大Cardinalityが上限なし（99）の場合は継承元で判断する
		if(Slot.getMaximumSlotCardinality(slot) == 99)
		{
			// An unbounded maximum (99) skips the count check; admission then depends only on
			// inheritance from an upper slot or a class constraint.
			if(isInheritedFromUpperSlot(slot) || isInheritedFromClassConstraint(slot))
				return true;
			else
				return false;
		}
		int min = Slot.getMinimumSlotCardinality(slot);
		int max = Slot.getMaximumSlotCardinality(slot);
		int curMax = 0;
		// Only listed slots that report slot through isAncestorSlot take part in the budget.
		List<Slot> siblingSlotList = getSlotList(slotList, slot);
		for(Slot tmpSlot : siblingSlotList)
		{
			if(tmpSlot != null)
			{
				// Each related slot's minimum is subtracted from the remaining maximum, and the
				// widest spread between a related slot's maximum and minimum is kept in curMax.
				max = max - Slot.getMinimumSlotCardinality(tmpSlot);
				int tmpMax = Slot.getMaximumSlotCardinality(tmpSlot) - 
					Slot.getMinimumSlotCardinality(tmpSlot);
				if(curMax < tmpMax)
					curMax = tmpMax;
			}
		}
		// Example: min 1 and max 3, with one related slot of min 1 and max 2. Then max becomes 2
		// and curMax becomes 1, min stays 1, and the result is true. A related slot with min 3
		// would make max 0, giving false.
		if(min > (max - curMax))
			min = (max - curMax);
		// A negative minimum, which includes the -1 for no lower bound, or no remaining maximum
		// refuses the slot.
		if(min < 0 || max <= 0)
			return false;
		else
			return true;
	
	}
	/**
	 * 指定されたslotList要素から、指定されたslot要素についてisAncestorSlotが成り立つSlotのリストを返す
	 */
	public static List<Slot> getSlotList(List<Slot> slotList, Slot slot)
	{
		// Never returns null: a null or empty slotList gives an empty list.
		List<Slot> rtnList = new ArrayList<Slot>();
		if(slotList != null && slotList.size() > 0)
		{
			for(Slot tmpSlot : slotList)
			{
				if(tmpSlot != null && tmpSlot.isAncestorSlot(slot))
					rtnList.add(tmpSlot);
			}
			return rtnList;
		}else
			return rtnList;
	}
	public static void removeRelation(Slot slot, Relation relation)
	{
		// Removal propagates upward through the same chain as addRelation, even when the relation
		// was not in this slot's own list.
		if(relation != null)
		{
			slot.createRelations().remove(relation);
			if(slot.isSlotOfSlot()) // SlotがSlot要素下にある
				slot.getParentSlot().removeRelation(relation);
			else
				slot.getDependentConcept().removeRelation(relation);
		}
	}
	public static void removeSlot(Slot thisSlot, Slot slot)
	{
		// Only a current child is removed; anything else leaves all structures untouched.
		if(slot != null && thisSlot.createSlots().contains(slot))
		{
			thisSlot.createSlots().remove(slot);
			// Undoes the steps of addSlot: the children list, then the ontology registration, then
			// the role concept recorded on the parent.
			thisSlot.getOntology().removeSlot(slot);
			if(slot.getRoleConcept() != null)
			{
				thisSlot.removeRoleConcept(slot.getRoleConcept());
			}
			// The child's role concept and role holder are also dropped from the ontology, whether
			// or not they are null.
			thisSlot.getOntology().removeRoleConcept(slot.getRoleConcept());
			thisSlot.getOntology().removeRoleHolder(slot.getRoleHolder());
			// The mirrored copy under the parent's role concept is removed last.
			if(thisSlot.getRoleConcept() != null)
				thisSlot.getRoleConcept().removeSlot(slot);
		}
	}
	/**
	 * <p>
	 *  指定された上位要素から、指定されたSlotを削除する
	 * </p>
	 * @param slot Slot 削除する対象のSlot
	 */
	public static void removeFromOntology(Slot slot)
	{
		// Delegates to the owner's removeSlot: the parent slot for a nested slot, otherwise the
		// dependent concept. A slot without an ontology is left alone.
		if(slot != null && slot.getOntology() != null)
		{
			if(slot.isSlotOfSlot()) // SlotがSlot要素下にある
			{
				if(slot.getParentSlot() != null)
					slot.getParentSlot().removeSlot(slot);
			}else
			{
				if(slot.getDependentConcept() != null)
				{
					slot.getDependentConcept().removeSlot(slot);
				}
			}
		}
	}
}
