package jp.bralelor.reasoner;

import jp.bralelor.core.HozoObject;

/**
 * 検索条件クラス。
 * 
 * 
 */
public class SearchCondition {
	/**
	 * Only holds the object to search for; this class does no matching itself.
	 */
	private HozoObject _hozoObject;

	/**
	 * コンストラクタ。
	 */
	public SearchCondition() {
	}

	/**
	 * 属性を返す。
	 * 
	 * @return 属性
	 */
	public HozoObject getHozoObject() {
		return _hozoObject;
	}

	/**
	 * 属性を設定する。
	 * 
	 * @param object
	 */
	public void setHozoObject(HozoObject object) {
		_hozoObject = object;
	}
}
