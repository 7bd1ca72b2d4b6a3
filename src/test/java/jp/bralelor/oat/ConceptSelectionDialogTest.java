/*
 * Exercises ConceptSelectionDialog in real Swing windows, skipping on headless systems. It is
 * tested when opened from the search panel's "..." scope button, when built directly in
 * multiple-selection mode with its add button, when cancelled, and when started from a root label.
 * Each dialog built directly is created and shown inside onEdt, which returns the instance to the
 * test thread. Tree nodes are clicked through GuiTestUtil.clickNode, which sends mouse events to
 * the tree so that the dialog's own listeners react as they would to a user.
 */
package jp.bralelor.oat;

import static jp.bralelor.oat.GuiTestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import jp.bralelor.corex.HZOntology;

public class ConceptSelectionDialogTest {
	private HZOntology ont;

	@Before
	public void load() throws Exception {
		// A failed assumption skips the test before the ontology is loaded.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		ont = loadOntology();
	}

	@Test
	public void scopeButtonPicksOneConceptFromTheTree() throws Exception {
		final JFrame frame = newFrame(new Runnable() {
			public void run() {
				JFrame f = new JFrame();
				ConceptSearchPanel panel = new ConceptSearchPanel(f, ConceptSearchPanel.SearchTabOption.SIMPLE_SEARCH_ONLY);
				panel.setOntology(ont);
				f.add(panel);
				f.pack();
				f.setVisible(true);
			}
		});
		try {
			// clickLater is used because the scope button opens a modal dialog; a synchronous
			// click would block until that dialog closed.
			clickLater(button(frame, "...", true));
			// Waits until the dialog is showing with its concept tree panel built.
			ConceptSelectionDialog dialog = waitForWindow(ConceptSelectionDialog.class, ConceptTreePanel.class);
			clickNode(dialog.getTree(), "entity", 1);
			click(button(dialog, "OK", false));
			assertTrue(dialog.isOK());
			// The scope field is identified by its tooltip, since the frame holds more than one
			// text field.
			final JTextField scope = find(frame, JTextField.class, new Match<JTextField>() {
				public boolean matches(JTextField t) {
					return "検索範囲となる概念を選択する".equals(t.getToolTipText());
				}
			});
			// the field is filled once the modal dialog has returned
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "entity".equals(scope.getText());
				}
			});
		} finally {
			// The frame is disposed even when an assertion fails, so no window is left open for
			// later tests.
			onEdt(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}

	@Test
	public void multipleSelectionJoinsAddedLabelsAndCancelIsNotOk() throws Exception {
		final ConceptSelectionDialog dialog = onEdt(new Callable<ConceptSelectionDialog>() {
			public ConceptSelectionDialog call() {
				ConceptSelectionDialog d = new ConceptSelectionDialog(ont, null, true, false, true, 1);
				d.setVisible(true);
				return d;
			}
		});
		final ConceptTreePanel tree = dialog.getTree();
		onEdt(new Runnable() {
			public void run() {
				// Both paths are selected directly in the JTree, and the add button below takes
				// both at once.
				tree.getTree().setSelectionPaths(new TreePath[] {pathOf(tree, "organism"), pathOf(tree, "mouse")});
			}
		});
		click(button(dialog, "追加", false));
		// a double-click adds one more concept; adding the same node again changes nothing
		clickNode(tree, "quality", 2);
		click(button(dialog, "追加", false));
		click(button(dialog, "OK", false));
		assertTrue(dialog.isOK());
		assertFalse(dialog.isShowing());
		// Labels are joined with commas in the order they were added, without a repeated entry.
		assertEquals("organism,mouse,quality", dialog.getSelectedText());

		final ConceptSelectionDialog cancelled = onEdt(new Callable<ConceptSelectionDialog>() {
			public ConceptSelectionDialog call() {
				ConceptSelectionDialog d = new ConceptSelectionDialog(ont);
				d.setVisible(true);
				return d;
			}
		});
		clickNode(cancelled.getTree(), "entity", 1);
		// A single click already sets the selected text, before OK or cancel.
		assertEquals("entity", cancelled.getSelectedText());
		click(button(cancelled, "キャンセル", false));
		// Cancel closes the dialog and leaves isOK false, even though a concept was selected.
		assertFalse(cancelled.isOK());
		assertFalse(cancelled.isShowing());
	}

	@Test
	public void dialogStartedFromARootLabelListsTheConcepts() throws Exception {
		final ConceptSelectionDialog dialog = onEdt(new Callable<ConceptSelectionDialog>() {
			public ConceptSelectionDialog call() {
				// Started from the label "entity", the tree still contains the concept mouse to
				// click.
				ConceptSelectionDialog d = new ConceptSelectionDialog(ont, "entity");
				d.setVisible(true);
				return d;
			}
		});
		clickNode(dialog.getTree(), "mouse", 1);
		click(button(dialog, "OK", false));
		assertEquals("mouse", dialog.getSelectedText());
	}
}
