/*
 * Builds a Swing viewer for a Hozo ontology file: a tabbed tree and search panel on the left, a
 * concept graph on the right, and a status bar at the bottom. The constructor must call setMenu
 * before setContents, because menu listeners call setTreeType and updateTree, which need
 * ontSearchPanel, tabbedPane and searchScrollPane, and those exist only after setContents has run.
 * Tree clicks, graph double-clicks and search-result double-clicks all go through the outer
 * paintGraphPanel methods. Those methods use the outer fields ontTree, graphPanel and frame, so
 * every view shows the same selected concept. fileOpen loads the ontology into the shared field
 * ont, which updateTree reuses whenever the tree is rebuilt.
 */
package jp.bralelor.oat.oat_sample;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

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

public class HozoCoreSample2 {
    private static String FRAME_TITLE = "Hozo.OAT Sample";
    /**
     * Starting directory for the file chooser in fileOpen; it is a relative path, so it resolves
     * against the process working directory.
     */
    private static String openFolderPath ="./data3";
    private static String STATSU_BAR_INITIALIZE_STRING = "Ready.";

    /**
     * Created when the object is initialised, so setMenu can attach the menu bar before
     * setContents builds the rest of the window.
     */
    private JFrame frame = new JFrame(FRAME_TITLE);
    /**
     * Replaced with a new MyOntoTree on every updateTree call; the inner classes read it through
     * main.ontTree each time, so they always reach the current tree.
     */
    private ConceptTreePanel ontTree;
    private MyOntoSearchPanel ontSearchPanel;
    private MyOntoGraphPanel graphPanel;
    private JPanel inheritPanel;
    private JLabel statusBar = new JLabel(STATSU_BAR_INITIALIZE_STRING);

    /**
     * Stays null until fileOpen runs; updateTree passes whatever value it holds to the new tree.
     */
    private HZOntology ont;

    // 0: 両方, 1: 概念のみ, 2: 関係のみ
    private int treeType = 0;
    /**
     * Read by updateTree when it builds a new tree; the Slot Show/Hide menu items change it and
     * then rebuild.
     */
    private boolean slotVisible = true;

    private JTabbedPane tabbedPane;
    private JScrollPane searchScrollPane;

    public static void main(String[] args) {
        new HozoCoreSample2(true);
    }

    public HozoCoreSample2(boolean visible) {
        setMenu();
        setContents();
    }

    private void setMenu() {
        // メニューに使用するパーツ
        JMenuBar menuBar;
        JMenuItem menuItem;
        JMenu menu;

        // メインメニューを作成
        menuBar = new JMenuBar();
        frame.setJMenuBar(menuBar);

        //ファイルメニュー
        menu = new JMenu("File");
        menuBar.add(menu);

        //ファイル->開く
        menuItem = new JMenuItem("Open");
        // Ctrl+N opens the file chooser through fileOpen.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK)); // ショートカット機能
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fileOpen();
            }
        });
        menu.add(menuItem);

        menu.addSeparator();


        //ファイル->終了
        menuItem = new JMenuItem("Exit");
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        menu.add(menuItem);

        // viewメニュー
        menu = new JMenu("View");
        menuBar.add(menu);

        // ツリーメニュー
        JMenu treeMenuItem = new JMenu("Tree");

            // 両方表示
            JMenuItem treeBoth = new JRadioButtonMenuItem("Both");
            // Each Tree item first sets treeType and the search scope through setTreeType, then
            // rebuilds the tree so the new type takes effect.
            treeBoth.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    setTreeType(0);
                    updateTree();
                }
            });

            // 概念のみ
            JMenuItem treeWhole = new JRadioButtonMenuItem("Whole Concept Only");
            treeWhole.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    setTreeType(1);
                    updateTree();
                }
            });

            // 関係のみ
            JMenuItem treeRelation = new JRadioButtonMenuItem("Relation Only");
            treeRelation.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    setTreeType(2);
                    updateTree();
                }
            });

            // ラジオボタン群
            ButtonGroup bg = new ButtonGroup();
            bg.add(treeBoth);
            bg.add(treeWhole);
            bg.add(treeRelation);
            treeBoth.setSelected(true);

        // Tree メニュー
        menu.add(treeMenuItem);
        treeMenuItem.add(treeBoth);
        treeMenuItem.add(treeWhole);
        treeMenuItem.add(treeRelation);

        //  スロット表示メニュー
        JMenu slotMenuItem = new JMenu("Slot");

            // スロットを表示する
            JMenuItem slotVisibleMenuItem = new JRadioButtonMenuItem("Show");
            slotVisibleMenuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    slotVisible = true;
                    updateTree();
                }
            });

            // スロットを表示しない
            JMenuItem slotInvisibleMenuItem = new JRadioButtonMenuItem("Hide");
            slotInvisibleMenuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    slotVisible = false;
                    updateTree();
                }
            });

            // Show is preselected to match the initial slotVisible value of true.
            ButtonGroup bg2 = new ButtonGroup();
            bg2.add(slotVisibleMenuItem);
            bg2.add(slotInvisibleMenuItem);
            slotVisibleMenuItem.setSelected(true);

        // スロットメニュー
        menu.add(slotMenuItem);
        slotMenuItem.add(slotVisibleMenuItem);
        slotMenuItem.add(slotInvisibleMenuItem);
    }

    /**
     * Keeps the search panel's scope in step with the tree mode, so searches cover the same kind
     * of nodes the tree shows.
     */
    private void setTreeType(int type){
        treeType = type;
        ontSearchPanel.setScopeTreeType(type);
    }

    /**
     * Builds a new tree with the current treeType and slotVisible, because these are passed to the
     * constructor and are not changed afterwards. Before tabbedPane exists, it only creates the
     * tree. After that, it clears all tabs and adds them back so the new tree sits in the first
     * tab and search in the second. It then loads the current ontology into the new tree.
     */
    private ConceptTreePanel updateTree(){

        ontTree = new MyOntoTree(this, true, treeType, slotVisible);

        if(frame != null) {
            frame.repaint();
        }

        if(tabbedPane != null) {
            while (tabbedPane.getTabCount() > 0) {
                tabbedPane.removeTabAt(0);
            }
            tabbedPane.addTab("Tree表示", ontTree);
            ontTree.setTree(ont);
            tabbedPane.addTab("検索", searchScrollPane);
        }

        return ontTree;
    }




    /**
     * updateTree is called twice. The first call runs before tabbedPane exists and only creates a
     * tree. The second call runs after tabbedPane and searchScrollPane are built, and this is the
     * call that fills the tabs.
     */
    private void setContents() {
        ontTree = updateTree();
        ontSearchPanel = new MyOntoSearchPanel(this,
                frame,
                ConceptSearchPanel.SearchTabOption.BOTH, false, true);

        // タブペインの作成
        tabbedPane = new JTabbedPane();
        searchScrollPane = new JScrollPane(ontSearchPanel);

        ontTree = updateTree();

        graphPanel = new MyOntoGraphPanel(this);
        // validate comes before repaint so the scroll pane picks up any size change of the graph
        // after it updates.
        graphPanel.addUpdateListener(new ConceptGraphPanelUpdateListener() {
                                        @Override
                                        public void updated(ConceptGraphPanel panel) {
                                            frame.validate();
                                            frame.repaint();
                                        }
                                    });

        JPanel graphBase = new JPanel();
        // A 1x1 GridLayout stretches the graph panel to fill its host inside the scroll pane.
        graphBase.setLayout(new GridLayout(1, 1));
        graphBase.add(graphPanel);

        JScrollPane scrollPane = new JScrollPane(graphBase);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(BorderLayout.CENTER, scrollPane);

        // Built after graphPanel is assigned; its checkbox listener reads graphPanel when an event
        // fires.
        inheritPanel = new InheritPanel();
        rightPanel.add(BorderLayout.NORTH, inheritPanel);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, rightPanel);
        splitPane.setOneTouchExpandable(true);
        // The left tab area starts 310 pixels wide.
        splitPane.setDividerLocation(310);
        splitPane.setAutoscrolls(true);

        // 画面の作成
        frame.add(splitPane);
        frame.add(statusBar, BorderLayout.SOUTH);

        // 見た目の設定
        frame.setBounds(100, 100, 800, 800);
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Shows the concept in the graph without changing which slot is selected.
     */
    private void paintGraphPanel(Concept con) {
        graphPanel.setConcept(con);
        frame.repaint();
    }

    /**
     * The concept is set first and then the slot, so the slot is selected on the concept that was
     * just shown.
     */
    private void paintGraphPanel(Concept con, Slot slot) {
        graphPanel.setConcept(con);
        graphPanel.setSelectedSlot(slot);
        frame.repaint();
    }

    private void setSearchResultCount(int resultCount){
        // For example, a count of 7 shows "search Results = [7]" in the status bar.
        statusBar.setText(String.format("search Results = [%d]", resultCount));
    }

    /**
     * Does nothing if the dialog is cancelled or no file is chosen. Otherwise it replaces ont with
     * a new HZOntology loaded from the file's absolute path. It then points the current tree and
     * the search panel at it, adds the file name to the window title, and sets the search
     * similarity threshold to 0.1. Any exception from load is printed, and the rest of the method
     * still runs.
     */
    public void fileOpen() {
        // ファイル選択
        JFileChooser fileChooser = new JFileChooser(openFolderPath);
        int result = fileChooser.showOpenDialog(frame);
        File loadFile = fileChooser.getSelectedFile();
        if (result == JFileChooser.CANCEL_OPTION || loadFile == null) {
            return;
        }

        String fileName = loadFile.getAbsolutePath();

        // ontology の読み込み
        ont = new HZOntology();
        ont.setSource(fileName);

        System.out.println("Load Ontology File: " + fileName);
        try{
            ont.load();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("...Fault");

        }
        System.out.println("...Complete!");

        ontTree.setTree(ont);

        frame.setTitle(FRAME_TITLE + " - [ " + loadFile.getName() + " ]");
        frame.repaint();

        ontSearchPanel.setOntology(ont);
        ontSearchPanel.setSimilarityThreshold(0.1);
        // Reapplied after setOntology so the search scope matches the tree mode chosen before the
        // file was opened.
        ontSearchPanel.setScopeTreeType(treeType);
    }

    /**
     * Tree panel that sends node selections to the outer window's graph.
     */
    class MyOntoTree extends ConceptTreePanel {

        HozoCoreSample2 main;

        MyOntoTree(HozoCoreSample2 m,
                   boolean multipleSelected,
                   int type,
                   boolean slotVisible) {

            super(multipleSelected, type, slotVisible);
            main = m;
        }

        @Override
        public void mouseAction(MouseEvent e) {
            if(getSelectedNode() == null){
                return;
            }

            HozoObject obj = getSelectedNode().getHozoObject();
            if (obj instanceof Concept) {
                main.paintGraphPanel((Concept) obj);
            }
            else if (obj instanceof Slot) {
                Slot slot = (Slot)obj;
                Concept con = slot.getOwnerConcept();
                main.paintGraphPanel(con, slot);
            }
        }
        @Override
        public void actionSelected() {
            if(getSelectedNode() == null){
                return;
            }

            HozoObject obj = getSelectedNode().getHozoObject();
            if (obj instanceof Concept) {
                main.paintGraphPanel((Concept)obj);
            }
        }

    }

    /**
     * Graph panel whose double-click moves the tree selection and the graph to the concept under
     * the cursor.
     */
    class MyOntoGraphPanel extends ConceptGraphPanel {

        HozoCoreSample2 main;

        MyOntoGraphPanel(HozoCoreSample2 m) {
            super(false, true);
            main = m;
        }

        @Override
        public void doubleClickEvent(MouseEvent e) {
            Concept concept = getConcept();
            if(concept != null){
                main.ontTree.selectConceptNode(concept);
                main.paintGraphPanel(concept);
            }else{
                Slot slot = getSelectedSlot();
                if(slot != null && slot.getConstraintConcept() != null){

                    // 制約型概念から表示する元の概念をたどる
                    Concept constConcept = slot.getConstraintConcept();
                    Slot depSlot = null;

                    if(constConcept instanceof  RoleHolder){
                        depSlot = ((RoleHolder)constConcept).getDependentSlot();
                        constConcept = depSlot.getOwnerConcept();
                    }else if (constConcept instanceof SpeciesConcept){
                        constConcept = ((SpeciesConcept)constConcept).getOriginalConcept();
                    }else if(constConcept instanceof P_Operator){
                        constConcept = ((P_Operator)constConcept).getPartOfConcept();
                    }else if(constConcept instanceof R_Operator){
                        constConcept = ((R_Operator)constConcept).getRegionOfConcept();
                    }

                    main.ontTree.selectConceptNode(constConcept);
                    main.paintGraphPanel(constConcept);

                    // RoleHolder の場合は依存スロットを選択
                    if(depSlot != null){
                        main.graphPanel.setSelectedSlot(depSlot);
                    }
                }
            }
        }
    }

    /**
     * Search panel that reports result counts to the status bar and opens double-clicked results
     * in the graph.
     */
    class MyOntoSearchPanel extends ConceptSearchPanel {

        HozoCoreSample2 main;

        MyOntoSearchPanel(HozoCoreSample2 m,
                          Component parentComponent,
                          SearchTabOption searchTabOption,
                          boolean multipleSelected,
                          boolean hasCheckBox) {
            super(parentComponent, searchTabOption, multipleSelected, hasCheckBox);
            main = m;
        }

        @Override
        public void searchFinishAction(SearchReport searchReport){
            main.setSearchResultCount(searchReport.getResultCount());
        }

        @Override
        public void searchFinishAction(List<SearchReport> searchReportList){
            int searchReport = 0;
            for(int i = 0; i < searchReportList.size(); ++i){
                searchReport += searchReportList.get(i).getResultCount();
            }
            main.setSearchResultCount(searchReport);
        }

        @Override
        public void tableRowDoubleClickAction(SearchResult searchResult){
            HozoObject obj = searchResult.getHozoObject();

            if (obj instanceof Concept) {

                if(obj instanceof RoleHolder){
                    Slot depSlot = ((RoleHolder)obj).getDependentSlot();
                    main.paintGraphPanel(depSlot.getOwnerConcept(), depSlot);
                }else {
                    main.paintGraphPanel((Concept) obj);
                }
            }
            else if (obj instanceof Slot) {
                Slot slot = (Slot)obj;
                main.paintGraphPanel(slot.getOwnerConcept(), slot);
            }
            else if(obj instanceof RConceptRelation){

                RConceptRelation relation = (RConceptRelation)obj;

                if(relation.getRSlotRelation(0) != null){
                    Slot relSlot = relation.getRSlotRelation(0).getRelationSlot();
                    main.paintGraphPanel(relSlot.getOwnerConcept());
                }
            }
            // The frame is validated and repainted even when the result type matched no branch.
            frame.validate();
            frame.repaint();
        }
    }

    /**
     * Panel above the graph that switches on or off whether inherited slots are drawn.
     */
    class InheritPanel extends JPanel{

        // 継承スロットの表示を切り替えるチェックボックス
        private JCheckBox inherit = new JCheckBox("継承スロットを表示");

        public InheritPanel(){
            inherit.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The setting is applied first, then update redraws the graph with it, then
                    // the frame lays out and repaints.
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
