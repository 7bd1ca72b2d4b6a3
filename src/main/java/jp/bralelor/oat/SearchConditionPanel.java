/*
 * Titled panel that collects a list of slot search conditions. The add button opens a
 * SearchConditionDialog on a new SearchConditionInfo. If the user confirms, it appends that object
 * to searchConditionInfoList and its display text to the JList model. The two lists are kept
 * index-aligned, so delete removes the same position from both and reset clears both. setOntology
 * must be called before adding can work, and getSearchConditionInfoList hands out the live list of
 * collected conditions.
 */
package jp.bralelor.oat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import jp.bralelor.corex.HZOntology;

/**
 * 詳細設定パネル。
 */
class SearchConditionPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 4548285183572630940L;

	private static final int DETAIL_SEARCH_CONDITION_PANEL_X_SIZE = 296;
	private static final int DETAIL_SEARCH_CONDITION_PANEL_Y_SIZE = 160;
	private static final int DETAIL_SEARCH_CONDITION_PANEL_X_MARGIN = 10;
	private static final int DETAIL_SEARCH_CONDITION_PANEL_Y_MARGIN = 2;
	private static final int DETAIL_SEARCH_CONDITION_LIST_X_SIZE = 280;
	private static final int DETAIL_SEARCH_CONDITION_LIST_Y_SIZE = 105;

	private static final int BUTTON_X_SIZE = 80;
	private static final int BUTTON_Y_SIZE = 20;

	/**
	 * Stays null until setOntology is called; while it is null, the add button does nothing.
	 */
	private HZOntology ontology = null;

	// 複数選択が可能かチェックボックスが可能を調べるフラグ。
	private boolean multipleSelected = false;
	private boolean hasCheckBox = false;

	// 入力された検索条件を保持するリスト。
	private List<SearchConditionInfo> searchConditionInfoList
		= new ArrayList<SearchConditionInfo>();
	
	/**
	 * Holds display strings parallel to searchConditionInfoList: entry i of the model describes
	 * element i of the list, so every add or remove must touch both.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JList searchConditionList = new JList();
	private JButton addSearchConditionButton = new JButton();
	private JButton deleteSearchConditionButton = new JButton();
	private JButton clearSearchConditionButton = new JButton();

	/**
	 * コンストラクタ。
	 */
	SearchConditionPanel()
	{
		// Equal preferred, minimum and maximum heights pin the panel at 160 pixels high, while the
		// unbounded maximum width lets a container that honors maximum sizes stretch it sideways.
		setPreferredSize(new Dimension(DETAIL_SEARCH_CONDITION_PANEL_X_SIZE,
									   DETAIL_SEARCH_CONDITION_PANEL_Y_SIZE));
		setMaximumSize(new Dimension(Integer.MAX_VALUE,
									 DETAIL_SEARCH_CONDITION_PANEL_Y_SIZE));
		setMinimumSize(getPreferredSize());		
		
		setLayout(new BorderLayout(DETAIL_SEARCH_CONDITION_PANEL_X_MARGIN, 
								   DETAIL_SEARCH_CONDITION_PANEL_Y_MARGIN));
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
								   "検索条件",
								   TitledBorder.LEFT,
								   TitledBorder.TOP,
								   ConceptSearchPanel.NORMAL_FONT));
		
		 // The scrolled list sits in the CENTER area and takes the space left after the button row
		 // in SOUTH.
		 JScrollPane scrollPane = new JScrollPane();
		 scrollPane.getViewport().setView(searchConditionList);
		 scrollPane.setPreferredSize(new Dimension(DETAIL_SEARCH_CONDITION_LIST_X_SIZE,
		 										   DETAIL_SEARCH_CONDITION_LIST_Y_SIZE));
		 scrollPane.setMaximumSize(new Dimension(Integer.MAX_VALUE,
		 										 DETAIL_SEARCH_CONDITION_LIST_Y_SIZE));
		 scrollPane.setMinimumSize(scrollPane.getPreferredSize());		
		 add(scrollPane, BorderLayout.CENTER);

		 JPanel btnPanel = new JPanel();
		 btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 
		 								   DETAIL_SEARCH_CONDITION_PANEL_X_MARGIN, 
		 								   DETAIL_SEARCH_CONDITION_PANEL_Y_MARGIN));
		 add(btnPanel, BorderLayout.SOUTH);
		 
		 addSearchConditionButton.setText("条件を追加");
		 addSearchConditionButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		 addSearchConditionButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
		 addSearchConditionButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		 addSearchConditionButton.setToolTipText("検索条件入力ダイアログの呼び出し");
		 addSearchConditionButton.addActionListener(this);
		 btnPanel.add(addSearchConditionButton);

		 deleteSearchConditionButton.setText("削除");
		 deleteSearchConditionButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		 deleteSearchConditionButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
		 deleteSearchConditionButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		 deleteSearchConditionButton.setToolTipText("選択した検索条件を削除する");
		 deleteSearchConditionButton.addActionListener(this);
		 btnPanel.add(deleteSearchConditionButton);

		 clearSearchConditionButton.setText("すべてクリア");
		 clearSearchConditionButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		 clearSearchConditionButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
		 clearSearchConditionButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		 clearSearchConditionButton.setToolTipText("全ての検索条件をクリアする");
		 clearSearchConditionButton.addActionListener(this);
		 btnPanel.add(clearSearchConditionButton);

		 // The list shows listModel strings, not the SearchConditionInfo objects themselves.
		 searchConditionList.setModel(listModel);
	}
	
	/**
	 * @param ontology オントロジー
	 */
	void setOntology(HZOntology ontology)
	{
		this.ontology = ontology;
	}
	
	/**
	 * Returns the field itself rather than a copy, so the caller sees later adds, deletes and
	 * resets.
	 */
	List<SearchConditionInfo> getSearchConditionInfoList()
	{
		return searchConditionInfoList;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// 条件を追加ボタンが押された時の処理
		if(e.getSource() == addSearchConditionButton) {
			if(ontology == null) {
				return;
			}

			SearchConditionInfo searchConditionInfo = new SearchConditionInfo();
			SearchConditionDialog searchConditionDialog 
				= new SearchConditionDialog(ontology, searchConditionInfo);
			// Modal display makes setVisible block until the dialog is disposed; by then the
			// dialog has filled searchConditionInfo in place.
			searchConditionDialog.setModal(true);
			searchConditionDialog.setVisible(true);

			// Only confirmed input is kept; after a cancel the partly filled object is dropped.
			if(searchConditionDialog.isOK()) {
				searchConditionInfoList.add(searchConditionInfo);	
				listModel.addElement(searchConditionInfo.toDisplayString());				
			}
		}

		// 削除ボタンが押された時の処理
		if(e.getSource() == deleteSearchConditionButton) {
			if(!searchConditionList.isSelectionEmpty()) {	// 何かが選択されていれば．
				// getSelectedIndex returns the lowest selected index, so with several rows
				// selected only the first one is deleted. Using that same index on both lists
				// keeps them aligned.
				int index = searchConditionList.getSelectedIndex();
				searchConditionInfoList.remove(index);
				listModel.remove(index);
			}
		}
		
		// すべてクリアボタンが押された時の処理
		if(e.getSource() == clearSearchConditionButton) {
			reset();
		}
	}
	
	/**
	 * リセットメソッド。
	 * すべての検索条件を削除する。「すべてクリア」ボタンが押される時に使用される。
	 */
	void reset()
	{
		// Clears both parallel lists together so that their indexes stay matched.
		searchConditionInfoList.clear();
		listModel.clear();
	}

	/*
	 * 複数選択が可能かを設定するメソッド。
	 */
	void setMultipleSelected(boolean multipleSelected)
	{
		this.multipleSelected = multipleSelected;
	}

	/*
	 * チェックボックスの可能を設定するメソッド。
	 */
	void setHasCheckBox(boolean hasCheckBox)
	{
		this.hasCheckBox = hasCheckBox;
	}
}
