/*
 * Drives the search condition dialog on the Swing event thread. The test fills the dialog's
 * fields, presses OK, and answers each validation warning in turn. Once the entry is valid, the
 * dialog closes and the condition is left in the info object passed to it.
 */
package jp.bralelor.oat;

import static jp.bralelor.oat.GuiTestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

public class SearchConditionDialogTest {

	@Test
	public void okRejectsBadCardinalityAndUnknownClassConstraintThenKeepsTheCondition() throws Exception {
		// The dialog is a real window, so the test is skipped when no display is available.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final SearchConditionInfo info = new SearchConditionInfo();
		final SearchConditionDialog dialog = onEdt(new Callable<SearchConditionDialog>() {
			public SearchConditionDialog call() throws Exception {
				SearchConditionDialog d = new SearchConditionDialog(loadOntology(), info);
				d.setVisible(true);
				return d;
			}
		});
		// The text fields are taken in content-pane order. The expected warnings show that index 0
		// is Min and index 1 is Max. A sixth text field would overflow this array.
		final JTextField[] fields = new JTextField[5];
		onEdt(new Runnable() {
			public void run() {
				int i = 0;
				for (java.awt.Component c : dialog.getContentPane().getComponents()) {
					if (c instanceof JTextField) {
						fields[i++] = (JTextField)c;
					}
				}
				// Index 1 of the first combo box gives the "p/o" shown in the final display
				// string.
				find(dialog, JComboBox.class).setSelectedIndex(1);
				fields[0].setText("3");
				fields[1].setText("2");
				fields[2].setText("member");
				fields[4].setText("no such concept");
			}
		});
		try {
			// OK is pressed with clickLater rather than click because this press opens a warning,
			// which answerWarning must then answer.
			clickLater(button(dialog, "OK", false));
			assertEquals("個数制約: Min と Max の値が逆です。", answerWarning());

			setText(fields[1], "x");
			clickLater(button(dialog, "OK", false));
			assertEquals("個数制約(Max.): 数値を入力して下さい。", answerWarning());

			// An empty Max passes the number check and leaves the cardinality open, as the final
			// "3.." shows.
			setText(fields[1], "");
			clickLater(button(dialog, "OK", false));
			assertEquals("[no such concept] という概念は見つかりません．検索範囲を再設定して下さい。", answerWarning());
			assertFalse(dialog.isOK());
			assertTrue(dialog.isShowing());

			setText(fields[4], "mouse");
			// A plain click is enough here, because valid input raises no warning.
			click(button(dialog, "OK", false));
			assertTrue(dialog.isOK());
			assertFalse(dialog.isShowing());
			// Min 3 with an empty Max gives "3..", the role name is member, and the class
			// constraint is mouse.
			assertEquals("スロット(p/o 3.. member[]:mouse)を含む", info.toDisplayString());
		} finally {
			onEdt(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		}
	}

	private static void setText(final JTextField field, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}
}
