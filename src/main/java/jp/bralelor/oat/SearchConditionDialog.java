/*
 * Input form for one slot search condition: the constructor lays out a slot-kind combo box,
 * Min./Max. count fields, role text fields, a class-restriction field with a "..." chooser button,
 * and OK and cancel buttons. actionPerformed routes all three buttons. OK runs
 * createSearchConditionInfo, which checks the input and writes it directly into the
 * SearchConditionInfo the caller passed in. Only when that succeeds does OK set isOK and dispose
 * the dialog. Callers make the dialog modal before showing it and then read isOK(). Because the
 * checks can stop partway, the shared info object may already hold some updated fields even when
 * isOK() is false.
 */
package jp.bralelor.oat;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jp.bralelor.corex.HZOntology;
import jp.bralelor.core.Concept;

/**
 * 検索条件のパラーメータ入力ダイヤログクラス。
 */
public class SearchConditionDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 4531719350414157299L;

	private static final int TEXT_FIELD_COLUMNS = 11;
	private static final int MIN_MAX_TEXT_FIELD_COLUMNS = 3;
	
	private static final int PANEL_X_MARGIN = 0;
	private static final int PANEL_Y_MARGIN = 5;
	
	private static final Font NORMAL_FONT = new Font("Serif", Font.PLAIN, 11);
	private static final Font SLOT_CONDTION_LABEL_FONT = new Font("Serif", Font.BOLD, 15);
	
	private static final Insets BUTTON_INSETS = new Insets(0, 0, 0, 0);
    
	// スロット種類のコンボボックスのサイズ
	private static final int COMBO_X_SIZE = 125;
	private static final int COMBO_Y_SIZE = 20;

	// ロール概念などのラベルのサイズ
	private static final int LABEL_X_SIZE = 150;
	private static final int LABEL_Y_SIZE = 20;
	
	// 個数制約のMin.とMax.のラベルのサイズ
	private static final int MIN_MAX_LABEL_X_SIZE = 25;
	private static final int MIN_MAX_LABEL_Y_SIZE = 20;
	
	// スペース調整ラベルのサイズ
	private static final int SPACE_LABEL1_X_SIZE = 20;
	private static final int SPACE_LABEL1_Y_SIZE = 20;
	private static final int SPACE_LABEL2_X_SIZE = 120;
	private static final int SPACE_LABEL2_Y_SIZE = 20;
	private static final int SPACE_LABEL3_X_SIZE = 120;
	private static final int SPACE_LABEL3_Y_SIZE = 20;
	private static final int SPACE_LABEL4_X_SIZE = 70;
	private static final int SPACE_LABEL4_Y_SIZE = 20;
	private static final int SPACE_LABEL5_X_SIZE = 20;
	private static final int SPACE_LABEL5_Y_SIZE = 20;

	// 通常ボタンのサイズ
	private static final int BUTTON_X_SIZE = 80;
	private static final int BUTTON_Y_SIZE = 20;
	
	// 概念選択ダイヤログを起動するボタンのサイズ
	private static final int CONECPT_DIALOG_BUTTON_X_SIZE = 20;
	private static final int CONECPT_DIALOG_BUTTON_Y_SIZE = 20;
	
	/**
	 * Caller-owned object that createSearchConditionInfo fills in place; the dialog keeps no
	 * separate copy of the entered values.
	 */
	private SearchConditionInfo searchConditionInfo;
	
	/**
	 * Used both to open the concept chooser and to look up the class restriction; the "..." button
	 * does nothing while it is null.
	 */
	private HZOntology ontology = null;

	// 終了ボタンで[OK]が押された時だけ情報が保持されるように
	// [OK]が押されたか否かのフラグを持つ。
	private boolean isOK = false;

	private JComboBox comboBox = new JComboBox();
	private JTextField minTextField = new JTextField();
	private JTextField maxTextField = new JTextField();
	private JTextField rollConceptTextField = new JTextField();
	private JTextField rollHolderTextField = new JTextField();
	private JTextField classRestrictionTextField = new JTextField();
	private JButton conecptDialogButton = new JButton();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	
	/**
	 * コンストラクタ。
	 * @param ontology オントロジーオブジェクト
	 * @param searchConditionInfo 検索条件のパラメータに使用される変数
	 */
	public SearchConditionDialog(HZOntology ontology,
								 SearchConditionInfo searchConditionInfo)
	{
		this.ontology = ontology;
		this.searchConditionInfo = searchConditionInfo;
		
		////////////////
		// ダイヤログ設定
		////////////////
		
		setTitle("検索条件の入力");
		// The fixed 320x250 size with no resizing works with the left-aligned FlowLayout (no
		// horizontal gap, 5-pixel vertical gap) and the fixed-width labels to decide where each
		// row wraps, so changing any width here or below can move fields onto other rows.
		setSize(320, 250);
		setResizable(false);
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

		// Spacer labels only take up width, so the next component starts at the wanted position or
		// wraps onto the next row.
		JLabel spaceLabel1 = new JLabel();
		spaceLabel1.setText("　");
		spaceLabel1.setPreferredSize(new Dimension(SPACE_LABEL1_X_SIZE, SPACE_LABEL1_Y_SIZE));
		add(spaceLabel1);
		
		JLabel slotConditionLabel = new JLabel();
		slotConditionLabel.setText("<html><u>スロット条件:</u></html>");
		slotConditionLabel.setFont(SLOT_CONDTION_LABEL_FONT);
		add(slotConditionLabel);

		JLabel spaceLabel2 = new JLabel();
		spaceLabel2.setText("　");
		spaceLabel2.setPreferredSize(new Dimension(SPACE_LABEL2_X_SIZE, SPACE_LABEL2_Y_SIZE));
		add(spaceLabel2);
		
		JLabel slotKindLabel = new JLabel();
		slotKindLabel.setText("　　　スロット種類:");
		slotKindLabel.setFont(NORMAL_FONT);
		slotKindLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(slotKindLabel);

		comboBox.setFont(NORMAL_FONT);
		comboBox.setPreferredSize(new Dimension(COMBO_X_SIZE, COMBO_Y_SIZE));
		// Item order must match the SlotKind numbers, because the selected index goes to
		// SlotKind.fromNumber: index 1 gives PART_OF, 2 gives ATTRIBUTE_OF, and 0 gives
		// NO_SPECIFICATION.
		comboBox.addItem("指定無し");
		comboBox.addItem("part-of(p/o)");
		comboBox.addItem("attribute-of(a/o)");
		add(comboBox);
		
		JLabel numberRestrictionLabel = new JLabel();
		numberRestrictionLabel.setText("　　　個数制約:");
		numberRestrictionLabel.setFont(NORMAL_FONT);
		numberRestrictionLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(numberRestrictionLabel);
		
		JLabel minLabel = new JLabel();
		minLabel.setText("Min.");
		minLabel.setFont(NORMAL_FONT);
		minLabel.setPreferredSize(new Dimension(MIN_MAX_LABEL_X_SIZE, MIN_MAX_LABEL_Y_SIZE));
		add(minLabel);
		
		minTextField.setColumns(MIN_MAX_TEXT_FIELD_COLUMNS);
		// Reuses the Min./Max. label dimensions (25x20), so each count field is as narrow as its
		// label.
		minTextField.setPreferredSize(new Dimension(MIN_MAX_LABEL_X_SIZE, MIN_MAX_LABEL_Y_SIZE));
		minTextField.setHorizontalAlignment(JTextField.RIGHT);
		add(minTextField);

		JLabel maxLabel = new JLabel();
		maxLabel.setText("Max.");
		maxLabel.setFont(NORMAL_FONT);
		maxLabel.setPreferredSize(new Dimension(MIN_MAX_LABEL_X_SIZE, MIN_MAX_LABEL_Y_SIZE));
		add(maxLabel);
		
		maxTextField.setColumns(MIN_MAX_TEXT_FIELD_COLUMNS);
		maxTextField.setPreferredSize(new Dimension(MIN_MAX_LABEL_X_SIZE, MIN_MAX_LABEL_Y_SIZE));
		maxTextField.setHorizontalAlignment(JTextField.RIGHT);
		add(maxTextField);

		JLabel rollConceptLabel = new JLabel();
		rollConceptLabel.setText("　　　ロール概念:　");
		rollConceptLabel.setFont(NORMAL_FONT);
		rollConceptLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(rollConceptLabel);
		
		rollConceptTextField.setColumns(TEXT_FIELD_COLUMNS);
		add(rollConceptTextField);

		JLabel rollHolderLabel = new JLabel();
		rollHolderLabel.setText("　　　ロールホルダー:");
		rollHolderLabel.setFont(NORMAL_FONT);
		rollHolderLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(rollHolderLabel);
		
		rollHolderTextField.setColumns(TEXT_FIELD_COLUMNS);
		add(rollHolderTextField);
		
		JLabel classRestrictionLabel = new JLabel();
		classRestrictionLabel.setText("　　　クラス制約:");
		classRestrictionLabel.setFont(NORMAL_FONT);
		classRestrictionLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(classRestrictionLabel);
		
		classRestrictionTextField.setColumns(TEXT_FIELD_COLUMNS);
		add(classRestrictionTextField);
		
		conecptDialogButton.setText("...");
		conecptDialogButton.setFont(NORMAL_FONT);
		conecptDialogButton.setMargin(BUTTON_INSETS);
		conecptDialogButton.setPreferredSize(new Dimension(CONECPT_DIALOG_BUTTON_X_SIZE, CONECPT_DIALOG_BUTTON_Y_SIZE));
		// The dialog is the listener for its own three buttons, and actionPerformed tells them
		// apart by event source.
		conecptDialogButton.addActionListener(this);
		add(conecptDialogButton);

		JLabel explanationLabel = new JLabel();
		explanationLabel.setText("　　　というスロットを含む.");
		explanationLabel.setFont(NORMAL_FONT);
		explanationLabel.setPreferredSize(new Dimension(LABEL_X_SIZE, LABEL_Y_SIZE));
		add(explanationLabel);

		JLabel spaceLabel3 = new JLabel();
		spaceLabel3.setText("　");
		spaceLabel3.setPreferredSize(new Dimension(SPACE_LABEL3_X_SIZE, SPACE_LABEL3_Y_SIZE));
		add(spaceLabel3);
		
		JLabel spaceLabel4 = new JLabel();
		spaceLabel4.setText("　");
		spaceLabel4.setPreferredSize(new Dimension(SPACE_LABEL4_X_SIZE, SPACE_LABEL4_Y_SIZE));
		add(spaceLabel4);
		
		okButton.setText("OK");
		okButton.setFont(NORMAL_FONT);
		okButton.setMargin(BUTTON_INSETS);
		okButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		okButton.addActionListener(this);
		add(okButton);
		
		JLabel spaceLabel5 = new JLabel();
		spaceLabel5.setText("　");
		spaceLabel5.setPreferredSize(new Dimension(SPACE_LABEL5_X_SIZE, SPACE_LABEL5_Y_SIZE));
		add(spaceLabel5);
		
		cancelButton.setText("キャンセル");
		cancelButton.setFont(NORMAL_FONT);
		cancelButton.setMargin(BUTTON_INSETS);
		cancelButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		cancelButton.addActionListener(this);
		add(cancelButton);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The branch is chosen by comparing the source with the button fields; an event from any
		// other source falls through all branches and does nothing.
		if(e.getSource() == conecptDialogButton) {
			if(ontology == null) {
				return;
			}
			ConceptSelectionDialog conceptSelectionDialog = new ConceptSelectionDialog(ontology);
			// setModal before setVisible makes setVisible block until the chooser closes, so
			// isOK() and getSelectedText() are read only after the user has finished; after a
			// cancel the field keeps its old text.
			conceptSelectionDialog.setModal(true);
			conceptSelectionDialog.setVisible(true);

			if(conceptSelectionDialog.isOK()) {
				classRestrictionTextField.setText(conceptSelectionDialog.getSelectedText());
			}
		} else if (e.getSource() == okButton) {
			// When the check fails, the dialog stays open with isOK still false, so the user can
			// correct the input after the warning.
			boolean checkResult = createSearchConditionInfo();
			if(checkResult) {
				isOK = true;
				dispose();
			}
		} else if (e.getSource() == cancelButton) {
			// Cancel closes the dialog without reading the fields, but it does not undo fields
			// that an earlier failed OK press already wrote into searchConditionInfo.
			isOK = false;
			dispose();
		}
	}

	
	/**
	 * 設定されたオントロジーの検査を含み、検索条件の項目を検索条件情報クラスのメンバ変数に読み込むメソッド。
	 * @return 検索条件がオントロジーに適切か否かを判別するブール値
	 */
	private boolean createSearchConditionInfo()
	{
		// スロット種類の読み込み
		searchConditionInfo.slotKind = SearchConditionInfo.SlotKind.fromNumber(comboBox.getSelectedIndex());

		// Min.の値の読み込み
		int min = 0;
		// An empty field is allowed and leaves the value at 0 without parsing. Any other text must
		// parse as an int: for example "3" gives 3, while "3.5" or "a" shows a warning and returns
		// false.
		String minAsString = minTextField.getText();
		if(minAsString.length() > 0){
			try{
				min = Integer.parseInt(minAsString);				
			} catch (NumberFormatException ex) {
				String numberFormatError = "個数制約(Min.): 数値を入力して下さい。";
				displayWarningDialog(numberFormatError);
				return false;
			}
		}
		
		// Max.の値の読み込み
		int max = 0;
		String maxAsString = maxTextField.getText();
		if(maxAsString.length() > 0){
			try{
				max = Integer.parseInt(maxAsString);				
			} catch (NumberFormatException ex) {
				String numberFormatError = "個数制約(Max.): 数値を入力して下さい。";
				displayWarningDialog(numberFormatError);
				return false;
			}
		}
		
		// MinとMax.の値の検査
		if(minAsString.length() > 0 && maxAsString.length() > 0) {
			// Order is checked only when both fields are filled, so Min "5" with an empty Max
			// passes. Min 5 with Max 2 is rejected, and equal values such as 2 and 2 pass.
			if(min > max) {
				String valueError = "個数制約: Min と Max の値が逆です。";
				displayWarningDialog(valueError);
				return false;
			}
		}
		
		// 個数制約の読み込み
		searchConditionInfo.numberRestriction = String.format("%s..%s", minAsString, maxAsString);
		
		// ロール概念の読み込み
		searchConditionInfo.rollConcept = rollConceptTextField.getText();
	
		// ロールホルダーの読み込み
		searchConditionInfo.rollHolder = rollHolderTextField.getText();
		
		// クラス制約の読み込み
		String searchScope = classRestrictionTextField.getText();
		// By this point the raw field texts are already stored as "min..max" ("1" and "3" give
		// "1..3"; two empty fields give ".."), along with both role fields. The class restriction
		// must be a label for which findConceptByLabel with CONCEPT_TYPE returns a concept;
		// otherwise the whole input is rejected here.
		if(ontology.findConceptByLabel(searchScope, Concept.CONCEPT_TYPE) == null) {
			String cannotFindConceptError = 
				String.format("[%s] という概念は見つかりません．検索範囲を再設定して下さい。", searchScope);
			displayWarningDialog(cannotFindConceptError);
			return false;
		}
		// Written only after the lookup succeeds, so a rejected label never reaches
		// classRestriction.
		searchConditionInfo.classRestriction = searchScope;

		return true;
	}


	private void displayWarningDialog(String message)
	{
		// A one-element options array shows a single "OK" button in place of the yes/no pair; the
		// return value is ignored because there is only one choice, and the call blocks until the
		// warning is closed.
		String[] selectValues = {"OK"};
    	JOptionPane.showOptionDialog(this,
    			message,
    			"警告",
    			JOptionPane.YES_NO_OPTION,
    			JOptionPane.WARNING_MESSAGE,
    			null,
    			selectValues,
    			selectValues[0]);
	}
	
	/**
	 * [OK]ボタンが押されたか否かを調べるメソッド。
	 * @return [OK]ボタンが押されたか否かのブール値
	 */
	public boolean isOK()
	{
		// Becomes true only when OK passed every check; it stays false after cancel or after
		// closing the window from its title bar.
		return isOK;
	}

}
