/*
 * Builds a Swing window that loads an ontology file and browses it through a concept tree, a
 * search tab and a graph view. fileOpen builds an HZOntology from the chosen file and passes it to
 * the tree and the search panel. Tree selections, search-result double clicks and graph double
 * clicks all end in paintGraphPanel, which sets the graph's concept, optionally selects a slot,
 * and repaints the frame. The inner panels call back into the outer instance through their main
 * field or the enclosing instance. The checkbox panel switches inherited slots on and off in the
 * graph.
 */
package jp.bralelor.oat.oat_sample;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptGraphPanel;
import jp.bralelor.oat.ConceptGraphPanelUpdateListener;
import jp.bralelor.oat.ConceptSearchPanel;
import jp.bralelor.oat.ConceptTreePanel;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

public class HozoCoreSample {
	private static String FRAME_TITLE = "Hozo.OAT Sample";
	/**
	 * The file chooser starts in this folder, resolved against the working directory.
	 */
	private static String openFolderPath = "./data3";
	private static String STATSU_BAR_INITIALIZE_STRING = "Ready.";
	private JFrame frame = new JFrame(FRAME_TITLE);
	private MyOntoTree ontTree;
	private MyOntoSearchPanel ontSearchPanel;
	private MyOntoGraphPanel graphPanel;
	private JPanel inheritPanel;
	private JLabel statusBar = new JLabel(STATSU_BAR_INITIALIZE_STRING);
	private HZOntology ont;

	public static void main(String[] args) {
		new HozoCoreSample(true);
	}

	/**
	 * Builds the menu before the contents; setContents makes the frame visible as its last layout
	 * step.
	 */
	public HozoCoreSample(boolean visible) {
		setMenu();
		setContents();
	}

	/*
	 * フレームのメニュー
	 * 
	 */
	private void setMenu() {
		JMenuBar menuBar;
		menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		JMenu m1;
		JMenuItem m1mi1;
		m1 = new JMenu("File");
		menuBar.add(m1);
		m1mi1 = new JMenuItem("Open");
		// Ctrl+N opens the file dialog.
		m1mi1.setAccelerator(KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK));
		m1mi1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fileOpen();
			}
		});
		m1.add(m1mi1);
		m1.addSeparator();
		m1mi1 = new JMenuItem("Exit");
		// Ctrl+C ends the whole process.
		m1mi1.setAccelerator(KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK));
		m1mi1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		m1.add(m1mi1);
	}

	/*
	 * フレームの内容
	 * 
	 */
	private void setContents() {
		ontTree = new MyOntoTree(this, true);
		// Takes the frame as parent component, enables both search tabs, allows single selection
		// only, and turns on the checkbox option.
		ontSearchPanel = new MyOntoSearchPanel(this, frame, ConceptSearchPanel.SearchTabOption.BOTH, false, true);
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Tree表示", ontTree); // ツリーとタブの初期化
		tabbedPane.addTab("検索", new JScrollPane(ontSearchPanel));

		graphPanel = new MyOntoGraphPanel(this); // OntoView表示部の初期化
		// After each graph update the frame is laid out again, so the scroll pane picks up the
		// graph's new size.
		graphPanel.addUpdateListener(new ConceptGraphPanelUpdateListener() {
			@Override
			public void updated(ConceptGraphPanel panel) {
				frame.validate();
				frame.repaint();
			}
		});
		JPanel graphBase = new JPanel();
		// A 1x1 grid stretches the graph over the base panel, so the graph's preferred size drives
		// the scroll pane.
		graphBase.setLayout(new GridLayout(1, 1));
		graphBase.add(graphPanel);
		JScrollPane scrollPane = new JScrollPane(graphBase);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add("Center", scrollPane);

		inheritPanel = new InheritPanel();
		rightPanel.add("North", inheritPanel);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, rightPanel);

		splitPane.setOneTouchExpandable(true);
		// Gives the left tab area 310 px at start-up.
		splitPane.setDividerLocation(310);
		splitPane.setAutoscrolls(true);

		frame.add(splitPane);
		frame.add(statusBar, BorderLayout.SOUTH);
		frame.setBounds(100, 100, 800, 800);
		frame.setVisible(true);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/*
	 * 
	 * ノード選択のコールバックメソッド
	 */
	private void paintGraphPanel(Concept con) {
		graphPanel.setConcept(con);
		frame.repaint();
	}

	/**
	 * The concept is set first and the slot selected after it, so the highlight applies to the
	 * newly shown concept.
	 */
	private void paintGraphPanel(Concept con, Slot slot) {
		graphPanel.setConcept(con);
		graphPanel.setSelectedSlot(slot);
		frame.repaint();
	}

	private void setSearchResultCount(int resultCount) {
		statusBar.setText(String.format("search Results = [%d]", resultCount));
	}

	/*
	 * ファイルオープン用のコールバックメソッド
	 */
	public void fileOpen() {
		JFileChooser fileChooser = new JFileChooser(openFolderPath);
		int result = fileChooser.showOpenDialog(frame);
		File loadFile = fileChooser.getSelectedFile();
		// Cancelling, or returning no file, leaves the current ontology and views unchanged.
		if (result == JFileChooser.CANCEL_OPTION || loadFile == null) {
			return;
		}
		String fileName = loadFile.getAbsolutePath();
		// Each open replaces the ontology with a new instance. If load throws, the stack trace is
		// printed and the views still receive this ontology.
		ont = new HZOntology();
		ont.setSource(fileName);
		System.out.println("Load Ontology File: " + fileName);
		try {
			ont.load();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("...Fault");
		}
		System.out.println("...Complete!");

		ontTree.setTree(ont);
		frame.setTitle(FRAME_TITLE + " - [ " + loadFile.getName() + " ]");
		frame.repaint();
		ontSearchPanel.setOntology(ont);
		ontSearchPanel.setSimilarityThreshold(0.1);
	}

	/*
	 * 
	 * 左側 (Tree TAB部）
	 */

	class MyOntoTree extends ConceptTreePanel {
		/**
		 * Back-reference used to reach the window's graph and callbacks.
		 */
		HozoCoreSample main;

		MyOntoTree(HozoCoreSample m) {
			super();
			main = m;
		}

		MyOntoTree(HozoCoreSample m, boolean multipleSelected) {
			super(multipleSelected, 1, true);
			main = m;
		}

		@Override
		public void mouseAction(MouseEvent e) {
			if (this.getSelectedNode() == null) {
				return;
			}
			HozoObject obj = this.getSelectedNode().getHozoObject();
			if (obj instanceof Concept) {
				main.paintGraphPanel((Concept)obj);
			} else if (obj instanceof Slot) {
				Slot slot = (Slot)obj;
				Concept con = slot.getOwnerConcept();
				main.paintGraphPanel(con, slot);
			}
		}

		@Override
		public void actionSelected() {
			if (this.getSelectedNode() == null) {
				return;
			}
			HozoObject obj = this.getSelectedNode().getHozoObject();
			if (obj instanceof Concept) {
				main.paintGraphPanel((Concept)obj);
			}
		}
	}

	/*
	 * 右側（OntoView部）
	 */

	class MyOntoGraphPanel extends ConceptGraphPanel {
		HozoCoreSample main;

		MyOntoGraphPanel(HozoCoreSample m) {
			super(false, true);
			main = m;
		}

		@Override
		public void doubleClickEvent(MouseEvent e) {
			Concept concept = this.getConcept();
			if (concept != null) {
				main.ontTree.selectConceptNode(concept);
				main.paintGraphPanel(concept);
			} else {
				Slot slot = this.getSelectedSlot();
				if ((slot != null) && (slot.getConstraintConcept() != null)) {
					Concept constConcept = slot.getConstraintConcept();
					Slot depSlot = null;
					if (constConcept instanceof RoleHolder) {
						depSlot = ((RoleHolder)constConcept).getDependentSlot();
						constConcept = depSlot.getOwnerConcept();
					} else if (constConcept instanceof SpeciesConcept) {
						constConcept = ((SpeciesConcept)constConcept).getOriginalConcept();
					} else if (constConcept instanceof P_Operator) {
						constConcept = ((P_Operator)constConcept).getPartOfConcept();
					} else if (constConcept instanceof R_Operator) {
						constConcept = ((R_Operator)constConcept).getRegionOfConcept();
					}
					main.ontTree.selectConceptNode(constConcept);
					main.paintGraphPanel(constConcept);
					// Selects the dependent slot after paintGraphPanel has set the new concept.
					if (depSlot != null) {
						main.graphPanel.setSelectedSlot(depSlot);
					}
				}
			}
		}
	}

	/*
	 * 
	 * 左側 (検索 TAB部）
	 */
	class MyOntoSearchPanel extends ConceptSearchPanel {
		HozoCoreSample main;

		MyOntoSearchPanel(HozoCoreSample m, Component parentComponent, ConceptSearchPanel.SearchTabOption searchTabOption, boolean multipleSelected, boolean hasCheckBox) {
			super(parentComponent, searchTabOption, multipleSelected, hasCheckBox);
			main = m;
		}

		@Override
		public void searchFinishAction(SearchReport searchReport) {
			main.setSearchResultCount(searchReport.getResultCount());
		}

		@Override
		public void searchFinishAction(List<SearchReport> searchReportList) {
			int searchReport = 0;
			for (int i = 0; i < searchReportList.size(); i++) {
				searchReport += searchReportList.get(i).getResultCount();
			}
			main.setSearchResultCount(searchReport);
		}

		@Override
		public void tableRowDoubleClickAction(SearchResult searchResult) {
			HozoObject obj = searchResult.getHozoObject();
			if (obj instanceof Concept) {
				if (obj instanceof RoleHolder) {
					Slot depSlot = ((RoleHolder)obj).getDependentSlot();
					main.paintGraphPanel(depSlot.getOwnerConcept(), depSlot);
				} else {
					main.paintGraphPanel((Concept)obj);
				}
			} else if (obj instanceof Slot) {
				Slot slot = (Slot)obj;
				main.paintGraphPanel(slot.getOwnerConcept(), slot);
			} else if (obj instanceof RConceptRelation) {
				RConceptRelation relation = (RConceptRelation)obj;
				if (relation.getRSlotRelation(0) != null) {
					Slot relSlot = relation.getRSlotRelation(0).getRelationSlot();
					main.paintGraphPanel(relSlot.getOwnerConcept());
				}
			}
			frame.validate();
			frame.repaint();
		}
	}

	class InheritPanel extends JPanel {
		private JCheckBox inherit = new JCheckBox("継承スロットを表示");

		public InheritPanel() {
			super();

			// Passes the checkbox state to the graph, rebuilds the graph, then lays out and
			// repaints the frame.
			inherit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					graphPanel.setIncludeInherit(inherit.isSelected());
					graphPanel.update();
					frame.validate();
					frame.repaint();
				}
			});
			add(inherit);
		}
	}

}
