/*
 * Shows search results in a read-only Swing table and keeps a parallel list of SearchResult
 * objects, which the double-click handler indexes by model row. Rows and results are added by
 * separate calls, addRow and addSearchResult, and cleared by separate calls, reset and
 * resetSearchResult, so callers must keep both in step. A static helper maps an ontology object to
 * a short kind label for display.
 */
package jp.bralelor.oat;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.reasoner.SearchResult;

public class ConceptSearchResultTable extends JxTable
								 implements ConceptSearchResultTableActionListener {
	private static final long serialVersionUID = 2903854465799940630L;

	/**
	 * Kind labels are combined: a base code, "s" appended for species concepts, and "ref."
	 * prefixed for reference objects.
	 */
	private static final String CONCEPT_LABEL            = "C";
	private static final String WHOLE_CONCEPT_LABEL      = "WC";
	private static final String RELATION_CONCEPT_LABEL   = "RC";
	private static final String RELATION_LABEL           = "R";
	private static final String RC_RELATION_LABEL        = "RR";
	private static final String SLOT_LABEL               = "SL";
	private static final String ROLE_HOLDER_LABEL        = "RH";
	private static final String SPECIES_CONCEPT_LABEL    = "s";
	private static final String REFERENCE_CONCEPT_LABEL  = "ref.";

	/**
	 * Lets the anonymous mouse listener reach this table and its overridable double-click action.
	 */
	private ConceptSearchResultTable table = this;
	private ConceptSearchResultTableModel tableModel = new ConceptSearchResultTableModel();

	/**
	 * Indexed by model row, so results must be added in the same order as their rows.
	 */
	private List<SearchResult> searchResultList = new ArrayList<SearchResult>();

	/**
	 * オントロジーオブジェクトの種別ラベル文字列
	 */
	public static String getOntologylObjectKindLabel( HozoOntologyObject hoObj ) {
		// Returned for null and for objects that are not a Concept, Relation or Slot.
		String rtnStr = "N/O";

		if( hoObj == null ) return( rtnStr );

		// Subtypes are tested before their parents. Trace: a species WholeConcept from a reference
		// ontology gives "WC", then "WCs", then "ref.WCs".
		if( hoObj instanceof Concept ) {
			if( hoObj instanceof WholeConcept ) rtnStr = WHOLE_CONCEPT_LABEL;
			else if( hoObj instanceof RelationConcept )	rtnStr = RELATION_CONCEPT_LABEL;
			else if( hoObj instanceof RoleHolder ) rtnStr = ROLE_HOLDER_LABEL;
			else rtnStr = CONCEPT_LABEL;
			if( ((Concept)hoObj).isSpeciesConcept() ) {
				rtnStr += SPECIES_CONCEPT_LABEL;
			}
			if( hoObj.isReferenceOntologyObject() ) {
				rtnStr = REFERENCE_CONCEPT_LABEL + rtnStr;
			}
		}
		else if( hoObj instanceof Relation ) {
			if( hoObj instanceof RConceptRelation ) rtnStr = RC_RELATION_LABEL;
			else rtnStr = RELATION_LABEL;
		}
		else if( hoObj instanceof Slot ) rtnStr = SLOT_LABEL;

		return( rtnStr );
	}

	/**
	 * コンストラクタ
	 */
	public ConceptSearchResultTable(String [] columnNames, int[] columnSizes) {
		// Columns are added after the model is set, so the table creates matching view columns for
		// the width loop below to size.
		setModel(tableModel);
		for (String columnName : columnNames) {
			tableModel.addColumn(columnName);
		}

		DefaultTableColumnModel columnModel = (DefaultTableColumnModel)getColumnModel();
		int number = 0;
		// Widths apply to columns in order. With three names and two sizes, only the first two
		// columns are sized; sizes beyond the column count are ignored.
		for (int columnSize : columnSizes) {
			if (number >= columnModel.getColumnCount()) {
				break;
			}
			TableColumn column = columnModel.getColumn(number++);
			column.setPreferredWidth(columnSize);
		}

		// One striped renderer serves both Object and Integer cells.
		StripeTableRenderer renderer = new StripeTableRenderer();
		setDefaultRenderer(Object.class, renderer);
		setDefaultRenderer(Integer.class, renderer);

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// ダブルクリック
				if (e.getClickCount() == 2) {
					// The view row is converted to a model row, since sorting can reorder the
					// view, and that index selects from searchResultList.
					int row = table.convertRowIndexToModel(table.rowAtPoint(e.getPoint()));
					table.tableRowDoubleClickAction(table.getSearchResult(row));
				}
			}
		});
	}

	/**
	 * 行を追加する
	 */
	public void addRow(Object[] rowData) {
		tableModel.addRow(rowData);
	}

	/**
	 * テーブルをリセットする
	 */
	public void reset() {
		// Clears table rows only; resetSearchResult clears the result list.
		tableModel.setRowCount(0);
	}

	/**
	 * 単一の検索結果を追加する
	 */
	public void addSearchResult(SearchResult result) {
		searchResultList.add(result);
	}

	/**
	 * インデックスから単一の検索結果を取得する
	 */
	public SearchResult getSearchResult(int index) {
		return searchResultList.get(index);
	}

	/**
	 * 検索結果をクリアする
	 */
	public void resetSearchResult() {
		searchResultList.clear();
	}

	/**
	 * テーブルの行をダブルクリックした後に行う任意の処理を記述する.<br>
	 * （オーバーライドして使用する）
	 */
	@Override
	public void tableRowDoubleClickAction(SearchResult searchResult) {

	}
}
