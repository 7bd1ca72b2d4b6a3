/*
 * Draws one slot as a labelled box, with its class constraint box to its right, and reports where
 * those boxes lie for hit tests and links. paintMyself places the slot box one text line below
 * basePoint and calls paintDependentConstraint at the box corner. It draws the role holder name
 * inside the box, then calls paintClassConstraint, which picks the constraint box's fill colour
 * from the constraint concept's kind. Both paint steps store their rectangles in myRects, which
 * contains, getNodeCenterPoint and getLinkRectangle read. Until the first paint those methods see
 * null entries.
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
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;

public class SlotValueDrawer extends SlotDrawer {
	private static final long serialVersionUID = 25307966988339866L;
	/**
	 * Fill colours for the class constraint box, chosen in paintClassConstraint.
	 */
	protected final static Color slot_undefined_color = new Color(245, 245, 180);
	protected final static Color value_defined_Color = new Color(225, 200, 100);
	protected final static Color p_operator_color = new Color(150, 255, 150);
	protected final static Color other_concept_color = new Color(180, 240, 240);
	protected final static Color r_operator_color = new Color(100, 255, 255);

	/**
	 * Offset of the slot box from basePoint. It is computed from the font height on the first
	 * paint and reused after that.
	 */
	private Point rectMargin = null;
	/**
	 * Index 0 holds the slot box and index 1 the class constraint box, both in the coordinates
	 * they were painted at.
	 */
	private Rectangle[] myRects = new Rectangle[2];

	public SlotValueDrawer(Concept baseConcept, List<Slot> uppers, Slot slot, boolean includesInherit, boolean isRecurse, boolean isInherit) {
		super(baseConcept, uppers, slot, includesInherit, isRecurse, isInherit);
	}

	@Override
	protected Dimension paintMyself(Graphics2D g, Point basePoint) {

		Slot slot = getSlot();
		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		int strHeight = fm.getHeight();
		String slotStr = slot.getRoleConcept().getLabel();
		boolean hasRHName = slot.isSetRoleHolder();
		// The box width is the wider of the role label and the role holder name, so both texts
		// fit.
		int width = fm.stringWidth(slotStr);
		String rhName = "";
		if (hasRHName) {
			rhName = slot.getRoleHolderName();
			int rhWidth = fm.stringWidth(rhName);
			if (rhWidth > width) {
				width = rhWidth;
			}
		}
		// With a font height of 15 the margin is (0, 17), so the box top is basePoint.y + 17.
		Point rectMargin = getRectMargin(g);
		int rectLeft = basePoint.x + rectMargin.x;
		int rectTop = basePoint.y + rectMargin.y;

		// Adds 10 px of horizontal and 4 px of vertical padding around the text.
		int rectWidth = width + 10;
		int rectHeight = strHeight + 4;

		g.setFont(font);

		if (isSelected()) {
			g.setColor(COLOR_SELECT_FILL);
			g.fillRect(rectLeft, rectTop, rectWidth, rectHeight);
			g.setColor(COLOR_SELECT_DRAW);
			g.setStroke(new BasicStroke(3f));
			g.drawRect(rectLeft, rectTop, rectWidth, rectHeight);
			// Restores the stroke so later outlines are not drawn 3 px wide.
			g.setStroke(defaultStroke);

		} else {
			g.setColor(Color.WHITE);
			g.fillRect(rectLeft, rectTop, rectWidth, rectHeight);
			g.setColor(Color.blue);
			g.drawRect(rectLeft, rectTop, rectWidth, rectHeight);
		}

		int dcWidth = paintDependentConstraint(g, new Point(rectLeft, rectTop));

		if (hasRHName) {
			paintRoleHolderName(g, rhName, new Point(rectLeft, rectTop), rectWidth);
		}

		// The constraint box starts at the slot box's right edge; paintClassConstraint adds its
		// own 7 px gap.
		int ccWidth = paintClassConstraint(g, new Point(rectLeft + rectWidth, rectTop));

		// wholeWidthはDCと(矩形+CC)のうち長い方
		int wholeWidth = dcWidth > rectWidth + ccWidth ? dcWidth : rectWidth + ccWidth;
		// This equals the top margin (strHeight + 2) plus the box height (strHeight + 4). With
		// strHeight 15 that is 17 + 19 = 36.
		int wholeHeight = strHeight + rectHeight + 2;

		// Records the slot box for contains and getNodeCenterPoint.
		myRects[0] = new Rectangle(rectLeft, rectTop, rectWidth, rectHeight);

		return new Dimension(wholeWidth, wholeHeight);
	}

	private Point getRectMargin(Graphics2D g) {
		if (this.rectMargin == null) {
			Font font = getFont();
			FontMetrics fm = g.getFontMetrics(font);
			int strHeight = fm.getHeight();
			int left = 0;
			int top = strHeight + 2;
			this.rectMargin = new Point(left, top);
		}
		return this.rectMargin;
	}

	@Override
	protected boolean contains(Point absolutePoint) {
		if (myRects != null) {
			for (Rectangle rect : myRects) {
				if ((rect != null) && rect.contains(absolutePoint)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Draws the name in a black frame inset 3 px inside the slot box. width - 6 keeps the frame's
	 * right edge 3 px inside the box.
	 */
	private void paintRoleHolderName(Graphics2D g, String rhName, Point basePoint, int width) {
		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		int strHeight = fm.getHeight();
		int x1 = basePoint.x + 3;
		int y1 = basePoint.y + 3;
		g.setFont(font);
		g.setColor(Color.black);
		g.drawRect(x1, y1, width - 6, strHeight - 2);
		g.drawString(rhName, x1 + 1, y1 + fm.getAscent());
	}

	private int paintClassConstraint(Graphics2D g, Point basePoint) {

		Font font = getFont();
		FontMetrics fm = g.getFontMetrics(font);
		Slot slot = getSlot();

		int strHeight = fm.getHeight(); // 文字列の高さ
		String classStr = slot.getConstraintConceptLabel();

		// The constraint concept's label is used when one is set, with "[RH]" appended for a
		// RoleHolder. Otherwise the or-constraint label or the slot's own constraint label is
		// used.
		if (slot.getConstraintConcept() != null) {
			classStr = slot.getConstraintConcept().getLabel();
			if (slot.getConstraintConcept() instanceof RoleHolder) {
				classStr += "[RH]";
			}
		} else {
			if (slot.isOrConstraintConcept()) {
				classStr = slot.getOrConstraintConceptLabel();
			} else {
				classStr = slot.getSlotConstraintConceptLabel();
			} 
		}

		int classX = basePoint.x + 7;
		int classY = basePoint.y;
		// Example: a label 40 px wide gives a 50 px box, and the method returns 57 including the 7
		// px left gap.
		int classWidth = fm.stringWidth(classStr) + 10; // 文字の幅を取得
		int classHeight = strHeight + 4;

		g.setFont(font);
		// The tests run in order and the first match sets the colour. For example, a constraint
		// whose type is Concept.CONCEPT_TYPE gets slot_undefined_color even if it is unique.
		if (slot.getConstraintConcept() != null) {
			if (slot.getConstraintConcept().getType() == Concept.CONCEPT_TYPE) {
				g.setColor(slot_undefined_color);
			} else if (slot.getConstraintConcept() instanceof P_Operator) {
				g.setColor(p_operator_color);
			} else if (slot.getConstraintConcept() instanceof R_Operator) {
				g.setColor(r_operator_color);
			} else if (slot.isOrConstraintConcept()) {
				g.setColor(COLOR_NODE);
			} else if (slot.getConstraintConcept().isUnique()) {
				g.setColor(COLOR_INS_NODE);
			} else if (slot.getConstraintConcept().getType() == 7) {
				g.setColor(COLOR_TYPE);
			} else if (slot.getConstraintConcept().isReferenceOntologyObject()) {
				g.setColor(other_concept_color);
			} else if (slot.getConstraintConcept() instanceof SpeciesConcept) {
				// A species concept takes its colour from its original concept. A null original is
				// shaded like an undefined slot.
				Concept orgCon = ((SpeciesConcept) slot.getConstraintConcept()).getOriginalConcept();
				if ((orgCon == null) || (orgCon.getType() == Concept.CONCEPT_TYPE)) {
					g.setColor(slot_undefined_color);
				} else if (orgCon.isReferenceOntologyObject()) {
					g.setColor(other_concept_color);
				} else {
					g.setColor(COLOR_NODE);
				}
			} else {
				g.setColor(COLOR_NODE);
			}
		} else {
			// With no single constraint concept, an or-constraint that lists at least one concept
			// is shaded as a node. Anything else is shaded as undefined.
			if (slot.isOrConstraintConcept() && (slot.getConstraintConceptList().size() > 0)) {
				g.setColor(COLOR_NODE);
			} else {
				g.setColor(slot_undefined_color);
			}
		}

		// Unique constraint concepts get rounded corners with a 10 px arc; all others get square
		// corners.
		if ((slot.getConstraintConcept() != null) && slot.getConstraintConcept().isUnique()) {
			g.fillRoundRect(classX, classY, classWidth, classHeight, 10, 10);
			g.setColor(Color.black);
			g.drawRoundRect(classX, classY, classWidth, classHeight, 10, 10);
		} else {
			g.fillRect(classX, classY, classWidth, classHeight);
			g.setColor(Color.black);
			g.drawRect(classX, classY, classWidth, classHeight);
		}
		g.drawString(classStr, classX + 5, classY + fm.getAscent() + 2);

		myRects[1] = new Rectangle(classX, classY, classWidth, classHeight);

		return classWidth + 7; // 左マージン7を含めた幅
	}

	@Override
	public Point getNodeCenterPoint() {
		Point ret = new Point(0, 0);
		if ((myRects != null) && (myRects[0] != null)) {
			Rectangle myRect = myRects[0];
			ret.x = myRect.x + (myRect.width / 2);
			ret.y = myRect.y + (myRect.height / 2);
		}
		return ret;
	}

	@Override
	public Concept getRelatedConcept() {
		Concept cpt = null;
		String value = this.getSlot().getConstraintConceptLabel();
		if ((value != null) && (value.trim().length() > 0)) {
			cpt = this.getSlot().getOntology().findWholeConceptByLabel(value);
		}
		return cpt;
	}

	@Override
	public Rectangle getLinkRectangle() {
		return myRects[1];
	}

}
