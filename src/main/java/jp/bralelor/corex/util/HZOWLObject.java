package jp.bralelor.corex.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.HozoObject;

import org.semanticweb.owl.model.OWLObject;

/**
 * OWLObject 格納クラスの基底クラス
 * 
 */
class HZOWLObject {
	
	//URIオブジェクト
	private URI _uri = null;
	/**
	 * ID, description and annotations start as "" so the first append gives just the appended
	 * text.
	 */
	private String _id = ""; //ID
	// コメント情報
	private ArrayList<String> _comments = new ArrayList<String>();
	private ArrayList<String> _labels = new ArrayList<String>();
	private String _description = "";	// 説明文
	// アノテーション
	private String _annotations = "";
	
	// 保持するHozoObject
	private HozoObject _hzObj = null;
	private OWLObject _owlObj = null;

	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLObject() {
		super();
	}
	
	/**
	 * エンティティのURI取得
	 * @return
	 */
	protected URI getURI() {
		return _uri;
	}
	
	/**
	 * エンティティのURI設定
	 * @param uri
	 */
	protected void setURI(URI uri) {
		_uri = uri;
	}
	
	/**
	 * エンティティのID取得メソッド
	 * @return String ID文字列
	 */
	protected String getID() {
		return _id;
	}
	
	/**
	 * エンティティのID設定メソッド
	 * @param String ID文字列
	 */
	protected void setID(String id) {
		this._id = id;
	}
	
	/*********************************
	 * 各種コメント関連
	 *********************************/
	
	/**
	 * コメントのリストの取得
	 * @return List<String>
	 */
	protected List<String> getComments() {
		// Returns the live list; edits by the caller change this object.
		return this._comments;
	}
	
	/**
	 * コメントのリストの追加
	 * @param comment
	 */
	protected void addComment(String comment) {
		this._comments.add(comment);
	}
	
	/**
	 * コメントのリストの削除
	 * @param comment
	 */
	protected void removeComment(String comment) {
		this._comments.remove(comment);
	}
	
	/**
	 * コメントが存在するかを確認
	 * @return boolean
	 */
	protected boolean hasComment() {
		return !this._comments.isEmpty();
	}
	
	/**
	 * 全てのコメントを取得
	 * @return String
	 */
	protected String getAllComments() {
		StringBuilder strBuf = new StringBuilder();
		for (int i = 0; i < _comments.size(); i++) {
			// Calls toString on each entry, so a null comment throws NullPointerException.
			// Example: ["a", "b"] gives "a\nb" with no trailing newline; an empty list gives "".
			String comment = _comments.get(i).toString();
			if (i > 0) {
				strBuf.append("\n");
			}
			strBuf.append(comment);
		}
		return strBuf.toString();
	}
	
	/**
	 * ラベルリストの取得
	 * @return List<String>
	 */
	protected List<String> getLabels() {
		return this._labels;
	}
	
	/**
	 * ラベルリストへの追加
	 * @param label
	 */
	protected void addLabel(String label) {
		this._labels.add(label);
	}
	
	/**
	 * ラベルリストからの削除
	 * @param label
	 */
	protected void removeLabel(String label) {
		this._labels.remove(label);
	}
	
	/**
	 * ラベルが存在するかチェック
	 * @return
	 */
	protected boolean hasLabel() {
		return !this._labels.isEmpty();
	}
	
	/**
	 * 説明文の取得
	 * @return String
	 */
	protected String getDescription() {
		return this._description;
	}
	
	/**
	 * 説明文を設定
	 * @param description
	 */
	protected void setDescription(String description) {
		this._description = description;
	}
	
	/**
	 * 説明文の追加
	 * @param description
	 */
	protected void appendDescription(String description) {
		this._description += description;
	}
	
	/*********************************
	 * アノテーション関連
	 *********************************/
	
	/**
	 * アノテーションの取得
	 * @return
	 */
	protected String getAnnotations() {
		return _annotations;
	}
	
	/**
	 * アノテーションの設定
	 * @param annotation
	 */
	protected void setAnnotations(String annotation) {
		_annotations = annotation;
	}
	
	/**
	 * アノテーションの追加
	 * @param annotation
	 */
	protected void appendAnnotations(String annotation) {
		_annotations += annotation;
	}
	
	/*********************************
	 * 内部オブジェクト関連 メソッド
	 *********************************/
	
	/**
	 * HozoObjectの取得
	 * @return HozoObject
	 */
	protected HozoObject getHozoObject() {
		return _hzObj;
	}
	
	/**
	 * HozoObjectの設定
	 * @param hzObj
	 */
	protected void setHozoObject(HozoObject hzObj) {
		_hzObj = hzObj;
	}
	
	/**
	 * OWLObjectの取得
	 * @return
	 */
	protected OWLObject getOWLObject() {
		return _owlObj;
	}
	
	/**
	 * OWLObjectの設定
	 * @param owlObj
	 */
	protected void setOWLObject(OWLObject owlObj) {
		_owlObj = owlObj;
	}

	/*********************************
	 * ユーティリティ関連 メソッド
	 *********************************/
	
	/**
	 * URIからラベル（"#" または "/" 以降のフラグメント）を取得する
	 * @param uri
	 * @return
	 */
	protected static String getLabelFromURI(URI uri) {
		if (uri != null) {
			String strUri = uri.toString();
			int len = strUri.length();
			int index = strUri.lastIndexOf("#");
			// index > 0 skips a '#' at position 0. Example: "a/onto#Person" gives "Person"; a
			// trailing '#' gives "".
			if (len > 0 && index > 0 && index < len) {
				return strUri.substring(index + 1, len);
			} else {
				// Only reached when no '#' past position 0 exists. Example: "a/onto/Person" gives
				// "Person".
				index = strUri.lastIndexOf("/");
				if (len > 0 && index > 0 && index < len) {
					return strUri.substring(index + 1, len);
				}
			}
		}
		// Null for a null uri, or when neither separator appears after position 0.
		return null;
	}
	
}
