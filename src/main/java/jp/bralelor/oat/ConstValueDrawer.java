/*
 * Draws a slot whose value is fixed as a labeled box, colored by what the value's label resolves
 * to in the slot's ontology. paintMyself records the drawn box in myRect, which contains,
 * getNodeCenterPoint and getLinkRectangle read. Before the first paint they report no hit, the
 * point (0,0) and null.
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
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;

/**
 * 値固定用のdrawerです。
 */
public class ConstValueDrawer extends SlotDrawer {

	private static final long serialVersionUID = 6439879602191867889L;

    private static final Color slot_undefined_color = new Color(245, 245, 180);
    private static final Color value_defined_Color = new Color(225, 200, 100);

	private Rectangle myRect = null;
	/**
	 * Cached by getRectMargin; paintMyself declares a local of the same name.
	 */
	private Point rectMargin = null;
    
    public ConstValueDrawer(Concept baseConcept, List<Slot> uppers, Slot slot, boolean includesInherit, boolean isRecurse, boolean isInherit) {
        super(baseConcept, uppers, slot, includesInherit, isRecurse, isInherit);
    }

    /*
     * 描画前はRectangleオブジェクトがないので、点は含まれないものとする
     */
    @Override
    protected boolean contains(Point absolutePoint) {
    	if (myRect != null) {
    		return myRect.contains(absolutePoint);
    	}
		return false;
    }

    @Override
    protected Dimension paintMyself(Graphics2D g, Point basePoint) {
    	Slot slot = getSlot();
        Font   font = getFont();                  // フォントオブジェクトを取得
        Color  slotColor = COLOR_TYPE;
        FontMetrics fm = g.getFontMetrics(font);
        int strHeight = fm.getHeight();

    	Ontology onto = slot.getOntology();
        String  const_val = slot.getConstraintValue();
        // The color lookup uses basic concepts by label, while getRelatedConcept looks up whole
        // concepts.
        Concept con = onto.findBasicConceptByLabel(const_val);

        // Box is text width plus 5 pixels each side and text height plus 4: width 40 and height 15
        // give a 50 by 19 box, 17 pixels below basePoint. The width is measured before any role
        // holder suffix is appended.
        int width = fm.stringWidth(const_val);         // get string width
        Point rectMargin = getRectMargin(g);
    	int rectLeft = basePoint.x;
    	int rectTop = basePoint.y + rectMargin.y;
        int  rect_w = width + 10;
        int  rect_h = strHeight+4;
        if (isSelected()) {
             slotColor = COLOR_SELECT_FILL;
        } else {
            // When not selected, the order is no concept with that label, unique concept, other
            // concept; a constraint concept of type 7 then overrides all three with COLOR_TYPE.
            if (con == null) {  // 未知の概念
                slotColor = slot_undefined_color;
            } else if (con.isUnique()) { // ユニークな概念
                   slotColor = COLOR_INS_NODE;
            } else {
                slotColor = value_defined_Color;
            }
  
            if (slot.getConstraintConcept() != null && slot.getConstraintConcept().getType() == 7) {
            	slotColor = COLOR_TYPE;
            }
        }

        // getRoleHolder must be non-null before its name is read; the "<name>" suffix goes only
        // into the drawn text.
        if (slot.getRoleHolder() != null && slot.getRoleHolderName().length() > 0) {
        	const_val += "<"+slot.getRoleHolderName()+">";
        }

        // Painted before the box, from the box's top-left corner; its returned width only widens
        // the reported size.
        int dcWidth = paintDependentConstraint(g, new Point(rectLeft, rectTop));

        g.setFont(font);                           // フォントオブジェクトをセット
        g.setColor( slotColor);
        g.fillRect(rectLeft, rectTop, rect_w, rect_h);
        
        if( isSelected()) {
            g.setStroke(new BasicStroke( 3F));
            g.setColor( COLOR_SELECT_DRAW);
            g.drawRect(rectLeft, rectTop, rect_w, rect_h);
            g.setStroke(defaultStroke);
        } else {
            g.setColor( Color.black);
            g.drawRect(rectLeft, rectTop, rect_w, rect_h);
        }

        g.setColor(Color.black); // 値を描画
        g.drawString(const_val, rectLeft + 5, rectTop + fm.getAscent() + 2);
        
        // Size is the wider of the constraint and box widths, and one text line plus the box plus
        // 2 high, e.g. 15 + 19 + 2 = 36.
        int wholeWidth = (dcWidth>rect_w)?dcWidth:rect_w;
        int wholeHeight = strHeight+rect_h+2;
        Dimension ret = new Dimension(wholeWidth, wholeHeight);
        //粗い判定用の枠を記録しておく。
        myRect = new Rectangle(rectLeft, rectTop, rect_w, rect_h);
        return ret;
    }

	private Point getRectMargin(Graphics2D g) {
		// Computed once from the first Graphics2D seen and reused on later paints, even if the
		// font changes.
		if (rectMargin == null) {
			Font font = getFont();                  // フォントオブジェクトを取得
			FontMetrics fm = g.getFontMetrics(font);
			int strHeight = fm.getHeight();

	    	int left = 0;
	    	int top = (strHeight+2);

	    	rectMargin = new Point(left,top);
		}
		return rectMargin;
    }

    @Override
    public Point getNodeCenterPoint() {
    	// With the 50 by 19 box at (10, 27) this gives (35, 36).
    	Point ret = new Point(0,0);
    	if (myRect != null) {
    		ret.x = myRect.x+(myRect.width/2);
    		ret.y = myRect.y+(myRect.height/2);
    	}
        return ret;
    }

    @Override
    public Concept getRelatedConcept() {
		Concept cpt = null;
		String value = getSlot().getConstraintValue();
		// A null or blank value returns null without a lookup.
		if (value != null && value.trim().length() > 0) {
			cpt = getSlot().getOntology().findWholeConceptByLabel(value);
		}
        return cpt;
    }

    @Override
    public Rectangle getLinkRectangle() {
    	return myRect;
    }

}
