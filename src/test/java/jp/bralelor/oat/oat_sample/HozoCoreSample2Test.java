/*
 * Opens the ontology resource in the second sample frame through its File menu. It then switches
 * the View menu's tree kind and slot visibility. After each switch it checks the comma-joined
 * labels under chosen tree nodes.
 */
package jp.bralelor.oat.oat_sample;

import static jp.bralelor.oat.GuiTestUtil.*;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import jp.bralelor.oat.ConceptTreePanel;

public class HozoCoreSample2Test {
	/**
	 * The frame is kept so that close can dispose the window even after a failed assertion. It
	 * stays null when the test is skipped for lack of a display.
	 */
	private JFrame frame;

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
	public void viewMenuSwitchesTreeKindAndSlots() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		frame = newFrame(new Runnable() {
			public void run() {
				new HozoCoreSample2(true);
			}
		});
		clickLater(menuItem(frame, "File", "Open"));
		chooseFile(ontologyFile());
		// The tree is read only after the title names the opened file, which waitFor polls for.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return frame.getTitle().endsWith("[ ontology.xml ]");
			}
		});
		// Both: whole and relation concepts under their own label nodes
		assertEquals("(Whole Concept),(Relation Concept)", childLabels(tree().getRootNode()));

		click(menuItem(frame, "View", "Tree", "Relation Only"));
		assertEquals("inheres in", childLabels(tree().getRootNode()));
		// Children of a relation concept appear as role : class pairs.
		assertEquals("quality : quality,bearer : entity", childLabels(tree().getRootNode().getChildAt(0)));

		click(menuItem(frame, "View", "Tree", "Whole Concept Only"));
		assertEquals("Any", childLabels(tree().getRootNode()));
		// With slots shown, a concept's children list its subconcepts first and then its slots as
		// role : class.
		assertEquals("animal,part : anatomical entity", childLabels(pathOf(tree(), "organism").getLastPathComponent()));

		click(menuItem(frame, "View", "Slot", "Hide"));
		// Hiding slots drops "part : anatomical entity", leaving only the subconcept animal.
		assertEquals("animal", childLabels(pathOf(tree(), "organism").getLastPathComponent()));
		click(menuItem(frame, "View", "Slot", "Show"));
		assertEquals("animal,part : anatomical entity", childLabels(pathOf(tree(), "organism").getLastPathComponent()));
	}

	/** The tree panel is rebuilt on every view change. */
	private ConceptTreePanel tree() {
		return find(frame, ConceptTreePanel.class);
	}
}
