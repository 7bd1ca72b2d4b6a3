/*
 * Shows a fixed-height panel with a text field, a "..." button and a label, used to choose the
 * concept that bounds a search. The constructor lays the three components out in a centred flow
 * and registers the panel as the button's listener. When the button is pressed, a modal concept
 * selection dialog opens, built from the ontology, selection mode, checkbox flag and tree type set
 * beforehand through the setters. With no ontology set, pressing the button does nothing.
 * getSearchScope, setSearchScope and reset act directly on the text field, so hand-typed text is
 * returned just like a dialog pick.
 */
package jp.bralelor.oat;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jp.bralelor.corex.HZOntology;

/**
 * 検索範囲選択パネル<br>
 * 検索範囲を選択するパネルです。
 *
 */
class SearchScopeSelectionPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -8191518994444969794L;

	/**
     * SearchScopeSelectionPanel コンストラクタ<br>
     */
    SearchScopeSelectionPanel() {
        this.setPreferredSize(new Dimension(SEARCH_SCOPE_SELECTION_PANEL_X_SIZE,
                SEARCH_SCOPE_SELECTION_PANEL_Y_SIZE));
        // Width is unbounded but height is pinned at 60, so a parent layout that honours maximum
        // sizes can stretch the panel sideways but never taller.
        this.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                SEARCH_SCOPE_SELECTION_PANEL_Y_SIZE));
        // Minimum equals preferred (296 by 60), so the panel never shrinks below its designed
        // size.
        this.setMinimumSize(this.getPreferredSize());
        this.setLayout(new FlowLayout(FlowLayout.CENTER,
                SEARCH_SCOPE_SELECTION_PANEL_X_MARGIN,
                SEARCH_SCOPE_SELECTION_PANEL_Y_MARGIN));
        this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                "検索範囲", TitledBorder.LEFT, TitledBorder.TOP,
                ConceptSearchPanel.NORMAL_FONT));
        this.searchScopeTextField.setColumns(SEARCH_SCOPE_TEXT_FIELD_COLUMNS);
        this.searchScopeTextField.setToolTipText("検索範囲となる概念を選択する");
        this.add(this.searchScopeTextField);
        this.conecptDialogButton.setText("...");
        this.conecptDialogButton.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.conecptDialogButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
        this.conecptDialogButton.setPreferredSize(new Dimension(CONECPT_DIALOG_BUTTON_X_SIZE, CONECPT_DIALOG_BUTTON_Y_SIZE));
        this.conecptDialogButton.setToolTipText("概念選択ダイアログの呼び出し");
        // The panel itself receives the button's clicks through actionPerformed below; no other
        // component triggers the dialog.
        this.conecptDialogButton.addActionListener(this);
        this.add(this.conecptDialogButton);
        this.conceptLabel.setText("の下位概念");
        this.conceptLabel.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.conceptLabel.setPreferredSize(new Dimension(CONECPT_LABEL_X_SIZE, CONECPT_LABEL_Y_SIZE));
        this.add(this.conceptLabel);
    }

    /**
     * 指定されたアクションイベントを処理します。<br>
     * 概念選択ボタン押下時の処理<br>
     * 概念選択ダイアログを呼び出し、選択された概念を
     * 検索対象テキストフィールドに設定します。<br>
     *
     * @param e アクションイベント
     */
    public void actionPerformed(ActionEvent e) {
    	// Until setOntology has been given a non-null ontology, a click is silently ignored and
    	// the field keeps its text.
    	if (ontology == null) {
    		return;
    	}
        ConceptSelectionDialog conceptSelectionDialog =
                        new ConceptSelectionDialog(ontology, multipleSelected, hasCheckBox, treeType);
        // Because the dialog is modal, setVisible blocks until it closes, which is what lets isOK
        // be read on the very next line.
        conceptSelectionDialog.setModal(true);
        conceptSelectionDialog.setVisible(true);
        // On cancel the existing text is left as it was; only a confirmed selection overwrites it.
        if (conceptSelectionDialog.isOK()) {
            this.searchScopeTextField.setText(
                    conceptSelectionDialog.getSelectedText());
        }
    }

    /**
     * 検索範囲を取得します。<br>
     *
     * @return 検索範囲
     */
    String getSearchScope() {
        // Returns whatever the field holds, including hand-typed text, and an empty string after
        // reset.
        return this.searchScopeTextField.getText();
    }

    /**
     * 検索範囲を設定します。<br>
     *
     * @param str 検索範囲
     */
    void setSearchScope(String str) {
        this.searchScopeTextField.setText(str);
    }

    /**
     * 表示項目をリセットします。<br>
     */
    void reset() {
        this.searchScopeTextField.setText("");
    }

    /**
     * オントロジを設定します。<br>
     */
    void setOntology(HZOntology ontology) {
    	this.ontology = ontology;
    }

    /**
     * 複数概念選択を設定します。<br>
     */
    void setMultipleSelected(boolean flag) {
    	this.multipleSelected = flag;
    }

    /**
     * 選択チェックボックス表示を設定します。<br>
     */
    void setHasCheckBox(boolean flag) {
    	this.hasCheckBox = flag;
    }

    /**
     * 概念木表示種類を設定します。<br>
     */
    void setTreeType(int type) {
    	// If this is never called, the dialog is opened with the default tree type of 1.
    	this.treeType = type;
    }

    /** パネルX側サイズ */
    private static final int SEARCH_SCOPE_SELECTION_PANEL_X_SIZE = 296;

    /** パネルY側サイズ */
    private static final int SEARCH_SCOPE_SELECTION_PANEL_Y_SIZE = 60;

    /** パネルX側マージン */
    private static final int SEARCH_SCOPE_SELECTION_PANEL_X_MARGIN = 2;

    /** パネルY側マージン */
    private static final int SEARCH_SCOPE_SELECTION_PANEL_Y_MARGIN = 5;

    /** 検索範囲テキストフィールドサイズ */
    private static final int SEARCH_SCOPE_TEXT_FIELD_COLUMNS = 17;

    /** 概念選択ボタンX側サイズ */
    private static final int CONECPT_DIALOG_BUTTON_X_SIZE = 20;

    /** 概念選択ボタンY側サイズ */
    private static final int CONECPT_DIALOG_BUTTON_Y_SIZE = 20;

    /** 概念ラベルX側サイズ */
    private static final int CONECPT_LABEL_X_SIZE = 56;

    /** 概念ラベルY側サイズ */
    private static final int CONECPT_LABEL_Y_SIZE = 20;

    /** オントロジ */
    private HZOntology ontology = null;

    /** 複数選択 */
    private boolean multipleSelected = false;

    /** 選択チェックボックス表示有無 */
    private boolean hasCheckBox = false;

    /** 検索範囲テキストフィールド */
    private JTextField searchScopeTextField = new JTextField();

    /** 概念選択ボタン */
    private JButton conecptDialogButton = new JButton();

    /** 概念選択ラベル */
    private JLabel conceptLabel = new JLabel();

    /** 概念木表示種類 */
    private int treeType = 1;
}
