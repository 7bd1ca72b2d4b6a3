package jp.bralelor.reasoner;

/**
 * 検証レポートクラス。
 * 
 * 
 */
public class ValidationReport extends ReasonerReport {

	/**
	 * コンストラクタ。
	 */
	public ValidationReport() {
	}
}
