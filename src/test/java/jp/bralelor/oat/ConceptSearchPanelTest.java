/*
 * Drives ConceptSearchPanel in a real Swing frame. The tests run a detail search with a slot
 * condition entered through SearchConditionDialog, check the warnings for a missing ontology, an
 * unknown scope and an empty detail keyword, and open the panel through its main method. They are
 * skipped on headless systems. The panel is subclassed so that searchFinishAction records the
 * total result count of each finished search in counts, which lets tests compare it with the table
 * rows or prove that no search finished. Buttons that open a modal dialog are pressed with
 * clickLater so that the test thread stays free to answer that dialog.
 */
package jp.bralelor.oat;

import static jp.bralelor.oat.GuiTestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import jp.bralelor.corex.HZOntology;
import jp.bralelor.reasoner.SearchReport;

public class ConceptSearchPanelTest {
	private JFrame frame;
	private ConceptSearchPanel panel;
	/**
	 * Written on the event thread by searchFinishAction and read by the test thread after the
	 * search button's click has returned.
	 */
	private final List<Integer> counts = new ArrayList<Integer>();

	@Before
	public void openPanel() throws Exception {
		// A failed assumption skips the test; JUnit still runs close, where frame is then null.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// newFrame returns whichever frame became showing during the runnable, which is the one
		// built here.
		frame = newFrame(new Runnable() {
			public void run() {
				JFrame f = new JFrame();
				panel = new ConceptSearchPanel(f, ConceptSearchPanel.SearchTabOption.BOTH, false, true) {
					@Override
					public void searchFinishAction(List<SearchReport> reports) {
						int n = 0;
						for (SearchReport r : reports) {
							n += r.getResultCount();
						}
						counts.add(n);
					}
				};
				f.add(panel);
				f.pack();
				f.setVisible(true);
			}
		});
	}

	@After
	public void close() throws Exception {
		// frame stays null when the headless assumption skipped setup.
		if (frame != null) {
			onEdt(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}

	private void showTab(final int index) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The tests use index 1 for the detail search tab.
				find(panel, JTabbedPane.class).setSelectedIndex(index);
			}
		});
	}

	@Test
	public void detailSearchBySlotConditionRanksConceptsOfSameStructureFirst() throws Exception {
		final HZOntology ont = loadOntology();
		onEdt(new Runnable() {
			public void run() {
				panel.setOntology(ont);
			}
		});
		showTab(1);
		// condition "a slot member : mouse" entered in the condition dialog
		clickLater(button(panel, "条件を追加", true));
		// Waits until the condition dialog is showing and has built its text fields.
		final SearchConditionDialog dialog = waitForWindow(SearchConditionDialog.class, JTextField.class);
		onEdt(new Runnable() {
			public void run() {
				List<JTextField> fields = new ArrayList<JTextField>();
				collect(dialog, fields);
				fields.get(2).setText("member"); // role (after Min, Max)
				fields.get(4).setText("mouse");  // class constraint
			}
		});
		// The OK button closes the dialog and does not open another, so a synchronous click is
		// enough here.
		click(button(dialog, "OK", false));
		final JList<?> conditions = find(panel, JList.class);
		// Polls until the condition list holds exactly the one new entry.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return conditions.getModel().getSize() == 1;
			}
		});
		assertEquals("スロット(指定無し .. member[]:mouse)を含む",
				conditions.getModel().getElementAt(0));

		// Any non-empty keyword works; an empty one is rejected with a warning, as the next test
		// shows.
		panel.setSearchKeyword("x");
		click(button(panel, "検索", true));
		DetailSearchResultTable table = find(panel, DetailSearchResultTable.class);
		assertEquals("mouse group", table.getValueAt(0, 1));
		// The first recorded total equals the number of rows shown in the result table.
		assertEquals(Integer.valueOf(table.getRowCount()), counts.get(0));
	}

	@Test
	public void searchWarnsWithoutOntologyOnEmptyDetailKeywordAndUnknownScope() throws Exception {
		// No ontology has been set yet, so the search stops with a warning.
		clickLater(button(panel, "検索", true));
		assertEquals("オントロジーオブジェクトが無効です。", answerWarning());

		final HZOntology ont = loadOntology();
		onEdt(new Runnable() {
			public void run() {
				panel.setOntology(ont);
			}
		});
		panel.setSearchKeyword("mouse");
		// A scope label that names no concept in the ontology.
		panel.setSearchScope("nothing");
		clickLater(button(panel, "検索", true));
		assertEquals("[nothing] という概念は見つかりません．検索範囲を再設定して下さい。", answerWarning());

		showTab(1);
		panel.setSearchKeyword("");
		clickLater(button(panel, "検索", true));
		assertEquals("検索キーワードが空です。", answerWarning());
		// None of the three rejected searches reached searchFinishAction.
		assertEquals(0, counts.size());
	}

	@Test
	public void mainOpensThePanelAlone() throws Exception {
		final JFrame main = newFrame(new Runnable() {
			public void run() {
				// main builds its own frame, which newFrame then finds among the newly showing
				// frames.
				ConceptSearchPanel.main(new String[0]);
			}
		});
		onEdt(new Runnable() {
			public void run() {
				main.dispose();
			}
		});
		// Components can still be found in the frame after dispose.
		assertNotNull(find(main, ConceptSearchPanel.class));
		// main sizes its frame 200 wide and 600 high.
		assertEquals(new Dimension(200, 600), main.getSize());
	}

	/**
	 * Text fields are collected depth first in component order, so the indices 2 and 4 used above
	 * depend on the dialog's layout.
	 */
	private static void collect(java.awt.Container c, List<JTextField> out) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				out.add((JTextField)child);
			} else if (child instanceof java.awt.Container) {
				collect((java.awt.Container)child, out);
			}
		}
	}
}
