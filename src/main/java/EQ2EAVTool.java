/*
 * Builds a Swing desktop tool that opens an ontology, shows it as a concept tree, a search panel
 * and a concept graph, and converts EQ data into EAV form. The conversion dialog takes a
 * correspondence file, a reference ontology, an output path and an organism label. The result is
 * shown as a grouped tree table, where numeric cells can be turned into qualitative values and
 * rows can be merged. The outer instance holds the shared state: the open ontology `ont`, the E,
 * A, V and form labels, the table options and the column header array. The setup frame writes that
 * state and the table frames read it. The table frames and dialogs call back into paintGraphPanel
 * and ontTree to keep the graph and the tree in step with the table selection.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.util.HZFileUtility;
import jp.bralelor.oat.ConceptGraphPanel;
import jp.bralelor.oat.ConceptGraphPanelUpdateListener;
import jp.bralelor.oat.ConceptSearchPanel;
import jp.bralelor.oat.ConceptSelectionDialog;
import jp.bralelor.oat.ConceptTreePanel;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;
import jp.bralelor.test.TestTimer;

import org.jdesktop.swingx.JXTreeTable;

/**
 * EQに対して、参照オントロジーから抽出したEAVでアノテーションするツール
 *
 * EQ2EAV変換Toolのクラス
 *
 * */
public class EQ2EAVTool {

	/*
	 * 継承スロットへのリンク表示・非表示を切り替えるためのチェックボタン
	 */
	class InheritPanel extends JPanel {
		/**
		 * Starts unchecked. The graph panel's inherit setting only changes when the box is
		 * clicked.
		 */
		private JCheckBox inherit = new JCheckBox("継承スロットを表示");

		public InheritPanel() {
			// InheritPanel is built in setContents after graphPanel is assigned, so graphPanel is
			// set by the time this listener can fire.
			inherit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The flag is pushed into the graph first, then update redraws it. validate
					// and repaint make the frame pick up any size change.
					graphPanel.setIncludeInherit(inherit.isSelected());
					graphPanel.update();
					frame.validate();
					frame.repaint();
				}
			});
			this.add(inherit);
		}
	}

	/** ツールの名前 */
	private static String TOOL_NAME = "EQ2EAV Tool";
	/**
	 * Shown as the second line of the Help dialog built in showVersionInfo.
	 */
	private static String VERSION_INFO = "Version 1.1.7 (2013/02/14)";
	/** ファイル選択ダイアログの初期フォルダのパス */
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
	/**
	 * The role name that other code compares against as a literal string when it looks for the
	 * slot linking a value to its attribute.
	 */
	public static final String VALUE_OF = "value of";

	/** The main frame of the tool */
	private JFrame frame = new JFrame(TOOL_NAME);
	/** The tree panel of the ontology */
	private ConceptTreePanel ontTree;
	/**
	 * Created in setContents. setTreeType and loadOntology call it, so they must run after
	 * setContents.
	 */
	private MyOntoSearchPanel ontSearchPanel;
	/**
	 * Drawn by both paintGraphPanel overloads. The table frames reach it through those methods.
	 */
	private MyOntoGraphPanel graphPanel;
	private JPanel inheritPanel;
	/**
	 * The search panel's result count replaces this text through setSearchResultCount.
	 */
	private JLabel statusBar = new JLabel(STATSU_BAR_INITIALIZE_STRING);

	/**
	 * The ontology being browsed. loadOntology replaces it, and the organism chooser in the
	 * conversion dialog may also set it. The setup frame, the table frames and the dialogs all
	 * read it.
	 */
	private HZOntology ont;
	/**
	 * Set only at the end of a successful conversion. Until then saveOtn returns without doing
	 * anything.
	 */
	private HZOntology saveOnt;
	/**
	 * 0 shows both kinds of node, 1 whole concepts only, 2 relations only, matching the View >
	 * Tree radio items. It is passed to every new tree and to the search scope.
	 */
	private int treeType = 0;
	/**
	 * Read only when a tree is built, so each change must be followed by updateTree.
	 */
	private boolean slotVisible = false;

	// 表形式に変換する際の設定値
	private String entityValue;
	/**
	 * Entity, attribute and value hold concept labels. The setup frame's OK button writes them and
	 * TreeTableFrame looks them up in `ont`.
	 */
	private String attributeValue;
	//E_A_VのValue
	private String value;

	/** EVA構造のみを表示させるためのTree表示部分の設定値 */
	private String evaForm;

	/**
	 * Only read and written through its getter and setter.
	 */
	private List<Object> columnArray;

	/**
	 * Header strings written by TreeTableFrame.getColumnArray. Entry 0 is a blank for the tree
	 * column, and every entry is padded with one space on each side, so all readers trim before
	 * building keys.
	 */
	private String[] columnNames;

	// 表形式のための設定用のフレーム
	private EAVSetupFrame esf;

	// 設定された値に基づく、EAVの表を表示するためのフレーム
	private TreeTableFrame ttf;

	@SuppressWarnings("unused")
	private TableColumnModel tcm;

	// メタ-オントロジーを、ツリーテーブル表示
	private MetadataTableFrame mtf;

	//EAVのショートカット
	private boolean isShortCut;
	//値を持つセルをマスクするか
	private boolean isValueMasked;
	//EAVの列幅の設定
	private int size;
	/** The flag to replace matrix */
	private boolean replaceLineToColumn;
	/**
	 * Before any table is built these flags are false and size is 0. createColumnGroup applies a
	 * width only when it is above 0, so 0 behaves like automatic sizing.
	 */
	private boolean removeEmptyColumn;

	private static final int TABLE_COLUMN_MARGIN = 10;

	// ////////////////////////////////////////////////////////////////////////////
	// main
	// ////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args) {
		// A first command-line argument is loaded as an ontology file at startup. Without one, the
		// window opens empty.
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
		// The menu is built before the contents, but its listeners only run after setContents has
		// created ontSearchPanel. loadOntology needs ontTree and ontSearchPanel, so it must come
		// last.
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
		// Builds the File, View and Help menus on the main frame.
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);

		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);
		JMenuItem openMenuItem = new JMenuItem("open ...");
		// Ctrl+N opens the file chooser.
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
		// setTreeTableConf refuses to open the setup frame until an ontology is loaded.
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
				// Writes only the ontology produced by the last conversion.
				saveOtn();
			}
		});
		fileMenu.add(saveMenuItem);
		fileMenu.addSeparator();
		JMenuItem exitMenuItem = new JMenuItem("exit");
		// Ctrl+C exits at once without asking and without saving.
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
		// The type is stored before updateTree so the rebuilt tree and the search scope both use
		// it.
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
		// The group keeps the three items exclusive. Both is preselected to match the initial
		// treeType of 0.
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
				// The new flag only takes effect when updateTree builds a fresh tree with it.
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
		// slotVisible is still false here, so Hide starts selected.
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

	/**
	 * An array message makes JOptionPane show each string on its own line.
	 */
	private void showVersionInfo() {
		String[] mes = { TOOL_NAME, VERSION_INFO };
	 
		JOptionPane.showMessageDialog(frame, mes, "Version Information",
				JOptionPane.INFORMATION_MESSAGE);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// Tree
	// ////////////////////////////////////////////////////////////////////////////
	private void setTreeType(int treeType) {
		// ontSearchPanel must already exist. That holds because the menu items that call this only
		// fire after setContents.
		this.treeType = treeType;
		ontSearchPanel.setScopeTreeType(treeType);
	}

	/**
	 * Builds a new tree panel each time instead of reconfiguring the old one, because the type and
	 * slot flag are only taken in the constructor. While tabbedPane is still null, only the panel
	 * is created.
	 */
	private ConceptTreePanel updateTree() {
		this.ontTree = new MyOntoTree(this, true, treeType, slotVisible);
		if (frame != null) {
			frame.repaint();
		}
		if (tabbedPane != null) {
			// Removing every tab and re-adding them keeps the tree at tab 0 and search at tab 1.
			// The new tree replaces the old one without disturbing the search panel. ont may still
			// be null before any file is opened.
			while (tabbedPane.getTabCount() > 0) {
				tabbedPane.removeTabAt(0);
			}
			tabbedPane.addTab("Tree表示", ontTree);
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

		// The first call runs before tabbedPane exists, so it only creates the tree object. The
		// search panel needs it for nothing, but the call gives ontTree a value early.
		this.ontTree = updateTree();
		// Search covers both kinds of tab. The last two flags hide inherited items and allow
		// selecting results.
		this.ontSearchPanel = new MyOntoSearchPanel(this, frame,
				ConceptSearchPanel.SearchTabOption.BOTH, false, true);
		tabbedPane = new JTabbedPane();
		searchScrollPane = new JScrollPane(ontSearchPanel);
		// The second call runs once tabbedPane and searchScrollPane exist, so this time both tabs
		// are filled in.
		this.ontTree = updateTree();
		// Graph updates must reach the frame, so the listener revalidates and repaints it.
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
		// A 1x1 grid makes the graph fill its base panel inside the scroll pane.
		graphBase.setLayout(new GridLayout(1, 1));
		graphBase.add(graphPanel);
		JScrollPane scrollPane = new JScrollPane(graphBase);
		// Both scroll bars are always shown, so the viewport size does not change as the graph
		// grows.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add("Center", scrollPane);
		// The inherit checkbox sits above the graph, and graphPanel is already assigned for its
		// listener.
		inheritPanel = new InheritPanel();
		rightPanel.add("North", inheritPanel);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				tabbedPane, rightPanel);
		splitPane.setOneTouchExpandable(true);
		// The divider starts 310 pixels from the left, giving the tree and search tabs that width.
		splitPane.setDividerLocation(310);
		splitPane.setAutoscrolls(true);

		// With no constraint the split pane goes to the center of the frame's BorderLayout content
		// pane. The status bar takes the south edge.
		frame.add(splitPane);

		frame.add(statusBar, BorderLayout.SOUTH);
		frame.setBounds(100, 100, 800, 800);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// GraphPanel
	// ////////////////////////////////////////////////////////////////////////////
	// ノードペイントのためのメソッド
	private void paintGraphPanel(Concept con) {
		// Shows one concept in the graph with no slot highlighted.
		graphPanel.setConcept(con);
		frame.repaint();
	}

	// スロットペイントのためのメソッド
	private void paintGraphPanel(Concept con, Slot slot) {
		// The concept is set before the slot. Callers always pass the slot's owner concept as con.
		graphPanel.setConcept(con);
		graphPanel.setSelectedSlot(slot);
		frame.repaint();
	}

	private void setSearchResultCount(int resultCount) {
		// For example, a count of 12 shows "search Results = [12]".
		statusBar.setText(String.format("search Results = [%d]", resultCount));
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ファイル読み込み
	// ////////////////////////////////////////////////////////////////////////////
	public void fileOpen() {
		// A cancel or an empty selection returns. Any other result with a selected file loads it.
		JFileChooser fileChooser = new JFileChooser(openFolderPath);
		int result = fileChooser.showOpenDialog(frame);
		File loadFile = fileChooser.getSelectedFile();
		if (result == JFileChooser.CANCEL_OPTION || loadFile == null) {
			return;
		}
		loadOntology(loadFile);
	}

	/**
	 * Replaces `ont` with a new object and reloads the tree, title and search panel from it.
	 */
	private void loadOntology(File loadFile) {
		String fileName = loadFile.getAbsolutePath();
		ont = new HZOntology();
		ont.setSource(fileName);
		System.out.println("Load Ontology File: " + fileName);
		// A load exception is only printed. The completion message and the refresh steps below
		// still run with the new object.
		try {
			ont.load();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("...Fault");
		}
		System.out.println("...Complete!");

		// OntoTreeの更新
		ontTree.setTree(ont);
		// The title shows the file name, for example "EQ2EAV Tool - [ sample.ont ]".
		frame.setTitle(TOOL_NAME + " - [ " + loadFile.getName() + " ]");

		frame.repaint();

		// 検索パネル更新
		ontSearchPanel.setOntology(ont);
		// A fresh ontology resets the search settings, so the similarity threshold and tree scope
		// are applied again.
		ontSearchPanel.setSimilarityThreshold(0.1);
		ontSearchPanel.setScopeTreeType(treeType);
	}

	public void saveOtn() {

		// Returns quietly when no conversion has run or its ontology has no source path.
		if (saveOnt == null || saveOnt.getSource() == null) {
			return;
		}
		try {
			if (saveOnt.getSource() != null) {
				// The extension of the source path chooses the format. ".ont" is written with its
				// dependencies and any other name is written as UTF-8.
				if (saveOnt.getSource().endsWith(".ont")) {
					saveOnt.saveWithDependency(true);
				} else {
					saveOnt.save("UTF-8");
				}
			}
			System.out.println("ファイル名「" + saveOnt.getSource() + "」で保存しました。");
		} catch (Exception e) {
			// Only the message is printed. No dialog tells the user the save failed.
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
		// Holds one concept label or several labels joined by commas. TreeTableFrame splits the
		// list form into several representation concepts.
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
		// Returns the stored list itself, not a copy.
		return columnArray;
	}

	public void setColumnArray(List<Object> columnArray) {
		this.columnArray = columnArray;
	}

	/**
	 * 各列のヘッダー
	 */
	public String[] getColumnNames() {
		// Returns the stored array itself, so every table frame and dialog reads the same header
		// strings.
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * 表の設定用のフレームを表示する
	 */
	public void setTreeTableConf() {
		// Tables are built from `ont`, so without an ontology only a message is shown.
		if (ont == null) {
			JOptionPane.showMessageDialog(frame,
					"オントロジーファイルを開いてください。");
			return;
		}
		// The setup frame is built once and then reused. Its text fields and checkboxes keep their
		// values, and the settings file is read only on first construction.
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
		// Column width -1 means automatic sizing.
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
		// Uses automatic width, keeps entities in rows, and keeps empty columns.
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
		
		// Only one table frame exists at a time. The previous one is disposed before a new one is
		// built from the current settings.
		if (ttf != null) {
			ttf.dispose();
		}
		ttf = new TreeTableFrame(isShortCut, isValueMasked, size,
				replaceLineToColumn, removeEmptyColumn);
		ttf.setAlwaysOnTop(true);
		ttf.setVisible(true);
	
		// The options are stored after the frame is built, so the metadata view opened from this
		// table's menu uses the same options.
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
		// Same pattern as createTreeTable, but it uses the stored options instead of taking
		// parameters.
		if (mtf != null) {
			mtf.dispose();
		}
		mtf = new MetadataTableFrame(isShortCut, isValueMasked, size,
				replaceLineToColumn, removeEmptyColumn);
		mtf.setAlwaysOnTop(true);
		mtf.setVisible(true);
	
	}


	
	/**
	 * EQ→EAV変換の設定ダイアログのクラス
	 */
	class FolderPanel extends JDialog{

		/**
		 * Fixed serial id for this dialog class.
		 */
		private static final long serialVersionUID = -9053507333356379516L;

		/** properties用のファイル名 */
		private static final String PREV_INFO_FILE = "eq2eav.properties";
		private static final String PREV_OBO_FILE  = "OBO_FILE";
		private static final String PREV_PATO_FILE = "PATO_FILE";
		private static final String PREV_REF_FILE  = "EAV_FILE";
		/**
		 * Despite the key name, this entry stores the organism concept label, not a path.
		 */
		private static final String PREV_ORGAN_FILE  = "ORGAN_FILE";
		
		/** 出力ファイル名 */
		private String RESULT_FILE_NAME = "result.txt";
		
		/** 開くオントロジーのフォーマット */
		private int DEFAULT_PARSER = 1;

		//Panel
		FolderPanel panel;
		
		/**
		 * Filled from saved properties or a file chooser. The convert button rebuilds all of them
		 * from the text fields, so typed edits win.
		 */
		private File oboPath = null;
		private File patoPath = null;
		private File eavPath = null;		
		private String conceptLabel = null;
		
		/**
		 * Read once in the constructor. The close and convert buttons write it back.
		 */
		File prevInfoFile = new File(PREV_INFO_FILE);
		
		/**
		 * 変換設定Panelのコンストラクタ
		 */
		public FolderPanel(){

			// Modal and owned by the main frame, so showing it blocks the caller until the dialog
			// is hidden or disposed.
			super( frame, "convert EQ to EAV ...", true );
			Container contentPane = getContentPane();

	        // Holds the last-used paths and label. If the file is missing the dialog opens with
	        // empty fields, and a read error is only printed.
	        Properties tmpPath = new Properties();
	        if (prevInfoFile.exists()) {
				try (InputStream inputStream = new FileInputStream(prevInfoFile)) {
		        	tmpPath.load(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
			
			int width = 450;
			int height = 270;
			// Centers the 450x270 dialog on the main frame. For a frame at (100,100) sized
			// 800x800: x = 100 + 400 - 225 = 275 and y = 100 + 400 - 135 = 365.
			int x = frame.getX() + (frame.getWidth()/2) - (width/2);
			int y = frame.getY() + (frame.getHeight()/2)	- (height/2);		
			setBounds( x, y, width, height );

		    // レイアウト
		    final JPanel mainPanel = new JPanel();
		    // The grid panel sits at the top of the dialog and keeps its preferred height.
		    contentPane.add(mainPanel, BorderLayout.NORTH);
			GridBagLayout layout = new GridBagLayout();
			mainPanel.setLayout(layout);
			GridBagConstraints gbc = new GridBagConstraints();

			//OBO Label
			JLabel oboLabel = new JLabel(" OBO file: ");

			// One GridBagConstraints object is reused for every component. setConstraints stores a
			// copy, so later changes do not affect components already placed.
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.WEST;  // 左寄
			gbc.insets = new Insets( 1, 5, 1, 5 ); // TOP, LEFT, BOTTOM, RIGHT
			layout.setConstraints(oboLabel, gbc);
			mainPanel.add(oboLabel);	
			
			//OBOファイル名テキストフィールド
			final JTextField oboFileName = new JTextField(60);
			// Only this field gets an explicit preferred size, and the fields below share its
			// column.
			oboFileName.setPreferredSize( new Dimension( 200, 15 ) );

			// A saved value is used only when it is non-empty. It fills both the text and the
			// matching File field.
			if(tmpPath.getProperty(PREV_OBO_FILE) != null && tmpPath.getProperty(PREV_OBO_FILE).length() > 0) {
				oboFileName.setText(tmpPath.getProperty(PREV_OBO_FILE));
				oboPath = new File(tmpPath.getProperty(PREV_OBO_FILE));
			}

			// Row 1, column 0, stretched across the cell. The browse button goes in column 1 of
			// the same row.
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( oboFileName, gbc );
			mainPanel.add( oboFileName );

				// OBOファイルボタン			
				JButton oboButton = new JButton( "..." );

				// OBOファイルダイアログ
				oboButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	// The chosen path is shown in the field and stored in the properties. It
			        	// is written to disk only by the close or convert button.
			        	oboPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || oboPath == null) return;

				        oboFileName.setText(oboPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_OBO_FILE, oboPath.getAbsolutePath());
				    }
				});

				// A weightx of 0.1 gives the button column little of the spare width. The value
				// carries over to the components placed after it.
				gbc.gridx = 1;
				gbc.gridy = 1;
				gbc.weightx = 0.1;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( oboButton, gbc );
				mainPanel.add( oboButton );

			//PATO Label
			JLabel patoLabe = new JLabel(" PATO2YAMATO file: ");

			// The label reuses the last constraints except for its row. Its fill is NONE, left
			// over from the OBO button.
			gbc.gridx = 0;
			gbc.gridy = 2;
			layout.setConstraints(patoLabe, gbc);
			mainPanel.add(patoLabe);	
			
			//PATOファイル名テキストフィールド
			final JTextField patoFileName = new JTextField(60);
			// Set before the field is placed so it stretches like the OBO field.
			gbc.fill = GridBagConstraints.HORIZONTAL;

			if(tmpPath.getProperty(PREV_PATO_FILE) != null && tmpPath.getProperty(PREV_PATO_FILE).length() > 0) {
				patoFileName.setText(tmpPath.getProperty(PREV_PATO_FILE));
				patoPath = new File(tmpPath.getProperty(PREV_PATO_FILE));
			}

			gbc.gridx = 0;
			gbc.gridy = 3;
			layout.setConstraints( patoFileName, gbc );
			mainPanel.add( patoFileName );

				// patoファイルボタン			
				JButton patoButton = new JButton( "..." );

				// patoファイルダイアログ
				patoButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	// Same pattern as the OBO chooser, for the reference ontology file.
			        	patoPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || patoPath == null) return;

				        patoFileName.setText(patoPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_PATO_FILE, patoPath.getAbsolutePath());
				    }
				});

				gbc.gridx = 1;
				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( patoButton, gbc );
				mainPanel.add( patoButton );

			// 保存オントロジー
			JLabel convLabe = new JLabel(" new file after conversion: ");

			gbc.gridx = 0;
			gbc.gridy = 4;
			layout.setConstraints(convLabe, gbc);
			mainPanel.add(convLabe);	
			
			//変換後ファイル名テキストフィールド
			final JTextField eavFileName = new JTextField(60);
			// The output path for the converted ontology, saved under the EAV_FILE key.
			if(tmpPath.getProperty(PREV_REF_FILE) != null && tmpPath.getProperty(PREV_REF_FILE).length() > 0) {
				eavFileName.setText(tmpPath.getProperty(PREV_REF_FILE));
				eavPath = new File(tmpPath.getProperty(PREV_REF_FILE));
			}

			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( eavFileName, gbc );
			mainPanel.add( eavFileName );

			// save button			
				JButton eavButton = new JButton( "..." );

				eavButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        // Uses an open dialog, so the user picks an existing file or types a name
				        // for the output ontology.
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	eavPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || eavPath == null) return;

				        eavFileName.setText(eavPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_REF_FILE, eavPath.getAbsolutePath());
				    }
				});

				gbc.gridx = 1;
				gbc.gridy = 5;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( eavButton, gbc );
				mainPanel.add( eavButton );
				
			//生物種 Label
			JLabel orgaLabe = new JLabel(" Organism: ");

			gbc.gridx = 0;
			gbc.gridy = 6;
			layout.setConstraints(orgaLabe, gbc);
			mainPanel.add(orgaLabe);	
			
			//生物種名テキストフィールド
			final JTextField oranismName = new JTextField(60);
			// The organism label is restored into both the field and conceptLabel.
			if(tmpPath.getProperty(PREV_ORGAN_FILE) != null && tmpPath.getProperty(PREV_ORGAN_FILE).length() > 0) {
				oranismName.setText(tmpPath.getProperty(PREV_ORGAN_FILE));
				conceptLabel = tmpPath.getProperty(PREV_ORGAN_FILE);
			}

			gbc.gridx = 0;
			gbc.gridy = 7;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( oranismName, gbc );
			mainPanel.add( oranismName );

			// 生物種選択ボタン
			JButton oranButton = new JButton( "..." );

			// 生物種選択ダイアログ
			oranButton.addActionListener( new ActionListener()
			{
			    public void actionPerformed( ActionEvent e )
			    {
			    	// With no ontology open but a reference path given, the reference file is
			    	// loaded into the tool's shared `ont`, so the table setup will later use it
			    	// too. A load error is only printed.
			    	if(ont == null && patoPath != null){
			    		ont = new HZOntology();
			    		ont.setSource( patoPath.getAbsolutePath() );
			    		try {
			    			ont.load();
			    		} catch (Exception ontExc) {
			    			ontExc.printStackTrace();
			    			System.out.println("...Fault");
			    		}
			    	} else if(ont == null && patoPath == null){
			    		// Neither an ontology nor a reference path exists, so a message is shown
			    		// and no chooser opens.
			    		JLabel label = new JLabel( "\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
			    		JOptionPane.showMessageDialog( mainPanel, label );
			    		return;
			    	}
			    	
					//概念選択ダイアログ
					final ConceptSelectionDialog conceptChooser = new ConceptSelectionDialog( ont, "Any", false, false, 1 );
			    		
					conceptChooser.getTree().setTree(ont);

					//入力した生物種でツリーをset
					String selText = oranismName.getText();
 
					// Text already typed narrows the tree to matching labels and preselects it.
					if (selText != null && !selText.isEmpty()) {
						conceptChooser.getTree().setSearchTreeByLabel(selText);
						conceptChooser.setSelectedText(selText);
					}
			
					conceptChooser.setModal( true );
					conceptChooser.setVisible( true );

					//OKで抜けたら
					if( conceptChooser.isOK() ) {
				        oranismName.setText(conceptChooser.getSelectedText());
				        conceptLabel = conceptChooser.getSelectedText();
				        tmpPath.setProperty(PREV_ORGAN_FILE, conceptLabel);
					}					
			    }
			});

			// The organism button shares row 7 with the organism field.
			gbc.gridx = 1;
			gbc.gridy = 7;
			gbc.fill = GridBagConstraints.NONE;
			layout.setConstraints( oranButton, gbc );
			mainPanel.add( oranButton );

			JButton closeButton = new JButton("close");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closing saves the remembered values even without a conversion. A write error
					// is only printed.
					try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
						tmpPath.store(out, null);
					} catch (Exception efile) {
						System.out.println("Exception : " + efile);
					}
					dispose();
				}
			});
			// Reads all four fields, saves them, then checks them in order: correspondence file,
			// reference ontology, output file, organism. The first empty one shows a message and
			// the dialog stays open.
			JButton submitButton = new JButton("convert...");
			submitButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JLabel label = new JLabel();
					// new File never returns null, so emptiness is detected by a zero-length path
					// in the checks below.
					oboPath = new File(oboFileName.getText());
					patoPath = new File(patoFileName.getText());
					eavPath = new File(eavFileName.getText());
					conceptLabel = oranismName.getText();

					// Inputs are saved before validation, so even rejected entries are restored
					// next time.
					tmpPath.setProperty(PREV_OBO_FILE, oboFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_PATO_FILE, patoFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_REF_FILE, eavFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_ORGAN_FILE, conceptLabel); // 入力値の保存
					try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
						tmpPath.store(out, null);
					} catch (Exception efile) {
						System.out.println("Exception : " + efile);
					}
					if( oboPath == null || oboPath.getPath().length() == 0 ){
						label.setText( "\u5bfe\u5fdc\u8868\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					} else if( patoPath == null || patoPath.getPath().length() == 0 ){
						label.setText( "\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					}else if( eavPath == null || eavPath.getPath().length() == 0 ){
						label.setText( "\u5909\u63db\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					}else if( conceptLabel == null || conceptLabel.length() == 0 ){
						label.setText( "\u751f\u7269\u7a2e\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );						
					}else {
						//実行処理						
						convertEQ2EAV();

						// Properties出力
						try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
							// Saved again after the conversion. tmpPath is unchanged, so the file
							// content stays the same.
							tmpPath.store(out, null);
						} catch (Exception efile) {
							System.out.println("Exception : " + efile);
						}
					
						// Panelを隠す
						setVisible( false );
					}
				}
			});
			// FlowLayout keeps the two buttons side by side at their natural size.
			JPanel submitPanel = new JPanel(new FlowLayout());
			submitPanel.add(submitButton);
			submitPanel.add(closeButton);

			gbc.gridx = 0;
			gbc.gridy = 8;
			// The button row spans both grid columns and is centered under the fields.
			gbc.gridwidth = 2;
			gbc.anchor = GridBagConstraints.CENTER;
			layout.setConstraints(submitPanel, gbc);
			mainPanel.add(submitPanel);
		}

		/**
		 * 変換処理
		 */
		private void convertEQ2EAV(){

			//インスタンス生成
			EQ2EAV tr = new EQ2EAV();
			// Fresh maps and lists are assigned before any step reads them.
			tr.data_set1 = new TreeMap<>();
			tr.data_set2 = new TreeMap<>();
			tr.data_set3 = new TreeMap<>();
			tr.input_data1 = new ArrayList<>();
			tr.input_data2 = new ArrayList<>();
			tr.ontRef = new HZOntology();
			try {
				// Opens the log file as UTF-8. An open error is only printed.
				tr.resultFile = new FileOutputStream(RESULT_FILE_NAME);
				tr.resultWriter = new OutputStreamWriter(tr.resultFile, "utf-8");
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

			//タイマースタート
			TestTimer timer = new TestTimer();
			// The timer starts before the first step.
			timer.start();
			
			//OBOファイル(対応表)からデータを読み取る
			String oboFileName = oboPath.getAbsolutePath();

			if (oboFileName != null) {
				System.out.println( "------- step[1]:\u5bfe\u5fdc\u8868\u3092\u8aad\u8fbc --------" );
				tr.loadData(oboFileName);
			} else {
				System.out.println("\u5bfe\u5fdc\u8868\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}

			//参照オントロジー(PATO2YAMATO)の指定
			String ontRefName = patoPath.getAbsolutePath();
			if (ontRefName != null) {
				// Only the source is recorded here. The ontology is loaded in step 2 with
				// DEFAULT_PARSER.
				tr.ontRef.setSource(ontRefName); // 参照オントロジーのソース
			} else {
				System.out.println("\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
			String newOntFileName = eavPath.getAbsolutePath();
			
			if (newOntFileName != null) {
				// The output path is stored on the converter here and set as the result ontology's
				// source at the end.
				tr.fileName = newOntFileName; // 保存先ファイル名

			} else {
				System.out.println("\u4fdd\u5b58\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
			if (conceptLabel != null) {
				// The organism label is passed on so createSpecies can find or create that
				// concept.
				tr.species = conceptLabel; // 生物種
			} else {
				System.out.println("\u751f\u7269\u7a2e\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
		
			//オントロジーのロード
			try {
				System.out.println( "------- step[2]:\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u8aad\u8fbc -------" );
				// A load exception is only printed, and the steps that follow still run.
				tr.ontRef.load(DEFAULT_PARSER);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
				
			//生物種Conceptのロード or 生成
			System.out.println( "------- step[3]:\u751f\u7269\u7a2e\u3092\u751f\u6210 -------" );
			// The species concept is stored in a static field shared through EQ2EAV. A null result
			// aborts before any conversion, closing the log and leaving the dialog hidden.
			EQ2EAV.speciesConcept = EQ2EAV.createSpecies(tr, tr.ontRef, tr.species );
			if(EQ2EAV.speciesConcept == null) {
				try {
					tr.resultWriter.close();
					tr.resultFile.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
				return;
			}
			
			System.out.println( "------- step[4]:double\u3092\u51fa\u529b -------" );
			// Steps 4 to 7 must run in this order. The double and triple input records are written
			// out first, then each kind is converted to EAV.
			tr.outputInputdataDouble();

			System.out.println( "------- step[5]:triple\u3092\u51fa\u529b -------" );
			tr.outputInputdataTriple();

			System.out.println( "------- step[6]:double \u21d2 EAV\u306b\u5909\u63db -------" );
			tr.outputResultDouble();

			System.out.println( "------- step[7]:triple \u21d2 EAV\u306b\u5909\u63db -------" );
			tr.outputResultTriple();
			
			// 出力ファイルのフッター
			tr.outputFooter();

			// 変換結果のオントロジーをツールのツリーに表示
			EQ2EAVTool.this.ontTree = updateTree();
			EQ2EAVTool.this.ontTree.setTree(tr.ontRef);
			
			// The title shows the full output path instead of a bare file name.
			frame.setTitle(TOOL_NAME + " - [ " + newOntFileName + " ]");
		
			//画面の再描画
			frame.repaint();

			//参照オントロジー(ontRef)を入れる
			ontSearchPanel.setOntology( tr.ontRef );
			ontSearchPanel.setSimilarityThreshold(0.1);
			ontSearchPanel.setScopeTreeType( treeType );

			// File > save writes this ontology to the output path. Its extension chooses the
			// format in saveOtn.
			saveOnt = tr.ontRef;
			saveOnt.setSource( newOntFileName );

			//変換した生物種を選択
			Concept concept = saveOnt.findBasicConceptByLabel( conceptLabel );
			ontTree.setSelectTree( concept );
			paintGraphPanel( concept );

			try {
				// The writers are closed before ResultPanel opens, so the log is flushed to disk
				// before it is read back.
				tr.resultWriter.close();
				tr.resultFile.close();
			} catch (IOException e) {
				System.out.println( e.getMessage() );
			}
			// 結果を表示
			ResultPanel result = new ResultPanel();
			result.setAlwaysOnTop( true );
			result.setVisible( true );
		}
		
	}

    /**
     * A window that shows the conversion log and sends the user back to the conversion dialog when
     * closed.
     */
    class ResultPanel extends JFrame {
		/**
		 * Fixed serial id for this frame class.
		 */
		private static final long serialVersionUID = 8942290757928495172L;
		JTextArea infoPane;
        /**
         * Must match the name the conversion writes, because both are resolved against the working
         * directory.
         */
        private static final String RESULT_FILE_NAME = "result.txt";

        public ResultPanel() {
            Container contentPane = getContentPane();
            ResultPanel panel = this;
            setTitle("Result");

            // Closing disposes this window, and the window listener below still runs first.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            int width = 400;
            int height = 400;
            Dimension d = new Dimension(width, height);
            setPreferredSize(d);
            // pack uses the 400x400 preferred size. setLocationRelativeTo then centers the result
            // on the main frame.
            pack();
            this.setLocationRelativeTo(frame);

            //
            // add component
            //
            try {
                infoPane = new JTextArea(); // 出力UI
                // Reads the log as UTF-8, one line at a time. readLine strips line ends, so a
                // newline is appended after each line.
                FileInputStream fis = new FileInputStream(RESULT_FILE_NAME); // 入力ファイル
                InputStreamReader resultInfoFile = new InputStreamReader(fis,
                        "utf-8");
                BufferedReader br = new BufferedReader(resultInfoFile);
                String line; // 1行分の文字列
                // 1行ずつ読み込む
                while ((line = br.readLine()) != null) {
                    // 出力先に追記
                    infoPane.append(line);
                    infoPane.append("\n");
                }
                br.close();
                resultInfoFile.close();
            } catch (IOException e) {
                // A read error is only printed. The text area stays empty or partly filled and is
                // still shown.
                e.printStackTrace();
            }
            // Stacks the scrolling log above the button row.
            contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
            JScrollPane scrlPane = new JScrollPane(infoPane,
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            contentPane.add(scrlPane);

            JButton button = new JButton("close");
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Hides the log and opens a new conversion dialog. That dialog is modal, so
                    // this call blocks until it closes.
                    panel.setVisible(false);
                    FolderPanel folderPanel = new FolderPanel();
                    folderPanel.setVisible(true);
                }
            });
            JPanel southPanel = new JPanel();
            // The maximum size stops BoxLayout from stretching the button row to half the window.
            southPanel.setMaximumSize(new Dimension(300, 50));
            southPanel.add(button, BorderLayout.CENTER);
            contentPane.add(southPanel);
            addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing the window with its title-bar button also returns to a new
                    // conversion dialog.
                    panel.setVisible(false);
                    FolderPanel folderPanel = new FolderPanel();
                    folderPanel.setVisible(true);
                }
            });

        }
    }

    /**
     * Concept tree whose selection drives the main graph. Mouse and keyboard selection lead to the
     * same display.
     */
    class MyOntoTree extends ConceptTreePanel {
        EQ2EAVTool main;

        /**
         * The type and flag are forwarded unchanged, with the tree's mult option on. updateTree
         * passes treeType and slotVisible here.
         */
        MyOntoTree(EQ2EAVTool m, boolean mult, int type, boolean isInherit) {
            super(mult, type, isInherit);
            main = m;
        }

        /**
         * A role holder is shown through its dependent slot: the slot's owner concept is drawn
         * with that slot selected. Any other concept is drawn alone, and a slot is drawn on its
         * owner. A role holder with no dependent slot, or any other object, draws nothing.
         */
        public void mouseAction(MouseEvent e) {
            if (getSelectedNode() == null)
                return;
            HozoObject obj = getSelectedNode().getHozoObject();
            if (obj instanceof Concept) {
                if (obj instanceof RoleHolder) {
                    Slot depSlot = ((RoleHolder) obj).getDependentSlot();
                    if (depSlot != null) {
                        Concept depCon = depSlot.getOwnerConcept();
                        main.paintGraphPanel(depCon, depSlot);
                    }
                } else {
                    main.paintGraphPanel((Concept) obj);
                }
            } else {
                if (obj instanceof Slot) {
                    Slot slot = (Slot) obj;
                    Concept con = slot.getOwnerConcept();
                    main.paintGraphPanel(con, slot);
                }
            }
        }

        /**
         * Same dispatch as mouseAction, for selection changes that do not come from the mouse.
         */
        public void actionSelected() {
            if (getSelectedNode() == null)
                return;
            HozoObject obj = getSelectedNode().getHozoObject();
            if (obj instanceof Concept) {
                if (obj instanceof RoleHolder) {
                    Slot depSlot = ((RoleHolder) obj).getDependentSlot();
                    if (depSlot != null) {
                        Concept depCon = depSlot.getOwnerConcept();
                        main.paintGraphPanel(depCon, depSlot);
                    }
                } else {
                    main.paintGraphPanel((Concept) obj);
                }
            } else {
                if (obj instanceof Slot) {
                    Slot slot = (Slot) obj;
                    Concept con = slot.getOwnerConcept();
                    main.paintGraphPanel(con, slot);
                }
            }

        }
    }

    /**
     * Concept graph whose double clicks move the tree and the graph to a related concept.
     */
    class MyOntoGraphPanel extends ConceptGraphPanel {
        EQ2EAVTool main;

        MyOntoGraphPanel(EQ2EAVTool m) {
            // Fixed options for the superclass constructor.
            super(false, true);
            main = m;
        }

        /**
         * With a concept selected, the tree is synced to it and it is redrawn. Otherwise a
         * selected slot with a constraint leads to that constraint's concept: a role holder's
         * dependent-slot owner, a species concept's original, a P_Operator's part-of concept or an
         * R_Operator's region-of concept.
         */
        public void doubleClickEvent(MouseEvent e) {
            Concept c = getConcept();
            if (c != null) {
                main.ontTree.selectConceptNode(c);
                main.paintGraphPanel(c);
            } else {
                Slot slot = getSelectedSlot();
                if (slot != null) {
                    if (slot.getConstraintConcept() != null) {
                        Concept con = slot.getConstraintConcept();
                        Slot depSlot = null;
                        if (con instanceof RoleHolder) {
                            depSlot = ((RoleHolder) con).getDependentSlot();
                            con = depSlot.getOwnerConcept();
                        } else if (con instanceof SpeciesConcept) {
                            con = ((SpeciesConcept) con).getOriginalConcept();
                        } else if (con instanceof P_Operator) {
                            con = ((P_Operator) con).getPartOfConcept();
                        } else if (con instanceof R_Operator) {
                            con = ((R_Operator) con).getRegionOfConcept();
                        }
                        main.ontTree.selectConceptNode(con);
                        main.paintGraphPanel(con);
                        // The slot is selected after paintGraphPanel, so it is marked on the
                        // concept that was just drawn.
                        if (depSlot != null)
                            main.graphPanel.setSelectedSlot(depSlot);
                    }
                }
            }
        }
    }

    /**
     * Search panel that reports result counts to the status bar and shows double-clicked results
     * in the graph.
     */
    class MyOntoSearchPanel extends ConceptSearchPanel {
        EQ2EAVTool main;

        MyOntoSearchPanel(EQ2EAVTool m, Component c, SearchTabOption type,
                          boolean isInheritVisible, boolean selectable) {
            super(c, type, isInheritVisible, selectable);
            main = m;
        }

        /**
         * A single report's result count goes straight to the status bar.
         */
        public void searchFinishAction(SearchReport report) {
            main.setSearchResultCount(report.getResultCount());
        }

        /**
         * Counts from several reports are added up, so reports of 3 and 5 results show "search
         * Results = [8]".
         */
        public void searchFinishAction(List<SearchReport> reports) {
            int cnt = 0;
            for (int i = 0; i < reports.size(); i++) {
                cnt += reports.get(i).getResultCount();
            }
            main.setSearchResultCount(cnt);
        }

        /**
         * Dispatches like the tree. A relation result is shown through the owner of the relation
         * slot of its first slot relation, and only when that entry exists.
         */
        public void tableRowDoubleClickAction(SearchResult result) {
            HozoObject obj = result.getHozoObject();
            if (obj instanceof Concept) {
                if (obj instanceof RoleHolder) {
                    Slot depSlot = ((RoleHolder) obj).getDependentSlot();
                    main.paintGraphPanel(depSlot.getOwnerConcept(), depSlot);
                } else {
                    main.paintGraphPanel((Concept) obj);
                }
            } else if (obj instanceof Slot) {
                Slot slot = (Slot) obj;
                main.paintGraphPanel(slot.getOwnerConcept(), slot);
            } else if (obj instanceof RConceptRelation) {
                RConceptRelation relation = (RConceptRelation) obj;
                if (relation.getRSlotRelation(0) != null) {
                    Slot relSlot = relation.getRSlotRelation(0).getRelationSlot();
                    main.paintGraphPanel(relSlot.getOwnerConcept());
                }
            }
            // The outer frame is named explicitly because it is not a field of this panel.
            EQ2EAVTool.this.frame.validate();
            EQ2EAVTool.this.frame.repaint();
        }
    }

    /**
     * Concept chooser that can preselect nodes by label before it is shown.
     */
    class MyConceptSelectionDialog extends ConceptSelectionDialog {

        public MyConceptSelectionDialog(HZOntology o) {
            super(o);
        }

        public MyConceptSelectionDialog(HZOntology hozo, String ST,
                                        boolean isMultiple, boolean isInheritVisible,
                                        boolean isORVisible, int rows) {
            super(hozo, ST, isMultiple, isInheritVisible, isORVisible, rows);
        }

        /**
         * Hides the root, then lists every node breadth-first and selects the first whose text
         * equals the label. Breadth-first order means the shallowest match wins, and it is
         * scrolled into view. No match leaves the selection unchanged.
         */
        public void setSelectionPath(String string) {
            ConceptTreePanel.ConceptTree tree = getTree().getTree();
            tree.setRootVisible(false);
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            @SuppressWarnings("unchecked")
            List<DefaultMutableTreeNode> nodes = Collections.list(root.breadthFirstEnumeration());

            for (DefaultMutableTreeNode node : nodes) {

                if (node != null && node.toString().equals(string)) {
                    TreePath path = new TreePath(node.getPath());
                    tree.setSelectionPath(path);
                    tree.scrollPathToVisible(path);
                    break;
                }
            }
        }

        /**
         * For each label, the first breadth-first match is collected, and labels with no match are
         * skipped. All found paths are selected together, and the one found last is scrolled into
         * view.
         */
        public void setSelectionPath(String[] string) {
            List<TreePath> listTreePath = new ArrayList<>();
            TreePath path = null;
            for (int i = 0; i < string.length; i++) {
                String str = string[i];
                ConceptTreePanel.ConceptTree tree = getTree().getTree();
                tree.setRootVisible(false);
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
                @SuppressWarnings("unchecked")
                List<DefaultMutableTreeNode> nodes = Collections.list(root.breadthFirstEnumeration());

                for (DefaultMutableTreeNode node : nodes) {

                    if (node != null && node.toString().equals(str)) {
                        path = new TreePath(node.getPath());
                        listTreePath.add(path);
                        break;
                    }
                }
            }
            // With no match at all, the existing selection is left alone.
            if (path != null && !listTreePath.isEmpty()) {


                ConceptTreePanel.ConceptTree tree = getTree().getTree();
                tree.setRootVisible(false);
                TreePath[] treePathArr = listTreePath.toArray(new TreePath[0]);
                tree.setSelectionPaths(treePathArr);
                tree.scrollPathToVisible(path);
            }
        }
    }
    
    
    /**
     * E_A_Vそれぞれの設定用フレームクラス
     */
    class EAVSetupFrame extends JFrame {

        /**
         * Fixed serial id for this frame class.
         */
        private static final long serialVersionUID = 149L;
        /**
         * Each browse button replaces it with a new chooser.
         */
        private ConceptSelectionDialog conceptSelect;
        /**
         * The defaults match the DEFAULT_ROOT constants. The constructor overwrites them with
         * values saved in the settings file or already held by the tool.
         */
        private TextField et = new TextField("experimental group of mammal",25);
        private TextField at = new TextField("non-meta generic quality",25);
        private TextField vt = new TextField("quality value",25);
        private TextField ft = new TextField("EAV",25);
        private JCheckBox jCB_ShortCut	= new JCheckBox("convert column name to symbol");
        /**
         * These flags mirror the checkboxes and are what setTableProperties saves.
         */
        private boolean isShortCut = false;
        private JCheckBox jCB_ValueMask	= new JCheckBox("mask cell which has some values");
        private boolean isValueMasked = false;
		private JCheckBox jCB_AutoResizeColumn = new JCheckBox("resize column automatically");        
		/**
		 * Defaults to automatic column width.
		 */
		private boolean isAutoResizeColumn	=	true;        
		/**
		 * Holds the fixed column width in pixels. It is editable only while automatic resizing is
		 * unchecked.
		 */
		private TextField jT_ColumnSize = new TextField("30");
		private JCheckBox jCB_ReplaceLineToColumn = new JCheckBox("replace \"E\"(row) to \"A\"(column)");
		private boolean isReplacedLineToColumn	=	false;
		private JCheckBox jCB_RemoveEmptyColumn = new JCheckBox("remove empty columns");
		/**
		 * Defaults to true, so empty columns are dropped unless the saved settings say otherwise.
		 */
		private boolean isRemovedEmptyColumn	=	true;

        /**
         * Rows 0 to 3 each hold a label, a text field and a browse button for E, A, V and Form.
         * Rows 4 to 8 hold the table options.
         */
        EAVSetupFrame() {
            setTitle("Please select E_A_V Concepts");
            JLabel el = new JLabel("E:");
            JLabel al = new JLabel("A:");
            JLabel vl = new JLabel("V:");
            JLabel fl = new JLabel("Form:");
            JButton eb = new JButton("…");
            JButton ab = new JButton("…");
            JButton vb = new JButton("…");
            JButton fb = new JButton("…");
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            jT_ColumnSize.setEditable(false);
            jT_ColumnSize.setMaximumSize(new Dimension(30,25));
            jT_ColumnSize.setPreferredSize(new Dimension(30,25));
            // A fixed size, and resizing is switched off.
            setBounds(250, 250, 350, 370);
            setResizable(false);
            JPanel p = new JPanel();

            GridBagLayout layout = new GridBagLayout();
            p.setLayout(layout);
            GridBagConstraints gbc = new GridBagConstraints();

            // Every cell fills its grid area, with 5-pixel insets set on the next lines.
            gbc.fill = GridBagConstraints.BOTH;

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = new Insets(5, 5, 5, 5);
            layout.setConstraints(el, gbc);
            p.add(el, gbc);

            gbc.gridx = 1;
            layout.setConstraints(et, gbc);
            p.add(et, gbc);

            gbc.gridx = 2;
            layout.setConstraints(eb, gbc);
            p.add(eb, gbc);

            gbc.gridx = 0;
            gbc.gridy = 1;
            layout.setConstraints(al, gbc);
            p.add(al, gbc);

            gbc.gridx = 1;
            layout.setConstraints(at, gbc);
            p.add(at, gbc);

            gbc.gridx = 2;
            layout.setConstraints(ab, gbc);
            p.add(ab, gbc);

            gbc.gridx = 0;
            gbc.gridy = 2;
            layout.setConstraints(vl, gbc);
            p.add(vl, gbc);

            gbc.gridx = 1;
            layout.setConstraints(vt, gbc);
            p.add(vt, gbc);

            gbc.gridx = 2;
            layout.setConstraints(vb, gbc);
            p.add(vb, gbc);

            gbc.gridx = 0;
            gbc.gridy = 3;
            layout.setConstraints(fl, gbc);
            p.add(fl, gbc);

            gbc.gridx = 1;
            layout.setConstraints(ft, gbc);
            p.add(ft, gbc);

            gbc.gridx = 2;
            layout.setConstraints(fb, gbc);
            p.add(fb, gbc);
            
            gbc.gridy = 4;
            gbc.gridx = 1;
            layout.setConstraints(jCB_AutoResizeColumn, gbc);
            p.add(jCB_AutoResizeColumn, gbc);
            
            gbc.gridx = 2;
            layout.setConstraints(jT_ColumnSize, gbc);
            p.add(jT_ColumnSize, gbc);

            gbc.gridy = 5;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ShortCut, gbc);
            p.add(jCB_ShortCut, gbc);

            gbc.gridy = 6;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ValueMask, gbc);
            p.add(jCB_ValueMask,gbc);
            
            gbc.gridy = 7;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ReplaceLineToColumn, gbc);
            p.add(jCB_ReplaceLineToColumn,gbc);
            
            gbc.gridy = 8;
            gbc.gridx = 1;
            layout.setConstraints(jCB_RemoveEmptyColumn, gbc);
            p.add(jCB_RemoveEmptyColumn,gbc);
            
            // Saved settings are loaded into the tool's fields first. The non-empty ones then
            // replace the default field texts below.
            getTableProperties();
        
            if (EQ2EAVTool.this.getEntityValue() != null && EQ2EAVTool.this.getEntityValue().length() > 0) {
                et.setText(EQ2EAVTool.this.getEntityValue());
            }
            if (EQ2EAVTool.this.getAttributeValue() != null && EQ2EAVTool.this.getAttributeValue().length() > 0) {
                at.setText(EQ2EAVTool.this.getAttributeValue());
            }
            if (EQ2EAVTool.this.getValue() != null && EQ2EAVTool.this.getValue().length() > 0) {
                vt.setText(EQ2EAVTool.this.getValue());
            }
            if (EQ2EAVTool.this.getEVAForm()!= null && EQ2EAVTool.this.getEVAForm().length() > 0) {
                ft.setText(EQ2EAVTool.this.getEVAForm());
            }

            // Opens a modal chooser over the current ontology with the node matching the field
            // text preselected. Only OK copies the chosen label back.
            eb.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(et.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	et.setText(conceptSelect.getSelectedText());                        
                        }
                    });

            ab.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(at.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	at.setText(conceptSelect.getSelectedText());
                        }
                    });

            vb.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(vt.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	vt.setText(conceptSelect.getSelectedText());
                        }
                    });

            // The form chooser allows several selections. A comma after the first character splits
            // the text into labels that are all preselected. For example, "EAV,metadata"
            // preselects both labels. Parts are not trimmed, so a space after a comma becomes part
            // of the next label.
            fb.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, true, false, true, 1);
                            String strEAV = ft.getText();
                            if(strEAV.indexOf(",")>0){
                            	String[] arrayEAV = strEAV.split(",");
                            	((MyConceptSelectionDialog) conceptSelect).setSelectionPath(arrayEAV);                            	
                            }
                            else	((MyConceptSelectionDialog) conceptSelect).setSelectionPath(strEAV);
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	ft.setText(conceptSelect.getSelectedText());
                        }
                    });
            
            // The change listener is registered before setSelected, so the loaded setting also
            // sets whether the width field can be edited.
            jCB_AutoResizeColumn.addChangeListener(new ChangeListener(){
            	public void stateChanged(ChangeEvent e){
            		isAutoResizeColumn	=	jCB_AutoResizeColumn.isSelected();
            		if(isAutoResizeColumn == false){           			
            			jT_ColumnSize.setEditable(true);
            		}else{
            			jT_ColumnSize.setEditable(false);
            		}
            	}
            });
        	// Syncs the box to the value loaded from the settings file.
        	jCB_AutoResizeColumn.setSelected(isAutoResizeColumn);
        	
            jCB_ShortCut.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    isShortCut = jCB_ShortCut.isSelected();
                }
			});
            // ActionListeners do not fire on setSelected, so this only makes the box match the
            // loaded flag.
            jCB_ShortCut.setSelected(isShortCut);

            jCB_ValueMask.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    isValueMasked = jCB_ValueMask.isSelected();
                }
			});
            jCB_ValueMask.setSelected(isValueMasked);
            
            jCB_ReplaceLineToColumn.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
            		isReplacedLineToColumn	=	jCB_ReplaceLineToColumn.isSelected();
            	}
            });
            jCB_ReplaceLineToColumn.setSelected(isReplacedLineToColumn);
            
            jCB_RemoveEmptyColumn.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
            		isRemovedEmptyColumn	=	jCB_RemoveEmptyColumn.isSelected();
            	}
            });
            jCB_RemoveEmptyColumn.setSelected(isRemovedEmptyColumn);

            // Copies the four labels to the tool, hides the setup frame, builds the table, and
            // only then saves the settings.
            ok.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            setEntityValue(et.getText());
                            setAttributeValue(at.getText());
                            setValue(vt.getText());
                            setEVAForm(ft.getText());
                            setVisible(false);
                            
                            // The width text is used only when automatic resizing is off and it
                            // parses above 0. For example, "45" gives 45-pixel columns, while "0"
                            // falls back to -1, which means automatic.
                            String size = jT_ColumnSize.getText();
                            // Read again from the box here, so the value passed on matches what is
                            // shown.
                            isRemovedEmptyColumn = jCB_RemoveEmptyColumn.isSelected();

                            if(isAutoResizeColumn == false && Integer.parseInt(size)>0){                            					
                            	createTreeTable(jCB_ShortCut.isSelected(),jCB_ValueMask.isSelected(),Integer.parseInt(size),isReplacedLineToColumn,isRemovedEmptyColumn);
                            }else{                            							
                            	createTreeTable(jCB_ShortCut.isSelected(),jCB_ValueMask.isSelected(),-1,isReplacedLineToColumn,isRemovedEmptyColumn);
                            }
                            // Saves the labels and options after the table has been built.
                            setTableProperties();
                        }
					});

            cancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // Hides without changing the tool's stored labels.
                            setVisible(false);
                        }
					});


            getContentPane().add(p, BorderLayout.CENTER);

            JPanel pk = new JPanel();
            pk.add(ok);
            pk.add(cancel);

            getContentPane().add(pk, BorderLayout.SOUTH);
        }

        public void setET(String value) {
            et.setText(value);
        }

        public void setAT(String value) {
            at.setText(value);
        }

        public void setVT(String value) {
            vt.setText(value);
        }

        public String getET() {
            return et.getText();
        }

        public String getAT() {
            return at.getText();
        }

        public String getVT() {
            return vt.getText();
        }

        @Override
        protected void processWindowEvent(WindowEvent e) {
            // Closing only hides the frame, so the tool can show the same instance again. Other
            // window events are not passed to the superclass.
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                setVisible(false);
            }
        }
        
        //プロパティファイルから設定を取得      
		public void getTableProperties(){
                    // Each key has a default, and a boolean is true only when its trimmed text is
                    // exactly "true". For example, " true " counts but "TRUE" does not. A missing
                    // file is ignored and the defaults remain.
                    try{
                        FileInputStream fis = new FileInputStream("tablesettings.properties");
                        Properties props = new Properties();
                        props.load(fis);
                        
                        // These setters write the outer tool's fields, not this frame's text
                        // fields.
                        setEntityValue(props.getProperty( "Entity" ,"experimental group of mammal" ).toString());
                        setAttributeValue(props.getProperty( "Attribute" ,"non-meta generic quality" ).toString());
                        setValue(props.getProperty( "Value" ,"quality value" ).toString());
                        setEVAForm(props.getProperty( "EAV" ,"EAV" ).toString());
                        
                        String strAutoResizeColumn	= props.getProperty( "AutoResizeColumn" ,"true" ).toString();
                        if(strAutoResizeColumn.trim().equals("true")){
                        	isAutoResizeColumn	=	true;
                        }else{
                        	isAutoResizeColumn	=	false;
                        }
                            	
                        String strShortCut	= props.getProperty( "ShortCut" ,"false" ).toString();
                        if(strShortCut.trim().equals("true"))	isShortCut	=	true;
                        else	isShortCut	=	false;
                        
                        String strValueMasked	= props.getProperty( "ValueMasked" ,"false" ).toString();
                        if(strValueMasked.trim().equals("true"))    isValueMasked   =   true;
                        else	isValueMasked = false;
                        
                        String strReplacedLineToColumn = props.getProperty("ReplacedLineToColumn","false").toString();
                        if(strReplacedLineToColumn.trim().equals("true"))	isReplacedLineToColumn	=	true;
                        else	isReplacedLineToColumn	=	false;
                        
                        String strRemovedEmptyColumn	=	props.getProperty("RemovedEmptyColumn", "true").toString();
                        if(strRemovedEmptyColumn.trim().equals("true"))	isRemovedEmptyColumn	=	true;
                        else	isRemovedEmptyColumn = false;
                    } catch(FileNotFoundException e){}
                    catch(IOException e){
                    	e.printStackTrace();
                    }
		}
        
		//設定をプロパティファイルに書き出す
		public boolean setTableProperties(){
			// An empty file is created when none exists, so the load below succeeds and any keys
			// not written here are kept.
			File propFile	=	new File("tablesettings.properties");
			if(!propFile.exists()){
				try {			
					propFile.createNewFile();
				} catch (Exception e) {				
					e.printStackTrace();
				}
			}
			
			try {
				FileInputStream fis = new FileInputStream("tablesettings.properties");
				Properties props = new Properties();				
				props.load( fis );
								
				// The four labels come from the tool's fields, which the OK button has just set.
				props.setProperty( "Entity" , getEntityValue() );
				props.setProperty( "Attribute" , getAttributeValue() );
				props.setProperty( "Value" , getValue() );
				props.setProperty( "EAV" , getEVAForm());
				
				if(isAutoResizeColumn)	props.setProperty("AutoResizeColumn", "true");
				else	props.setProperty("AutoResizeColumn","false");
				
				if(isShortCut)	props.setProperty("ShortCut", "true");
				else	props.setProperty("ShortCut", "false");
				
				if(isValueMasked)   props.setProperty("ValueMasked", "true");
				else    props.setProperty("ValueMasked", "false");
				
				if(isReplacedLineToColumn)	props.setProperty("ReplacedLineToColumn","true");
				else	props.setProperty("ReplacedLineToColumn","false");
				
				if(isRemovedEmptyColumn)	props.setProperty("RemovedEmptyColumn","true");
				else	props.setProperty("RemovedEmptyColumn","false");
				
				// Writes every key back with a header comment. Any exception along the way makes
				// the method return false.
				props.store( new FileOutputStream("tablesettings.properties"), "E_A_V Table Property");
			} catch (Exception e) {					
				e.printStackTrace();
				return false;
			}
			return true;
		}
    }

  /** The dialog to select a context of qualitative value */
  class ConvertValueDialog extends JDialog {

    /** The version UID */
    private static final long serialVersionUID = -4989587022213721663L;

    /** The map between a context name and a context of qualitative value */
    private HashMap<String, Slot> contextSlotMap;

    /** The contexts for qualitative values for graph conversion */
    private JList contextList;

    /** The list data of contexts for qualitative values */
    private DefaultListModel contextListModel;

    /** The frame of TreeTableFrame */
    private TreeTableFrame treeTableFrame;

    /** The entity concept for conversion */
    private Concept entityConcept;

    /** The attribute concept for conversion */
    private Concept attributeConcept;

    /** The edit button of dialog to edit a encoding value of context list */
    private JButton editButton;

    /** The OK button to save changes */
    private JButton okButton;

    /** The cancel button to quit changes */
    private JButton cancelButton;

    /**
     * The conctructor of ConvertValueDialog.
     * <p> Assign the size to a conversion message dialogue.
     * Set an centered position on the parent frame.
     * The parent frame cannot access while this dialog is shown if this dialog is modal.</p>
     * @param owner the parent frame
     * @param title the title of the dialog
     * @param modal a flag of modality
     */
    public ConvertValueDialog(Frame owner, String title, boolean modal) {
      // Sized 450x200 and centered on the owner. For an owner at (280,300) sized 800x500: x = 280
      // + (800 - 450) / 2 = 455 and y = 300 + (500 - 200) / 2 = 450.
      super(owner, title, modal);
      setSize(450, 200);
      this.setResizable(false);
      if (owner != null) {
        int x = owner.getX() + (owner.getWidth() - this.getWidth()) / 2;
        int y = owner.getY() + (owner.getHeight() - this.getHeight()) / 2;
        setLocation(x, y);
      }
      // init runs before the map and model below exist. Its listeners only read them when events
      // arrive, after construction.
      init();

      contextSlotMap = new HashMap<String, Slot>();
      contextListModel = new DefaultListModel();

      // A non-modal dialog is kept on top so it is not lost behind the table frame.
      if (!modal) {
        setAlwaysOnTop(true);
      }
    }

    /**
     * Add components to the dialog.
     */
    private void init() {
      JPanel pawnPanel = new JPanel();
      JPanel basePanel = new JPanel();
      JPanel southPanel = new JPanel();

      pawnPanel.setLayout(new BoxLayout(pawnPanel, BoxLayout.X_AXIS));
      pawnPanel.add(Box.createHorizontalStrut(10));

      basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.Y_AXIS));
      basePanel.add(Box.createVerticalStrut(10));

      JPanel messagePanel = new JPanel();
      messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.LINE_AXIS));
      JLabel jL_Message = new JLabel("Select a context for available ordinary values");
      jL_Message.setHorizontalAlignment(JLabel.LEFT);
      messagePanel.add(jL_Message);
      messagePanel.add(Box.createHorizontalGlue());
      basePanel.add(messagePanel);
      basePanel.add(Box.createVerticalStrut(5));

      JPanel listPanel = new JPanel();

      listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.LINE_AXIS));

      contextList = new JList();
      // Edit is enabled while an entry is selected, and selecting an entry shows its context slot
      // in the graph.
      contextList.addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
          Object selectedValue = contextList.getSelectedValue();
          String selectedText = selectedValue != null ? selectedValue.toString() : null;
          if (selectedText != null) {
            editButton.setEnabled(true);
          } else {
            editButton.setEnabled(false);
          }
          Slot selectedSlot = contextSlotMap.get(selectedText);
          if (selectedSlot != null) {
            updateGraphPanel(selectedSlot);
          }
        }
      });

      JScrollPane scrollPane = new JScrollPane(contextList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setMinimumSize(new Dimension(350, 70));
      scrollPane.setPreferredSize(new Dimension(350, 70));
      listPanel.add(scrollPane);
      listPanel.add(Box.createVerticalStrut(10));
      editButton = new JButton("Edit");
      // Renames the selected context in the list, in the map and in the slot itself.
      editButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          editContextName();
        }
      });
      editButton.setEnabled(false);
      listPanel.add(editButton);
      listPanel.add(Box.createVerticalStrut(5));
      basePanel.add(listPanel);

      JPanel cautionPanel = new JPanel();

      cautionPanel.setLayout(new BoxLayout(cautionPanel, BoxLayout.LINE_AXIS));
      basePanel.add(Box.createVerticalStrut(5));
      JLabel jL_Caution = new JLabel("  ** Values without qualitative quantity value cannot be converted.");
      jL_Caution.setHorizontalAlignment(JLabel.LEFT);
      cautionPanel.add(jL_Caution);
      cautionPanel.add(Box.createHorizontalGlue());
      basePanel.add(cautionPanel);

      basePanel.add(Box.createVerticalStrut(10));
      pawnPanel.add(basePanel);

      // Set AcceptDialog
      southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.LINE_AXIS));
      southPanel.add(Box.createHorizontalStrut(20));
      okButton = new JButton(" OK ");
      okButton.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
          // OK without a selection shows a notice and keeps the dialog open.
          if (contextList.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(treeTableFrame
                                        , "The concext for values is not selected."
                                        , "Please select a context for values"
                                        , JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // The selected name is mapped back to its context slot, and the whole selected row is
          // converted against that slot.
          String selectedText = contextList.getSelectedValue().toString();
          if (selectedText != null) {
            Slot selectedSlot = contextSlotMap.get(selectedText);
            if (selectedSlot != null) {
              convertValues(selectedSlot);
            }
          }
          dispose();
        }
      });
      southPanel.add(okButton);
      southPanel.add(Box.createHorizontalStrut(10));
      cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      });
      southPanel.add(cancelButton);
      southPanel.add(Box.createHorizontalStrut(20));
      basePanel.add(southPanel);
      basePanel.add(Box.createVerticalStrut(5));

      pawnPanel.add(basePanel);
      pawnPanel.add(Box.createHorizontalStrut(10));

      Container container = getContentPane();
      container.add(pawnPanel);
    }

    /**
     * Convert values in the table.
     * @param contextSlot the context slot of qualitative values
     */
    private void convertValues(Slot contextSlot) {
      // Passes along the entity and attribute given to setTreeTableFrame.
      treeTableFrame.convertValueForValueContext(contextSlot, entityConcept, attributeConcept);
    }

    /**
     * Edit a context encoding value.
     */
    private void editContextName() {
      // The slot's role-holder name is changed in the ontology itself, not only in the dialog. If
      // the new name equals another entry's, the map keeps only this slot under that key.
      String selectedText = contextList.getSelectedValue().toString();
      Slot selectedSlot =  contextSlotMap.get(selectedText);
      if (selectedText != null && selectedSlot != null) {
        JTextField jTF_EditText = new JTextField(30);
        jTF_EditText.setText(selectedText);
        jTF_EditText.setToolTipText(selectedText);
        Object[] mes = {"Edit context name of Qualititative Value",
                         jTF_EditText};
        int ret = JOptionPane.showConfirmDialog(treeTableFrame, mes,
                                                "Edit context name",
                                                JOptionPane.OK_CANCEL_OPTION,
                                                JOptionPane.INFORMATION_MESSAGE);
        if (ret == JOptionPane.OK_OPTION) {
          String editText = jTF_EditText.getText();
          int selectedIndex = contextList.getSelectedIndex();
          // Removing and re-adding at the same index keeps the renamed entry in place.
          contextListModel.remove(selectedIndex);
          contextListModel.add(selectedIndex, editText);

          contextSlotMap.remove(selectedText);
          contextSlotMap.put(editText, selectedSlot);

          selectedSlot.setRoleHolderName(editText);
          updateGraphPanel(selectedSlot);
        }
      }
    }

    /**
     * Set a tree table frame to the dialog to retrive value matrix for replace.
     * @param frame TreeTableFrame
     * @param entityCon the entity concept column for conversion
     * @param attrCon the attribute concept column for conversion if the flag of replaceLineToColumn is true
     */
    public void setTreeTableFrame(TreeTableFrame frame, Concept entityCon, Concept attrCon) {
      // Gathers the context slots offered for the selected row. Each column's cell value is
      // converted to candidate labels. For each label whose concept is a role holder with a
      // slot-of-slot dependent slot, that slot's parent is recorded as a context.
      treeTableFrame = frame;
      entityConcept = entityCon;
      attributeConcept = attrCon;

      JXTreeTable treeTable = treeTableFrame.getTreeTable();
      ConceptTreeTableModel treeTableModel = treeTableFrame.getTreeTableModel();
      // Must be called while the table has a selected row, because the row label is read from it.
      int row = treeTable.getSelectedRow();
      List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
      String rowName = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
      for (String columnName : getColumnNames()) {
        String value;
        String tmpColumnName = columnName.trim();
        // Keys pair the row label with a trimmed header. For example, row "mouse" and column "body
        // weight" give "mouse:body weight", and the order is reversed when rows hold attributes.
        String key = rowName + ":" + tmpColumnName;
        Concept tmpAttrCon = attrCon;
        if (replaceLineToColumn) {
          key = tmpColumnName + ":" + rowName;
        } else {
          // In the normal orientation each column is an attribute, so its concept is looked up per
          // column. Swapped, the attribute passed in is used for every column.
          tmpAttrCon = treeTableFrame.getConcept(ont, tmpColumnName);
        }
        value = treeTableModel.getCellValue(key);
        if (value != null) {
          String[] qualitiveValues = treeTableFrame.getConvertValue(value, entityCon, tmpAttrCon);
          if (qualitiveValues != null && qualitiveValues.length > 0) {
            for (String qualitiveValue : qualitiveValues) {
              Concept valueCon = treeTableFrame.getConcept(ont, qualitiveValue);
              if (valueCon instanceof RoleHolder) {
                Slot depValueSlot = ((RoleHolder) valueCon).getDependentSlot();
                if (depValueSlot != null && depValueSlot.isSlotOfSlot()) {
                  Slot contextSlot = depValueSlot.getParentSlot();
                  String contextName = getContextName(contextSlot);
                  if (contextName != null) {
                    contextSlotMap.put(contextName, contextSlot);
                  }
                }
              }
            }
            // The list is rebuilt after each column that yields candidates, so it grows as
            // contexts are found.
            createContextList();
          }
        }
      }
    }

    /**
     * Create a list of contexts for qualitative values.
     */
    private void createContextList() {
      // Follows HashMap key order, so the list order is not the order in which contexts were
      // found. An empty map leaves the list untouched.
      Set<String> keys = contextSlotMap.keySet();
      if (keys.size() > 0) {
        contextListModel.clear();
        for (String data : keys) {
          contextListModel.addElement(data);
        }
        contextList.setModel(contextListModel);
      }
    }

    /**
     * Get a context encoding value for substitute value from the context slot.
     * @param slot the context slot
     * @return String substitute value
     */
    private String getContextName(Slot slot) {
      // A slot already in the map yields null, so each slot is listed once.
      if (contextSlotMap.containsValue(slot)) {
        return null;
      }
      // Uses the slot's role-holder name when it has one. Otherwise it builds a name such as
      // (role-holder of "size").
      String contextName = slot.getRoleHolderName();
      if (contextName == null || contextName.length() == 0) {
        contextName = "(role-holder of \"" + slot.getConstraintConceptLabel() + "\")";
      }
      contextName = checkContextName(contextName, 0);
      return contextName;
    }

    /**
     * Check and make a context name that is not use now if the context name exists already in context map.
     * @param name the context name
     * @param i the index for new context name
     * @return String new context name
     */
    private String checkContextName(String name, int i) {
      // Adds the first free numeric suffix to the base name. With "ctx" and "ctx_1" both taken,
      // the result is "ctx_2", because each recursive call starts again from the base name.
      String tmpName = name;
      if (i > 0) {
        tmpName = name + "_" + Integer.toString(i);
      }
      if (contextSlotMap.containsKey(tmpName)) {
        tmpName = checkContextName(name, i + 1);
      }
      return tmpName;
    }

    /**
     * Update a graph node.
     * @param slot the context slot of qualitative values
     */
    protected void updateGraphPanel(Slot slot) {
      // Shows the slot on its owner concept and selects that concept in the main tree.
      if (slot != null) {
        Concept con = slot.getOwnerConcept();
        paintGraphPanel(con, slot);
        ontTree.selectConceptNode(con);
      }
    }
  }
	
 	/**
	 * Dialog for choosing the contexts of qualitative values and the priority of the values to merge.
	 */
  /** The dialog to merge two or more concepts */
  class MergeConceptDialog extends JDialog {

    /** The version UID */
    private static final long serialVersionUID = 5351460963997952014L;

    /** The map between a context name and a context of qualitative value */
    private HashMap<String, Slot> contextSlotMap;

    /** The contexts for qualitative values for graph conversion */
    private JList contextList;

    /** The list data of contexts for qualitative values */
    private DefaultListModel contextListModel;

    /** The priorities of merging concepts for substitute value, summary entity and others */
    private List<Concept> priorityConceptList;

    /** The list to select a priority of each merging concept for substitute value, summary entity and others */
    private JList priorityList;

    /** The list data of priorities of each merging concept for substitute value, summary entity and others */
    private DefaultListModel priorityListModel;

    /** The list of merging concepts as tree node */
    private List<ConceptTreeNode> priorityConceptNodeList;

    /** The check of caution for ignoring the property */
    private JCheckBox jCB_Caution;

    /** The message label for first slot */
    private JLabel jL_Message;

    /** The frame of TreeTableFrame */
    private TreeTableFrame treeTableFrame;

    /** The merging concept */
    private Concept mergeConcept;

    /** The edit button of dialog to edit a encoding value of context list */
    private JButton editButton;

    /** The button to swap up for priority list */
    private JButton upButton;

    /** The button to swap down for priority list */
    private JButton downButton;

    /** The OK button to save changes */
    private JButton okButton;

    /** The cancel button to quit changes */
    private JButton cancelButton;

    /** A choosen value as substitute value for the context slot */
    private String contextValue;

    /** The slot of contexts for qualitative values */
    private Slot contextSlot;

    /** The list of choosen context slots as qualitative values */
    private List<Slot> contextSlotList;

    /**
     * The conctructor of MergeConceptDialog.
     * <p> Assign the size to a concept merge message dialogue.
     * Set an centered position on the parent frame.
     * The parent frame cannot access while this dialog is shown if this dialog is modal.</p>
     * @param owner the parent frame
     * @param title the title of the dialog
     * @param modal a flag of modality
     */
    public MergeConceptDialog(Frame owner, String title, boolean modal) {
      // Sized 450x340 and centered on the owner. For an owner at (280,300) sized 800x500: x = 455
      // and y = 300 + 80 = 380.
      super(owner, title, modal);
      setSize(450, 340);
      this.setResizable(false);
      if (owner != null) {
        int x = owner.getX() + (owner.getWidth() - this.getWidth()) / 2;
        int y = owner.getY() + (owner.getHeight() - this.getHeight()) / 2;
        setLocation(x, y);
      }
      init();

      // The collections are created after init, and its listeners only read them when events
      // arrive.
      contextSlotMap = new HashMap<String, Slot>();
      contextListModel = new DefaultListModel();
      priorityConceptList = new ArrayList<Concept>();
      priorityListModel = new DefaultListModel();
      priorityConceptNodeList = new ArrayList<ConceptTreeNode>();
      contextSlotList = new ArrayList<Slot>();

      if (!modal) {
        setAlwaysOnTop(true);
      }
    }
		
		
		
		
		/**
		 * The braces only group layout code. operationPanel is added to layoutPanel more than
		 * once, but a component has one parent, so each add just moves it to the end.
		 */
		private void init(){
			
			JPanel layoutPanel = new JPanel();
			JPanel operationPanel = new JPanel();
			JPanel buttonPanel  = new JPanel();
			
			layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.X_AXIS));
			layoutPanel.add(Box.createHorizontalStrut(10));{
				
				operationPanel.setLayout(new BoxLayout(operationPanel, BoxLayout.Y_AXIS));
				operationPanel.add(Box.createVerticalStrut(10));{
					
					/** context of ordinary value */
					JPanel layoutPanel_1 = new JPanel();
					layoutPanel_1.setLayout(new BoxLayout(layoutPanel_1, BoxLayout.LINE_AXIS));{
						JLabel jL_Message = new JLabel("Select a context for available ordinary values");
						jL_Message.setHorizontalAlignment(JLabel.LEFT);
						layoutPanel_1.add(jL_Message);
						layoutPanel_1.add(Box.createHorizontalGlue());
					}operationPanel.add(layoutPanel_1);
					operationPanel.add(Box.createVerticalStrut(5));
					{
						JPanel layoutPanel_2 = new JPanel();
						layoutPanel_2.setLayout(new BoxLayout(layoutPanel_2, BoxLayout.LINE_AXIS));{
							contextList = new JList();
							// contextValue and contextSlot follow the lead selection.
							// contextSlotList is rebuilt from every selected entry when at least
							// one is selected.
							contextList.addListSelectionListener(new ListSelectionListener() {
								@Override
								public void valueChanged(ListSelectionEvent e) {
									Object selectedObject = contextList.getSelectedValue();
									String selectedText = selectedObject != null ? selectedObject.toString() : null;
									contextValue = selectedText;
									if(selectedText != null){
										editButton.setEnabled(true);
									}
									else{
										editButton.setEnabled(false);
									}
									
									Slot selectedSlot  = contextSlotMap.get(selectedText);
									contextSlot = selectedSlot;
									if(selectedSlot != null){
										updateGraphPanel(selectedSlot);
									}
									
									Object[] selectedValues = contextList.getSelectedValues();
									if(selectedValues != null && selectedValues.length > 0){
										contextSlotList.clear();
										for(Object selectedValue : selectedValues){
											Slot tmpSelectedSlot = contextSlotMap.get(selectedValue.toString());
											contextSlotList.add(tmpSelectedSlot);
										}
									}
								}
							});
							// Several contexts can be chosen, and together they supply the
							// qualitative labels.
							contextList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
							JScrollPane scrollPane = new JScrollPane(contextList
									, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
									, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);{
								scrollPane.setMinimumSize(new Dimension(350, 70));
								scrollPane.setPreferredSize(new Dimension(350, 70));
							}
							layoutPanel_2.add(scrollPane);
							layoutPanel_2.add(Box.createVerticalStrut(10));
							
							editButton = new JButton("Edit");
							editButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									editContextName();
								}
							});
							editButton.setEnabled(false);
							
							
							layoutPanel_2.add(editButton);
							layoutPanel_2.add(Box.createVerticalStrut(5));
						}operationPanel.add(layoutPanel_2);
					}
					/*
					 * context of qualitative value
					 */
					JPanel layoutPanel_3 = new JPanel();
					layoutPanel_3.setLayout(new BoxLayout(layoutPanel_3, BoxLayout.LINE_AXIS));{
						
						operationPanel.add(Box.createVerticalStrut(5));{
							
							JLabel jL_Caution = new JLabel("  ** Values without qualitative quantity value cannot be converted.");
							jL_Caution.setHorizontalAlignment(JLabel.LEFT);
							
							layoutPanel_3.add(jL_Caution);
							layoutPanel_3.add(Box.createHorizontalGlue());
						}
					}operationPanel.add(layoutPanel_3);
					
					operationPanel.add(Box.createVerticalStrut(10));
					
					/** priority list for ordinary value */
					JPanel layoutPanel_4 = new JPanel();
					layoutPanel_4.setLayout(new BoxLayout(layoutPanel_4, BoxLayout.LINE_AXIS));{
						String label = "Set the priority for values";
						jL_Message = new JLabel(label);
						jL_Message.setHorizontalAlignment(JLabel.LEFT);
						layoutPanel_4.add(jL_Message);
						layoutPanel_4.add(Box.createHorizontalGlue());
					}operationPanel.add(layoutPanel_4);
					operationPanel.add(Box.createVerticalStrut(5));
					
					{
						JPanel layoutPanel_5 = new JPanel();
						layoutPanel_5.setLayout(new BoxLayout(layoutPanel_5, BoxLayout.LINE_AXIS));{
							priorityList = new JList();
							// Index 0 disables up. Otherwise the last index disables down. With no
							// selection, both buttons are disabled.
							priorityList.addListSelectionListener(new ListSelectionListener() {
								@Override
								public void valueChanged(ListSelectionEvent e) {
									
									int selectedIndex = priorityList.getSelectedIndex();
									int size = priorityList.getModel().getSize();
									if(selectedIndex >= 0 && selectedIndex < size){
										upButton.setEnabled(true);
										downButton.setEnabled(true);
										
										if(selectedIndex == 0){
											upButton.setEnabled(false);
										}else if(selectedIndex == size - 1){
											downButton.setEnabled(false);
										}
									}
									else{
										upButton.setEnabled(false);
										downButton.setEnabled(false);
									}
								}
							});// scrollpane
							JScrollPane scrollPane = new JScrollPane(priorityList
									, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
									, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);{
								scrollPane.setMinimumSize(new Dimension(350, 70));
								scrollPane.setPreferredSize(new Dimension(350, 70));
							}layoutPanel_5.add(scrollPane);
							layoutPanel_5.add(Box.createVerticalStrut(10));{
								
								JPanel layoutPanel_5_1 = new JPanel();
								layoutPanel_5_1.setLayout(new BoxLayout(layoutPanel_5_1, BoxLayout.Y_AXIS));{
									
									upButton = new JButton(" up ");
									// Swaps the selected entry with the one above in the labels,
									// the concepts and the tree nodes, keeping the three lists
									// aligned. For example, selecting index 2 swaps entries 1 and
									// 2 and moves the selection to 1.
									upButton.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int selectedIndex = priorityList.getSelectedIndex();
											String selectedText = priorityList.getSelectedValue().toString();
											String replacedText = priorityListModel.getElementAt(selectedIndex-1).toString();
											priorityListModel.setElementAt(selectedText, selectedIndex -1);
											priorityListModel.setElementAt(replacedText, selectedIndex);
											// Moving the selection fires the list listener, which
											// updates which buttons are enabled.
											priorityList.setSelectedIndex(selectedIndex - 1);
											
											Concept selectedConcept = priorityConceptList.get(selectedIndex);
											Concept replacedConcept = priorityConceptList.get(selectedIndex -1);
											priorityConceptList.set(selectedIndex -1, selectedConcept);
											priorityConceptList.set(selectedIndex, replacedConcept);
											
											ConceptTreeNode selectedNode = priorityConceptNodeList.get(selectedIndex);
											ConceptTreeNode replacedNode = priorityConceptNodeList.get(selectedIndex -1);
											priorityConceptNodeList.set(selectedIndex -1, selectedNode);
											priorityConceptNodeList.set(selectedIndex, replacedNode);
										}
									});
									upButton.setEnabled(false);
									
									// The mirror of up: swaps with the entry below in all three
									// lists and moves the selection down.
									downButton = new JButton("down");
									downButton.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int selectedIndex = priorityList.getSelectedIndex();
											String selectedText = priorityList.getSelectedValue().toString();
											String replacedText = priorityListModel.getElementAt(selectedIndex + 1).toString();
											priorityListModel.setElementAt(selectedText, selectedIndex + 1);
											priorityListModel.setElementAt(replacedText, selectedIndex);
											priorityList.setSelectedIndex(selectedIndex + 1);
											
											Concept selectedConcept = priorityConceptList.get(selectedIndex);
											Concept replacedConcept = priorityConceptList.get(selectedIndex + 1);
											priorityConceptList.set(selectedIndex + 1, selectedConcept);
											priorityConceptList.set(selectedIndex, replacedConcept);
											
											ConceptTreeNode selectedNode = priorityConceptNodeList.get(selectedIndex);
											ConceptTreeNode replacedNode = priorityConceptNodeList.get(selectedIndex + 1);
											priorityConceptNodeList.set(selectedIndex + 1, selectedNode);
											priorityConceptNodeList.set(selectedIndex, replacedNode);
										}
									});
									downButton.setEnabled(false);
									
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
									layoutPanel_5_1.add(upButton);
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
									layoutPanel_5_1.add(downButton);
									layoutPanel_5_1.add(Box.createVerticalStrut(5));
								}layoutPanel_5.add(layoutPanel_5_1);
							}layoutPanel_5.add(Box.createVerticalStrut(5));
						}operationPanel.add(layoutPanel_5);
					}
					
					JPanel layoutPanel_6 = new JPanel();
					layoutPanel_6.setLayout(new BoxLayout(layoutPanel_6, BoxLayout.LINE_AXIS));
					{
						operationPanel.add(Box.createVerticalStrut(5));
						{
							// Checked by default. Its state is passed to the merge as the flag
							// that checks consistency with the chosen contexts.
							jCB_Caution = new JCheckBox("Merge values without consistency of qualitative quantity value.");
							jCB_Caution.setHorizontalAlignment(JLabel.LEFT);
							jCB_Caution.setSelected(true);
							layoutPanel_6.add(jCB_Caution);
							layoutPanel_6.add(Box.createHorizontalGlue());
						}operationPanel.add(layoutPanel_6);
					}operationPanel.add(Box.createVerticalStrut(10));
					
					layoutPanel.add(operationPanel); 
					
				}layoutPanel.add(operationPanel); 
				
				
				operationPanel.add(Box.createVerticalStrut(5));
				buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));{
					buttonPanel.add(Box.createHorizontalStrut(20));{
						okButton = new JButton(" OK ");
						okButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								
								// Blocks only when contexts were chosen but no lead entry resolved
								// to a slot. With no contexts, the merge runs without conversion.
								if((contextValue == null || contextSlot == null) &&  contextSlotList.size() > 0){
									// \u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u5165\u529b\u3055\u308c\u3066\u3044\u306a\u3044\u3001\u3082\u3057\u304f\u306f\u4e0d\u6b63\u306e\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u5165\u529b\u3055\u308c\u305f
									JOptionPane.showMessageDialog(treeTableFrame, "The concext for values is not selected.", "Please select a context for values",  JOptionPane.INFORMATION_MESSAGE);
								}
								else{
									// The merge uses the node order set with the up and down
									// buttons.
									mergeConcept(contextSlotList);
									dispose();
								}
								
							}
						});
						buttonPanel.add(okButton);
					}buttonPanel.add(Box.createHorizontalStrut(10));{
						cancelButton = new JButton("Cancel");
						cancelButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								dispose();
							}
						});
						buttonPanel.add(cancelButton);
					}buttonPanel.add(Box.createHorizontalStrut(20));
				}operationPanel.add(buttonPanel);
				
				operationPanel.add(Box.createVerticalStrut(5));
				
				layoutPanel.add(operationPanel); 
			}layoutPanel.add(Box.createHorizontalStrut(10));
			
			getContentPane().add(layoutPanel);
			
		}
		
		/**
		 * Same rename as in ConvertValueDialog. It also changes the slot's role-holder name in the
		 * ontology.
		 */
		private void editContextName(){
			String selectedText = contextList.getSelectedValue().toString();
			Slot selectedSlot  = contextSlotMap.get(selectedText);
			
			if(selectedText != null && selectedSlot != null){
				
				JTextField jTF_EditText = new JTextField(30);
				jTF_EditText.setText(selectedText);
				jTF_EditText.setToolTipText(selectedText);
				Object[] mes = {"Edit context name of Qualititative Value", jTF_EditText};
				int ret = JOptionPane.showConfirmDialog(treeTableFrame, mes, "Edit context name", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if(ret == JOptionPane.OK_OPTION){
					String editText = jTF_EditText.getText();
					
					int selectedIndex = contextList.getSelectedIndex();
					contextListModel.remove(selectedIndex);
					contextListModel.add(selectedIndex, editText);
					
					contextSlotMap.remove(selectedText);
					contextSlotMap.put(editText, selectedSlot);
					
					
					selectedSlot.setRoleHolderName(editText);
					updateGraphPanel(selectedSlot);
				}
			}
		}
		
		/**
		 * Delegates to the table frame with the priority-ordered nodes and the checkbox state.
		 */
		private void mergeConcept(List<Slot> contextSlotList){
			treeTableFrame.mergeConcept(priorityConceptNodeList, contextSlotList, jCB_Caution.isSelected());
		}
		
		/**
		 * Names the concept in the priority label, takes the selected node's children as the
		 * priority order, and collects context slots from every child and column. Keys use concept
		 * labels, and entity and attribute swap when rows hold attributes.
		 */
		public void setTreeTableFrame(TreeTableFrame frame, Concept concept){
			
			this.treeTableFrame = frame;
			this.mergeConcept = concept;
			
			if(mergeConcept != null){
				String label = "Set the priority for values of \"" + mergeConcept.getLabel() + "\"";
				jL_Message.setText(label);
			}
			
			ConceptTreeNode node = treeTableFrame.getSelectedTreeNode();
			// A copy, so reordering priorities does not change the tree node's own child list.
			priorityConceptNodeList = new ArrayList<ConceptTreeNode>(node.getChildren());
			
			
			JXTreeTable treeTable = treeTableFrame.getTreeTable();
			ConceptTreeTableModel treeTableModel = treeTableFrame.getTreeTableModel();
			treeTable.getSelectedRow();
			treeTableModel.getNodeList();
			
			for(ConceptTreeNode chiNode  : node.getChildren()){
				if(chiNode != null && chiNode.getConcept() != null){
					Concept childConcept = chiNode.getConcept();
					if(childConcept == null){
						continue;
					}
					for(String columnName :  getColumnNames()){
						String tmpColumnName = columnName.trim();
						Concept columnConcept = treeTableFrame.getConcept(ont, tmpColumnName);
						
						if(columnConcept != null){
							Concept entityCon = childConcept;
							Concept attrCon = columnConcept;
							if(replaceLineToColumn){ // default entity is row and attribute is column
								entityCon = columnConcept;
								attrCon = childConcept;
							}
							String key = entityCon.getLabel() + ":" + attrCon.getLabel();
							String value = treeTableModel.getCellValue(key);
							
							if(value != null){
								String[] qualitiveValues = treeTableFrame.getConvertValue(value, entityCon, attrCon);
								if(qualitiveValues != null  && qualitiveValues.length > 0){
									
									for (String qualitiveValue : qualitiveValues){
										Concept valueCon = treeTableFrame.getConcept(ont, qualitiveValue);
										if(valueCon instanceof RoleHolder){
											Slot depValueSlot = ((RoleHolder) valueCon).getDependentSlot();
											if(depValueSlot != null && depValueSlot.isSlotOfSlot()){
												Slot contextSlot = depValueSlot.getParentSlot();
												String contextName = getContextName(contextSlot);
												if(contextName != null){
													contextSlotMap.put(contextName, contextSlot);
												}
											}
										}
									}
									createContextList();
								}
							}
						}
					}
				}
			}
			// Concepts are added in child order, with repeats skipped.
			priorityConceptList.clear();
			for(ConceptTreeNode chiNode : node.getChildren()){
				if(chiNode != null && chiNode.getConcept() != null){
					Concept chiConcept = chiNode.getConcept();
					if(!priorityConceptList.contains(chiConcept)){
						priorityConceptList.add(chiConcept);
					}
				}
			}
			createPriorityList();
		}
		
		/**
		 * Each key is inserted at index 0, so the list shows the map's iteration order reversed.
		 */
		private void createContextList(){
			Set<String> keys = contextSlotMap.keySet();
			if(keys.size() > 0){
				contextListModel.clear();
				for (String data : keys) {
					contextListModel.add(0, data);
				}
				contextList.setModel(contextListModel);
			}
		}
		/**
		 * Shows labels in priority order. An empty list leaves the model unchanged.
		 */
		private void createPriorityList(){
			if(priorityConceptList.size() > 0){
				priorityListModel.clear();
				for(Concept priCon : priorityConceptList){
					priorityListModel.addElement(priCon.getLabel());
				}
				priorityList.setModel(priorityListModel);
			}
		}
		
		/**
		 * Same naming rules as in ConvertValueDialog: one entry per slot and unique names.
		 */
		private String getContextName(Slot slot){
			if(contextSlotMap.containsValue(slot)){
				return null;
			}
			
			String contextName = slot.getRoleHolderName();
			if(contextName == null || contextName.length() == 0){
				contextName = "(role-holder of \"" + slot.getConstraintConceptLabel() + "\")"; 
			}
			return checkContextName(contextName, 0);
		}
		
		/**
		 * Adds the first free numeric suffix to the base name, as in ConvertValueDialog.
		 */
		private String checkContextName(String name, int num){
			
			String tmpName = name;
			if(num > 0){
				tmpName = name + "_" + Integer.toString(num); 
			}
			
			if(contextSlotMap.containsKey(tmpName)){
				tmpName = checkContextName(name, num + 1);
			}
			return tmpName;
		}
		
		/**
		 * Shows the slot on its owner concept and selects that concept in the main tree.
		 */
		protected void updateGraphPanel(Slot slot){
			if(slot != null){
				Concept con = slot.getOwnerConcept();
				paintGraphPanel(con, slot);
				ontTree.selectConceptNode(con);
			}
		}
  }

	
	/**
	 * Frame that shows the concept tree table.
	 * frame の TreeTableを定義<br>
	 */
	class TreeTableFrame extends JFrame {
		
		/**
		 * Fixed serial id for this frame class.
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * When true, every group and leaf header is replaced by a short "A<n>" label, and leaf
		 * columns become 30 pixels wide.
		 */
		private boolean isShortColName = false;

	/**
	 * treeTable のモデルを定義<br>
	 */
	protected ConceptTreeTableModel treeTableModel = null;

	/**
	 * treeTable を定義<br>
	 */
	protected JXTreeTable treeTable = null;
		
		protected JLabel statusLabel; // \u30a2\u30a4\u30c6\u30e0\u306e\u72b6\u614b\u3092\u8868\u793a
		
		protected JFrame frame;
		
		/**
		 * The entity, value and representation concepts are looked up once in the constructor. The
		 * attribute concept is looked up lazily by getAttributeConcept.
		 */
		protected Concept entityConcept;

	/**
	 * Attributeの上位クラスのConcept <br>
	 */
	protected Concept attributeConcept;
		protected Concept valueConcept;
		protected Concept eavRepresentConcept;
		
		/**
		 * Used instead of eavRepresentConcept when the form text lists several labels.
		 */
		protected List<Concept> eavRepresentConceptList;

		/**
		 * The next table column index createColumnGroup assigns. It starts at 1 because column 0
		 * is the tree column.
		 */
		private int colCnt = 1;

	/**
	 * treeTableModelの列名を格納 <br>
	 */
	private List<String> colNames = new ArrayList<String>();
		
		/**
		 * One counter serves both group and leaf short labels, so they are numbered in the order
		 * of the walk.
		 */
		private int groupCnt = 1;
		
		/**
		 * Increased for each subconcept that has its own children, and stored on the ColumnNames
		 * nodes.
		 */
		private int groupLabel = 1;
		
		/**
		 * The column tree built by getColumnArray, and the input to createColumnGroup.
		 */
		protected List<ColumnNames> columnz;
		
		private static final String PREFIX = "(*)";
		private JMenuBar tableMenuBar;
		
		private static final int COLUMN_SIZE = 30;

		
		/**
		 * -1 means automatic width. A value above 0 fixes every leaf column's width when short
		 * names are off.
		 */
		private int columnWidth = -1;
		
		protected boolean isReplacedLineToColumn = false;
		protected boolean isRemovedEmptyColumn = false;
		
		/** \u9078\u629e\u3055\u308c\u3066\u3044\u308bTreeTable.TreeNode */
		private ConceptTreeNode selectedTreeNode;
		
		private List<ColumnGroup> columnGroupArray;

		private TreeTablePopupMenu jPM_TreeTable;
		private TableColumnPopupMenu jPM_TableColumn;

		private static final String LARGE = "large";
		private static final String MIDDLE = "middle";
		private static final String SMALL = "small";

		private static final String UPPER_THRESHOLD = "upper threshold";
		private static final String LOWER_THRESHOLD = "lower threshold";

		TreeTableFrame(boolean isShortCut) {
			this(isShortCut, false);
		}

		TreeTableFrame(boolean isShortCut, boolean isValueMasked) {
			this(isShortCut, isValueMasked, -1);
		}

		TreeTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth) {
			this(isShortCut, isValueMasked, columnWidth, false, false);
		}

		/**
		 * The options are stored before getColumnArray because it reads the orientation flag. The
		 * early returns leave the frame disposed.
		 */
		TreeTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth,
				boolean replaceLineToColumn, boolean removeEmptyColumn) {
			super("E_A_V Table");
			this.columnWidth = columnWidth;

			this.isReplacedLineToColumn = replaceLineToColumn;
			this.isRemovedEmptyColumn = removeEmptyColumn;

			isShortColName = isShortCut;
			jPM_TreeTable = new TreeTablePopupMenu(this);
			jPM_TableColumn = new TableColumnPopupMenu(this);

			columnz = getColumnArray();
			// getColumnArray returns null when there is no ontology or no attribute concept; each
			// early return leaves the frame disposed with treeTable still null.
			if (columnz == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Attribute (A).");
				dispose();
				return;
			}

			// Entity and value must name whole concepts. A missing one shows a message and stops
			// construction.
			entityConcept = ont.findConceptByLabel(getEntityValue(), WholeConcept.CONCEPT_TYPE);
			if (entityConcept == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Entity (E).");
				dispose();
				return;
			}

			valueConcept = ont.findConceptByLabel(getValue(), WholeConcept.CONCEPT_TYPE);
			if (valueConcept == null) {
				JOptionPane.showMessageDialog(this, "There are no item for Value (V).");
				dispose();
				return;
			}

			eavRepresentConcept = null;
			eavRepresentConceptList = new ArrayList<Concept>();

			// A comma after the first character makes a list. Labels that are not found are
			// dropped, and the frame gives up only if none are found.
			if (getEVAForm().indexOf(",") > 0) {
				String[] strEavConcepts = getEVAForm().split(",");
				for (int i = 0; i < strEavConcepts.length; i++) {
					Concept tmpEavConcept = ont.findConceptByLabel(strEavConcepts[i], WholeConcept.CONCEPT_TYPE);
					if (tmpEavConcept != null) {
						eavRepresentConceptList.add(tmpEavConcept);
					}
				}

				if (eavRepresentConceptList.isEmpty()) {
					JOptionPane.showMessageDialog(this, "There are no EAV data for representation.");
					dispose();
					return;
				}

			} else {
				eavRepresentConcept = ont.findConceptByLabel(getEVAForm(), WholeConcept.CONCEPT_TYPE);
				if (eavRepresentConcept == null) {
					JOptionPane.showMessageDialog(this, "There are no EAV data for representation.");
					dispose();
					return;
				}
			}

			// With a single form label, the row root is the attribute concept when rows hold
			// attributes, and the entity otherwise. With a list of forms the entity is always the
			// row root.
			if (eavRepresentConceptList.isEmpty()) {
				if (isReplacedLineToColumn) {
					treeTableModel = new ConceptTreeTableModel(attributeConcept,
							ont, getColumnNames(), entityConcept, valueConcept, eavRepresentConcept,
							isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
				} else {
					treeTableModel = new ConceptTreeTableModel(entityConcept, ont, getColumnNames(),
							attributeConcept, valueConcept, eavRepresentConcept, isValueMasked,
							isReplacedLineToColumn, isRemovedEmptyColumn);
				}
			} else {
				treeTableModel = new ConceptTreeTableModel(entityConcept, ont, getColumnNames(),
						attributeConcept, valueConcept, eavRepresentConceptList, isValueMasked,
						isReplacedLineToColumn, isRemovedEmptyColumn);

			}

			// The header strings that getColumnArray stored on the tool are handed to the model.
			treeTableModel.setColumnNames(getColumnNames());
			// header that supports grouped columns
			treeTable = new JXTreeTable(treeTableModel) {
				private static final long serialVersionUID = 151L;

				protected JTableHeader createDefaultTableHeader() {
					return new GroupableTableHeader(columnModel);
				}
			};

			TableColumnModel tableColumnModel = treeTable.getColumnModel();
			// Walks the column tree and assigns table columns 1, 2 and so on in order. That order
			// matches the model's columns because both come from the same colNames.
			ColumnGroup colGroup = createColumnGroup(columnz, tableColumnModel);
			if (colGroup != null) {
				GroupableTableHeader header = (GroupableTableHeader) treeTable.getTableHeader();
				header.addColumnGroup(colGroup);

				// Clicking a header with any button except the right one shows that column's
				// concept in the graph.
				header.addMouseListener(new MouseAdapter() {

					public void mouseClicked(MouseEvent me) {
						Point pt = me.getPoint();
						int idy = treeTable.columnAtPoint(pt);
						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {
							String colName = treeTableModel.getColumnName(idy).trim();
							if (ont != null) {
								Concept attrCon = getConcept(ont, colName);
								updateGraphPanel(attrCon);
							}
						}
					}
				});
			}

			treeTable.expandAll();
			// Auto-resize is off so fixed widths hold and wide tables scroll sideways.
			treeTable.setAutoResizeMode(JXTreeTable.AUTO_RESIZE_OFF);
			treeTable.setColumnSelectionAllowed(true);
			// Column 0 selects the row concept on a left click, or opens the row popup on a right
			// click. Other columns update the status label. A double click there cycles through
			// the EAV concepts for the cell, and a right click opens the value popup.
			treeTable.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent me) {
					Point pt = me.getPoint();
					int idx = treeTable.rowAtPoint(pt);
					int idy = treeTable.columnAtPoint(pt);
					if (idx < 0 || idy < 0) {
						return;
					}
					final int row = treeTable.convertRowIndexToModel(idx);
					final int col = treeTable.convertColumnIndexToModel(idy);
					List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
					String entityLabel = (String) treeTableModel.getValueAt(subNodes.get(row), 0);

					ConceptTreeNode selectedNode = (ConceptTreeNode) treeTable
							.getPathForRow(row).getLastPathComponent();
					// The clicked node becomes the target for the popup and menu actions, and the
					// menu bar labels are updated.
					setSelectedTreeNode(selectedNode);

					String suffix = "";

					if (selectedNode != null) {
						if (selectedNode.isMerged()) {
							suffix = ":[merged]";
						}
						// The node's concept label is used instead of the displayed text, and
						// merged rows get a ":[merged]" suffix in the status.
						entityLabel = selectedNode.getConcept().getLabel();
					}

					String colName = treeTableModel.getColumnName(idy).trim();
					String cellValue = (String) treeTableModel.getValueAt(row, col);

					String key = entityLabel + ":" + colName;
					if (isReplacedLineToColumn) {
						key = colName + ":" + entityLabel;
					}
					// When values are masked, the displayed text is not the real value. A merged
					// row reads its own value list by view column, and any other row reads the
					// model's cell map, showing "-" when empty.
					if (treeTableModel.isValueMasked()) {
						if (selectedNode.isMerged()) {
							cellValue = selectedNode.getValueList().get(idy);
						} else {
							cellValue = treeTableModel.getCellValue(key);
							if (cellValue == null) {
								cellValue = "-";
							}
						}
					}

					if (idy > 0) {

						updateStatusLabel(entityLabel + suffix, colName, cellValue);

						if (me.getClickCount() > 1) {

							List<Concept> selConList = treeTableModel.getEAVConceptList(key);

							if (selConList != null && !selConList.isEmpty()) {
								if (selConList.size() != 1) {

									// cycle to the concept after the one currently shown
									Concept curConcept = graphPanel.getConcept();
									// For example, with concepts [c1, c2, c3] and c2 shown, the
									// next double click shows c3. From c3, or from a concept not
									// in the list, it wraps to c1.
									int selIndex = -1;

									for (int i = 0; i < selConList.size(); i++) {
										if (selConList.get(i).equals(curConcept)) {
											selIndex = i;
											break;
										}
									}
									if (selIndex >= 0 && selIndex < selConList.size() - 1) {
										paintGraphPanel(selConList.get(selIndex + 1));
										ontTree.selectConceptNode(selConList.get(selIndex + 1));
									} else {
										paintGraphPanel(selConList.get(0));
										ontTree.selectConceptNode(selConList.get(0));
									}
								} else {
									paintGraphPanel(selConList.get(0));
									ontTree.selectConceptNode(selConList.get(0));
								}
							}

						} else {

							if (me.getButton() == MouseEvent.BUTTON3) {
								jPM_TableColumn.show(treeTable, me.getPoint().x, me.getPoint().y);
							}
						}
					} else if (idy == 0) {

						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {

							if (selectedNode != null) {
								Concept selCon = selectedNode.getConcept();
								updateGraphPanel(selCon);
							}
						} else if (me.getButton() == MouseEvent.BUTTON3) {
							jPM_TreeTable.updateMenu(selectedNode);
							jPM_TreeTable.show(treeTable, me.getPoint().x, me.getPoint().y);
						}

					}
				}
			});

			treeTable.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {

				}
			});

			// Every column gets the same cell renderer.
			final DefaultTableColumnModel cmodel = (DefaultTableColumnModel) treeTable
					.getColumnModel();
			Enumeration<TableColumn> en = cmodel.getColumns();
			while (en.hasMoreElements()) {
				TableColumn column = en.nextElement();
				column.setCellRenderer(new ConceptTreeTableCellRenderer());
			}

			treeTable.setTreeCellRenderer(new TableConceptTreeCellRenderer());

			TableColumn tc = tableColumnModel.getColumn(0);
			// The tree column starts 250 pixels wide.
			tc.setPreferredWidth(250);

			// Runs after the column groups are built, so removed columns can also be taken out of
			// their groups.
			if (isRemovedEmptyColumn) {
				removeEmptyColumns();
			}

			// Sets a 5-pixel margin between columns and gives the grouped header the same margin.
			tableColumnModel.setColumnMargin(5);
			((GroupableTableHeader) treeTable.getTableHeader()).setColumnMargin();

			JScrollPane scrollPane = new JScrollPane(treeTable,
					javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setAutoscrolls(true);

			// The metadata subclass gets no menu bar.
			if (!(this instanceof MetadataTableFrame)) {
				tableMenuBar = (new TreeTableMenuBar(this));
				setJMenuBar(tableMenuBar);
			}

			statusLabel = createStatusLabel();

			getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);
			getContentPane().add(statusLabel, java.awt.BorderLayout.SOUTH);

			// Placed slightly offset from the setup frame.
			setBounds(280, 300, 800, 500);

		}

		/**
		 * A role holder is shown through its dependent slot on that slot's owner. Any other
		 * concept is shown itself. Both are also selected in the main tree, and null is ignored.
		 */
		protected void updateGraphPanel(Concept selCon) {
			if (selCon == null)
				return;

			if (selCon instanceof RoleHolder) {
				Slot depSlot = ((RoleHolder) selCon).getDependentSlot();
				if (depSlot != null) {
					Concept depCon = depSlot.getOwnerConcept();
					paintGraphPanel(depCon, depSlot);
					ontTree.selectConceptNode(depCon);
				}
			} else {
				paintGraphPanel(selCon);
				ontTree.selectConceptNode(selCon);
			}
		}

		/**
		 * Created on first use. createColumnGroup adds every group here, nested ones included.
		 */
		public List<ColumnGroup> getColumnGroupArray() {
			if (columnGroupArray == null) {
				columnGroupArray = new ArrayList<ColumnGroup>();
			}
			return columnGroupArray;
		}

		public void setColumnGroupArray(List<ColumnGroup> g) {
			this.columnGroupArray = g;
		}

		/**
		 * A column counts as empty when every row's value ends with "-". For example, "-" and
		 * "12;-" count, but "12" does not. The column list is copied before any removal, so index
		 * i still means the original column.
		 */
		protected void removeEmptyColumns() {
			int columnSize = colNames.size();
			List<TableColumn> columnList = new ArrayList<TableColumn>(treeTable.getColumns());

			for (int i = 1; i < columnSize; i++) {

				boolean isEmpty = true;

				for (ConceptTreeNode treeNode : treeTableModel.getNodeList()) {

					String value = treeNode.getValueList().get(i);
					if (!value.endsWith("-")) {
						isEmpty = false;
						break;
					}
				}
				if (isEmpty) {
					TableColumn removeColumn = columnList.get(i);
					removeColumnFromGroup(removeColumn);
					treeTable.removeColumn(removeColumn);
					// Also drops the header from the model's name list, which exportTable uses
					// when empty columns are removed.
					treeTableModel.getColumnNameList().remove(treeTableModel.getColumnNames()[i]);
				}
			}

		}

		/**
		 * Every group, nested ones included, is in the array, so one pass removes the column
		 * wherever it appears.
		 */
		private void removeColumnFromGroup(TableColumn column) {
			for (ColumnGroup columnGroup : getColumnGroupArray()) {
				if (columnGroup.contains(column)) {
					columnGroup.remove(column);
				}
			}
		}

		/**
		 * Closing only hides the frame. The tool disposes it the next time a table is built.
		 */
		protected void processWindowEvent(WindowEvent e) {
			if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				this.setVisible(false);
			}
		}

		protected JXTreeTable getTreeTable() {
			return treeTable;
		}

		protected ConceptTreeTableModel getTreeTableModel() {
			return treeTableModel;
		}

		protected JLabel createStatusLabel() {
			// Replaced by the E, A and V of the clicked cell.
			JLabel retLabel = new JLabel("***EAV Info***");

			retLabel.setHorizontalAlignment(SwingConstants.LEFT);
			retLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));

			return retLabel;
		}

		protected void updateStatusLabel(String e, String a, String v) {
			// For example: "  E: [mouse]  A: [weight]  V: [12]".
			statusLabel.setText("  E: [" + e + "]  A: [" + a + "]  V: [" + v + "]");
		}

		/**
		 * Returns null when there is no ontology or attribute concept. Otherwise the column root
		 * is the attribute, or the entity when rows hold attributes. Headers are stored on the
		 * tool padded with spaces, so colNames ["", "length"] becomes [" ", " length "].
		 */
		private List<ColumnNames> getColumnArray() {
			if (ont == null || getAttributeConcept() == null)
				return null;
			Concept columnCon = getAttributeConcept();
			if (isReplacedLineToColumn) {
				columnCon = getEntityConcept();
			}
			List<ColumnNames> columnList = getSubColName(columnCon);
			this.colNames.add(0, "");

			String[] colNames = new String[this.colNames.size()];
			int cnt = 0;

			for (String name : this.colNames) {
				colNames[cnt] = " " + name + " ";
				cnt++;
			}

			setColumnNames(colNames);

			return columnList;
		}

		/**
		 * Looked up on first use and then cached.
		 */
		private Concept getEntityConcept() {
			if (entityConcept == null) {
				entityConcept = ont.findConceptByLabel(getEntityValue(), WholeConcept.CONCEPT_TYPE);
			}
			return entityConcept;
		}

		private Concept getAttributeConcept() {
			if (attributeConcept == null) {
				attributeConcept = ont.findConceptByLabel(getAttributeValue(), WholeConcept.CONCEPT_TYPE);
			}
			return attributeConcept;
		}

		/**
		 * Builds the column tree for a concept. Its children are the lower concepts plus any role
		 * holders not already among them. Leaf children gather in cNames under a "(*)"-prefixed
		 * entry for the concept itself, and a child with children first flushes cNames into
		 * colNames. For Q with leaves a, b and child C with leaf c1, colNames becomes ["(*)Q",
		 * "a", "b", "(*)C", "c1"].
		 */
		private List<ColumnNames> getSubColName(Concept concept) {
			ArrayList<ColumnNames> rtnList = new ArrayList<ColumnNames>();
			List<ColumnNames> concepts = new ArrayList<ColumnNames>();

			List<String> cNames = new ArrayList<String>();

			ColumnNames rootColName = new ColumnNames();
			rootColName.setLabel(concept.getLabel());
			rootColName.setGroupLabel(groupLabel);
			rootColName.addLowerConcepts(rootColName);
			rtnList.add(rootColName);

			cNames.add("(*)" + concept.getLabel());

			List<Concept> subConcepts = new ArrayList<Concept>(concept.getLowerConceptList());
			if (concept.hasRoleHolders())
				for (RoleHolder tmpRoleHolder : concept.getRoleHolderList()) {
					if (!subConcepts.contains(tmpRoleHolder))
						subConcepts.add(tmpRoleHolder);
				}

			for (Concept cp : subConcepts) {
				if (cp != null) {
					String label = cp.getLabel();
					ColumnNames subColName = new ColumnNames();
					subColName.setLabel(label);
					subColName.setGroupLabel(groupLabel);
					subColName.setLowerConcepts(new ArrayList<ColumnNames>());
					concepts.add(subColName);
					if (!cp.hasLowerConcept() && !cp.hasRoleHolders()) {
						cNames.add(label);
						rootColName.addLowerConcepts(subColName);
					} else {
						colNames.addAll(cNames);
						cNames.clear();
						groupLabel++;
						subColName.setGroupLabel(groupLabel);
						// The child's subtree is attached through the root node of the recursive
						// call.
						subColName.addLowerConcepts(getSubColName(cp).get(0));
					}
				}
			}

			// The lower list built in the loop is replaced here by the full list of subcolumns.
			rootColName.setLowerConcepts(concepts);

			ColumnNames selfColName = new ColumnNames();
			selfColName.setLabel(concept.getLabel());
			selfColName.setGroupLabel(groupLabel);
			selfColName.setLowerConcepts(new ArrayList<ColumnNames>());
			// A column for the concept itself is put first, matching the "(*)" entry that leads
			// its names.
			rtnList.get(0).getLowerConcepts().add(0, selfColName);

			rtnList.trimToSize();
			colNames.addAll(cNames);

			return rtnList;
		}
		

		/**
		 * Makes one header group per call. Each leaf takes the next table column, and a child with
		 * lower columns becomes a nested group. With short names, the tree from getSubColName
		 * gives group Q "A1", its leaves "A2" to "A4", group C "A5", and its leaves "A6" and "A7".
		 */
		protected ColumnGroup createColumnGroup(List<ColumnNames> columns, TableColumnModel cm){
		    String groupLabel = "A"+groupCnt;
			ColumnGroup parentGroup;
            if (isShortColName) {
		    	parentGroup = new ColumnGroup(groupLabel);
				groupCnt++;
		    } else {
		    	parentGroup = new ColumnGroup(columns.get(0).getLabel());
		    }
		    // Every group, nested ones included, is recorded for removeColumnFromGroup.
		    getColumnGroupArray().add(parentGroup);
	    	for (int i =0; i < columns.size(); i++) {
    			ColumnNames obj = columns.get(i);
    			if ( obj.getLowerConcepts().size() > 0 ) {
    				for (int j =0; j < obj.getLowerConcepts().size(); j++) {
    					ColumnNames childCol = obj.getLowerConcepts().get(j);
		    			if ( childCol.getLowerConcepts().size() > 0) {
		    				ColumnGroup cg = createColumnGroup(childCol.getLowerConcepts(), cm);
		    				parentGroup.add(cg);
		    			} else {
		    				if (isShortColName) {
		    					groupLabel = "A"+groupCnt;
		    					cm.getColumn(colCnt).setPreferredWidth(30);
		    					cm.getColumn(colCnt).setHeaderValue(groupLabel);
								groupCnt++;
		    				} else {
		    					if (columnWidth > 0) cm.getColumn(colCnt).setPreferredWidth(columnWidth);
		    				}
            				parentGroup.add(cm.getColumn(colCnt));
                			colCnt++;
		    			}
    				}
    			} else {
    				if (isShortColName) {
    					groupLabel = "A"+groupCnt;
    					cm.getColumn(colCnt).setHeaderValue(groupLabel);
    					cm.getColumn(colCnt).setPreferredWidth(30);
			    		groupCnt++;
    				} else {
    					if (columnWidth > 0) cm.getColumn(colCnt).setPreferredWidth(columnWidth);
    				}
				    parentGroup.add(cm.getColumn(colCnt));
				    colCnt++;
    			}
	    	}
			return parentGroup;
		}

		public boolean isShortColName() {
			return isShortColName;
		}
		public void setShortColName(boolean isShortColName) {
			this.isShortColName = isShortColName;
		}
		public ConceptTreeNode getSelectedTreeNode() {
			return selectedTreeNode;
		}
		/**
		 * Keeps the menu bar labels in step with the clicked row.
		 */
		public void setSelectedTreeNode(ConceptTreeNode node) {
			this.selectedTreeNode = node;
			if (tableMenuBar != null && node != null) {
				((TreeTableMenuBar)tableMenuBar).updateMenu(node);
			}
		}
		/**
		 * Writes the table as quoted CSV in UTF-8. The header is the model's trimmed name list
		 * when empty columns were removed, and colNames otherwise, with an empty first name for
		 * the tree column.
		 */
		public void exportTable() {
			String path = new File("./").getAbsolutePath();
			final JFileChooser filechooser = new JFileChooser(path);
			filechooser.setDialogTitle("choose a CSV(Text) file to export Table");
			filechooser.setDialogType(JFileChooser.SAVE_DIALOG);
			filechooser.setSelectedFile(new File(HZFileUtility.getFileName(ont.getLabel())+"_table.csv"));
			int ans = filechooser.showSaveDialog(this);
			if (ans != JFileChooser.APPROVE_OPTION) return;
			try {
				File file = filechooser.getSelectedFile();
				if (!file.exists()) file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
				PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos, "UTF-8")));
				StringBuffer header=new StringBuffer();
				int i = 0;
				if (treeTableModel.isRemovedEmptyColumn()) {
					for (String name : treeTableModel.getColumnNameList()) {
						if (i==0) {			
							header.append("\""+name.trim()+"\"");
						} else {
							header.append(",\""+name.trim()+"\"");
						}
						i++;
					}				
				} else {
					for (String name : colNames) {
						if (i==0) {			
							header.append("\""+name.trim()+"\"");
						} else {
							header.append(",\""+name.trim()+"\"");
						}
						i++;									
					}
				}
				out.println(header.toString());			
						
				for (ConceptTreeNode node : treeTableModel.getNodeList()) {
					// Children of a merged row are not exported, because the merged row stands for
					// them.
					if (node.getParent() != null && node.getParent().isMerged()) continue;
					
					String rowName = node.getConcept().getLabel();
					StringBuffer cellValue =new StringBuffer();
					
					// With empty columns removed, the remaining headers are looked up in the cell
					// map by key, and missing cells are written as "-". Otherwise the node's value
					// list from index 1 is written, with null as "".
					if (treeTableModel.isRemovedEmptyColumn()) {
						int j = 0;
						for (String colName : treeTableModel.getColumnNameList()) {
							if (j > 0) {
								String key = rowName + ":" + colName.trim() ;
								if (isReplacedLineToColumn) {
									key = colName.trim()+ ":" + rowName;
								}
								String value = treeTableModel.getCellValue(key);
								if (value != null) {
									cellValue.append(",\"" + value + "\"");
								} else {
									cellValue.append(",\"-\"");
								}
							}
							j++;
						}
					} else {
						int k =  0;
						for (String value : node.getValueList()) {
							if (k > 0) {
								if (value != null) {
									cellValue.append(",\"" + value + "\"");
								} else {
									cellValue.append(",\"\"");
								}
							}
							k++;
						}
					}

					// For example, a merged row is written as "mouse:[merged]","12","-".
					if (node.isMerged()) {
						out.println("\"" + rowName + ":[merged]" +"\"" + cellValue.toString());
					} else {
						out.println("\"" + rowName + "\"" + cellValue.toString());						
					}
				}
				
				out.close();
				fos.close();
			
				JOptionPane.showMessageDialog(this, "The table was exported in CSV format.\n\""+file.getName()+"\"",
						"Confirmation", JOptionPane.INFORMATION_MESSAGE);					
			} catch (Exception e) {
				// A missing or locked file prints a short error line. Anything else prints a stack
				// trace, and both cases show a warning.
				if (e instanceof FileNotFoundException) {
					System.out.println("[Error]: "+e.getLocalizedMessage());
				} else {
					e.printStackTrace();
				}
				JOptionPane.showMessageDialog(this, "The table was not exported.",
						"Warning", JOptionPane.WARNING_MESSAGE);					
				
			}		
		
		}

		/**
		 * Asks to unmerge a merged node. For any other node it asks to merge and offers a combo of
		 * its child labels for the representative. Nodes with the same concept elsewhere in the
		 * tree get the same merge flag.
		 */
		public void mergeConcept() {

			ConceptTreeNode node = this.getSelectedTreeNode();
			if (node == null) return;
			
			int ret = 1;

			List<String> strArray = new ArrayList<String>(node.getChildren().size());
			for (ConceptTreeNode chiNode: node.getChildren()) {
				if (chiNode != null) {
					strArray.add(chiNode.getConcept().getLabel());
				}
			}
			String[] items = strArray.toArray(new String[0]);
			JComboBox jCB_RepresentNodes = new JComboBox(items);
			if (node.isMerged()) {
				Object[] mes = {
						"Do you want to unmerge Concept \"" + node.getConcept().getLabel() + "\"?"
					};
				String title = "unmerge Concepts";
				ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);				
			} else {
				Object[] mes = {
						"Do you want to merge Concept \"" + node.getConcept().getLabel() + "\"?",
						"Select your priority to replace values：",
						jCB_RepresentNodes
				};					
				String title = "merge Concepts";			
				ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);
			}
			
			// 0 is YES_OPTION. Only the selected node's row values are refreshed afterwards.
			if (ret == 0) {
				if (node.isMerged()) {
					node.setMerged(false);
					for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
						otherNode.setMerged(false);
					}
				} else {
					int selIndex = jCB_RepresentNodes.getSelectedIndex();
					if (selIndex >= 0) {
						node.setRepresentNode(node.getChildren().get(selIndex));
						node.setMerged(true);
						for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
							otherNode.setMerged(true);
						}
					}
				}
				updateRowValueWithConceptTreeNode(node);				
			}	
		}
		
		/**
		 * A concept can appear at several places in the tree. This lists its other nodes,
		 * excluding the node itself and without repeats.
		 */
		private List<ConceptTreeNode> getOtherNodeList(ConceptTreeNode node) {
			List<ConceptTreeNode> rtnList = new ArrayList<ConceptTreeNode>();
			for (ConceptTreeNode tmpNode : treeTableModel.getNodeList()) {
				if (tmpNode != null && !tmpNode.equals(node) &&
						tmpNode.getConcept() != null && tmpNode.getConcept().equals(node.getConcept())
						&& !rtnList.contains(tmpNode)) 
				{
					rtnList.add(tmpNode);
				}
			}
			return rtnList;
		}
		
		/**
		 * Applies the merge to the selected node and to every other node with the same concept.
		 */
		public void mergeConcept(List<ConceptTreeNode> nodeList, List<Slot> contextSlotList, boolean isChecked) {
			ConceptTreeNode node = this.getSelectedTreeNode();
			mergeConcept(node, nodeList, contextSlotList, isChecked);

			for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
				mergeConcept(otherNode, nodeList, contextSlotList, isChecked);
			}
		}

		/**
		 * Children are marked as converted before their values are replaced with labels from the
		 * chosen contexts. The consistency check applies only when contexts were given.
		 */
		private void mergeConcept(ConceptTreeNode node, List<ConceptTreeNode> nodeList, List<Slot> contextSlotList, boolean isChecked) {
			if (node == null) return;
			for (ConceptTreeNode childNode : node.getChildren()) {
				childNode.setConvertValue();
			}

			if (contextSlotList != null && contextSlotList.size() > 0) {
				convertValueForConceptNode(node, contextSlotList);
			}
			
			boolean isCheckedContext = isChecked;
			if (contextSlotList == null || contextSlotList.isEmpty()) {
				isCheckedContext = false;
			}
			
			node.setMerged(true, nodeList, isCheckedContext);
			updateRowValueWithConceptTreeNode(node);
		}
		
		/**
		 * The default direction copies the node's values into the model.
		 */
		protected void updateRowValueWithConceptTreeNode(ConceptTreeNode node) {
			updateRowValueWithConceptTreeNode(node,true);
		}
		/**
		 * Stores the node's value list under its concept. When updateCellValues is true, node
		 * values are copied into the cell map. Otherwise cell map values are copied into the node.
		 * Either way, each table cell of the row is rewritten.
		 */
		private void updateRowValueWithConceptTreeNode(ConceptTreeNode node, boolean updateCellValues) {
			
			getTreeTableModel().getCellValueListMap().put(node.getConcept(), node.getValueList());
			
			String strE = node.getConcept().getLabel();
			int row = treeTableModel.getNodeList().indexOf(node);

			int i =0;
			for (String colName : colNames) {
				if (i > 0) {
					String key = strE + ":" + colName.trim() ;
					if (isReplacedLineToColumn) {
						key = colName.trim()+ ":" + strE;
					}
					String value = node.getValueList().get(i);

					if (updateCellValues) {
						treeTableModel.putCellValue(key, node.getValueList().get(i));
					} else {
						value = treeTableModel.getCellValue(key);
						node.getValueList().set(i, value);
					}
					treeTableModel.setValueAt(value, row, i);
					
				}
				
				i++;
			}
			treeTable.revalidate();
			treeTable.repaint();
			
		}

		/**
		 * A merged row asks to unmerge and, optionally, to undo the value conversion. Other rows
		 * first check that every child cell can be converted, warn about the columns that cannot,
		 * and then open the merge dialog.
		 */
		public void mergeConceptInSelectedRow() {

			ConceptTreeNode node = this.getSelectedTreeNode();
			if (node.isMerged()) {
				JCheckBox jCB_DisconvertValue = new JCheckBox("disconvert value into Quantitative Value");
				jCB_DisconvertValue.setSelected(true);
				Object[] mes = {
						"Do you want to unmerge Concept \"" + node.getConcept().getLabel() + "\"?",
						jCB_DisconvertValue
					};
				String title = "unmerge Concepts";			
				int ret = JOptionPane.showConfirmDialog(this,
						mes,
						title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE
				);
				if (ret == 0) {
					node.setMerged(false);
					// The selected node's children write their values to the cell map. Keys come
					// from concept labels, so the other nodes of the same concept below read those
					// values back with updateCellValues false.
					updateRowValueWithConceptTreeNode(node);

					if (jCB_DisconvertValue.isSelected()) {
						for (ConceptTreeNode childNode : node.getChildren()) {
							if (childNode != null) {
								if (childNode.isConvertedValue()) {
									childNode.setDisconvertValue();
									updateRowValueWithConceptTreeNode(childNode);									
								}
							}
						}
					}
					for (ConceptTreeNode otherNode: getOtherNodeList(node)) {
						otherNode.setMerged(false);
						if (jCB_DisconvertValue.isSelected()) {
							for (ConceptTreeNode otherChildNode : otherNode.getChildren()) {
								if (otherChildNode != null) {
									if (otherChildNode.isConvertedValue()) {
										otherChildNode.setDisconvertValue();
										updateRowValueWithConceptTreeNode(otherChildNode,false);
									}
								}
							}
						}
					}					
				}
				return;
			}
			
			int row = treeTable.getSelectedRow();
			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
			String rowName = (String)treeTableModel.getValueAt(subNodes.get(row), 0);
			Concept rowConcept = getConcept(ont, rowName);
			
			String title = "Merge Concepts (entity)";
			// The title says which axis is merged: entities in rows, or quality types when rows
			// hold attributes.
			if (replaceLineToColumn) {
				title = "Merge Concepts (quality type)";				
			}

			String errorColumnNamesForValue = "";
			String errorColumnNamesForAttribute = "";
			
			for (ConceptTreeNode chiNode: node.getChildren()) {
				if (chiNode == null || chiNode.getConcept() == null) continue;
				Concept childConcept = chiNode.getConcept();
				if (childConcept == null) continue;
				
				for (String columnName: getColumnNames()) {
					String tmpColumnName = columnName.trim();
					Concept columnConcept = getConcept(ont, tmpColumnName);
					if (columnConcept != null) {
						Concept entityCon = childConcept;
						Concept attrCon = columnConcept;
						if (replaceLineToColumn) {
							entityCon = columnConcept;
							attrCon = childConcept;
						}
						
						String key = entityCon.getLabel() + ":" + attrCon.getLabel() ;
						String value = treeTableModel.getCellValue(key);
						if (value != null) {
							// A cell with no convertible value puts its column on the first
							// warning list.
							boolean hasConvertValue = checkConvertValue(value, entityCon, attrCon);
							if (!hasConvertValue) {
								errorColumnNamesForValue += "    \""+tmpColumnName+"\"\n";
							} else if (replaceLineToColumn) {
								String[] convertValues = getConvertValue(value, entityCon, attrCon);
								if ( convertValues != null && convertValues.length > 0) { 
									for (String tmpConvertValue : convertValues) {
										Concept tmpValueConcept = getConcept(ont, tmpConvertValue);
										if (tmpValueConcept != null) {
											
											boolean hasAttribute = false; 
											String strValue = "";
											// When rows hold attributes, a converted value counts
											// as matched if its dependent slot's inherited "value
											// of" sub-slot points to the row label. The label may
											// also match after dropping its first character. A
											// plain value concept with an upper concept also
											// counts. The first match ends the check for that
											// cell.
											if (tmpValueConcept instanceof RoleHolder) {
												Slot depValueSlot = ((RoleHolder)tmpValueConcept).getDependentSlot();
												strValue = depValueSlot.getRoleHolderName();
												if (depValueSlot != null && depValueSlot.getInheritedSlot() != null) {
													for (Slot subSlot : depValueSlot.getInheritedSlot().getSlotList()) {
														if (subSlot.getRoleName().equals("value of") && subSlot.getConstraintConcept() != null) {
															String constLabel = subSlot.getConstraintConceptLabel();
															if (constLabel.equals(rowName) || constLabel.substring(1).equals(rowName)) {
																hasAttribute = true;
																break;
															}
														}
													}								
												}
											} else {
												if (tmpValueConcept.getUpperConcept() != null) {
													hasAttribute = true;
													break;
												}
											}
											if (hasAttribute) break;
											
											// Each column is listed once, with the role-holder
											// name in brackets.
											String errorComment = "    \""+tmpColumnName+"\"";
											if (errorColumnNamesForAttribute.indexOf(errorComment) < 0) {
												errorColumnNamesForAttribute += errorComment + " ["+strValue+"]\n";
											}	
										}

									}
								}
							}
						}							
					}
				}
			}
			
			if (errorColumnNamesForValue.length() > 0) {
				String mes = "There are following columns which has no Qualitative Value to convert.\n" + 
							errorColumnNamesForValue + 
							"Do you want to convert to Qualitative Value?";			
				int ret = JOptionPane.showConfirmDialog(this,
									mes,
									"Warning",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE
				);
				// Any answer other than YES cancels the merge.
				if (ret != 0) return;
			}
			if (errorColumnNamesForAttribute.length() > 0) {
				String mes = "Qualitative Value is not defined for the selected Attribute concept.\n" + 
							errorColumnNamesForAttribute +
							"Do you want to merge concepts with converting to Qualitative Value?";
				int ret = JOptionPane.showConfirmDialog(this,
									mes,
									"Warning",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE
				);
				if (ret != 0) return;			
			}
			
			// Non-modal, so the table stays usable while priorities and contexts are chosen.
			MergeConceptDialog dialog = new MergeConceptDialog(this, title, false);
			dialog.setTreeTableFrame(this, rowConcept);				
			dialog.setVisible(true);			
	
		}

	/**
	 * 選択された値を定性化する <br>
	 */
	public void convertValueInSelectedRow() {
		// The row is the last clicked tree node's row, which is selected here, so a node must be
		// clicked before this is called.
		ConceptTreeNode selectedNode = getSelectedTreeNode();
		// Looks up the clicked node's row in the model's node list and selects it in the table.
		List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
		int row = subNodes.indexOf(selectedNode);
		this.treeTable.setRowSelectionInterval(row, row);
		String rowName = (String)this.treeTableModel.getValueAt(subNodes.get(row), 0);

		// A row that is already converted is offered the reverse conversion only.
		if(selectedNode != null && selectedNode.isConvertedValue()){
			String mes = "Do you want to disconvert into Quantitative Value?";
			int ret = JOptionPane.showConfirmDialog(this, mes , "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if(ret == JOptionPane.YES_OPTION){
				selectedNode.setDisconvertValue();
				updateRowValueWithConceptTreeNode(selectedNode);
			}
			return;
		}

		Concept entityCon = null;
		Concept attrCon = null;
		// In the normal orientation the row concept is the entity and each column concept the
		// attribute. When rows hold attributes, the roles reverse.
		if(replaceLineToColumn){
			attrCon = getConcept(ont, rowName);
		}else{
			entityCon = getConcept(ont, rowName);
		}
		String errorColumnNames = "";
		for(String columnName : colNames){
			columnName = columnName.trim();
			String key = rowName + ":" + columnName;
			if(replaceLineToColumn){
				key = columnName + ":" + rowName;
			}
			String value = this.treeTableModel.getCellValue(key);
			if(value == null){
				continue;
			}
			if(replaceLineToColumn){
				entityCon = getConcept(ont, columnName);
			}else{
				attrCon = getConcept(ont, columnName);
			}
			boolean hasConvertValue = checkConvertValue(value, entityCon, attrCon);
			if(!hasConvertValue){
				errorColumnNames += "    \"" + columnName + "\"" + "\n";
			}
		}
		if(errorColumnNames.length() > 0){
			String mes = "There are following columns which has no Qualitative Value to convert.\n"
				+ errorColumnNames
				+ "Do you want to convert to Qualitative Value?";
				int ret = JOptionPane.showConfirmDialog(this, mes , "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				// OK_OPTION and YES_OPTION are both 0, so YES continues.
				if(ret != JOptionPane.OK_OPTION){
					return;
				}
		}
		// The dialog receives the concepts left from the last column that had a value.
		ConvertValueDialog dialog = new ConvertValueDialog(this, "Convert value into qualitative quantity", false);
		dialog.setTreeTableFrame(this, entityCon, attrCon);
		dialog.setVisible(true);
	}

	/**
	 * 属性が選択された際に列名にあった属性で属性値が数値型の場合、属性値をすべて定性値に変換を試みる<br>
	 */
	public void convertValueForConceptNode(ConceptTreeNode node, List<Slot> contextSlotList) {
		// Converts every child row of the node, using labels taken only from the given contexts.
		// The column index counts skipped columns too, so it stays aligned with the model's name
		// list.
		for(ConceptTreeNode childNode : node.getChildren()){
			List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
			int row = subNodes.indexOf(childNode);
			String rowName = (String)this.treeTableModel.getValueAt(childNode, 0);
			Concept entityCon = null;
			Concept attrCon = null;
			if(replaceLineToColumn){
				attrCon = getConcept(ont, rowName);
			}else{
				entityCon = getConcept(ont, rowName);
			}
			int i = 0;
			for(String columnName : this.treeTableModel.getColumnNameList()){
				columnName = columnName.trim();
				String key = rowName + ":" + columnName;
				if(replaceLineToColumn){
					key = columnName + ":" + rowName;
				}
				String value = this.treeTableModel.getCellValue(key);
				if(value == null){
					i++;
					continue;
				}
				if(replaceLineToColumn){
					entityCon = getConcept(ont, columnName);
				}else{
					attrCon = getConcept(ont, columnName);
				}
				if(entityCon != null && attrCon != null){
					convertValueForValueContext(row, i, value, contextSlotList, entityCon, attrCon);
				}
				i++;
			}
		}
	}

	/**
	 * 属性値が数値型の場合、定性値に変換が可能か確認する<br>
	 * @param strValue
	 * @return
	 */
	private boolean checkConvertValue(String strValue, Concept entityCon, Concept attrCon) {
		// True when the value names a role holder linked to the attribute. Otherwise each
		// ';'-separated part is run through convertValue, and only an empty array fails. For
		// "12;abc" the part "abc" gives null, which does not fail, while "12" with no matching
		// threshold gives an empty array and fails.
		Concept valueConcept = getConcept(ont, strValue);
		if(valueConcept != null &&
			attributeConcept != null &&
			valueConcept instanceof RoleHolder &&
			checkValueConceptWithAttributeConcept(valueConcept, attrCon)){
			return true;
		}else{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(attrCon, tmpStrValue);
					if(qualitiveValues != null && qualitiveValues.length==0){
						return false;
					}
				}
				return true;
			}else{
				String[] qualitiveValues = convertValue(attrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length==0){
					return false;
				}
				return true;
			}
		}
	}


	protected String[] getConvertValue(String strValue, Concept entityCon, Concept attrCon) {
		// Returns the label of a linked value concept, or the candidates of the last ';'-separated
		// part. For "12;15" that is the labels for 15. It returns null if any part yields none.
		String[] qualitiveValues = null;
		Concept valueConcept = getConcept(ont, strValue);
		if(valueConcept != null &&
			attributeConcept != null &&
			valueConcept instanceof RoleHolder &&
			checkValueConceptWithAttributeConcept(valueConcept, attrCon)){
			qualitiveValues = new String[]{valueConcept.getLabel()};
			return qualitiveValues;
		}else{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					qualitiveValues = convertValue(attrCon, tmpStrValue);
					if(qualitiveValues == null || qualitiveValues.length==0){
						return null;
					}
				}
				return qualitiveValues;
			}else{
				qualitiveValues = convertValue(attrCon, strValue);
				if(qualitiveValues == null || qualitiveValues.length==0){
					return null;
				}
				return qualitiveValues;
			}
		}
	}


	/**<br>
	 * 選択されたセルの値が numericType であったなら定性化機能があることをユーザに通知する<br>
	 */
	public void convertValue() {
		// Works on the table's selected cell and offers a combo of qualitative labels for
		// confirmation.
		int row = this.treeTable.getSelectedRow();
		int column = this.treeTable.getSelectedColumn();

		getSelectedTreeNode();
		if(column < 0){
			JOptionPane.showMessageDialog(this,
					"There is no selected cell in the table.",
	                "Information",
	                JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		List<ConceptTreeNode> subNodes = this.treeTableModel.getNodeList();
		String entity = (String)this.treeTableModel.getValueAt(subNodes.get(row), 0);

		String colName = treeTableModel.getColumnName(column).trim();
		// A missing cell comes back as "-". That does not start with a digit, so it ends as
		// "nothing to convert".
		String strValue = getCellValue(row, column);
		if(strValue == null || strValue.length()<=0){
			return;
		}

		try{
			Concept entityCon = getConcept(ont, entity);
			Concept attrCon = getConcept(ont, colName);
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				boolean isChecked = false;
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(attrCon, tmpStrValue);
					// When rows hold attributes, the row concept is the attribute, so it replaces
					// the column concept.
					if(replaceLineToColumn){
						qualitiveValues = convertValue(entityCon, tmpStrValue);
					}
					if(qualitiveValues != null && qualitiveValues.length>0){
						isChecked = true;
						JComboBox jCB_QualitativeValues = new JComboBox(qualitiveValues);

						Object[] mes = {"Do you want to convert Quantitative Value: \"" + tmpStrValue + "\"",
								" to Qualitative Value?",
								jCB_QualitativeValues};

			            int ret = JOptionPane.showConfirmDialog(this, mes,
			            		"convert to Qualitative Value", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			            // Each part that can be converted gets its own confirmation. Every
			            // accepted choice rewrites the cell as left by the previous parts.
			            if(ret==JOptionPane.OK_OPTION){
			            	String selecetedValue = jCB_QualitativeValues.getSelectedItem().toString();
			            	// Removes any earlier copy of the chosen label, then puts it in place
			            	// of the number. "12;small" with "small" chosen becomes "small", and
			            	// "12;15" with "large" chosen becomes "large;15".
			            	String remevedValue = strValue.replace(";" + selecetedValue, "");
			            	remevedValue = remevedValue.replace(selecetedValue, "");
							String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
							// 最初の ; を削除する
							if(newValue.lastIndexOf(";") == 0){
								newValue = newValue.substring(1, newValue.length());
							}
							// 最後の ; を削除する
							if(newValue.lastIndexOf(";") == newValue.length()-1){
								newValue = newValue.substring(0, newValue.length()-1);
							}
							putCellValue(row, column, newValue);
							strValue = newValue;

			            	// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();

			            }
					}
				}
				if(!isChecked){
					JOptionPane.showMessageDialog(this,
							"There is nothing to convert to Qualitative Value",
			                "Information",
			                JOptionPane.INFORMATION_MESSAGE);
				}
			}else{
				String[] qualitiveValues = convertValue(attrCon, strValue);
				if(replaceLineToColumn){
					qualitiveValues = convertValue(entityCon, strValue);
				}
				if(qualitiveValues != null && qualitiveValues.length>0){

					JComboBox jCB_QualitativeValues = new JComboBox(qualitiveValues);

					Object[] mes = {"Do you want to convert Quantitative Value: \"" + strValue + "\"",
							" to Qualitative Value?",
							jCB_QualitativeValues};

		            int ret = JOptionPane.showConfirmDialog(this, mes,
		            		"convert to Qualitative Value", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		            if(ret==JOptionPane.OK_OPTION){
						String selecetedValue = jCB_QualitativeValues.getSelectedItem().toString();
						putCellValue(row, column, selecetedValue);

				    	// refresh table
						this.treeTable.revalidate();
						this.treeTable.repaint();
		            }
				}else{
					JOptionPane.showMessageDialog(this,
							"There is nothing to convert to Qualitative Value",
			                "Information",
			                JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}catch(Exception e){
			// A number such as "1.2.3" passes the first-character test but fails to parse, and
			// lands here.
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects the role-holder names of the context's child slots whose role is large, middle or
	 * small. Empty names are skipped.
	 */
	private List<String> getValueList(Slot contextSlot){
		ArrayList<String> rtnList = new ArrayList<String>();
		for(Slot childSlot : contextSlot.getSlotList()){
			String roleName = childSlot.getRoleName();
			if(!roleName.equals("large") && !roleName.equals("middle") && !roleName.equals("small")){
				continue;
			}
			String name = childSlot.getRoleHolderName();
			if(name != null && name.length()>0){
				rtnList.add(name);
			}
		}
		return rtnList;
	}

	/**<br>
	 * 選択された行の値が入っている各セルを、Context の定性値に変換する<br>
	 */
	public void convertValueForValueContext(Slot contextSlot, Concept entityCon, Concept attrCon) {
		// Marks the node as converted, then tries every column from 1. A missing cell reads as
		// "-", and the per-column method returns at once when the map has no value.
		ConceptTreeNode node = getSelectedTreeNode();
		node.setConvertValue();

		int row = this.treeTable.getSelectedRow();
		int columnSize = this.treeTable.getColumnCount();

		for(int i=1;i<columnSize;i++){
			String strValue = getCellValue(row, i);
			if(strValue == null || strValue.length()<=0){
				continue;
			}
			convertValueForValueContext(i, contextSlot, entityCon, attrCon);
		}
	}

	/**
	 * 設定された scope でContext を追加された場合、値を対応する定性値に変えようと試みる<br>
	 * @param column
	 * @param contextSlot
	 * @param entityCon
	 * @param attrCon
	 */
	private String convertValueForValueContext(int column, Slot contextSlot, Concept entityCon, Concept attrCon) {
		String convertedValue = null;
		Concept tmpAttrCon = attrCon;
		int row = this.treeTable.getSelectedRow();

		String columnName = treeTableModel.getColumnName(column).trim();

		String key = entityCon.getLabel() + ":" + columnName;
		// Swapped orientation keys the cell as column label then row attribute label. Otherwise
		// the column's own concept becomes the attribute.
		if(replaceLineToColumn){
			key = columnName + ":" + attrCon.getLabel();
		}else{
			tmpAttrCon = getConcept(ont, columnName);
		}
		String strValue = this.treeTableModel.getCellValue(key);
		List<String> valueList = getValueList(contextSlot);
		if(strValue == null || strValue.length()<=0){
			return convertedValue;
		}

		try{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(tmpAttrCon, tmpStrValue);
					if(qualitiveValues != null && qualitiveValues.length>0){

						for(String qualitiveValue : qualitiveValues){
							// Only labels that the context slot offers are accepted. When more
							// than one matches, the first one replaces the number.
							if(qualitiveValue != null && valueList.contains(qualitiveValue)){
								String selecetedValue = qualitiveValue;
				            	String remevedValue = strValue.replace(";" + selecetedValue, "");
				            	remevedValue = remevedValue.replace(selecetedValue, "");
								String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
								// 最初の ; を削除する
								if(newValue.lastIndexOf(";") == 0){
									newValue = newValue.substring(1, newValue.length());
								}
								// 最後の ; を削除する
								if(newValue.lastIndexOf(";") == newValue.length()-1){
									newValue = newValue.substring(0, newValue.length()-1);
								}
								putCellValue(row, column, newValue);
								strValue = newValue;
								// refresh table
								this.treeTable.revalidate();
								this.treeTable.repaint();
								convertedValue = newValue;
							}
						}
					}
				}
				return convertedValue;
			}else{
				String[] qualitiveValues = convertValue(tmpAttrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length>0){
					for(String qualitiveValue : qualitiveValues){
						if(qualitiveValue != null && valueList.contains(qualitiveValue)){
							String newValue = qualitiveValue;
							putCellValue(row, column, newValue);

							// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();
							convertedValue = newValue;
						}
					}
				}
				return convertedValue;
			}
		}catch(Exception e){
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
		return convertedValue;
	}

	/**
	 * 設定された scope でContext を追加された場合、値を対応する定性値に変えようと試みる<br>
	 * @param row
	 * @param column
	 * @param strValue
	 * @param contextSlotList
	 * @param entityCon
	 * @param attrCon
	 */
	private String convertValueForValueContext(int row, int column, String strValue, List<Slot> contextSlotList, Concept entityCon, Concept attrCon) {
		String convertedValue = null;
		Concept tmpAttrCon = attrCon;
		List<String> valueList = null;
		for(Slot contextSlot : contextSlotList){
			if(valueList == null){
				valueList = getValueList(contextSlot);
			}else{
				for(String tmpValue : getValueList(contextSlot)){
					if(!valueList.contains(tmpValue)){
						valueList.add(tmpValue);
					}
				}
			}
		}
		if(strValue == null || strValue.length()<=0){
			return convertedValue;
		}

		try{
			// 属性値が数値型かどうか判定する
			if(strValue.contains(";")){
				String[] strValueArray = strValue.split(";");
				for(int i=0;i<strValueArray.length;i++){
					String tmpStrValue = strValueArray[i];
					String[] qualitiveValues = convertValue(tmpAttrCon, tmpStrValue);
					if(qualitiveValues != null && qualitiveValues.length>0){

						for(String qualitiveValue : qualitiveValues){
							if(qualitiveValue != null && valueList.contains(qualitiveValue)){
								String selecetedValue = qualitiveValue;
				            	String remevedValue = strValue.replace(";" + selecetedValue, "");
				            	remevedValue = remevedValue.replace(selecetedValue, "");
								String newValue = remevedValue.replace(tmpStrValue, selecetedValue);
								// 最初の ; を削除する
								if(newValue.lastIndexOf(";") == 0){
									newValue = newValue.substring(1, newValue.length());
								}
								// 最後の ; を削除する
								if(newValue.lastIndexOf(";") == newValue.length()-1){
									newValue = newValue.substring(0, newValue.length()-1);
								}
								putCellValue(row, column, newValue);
								strValue = newValue;
								// refresh table
								this.treeTable.revalidate();
								this.treeTable.repaint();
								convertedValue = newValue;
							}
						}
					}
				}
				return convertedValue;
			}else{
				String[] qualitiveValues = convertValue(tmpAttrCon, strValue);
				if(qualitiveValues != null && qualitiveValues.length>0){
					for(String qualitiveValue : qualitiveValues){
						String newValue = null;
						if(qualitiveValue != null && valueList.contains(qualitiveValue)){
							newValue = qualitiveValue;
						}
						if(newValue != null){
							putCellValue(row, column, newValue);

							// refresh table
							this.treeTable.revalidate();
							this.treeTable.repaint();
							convertedValue = newValue;
							break;
						}
					}
				}
				return convertedValue;
			}
		}catch(Exception e){
			if(e instanceof NumberFormatException){
	    		JOptionPane.showMessageDialog(this,
	    				"This value was not converted to Qualitative Value.",
	                    "Information",
	                    JOptionPane.INFORMATION_MESSAGE);
				System.out.println("[Erorr]: This value is not Quantitative Value(number).");
	    	}else{
				e.printStackTrace();
			}
		}
		return convertedValue;
	}

		/**
		 * A value that names a linked role holder returns that label. Otherwise the first
		 * character must be a digit or '.'. For example, "-3" returns null, while "12.5 mg" parses
		 * as 12.5.
		 */
		private String[] convertValue(Concept attrCon, String strValue) {

			List<String> rtnList = new ArrayList<String>();
			Concept valueConcept = getConcept(ont, strValue);

			if (valueConcept != null && attributeConcept != null && valueConcept instanceof RoleHolder
					&& checkValueConceptWithAttributeConcept(valueConcept, attrCon)) {
				return new String[] { valueConcept.getLabel() };
			} else if (strValue != null) {

				// the value must start with a numeric character
				try {
					String firstStr = strValue.substring(0, 1);
					getFloatValue(firstStr);
				} catch (Exception e) {
					return null;
				}

				float floatValue = getFloatValue(strValue);

				// Only slot-of-slot reference slots of the attribute count. The parent's role
				// chooses the test: large needs value >= upper, middle needs lower <= value <
				// upper, small needs value < lower. With a large threshold of 10, both 10 and 12
				// give large.
				for (Slot refSlot : attrCon.getReferenceSlotList()) {

					if (refSlot.isSlotOfSlot()) {

						Slot parRefSlot = refSlot.getParentSlot();

						String roleName = refSlot.getParentSlot().getRoleName();

						if (roleName.equals("large")) {
							Slot upperThreshold = getSubSlotByRoleName(parRefSlot, "upper threshold");
							if (upperThreshold != null) {
								String thresholdValue = upperThreshold.getConstraintConceptLabel();
								float floatThresholdValue = getFloatValue(thresholdValue);
								if (floatThresholdValue <= floatValue) {
									// The returned label is the parent slot's role-holder name,
									// which is also what getValueList collects.
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						} else if (roleName.equals("middle")) {
							Slot upperThreshold = getSubSlotByRoleName(parRefSlot, "upper threshold");
							Slot lowerThreshold = getSubSlotByRoleName(parRefSlot, "lower threshold");
							if (upperThreshold != null && lowerThreshold != null) {
								String upperThresholdValue = upperThreshold.getConstraintConceptLabel();
								float floatUpperThresholdValue = getFloatValue(upperThresholdValue);
								String lowerThresholdValue = lowerThreshold.getConstraintConceptLabel();
								float floatLowerThresholdValue = getFloatValue(lowerThresholdValue);
								if (floatUpperThresholdValue > floatValue && floatLowerThresholdValue <= floatValue) {
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						} else if (roleName.equals("small")) {
							Slot lowerThreshold = getSubSlotByRoleName(parRefSlot, "lower threshold");
							if (lowerThreshold != null) {
								String thresholdValue = lowerThreshold.getConstraintConceptLabel();
								float floatThresholdValue = getFloatValue(thresholdValue);
								if (floatThresholdValue > floatValue) {
									rtnList.add(parRefSlot.getRoleHolderName());
								}
							}
						}
					}
				}
				return rtnList.toArray(new String[0]);
			} else {
				return null;
			}
		}

		/**
		 * Callers check instanceof RoleHolder before calling. It matches when a "value of"
		 * sub-slot's constraint equals the attribute, isAncestorConcept returns true for it, or
		 * its label equals the attribute's label, directly or after dropping the first character.
		 */
		private boolean checkValueConceptWithAttributeConcept(Concept valueConcept, Concept attrConcept) {

			Slot depSlot = ((RoleHolder) valueConcept).getDependentSlot();
			if (depSlot != null) {

				for (Slot subSlot : depSlot.getSlotList()) {
					if (subSlot.getRoleName().equals("value of") && subSlot.getConstraintConcept() != null) {

						String conceptLabel = attrConcept.getLabel();
						Concept constConcept = subSlot.getConstraintConcept();
						String constLabel = subSlot.getConstraintConceptLabel();

						if (((Object) constConcept).equals(attrConcept) || constConcept.isAncestorConcept(attrConcept)
								|| constLabel.equals(conceptLabel) || constLabel.substring(1).equals(conceptLabel)) {

							return true;
						}
					}
				}
			} else {
				return false;
			}

			return false;
		}

		/**
		 * Returns the first sub-slot with that role, or null.
		 */
		private Slot getSubSlotByRoleName(Slot slot, String roleName) {

			List<Slot> tmpSlots = slot.findSlotsByRoleName(roleName);
			if (tmpSlots != null && !tmpSlots.isEmpty()) {
				return tmpSlots.get(0);
			}
			return null;
		}

		/**
		 * Strips everything except digits and dots before parsing. "12.5 mg" gives 12.5, and text
		 * with no digits becomes "" and throws NumberFormatException.
		 */
		private float getFloatValue(String strValue) {
			return Float.parseFloat(strValue.replaceAll("[^0-9\\.]", ""));
		}

		/**
		 * Builds the cell key from the row's label and the trimmed header, swapped when rows hold
		 * attributes. A missing cell returns "-".
		 */
		public String getCellValue(int row, int column) {

			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();

			String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
			String a = treeTableModel.getColumnName(column).trim();
			String key = e + ":" + a;
			if (replaceLineToColumn) {
				key = a + ":" + e;
			}
			String v = treeTableModel.getCellValue(key);
			if (v == null) {
				v = "-";
			}

			return v;
		}

		/**
		 * Writes the new value to the cell map and the table, then updates the concept's value
		 * list. In the normal orientation that means entries holding the old value in the
		 * same-named column. When rows hold attributes, it means the first entry equal to the old
		 * value.
		 */
		public void putCellValue(int row, int column, String value) {

			List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();

			String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
			String a = treeTableModel.getColumnName(column).trim();
			String key = e + ":" + a;

			if (replaceLineToColumn) {
				key = a + ":" + e;
			}

			String v = treeTableModel.getCellValue(key);
			treeTableModel.putCellValue(key, value);
			treeTableModel.setValueAt(value, row, column);

			List<String> valueList = treeTableModel.getCellValueListMap().get(subNodes.get(row).getConcept());

			if (!replaceLineToColumn) {
				int colIndex = 0;
				for (String tmpValue : valueList) {
					if (tmpValue.indexOf(v) >= 0) {
						// The index is matched against the tool's shared header array, whose
						// entries are trimmed before comparing.
						String tmpColumnName = columnNames[colIndex].trim();
						if ((!replaceLineToColumn && a.equals(tmpColumnName))
								|| (replaceLineToColumn && e.equals(tmpColumnName))) {

							valueList.set(colIndex, tmpValue);
							subNodes.get(row).getValueList().set(colIndex, value);
						}
					}
					colIndex++;
				}
			} else {
				int colIndex = valueList.indexOf(v);
				if (colIndex >= 0) {
					valueList.set(colIndex, value);
					subNodes.get(row).getValueList().set(colIndex, value);
				}
			}
		}

		/**
		 * Whole concepts are searched first. A role holder with the same label is returned only
		 * when no whole concept matches.
		 */
		public Concept getConcept(Ontology ont, String label) {
			Concept rtrCon = ont.findWholeConceptByLabel(label);
			if (rtrCon == null) {
				rtrCon = ont.findConceptByLabel(label, RoleHolder.CONCEPT_TYPE);
			}
			return rtrCon;
		}
	}

	/**
	 * Right-click menu for value cells that runs the single-cell conversion.
	 */
	class TableColumnPopupMenu extends JPopupMenu {
		JMenuItem jMI_ConvertValue = new JMenuItem(
				"convert value into qualitative quantity ...");

		TableColumnPopupMenu(final JFrame frame) {
			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValue();
				}
			});
			add(jMI_ConvertValue);
		}
	}

	/**
	 * Right-click menu for row labels, with row conversion and merge actions.
	 */
	class TreeTablePopupMenu extends JPopupMenu {
		JMenuItem jMI_ConvertValue = new JMenuItem("convert value into Qualitative Quantity ...");
		JMenuItem jMI_MergeValue;

		TreeTablePopupMenu(JFrame frame) {

			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValueInSelectedRow();
				}
			});
			add(jMI_ConvertValue);

			addSeparator();

			jMI_MergeValue = new JMenuItem("merge Concepts ...");
			jMI_MergeValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).mergeConceptInSelectedRow();
				}
			});
			add(jMI_MergeValue);
		}

		/**
		 * A converted row offers the reverse conversion. A merged row offers unmerge and keeps
		 * conversion enabled. An unmerged row with children can be merged but not converted, and a
		 * leaf row can be converted but not merged.
		 */
		protected void updateMenu(ConceptTreeNode node) {

			if (node != null && node.isConvertedValue()) {
				jMI_ConvertValue.setText("disconvert value into Quantitative Value ...");
			} else {
				jMI_ConvertValue.setText("convert value into Qualitative Quantity ...");
			}
			if (node != null && node.isMerged()) {
				// The wording follows the orientation of the last table built.
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("unmerge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("unmerge Concepts (entity) ...");
				}
				jMI_ConvertValue.setEnabled(true);
			} else {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("merge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("merge Concepts (entity) ...");
				}
				if (node != null && node.getChildren().size() > 0) {
					jMI_MergeValue.setEnabled(true);
					jMI_ConvertValue.setEnabled(false);
				} else {
					jMI_MergeValue.setEnabled(false);
					jMI_ConvertValue.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Menu bar of the ordinary table frame, with export, merge, conversion, settings and metadata
	 * view.
	 */
	class TreeTableMenuBar extends JMenuBar {

		JMenuItem jMI_MergeValue;
		JMenuItem jMI_ConvertValue;

		TreeTableMenuBar(JFrame frame) {

			JMenu jM_File = new JMenu("File");

			JMenuItem jMI_Save = new JMenuItem("export Table ...");
			jMI_Save.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).exportTable();
				}
			});
			jM_File.add(jMI_Save);

			add(jM_File);

			JMenu jM_Edit = new JMenu("Edit");

			jMI_MergeValue = new JMenuItem("merge Concepts ...");
			// This item uses the simpler merge that asks for a representative child, not the
			// priority dialog.
			jMI_MergeValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).mergeConcept();
				}
			});
			jM_Edit.add(jMI_MergeValue);

			jM_Edit.addSeparator();

			jMI_ConvertValue = new JMenuItem("convert value into Qualitative Quantity ...");
			jMI_ConvertValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((TreeTableFrame) frame).convertValue();
				}
			});
			jM_Edit.add(jMI_ConvertValue);

			jM_Edit.addSeparator();

			JMenuItem jMI_Preference = new JMenuItem("settings ...");
			jMI_Preference.addActionListener(new ActionListener() {
				// Reopens the shared setup frame, so OK there replaces this table with a new one.
				public void actionPerformed(ActionEvent e) {
					setTreeTableConf();
				}
			});
			jM_Edit.add(jMI_Preference);

			add(jM_Edit);

			JMenu jM_View = new JMenu("View");

			JMenuItem jMI_DisplayMetadata = new JMenuItem("Metadata view ...");
			jMI_DisplayMetadata.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Builds the metadata view with the options stored by the last createTreeTable
					// call.
					createMetadataTable();
				}
			});
			jM_View.add(jMI_DisplayMetadata);

			add(jM_View);
		}

		/**
		 * Only the labels change here. Enabling items is left to the popup menu.
		 */
		protected void updateMenu(ConceptTreeNode node) {

			if (node != null && node.isConvertedValue()) {
				jMI_ConvertValue.setText("disconvert value into Quantitative Value ...");
			} else {
				jMI_ConvertValue.setText("convert value into Qualitative Quantity ...");
			}
			if (node != null && node.isMerged()) {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("unmerge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("unmerge Concepts (entity) ...");
				}
			} else {
				if (replaceLineToColumn) {
					jMI_MergeValue.setText("merge Concepts (quality type) ...");
				} else {
					jMI_MergeValue.setText("merge Concepts (entity) ...");
				}
			}
		}
	}

	/**
	 * The superclass constructor first builds an ordinary table. This constructor then replaces
	 * the model and the table with metadata versions built over the same concepts and column tree.
	 */
	class MetadataTableFrame extends TreeTableFrame {

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked) {
			this(isShortCut, isValueMasked, -1);
		}

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth) {
			this(isShortCut, isValueMasked, columnWidth, false, false);
		}

		MetadataTableFrame(boolean isShortCut, boolean isValueMasked, int columnWidth, boolean replaceLineToColumn,
				boolean removeEmptyColumn) {
			super(isShortCut, isValueMasked, columnWidth, replaceLineToColumn, removeEmptyColumn);

			if (isReplacedLineToColumn) {
				treeTableModel = new MetadataTableModel(attributeConcept, ont, EQ2EAVTool.this.getColumnNames(), entityConcept,
						valueConcept, eavRepresentConcept, isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
			} else {
				treeTableModel = new MetadataTableModel(entityConcept, ont, EQ2EAVTool.this.getColumnNames(), attributeConcept,
						valueConcept, eavRepresentConcept, isValueMasked, isReplacedLineToColumn, isRemovedEmptyColumn);
			}
			treeTableModel.setColumnNames(EQ2EAVTool.this.getColumnNames());

			treeTable = new JXTreeTable(treeTableModel) {
				private static final long serialVersionUID = 151L;

				protected JTableHeader createDefaultTableHeader() {
					return new GroupableTableHeader(columnModel);
				}
			};

			// The superclass's column walk moved colCnt forward, so it is reset to 1 before the
			// second walk.
			super.colCnt = 1;
			TableColumnModel tableColumnModel = treeTable.getColumnModel();

			ColumnGroup colGroup = createColumnGroup(columnz, tableColumnModel);

			if (colGroup != null) {
				GroupableTableHeader header = (GroupableTableHeader) treeTable.getTableHeader();
				header.addColumnGroup(colGroup);

				// Clicking a header shows that column's concept in the graph, as in the
				// superclass.
				header.addMouseListener(new MouseAdapter() {

					public void mouseClicked(MouseEvent me) {

						Point pt = me.getPoint();
						int idy = treeTable.columnAtPoint(pt);

						if (me.getClickCount() > 0 && me.getButton() != MouseEvent.BUTTON3) {
							String a = treeTableModel.getColumnName(idy).trim();

							if (ont != null) {
								Concept attrCon = getConcept(ont, a);

								updateGraphPanel(attrCon);
							}
						}
					}
				});
			}

			treeTable.expandAll();
			treeTable.setAutoResizeMode(JXTreeTable.AUTO_RESIZE_OFF);
			treeTable.setColumnSelectionAllowed(true);
			treeTable.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent me) {

					Point pt = me.getPoint();
					int idx = treeTable.rowAtPoint(pt);
					int idy = treeTable.columnAtPoint(pt);

					if (idx >= 0 && idy >= 0) {

						int row = treeTable.convertRowIndexToModel(idx);
						int col = treeTable.convertColumnIndexToModel(idy);

						List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();

						String e = (String) treeTableModel.getValueAt(subNodes.get(row), 0);

						ConceptTreeNode selectedNode = (ConceptTreeNode) treeTable.getPathForRow(row)
								.getLastPathComponent();

						setSelectedTreeNode(selectedNode);

						// use the concept label of the selected node as the entity name
						if (selectedNode != null) {
							e = selectedNode.getConcept().getLabel();
						}

						String a = treeTableModel.getColumnName(idy).trim();
						String v = (String) treeTableModel.getValueAt(row, col);

						// A metadata value list kept for the row label overrides the displayed
						// text, read by model column.
						List<String> valueList = ((MetadataTableModel) treeTableModel).getSlotValueListMap().get(e);
						if (valueList != null) {
							v = valueList.get(col);
						}

						if (idy > 0) {
							updateStatusLabel(e, a, v);

							// A double click on a non-empty cell shows the column concept with the
							// slot named after the row label when there is one. A role holder is
							// shown through its dependent slot's owner.
							if (me.getClickCount() > 1 && !v.equals("-")) {

								Concept con = getConcept(a);
								if (con instanceof RoleHolder) {

									Slot depSlot = ((RoleHolder) con).getDependentSlot();
									if (depSlot != null) {
										Concept tmpCon = depSlot.getOwnerConcept();

										List<Slot> tmpSlots = depSlot.findSlotsByRoleName(e);
										if (tmpSlots != null && !tmpSlots.isEmpty()) {
											EQ2EAVTool.this.paintGraphPanel(tmpCon, tmpSlots.get(0));
										} else {
											EQ2EAVTool.this.paintGraphPanel(tmpCon, depSlot);
										}
										ontTree.selectConceptNode(tmpCon);
									}
								} else {

									List<Slot> tmpSlots = con.findSlotsByRoleName(e);
									if (tmpSlots != null && !tmpSlots.isEmpty()) {
										EQ2EAVTool.this.paintGraphPanel(con, tmpSlots.get(0));
									} else {
										EQ2EAVTool.this.paintGraphPanel(con);
									}
									ontTree.selectConceptNode(con);
								}
							}
						} // 1st column
						else if (idy == 0) {
							// A double click on a slot row shows the slot on its owner. Any other
							// row shows its concept.
							if (me.getClickCount() > 1 && selectedNode != null) {
								if (selectedNode instanceof SlotTreeNode) {
									Slot selSlot = ((SlotTreeNode) selectedNode).getSlot();
									Concept selCon = selSlot.getOwnerConcept();
									EQ2EAVTool.this.paintGraphPanel(selCon, selSlot);
									ontTree.selectConceptNode(selCon);
								} else {
									Concept selCon = selectedNode.getConcept();
									EQ2EAVTool.this.paintGraphPanel(selCon);
									ontTree.selectConceptNode(selCon);
								}
							}
						}
					}
				}
			});

			treeTable.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
				}
			});

			DefaultTableColumnModel cmodel = (DefaultTableColumnModel) treeTable.getColumnModel();
			Enumeration<TableColumn> en = cmodel.getColumns();
			while (en.hasMoreElements()) {
				TableColumn column = en.nextElement();
				column.setCellRenderer(new ConceptTreeTableCellRenderer());
			}

			tableColumnModel.getColumn(0).setPreferredWidth(250);

			// Empty columns are removed before setMetadataValue runs on the model.
			if (isRemovedEmptyColumn) {
				removeEmptyColumns();
			}

			((MetadataTableModel) treeTableModel).setMetadataValue();

			JScrollPane scrollPane = new JScrollPane(treeTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setAutoscrolls(true);

			statusLabel = createStatusLabel();

			// Adding to CENTER and SOUTH again makes BorderLayout lay out these new components in
			// place of the ones the superclass added.
			getContentPane().add(scrollPane, BorderLayout.CENTER);
			getContentPane().add(statusLabel, BorderLayout.SOUTH);

			setTitle("Metadata Table");
			setBounds(300, 320, 800, 500);
		}

		/**
		 * Looks up whole concepts first and role holders second, with the same label rule as the
		 * inherited two-argument lookup.
		 */
		private Concept getConcept(String label) {
			Concept rtrCon = ont.findWholeConceptByLabel(label);
			if (rtrCon == null) {
				rtrCon = ont.findConceptByLabel(label, RoleHolder.CONCEPT_TYPE);
			}
			return rtrCon;
		}

	}

}
