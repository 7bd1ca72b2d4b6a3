package jp.bralelor.reasoner;

/**
 * 検証結果クラス。
 * 
 * 
 */
public class ValidationResult extends ReasonerResult {
	/** なし。 */
	public static final int NOTHING = -1;
	/** エラー。 */
	public static final int ERROR = 0;
	/** 警告。 */
	public static final int WARNING = 1;
	/** 報告。 */
	public static final int INFORMATION = 2;

	private int _validationResultType;

	/**
	 * コンストラクタ。
	 */
	public ValidationResult() {
		// Kept apart from the result type in the parent class; it defaults to NOTHING, which is
		// minus one.
		_validationResultType = NOTHING;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param type
	 *            種別
	 */
	public ValidationResult(int type) {
		_validationResultType = type;
	}

	/**
	 * 検証結果種別を返す。
	 * 
	 * @return 種別
	 */
	public int getValidationResultType() {
		return _validationResultType;
	}

	/**
	 * 検証結果種別を設定する。
	 * 
	 * @param type
	 *            種別
	 */
	public void setValidationResultType(int type) {
		_validationResultType = type;
	}
}
