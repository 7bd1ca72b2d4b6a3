/*
 * Draws one concept as a labelled box and builds child drawers for its slots. The constructor runs
 * init, which takes inherited slots or only the concept's own slots, depending on the inherit
 * flag. paintMyself picks the shape and colours from the uniqueness, selection, description and
 * reference state. It stores the painted bounds in myRect, which hit testing, the centre point and
 * the link rectangle read later. Those three give null, false or (0,0) until the node has been
 * painted once.
 */
package jp.bralelor.oat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Relation;
import jp.bralelor.core.Slot;

public class ConceptDrawer extends NodeDrawer {

	private static final long serialVersionUID = -6603121815698228559L;

	private static final int node_description_margin = 3;

	private Concept concept;

	private Rectangle myRect;

	public ConceptDrawer(Concept concept, boolean includesInherit) {
		super(concept, includesInherit, false);
		this.concept = concept;
		init();
	}

	private void init() {
		List<NodeDrawer> children = getChildren();

		List<Slot> slots = null;
		if (includesInherit())
			slots = getInheritSlot(concept.getAllSlotList(true));
		else
			slots = concept.getSlotList();

		// Each slot becomes a child drawer from the shared factory, with a fresh list and a flag
		// from isRecurse for this concept and slot.
		for (Slot slot : slots)
			children.add(NodeDrawerFactory.instance.createDrawer(concept,
					new ArrayList(), slot, isRecurse(
							concept, null, slot), false));
	}

	protected Dimension paintMyself(Graphics2D g, Point basePoint) {
		String str = concept.getLabel();
		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		int strH = fm.getHeight();
		int strW = fm.stringWidth(str);
		// The extra 10 pixels give 5 pixels of padding on each side of the label, which is drawn
		// at x+5; a 40-pixel label gives a box 50 pixels wide and the font height plus 4 pixels
		// tall.
		int width = strW + 10;
		int height = strH + 4;
		g.setFont(font);

		if (concept.isUnique()) {
			if (isSelected()) {
				g.setColor(COLOR_SELECT_FILL);
				g.fillRoundRect(basePoint.x, basePoint.y, width, height, 10, 10);
				g.setStroke(new BasicStroke(3));
				g.setColor(COLOR_SELECT_DRAW);
				g.drawRoundRect(basePoint.x, basePoint.y, width, height, 10, 10);
				g.setColor(Color.black);
				g.setStroke(defaultStroke);
			} else {
				g.setColor(COLOR_INS_NODE);
				g.fillRoundRect(basePoint.x, basePoint.y, width, height, 10, 10);
				g.setColor(Color.black);
				g.drawRoundRect(basePoint.x, basePoint.y, width, height, 10, 10);
			}
			g.drawString(str, basePoint.x + 5, basePoint.y + fm.getAscent() + 2);
		} else {
			if (isSelected()) {
				g.setColor(COLOR_SELECT_FILL);
				g.fillRect(basePoint.x, basePoint.y, width, height);
				g.setStroke(new BasicStroke(3));
				g.setColor(COLOR_SELECT_DRAW);
				g.drawRect(basePoint.x, basePoint.y, width, height);
				g.setStroke(defaultStroke);
			} else {
				// A non-empty description paints a black rectangle offset 3 pixels down and right
				// before the node fill, so it shows as a shadow along the lower-right edges.
				if (concept.getDescription() != null && concept.getDescription().length() > 0) {
					g.setColor(Color.black);
					g.fillRect(basePoint.x + node_description_margin, basePoint.y + node_description_margin, width, height);
				}
				if (concept.isReferenceOntologyObject())
					g.setColor(COLOR_OTHER_NODE);
				else
					g.setColor(COLOR_NODE);
				g.fillRect(basePoint.x, basePoint.y, width, height);
				g.setColor(Color.black);
				g.drawRect(basePoint.x, basePoint.y, width, height);
			}
		}
		g.setColor(Color.black);
		g.drawString(str, basePoint.x + 5, basePoint.y + fm.getAscent() + 2);
		// The marker starts at x + strW + 10, the box's right edge, so it sits just outside the
		// box while a closed node still has slots.
		if (!isOpen() && concept.hasSlots()) {
			g.drawString("[+]", basePoint.x + strW + 10, basePoint.y
					+ fm.getAscent() + 2);
		}
		Dimension ret = new Dimension(width, height);
	    // These bounds are in the same coordinates as basePoint and are replaced on every paint.
	    myRect = new Rectangle(basePoint, ret);
        return ret;
	}

	protected int drawLink(Graphics2D g, Point parentBasePoint,
			int linkHeight) {
		return 0;
	}

	protected boolean contains(Point absolutePoint) {
		if (myRect != null)
			return myRect.contains(absolutePoint);
		return false;
	}

	protected List<Relation> getRelations(List<Relation> relations) {
		if (concept != null && concept.getRelationList() != null) {
			for (Relation relation : concept.getRelationList() ) {
				// Relations already in the list are skipped, so several drawers can add to one
				// shared list without duplicates; the same list is returned.
				if (!relations.contains(relation)) {
					relations.add(relation);
				}
			}

		}
		return relations;
	}

	public Point getNodeCenterPoint() {
		Point ret = new Point(0, 0);
		// Integer division rounds down: a rectangle at (10,20) that is 50 by 21 gives the centre
		// (35,30).
		if (myRect != null) {
			ret.x = myRect.x + myRect.width / 2;
		    ret.y = myRect.y + myRect.height / 2;
		}
	    return ret;
	}

	/**
	 * 一致するオントロジーかどうか
	 * obj : 比較するオントロジー
	 * 現在のオブジェクトが指定するオントロジーか判定するメソッドです
	 */
	protected boolean isMyObject(HozoOntologyObject obj) {
		// The test is identity, not equality, and a drawer flagged as recursive never matches, so
		// only the non-recursive drawer of the concept counts as its own.
		if (concept == obj) {
			if (!isRecurse()) {
				return true;
			}
		}
		return false;
	}

	public Rectangle getLinkRectangle() {
		return myRect;
	}
}
