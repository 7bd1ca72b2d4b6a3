import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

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
import jp.bralelor.oat.ConceptSearchPanel;
import jp.bralelor.oat.ConceptSelectionDialog;
import jp.bralelor.oat.ConceptTreePanel;
import jp.bralelor.reasoner.SearchReport;
import jp.bralelor.reasoner.SearchResult;

public class EQ2EAVTool {

    private JFrame frame = new JFrame(TOOL_NAME);

    private ConceptTreePanel ontTree;

    private MyOntoGraphPanel graphPanel;

    private boolean slotVisible = false;

    private int size;

    class ResultPanel extends JFrame {
		private static final long serialVersionUID = 8942290757928495172L;
		JTextArea infoPane;
        private static final String RESULT_FILE_NAME = "result.txt";

        public ResultPanel() {
            Container contentPane = getContentPane();
            ResultPanel panel = this;
            setTitle("Result");

            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            int width = 400;
            int height = 400;
            Dimension d = new Dimension(width, height);
            setPreferredSize(d);
            pack();
            this.setLocationRelativeTo(frame);

            //
            // add component
            //
            try {
                infoPane = new JTextArea(); // 出力UI
                // The path is relative, so result.txt is resolved against the process working
                // directory, not the class location.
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
                // Closing the BufferedReader also closes the wrapped reader and stream; the extra
                // close on the InputStreamReader is harmless. On a read error both closes are
                // skipped and the stream stays open.
                br.close();
                resultInfoFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
            // The text area is created inside the try, so if the file cannot be opened infoPane
            // still exists and the window shows an empty area instead of failing.
            JScrollPane scrlPane = new JScrollPane(infoPane,
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            contentPane.add(scrlPane);

            JButton button = new JButton("close");
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Closing the result window hides it and opens a fresh FolderPanel, so the
                    // user returns to folder selection. The window listener below does the same
                    // when the title bar close is used.
                    panel.setVisible(false);
                    FolderPanel folderPanel = new FolderPanel();
                    folderPanel.setVisible(true);
                }
            });
            JPanel southPanel = new JPanel();
            southPanel.setMaximumSize(new Dimension(300, 50));
            southPanel.add(button, BorderLayout.CENTER);
            contentPane.add(southPanel);
            addWindowListener(new WindowAdapter() {

                // The window is also disposed after this handler because of DISPOSE_ON_CLOSE, so
                // hiding it here only matters for ordering.
                @Override
                public void windowClosing(WindowEvent e) {
                    panel.setVisible(false);
                    FolderPanel folderPanel = new FolderPanel();
                    folderPanel.setVisible(true);
                }
            });

        }
    }

    class InheritPanel extends JPanel {
        private JCheckBox inherit;

        public InheritPanel() {
            inherit = new JCheckBox("継承スロットを表示");
            inherit.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The graph must be rebuilt after the flag changes, and the frame revalidated
                    // and repainted, or the inherited slots do not appear until the next layout
                    // pass.
                    graphPanel.setIncludeInherit(inherit.isSelected());
                    graphPanel.update();

                    frame.validate();
                    frame.repaint();
                }
            });

            add(inherit);
        }
    }

    class MyOntoTree extends ConceptTreePanel {
        EQ2EAVTool main;

        MyOntoTree(EQ2EAVTool m, boolean mult, int type, boolean isInherit) {
            super(mult, type, isInherit);
            main = m;
        }

        /**
         * A role holder is drawn through the slot it depends on, so its owner concept is shown
         * with that slot selected. A role holder without a dependent slot, or an object that is
         * neither a concept nor a slot, leaves the graph unchanged.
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
         * Selecting from the keyboard or by other means follows the same rules as a mouse click.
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

    class MyOntoGraphPanel extends ConceptGraphPanel {
        EQ2EAVTool main;

        MyOntoGraphPanel(EQ2EAVTool m) {
            super(false, true);
            main = m;
        }

        /**
         * Double clicking a concept jumps to it; double clicking a slot jumps to the concept that
         * constrains it, resolved to the concept that should be drawn.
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
                        // For a role holder the owner of its dependent slot is drawn and that slot
                        // is selected afterwards, since painting the panel resets the selection.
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
                        // Species, part-of and region-of operators are replaced by the concept
                        // they refer to; any other constraint concept is shown as it is.
                        main.ontTree.selectConceptNode(con);
                        main.paintGraphPanel(con);
                        if (depSlot != null)
                            main.graphPanel.setSelectedSlot(depSlot);
                    }
                }
            }
        }
    }

    class MyOntoSearchPanel extends ConceptSearchPanel {
        EQ2EAVTool main;

        MyOntoSearchPanel(EQ2EAVTool m, Component c, SearchTabOption type,
                          boolean isInheritVisible, boolean selectable) {
            super(c, type, isInheritVisible, selectable);
            main = m;
        }

        public void searchFinishAction(SearchReport report) {
            main.setSearchResultCount(report.getResultCount());
        }

        /**
         * The total is the sum over all reports; for reports with 3 and 5 results the count shown
         * is 8. An empty list gives 0.
         */
        public void searchFinishAction(List<SearchReport> reports) {
            int cnt = 0;
            for (int i = 0; i < reports.size(); i++) {
                cnt += reports.get(i).getResultCount();
            }
            main.setSearchResultCount(cnt);
        }

        /**
         * Unlike the tree, a role holder here is expected to have a dependent slot. A relation is
         * shown through the owner of its first slot relation, and only if that relation exists.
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
            EQ2EAVTool.this.frame.validate();
            EQ2EAVTool.this.frame.repaint();
        }
    }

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
         * The first node in breadth-first order whose text equals the name is selected, so a name
         * found at a shallower depth wins over a deeper one. If nothing matches the selection is
         * left as it was.
         */
        public void setSelectionPath(String string) {
            ConceptTreePanel.ConceptTree tree = getTree().getTree();
            // Hiding the root keeps the synthetic root out of view while the selection is changed.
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
         * Each name is matched in breadth-first order, at most one node per name; names with no
         * match are skipped, and duplicates add the same path twice.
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
            // All matched paths are selected together, replacing the current selection, and the
            // view scrolls to the path for the last name that matched.
            if (path != null && !listTreePath.isEmpty()) {


                ConceptTreePanel.ConceptTree tree = getTree().getTree();
                tree.setRootVisible(false);
                TreePath[] treePathArr = listTreePath.toArray(new TreePath[0]);
                tree.setSelectionPaths(treePathArr);
                tree.scrollPathToVisible(path);
            }
        }
    }

}
