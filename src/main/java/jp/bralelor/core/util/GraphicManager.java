/*
 * Keeps GraphicObjects keyed by ID in insertion order, plus the size and location of two canvases
 * stored as Points. The HZ saving code reads the canvas values to write CANVAS_SIZE elements.
 */
package jp.bralelor.core.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GraphicObjectをIDで管理し，キャンバスの大きさと位置を保持するクラス．
 */
public class GraphicManager {

	/** IDごとのGraphicObject */
	private Map<String, GraphicObject> _graphicObjects = new LinkedHashMap<String, GraphicObject>();

	/** 基本概念キャンバスの大きさと位置 */
	private Point _wholeCanvasSize = new Point();
	/**
	 * Points are used as plain pairs: for a size, x is the width and y is the height.
	 */
	private Point _wholeCanvasLocation = new Point();

	/** 関係概念キャンバスの大きさと位置 */
	private Point _relationCanvasSize = new Point();
	private Point _relationCanvasLocation = new Point();

	public GraphicObject getGraphicObject(String id) {
		// Returns null for an ID that was never stored.
		return _graphicObjects.get(id);
	}

	public void putGraphicObject(String id, GraphicObject gobj) {
		// Storing under an existing ID replaces the object but keeps that key's original position
		// in iteration order.
		_graphicObjects.put(id, gobj);
	}

	public List<GraphicObject> getAllGraphicObjects() {
		// Returns a new list, so changing it does not touch the map, though the objects inside are
		// shared.
		return new ArrayList<GraphicObject>(_graphicObjects.values());
	}

	public Point getWholeCanvasSize() {
		// Getters hand out the stored Point itself, so mutating it changes the manager's value.
		// Setters always store a new Point.
		return _wholeCanvasSize;
	}

	public void setWholeCanvasSize(int width, int height) {
		_wholeCanvasSize = new Point(width, height);
	}

	public Point getWholeCanvasLocation() {
		return _wholeCanvasLocation;
	}

	public void setWholeCanvasLocation(int x, int y) {
		_wholeCanvasLocation = new Point(x, y);
	}

	public Point getRelationCanvasSize() {
		return _relationCanvasSize;
	}

	public void setRelationCanvasSize(int width, int height) {
		_relationCanvasSize = new Point(width, height);
	}

	public Point getRelationCanvasLocation() {
		return _relationCanvasLocation;
	}

	public void setRelationCanvasLocation(int x, int y) {
		_relationCanvasLocation = new Point(x, y);
	}
}
