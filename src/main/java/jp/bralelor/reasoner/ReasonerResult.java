package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.HozoObject;

/**
 * 推論結果クラス。
 * 
 */
public class ReasonerResult {
	private Object _object;
	private HozoObject _hozoObject = null;
	private String _message = "";
	private ArrayList<HozoObject> _hozoObjectList = new ArrayList<HozoObject>();
	/**
	 * Minus one means no type has been set.
	 */
	private int _resultType = -1;

	private String _label = "";

	/**
	 * コンストラクタ。
	 */
	public ReasonerResult() {
	}

	/**
	 * 推論結果オブジェクトを返す。
	 * 
	 * @return オブジェクト
	 */
	public Object getObject() {
		return _object;
	}

	/**
	 * 推論結果オブジェクトを設定する。
	 * 
	 * @param object
	 */
	public void setObject(Object object) {
		_object = object;
	}

	/**
	 * 推論結果HozoObjectを返す。
	 * 
	 * @return オブジェクト
	 */
	public HozoObject getHozoObject() {
		return _hozoObject;
	}

	/**
	 * 推論結果HozoObjectを設定する。
	 * 
	 * @param object
	 */
	public void setHozoObject(HozoObject object) {
		// Keeps the main object also present in the object list: the old one is dropped from the
		// list before the new one is added.
		if (_hozoObject != null) {
			if (_hozoObject.equals(object)) {
				return;
			} else {
				if (_hozoObjectList.contains(_hozoObject)) {
					removeHozoObject(_hozoObject);
				}
			}
		}
		_hozoObject = object;
		// A null object is stored as the main object but is never added to the list, since
		// addHozoObject ignores null.
		if (!_hozoObjectList.contains(object)) {
			addHozoObject(object);
		}
	}

	/**
	 * 推論結果メッセージを返す。
	 * 
	 * @return メッセージ
	 */
	public String getMessage() {
		return _message;
	}

	/**
	 * 推論結果メッセージを設定する。
	 * 
	 * @param message
	 *            メッセージ
	 */
	public void setMessage(String message) {
		_message = message;
	}

	/**
	 * 推論結果HozoObjectを削除する。
	 * 
	 * @param object
	 *            オブジェクト
	 */
	public void removeHozoObject(HozoObject object) {
		if (object != null && _hozoObjectList.contains(object)) {
			_hozoObjectList.remove(object);
		}
	}

	/**
	 * 推論結果HozoObjectを追加する。
	 * 
	 * @param object
	 *            オブジェクト
	 */
	public void addHozoObject(HozoObject object) {
		if (object != null && !_hozoObjectList.contains(object)) {
			_hozoObjectList.add(object);
		}
	}

	/**
	 * 推論結果HozoObjectのリストを返す。
	 * 
	 * @return リスト
	 */
	public List<HozoObject> getHozoObjectList() {
		return _hozoObjectList;
	}

	/**
	 * 推論結果HozoObjectのリスト数を返す。
	 * 
	 * @return 数
	 */
	public int getHozoObjectListCount() {
		if (_hozoObjectList != null) {
			return _hozoObjectList.size();
		}
		// The list is created at construction and never set to null here, so in practice this
		// always returns the size.
		return -1;
	}

	/**
	 * 推論結果種別を返す。
	 * 
	 * @return 種別
	 */
	public int getResultType() {
		return _resultType;
	}

	/**
	 * 推論結果種別を設定する。
	 * 
	 * @param type
	 *            種別
	 */
	public void setResultType(int type) {
		_resultType = type;
	}

	/**
	 * ラベルを返す。
	 * 
	 * @return ラベル
	 */
	public String getLabel() {
		return _label;
	}

	/**
	 * ラベルを設定する。
	 * 
	 * @param label
	 *            ラベル
	 */
	public void setLabel(String label) {
		_label = label;
	}
}
