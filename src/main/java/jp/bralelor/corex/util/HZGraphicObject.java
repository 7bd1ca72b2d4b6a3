package jp.bralelor.corex.util;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import jp.bralelor.core.util.GraphicObject;

/**
 * Graphic object class
 */
public class HZGraphicObject extends GraphicObject {

    /** The Graphic selected.*/
    private boolean _isSelected;

    /** The Graphic shown.*/
    private boolean _isOpened;

    /** The Graphic entered.*/
    private boolean _isMouseEntered;

    /** Graphic bounds.*/
    private Rectangle2D.Double _curBounds = new Rectangle2D.Double(0, 0, 10, 10);

    /** Constructor*/
    public HZGraphicObject() {
        // New objects start unselected, opened and not under the mouse. The default bounds are 10
        // x 10 at (0, 0).
        _isSelected = false;
        _isOpened = true;
        _isMouseEntered = false;
    }

    /**
     * Constructor
     * @param dx the X coordinate
     * @param dy the Y coordinate
     */
    public HZGraphicObject(double dx, double dy) {
        // The defaults are set first, then the position goes to the superclass.
        this();
        super.setPosition(dx, dy);
    }

    /** ************************************************************************
    * Sets the size of bounds
    * @param  dx the X coordinate
    * @param  dy the Y coordinate
    * @param  dw the width
    * @param  dh the height
    **************************************************************************/
    public void setSize(double dx, double dy, double dw, double dh) {
        // Bounds are stored separately from the superclass position. getEndPoint uses only the
        // width and height from here.
        _curBounds.setRect(dx, dy, dw, dh);
    }

    /** ************************************************************************
    * Sets the position of Graphic
    * @param  p the position point
    **************************************************************************/
    public void setPosition(java.awt.Point p) {
        // Integer coordinates are passed to the superclass. Bounds are not moved.
        super.setPositionByInteger(p.x, p.y);
    }

    /** ************************************************************************
    * Check the GraphicObject is selected
    * @return true if the GraphicObject is Selected
    **************************************************************************/
    public boolean isSelected() {
        return _isSelected;
    }

    /** ************************************************************************
    * Sets if the GraphicObject is selected
    * @param isSelected true if the Graphic is set selected
    **************************************************************************/
    public void setSelected(boolean isSelected) {
        _isSelected = isSelected;
    }

    /** ************************************************************************
    * Check the GraphicObject is under the opened state
    * @return true if the GraphicObject is under the opened state
    **************************************************************************/
    public boolean isOpened() {
        return _isOpened;
    }

    /** ************************************************************************
    * Sets if the GraphicObject is under the opened state
    * @param isOpened true if the Graphic is set opened
    **************************************************************************/
    public void setOpened(boolean isOpened) {
        _isOpened = isOpened;
    }

    /** ************************************************************************
    * Check the GraphicObject has mouse at the entered position
    * @return true if the GraphicObject is mouse entered
    **************************************************************************/
    public boolean isMouseEntered() {
        return _isMouseEntered;
    }

    /** ************************************************************************
    * Sets if the GraphicObject has mouse at the entered position
    * @param isMouseEntered true if the Graphic is set mouse entered
    **************************************************************************/
    public void setMouseEntered(boolean isMouseEntered) {
        _isMouseEntered = isMouseEntered;
    }

    /** ************************************************************************
    * Gets the width of the bounds of the Graphic 
    * @return the width of the bounds of the Graphic
    **************************************************************************/
    public int getCurBoundsWidth() {
        Double dw = new Double(_curBounds.getWidth());
        // The fractional part is dropped (truncated toward zero), so 10.9 gives 10.
        return dw.intValue();
    }

    /** ************************************************************************
    * Gets the height of the bounds of the Graphic 
    * @return the height of the bounds of the Graphic
    **************************************************************************/
    public int getCurBoundsHeight() {
        Double dh = new Double(_curBounds.getHeight());
        return dh.intValue();
    }

    /** ************************************************************************
    * Gets the end point of the bounds of the Graphic 
    * @return the end point of the bounds of the Graphic
    **************************************************************************/
    public java.awt.Point getEndPoint() {
        // The end point is the position plus the bounds size. For example, position (5, 5) with
        // bounds 10 x 20 gives (15, 25).
        int posX = getPositionXByInteger() + getCurBoundsWidth();
        int posY = getPositionYByInteger() + getCurBoundsHeight();
        java.awt.Point p = new java.awt.Point(posX, posY);
        return p;
    }
    /** ************************************************************************
    * Tests if the specified coordinates are inside the boundary
    * of the Graphic. 
    * @param mx the x coordinate to test
    * @param my the y coordinate to test
    * @return <code>true</code> if the specified coordinates are inside 
    *                         the boundary of the Graphic; 
    *          <code>false</code> otherwise.
    **************************************************************************/
    public boolean containsCurBounds(double mx, double my) {
        // The test uses the bounds' own x and y, not the position set on the superclass.
        return _curBounds.contains(mx, my);
    }

}
