/*
 * Fills a six-column search result table from one or several search reports. Each row is numbered
 * from 1, and its SearchResult is recorded through addSearchResult in the same order as the rows.
 * Both displayResult overloads clear the display and the stored results first, then append rows in
 * report order. Double-clicked rows are forwarded to the listener given at construction.
 */
package jp.bralelor.oat;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

class DetailSearchResultTable
extends ConceptSearchResultTable {

	private static final long serialVersionUID = -6411534265491561113L;

	/**
	 * Column headings, in the same order as the rowData indexes 0 to 5 filled below.
	 */
	private static final String[] TABLE_COLUMN_NAMES =
	{"No.", "ラベル", "サブ言語", "種類", "一致度", "パス"};

	/**
	 * Widths matched to TABLE_COLUMN_NAMES by position.
	 */
	private static final int[] TABLE_COLUMN_SIZES =
	{30, 60, 60, 40, 50, 99};

	private ConceptSearchResultTableActionListener actionListener = null;

	DetailSearchResultTable(ConceptSearchResultTableActionListener
					   actionListener) {
		super(TABLE_COLUMN_NAMES, TABLE_COLUMN_SIZES);
		this.actionListener = actionListener;
	}


	/**
	 * 表示中結果をクリアして検索結果を表示する
	 * @param searchReport SearchReport
	 */
	void displayResult(SearchReport searchReport) {
		//表示をリセット
		reset();
		// Both resets run before any row is added, so rows from an earlier search do not carry
		// over.
		resetSearchResult();

		int rowNumber = 0;
		//テーブルへ結果を設定
		Iterator<ReasonerResult> it = searchReport.getResultList().iterator();
		while (it.hasNext()) {
			// The casts assume every ReasonerResult in the list is a SearchResult holding a
			// HozoOntologyObject; any other type throws ClassCastException.
			SearchResult result = (SearchResult) it.next();
			HozoOntologyObject hozoOntologyObject = (HozoOntologyObject) result.
				getHozoObject();

			Object[] rowData = new Object[6];
			// The pre-increment makes numbering start at 1.
			rowData[0] = ++rowNumber;
			rowData[1] = hozoOntologyObject.getLabel();
			rowData[2] = hozoOntologyObject.getSubLabel();
			rowData[3] = ConceptSearchResultTable.getOntologylObjectKindLabel(hozoOntologyObject);
			rowData[4] = result.getCoincidenceRate();
			rowData[5] = result.getMessage();
			addRow(rowData);

			// The result is recorded right after its row, so both follow the same order.
			addSearchResult(result);
		}
	}

	/**
	 * 表示中結果をクリアして検索結果を表示する
	 * @param searchReportList List
	 */
	void displayResult(List<SearchReport> searchReportList) {
		//表示をリセット
		reset();
		resetSearchResult();

		// The counter spans all reports: two reports with 3 and 2 results give rows numbered 1 to
		// 5.
		int rowNumber = 0;
		//テーブルへ結果を設定
		for (int i=0; i<searchReportList.size(); i++) {
			SearchReport searchReport = searchReportList.get(i);
			Iterator<ReasonerResult> it = searchReport.getResultList().iterator();
			while (it.hasNext()) {
				SearchResult result = (SearchResult) it.next();
				HozoOntologyObject hozoOntologyObject = (HozoOntologyObject) result.
					getHozoObject();

				Object[] rowData = new Object[6];
				rowData[0] = ++rowNumber;
				rowData[1] = hozoOntologyObject.getLabel();
				rowData[2] = hozoOntologyObject.getSubLabel();
				rowData[3] = ConceptSearchResultTable.getOntologylObjectKindLabel(hozoOntologyObject);
				rowData[4] = result.getCoincidenceRate();
				rowData[5] = result.getMessage();
				addRow(rowData);

				addSearchResult(result);
			}
		}
	}


	public void tableRowDoubleClickAction(SearchResult searchResult) {
		actionListener.tableRowDoubleClickAction(searchResult);
	}

}
