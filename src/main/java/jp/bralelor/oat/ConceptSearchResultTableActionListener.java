/*
 * Callback run with the search result of a double-clicked result-table row.
 */
package jp.bralelor.oat;

import jp.bralelor.reasoner.SearchResult;

public interface ConceptSearchResultTableActionListener {
	/**
	 * テーブルの行をダブルクリックした後に行う任意の処理を記述する.<br>
	 * （オーバーライドして使用する）
	 */
	public void tableRowDoubleClickAction(SearchResult searchResult);
}
