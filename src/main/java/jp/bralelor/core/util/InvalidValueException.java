package jp.bralelor.core.util;

/**
 * 不正な値が設定されたときに発生する例外．
 */
public class InvalidValueException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 不正な値 */
	private String _value;

	/**
	 * コンストラクタ．
	 * @param message メッセージ
	 * @param value 不正な値
	 */
	public InvalidValueException(String message, String value) {
		super(message);
		// value may be null. The save methods pass the source even when it is null.
		_value = value;
	}

	/**
	 * 不正な値を取得する．
	 * @return 不正な値
	 */
	public String getValue() {
		return _value;
	}
}
