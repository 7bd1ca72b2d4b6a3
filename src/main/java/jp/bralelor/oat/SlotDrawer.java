/*
 * Defines an abstract tree node that draws one slot and builds child drawers for its sub-slots.
 * During construction, init takes the children either from the slot's own list or, when
 * inheritance is included, from the merged list built by getInheritSlots. Each child is created
 * through NodeDrawerFactory, together with the path of ancestor slots (uppers plus this slot).
 * paintDependentConstraint draws the role label with markers for inheritance, collapsed and
 * recursive state. drawLink draws the connecting line with kind and cardinality. Both return the
 * horizontal width they used, and subclasses supply the related concept.
 */
package jp.bralelor.oat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Relation;
import jp.bralelor.core.Slot;

public abstract  class SlotDrawer extends NodeDrawer {
	private static final long serialVersionUID = 1557280318258199333L;	
	private List<Slot> uppers;
	private Slot slot;
	private boolean isInherit;
	/**
	 * Filled by getInheritSlots and then used to flag children as inherited; it stays empty when
	 * inheritance is not included.
	 */
	private List<Slot> inherits = new ArrayList<Slot>();
	protected static final int MARGIN_KIND = 5;
	
	public SlotDrawer(Concept baseConcept, List<Slot> uppers,
						Slot slot, boolean includesInherit, boolean isRecurse, boolean isInherit){		
		super(slot, includesInherit, isRecurse);
		this.uppers = uppers;
		this.slot = slot;
		this.isInherit = isInherit;
		// init runs only after uppers, slot and isInherit are assigned, because it reads them.
		init(baseConcept);
	}
	
	
	private void init(Concept baseConcept) {
		List<NodeDrawer> nodeChildren = getChildren();
		List<Slot> children = null;
		if (includesInherit()) {
			children = getInheritSlots();
		} else {
			children = getSlot().getSlotList();
		}
		// A fresh list is built so the caller's uppers is left untouched, and each child receives
		// a path ending with this slot.
		List<Slot> uppersList = new ArrayList<Slot>();
		uppersList.addAll(uppers);
		uppersList.add(slot);
		
		if(isRecurse() == false){
			for(Slot child : children){
				nodeChildren.add(NodeDrawerFactory.instance.
						createDrawer(baseConcept, uppersList, child, isRecurse(baseConcept, uppersList, child), inherits.contains(child)));
			}
		}else{
			
			// In recursive mode, slots gathered through inheritance are skipped, so only the
			// slot's own children get drawers.
			for(Slot child : children){
				if(inherits.contains(child) == false){
					nodeChildren.add(NodeDrawerFactory.instance.
							createDrawer(baseConcept, uppersList, child, isRecurse(baseConcept, uppersList, child), inherits.contains(child)));
				}
			}
		}
	}
	
	private List<Slot> getInheritSlots(){
		List<Slot> ret = new ArrayList<Slot>();
		List<Concept> concepts = slot.getConstraintByConceptList();
		List<Slot> bases = getSlot().getAllSlotList();
		// Replaced on every call, so it holds only the slots found by the latest computation.
		inherits = new ArrayList<Slot>();
		
		for(Concept concept : concepts){
			if(concept != null){
				List<Slot> slots = getInheritSlot(concept.getAllSlotList(true));
				for(Slot child : slots){
					// A slot is skipped if it was already collected or if it already lies on the
					// ancestor path in uppers.
					if((!inherits.contains(child)) && !uppers.contains(child)){
						inherits.add(child);
					}
				}
			}
		}		
		// The slot's own slots come first, in their own order, followed by the inherited ones that
		// survive the check below.
		ret.addAll(bases);		
		for(Slot inherit : inherits){
			boolean add = true;
			for(Slot base : bases){
				// An inherited slot is dropped as soon as any own slot's isAncestorSlot returns
				// true for it.
				if(base.isAncestorSlot(inherit)){
					add = false;
					break;
				}
			}
			if(add){
				ret.add(inherit);
			}
		}	
		return ret;
	}
	
	public abstract Concept getRelatedConcept();	
	
	protected Slot getSlot(){
		return slot;
	}
	
	protected boolean isInherit() {
		return this.isInherit;
	}
	
	
	protected int paintDependentConstraint(Graphics2D g, Point basePoint) {
		
		Slot slot = getSlot();
		String slotRoleCon = slot.getRoleConcept().getLabel();
		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		g.setFont(font);

		slotRoleCon = slot.getRoleName();
		g.setColor(Color.blue);

		// Inherited from a class constraint: blue with "▼". Inherited from an upper slot: red,
		// plus "▼" if that parent slot itself came from a class constraint. Any other inherited
		// slot: red unless it is a slot of a slot. A non-inherited slot gets "▽" when this drawer
		// was created as inherited.
		if (slot.getInheritedSlot() != null) {
			if (Slot.isInheritedFromClassConstraint(slot) == true ||
					Slot.isInheritedFromExtendedClassConstraint(slot) == true) {
				slotRoleCon = "▼" + slotRoleCon;
			} else if (Slot.isInheritedFromUpperSlot(slot) ||
							Slot.isInheritedFromExtendedUpperSlot(slot)) {
				g.setColor(Color.red);

				if (Slot.isInheritedFromClassConstraint(slot.getInheritedSlot()) ||
						Slot.isInheritedFromExtendedClassConstraint(slot.getInheritedSlot())) {
					slotRoleCon = "▼" + slotRoleCon;
				}
			} else {
				if(slot.isSlotOfSlot() == false){
					g.setColor(Color.red);
				}					
			}
		} else {
			if (isInherit()) {
				slotRoleCon = "▽" + slotRoleCon;
			}
		}
		Slot inhSlot = slot.getInheritedSlot();
		if(inhSlot != null){
			// Any inherited slot has its source path appended after " <<".
			slotRoleCon = slotRoleCon + " <<" +inhSlot.getSlotPath();
		}
		if (!isOpen()) {
			slotRoleCon = slotRoleCon + " " + "[+]";
		}
		
		if(isRecurse() == true){
			slotRoleCon = slotRoleCon + "(*)";
		}

		// Text is drawn 3 px right of and 1 px above the base point, and the returned width
		// includes those 3 px.
		g.drawString(slotRoleCon, basePoint.x + 3, basePoint.y-1);

		int width = 3 + fm.stringWidth(slotRoleCon);

		return width;
	}


	protected int drawLink(Graphics2D g, Point parentBasePoint, int linkHeight) {
		Slot slot = getSlot();
		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		int strHeight = fm.getHeight();

		String kindStr = slot.getSlotKind();
		String cardinalityStr = slot.getSlotCardinality();
		
		int kindWidth = fm.stringWidth(kindStr);
		int cardinalWidth = fm.stringWidth(cardinalityStr);

		// The link drops vertically from the parent's point 10 px in, then runs right. The
		// horizontal span covers the kind text, a 5 px margin and the cardinality text. Example:
		// kind width 20 and cardinality width 15 give dstX = srcX + 40 and a return value of 50.
		int srcX = parentBasePoint.x + 10;
		int srcY = parentBasePoint.y;
		int dstX = srcX + kindWidth + MARGIN_KIND + cardinalWidth;
		// The bottom of the link sits linkHeight plus one line height plus the font ascent below
		// the parent point.
		int dstY = srcY + linkHeight + strHeight + fm.getAscent();

		g.setColor(Color.black);
		g.drawLine(srcX, srcY, srcX, dstY);
		// Kind starts MARGIN_KIND/2 = 2 px (integer division) right of the line; cardinality
		// follows after the kind plus 5 px. Both sit 2 px above the horizontal line.
		g.drawString(kindStr,  srcX+MARGIN_KIND/2, dstY-2);
		g.drawString(cardinalityStr, srcX+MARGIN_KIND+kindWidth, dstY-2);
		g.drawLine(srcX, dstY, dstX, dstY);

		return dstX - parentBasePoint.x; // x座標
	}
	
	/**
	 * Appends this slot's relations that are not already present to the caller's list and returns
	 * that same list. If the slot or its relation list is null, the list comes back unchanged.
	 */
	protected List<Relation> getRelations(List<Relation> relations) {
		if (this.slot != null && this.slot.getRelationList() != null) {
			for(Relation relation: this.slot.getRelationList()){
				if(relations.contains(relation)==false){
					relations.add(relation);
				}
			}
			return relations;
		}
		return relations;
		
	}
	
	protected boolean isMyObject(HozoOntologyObject obj) {
		// Compares by identity, and a recursive drawer never claims its slot, so only the
		// non-recursive drawer of that exact slot matches.
		if (this.slot == obj && isRecurse()==false) {
			return true;
		}
		return false;
	}
}
