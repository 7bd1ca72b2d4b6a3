package jp.bralelor.core;

/**
 * HOZO オントロジーオブジェクトの共通項目を統一する抽象クラス．概念，関係，軸，関係インスタンスにおいて共通するラベルとか説明とかがこのクラスの対象となる．
 */
public abstract class HozoObject {

	/** ID */
	private String _id;
	/** 名称 */
	private String _label;
	/** 説明 */
	private String _description;
	/** インデクス */
	private int _index;
	/** 本体オントロジー上でのID */
	private String _objectId;
	/** サブ言語での名称 */
	private String _subLabel;
	/** サブ言語での説明 */
	private String _subDescription;
	
	/**
	 * コンストラクタ．
	 */
	public HozoObject() {
		// All strings start empty rather than null, but the setters accept null, so readers must
		// still check for null.
		_id = "";
		_label = "";
		_description = "";
		// -1 marks an index that has never been set.
		_index = -1; // A dummy index
		_objectId = "";
		_subLabel = "";
		_subDescription = "";
	}

	/**
	 * IDを取得する．
	 * @return ID
	 */
	public String getId() {
		return _id;
	}

	/**
	 * オントロジー本体側のIDを取得する．
	 * @return オントロジー本体側ID
	 */
	public String getObjectId() {
		return _objectId;
	}

	/**
	 * 名称を取得する．
	 * @return 名称
	 */
	public String getLabel() {
		return _label;
	}

	/**
	 * 説明を取得する．
	 * @return 説明
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * IDを設定する．
	 * @param id ID
	 */
	public void setId(String id) {
		_id = id;
	}

	/**
	 * オントロジー本体側のIDを設定する．
	 * @param oid オントロジー本体側ID
	 */
	public void setObjectId(String oid) {
		_objectId = oid;
	}

	/**
	 * 名称を設定する．
	 * @param label 名称
	 */
	public void setLabel(String label) {
		_label = label;
	}

	/**
	 * 説明を設定する．
	 * @param desc 説明
	 */
	public void setDescription(String desc) {
		_description = desc;
	}

	/**
	 * 指標を取得する．<br>
	 * このメソッドは現在の実装では不要となっているため，将来的に消される可能性あり．
	 * @return 指標
	 */
	@Deprecated
	public int getIndex() {
		return _index;
	}

	/**
	 * 指標を設定する．
	 * このメソッドは現在の実装では不要となっているため，将来的に消される可能性あり．
	 * @param index 指標
	 */
	@Deprecated
	public void setIndex(int index) {
		_index = index;
	}

	/**
	 * サブ言語の名称を取得する．
	 * @return サブ言語の名称
	 */
	public String getSubLabel() {
		return _subLabel;
	}

	/**
	 * サブ言語があれば，サブ言語の名称を，なければ通常の名称を取得する．
	 * @return サブ言語の名称（あれば）／通常の名称（なければ）
	 */
	public String getSubLangLabel() {
		// An empty sub-language label counts as absent, so this falls back to the main label,
		// which may itself be empty.
		String strLabel = _label;
		if (_subLabel != null && _subLabel.length() > 0) {
			// サブ言語の名称があるのならそれを
			strLabel = _subLabel;
		}
		return strLabel;
	}

	/**
	 * サブ言語の名称を設定する．
	 * @param subLabel サブ言語の名称
	 */
	public void setSubLabel(String subLabel) {
		_subLabel = subLabel;
	}

	/**
	 * サブ言語の名称があるかチェックする．
	 * @return サブ名称がある場合はtrue，ない場合はfalseを返す．
	 */
	public boolean hasSubLabel() {
		if (_subLabel != null && _subLabel.length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * サブ言語の説明を取得する．
	 * @return サブ言語の説明
	 */
	public String getSubDescription() {
		return _subDescription;
	}

	/**
	 * サブ言語の説明を設定する．
	 * @param subDescription サブ言語の説明
	 */
	public void setSubDescription(String subDescription) {
		_subDescription = subDescription;
	}

	/**
	 * 複製を生成する．複製できない場合はnullを返す．
	 */
	@Override
	public Object clone() {
		// Subclasses must implement Cloneable or the CloneNotSupportedException path returns null
		// silently. The copy is shallow, so it shares referenced objects with the original.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
