/*
 * Builds a fixed-height Swing row with a keyword text field and search and reset buttons, centred
 * by a FlowLayout and sharing font and button insets with ConceptSearchPanel. The owner attaches
 * the listeners: the search listener fires both on a button click and when Enter is pressed in the
 * field. The owner also reads or sets the keyword, and clears it through reset.
 */
package jp.bralelor.oat;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>タイトル: BasicSearchPanel</p>
 * <p>説明: 検索パネルの実装クラス</p>
 */
class BasicSearchPanel extends JPanel {
	private static final long serialVersionUID = -9099784000977345397L;
	private static final int BASIC_SEARCH_PANEL_X_SIZE = 296;
	private static final int BASIC_SEARCH_PANEL_Y_SIZE = 30;
	private static final int BASIC_SEARCH_PANEL_X_MARGIN = 10;
	private static final int BASIC_SEARCH_PANEL_Y_MARGIN = 5;
	private static final int SEARCH_WORD_TEXT_FIELD_COLUMNS = 10;
	private static final int BUTTON_X_SIZE = 60;
	private static final int BUTTON_Y_SIZE = 20;

	private JTextField searchWordTextField = new JTextField();
	private JButton searchButton = new JButton();
	private JButton resetButton = new JButton();

	BasicSearchPanel() {
		setPreferredSize(new Dimension(BASIC_SEARCH_PANEL_X_SIZE,
				BASIC_SEARCH_PANEL_Y_SIZE));
		// Width is unbounded but height stays at 30, so a parent layout that honours maximum size
		// can stretch the row sideways without making it taller.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, BASIC_SEARCH_PANEL_Y_SIZE));
		// The minimum is the 296x30 preferred size set just above, so the row never shrinks below
		// it.
		setMinimumSize(getPreferredSize());
		setLayout(new FlowLayout(FlowLayout.CENTER,
				BASIC_SEARCH_PANEL_X_MARGIN, BASIC_SEARCH_PANEL_Y_MARGIN));
		searchWordTextField.setColumns(SEARCH_WORD_TEXT_FIELD_COLUMNS);
		searchWordTextField.setToolTipText("検索する単語を入力する");
		add(searchWordTextField);

		searchButton.setText("検索");
		searchButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		searchButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
		searchButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		searchButton.setToolTipText("検索を開始する");
		add(searchButton);

		resetButton.setText("リセット");
		resetButton.setFont(ConceptSearchPanel.NORMAL_FONT);
		resetButton.setMargin(ConceptSearchPanel.BUTTON_INSETS);
		resetButton.setPreferredSize(new Dimension(BUTTON_X_SIZE, BUTTON_Y_SIZE));
		resetButton.setToolTipText("検索条件をリセットする");
		add(resetButton);
	}

	void setSearchButtonActionListener(ActionListener actionListener) {
		searchButton.addActionListener(actionListener);
		// Registering on the text field makes Enter trigger the same search as the button; each
		// call adds the listener again rather than replacing it, so calling twice runs the search
		// twice.
		searchWordTextField.addActionListener(actionListener);
	}

	void setResetButtonActionListener(ActionListener actionListener) {
		resetButton.addActionListener(actionListener);
	}

	String getSearchKeyword() {
		return searchWordTextField.getText();
	}

	void setSearchKeyword(String word) {
		searchWordTextField.setText(word);
	}

	void reset() {
		// Only the text is cleared; listeners stay attached, and no action event is fired.
		searchWordTextField.setText("");
	}
}
