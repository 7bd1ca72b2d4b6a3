/*
 * Opens the ontology resource in the first sample frame before each test, then closes the frame
 * after it. One test follows a tree selection into the slot graph and a double-click on a slot's
 * class constraint. The other runs a prefix search in the second tab and checks the status bar
 * count. It also checks which concept a double-clicked result row brings up in the graph.
 */
package jp.bralelor.oat.oat_sample;

import static jp.bralelor.oat.GuiTestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import jp.bralelor.oat.ConceptGraphPanel;
import jp.bralelor.oat.ConceptSearchPanel;
import jp.bralelor.oat.ConceptTreePanel;
import jp.bralelor.oat.NodeDrawer;
import jp.bralelor.oat.SlotDrawer;

public class HozoCoreSampleTest {
	/**
	 * The frame is shared by openSample and close. It stays null when the test is skipped for lack
	 * of a display.
	 */
	private JFrame frame;

	@Before
	public void openSample() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		frame = newFrame(new Runnable() {
			public void run() {
				new HozoCoreSample(true);
			}
		});
		clickLater(menuItem(frame, "File", "Open"));
		chooseFile(ontologyFile());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The exact title is awaited so that the tree and graph are read only after the
				// file has loaded.
				return frame.getTitle().equals("Hozo.OAT Sample - [ ontology.xml ]");
			}
		});
	}

	@After
	public void close() throws Exception {
		if (frame != null) {
			onEdt(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}

	@Test
	public void treeSelectionDrawsSlotGraphAndDoubleClickFollowsConstraint() throws Exception {
		ConceptTreePanel tree = find(frame, ConceptTreePanel.class);
		final ConceptGraphPanel graph = find(frame, ConceptGraphPanel.class);
		// the is-a tree of whole concepts under the file name
		assertEquals("ontology.xml", tree.getRootNode().toString());
		// The root is labelled with the file name, and its first child holds the top whole
		// concepts.
		assertEquals("entity,quality", childLabels(tree.getRootNode().getChildAt(0)));

		clickNode(tree, "organism", 1);
		assertEquals("organism", graph.getConcept().getLabel());

		// double-click on the slot's class constraint shows that concept, also in the tree
		SlotDrawer slot = null;
		// If several slot drawers are found, the last one is used.
		for (NodeDrawer d : graph.getNodeDrawers()) {
			if (d instanceof SlotDrawer) {
				slot = (SlotDrawer)d;
			}
		}
		assertNotNull(slot);
		// A double-click at the centre of the link area follows the class constraint. The graph
		// and the tree selection both move to that concept.
		mouse(graph, center(slot.getLinkRectangle()), 2);
		assertEquals("anatomical entity", graph.getConcept().getLabel());
		assertEquals("anatomical entity", tree.getSelectedNode().toString());

		// "animal" has only the inherited slot "part"; the checkbox adds it to the graph
		clickNode(tree, "animal", 1);
		// Before the checkbox is pressed, only the concept's own node is drawn, since animal has
		// no slot of its own.
		assertEquals(1, graph.getNodeDrawers().size());
		click(button(frame, "継承スロットを表示", false));
		assertEquals(2, graph.getNodeDrawers().size());
	}

	@Test
	public void searchTabCountsResultsInStatusBarAndShowsDoubleClickedConcept() throws Exception {
		final JTabbedPane tabs = find(frame, JTabbedPane.class);
		onEdt(new Runnable() {
			public void run() {
				// Tab 1 holds the search panel, which must be visible before its buttons are
				// clicked.
				tabs.setSelectedIndex(1);
			}
		});
		ConceptSearchPanel search = find(frame, ConceptSearchPanel.class);
		search.setSearchKeyword("group");
		search.setSearchScope("entity");
		click(button(search, "前方一致", true));
		click(button(search, "検索", true));

		// The status label is found by its text prefix, because the frame holds other labels.
		JLabel status = find(frame, JLabel.class, new Match<JLabel>() {
			public boolean matches(JLabel l) {
				return l.getText().startsWith("search Results");
			}
		});
		assertNotNull(status);
		// only the role holder "group member" starts with the keyword
		assertEquals("search Results = [1]", status.getText());

		// Only the visible table is taken, since the search panel may hold more than one.
		JTable table = find(search, JTable.class, new Match<JTable>() {
			public boolean matches(JTable t) {
				return t.isShowing();
			}
		});
		assertEquals("group member", table.getValueAt(0, 1));
		// a role holder is shown through the owner of its slot
		Rectangle row = table.getCellRect(0, 1, true);
		// Double-clicking the first result row shows the owner of the role holder's slot, not the
		// role holder itself.
		mouse(table, center(row), 2);
		assertEquals("experimental group of mammal", find(frame, ConceptGraphPanel.class).getConcept().getLabel());
	}
}
