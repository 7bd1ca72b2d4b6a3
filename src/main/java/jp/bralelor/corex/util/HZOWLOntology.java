package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * OWL Ontology 格納クラス
 */
class HZOWLOntology extends HZOWLObject {
	
	// フィールド変数
	private ArrayList<HZOWLOntology> _importOntologies;	// インポートアイテムのオントロジリスト
	private ArrayList<HZOWLClass> _classes;				// オントロジの内部クラス
	private ArrayList<HZOWLProperty> _properties;		// オントロジの内部プロパティ
	/**
	 * Typed as HZOWLObject, but getIndividualByID casts every entry to HZOWLClass, so any other
	 * type added here throws ClassCastException there.
	 */
	private ArrayList<HZOWLObject> _individuals;		// オントロジの内部 Individual

	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLOntology() {
		_importOntologies = new ArrayList<HZOWLOntology>();
		_classes = new ArrayList<HZOWLClass>();
		_properties = new ArrayList<HZOWLProperty>();
		_individuals = new ArrayList<HZOWLObject>();
	}
	
	/*********************************
	 * OWLImportDeclaration 関連メソッド
	 *********************************/
	
	/**
	 * インポート・オントロジリストの取得.
	 * @return List<HZOWLOntology>
	 */
	protected List<HZOWLOntology> getImportOntologies() {
		// Returns the live list; edits by the caller change this ontology.
		return this._importOntologies;
	}
	
	/**
	 * インポート・オントロジリストへの追加
	 * @param ontology
	 */
	protected void addImportOntology(HZOWLOntology ontology) {
		this._importOntologies.add(ontology);
	}
	
	/**
	 * インポート・オントロジリストからの削除
	 * @param ontology
	 */
	protected void removeImportOntology(HZOWLOntology ontology) {
		this._importOntologies.remove(ontology);
	}
	
	/**
	 * インポート・オントロジが存在するか確認
	 * @return boolean
	 */
	protected boolean hasImportOntology() {
		return !this._importOntologies.isEmpty();
	}
	
	/*********************************
	 * HZOWLClass 関連メソッド
	 *********************************/
	
	/**
	 * クラスリストの取得
	 * @return List<HZOWLClass>
	 */
	protected List<HZOWLClass> getClasses() {
		return this._classes;
	}
	
	/**
	 * クラスリストの追加
	 * @param cls
	 */
	protected void addClass(HZOWLClass cls) {
		this._classes.add(cls);
	}
	
	/**
	 * クラスリストの削除
	 * @param cls
	 */
	protected void removeClass(HZOWLClass cls) {
		this._classes.remove(cls);
	}
	
	/**
	 * クラスリストから指定のクラスを取得する
	 * @param id
	 * @param isIndividual
	 * @return HZOWLClass
	 */
	protected HZOWLClass getClassByID(String id, boolean isIndividual) {
		// The class list can hold individuals too. A match needs an equal ID and an individual
		// flag equal to isIndividual; the first match in insertion order wins.
		for (HZOWLClass cls : _classes) {
			// equals is called on each stored ID, so every stored class needs a non-null ID; a
			// null id argument never matches.
			if ( (cls != null) && (cls.getID().equals(id)) 
					&& ( (!isIndividual && !cls.isIndividual()) || (isIndividual && cls.isIndividual()) ) ) {
				return cls;
			}
		}
		return null;
	}
	
	/*********************************
	 * HZOWLProperty 関連メソッド
	 *********************************/
	
	/**
	 * プロパティリストの取得
	 * @return List<HZOWLProperty> プロパティリスト
	 */
	protected List<HZOWLProperty> getProperties() {
		return this._properties;
	}
	
	/**
	 * プロパティリストへのプロパティの追加
	 * @param prop
	 */
	protected void addProperty(HZOWLProperty prop) {
		this._properties.add(prop);
	}
	
	/**
	 * プロパティリストからプロパティの削除
	 * @param prop
	 */
	protected void removeProperty(HZOWLProperty prop) {
		this._properties.remove(prop);
	}
	
	/**
	 * プロパティを ID、タイプで取得
	 * @param id
	 * @param type
	 * @return
	 */
	protected HZOWLProperty getPropertyByID(String id, int type) {
		for (HZOWLProperty prop : _properties) {
			// Both ID and type must match, so an object property and a data property with the same
			// ID are separate entries.
			if ( (prop != null) && (prop.getID().equals(id)) && (prop.getType() == type) ) {
				return prop;
			}
		}
		return null;
	}

	/*********************************
	 * Individual 関連メソッド
	 *********************************/

	/**
	 * Individual リストの取得
	 * @return List<HZOWLObject> 
	 */
	protected List<HZOWLObject> getIndividuals() {
		return this._individuals;
	}
	
	/**
	 * Individual リストの追加
	 * @param obj
	 */
	protected void addIndividual(HZOWLObject obj) {
		this._individuals.add(obj);
	}
	
	/**
	 * Individual リストからのIndividualオブジェクトの削除
	 * @param obj
	 */
	protected void removeIndividual(HZOWLObject obj) {
		this._individuals.remove(obj);
	}
	
	/**
	 * Individual リストの存在チェック
	 * @return
	 */
	protected boolean hasIndividual() {
		return !_individuals.isEmpty();
	}
	
	/**
	 * IndividualをIDにより取得
	 * @param id
	 * @return
	 */
	protected HZOWLClass getIndividualByID(String id) {
		for (HZOWLObject obj : _individuals) {
			// The cast runs before the null check; a null entry passes the cast and is skipped.
			HZOWLClass cls = (HZOWLClass) obj;
			if ( (cls != null) && (cls.getID().equals(id)) && cls.isIndividual() ) {
				return cls;
			}
		}
		return null;
	}
	
	/*********************************
	 * その他のメソッド
	 *********************************/
	
	/**
	 * コンセプトの一覧を取得する
	 * @return List<HZOWLClass>
	 */
	protected List<HZOWLClass> getClassList() {
		// Builds a new list on each call, leaving out null entries and individuals; edits to it do
		// not change this ontology.
		List<HZOWLClass> tmpList = new ArrayList<HZOWLClass>();
		for (HZOWLClass cls : _classes) {
			if ( (cls != null) && (!cls.isIndividual()) ) {
				tmpList.add(cls);
			}
		}
		return tmpList;
	}
	
	/**
	 * コンセプト名の一覧を取得する
	 * @return List<String>
	 */
	protected List<String> getClassLabelList() {
		List<String> tmpList = new ArrayList<String>();
		for (HZOWLClass cls : _classes) {
			if ( (cls != null) && (!cls.isIndividual()) ) {
				// Holds getID values in class list order, excluding null entries and individuals.
				tmpList.add(cls.getID());
			}
		}
		return tmpList;
	}
	
}
