package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * OWL Individual 識別クラス
 */
class HZOWLIndividual extends HZOWLClass {
	
	// フィールド変数
	private ArrayList<HZOWLPropertyAssertion> _properties;	
	
	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLIndividual() {
		// フィールド変数の初期化
		super.setIndividual(true);
		// Marks this object as an individual, so isIndividual filters in ontology lookups and
		// collections accept it.
		this._properties = new ArrayList<HZOWLPropertyAssertion>();
	}
	
	/*********************************
	 * Property 関連 メソッド
	 *********************************/
	
	/**
	 * Property リストの取得
	 * @return
	 */
	protected List<HZOWLPropertyAssertion> getProperties() {
		// Returns the live list; duplicates and null entries are allowed.
		return _properties;
	}
	
	/**
	 * Property リストへの追加
	 * @param prop
	 */
	protected void addProperty(HZOWLPropertyAssertion prop) {
		_properties.add(prop);
	}
	
	/**
	 * Property リストからの削除
	 * @param prop
	 */
	protected void removeProperty(HZOWLPropertyAssertion prop) {
		_properties.remove(prop);
	}
	
	/**
	 * Object Property リストの取得
	 * @return List<HZOWLPropertyAssertion>
	 */
	protected List<HZOWLPropertyAssertion> getObjectProperties() {
		// The four filters skip null entries and return null, not an empty list, when nothing
		// matches, so callers must check for null.
		List<HZOWLPropertyAssertion> rtnList = new ArrayList<HZOWLPropertyAssertion>();
		for (HZOWLPropertyAssertion prop : _properties) {
			if ( (prop != null) && (prop.isObjectProperty()) ) {
				rtnList.add(prop);
			}
		}
		if (rtnList.size() == 0) {
			return null;
		}
		return rtnList;
	}
	
	/**
	 * Data Property リストの取得
	 * @return List<HZOWLPropertyAssertion>
	 */
	protected List<HZOWLPropertyAssertion> getDataProperties() {
		List<HZOWLPropertyAssertion> rtnList = new ArrayList<HZOWLPropertyAssertion>();
		for (HZOWLPropertyAssertion prop : _properties) {
			if ( (prop != null) && (prop.isDataProperty()) ) {
				rtnList.add(prop);
			}
		}
		if (rtnList.size() == 0) {
			return null;
		}
		return rtnList;
	}
	
	/**
	 * Negative Object Property リストの取得
	 * @return List<HZOWLPropertyAssertion>
	 */
	protected List<HZOWLPropertyAssertion> getNegativeObjectProperties() {
		List<HZOWLPropertyAssertion> rtnList = new ArrayList<HZOWLPropertyAssertion>();
		for (HZOWLPropertyAssertion prop : _properties) {
			if ( (prop != null) && (prop.isNegativeObjectProperty()) ) {
				rtnList.add(prop);
			}
		}
		if (rtnList.size() == 0) {
			return null;
		}
		return rtnList;
	}
	
	/**
	 * Negative Data Property リストの取得
	 * @return List<HZOWLPropertyAssertion>
	 */
	protected List<HZOWLPropertyAssertion> getNegativeDataProperties() {
		List<HZOWLPropertyAssertion> rtnList = new ArrayList<HZOWLPropertyAssertion>();
		for (HZOWLPropertyAssertion prop : _properties) {
			if ( (prop != null) && (prop.isNegativeDataProperty()) ) {
				rtnList.add(prop);
			}
		}
		if (rtnList.size() == 0) {
			return null;
		}
		return rtnList;
	}
	
	/*********************************
	 * EquibalentClass 関連メソッド
	 * ※ owl:sameAs に相当するメソッド
	 *********************************/
	
	/**
	 * 同一Individual リストの取得
	 * @return
	 */
	protected List<HZOWLObject> getSameIndividuals() {
		// Same individuals share storage with the inherited equivalent class list, so both views
		// see the same entries.
		return super.getEquivalentClasses();
	}
	
	/**
	 * 同一Individual リストの設定
	 * @param obj
	 */
	protected void addSameIndividuals(HZOWLObject obj) {
		super.addEquivalentClass(obj);
	}
	
	/**
	 * 同一Individual リストから削除
	 * @param obj
	 */
	@Override
	protected void removeEquivalentClass(HZOWLObject obj) {
		// Removal of same individuals goes through this inherited name; there is no separate
		// removeSameIndividual.
		super.removeEquivalentClass(obj);
	}
	
	/**
	 * 同一Individual リストが存在するかチェック
	 * @return boolean
	 */
	protected boolean hasSameIndividual() {
		return super.hasEquivalentClass();
	}
	
	/**
	 * rdf:type リストの取得
	 * @return
	 */
	protected List<HZOWLObject> getTypes() {
		return super.getSuperClasses();
	}
	
	/**
	 * rdf:type リストの設定
	 * @param obj
	 */
	protected void addTypes(HZOWLObject obj) {
		// rdf:type entries are stored through the inherited super class list, and hasType checks
		// that list.
		super.addSuperClass(obj);
	}
	
	/**
	 * rdf:type リストの削除
	 * @param obj
	 */
	protected void removeTypes(HZOWLObject obj) {
		super.removeSuperClass(obj);
	}
	
	/**
	 * Individual が type を持っているか
	 * @return
	 */
	protected boolean hasType() {
		return super.hasSuperClass();
	}
	
	/*********************************
	 * DisjointClass 関連部
	 * owl:differentFrom に相当するメソッド
	 *********************************/
	
	/**
	 * 要素の異なるIndividual 取得
	 */
	protected List<HZOWLObject> getDefferentIndividuals() {
		// Different individuals share storage with the inherited disjoint class list.
		return super.getDisjointClasses();
	}
	
	/**
	 * 要素の異なるIndividual 追加
	 */
	protected void addDefferentIndividual(HZOWLObject obj) {
		super.addDisjointClass(obj);
	}
	
	/**
	 * 要素の異なるIndividual 削除
	 */
	protected void removeDefferentIndividual(HZOWLObject obj) {
		super.removeDisjointClass(obj);
	}
	
	/**
	 * 要素の異なるIndividual がリストとして存在するかチェック
	 */
	protected boolean hasDefferentIndividual() {
		return super.hasDisjointClass();
	}

}
