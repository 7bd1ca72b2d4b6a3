package jp.bralelor.reasoner;

/**
 * 検索レポートクラス。
 * 
 * 
 */
public class SearchReport extends ReasonerReport {

	/**
	 * コンストラクタ。
	 */
	public SearchReport() {
	}
}
