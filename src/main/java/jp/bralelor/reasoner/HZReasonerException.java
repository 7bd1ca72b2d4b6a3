package jp.bralelor.reasoner;

/**
 * 推論機能で発生する例外。
 * 
 */
public class HZReasonerException extends RuntimeException {

	/**
	 * Unchecked exception, so callers of execute need not catch it even though it is declared
	 * there.
	 */
	private static final long serialVersionUID = -8488137536714145599L;

	/**
	 * コンストラクタ。
	 * 
	 * @param msg
	 *            メッセージ
	 */
	public HZReasonerException(String msg) {
		super(msg);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param msg
	 *            メッセージ
	 * @param cause
	 *            前例外
	 */
	public HZReasonerException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
