package jp.bralelor.corex.util;

/**
 * OWL リテラル格納クラス
 */
class HZOWLConstant extends HZOWLObject {
	
	// フィールド変数
	String _type;		// リテラルのタイプ
	/**
	 * The literal text itself is kept in the inherited ID, see getLiteral; _type stays null under
	 * both constructors until setType.
	 */
	boolean _isTyped;	// リテラルのタイプを持っているか
	
	/**
	 * デフォルトコンストラクタ
	 */
	public HZOWLConstant() {
		// フィールド変数の初期化
		this._isTyped = false;
	}
	
	/**
	 * コンストラクタ（リテラルのタイプを持っているかの設定）
	 * @param isTyped
	 */
	public HZOWLConstant(boolean isTyped) {
		this._isTyped = isTyped;
	}
	
	/**
	 * リテラルの取得
	 * @return
	 */
	protected String getLiteral() {
		return super.getID();
	}
	
	/**
	 * リテラルの設定
	 * @param literal
	 */
	protected void setLiteral(String literal) {
		super.setID(literal);
	}
	
	/**
	 * リテラルのタイプの取得
	 * @return
	 */
	protected String getType() {
		return _type;
	}
	
	/**
	 * リテラルのタイプの設定
	 * @param type
	 */
	protected void setType(String type) {
		_type = type;
	}
	
	/**
	 * リテラルがタイプを持っているか
	 * @return
	 */
	protected boolean isTypedConstant() {
		return _isTyped;
	}
	
}
