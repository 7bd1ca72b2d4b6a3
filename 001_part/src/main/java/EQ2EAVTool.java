import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumnModel;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptGraphPanel;
import jp.bralelor.oat.ConceptGraphPanelUpdateListener;
import jp.bralelor.oat.ConceptSearchPanel;
import jp.bralelor.oat.ConceptTreePanel;

public class EQ2EAVTool {

	/*
	 * 継承スロットへのリンク表示・非表示を切り替えるためのチェックボタン
	 */
	class InheritPanel extends JPanel {
		private JCheckBox inherit = new JCheckBox("継承スロットを表示");

		public InheritPanel() {
			// A change to the checkbox redraws the graph with or without inherited slots; validate
			// comes before repaint so the layout updates with the new graph size.
			inherit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					graphPanel.setIncludeInherit(inherit.isSelected());
					graphPanel.update();
					frame.validate();
					frame.repaint();
				}
			});
			this.add(inherit);
		}
	}

	private static String TOOL_NAME = "EQ2EAV Tool";
	private static String VERSION_INFO = "Version 1.1.7 (2013/02/14)";
	private static String openFolderPath = "./data3";

	/** status bar initial message */
	private static String STATSU_BAR_INITIALIZE_STRING = "Ready.";

	/** 表形式の設定モジュールの設定値ファイルのファイル名 */
	private static final String TABLE_PROPERTY_FILE_NAME = "tablesettings.properties";

	/** Entityのデフォルト値のルート */
	public static final String DEFAULT_ROOT_ENTITY = "experimental group of mammal";
	/** Attributeのデフォルト値のルート */
	public static final String DEFAULT_ROOT_ATTRIBUTE = "non-meta generic quality";
	/** Valueのデフォルト値のルート */
	public static final String DEFAULT_ROOT_VALUE = "quality value";
	/** 表示するメタデータのデフォルト値のルート */
	public static final String DEFAULT_ROOT_EAV = "EAV";
	public static final String VALUE_OF = "value of";

	private JFrame frame = new JFrame(TOOL_NAME);
	private ConceptTreePanel ontTree;
	private MyOntoSearchPanel ontSearchPanel;
	private MyOntoGraphPanel graphPanel;
	private JPanel inheritPanel;
	private JLabel statusBar = new JLabel(STATSU_BAR_INITIALIZE_STRING);

	private HZOntology ont;
	private HZOntology saveOnt;
	/**
	 * 0 shows both, 1 whole concepts only, 2 relations only, matching the Tree menu items.
	 */
	private int treeType = 0;
	private boolean slotVisible = false;

	// 表形式に変換する際の設定値
	private String entityValue;
	private String attributeValue;
	private String value;

	/** EVA構造のみを表示させるためのTree表示部分の設定値 */
	private String evaForm;

	private List<Object> columnArray;

	private String[] columnNames;

	// 表形式のための設定用のフレーム
	private EAVSetupFrame esf;

	// 設定された値に基づく、EAVの表を表示するためのフレーム
	private TreeTableFrame ttf;

	@SuppressWarnings("unused")
	private TableColumnModel tcm;

	// メタ-オントロジーを、ツリーテーブル表示
	private MetadataTableFrame mtf;

	private boolean isShortCut;
	private boolean isValueMasked;
	private int size;
	private boolean replaceLineToColumn;
	private boolean removeEmptyColumn;

	private static final int TABLE_COLUMN_MARGIN = 10;

	// ////////////////////////////////////////////////////////////////////////////
	// main
	// ////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args) {
		// Only the first argument is used, as an ontology file to load at start. With no argument
		// the window opens empty.
		if (args != null && args.length > 0) {
			new EQ2EAVTool(new File(args[0]), true);
		} else {
			new EQ2EAVTool(null, true);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// method
	// ////////////////////////////////////////////////////////////////////////////
	public EQ2EAVTool(File file, boolean b) {
		// The menu is set before the contents, and the file is loaded last, because loadOntology
		// needs ontTree, ontSearchPanel and frame to exist.
		this.setMenu();
		this.setContents();
		if (file != null) {
			this.loadOntology(file);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// setMenu
	// ////////////////////////////////////////////////////////////////////////////
	private void setMenu() {
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);

		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);
		JMenuItem openMenuItem = new JMenuItem("open ...");
		openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				ActionEvent.CTRL_MASK));
		openMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fileOpen();
			}
		});
		fileMenu.add(openMenuItem);
		fileMenu.addSeparator();
		
		// EQ->EAV変換
		JMenuItem convertMenuItem = new JMenuItem("convert EQ to EAV ...");
		convertMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				ActionEvent.CTRL_MASK));
		convertMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				FolderPanel folderPanel = new FolderPanel();
				folderPanel.setVisible(true);
			}
		});
		fileMenu.add(convertMenuItem);
		fileMenu.addSeparator();

		// 表形式にし、表示するモジュールを起動
		JMenuItem treeTableMenuItem = new JMenuItem("display E_A_V in a Table ...");
		treeTableMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setTreeTableConf();
			}
		});
		fileMenu.add(treeTableMenuItem);
		
		fileMenu.addSeparator();
		JMenuItem saveMenuItem = new JMenuItem("save ...");
		saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK));
		saveMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveOtn();
			}
		});
		fileMenu.add(saveMenuItem);
		fileMenu.addSeparator();
		JMenuItem exitMenuItem = new JMenuItem("exit");
		// Ctrl+C quits at once through System.exit without saving.
		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				ActionEvent.CTRL_MASK));
		exitMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		fileMenu.add(exitMenuItem);

		JMenu viewMenu = new JMenu("View");
		menuBar.add(viewMenu);
		JMenu treeMenuItem = new JMenu("Tree");
		JMenuItem treeBoth = new JRadioButtonMenuItem("Both");
		treeBoth.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setTreeType(0);
				updateTree();
			}
		});
		JMenuItem treeWhole = new JRadioButtonMenuItem("Whole Concept Only");
		treeWhole.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setTreeType(1);
				updateTree();
			}
		});
		JMenuItem treeRelation = new JRadioButtonMenuItem("Relation Only");
		treeRelation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setTreeType(2);
				updateTree();
			}
		});
		ButtonGroup bg = new ButtonGroup();
		bg.add(treeBoth);
		bg.add(treeWhole);
		bg.add(treeRelation);
		treeBoth.setSelected(true);
		viewMenu.add(treeMenuItem);
		treeMenuItem.add(treeBoth);
		treeMenuItem.add(treeWhole);
		treeMenuItem.add(treeRelation);

		JMenu slotMenuItem = new JMenu("Slot");
		JMenuItem slotVisibleMenuItem = new JRadioButtonMenuItem("Show");
		slotVisibleMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				slotVisible = true;
				updateTree();
			}
		});
		JMenuItem slotInvisibleMenuItem = new JRadioButtonMenuItem("Hide");
		slotInvisibleMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				slotVisible = false;
				updateTree();
			}
		});
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(slotVisibleMenuItem);
		bg2.add(slotInvisibleMenuItem);
		// slotVisible starts false, so Hide is selected at startup. This must match the field's
		// initial value.
		if (slotVisible) {
			slotVisibleMenuItem.setSelected(true);
			slotInvisibleMenuItem.setSelected(false);
		} else {
			slotVisibleMenuItem.setSelected(false);
			slotInvisibleMenuItem.setSelected(true);
		}
		viewMenu.add(slotMenuItem);
		slotMenuItem.add(slotVisibleMenuItem);
		slotMenuItem.add(slotInvisibleMenuItem);

		/*
		 * バージョン情報を表示するメニュー
		 */
		JMenu helpMenu = new JMenu("Help");
		menuBar.add(helpMenu);

		JMenuItem jMI_VersionInfo = new JMenuItem("show Version Info.");
		jMI_VersionInfo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				showVersionInfo();
			}
		});
		helpMenu.add(jMI_VersionInfo);

	}

	private void showVersionInfo() {
		String[] mes = { TOOL_NAME, VERSION_INFO };
	 
		JOptionPane.showMessageDialog(frame, mes, "Version Information",
				JOptionPane.INFORMATION_MESSAGE);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// Tree
	// ////////////////////////////////////////////////////////////////////////////
	private void setTreeType(int treeType) {
		// The search panel's scope follows the tree type, so both stay in step. This must not run
		// before setContents has made ontSearchPanel.
		this.treeType = treeType;
		ontSearchPanel.setScopeTreeType(treeType);
	}

	private ConceptTreePanel updateTree() {
		// A new tree panel is made on every call instead of reusing the old one, so treeType and
		// slotVisible are read fresh each time. Any listener or state held by the old panel is
		// dropped.
		this.ontTree = new MyOntoTree(this, true, treeType, slotVisible);
		if (frame != null) {
			frame.repaint();
		}
		if (tabbedPane != null) {
			// All tabs are removed and re-added in the fixed order tree, then search. This keeps
			// the tree at index 0 after a view change.
			while (tabbedPane.getTabCount() > 0) {
				tabbedPane.removeTabAt(0);
			}
			tabbedPane.addTab("Tree表示", ontTree);
			// ont may still be null when no file has been opened yet, so the tree panel must
			// accept a null ontology.
			ontTree.setTree(ont);
			tabbedPane.addTab("検索", searchScrollPane);
		}
		return ontTree;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// setContents
	// ////////////////////////////////////////////////////////////////////////////
	private JTabbedPane tabbedPane;
	private JScrollPane searchScrollPane;

	private void setContents() {

		// updateTree runs here before the search panel and tab pane exist; it only builds the
		// tree, because tabbedPane is still null and is skipped. It runs again below once
		// searchScrollPane and tabbedPane are set, so that both tabs get filled. Moving either
		// call past its fields would add a null tab or lose the tabs.
		this.ontTree = updateTree();
		this.ontSearchPanel = new MyOntoSearchPanel(this, frame,
				ConceptSearchPanel.SearchTabOption.BOTH, false, true);
		tabbedPane = new JTabbedPane();
		searchScrollPane = new JScrollPane(ontSearchPanel);
		this.ontTree = updateTree();
		graphPanel = new MyOntoGraphPanel(this);
		graphPanel
				.addUpdateListener(new ConceptGraphPanelUpdateListener() {
					@Override
					public void updated(@SuppressWarnings("rawtypes") ConceptGraphPanel panel) {
						frame.validate();
						frame.repaint();
					}
				});
		JPanel graphBase = new JPanel();
		graphBase.setLayout(new GridLayout(1, 1));
		graphBase.add(graphPanel);
		JScrollPane scrollPane = new JScrollPane(graphBase);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add("Center", scrollPane);
		inheritPanel = new InheritPanel();
		rightPanel.add("North", inheritPanel);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				tabbedPane, rightPanel);
		splitPane.setOneTouchExpandable(true);
		// The tree and search side starts 310 pixels wide inside an 800 by 800 window.
		splitPane.setDividerLocation(310);
		splitPane.setAutoscrolls(true);

		frame.add(splitPane);

		frame.add(statusBar, BorderLayout.SOUTH);
		frame.setBounds(100, 100, 800, 800);
		frame.setVisible(true);
		// Closing the window ends the whole program, including any open table frames.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// GraphPanel
	// ////////////////////////////////////////////////////////////////////////////
	// ノードペイントのためのメソッド
	private void paintGraphPanel(Concept con) {
		graphPanel.setConcept(con);
		frame.repaint();
	}

	// スロットペイントのためのメソッド
	private void paintGraphPanel(Concept con, Slot slot) {
		graphPanel.setConcept(con);
		graphPanel.setSelectedSlot(slot);
		frame.repaint();
	}

	private void setSearchResultCount(int resultCount) {
		statusBar.setText(String.format("search Results = [%d]", resultCount));
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ファイル読み込み
	// ////////////////////////////////////////////////////////////////////////////
	public void fileOpen() {
		JFileChooser fileChooser = new JFileChooser(openFolderPath);
		int result = fileChooser.showOpenDialog(frame);
		File loadFile = fileChooser.getSelectedFile();
		if (result == JFileChooser.CANCEL_OPTION || loadFile == null) {
			return;
		}
		loadOntology(loadFile);
	}

	private void loadOntology(File loadFile) {
		String fileName = loadFile.getAbsolutePath();
		ont = new HZOntology();
		ont.setSource(fileName);
		System.out.println("Load Ontology File: " + fileName);
		try {
			ont.load();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("...Fault");
		}
		// "...Complete!" prints even after a failed load, and the steps below still hand the
		// half-loaded ont to the tree and the search panel.
		System.out.println("...Complete!");

		// OntoTreeの更新
		ontTree.setTree(ont);
		frame.setTitle(TOOL_NAME + " - [ " + loadFile.getName() + " ]");

		frame.repaint();

		// 検索パネル更新
		ontSearchPanel.setOntology(ont);
		// The search panel is given the ontology first and then its threshold and scope, so these
		// settings apply to the ontology just loaded.
		ontSearchPanel.setSimilarityThreshold(0.1);
		ontSearchPanel.setScopeTreeType(treeType);
	}

	public void saveOtn() {

		// Only saveOnt is written, never the ont that was opened. Nothing in this class assigns
		// saveOnt, so save does nothing unless it is set from outside.
		if (saveOnt == null || saveOnt.getSource() == null) {
			return;
		}
		try {
			if (saveOnt.getSource() != null) {
				// A source ending in ".ont" is saved together with its dependencies; any other
				// source is written as one UTF-8 file.
				if (saveOnt.getSource().endsWith(".ont")) {
					saveOnt.saveWithDependency(true);
				} else {
					saveOnt.save("UTF-8");
				}
			}
			System.out.println("ファイル名「" + saveOnt.getSource() + "」で保存しました。");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public String getEntityValue() {
		return entityValue;
	}

	public void setEntityValue(String entityValue) {
		this.entityValue = entityValue;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the eVAForm
	 */
	public String getEVAForm() {
		return evaForm;
	}

	/**
	 * @param value
	 *            the eVAForm to set
	 */
	public void setEVAForm(String value) {
		this.evaForm = value;
	}

	/**
	 * 表の列の構成を返す
	 */
	public List<Object> getColumnArray() {
		return columnArray;
	}

	public void setColumnArray(List<Object> columnArray) {
		this.columnArray = columnArray;
	}

	/**
	 * 各列のヘッダー
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * 表の設定用のフレームを表示する
	 */
	public void setTreeTableConf() {
		// The setup frame needs a loaded ontology, so the user is asked to open a file first. esf
		// is made once and reused, so values entered there stay between openings.
		if (ont == null) {
			JOptionPane.showMessageDialog(frame,
					"オントロジーファイルを開いてください。");
			return;
		}
		if (esf == null) {
			esf = new EAVSetupFrame();
		}
		esf.setAlwaysOnTop(true);
		esf.setVisible(true);
	}

	/**
	 * TreeTableモジュールの起動
	 */
	public void createTreeTable(boolean shortCut) {
		createTreeTable(shortCut, false);
	}

	/**
	 * TreeTableモジュールの起動
	 * 
	 * @param isValueMasked
	 *            [EQ] が付加された表示を消去する => true
	 *            [EQ]が付加された表示を消去しない => false
	 */
	public void createTreeTable(boolean shortCut, boolean isValueMasked) {
		// The defaults are size -1 and both line and column options off. What -1 means is decided
		// by TreeTableFrame.
		createTreeTable(shortCut, isValueMasked, -1, false, false);
	}

	/**
	 * TreeTableモジュールの起動
	 * 
	 * @param isShortCut
	 * @param isValueMasked
	 * @param size
	 * @param replaceLineToColumn
	 * @param removeEmptyColumn
	 */
	public void createTreeTable(boolean isShortCut, boolean isValueMasked,
			int size, boolean replaceLineToColumn, boolean removeEmptyColumn) {
		
		// Only one table frame is kept: the old one is disposed before a new one is built with the
		// new settings.
		if (ttf != null) {
			ttf.dispose();
		}
		ttf = new TreeTableFrame(isShortCut, isValueMasked, size,
				replaceLineToColumn, removeEmptyColumn);
		ttf.setAlwaysOnTop(true);
		ttf.setVisible(true);
	
		// The settings are stored after the frame is built so that createMetadataTable can show
		// the meta-ontology with the same options. Before the first table call they are all false
		// and size is 0, not -1.
		this.isShortCut = isShortCut;
		this.isValueMasked = isValueMasked;
		this.size = size;
		this.replaceLineToColumn = replaceLineToColumn;
		this.removeEmptyColumn = removeEmptyColumn;
	
	}

	/**
	 * メタ-オントロジーを、ツリーテーブル表示
	 */
	public void createMetadataTable() {
		// The metadata frame is also kept single: any earlier one is disposed first.
		if (mtf != null) {
			mtf.dispose();
		}
		mtf = new MetadataTableFrame(isShortCut, isValueMasked, size,
				replaceLineToColumn, removeEmptyColumn);
		mtf.setAlwaysOnTop(true);
		mtf.setVisible(true);
	
	}

}
