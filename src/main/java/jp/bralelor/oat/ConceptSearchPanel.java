/*
 * Builds a Swing panel that searches concepts in an ontology. It has a simple tab (keyword, scope,
 * option and target panels) and a detail tab (keyword, scope and slot-condition panels), each
 * above its own result table. The constructor chooses which tabs to build and show. setOntology
 * must be called before searching, because each search first shows a warning and stops while no
 * ontology is set. A search button splits the comma-separated scope, checks that each label names
 * a concept, runs the reasoner once per label, fills that tab's result table and then calls the
 * overridable searchFinishAction hook.
 */
package jp.bralelor.oat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Concept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.reasoner.HZReasonerFactory;
import jp.bralelor.reasoner.HZSearchReasoner;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

/**
 * 概念検索パネルクラス．
 * <p>簡易検索と詳細検索のタブを持ち，検索条件の設定，検索の実行，
 * 検索結果の提示を行う．
 */
public class ConceptSearchPanel extends javax.swing.JPanel implements
        ConceptSearchResultTableActionListener {
    public static final int FIND_TYPE_BASIC_CONCEPT = 0;
    public static final int FIND_TYPE_ROLE_CONCEPT = 1;
    public static final int FIND_TYPE_ROLE_HOLDER = 2;
    public static final int FIND_TYPE_CLASS_CONSTRAINT = 3;
    public static final int FIND_TYPE_VALUE = 4;
    public static final int FIND_TYPE_RELATION_LINK = 5;

    public static final int FIND_TYPE_SUB_LANGUAGE = 6;
    public static final int FIND_TYPE_DESCRIPTION = 7;

	static final Font NORMAL_FONT = new Font("Serif",Font.PLAIN, 11);
    static final Insets BUTTON_INSETS = new Insets(0, 0, 0, 0);
	static final int PANEL_X_SIZE = 300;
	static final int PANEL_Y_SIZE = 600;
	private static final long serialVersionUID = 6181764818209938265L;
	
	/**
	 * Result scroll panes are 8 pixels narrower than the panel, 300 - 8 = 292 wide, and 340 high;
	 * the detail tab uses the same sizes.
	 */
	private static final int SIMPLE_SEARCH_RESULT_TABLE_X_SIZE = PANEL_X_SIZE - 8;
	private static final int SIMPLE_SEARCH_RESULT_TABLE_Y_SIZE = 340;

	private static final int DETAIL_SEARCH_RESULT_TABLE_X_SIZE = PANEL_X_SIZE - 8;
	private static final int DETAIL_SEARCH_RESULT_TABLE_Y_SIZE = 340;

	/**
	 * Selects which tabs the constructor builds and shows; BOTH puts the two tabs in a tabbed
	 * pane.
	 */
	public static enum SearchTabOption {
		BOTH,
		SIMPLE_SEARCH_ONLY,
		DETAIL_SEARCH_ONLY
	};

	/**
	 * Null until setOntology is called; both searches check it first and show a warning dialog
	 * while it is null.
	 */
	private HZOntology ontology = null;

	/**
	 * Passed only to the detail search as its similarity limit; the simple search does not read
	 * it.
	 */
	private double similarityThreshold = 0.1d;

	/**
	 * Both flags are read only while the tabs are built, so they take effect through the
	 * constructor alone; the simple tab gives them to its scope panel, the detail tab to its
	 * condition panel.
	 */
	private boolean multipleSelected = false;
	private boolean hasCheckBox = false;

	private JTabbedPane tabbedPane = new JTabbedPane();

	/**
	 * Components of both tabs are created here even when a tab is never shown, so setters and
	 * resets that touch both tabs never meet a null field.
	 */
	private JPanel simpleSearchTab = new JPanel();
	private BasicSearchPanel basicSearchPanelForSimple = new BasicSearchPanel();
	private SearchScopeSelectionPanel searchScopeSelectionPanelForSimple = new SearchScopeSelectionPanel();
	private SearchOptionSelectionPanel searchOptionSelectionPanel =
			new SearchOptionSelectionPanel();
	private SearchTargetSelectionPanel searchTargetSelectionPanel =
			new SearchTargetSelectionPanel();
	/**
	 * The result tables receive this panel during field initialization, before the constructor
	 * body has run.
	 */
	private SimpleSearchResultTable simpleSearchResultTable = new SimpleSearchResultTable(this);

	private JPanel detailSearchTab = new JPanel();
	private BasicSearchPanel basicSearchPanelForDetail = new BasicSearchPanel();
	private SearchScopeSelectionPanel searchScopeSelectionPanelForDetail = new SearchScopeSelectionPanel();

	private SearchConditionPanel searchConditionPanel = new SearchConditionPanel();
	private DetailSearchResultTable detailSearchResultTable = new DetailSearchResultTable(this);

	/**
	 * Owner of the warning dialogs; JOptionPane places them relative to this component.
	 */
	private Component parentComponent = null;

	/**
	 * コンストラクタ
	 *
	 * @param parentComponent コンポーネント
	 * @param searchTabOption タブ設定指定
	 */
	public ConceptSearchPanel(Component parentComponent, SearchTabOption searchTabOption) {
		this(parentComponent, searchTabOption, false, false);
	}

	/**
	 * コンストラクタ
	 *
	 * @param parentComponent コンポーネント
	 * @param searchTabOption タブ設定指定
	 * @param multipleSelected 複数選択可フラグ
	 */
	public ConceptSearchPanel(Component parentComponent, SearchTabOption searchTabOption,
			boolean multipleSelected) {
		this(parentComponent, searchTabOption, multipleSelected, false);
	}

	/**
	 * コンストラクタ
	 *
	 * @param parentComponent コンポーネント
	 * @param searchTabOption タブ設定指定
	 * @param multipleSelected 複数選択可フラグ
	 * @param hasCheckBox チェックボックス有り・無しフラグ
	 */
	public ConceptSearchPanel(Component parentComponent, SearchTabOption searchTabOption,
							  boolean multipleSelected, boolean hasCheckBox) {
		setLayout(new BorderLayout());

		this.parentComponent = parentComponent;
		
		// The flags must be stored before the tab setup below, which reads them.
		this.multipleSelected = multipleSelected;
		this.hasCheckBox = hasCheckBox;

		// Trace for a null option: it passes both checks, so both tabs are built, but it equals
		// neither BOTH nor SIMPLE_SEARCH_ONLY, so only the detail tab is added, in the else
		// branch.
		if (searchTabOption != SearchTabOption.DETAIL_SEARCH_ONLY) {
			setSimpleSearchTab();
		}
		if (searchTabOption != SearchTabOption.SIMPLE_SEARCH_ONLY) {
			setDetailSearchTab();
		}

		if (searchTabOption == SearchTabOption.BOTH){
			tabbedPane.addTab("簡易検索", simpleSearchTab);
			tabbedPane.addTab("詳細検索", detailSearchTab);
		    add(tabbedPane, BorderLayout.CENTER);
		}
		else if (searchTabOption == SearchTabOption.SIMPLE_SEARCH_ONLY){
			add(simpleSearchTab, BorderLayout.CENTER);
		}
		else {
			add(detailSearchTab, BorderLayout.CENTER);
		}
	}

	/**
	 * 簡易検索のタブ設定をする
	 */
	private void setSimpleSearchTab() {
		// Panels stack vertically in the order added: keyword, scope, option, target, then the
		// scrolling result table.
		simpleSearchTab.setLayout(new BoxLayout(simpleSearchTab, BoxLayout.Y_AXIS));
		searchScopeSelectionPanelForSimple.setMultipleSelected(multipleSelected);
		searchScopeSelectionPanelForSimple.setHasCheckBox(hasCheckBox);
		simpleSearchTab.add(basicSearchPanelForSimple);
		simpleSearchTab.add(searchScopeSelectionPanelForSimple);
		simpleSearchTab.add(searchOptionSelectionPanel);
		simpleSearchTab.add(searchTargetSelectionPanel);
		JScrollPane scrollPane = new JScrollPane(simpleSearchResultTable);
		scrollPane.setPreferredSize(new Dimension
				(SIMPLE_SEARCH_RESULT_TABLE_X_SIZE, SIMPLE_SEARCH_RESULT_TABLE_Y_SIZE));
		simpleSearchTab.add(scrollPane);

		// The keyword panel's buttons drive this tab: search runs executeSimpleSearch, and reset
		// clears only the simple tab's conditions and table.
		basicSearchPanelForSimple.setSearchButtonActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				executeSimpleSearch();
			};
		});

		basicSearchPanelForSimple.setResetButtonActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				resetSimpleSearchCondition();
			};
		});
	}

	/**
	 * 詳細検索のタブ設定をする
	 */
	private void setDetailSearchTab() {
		// Same layout as the simple tab, with the slot-condition panel in place of the option and
		// target panels; here the flags go to the condition panel, not the scope panel.
		detailSearchTab.setLayout(new BoxLayout(detailSearchTab, BoxLayout.Y_AXIS));
		searchConditionPanel.setMultipleSelected(multipleSelected);
		searchConditionPanel.setHasCheckBox(hasCheckBox);
		detailSearchTab.add(basicSearchPanelForDetail);
		detailSearchTab.add(searchScopeSelectionPanelForDetail);
		detailSearchTab.add(searchConditionPanel);
		JScrollPane scrollPane = new JScrollPane(detailSearchResultTable);
		scrollPane.setPreferredSize(new Dimension
				(DETAIL_SEARCH_RESULT_TABLE_X_SIZE, DETAIL_SEARCH_RESULT_TABLE_Y_SIZE));
		detailSearchTab.add(scrollPane);

		basicSearchPanelForDetail.setSearchButtonActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				executeDetailSearch();
			};
		});

		basicSearchPanelForDetail.setResetButtonActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				resetDetailSearchCondition();
			};
		});
	}

	/**
	 * オントロジーオブジェクトを指定する
	 *
	 * @param ontology  HZオントロジーオブジェクト
	 */
	public void setOntology(HZOntology ontology) {
		// The same ontology goes to both scope panels and to the condition panel, then both tabs
		// are reset, so results from an earlier ontology are cleared; hidden tabs are reset too.
		this.ontology = ontology;
		searchScopeSelectionPanelForSimple.setOntology(this.ontology);
		searchScopeSelectionPanelForDetail.setOntology(this.ontology);
		searchConditionPanel.setOntology(this.ontology);

		resetSimpleSearchCondition();
		resetDetailSearchCondition();
	}

	/**
	 * 類似度判定の閾値を設定する
	 *
	 * @param similarityThreshold  類似度判定の閾値
	 */
	public void setSimilarityThreshold(double similarityThreshold) {
		// Read at each detail search, so a new value applies from the next search on; results
		// already shown are not recomputed.
		this.similarityThreshold = similarityThreshold;
	}

	/**
	 * 検索キーワードを設定する
	 *
	 * @param word 検索キーワード
	 */
	public void setSearchKeyword( String word ) {
		// The keyword is written into both tabs, whichever are shown.
		basicSearchPanelForSimple.setSearchKeyword(word);
		basicSearchPanelForDetail.setSearchKeyword(word);
	}

	/**
	 * 検索範囲を指定する
	 *
	 * @param scope 指定範囲
	 */
	public void setSearchScope( String scope ) {
		// Both tabs get the scope string; searches later split it on commas, so "A,B" means two
		// scopes.
		searchScopeSelectionPanelForSimple.setSearchScope(scope);
		searchScopeSelectionPanelForDetail.setSearchScope(scope);
	}

	/**
	 * 検索範囲のツリータイプを指定する
	 *
	 * @param type ツリータイプ
	 */
	public void setScopeTreeType(int type) {
		searchScopeSelectionPanelForSimple.setTreeType(type);
		searchScopeSelectionPanelForDetail.setTreeType(type);
	}

	/**
	 * 無条件にリスト項目を制御する.<br>
	 * - true : 全部チェックする<br>
	 * - false : 全部外す<br>
	 *
	 * @param value 無条件（true or false）
	 */
	public void resetCheckValue(boolean value)
	{
		// Acts only on the simple tab's target panel; the detail tab has none.
		searchTargetSelectionPanel.reset(value);
	}

	/**
	 * 任意にリスト項目を制御する.<br>
	 * valueがtrueなら指定項目のチェック，falseなら指定項目を外す<br>
	 *
	 * @param type 選択項目の種別
	 * @param value チェック制御値
	 */
	public void setCheckValue(int type, boolean value)
	{
		searchTargetSelectionPanel.setCheckValue(type, value);
	}

	/**
	 * 簡易検索を実行する
	 */
	private void executeSimpleSearch() {
		if (ontology == null) {
			displayWarningDialog("オントロジーオブジェクトが無効です。");
			return;
		}

		String searchWord = basicSearchPanelForSimple.getSearchKeyword();
		String searchScopeTemp = searchScopeSelectionPanelForSimple.getSearchScope();
		// Labels are split on commas without trimming, so "A, B" yields "A" and " B", and the
		// second must match a concept label including its leading space.
		String[] searchScope = searchScopeTemp.split(",");
		String errMsg = "";
		// Every label is checked before any search runs. For a scope "A,B,C" with B and C unknown,
		// errMsg becomes "B,C,", and after the trailing comma is cut the warning lists [B,C].
		for( int i=0; i < searchScope.length; i++ ) {
			if (ontology.findConceptByLabel(searchScope[i], Concept.CONCEPT_TYPE)
					== null) {
				errMsg = errMsg + searchScope[i] + ",";
			}
		}
		if( errMsg.length() != 0 ) {
			errMsg = errMsg.substring( 0, errMsg.length() -1 );
			displayWarningDialog(String.format("[%s] という概念は見つかりません．検索範囲を再設定して下さい。", errMsg ));
			return;
		}

		int searchOption = searchOptionSelectionPanel.getSelectedOption();
		int conceptType = searchTargetSelectionPanel.getSearchTarget();
		// Case sensitivity and other-name matching are fixed off for the simple search; only
		// sub-language and description follow the target panel.
		boolean hasCaseSensitivity = false;
		boolean hasSubLang = searchTargetSelectionPanel.hasSubLang();
		boolean hasOtherNames = false;
		boolean hasDescription = searchTargetSelectionPanel.hasDescription();

		// The factory result is cast through Object; a reasoner of another class fails here with
		// ClassCastException.
		HZSearchReasoner searchReasoner =
				(HZSearchReasoner)(Object)HZReasonerFactory.createReasoner(2);

		// One report is made per scope label, in the order of the scope string, all by the same
		// reasoner.
		List<SearchReport> searchReportList = new ArrayList<SearchReport>();
		for( int i=0; i < searchScope.length; i++ ) {
			SearchReport searchReport = searchReasoner.doSearch(
					ontology, searchWord, conceptType,
					searchScope[i], searchOption, hasCaseSensitivity, hasSubLang, hasOtherNames, hasDescription);
			searchReportList.add(searchReport);
		}

		// The table is filled before the hook runs, so an override sees the results already shown.
		simpleSearchResultTable.displayResult(searchReportList);
		searchFinishAction(searchReportList);
   }

	/**
	 * 詳細検索を実行する
	 */
	private void executeDetailSearch() {
		if (ontology == null) {
			displayWarningDialog("オントロジーオブジェクトが無効です。");
			return;
		}

		String searchWord = basicSearchPanelForDetail.getSearchKeyword();
		// Only the detail search rejects an empty keyword; the keyword is not passed to the
		// reasoner below, which searches by the concept built from the conditions.
		if( searchWord.length() == 0 ) {
			displayWarningDialog("検索キーワードが空です。");
			return;
		}

		String searchScopeTemp = searchScopeSelectionPanelForDetail.getSearchScope();
		String[] searchScope = searchScopeTemp.split( "," );
		String errMsg = "";
		for( int i=0; i < searchScope.length; i++ ) {
			if (ontology.findConceptByLabel(searchScope[i], Concept.CONCEPT_TYPE)
					== null) {
				errMsg = errMsg + searchScope[i] + ",";
			}
		}
		if( errMsg.length() != 0 ) {
			errMsg = errMsg.substring( 0, errMsg.length() -1 );
			displayWarningDialog(String.format("[%s] という概念は見つかりません．検索範囲を再設定して下さい。", errMsg ));
			return;
		}

		// The condition rows become slots of a query concept that is compared structurally with
		// concepts in each scope, using similarityThreshold.
		List<SearchConditionInfo> searchConditionInfoList =
				searchConditionPanel.getSearchConditionInfoList();
		HZWholeConcept searchConcept = createSearchConcept(searchConditionInfoList);

		HZSearchReasoner searchReasoner =
				(HZSearchReasoner)(Object)HZReasonerFactory.createReasoner(2);

		List<SearchReport> searchReportList = new ArrayList<SearchReport>();
		for( int i=0; i < searchScope.length; i++ ) {
			SearchReport searchReport = searchReasoner.doSearchConceptStructure(ontology, searchConcept, searchScope[i], similarityThreshold);
			searchReportList.add(searchReport);
		}

		detailSearchResultTable.displayResult(searchReportList);
		searchFinishAction(searchReportList);
   }

	/**
	 * 検索条件からの検索概念を生成する
	 */
	private HZWholeConcept createSearchConcept(List<SearchConditionInfo> searchConditionInfoList) {
		// The query concept is attached to a new Ontology object, not to the ontology being
		// searched.
		HZWholeConcept searchConcept = new HZWholeConcept( new Ontology() );
		for( SearchConditionInfo info : searchConditionInfoList ) {
			// ATTRIBUTE_OF makes an attribute-of slot, and every other kind makes a part-of slot.
			// NO_SPECIFICATION then has its slot kind set to the empty string. Each slot gets an
			// empty string as its last argument.
			if (info.slotKind == SearchConditionInfo.SlotKind.ATTRIBUTE_OF) {
				searchConcept.createAttributeOfSlot(info.rollConcept, info.rollHolder,
						info.numberRestriction, info.classRestriction, "");
			}
			else {
				Slot slot = searchConcept.createPartOfSlot(info.rollConcept, info.rollHolder,
						info.numberRestriction, info.classRestriction, "");
				if (info.slotKind == SearchConditionInfo.SlotKind.NO_SPECIFICATION) {
					slot.setSlotKind("");
				}
			}
		}

		return searchConcept;
	}

	/**
	 * 警告ダイアログを表示する
	 */
	private void displayWarningDialog(String message) {
    	// Because an options array is given, JOptionPane shows these buttons instead of the yes/no
    	// pair, so the dialog has a single OK button; its return value is ignored.
    	String[] selectValues = { "OK" };
		JOptionPane.showOptionDialog(parentComponent,
				message, "警告", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, selectValues, selectValues[0]);

	}

	/**
	 * 簡易検索の検索条件をリセットする
	 */
	private void resetSimpleSearchCondition() {
		// Resets every component of the simple tab, result table included; the detail tab is left
		// as it is.
		basicSearchPanelForSimple.reset();
		searchScopeSelectionPanelForSimple.reset();
		searchOptionSelectionPanel.reset();
		searchTargetSelectionPanel.reset();
		simpleSearchResultTable.reset();
	}

	/**
	 * 詳細検索の検索条件をリセットする
	 */
	private void resetDetailSearchCondition() {
		// Resets every component of the detail tab, result table included; the simple tab is left
		// as it is.
		basicSearchPanelForDetail.reset();
		searchScopeSelectionPanelForDetail.reset();
		searchConditionPanel.reset();
		detailSearchResultTable.reset();
	}

	/**
	 * 検索後に行う任意の処理を記述する.<br>
	 * （オーバーライドして使用する）
	 */
	public void searchFinishAction(SearchReport searchReport) {

	};

	/**
	 * 複数の検索レポート後に行う任意の処理を記述する.<br>
	 * （オーバーライドして使用する）
	 */
	public void searchFinishAction(List<SearchReport> searchReport) {

	}

	/**
	 * テーブルの行をダブルクリックした後に行う任意の処理を記述する.<br>
	 * （オーバーライドして使用する）
	 */
	@Override
	public void tableRowDoubleClickAction(SearchResult searchResult) {

	};

	/**
	 * Demo frame showing both tabs with checkboxes and single selection; no ontology is set, so a
	 * search only shows the warning dialog.
	 */
	public static void main( String[] args ) {
		JFrame frame = new JFrame();
				
		ConceptSearchPanel csp = new ConceptSearchPanel(frame.getContentPane(), SearchTabOption.BOTH, false, true);
		frame.getContentPane().add(csp);
		frame.setSize(new Dimension(200, 600));
		frame.setVisible(true);		
	}
}
