/*
 * Radio-button group for choosing how a search string is matched. Partial match is selected at
 * construction and on reset. getSelectedOption finds the selected button and turns its label into
 * an integer code: exact 0, prefix 1, postfix 2, partial 3.
 */
package jp.bralelor.oat;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

class SearchOptionSelectionPanel extends JPanel
{
	private static final long serialVersionUID = 2701201193366049240L;

	private static final int SEARCH_OPTION_SELECTION_PANEL_X_SIZE = 296;
	private static final int SEARCH_OPTION_SELECTION_PANEL_Y_SIZE = 60;
	private static final int SEARCH_OPTION_SELECTION_PANEL_X_MARGIN = 2;
	private static final int SEARCH_OPTION_SELECTION_PANEL_Y_MARGIN = 0;

	// 検索オプションの文字列定義。
	private static final String PARTIAL_MATCH_AS_STRING = "部分一致";
	private static final String PREFIX_MATCH_AS_STRING = "前方一致";
	private static final String POSTFIX_MATCH_AS_STRING = "後方一致";
	private static final String EXACT_MATCH_AS_STRING = "完全一致";	

	/**
	 * The ButtonGroup allows at most one selected button; after reset, exactly one is selected.
	 */
	private ButtonGroup searchOptionButtonGroup = new ButtonGroup();
	private JRadioButton partialMatchRadioButton = new JRadioButton();
	private JRadioButton prefixMatchRadioButton = new JRadioButton();
	private JRadioButton postfixMatchRadioButton = new JRadioButton();
	private JRadioButton exactMatchRadioButton = new JRadioButton();

	/**
	 * コンストラクタ。
	 */
	SearchOptionSelectionPanel()
	{
		setPreferredSize(new Dimension(SEARCH_OPTION_SELECTION_PANEL_X_SIZE,
									   SEARCH_OPTION_SELECTION_PANEL_Y_SIZE));
		setMaximumSize(new Dimension(Integer.MAX_VALUE,
				   SEARCH_OPTION_SELECTION_PANEL_Y_SIZE));
		setMinimumSize(getPreferredSize());
			
		// Centered FlowLayout with a 2-pixel horizontal gap and no vertical gap, inside a fixed
		// 60-pixel-high titled border, places the four radio buttons on one row at the 296-pixel
		// preferred width.
		setLayout(new FlowLayout(FlowLayout.CENTER, 
								 SEARCH_OPTION_SELECTION_PANEL_X_MARGIN, 
								 SEARCH_OPTION_SELECTION_PANEL_Y_MARGIN));
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
								   "検索オプション",
								   TitledBorder.LEFT,
								   TitledBorder.TOP,
								   ConceptSearchPanel.NORMAL_FONT));

		partialMatchRadioButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		partialMatchRadioButton.setText(PARTIAL_MATCH_AS_STRING);
		searchOptionButtonGroup.add(partialMatchRadioButton);
		add(partialMatchRadioButton);
	
		prefixMatchRadioButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		prefixMatchRadioButton.setText(PREFIX_MATCH_AS_STRING);
		searchOptionButtonGroup.add(prefixMatchRadioButton);
		add(prefixMatchRadioButton);

		postfixMatchRadioButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		postfixMatchRadioButton.setText(POSTFIX_MATCH_AS_STRING);
		searchOptionButtonGroup.add(postfixMatchRadioButton);
		add(postfixMatchRadioButton);

		exactMatchRadioButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		exactMatchRadioButton.setText(EXACT_MATCH_AS_STRING);
		searchOptionButtonGroup.add(exactMatchRadioButton);
		add(exactMatchRadioButton);
 		
 		reset();
	}
	
	/**
	 * 現在選択されている検索オプションを捜して整数値で返すメソッド。
	 * @return 選択された検索オプションの整数値。
	 */
	int getSelectedOption()
	{
		// Walks the group's buttons in the order they were added and stops at the first selected
		// one; if none is selected, it returns 3, the partial-match code.
		Enumeration<AbstractButton> buttonList = searchOptionButtonGroup.getElements();
		while (buttonList.hasMoreElements()) {
			AbstractButton button = buttonList.nextElement();
			if (button.isSelected()) {
				return getSelectedOptionAsIntegerFromString(button.getText());
			}
		}
		return 3;
	}


	/**
	 * 検索オプションを整数値と文字で入れ替えるメソッド。
	 */
	private int getSelectedOptionAsIntegerFromString(String buttonText)
	{
		// Compares the button label with the same constants that set it; a label that matches none
		// of them falls back to 3, the same code as partial match.
		if(buttonText == PARTIAL_MATCH_AS_STRING) {
			return 3;
		} else if (buttonText == PREFIX_MATCH_AS_STRING) {
			return 1;
		} else if (buttonText == POSTFIX_MATCH_AS_STRING) {
			return 2;
		} else if (buttonText == EXACT_MATCH_AS_STRING) {
			return 0;
		}
		
		return 3;
	}
	
	/*
	 * 検索オプションを部分一致にリセットするメソッド。
	 */
	void reset()
	{
		// Selecting through the group turns off whichever button was on; because the constructor
		// calls this, a new panel already reports 3.
		searchOptionButtonGroup.setSelected(partialMatchRadioButton.getModel(), true);
	}
}
