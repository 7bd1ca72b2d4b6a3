/*
 * Checked exception that carries only a message, for failures inside the library's own processing.
 */
package jp.bralelor.core.util;

/**
 * ライブラリ内部の処理で発生する例外．
 */
public class HozoInternalException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ．
	 * @param message メッセージ
	 */
	public HozoInternalException(String message) {
		super(message);
	}
}
