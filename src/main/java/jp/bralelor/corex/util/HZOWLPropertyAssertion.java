/*
 * Records one property assertion: an int code choosing object, data, negative object or negative
 * data, plus the property and its value held either as objects or as strings. The four predicates
 * compare only the code, so at most one is true, and none while the code is -1. The object and
 * string pairs are set separately, and setting one leaves the other unchanged.
 */
package jp.bralelor.corex.util;

/**
 * PropertyAssertion クラス
 */
class HZOWLPropertyAssertion extends HZOWLObject {
	
	/**
	 * Object (0) and data (1) use the same values as the HZOWLProperty codes, and 2 and 3 add the
	 * negative forms that HZOWLIndividual filters on.
	 */
	protected static final int OWL_OBJECT_PROPERTY = 0;
	protected static final int OWL_DATA_PROPERTY = 1;
	protected static final int OWL_NEGATIVE_OBJECT_PROPERTY = 2;
	protected static final int OWL_NEGATIVE_DATA_PROPERTY = 3;
	
	private int _type;					// プロパティ指定のタイプ
	/**
	 * Null until setObjectProperty is called, because neither constructor sets the object or
	 * string slots.
	 */
	private HZOWLObject _objProperty;	// オブジェクトプロパティ
	private String _strProperty;		// ストリーム表現上のプロパティ、例）propertyURI
	private HZOWLObject _objValue;		// オブジェクト値
	private String _strValue;			// ストリーム表現上の値
	
	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLPropertyAssertion() {
		// -1 matches none of the four codes, so every predicate returns false until a type is set.
		this._type = -1;
	}
	
	/**
	 * コンストラクタ（プロパティ指定のタイプ）
	 * @param type
	 */
	public HZOWLPropertyAssertion(int type) {
		this();
		_type = type;
	}
	
	/**
	 * プロパティのタイプを取得
	 * @return
	 */
	protected int getType() {
		return this._type;
	}
	
	/**
	 * プロパティのタイプを設定
	 * @param type
	 */
	protected void setType(int type) {
		this._type = type;
	}
	
	/**
	 * オブジェクトプロパティか判定
	 * @return
	 */
	protected boolean isObjectProperty() {
		if (_type == OWL_OBJECT_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/**
	 * データプロパティか判定
	 * @return
	 */
	protected boolean isDataProperty() {
		if (_type == OWL_DATA_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/**
	 * NegativeObjectProperty か判定
	 * @return
	 */
	protected boolean isNegativeObjectProperty() {
		if (_type == OWL_NEGATIVE_OBJECT_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/**
	 * NegativeDataProperty か判定
	 * @return
	 */
	protected boolean isNegativeDataProperty() {
		if (_type == OWL_NEGATIVE_DATA_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/**
	 * オブジェクトプロパティの取得
	 * @return
	 */
	protected HZOWLObject getObjectProperty() {
		return _objProperty;
	}
	
	/**
	 * オブジェクトプロパティの設定
	 * @param property
	 */
	protected void setObjectProperty(HZOWLObject property) {
		_objProperty = property;
	}
	
	/**
	 * オブジェクト値の取得
	 * @return
	 */
	protected HZOWLObject getObjectValue() {
		return _objValue;
	}
	
	/**
	 * オブジェクト値の設定
	 * @param value
	 */
	protected void setObjectValue(HZOWLObject value) {
		_objValue = value;
	}
	
	
	/**
	 * 文字列によるプロパティの取得
	 * @return
	 */
	protected String getPropertyByString() {
		return _strProperty;
	}
	
	/**
	 * 文字列によるプロパティの設定
	 * @param property
	 */
	protected void setPropertyByString(String property) {
		_strProperty = property;
	}
	
	/**
	 * 文字列による値の取得
	 * @return
	 */
	protected String getValueByString() {
		return _strValue;
	}
	
	/**
	 * 文字列による値の設定
	 * @param value
	 */
	protected void setValueByString(String value) {
		_strValue = value;
	}
	
}
