package jp.bralelor.corex.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.util.GraphicManager;
import jp.bralelor.core.util.GraphicObject;

/**
 * Manager class for HZGraphicObject
 */
public class HZGraphicManager extends GraphicManager {

    /** The selected GraphicObject. */
    private HZGraphicObject _selectedGobj = null;

    /** The selected GraphicObject list.*/
    private List<HZGraphicObject> _selectedGobjList = new ArrayList<HZGraphicObject>();

    /**
     * set the selected GraphicObjects
     * @param isSelected true if the GraphicObject is selected
     */
    public void setAllGraphicObjectsSelceted(boolean isSelected) {

        // Every object must be an HZGraphicObject, or the cast throws ClassCastException.
        Iterator<GraphicObject>iterator  = getAllGraphicObjects().iterator();
        while (iterator.hasNext()) {
            HZGraphicObject gobj = (HZGraphicObject) iterator.next();
            gobj.setSelected(isSelected);
            // When selecting, the list is filled in iteration order. When deselecting, it is
            // cleared once after the loop.
            if (isSelected) appendSelectedGobj(gobj);
        }
        if (!isSelected) clearSelectedGobj();
    }

    /**
     * gets selected GraphicObjects
     * @return the selected GraphicObject list
     */
    public List<HZGraphicObject> getSelcetedGraphicObjects() {

        // The returned list is the live internal list, so changes made by callers affect the
        // selection.
        return _selectedGobjList;
    }

    /** 
     * Checks the selected GraphicObjects are existed.
     * @return true if the selected GrapgicObjects are existed.
     */
    public boolean hasSelcetedGraphicObjects() {

        boolean rtn = false;
        if (_selectedGobjList.size() > 0) {
            rtn = true;
        }
        return rtn;
    }

    /**
     * Gets the most max end point in between the GraphicObjects displayed.
     * @return the point of the most max end point
     */
    // return the Point that can make a square that includes all GraphicObjects
    public java.awt.Point getEndPoint() {

        // The result starts at (10, 10), so it is never smaller than that, even with no objects.
        java.awt.Point endPoint = new java.awt.Point(10, 10);
        Iterator<GraphicObject> iterator = getAllGraphicObjects().iterator();
        while (iterator.hasNext()) {
            HZGraphicObject gobj = (HZGraphicObject) iterator.next();
            // Objects that are not opened do not extend the end point.
            if (gobj.isOpened()) {
                java.awt.Point tmpPoint = gobj.getEndPoint();
                if (endPoint.x < tmpPoint.x) {
                    endPoint.x = tmpPoint.x;
                }
                if (endPoint.y < tmpPoint.y) {
                    endPoint.y = tmpPoint.y;
                }
            }
        }
        return endPoint;
    }

    /**
     * Appends the GraphicObject to the end of the selected list,
     * moving it there if it is already selected.
     * @param gobj the GraphicObject to append
     */
    private void appendSelectedGobj(HZGraphicObject gobj) {

        // The most recent object is recorded even when it is null. Null objects are still never
        // added to the list.
        _selectedGobj = gobj;
        if ( gobj == null) return;

        // The object is removed and added again, so it moves to the end. This keeps the list free
        // of duplicates and ordered by latest selection.
        if (_selectedGobjList.contains(gobj)) {
            _selectedGobjList.remove(gobj);
        }
        _selectedGobjList.add(gobj);

    }

    /**
     * Clears selected GraphicObjects 
     */
    private void clearSelectedGobj() {

        _selectedGobj = null;
        _selectedGobjList.clear();
    }

}
