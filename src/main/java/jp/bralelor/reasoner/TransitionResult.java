package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoObject;

/**
 * 網羅結果クラス。
 * 
 * 
 */
public class TransitionResult extends ReasonerResult {
	/** 未設定。 */
	public static final int VARIANT = -1;
	/** ブール。 */
	public static final int BOOLEAN = 0;
	/** 文字列。 */
	public static final int STRING = 1;
	/** 数値。 */
	public static final int NUMBER = 2;
	/** 保造オブジェクト。 */
	public static final int HOZO_OBJECT = 3;
	/** リスト。 */
	public static final int LIST = 4;
	/** ツリー。 */
	public static final int TREE = 5;

	private Object _resultObject;

	private TransitionResult _parentResult;

	private ArrayList<TransitionResult> _childResultList;

	private HozoObject _relatedHozoObject;

	private int _index;

	private boolean _canTransit;
	private boolean _isEnabled;

	/**
	 * コンストラクタ。
	 */
	public TransitionResult() {
		super.setResultType(VARIANT);
		_parentResult = null;
		_childResultList = new ArrayList<TransitionResult>();
		_index = 0;
		// New results are expandable until an ancestor is found to hold the same object.
		_canTransit = true;
		_isEnabled = false;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param type
	 *            種別
	 */
	public TransitionResult(int type) {
		this();
		super.setResultType(type);
	}

	/**
	 * 親結果を返す。
	 * 
	 * @return 親結果
	 */
	public TransitionResult getParentResult() {
		return _parentResult;
	}

	/**
	 * 親結果を設定する。
	 * 
	 * @param result
	 *            結果
	 */
	public void setParentResult(TransitionResult result) {
		_parentResult = result;
	}

	/**
	 * 子結果を削除する。
	 * 
	 * @param result
	 *            結果
	 */
	public void removeChildResult(TransitionResult result) {
		// Detaches the child and removes each of its objects from this result and from every
		// ancestor, except where that result or another of its children still holds the object.
		if (result != null && _childResultList.contains(result)) {
			_childResultList.remove(result);
			result.setParentResult(null);
			Iterator<HozoObject> it = result.getHozoObjectList().iterator();
			while (it.hasNext()) {
				HozoObject hobj = it.next();
				if (hobj != null) {
					removeUnheldHozoObject(hobj);
				}
			}
		}
	}

	private void removeUnheldHozoObject(HozoObject object) {
		if (object.equals(getHozoObject())) {
			return;
		}
		for (TransitionResult child : _childResultList) {
			if (object.equals(child.getHozoObject())
					|| child.getHozoObjectList().contains(object)) {
				return;
			}
		}
		super.removeHozoObject(object);
		if (_parentResult != null) {
			_parentResult.removeUnheldHozoObject(object);
		}
	}

	/**
	 * 子結果を追加する。
	 * 
	 * @param result
	 *            結果
	 */
	public void addChildResult(TransitionResult result) {
		if (result != null && !_childResultList.contains(result)) {
			_childResultList.add(result);
			result.setParentResult(this);
			boolean cyclic = false;
			Iterator<HozoObject> it = result.getHozoObjectList().iterator();
			while (it.hasNext()) {
				HozoObject hobj = it.next();
				if (hobj != null) {
					// A child whose object already sits in an ancestor is marked as not
					// expandable; this stops a cycle such as A under B under A from being expanded
					// forever. Any object in the loop found in an ancestor decides the flag.
					if (hasHozoObjectInParentResults(hobj)) {
						cyclic = true;
					}
					result.canTransit(!cyclic);
					// The child's objects are passed up, so each ancestor's list always holds
					// every object of its subtree.
					this.addHozoObject(hobj);
				}
			}
		}
	}

	/**
	 * 子結果リストを返す。
	 * 
	 * @return 子結果リスト
	 */
	public List<TransitionResult> getChildResultList() {
		return _childResultList;
	}

	/**
	 * 結果が関係する保造オブジェクトを返す。
	 * 
	 * @return 保造オブジェクト
	 */
	public HozoObject getRelatedHozoObject() {
		return _relatedHozoObject;
	}

	/**
	 * 結果が関係する保造オブジェクトを設定する。
	 * 
	 * @param object
	 *            保造オブジェクト
	 */
	public void setRelatedHozoObject(HozoObject object) {
		_relatedHozoObject = object;
	}

	/**
	 * 結果のルートとなる結果を返す。
	 * 
	 * @return 結果
	 */
	public TransitionResult getRootResult() {
		TransitionResult rtnResult = this;
		while (rtnResult.getParentResult() != null) {
			rtnResult = rtnResult.getParentResult();
		}
		return rtnResult;
	}

	/**
	 * 自身がルートかチェック。
	 * 
	 * @return true ルート
	 */
	public boolean isRootResult() {
		if (getParentResult() == null) {
			return true;
		}
		return false;
	}

	/**
	 * 保造オブジェクトを設定する。
	 * 
	 * @param object
	 *            保造オブジェクト
	 */
	public void setHozoObject(HozoObject object) {
		super.setHozoObject(object);
		if (object != null && _parentResult != null) {
			// Passes the new main object up the chain; the old one is removed only from this
			// result, not from the ancestors.
			_parentResult.addHozoObject(object);
		}
	}

	/**
	 * 保造オブジェクトを追加する。
	 */
	public void addHozoObject(HozoObject object) {
		// The check looks only at each ancestor's main object, not at their object lists.
		if (hasHozoObjectInParentResults(object)) {
			this.canTransit(false);
		} else {
			this.canTransit(true);
		}
		super.addHozoObject(object);
		if (object != null && _parentResult != null) {
			_parentResult.addHozoObject(object);
		}
	}

	/**
	 * 保造オブジェクトを削除する。
	 */
	public void removeHozoObject(HozoObject object) {
		super.removeHozoObject(object);
		if (object != null && _parentResult != null) {
			_parentResult.removeHozoObject(object);
		}
	}

	/**
	 * 親（祖先）にある引数の保造オブジェクトのチェック。
	 */
	public boolean hasHozoObjectInParentResults(HozoObject object) {
		// The walk stops at the first ancestor with no main object, so ancestors above it are not
		// checked.
		if (_parentResult != null && _parentResult.getHozoObject() != null) {
			if (_parentResult.getHozoObject().equals(object)) {
				return true;
			}
			return _parentResult.hasHozoObjectInParentResults(object);
		}
		return false;
	}

	/**
	 * 推論結果オブジェクトを返す。
	 * 
	 * @return オブジェクト
	 */
	public Object getResultObject() {
		return _resultObject;
	}

	/**
	 * 推論結果オブジェクトを設定する。
	 * 
	 * @param object
	 */
	public void setResultObject(Object object) {
		_resultObject = object;
	}

	/**
	 * ソート用のインデックスを返す。
	 * 
	 * @return インデックス
	 */
	public int getIndex() {
		return _index;
	}

	/**
	 * ソート用のインデックスを設定する。
	 * 
	 * @param index
	 *            インデックス
	 */
	public void setIndex(int index) {
		_index = index;
		// Children get index plus one, recursively, so a root at 0 gives depth 1 to its children
		// and 2 to their children.
		setIndexForChildren(index + 1);
	}

	/**
	 * インデックスを更新する。
	 */
	public void updateIndex() {
		// Recomputes child depths after children were added following an earlier setIndex.
		setIndexForChildren(_index + 1);
	}

	private void setIndexForChildren(int index) {
		int size = _childResultList.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				TransitionResult tmpResult = _childResultList
						.get(i);
				tmpResult.setIndex(index);
			}
		}
	}

	/**
	 * 網羅実行判断を返す。
	 * 
	 * @return true 網羅実行する
	 */
	public boolean canTransit() {
		return _canTransit;
	}

	/**
	 * 網羅実行判断を設定する。
	 * 
	 * @param able
	 *            true 網羅実行可能
	 */
	public void canTransit(boolean able) {
		_canTransit = able;
	}

	public boolean isEnabled() {
		return _isEnabled;
	}

	/**
	 * Setting enabled propagates up to the root, so enabling a leaf enables its whole path, and
	 * disabling one disables every ancestor even if a sibling is still enabled.
	 */
	public void setEnabled(boolean enabled) {
		_isEnabled = enabled;
		if (_parentResult != null) {
			_parentResult.setEnabled(enabled);
		}
	}
}
