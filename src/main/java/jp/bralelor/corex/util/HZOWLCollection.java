/*
 * Holds an ordered list of OWL objects tagged with an int code that picks the kind of grouping:
 * intersection, union, complement, object one-of or data one-of. The type predicates compare only
 * that code and never look at the elements. The hasAll checks and the two getters scan the list in
 * insertion order. An empty list makes the hasAll checks return false and the getters return null.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * OWL ロジック識別クラス
 */
class HZOWLCollection extends HZOWLObject {
	
	// コレクションのタイプ
	protected static final int OWL_INTERSECTION_OF = 0;
	protected static final int OWL_UNION_OF = 1;
	protected static final int OWL_COMPLEMENT_OF = 2;
	protected static final int OWL_OBJECT_ONE_OF = 3;
	protected static final int OWL_DATA_ONE_OF = 4;
	
	// フィールド変数
	private ArrayList<HZOWLObject> _collection;	// コレクションのリスト
	/**
	 * One of the codes 0 to 4 above, or -1 when the no-arg constructor was used and setType was
	 * never called, in which case every type predicate returns false.
	 */
	private int _type;				// コレクションのタイプ
	
	/**
	 * コンストラクタ
	 */
	public HZOWLCollection() {
		// フィールド変数の初期化
		this._type = -1;
		this._collection = new ArrayList<HZOWLObject>();
	}
	
	/**
	 * コンストラクタ（コレクションのタイプ設定）
	 * @param type
	 */
	public HZOWLCollection(int type) {
		// Runs the no-arg constructor first so the list exists before the code replaces the -1.
		this();
		this._type = type;
	}
	
	/**
	 * コレクションのタイプの取得
	 * @return
	 */
	protected int getType() {
		return _type;
	}
	
	/**
	 * コレクションのタイプの設定
	 * @param type
	 */
	protected void setType(int type) {
		_type = type;
	}
	
	/**
	 * コレクションのリストの取得
	 * @return
	 */
	protected List<HZOWLObject> getCollection() {
		// Returns the field itself, so adding to or removing from the returned list changes this
		// collection.
		return _collection;
	}
	
	/**
	 * コレクションのリストの追加
	 * @param obj
	 */
	protected void addCollection(HZOWLObject obj) {
		_collection.add(obj);
	}
	
	/**
	 * コレクションのリストの削除
	 * @param obj
	 */
	protected void removeCollection(HZOWLObject obj) {
		_collection.remove(obj);
	}
	
	/**
	 * リストが空かどうかのチェック
	 * @return
	 */
	protected boolean isEmpty() {
		return _collection.isEmpty();
	}
	
	/**
	 * OWLIntersectionOf クラスか確認
	 * @return boolean
	 */
	protected boolean isIntersectionOf() {
		if (this._type == OWL_INTERSECTION_OF) {
			return true;
		}
		return false;
	}
	
	/**
	 * OWLUnionOf クラスかの確認
	 * @return
	 */
	protected boolean isUnionOf() {
		if (this._type == OWL_UNION_OF) {
			return true;
		}
		return false;
	}
	
	/**
	 * OWLComplementOf クラスかの確認
	 * @return
	 */
	protected boolean isComplememtOf() {
		if (this._type == OWL_COMPLEMENT_OF) {
			return true;
		}
		return false;
	}
	
	/**
	 * OWLObjectOneOf クラスかの確認
	 * @return
	 */
	protected boolean isObjectOneOf() {
		if (this._type == OWL_OBJECT_ONE_OF) {
			return true;
		}
		return false;
	}
	
	/**
	 * OWLDataOneOf クラスかの確認
	 * @return
	 */
	protected boolean isDataOneOf() {
		if (this._type == OWL_DATA_ONE_OF) {
			return true;
		}
		return false;
	}
	
	/**
	 * 要素がすべて OWLClass を継承しているかの確認
	 * @return
	 */
	protected boolean hasAllOWLClasses() {
		// An empty list returns false rather than the vacuous true, so "all classes" also requires
		// at least one element; the other hasAll checks follow the same rule.
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				if (!(obj instanceof HZOWLClass)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 要素がすべて OWLIndividual を継承しているかの確認
	 * @return
	 */
	protected boolean hasAllOWLIndividuals() {
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				// An element passes only if it is a HZOWLClass with its individual flag set; for
				// [individual A, plain class B] the loop returns false at B.
				if ( !(obj instanceof HZOWLClass) || !((HZOWLClass) obj).isIndividual() ) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 要素がすべて OWLConstant を継承しているかの確認
	 * @return
	 */
	protected boolean hasAllOWLConstants() {
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				if (!(obj instanceof HZOWLConstant)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 要素がすべて OWLRestriction を継承しているかの確認
	 * @return
	 */
	protected boolean hasAllOWLRestrictions() {
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				if (!(obj instanceof HZOWLRestriction)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * OWLRestriction 要素のみ取得
	 * @return
	 */
	protected List<HZOWLRestriction> getAllOWLRestrictions() {
		List<HZOWLRestriction> rtnList = new ArrayList<HZOWLRestriction>();
		// For a non-empty list with no restrictions this returns an empty list, while an empty
		// collection falls through to null, so callers must handle both.
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				if (obj instanceof HZOWLRestriction) {
					rtnList.add((HZOWLRestriction) obj);
				}
			}
			return rtnList;
		}
		return null;
	}
	
	/**
	 * 要素の 最初の OWLClass 要素を取得
	 * @return
	 */
	protected HZOWLClass getFirstOWLClass() {
		// Returns the earliest class in insertion order, or null when the list is empty or holds
		// no class.
		if ( (_collection != null) && (_collection.size() > 0) ) {
			for (HZOWLObject obj : _collection) {
				if (obj instanceof HZOWLClass) {
					return (HZOWLClass) obj;
				}
			}
		}
		return null;
	}

}
