package jp.bralelor.corex.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * OWL Property 格納クラス
 */
class HZOWLProperty extends HZOWLObject {

	/*********************************
	 * フィールド変数
	 *********************************/
	protected static final int OWL_OBJECT_PROPERTY = 0;
	/**
	 * Type codes for _type. The no-argument constructor leaves -1, so both isObjectProperty and
	 * isDataProperty return false until a type is set.
	 */
	protected static final int OWL_DATA_PROPERTY = 1;
	
	/**
	 * Domain and range hold a single object each and stay null until set.
	 */
	private HZOWLObject _domain;		// プロパティのドメイン
	private HZOWLObject _range;			// プロパティのレンジ
	private List<HZOWLObject> _equivalentProperties;	// 同一のプロパティデータ
	private List<HZOWLObject> _superProperties;		// スーパなプロパティデータ
	private List<HZOWLObject> _subProperties;			// サブなプロパティデータ
	private List<HZOWLObject> _inverseProperties;		// 逆プロパティデータ
	private List<HZOWLObject> _disjointProperties;		// 重複禁止プロパティデータ
	
	/**
	 * Starts as "" rather than null, so callers can compare it without a null check.
	 */
	private String _dataRange;			// レンジが XSD、Javaの場合はその型を表記。それ以外は "" 空
	private int _type;						// プロパティのタイプ
	
	/*********************************
	 * コンストラクタ
	 *********************************/
	
	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLProperty() {
		this._type = -1;
		this._equivalentProperties = new ArrayList<HZOWLObject>();
		this._superProperties = new ArrayList<HZOWLObject>();
		this._subProperties = new ArrayList<HZOWLObject>();
		this._inverseProperties = new ArrayList<HZOWLObject>();
		this._disjointProperties = new ArrayList<HZOWLObject>();
		this._dataRange = "";
	}
	
	/**
	 * コンストラクタ
	 * @param type
	 */
	public HZOWLProperty(int type) {
		// this() runs first so the lists and the "" data range exist before the type is stored.
		this();
		this._type = type;
	}
	
	/**
	 * URIの設定とIDへの付与
	 */
	@Override
	protected void setURI(URI uri) {
		// Setting the URI also overwrites the ID with the URI fragment. Example: "a/onto#hasPart"
		// sets ID "hasPart". A null uri, or one without a separator past position 0, sets the ID
		// to null, which getPropertyByID then calls equals on.
		super.setURI(uri);
		String id = HZOWLObject.getLabelFromURI(uri);
		// A later setID call by the caller replaces this derived ID.
		super.setID(id);
	}
	
	/**
	 * プロパティのタイプを取得
	 * @return
	 */
	protected int getType() {
		return _type;
	}
	
	/**
	 * プロパティのタイプを設定
	 * @param type
	 */
	protected void setType(int type) {
		_type = type;
	}
	
	/**
	 * オブジェクトプロパティかどうか
	 * @return
	 */
	protected boolean isObjectProperty() {
		if (this._type == OWL_OBJECT_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/**
	 * データプロパティかどうか
	 * @return
	 */
	protected boolean isDataProperty() {
		if (this._type == OWL_DATA_PROPERTY) {
			return true;
		}
		return false;
	}
	
	/*********************************
	 * ドメイン、レンジ設定取得関連メソッド
	 *********************************/
	
	/**
	 * ドメインの取得
	 * @return HZOWLObject
	 */
	protected HZOWLObject getDomain() {
		return _domain;
	}
	
	/**
	 * ドメインの設定
	 * @param domain
	 */
	protected void setDomain(HZOWLObject domain) {
		_domain = domain;
	}
	
	/**
	 * レンジ設定の取得
	 * @return
	 */
	protected HZOWLObject getRange() {
		return _range;
	}

	/**
	 * レンジ設定
	 * @param range
	 */
	protected void setRange(HZOWLObject range) {
		_range = range;
	}
	
	/**
	 * レンジ設定(データ値）の取得
	 * @return
	 */
	protected String getDataRange() {
		return _dataRange;
	}

	/**
	 * レンジ設定（データ値）
	 * @param range
	 */
	protected void setDataRange(String range) {
		_dataRange = range;
	}
	
	/*********************************
	 * EquivalentProperty 関連メソッド
	 *********************************/
	
	/**
	 * 同一プロパティの取得
	 * @return
	 */
	protected List<HZOWLObject> getEquivalentProperties() {
		// The relation lists below are returned live; duplicates are allowed and remove drops only
		// the first equal entry.
		return _equivalentProperties;
	}
	
	/**
	 * 同一プロパティを設定
	 * @param obj
	 */
	protected void addEquivalentProperty(HZOWLObject obj) {
		_equivalentProperties.add(obj);
	}
	
	/**
	 * 同一プロパティから削除
	 * @param obj
	 */
	protected void removeEquivalentProperty(HZOWLObject obj) {
		_equivalentProperties.remove(obj);
	}
	
	/**
	 * 同一プロパティリストが存在するかの確認
	 * @return
	 */
	protected boolean hasEquivalentProperty() {
		return !_equivalentProperties.isEmpty();
	}
	
	/*********************************
	 * SuperProperty 関連メソッド
	 *********************************/
	
	/**
	 * SuperProperty の取得
	 * @return
	 */
	protected List<HZOWLObject> getSuperProperties() {
		return _superProperties;
	}
	
	/**
	 * SuperProperty を設定
	 * @param obj
	 */
	protected void addSuperProperty(HZOWLObject obj) {
		_superProperties.add(obj);
	}
	
	/**
	 * SuperProperty から削除
	 * @param obj
	 */
	protected void removeSuperProperty(HZOWLObject obj) {
		_superProperties.remove(obj);
	}
	
	/**
	 * SuperProperty リストが存在するかの確認
	 * @return
	 */
	protected boolean hasSuperProperty() {
		return !_superProperties.isEmpty();
	}
	
	/*********************************
	 * SubProperty 関連メソッド
	 *********************************/
	
	/**
	 * SubProperty の取得
	 * @return
	 */
	protected List<HZOWLObject> getSubProperties() {
		return _subProperties;
	}
	
	/**
	 * SubProperty を設定
	 * @param obj
	 */
	protected void addSubProperty(HZOWLObject obj) {
		_subProperties.add(obj);
	}
	
	/**
	 * SubProperty から削除
	 * @param obj
	 */
	protected void removeSubProperty(HZOWLObject obj) {
		_subProperties.remove(obj);
	}
	
	/**
	 * SubProperty リストが存在するかの確認
	 * @return
	 */
	protected boolean hasSubProperty() {
		return !_subProperties.isEmpty();
	}

	/*********************************
	 * InverseProperty 関連メソッド
	 *********************************/
	
	/**
	 * InverseProperty の取得
	 * @return
	 */
	protected List<HZOWLObject> getInverseProperties() {
		return _inverseProperties;
	}
	
	/**
	 * InverseProperties を設定
	 * @param obj
	 */
	protected void addInverseProperty(HZOWLObject obj) {
		_inverseProperties.add(obj);
	}
	
	/**
	 * InverseProperties から削除
	 * @param obj
	 */
	protected void removeInverseProperty(HZOWLObject obj) {
		_inverseProperties.remove(obj);
	}
	
	/**
	 * InverseProperties リストが存在するかの確認
	 * @return
	 */
	protected boolean hasInverseProperty() {
		return !_inverseProperties.isEmpty();
	}

	/*********************************
	 * DisjointProperty 関連メソッド
	 *********************************/
	
	/**
	 * 重複禁止プロパティの取得
	 * @return
	 */
	protected List<HZOWLObject> getSubDisjointProperties() {
		// Returns the disjoint property list, the same one the add, remove and has methods below
		// use.
		return _disjointProperties;
	}
	
	/**
	 * 重複禁止 Properties を設定
	 * @param obj
	 */
	protected void addDisjointProperty(HZOWLObject obj) {
		_disjointProperties.add(obj);
	}
	
	/**
	 * 重複禁止 Properties から削除
	 * @param obj
	 */
	protected void removeDisjointProperty(HZOWLObject obj) {
		_disjointProperties.remove(obj);
	}
	
	/**
	 * 重複禁止 Properties リストが存在するかの確認
	 * @return
	 */
	protected boolean hasDisjointProperty() {
		return !_disjointProperties.isEmpty();
	}

}
