/*
 * Shows a fixed-height panel of eight check boxes that choose which kinds of ontology object a
 * search covers. The constructor ticks every box and records each in typeHash under a key from 0
 * to 7, so setCheckValue can address a box by number. getSearchTarget folds the first six boxes
 * into one integer sum. The sub-language and description boxes are read separately through
 * hasSubLang and hasDescription. Both reset methods set all eight boxes together.
 */
package jp.bralelor.oat;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 *
 * 検索対象選択パネル<br>
 * 検索対象を選択するパネルです。
 *
 */
class SearchTargetSelectionPanel extends JPanel {

	private static final long serialVersionUID = -1227168711624882234L;

	/**
	 * SearchTargetSelectionPanel コンストラクタ<br>
     */
    SearchTargetSelectionPanel() {
        this.setPreferredSize(new Dimension(SEARCH_TARGET_SELECTION_PANEL_X_SIZE,
                SEARCH_TARGET_SELECTION_PANEL_Y_SIZE));
        this.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                SEARCH_TARGET_SELECTION_PANEL_Y_SIZE));
        // Minimum equals preferred (296 by 100), so the grid of boxes is never squeezed smaller.
        this.setMinimumSize(this.getPreferredSize());
        // A 4 by 2 grid gives exactly eight cells for the eight boxes added below, filled left to
        // right and top to bottom. The order of the add calls therefore decides where each box
        // appears; for example, basic concept and role concept share the first row.
        this.setLayout(new GridLayout(SEARCH_TARGET_SELECTION_PANEL_GRID_ROW,
                SEARCH_TARGET_SELECTION_PANEL_GRID_COLUMN));
        this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                "検索対象", TitledBorder.LEFT, TitledBorder.TOP,
                ConceptSearchPanel.NORMAL_FONT));

        this.basicConceptCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.basicConceptCheckBox.setText("基本概念");
        this.basicConceptCheckBox.setSelected(true);
        this.add(this.basicConceptCheckBox);
        // Keys 0 to 7 follow the order in which the boxes are added; setCheckValue depends on this
        // numbering.
        this.typeHash.put(0, this.basicConceptCheckBox);

        this.roleConceptCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.roleConceptCheckBox.setText("ロール概念");
        this.roleConceptCheckBox.setSelected(true);
        this.add(this.roleConceptCheckBox);
        this.typeHash.put(1, this.roleConceptCheckBox);

        this.roleHolderCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.roleHolderCheckBox.setText("ロールホルダー");
        this.roleHolderCheckBox.setSelected(true);
        this.add(this.roleHolderCheckBox);
        this.typeHash.put(2, this.roleHolderCheckBox);

        this.classRestrictCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.classRestrictCheckBox.setText("クラス制約");
        this.classRestrictCheckBox.setSelected(true);
        this.add(this.classRestrictCheckBox);
        this.typeHash.put(3, this.classRestrictCheckBox);

        this.valueCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.valueCheckBox.setText("値");
        this.valueCheckBox.setSelected(true);
        this.add(this.valueCheckBox);
        this.typeHash.put(4, this.valueCheckBox);

        this.relationCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.relationCheckBox.setText("関係リンク");
        this.relationCheckBox.setSelected(true);
        this.add(this.relationCheckBox);
        this.typeHash.put(5, this.relationCheckBox);

        // Sub-language and description are keyed 6 and 7 and shown in the grid, but they are left
        // out of getSearchTarget and read through their own methods.
        this.hasSubLangCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.hasSubLangCheckBox.setText("サブ言語");
        this.hasSubLangCheckBox.setSelected(true);
        this.add(this.hasSubLangCheckBox);
        this.typeHash.put(6, this.hasSubLangCheckBox);

        this.hasDescriptionCheckBox.setFont(ConceptSearchPanel.NORMAL_FONT);
        this.hasDescriptionCheckBox.setText("内容説明");
        this.hasDescriptionCheckBox.setSelected(true);
        this.add(this.hasDescriptionCheckBox);
        this.typeHash.put(7, this.hasDescriptionCheckBox);
    }

    /**
     * 検索対象を取得します。<br>
     *
     * @return 検索対象(選択された種別ごとの値の和)
     */
    int getSearchTarget() {
        // Each ticked box adds its own value. Roles through relations add single bits 4, 8, 16, 32
        // and 64, while basic concept adds 3, covering the two lowest bits. Because no values
        // overlap, the sum equals a bitwise OR. Example: only basic concept and relation ticked
        // gives 3 + 64 = 67; all six gives 127; none gives 0.
        int searchTarget = 0;
        if (this.basicConceptCheckBox.isSelected()) {
        	searchTarget += 3;
        }
        if (this.roleConceptCheckBox.isSelected()) {
        	searchTarget += 4;
        }
        if (this.roleHolderCheckBox.isSelected()) {
        	searchTarget += 8;
        }
        if (this.classRestrictCheckBox.isSelected()) {
        	searchTarget += 16;
        }
        if (this.valueCheckBox.isSelected()) {
        	searchTarget += 32;
        }
        if (this.relationCheckBox.isSelected()) {
        	searchTarget += 64;
        }
        return searchTarget;
    }

    /**
     * サブ言語の検索を行うか確認します。<br>
     *
     * @return true(サブ言語を検索する)/false
     */
    boolean hasSubLang() {
    	// Read independently of getSearchTarget, so ticking this box never changes the integer
    	// target.
    	return hasSubLangCheckBox.isSelected();
    }

    /**
     * 内容説明の検索を行うか確認します。<br>
     *
     * @return true(内容説明を検索する)/false
     */
    boolean hasDescription() {
    	return hasDescriptionCheckBox.isSelected();
    }

    /**
     * 表示項目をリセットします。<br>
     */
    void reset() {
        // Ticks every box, which matches the state the constructor leaves the panel in.
        reset(true);
    }

    /**
     * 表示項目をリセットします。<br>
     *
     * @param value 選択状態
     */
    void reset(boolean value) {
        // Includes the sub-language and description boxes, so all eight change together.
        this.basicConceptCheckBox.setSelected(value);
        this.roleConceptCheckBox.setSelected(value);
        this.roleHolderCheckBox.setSelected(value);
        this.classRestrictCheckBox.setSelected(value);
        this.valueCheckBox.setSelected(value);
        this.relationCheckBox.setSelected(value);
        this.hasSubLangCheckBox.setSelected(value);
        this.hasDescriptionCheckBox.setSelected(value);
    }

    /**
     * 表示項目を設定します。<br>
     *
     * @param type 対象種別
     * @param flag 表示有無
     */
    void setCheckValue(int type, boolean flag) {
    	// type must be one of the keys 0 to 7. Any other value makes get return null and the call
    	// throw a NullPointerException.
    	this.typeHash.get(type).setSelected(flag);
    }

    /** パネルX側サイズ */
    private static final int SEARCH_TARGET_SELECTION_PANEL_X_SIZE = 296;

    /** パネルY側サイズ */
    private static final int SEARCH_TARGET_SELECTION_PANEL_Y_SIZE = 100;

    /** パネル行数 */
    private static final int SEARCH_TARGET_SELECTION_PANEL_GRID_ROW = 4;

    /** パネル列数 */
    private static final int SEARCH_TARGET_SELECTION_PANEL_GRID_COLUMN = 2;

    /** 基本概念チェックボックス */
    private JCheckBox basicConceptCheckBox = new JCheckBox();

    /** ロール概念チェックボックス */
    private JCheckBox roleConceptCheckBox = new JCheckBox();

    /** ロールホルダーチェックボックス */
    private JCheckBox roleHolderCheckBox = new JCheckBox();

    /** クラス制約チェックボックス */
    private JCheckBox classRestrictCheckBox = new JCheckBox();

    /** 値チェックボックス */
    private JCheckBox valueCheckBox = new JCheckBox();

    /** 関連リンクボックス */
    private JCheckBox relationCheckBox = new JCheckBox();

    /** サブ言語チェックボックス */
    private JCheckBox hasSubLangCheckBox = new JCheckBox();

    /** 内容説明チェックボックス */
    private JCheckBox hasDescriptionCheckBox = new JCheckBox();

    /** ontologyObject別 チェックボックスHASH */
    private HashMap<Integer,JCheckBox> typeHash = new HashMap<Integer,JCheckBox>();
}
