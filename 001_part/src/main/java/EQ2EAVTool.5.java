import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptTreePanel;

import org.jdesktop.swingx.JXTreeTable;

public class EQ2EAVTool {

  /** The main frame of the tool */
  private JFrame frame = new JFrame(EQ2EAVTool.TOOL_NAME);

  /** The tree panel of the ontology */
  private ConceptTreePanel ontTree;

  /** The ontology */
  private HZOntology ont;

  private String value;

  private String[] columnNames;

  private int size;

  /** The flag to replace matrix */
  private boolean replaceLineToColumn;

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
      super(owner, title, modal);
      setSize(450, 200);
      this.setResizable(false);
      // Without an owner the dialog keeps its default location; only a non-null owner is used for
      // centering.
      if (owner != null) {
        int x = owner.getX() + (int) ((owner.getWidth() - this.getWidth()) / 2);
        int y = owner.getY() + (int) ((owner.getHeight() - this.getHeight()) / 2);
        setLocation(x, y);
      }
      // init() runs before contextSlotMap and contextListModel are created, so nothing built in
      // init() may touch them during construction; the listeners only read them later, once the
      // fields are set.
      init();

      contextSlotMap = new HashMap<String, Slot>();
      // Fixed size is set before centering because the x/y math uses this dialog's own width and
      // height; e.g. a 450-wide dialog on a 1050-wide owner at x=0 lands at x=300.
      contextListModel = new DefaultListModel();

      // A modeless dialog would otherwise fall behind the main frame when the user clicks there,
      // so it is kept on top.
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
      contextList.addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
          // Selection events also fire when the selection is cleared, so a null value must disable
          // Edit instead of failing.
          Object selectedValue = contextList.getSelectedValue();
          String selectedText = selectedValue != null ? selectedValue.toString() : null;
          if (selectedText != null) {
            editButton.setEnabled(true);
          } else {
            editButton.setEnabled(false);
          }
          // HashMap.get accepts a null key and returns null here, so a cleared selection simply
          // skips the graph update.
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
          // OK with nothing chosen shows a notice and keeps the dialog open, unlike the path
          // below, which always disposes.
          if (contextList.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(treeTableFrame
                                        , "The concext for values is not selected."
                                        , "Please select a context for values"
                                        , JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          String selectedText = contextList.getSelectedValue().toString();
          if (selectedText != null) {
            Slot selectedSlot = contextSlotMap.get(selectedText);
            if (selectedSlot != null) {
              convertValues(selectedSlot);
            }
          }
          // The dialog closes after OK even when the selected name has no slot in the map, in
          // which case nothing is converted.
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
      treeTableFrame.convertValueForValueContext(contextSlot, entityConcept, attributeConcept);
    }

    /**
     * Edit a context encoding value.
     */
    private void editContextName() {
      // Edit is enabled only while a value is selected, so getSelectedValue() is expected to be
      // non-null here.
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
          // Remove then add at the same index keeps the edited name in the same list position.
          contextListModel.remove(selectedIndex);
          contextListModel.add(selectedIndex, editText);

          // The map key must follow the displayed name, otherwise later lookups by list text would
          // miss this slot.
          contextSlotMap.remove(selectedText);
          contextSlotMap.put(editText, selectedSlot);

          // The new name is written into the slot itself, so it changes the ontology, not just
          // this dialog's list.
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
      treeTableFrame = frame;
      entityConcept = entityCon;
      attributeConcept = attrCon;

      JXTreeTable treeTable = treeTableFrame.getTreeTable();
      ConceptTreeTableModel treeTableModel = treeTableFrame.getTreeTableModel();
      // Uses the tree table's selected row; this method expects a row to be selected, since
      // getSelectedRow() is -1 otherwise.
      int row = treeTable.getSelectedRow();
      List<ConceptTreeNode> subNodes = treeTableModel.getNodeList();
      String rowName = (String) treeTableModel.getValueAt(subNodes.get(row), 0);
      for (String columnName : getColumnNames()) {
        String value;
        String tmpColumnName = columnName.trim();
        // Cell keys are "row:column"; in swapped mode they are "column:row". For example row "A"
        // and column "B" give "A:B" or "B:A".
        String key = rowName + ":" + tmpColumnName;
        Concept tmpAttrCon = attrCon;
        // In swapped mode every column uses the given attribute concept; otherwise each column
        // name is looked up as its own attribute concept.
        if (replaceLineToColumn) {
          key = tmpColumnName + ":" + rowName;
        } else {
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
                // Only a value whose dependent slot is a slot of a slot yields a context, namely
                // that slot's parent.
                if (depValueSlot != null && depValueSlot.isSlotOfSlot()) {
                  Slot contextSlot = depValueSlot.getParentSlot();
                  String contextName = getContextName(contextSlot);
                  // A null name means the context slot is already listed, so duplicates are
                  // skipped.
                  if (contextName != null) {
                    contextSlotMap.put(contextName, contextSlot);
                  }
                }
              }
            }
            // The list is rebuilt after each column's values, so it always mirrors the whole map
            // so far.
            createContextList();
          }
        }
      }
    }

    /**
     * Create a list of contexts for qualitative values.
     */
    private void createContextList() {
      Set<String> keys = contextSlotMap.keySet();
      // With an empty map the current model is kept as is rather than cleared.
      if (keys.size() > 0) {
        contextListModel.clear();
        // HashMap keys have no fixed order, so list order is arbitrary and may differ from
        // insertion order.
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
      // A slot already in the map returns null so that one context is never listed under two
      // names.
      if (contextSlotMap.containsValue(slot)) {
        return null;
      }
      String contextName = slot.getRoleHolderName();
      // Slots without a role-holder name get a label built from the constraint concept so that the
      // entry is never blank.
      if (contextName == null || contextName.length() == 0) {
        contextName = "(role-holder of \"" + slot.getConstraintConceptLabel() + "\")";
      }
      // Starts the uniqueness search at 0 so that a free name is used unchanged.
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
      // Returns the first name not yet used as a key: "ctx", then "ctx_1", "ctx_2" and so on. Each
      // name already taken adds one level of recursion.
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
      if (slot != null) {
        // Repaints the graph for the slot's owner concept and selects the same concept in the
        // ontology tree, keeping both views in step.
        Concept con = slot.getOwnerConcept();
        paintGraphPanel(con, slot);
        ontTree.selectConceptNode(con);
      }
    }
  }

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
      super(owner, title, modal);
      // This dialog is taller than the conversion dialog, 340 against 200 pixels, with the same
      // width and the same centering.
      setSize(450, 340);
      this.setResizable(false);
      if (owner != null) {
        int x = owner.getX() + (int) ((owner.getWidth() - this.getWidth()) / 2);
        int y = owner.getY() + (int) ((owner.getHeight() - this.getHeight()) / 2);
        setLocation(x, y);
      }
      // As in ConvertValueDialog, init() runs before the collections below exist, so they must not
      // be used during construction.
      init();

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
  }
}
