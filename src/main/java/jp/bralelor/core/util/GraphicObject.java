/*
 * Holds a double-precision canvas position and the model object placed there. The integer
 * accessors truncate the coordinates.
 */
package jp.bralelor.core.util;

import jp.bralelor.core.HozoObject;

/**
 * キャンバス上のオブジェクトの位置を保持するクラス．
 */
public class GraphicObject {

	/** X座標 */
	private double _x = 0;

	/** Y座標 */
	private double _y = 0;

	/** 対応するオントロジー/モデルのオブジェクト */
	private HozoObject _hozoObject = null;

	public HozoObject getHozoObject() {
		return _hozoObject;
	}

	public void setHozoObject(HozoObject hozoObject) {
		_hozoObject = hozoObject;
	}

	public void setPosition(double x, double y) {
		_x = x;
		_y = y;
	}

	public void setPositionByInteger(int x, int y) {
		setPosition(x, y);
	}

	public int getPositionXByInteger() {
		// The cast truncates toward zero: 12.9 gives 12 and -0.5 gives 0.
		return (int) _x;
	}

	public int getPositionYByInteger() {
		return (int) _y;
	}

	/**
	 * 座標位置データを持たない（原点にある）かどうか．
	 * @return 座標が(0, 0)ならtrue
	 */
	public boolean isZeroPoint() {
		// An object placed exactly at the origin cannot be told apart from one that has no
		// position.
		return _x == 0 && _y == 0;
	}
}
