/*
 * Fills a five-column result table (number, label, sub-language, kind, path) from one or more
 * search reports, and passes row double-clicks on to the listener given at construction. Both
 * displayResult overloads first clear the rows and the stored results. For each result they then
 * build a row and call addRow and addSearchResult one after the other, so rows and stored results
 * grow in step. The list overload numbers rows continuously across all reports.
 */
package jp.bralelor.oat;

import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Slot;
import jp.bralelor.reasoner.ReasonerResult;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

/**
 *
 * 検索結果表 (簡易検索画面)<br>
 * 検索結果を表形式にして表示する表オブジェクトです。
 *
 */
class SimpleSearchResultTable extends ConceptSearchResultTable {

	private static final long serialVersionUID = -2291553449231788207L;

	/**
     * SimpleSearchResultTable コンストラクタ<br>
     * 引数で指定された表行ダブルクリック時に処理を行う
     * リスナーを利用して、検索結果表オブジェクトを生成します。
     *
     * @param actionListener 表行ダブルクリック時に処理を行うリスナー
     */
    SimpleSearchResultTable(ConceptSearchResultTableActionListener actionListener) {
        // Both arrays hold five entries, one per column.
        super(TABLE_COLUMN_NAMES, TABLE_COLUMN_SIZES);
        this.actionListener = actionListener;
    }

    /**
     * 検索結果表示を行います。<br>
     *
     * @param searchReport SearchReport 検索報告レポート
     */
    void displayResult(SearchReport searchReport) {
        // Rows and stored results are cleared together so the appends below keep them aligned.
        reset();
        resetSearchResult();
        int rowNumber = 0;

        // 正解結果の記述
        Iterator<ReasonerResult> it = searchReport.getResultList().iterator();
        while (it.hasNext()) {
        	// The cast assumes every ReasonerResult in the list is a SearchResult; any other type
        	// throws a ClassCastException.
        	SearchResult result = (SearchResult) it.next();
            HozoOntologyObject hozoOntologyObject =
            	(HozoOntologyObject)result.getHozoObject();
            // The array is sized from the column names, so it has five cells; a cell left unset
            // stays null and shows empty.
            Object[] rowData = new Object[TABLE_COLUMN_NAMES.length];
            rowNumber++;
            // Numbering starts at 1 for the first result.
            rowData[0] = Integer.valueOf(rowNumber);
            if (hozoOntologyObject instanceof Slot) {
                Slot slot = (Slot) hozoOntologyObject;
                // When the role holder is a conceptualization, the label reads "role{holder}", for
                // example role "a" with holder "b" gives "a{b}". The sub-language column is filled
                // only if the sub role name is non-empty; otherwise it stays null.
                if (slot.getRoleHolder().isConceptualization()) {
                    rowData[1] = slot.getRoleName() +
                    		"{" + slot.getRoleHolderName() + "}";
                    if (slot.getSubRoleName().length() > 0) {
                        rowData[2] = slot.getSubRoleName() +
                        		"{" + slot.getSubRoleHolderName() + "}";
                    }
                } else {
                    rowData[1] = slot.getRoleName();
                    rowData[2] = slot.getSubRoleName();
                }
            } else {
                // Objects other than slots simply show their label and sub-label.
                rowData[1] = hozoOntologyObject.getLabel();
                rowData[2] = hozoOntologyObject.getSubLabel();
            }
            rowData[3] =
                ConceptSearchResultTable.getOntologylObjectKindLabel(
                        hozoOntologyObject);
            // The result's message fills the fifth column, headed "パス".
            rowData[4] = result.getMessage();
            addRow(rowData);
            addSearchResult(result);
        }
    }

    /**
     * 検索結果表示を行います。<br>
     *
     * @param searchReportList 検索報告レポートのリスト
     */
    void displayResult(List<SearchReport> searchReportList) {
        reset();
        resetSearchResult();
        int rowNumber = 0;

        // 正解結果の記述
        for (int i = 0; i < searchReportList.size(); i++) {
            SearchReport searchReport =
            	searchReportList.get(i);
            Iterator<ReasonerResult> it = searchReport.getResultList().iterator();
            while (it.hasNext()) {
            	SearchResult result = (SearchResult) it.next();
                HozoOntologyObject hozoOntologyObject =
                	(HozoOntologyObject)result.getHozoObject();
                Object[] rowData = new Object[TABLE_COLUMN_NAMES.length];
                rowNumber++;
                rowData[0] = Integer.valueOf(rowNumber);
                if (hozoOntologyObject instanceof Slot) {
                    Slot slot = (Slot) hozoOntologyObject;
                    if (slot.getRoleHolder().isConceptualization()) {
                        rowData[1] = slot.getRoleName() +
                        		"{" + slot.getRoleHolderName() + "}";
                        if (slot.getSubRoleName().length() > 0) {
                            rowData[2] = slot.getSubRoleName() +
                            		"{" + slot.getSubRoleHolderName() + "}";
                        }
                    } else {
                        rowData[1] = slot.getRoleName();
                        rowData[2] = slot.getSubRoleName();
                    }
                } else {
                    rowData[1] = hozoOntologyObject.getLabel();
                    rowData[2] = hozoOntologyObject.getSubLabel();
                }
                rowData[3] =
                    ConceptSearchResultTable.getOntologylObjectKindLabel(
                            hozoOntologyObject);
                rowData[4] = result.getMessage();
                addRow(rowData);
                addSearchResult(result);
            }
        }
    }

    /**
     * 検索結果表示の表行ダブルクリック時に
     * 処理を行うメソッドです。<br>
     *
     * @param searchResult 検索結果
     */
    public void tableRowDoubleClickAction(SearchResult searchResult) {
        // Delegates to the listener passed to the constructor; a null listener would throw here.
        this.actionListener.tableRowDoubleClickAction(searchResult);
    }

    /**
     * 検索結果表の列名
     */
    private static final String[] TABLE_COLUMN_NAMES = {
            "No.",
            "ラベル",
            "サブ言語",
            "種類",
            "パス"};

    /**
     * 検索結果表の列サイズ
     */
    private static final int[] TABLE_COLUMN_SIZES = {30,60,60,40,99};

    /**
     * 表行ダブルクリック時に処理を行うリスナー
     */
    private ConceptSearchResultTableActionListener actionListener = null;
}
