/*
 * Runs end-to-end GUI tests of the EQ2EAV tool, plus direct checks of the ontology, tree-node and
 * table-model classes that the tool uses. Each GUI step goes through edt, which runs a lookup or
 * action on the event dispatch thread and hands back its result. await repeats such a lookup until
 * a window, dialog or value appears. later queues a click, so that a modal dialog the click opens
 * can be found by optionPane and answered by answer from the test thread. Component lookups walk
 * the live window tree by type, title and text, and the before and after hooks make each test
 * start without the working-directory files and end with them as they were.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the EQ2EAV Tool windows as a user would (menus, buttons, dialogs). Modal dialogs are
 * opened with invokeLater and answered from the test thread. The tool reads and writes
 * eq2eav.properties, tablesettings.properties and result.txt in the working directory: any such
 * file is set aside before each test and put back afterwards.
 */
public class EQ2EAVToolTest {
  /**
   * Relative names, so they resolve against the process working directory, which is where the tool
   * reads and writes them.
   */
  private static final String[] WORK_FILES =
      {"eq2eav.properties", "tablesettings.properties", "result.txt"};

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Holds the bytes of each work file that existed before the test, keyed by its file, so the
   * after hook can write them back unchanged.
   */
  private final Map<File, byte[]> setAside = new HashMap<File, byte[]>();

  /**
   * Reads each existing file before deleting it. If the delete fails, the assertion stops the
   * test, so no test runs with settings left over from earlier.
   */
  @Before
  public void setWorkFilesAside() throws Exception {
    for (String name : WORK_FILES) {
      File f = new File(name);
      if (f.exists()) {
        setAside.put(f, Files.readAllBytes(f.toPath()));
        assertTrue(f.delete());
      }
    }
  }

  /**
   * Disposes every window first, then deletes whatever work files the test produced, then writes
   * back only the ones set aside. A file that was absent before the test is therefore absent
   * afterwards.
   */
  @After
  public void closeWindowsAndRestoreWorkFiles() throws Exception {
    edt(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      return null;
    });
    for (String name : WORK_FILES) {
      new File(name).delete();
    }
    for (Map.Entry<File, byte[]> e : setAside.entrySet()) {
      Files.write(e.getKey().toPath(), e.getValue());
    }
  }

  // ---------------------------------------------------------------- jobs

  @Test
  public void startsWithoutFileThenOpensOneAndShowsVersion() throws Exception {
    // Starting without an ontology leaves the plain title; the table menu then only shows a
    // message asking for an ontology file.
    JFrame main = start(null);
    assertEquals("EQ2EAV Tool", main.getTitle());
    later(menuItem(main, "display E_A_V in a Table ..."));
    assertEquals("オントロジーファイルを開いてください。", answer(optionPane(), JOptionPane.OK_OPTION));

    later(menuItem(main, "open ..."));
    // The chooser is modal and was opened by a queued click, so it is found by searching all
    // windows rather than through main.
    JFileChooser chooser = await(() -> find(null, JFileChooser.class, c -> c.isShowing()));
    edt(() -> {
      chooser.setSelectedFile(resource("eq2eav/ontology.xml"));
      chooser.approveSelection();
      return null;
    });
    // The title gaining the file name is the signal that loading finished; await polls until then.
    await(() -> main.getTitle().equals("EQ2EAV Tool - [ ontology.xml ]") ? main : null);
    JTree tree = edt(() -> find(main, JTree.class, null));
    // Expanding row 1 puts its first child at row 2, and that child is expected to be the root
    // concept labelled Any.
    assertEquals("Any", edt(() -> {
      tree.expandRow(1);
      return tree.getPathForRow(2).getLastPathComponent().toString();
    }));

    later(menuItem(main, "show Version Info."));
    assertEquals("EQ2EAV Tool\nVersion 1.1.7 (2013/02/14)",
        answer(optionPane(), JOptionPane.OK_OPTION));
  }

  @Test
  public void convertsEqToEavShowsResultAndSavesIt() throws Exception {
    JFrame main = start(null);
    // The output file lives in the temporary folder, so nothing the conversion produces escapes
    // the test.
    File out = new File(tmp.getRoot(), "out.xml");
    JDialog dialog = openConversionDialog(main);
    // Fields are filled in component order: mapping file, reference ontology, output ontology,
    // species.
    setFields(dialog, resource("eq2eav/eq-mapping.obo").getPath(),
        resource("eq2eav/ontology.xml").getPath(), out.getPath(), "mouse");
    later(button(dialog, "convert..."));

    // A successful conversion opens a frame titled Result, whose text must match result.txt apart
    // from surrounding whitespace.
    JFrame result = await(() -> window(JFrame.class, "Result"));
    String shown = edt(() -> find(result, JTextArea.class, null).getText());
    assertTrue(shown, shown.contains("MP:0000003, 処理対象外データ\n"));
    assertEquals(new String(Files.readAllBytes(new File("result.txt").toPath()),
        StandardCharsets.UTF_8).trim(), shown.trim());
    // The title already shows the output path while the file does not yet exist, so the converted
    // ontology is held in memory until save.
    assertEquals("EQ2EAV Tool - [ " + out.getAbsolutePath() + " ]", main.getTitle());
    // The last output path and species are remembered in eq2eav.properties under the keys EAV_FILE
    // and ORGAN_FILE.
    Properties remembered = properties("eq2eav.properties");
    assertEquals(out.getPath(), remembered.getProperty("EAV_FILE"));
    assertEquals("mouse", remembered.getProperty("ORGAN_FILE"));

    assertFalse(out.exists());
    // Clicked synchronously because saving writes straight to the current path and opens no modal
    // dialog that would block the dispatch thread.
    edt(() -> {
      menuItem(main, "save ...").doClick();
      return null;
    });
    String saved = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(saved.contains("<LABEL>EAV_MP_0000274_1</LABEL>"));

    // the dialog opens again with the values of the last conversion
    JDialog again = openConversionDialog(main);
    // The third text field, index 2, is the output path, refilled from the last conversion.
    assertEquals(out.getPath(), edt(() -> textFields(again).get(2).getText()));
    later(button(again, "close"));
  }

  @Test
  public void conversionStopsOnAMissingSpeciesAndLogsIt() throws Exception {
    JFrame main = start(null);
    JDialog dialog = openConversionDialog(main);
    setFields(dialog, resource("eq2eav/eq-mapping.obo").getPath(),
        resource("eq2eav/ontology.xml").getPath(), new File(tmp.getRoot(), "out.xml").getPath(), "rat");
    later(button(dialog, "convert..."));
    // Nested edt runs directly because await already runs this lambda on the dispatch thread. A
    // non-null result means the dialog has closed.
    await(() -> edt(() -> dialog.isShowing()) ? null : dialog);
    String log = new String(Files.readAllBytes(new File("result.txt").toPath()), StandardCharsets.UTF_8);
    // An unknown species ends the run with a line in result.txt and no Result frame.
    assertTrue(log, log.trim().endsWith("生物種 \"rat\" が見つかりませんでした"));
    assertEquals(null, window(JFrame.class, "Result"));
  }

  @Test
  public void refusesConversionWhileAFieldIsEmpty() throws Exception {
    JFrame main = start(null);
    JDialog dialog = openConversionDialog(main);
    String[] messages = {"対応表ファイルを指定してください。", "参照オントロジーを指定してください。",
        "変換オントロジーを指定してください。", "生物種を指定してください。"};
    // Each pass blanks exactly one field. For i = 2 the values are {"a.obo", "b.xml", "",
    // "mouse"}, and the message for the output field is expected.
    for (int i = 0; i < messages.length; i++) {
      String[] values = {"a.obo", "b.xml", "c.xml", "mouse"};
      values[i] = "";
      setFields(dialog, values);
      later(button(dialog, "convert..."));
      assertEquals(messages[i], answer(optionPane(), JOptionPane.OK_OPTION));
    }
    // Validation refuses before any conversion, so no log is written. The properties file is still
    // written, and it holds c.xml from a pass where that field was filled.
    assertFalse(new File("result.txt").exists());
    assertEquals("c.xml", properties("eq2eav.properties").getProperty("EAV_FILE"));
    later(button(dialog, "close"));
  }

  @Test
  public void showsEavTableAndExportsItAsCsv() throws Exception {
    // Opening with an ontology and accepting the default E_A_V concepts leads straight to the
    // table frame.
    JFrame table = openTable(start(resource("eq2eav/ontology.xml")));
    File csv = new File(tmp.getRoot(), "table.csv");

    later(menuItem(table, "export Table ..."));
    JFileChooser chooser = await(() -> find(null, JFileChooser.class, c -> c.isShowing()));
    edt(() -> {
      chooser.setSelectedFile(csv);
      chooser.approveSelection();
      return null;
    });
    // The confirmation names only the file, not its folder.
    assertEquals("The table was exported in CSV format.\n\"table.csv\"",
        answer(optionPane(), JOptionPane.OK_OPTION));
    // The exported CSV must equal the stored expected file line by line.
    assertEquals(Files.readAllLines(resource("eq2eavtool/table-export.csv").toPath()),
        Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8));

    // The concepts accepted in the setup frame, which here are its defaults, and the empty-column
    // option are saved to tablesettings.properties.
    Properties settings = properties("tablesettings.properties");
    assertEquals("experimental group of mammal", settings.getProperty("Entity"));
    assertEquals("non-meta generic quality", settings.getProperty("Attribute"));
    assertEquals("quality value", settings.getProperty("Value"));
    assertEquals("EAV", settings.getProperty("EAV"));
    assertEquals("true", settings.getProperty("RemovedEmptyColumn"));
  }

  // ---------------------------------------------------------------- rules under the jobs

  @Test
  public void tableRefusesMissingEavConceptsWithTheirMessages() throws Exception {
    JFrame main = start(resource("eq2eav/ontology.xml"));
    String[] messages = {"There are no item for Entity (E).",
        "There are no item for Attribute (A).", "There are no item for Value (V).",
        "There are no EAV data for representation."};
    // Pass i replaces field i of the setup frame with an unknown label and expects message i. The
    // old text is restored afterwards, so only one field is wrong at a time.
    for (int i = 0; i < messages.length; i++) {
      // Copied into an effectively final local so the lambdas below can use it.
      int field = i;
      edt(() -> {
        menuItem(main, "display E_A_V in a Table ...").doClick();
        return null;
      });
      JFrame setup = await(() -> window(JFrame.class, "Please select E_A_V Concepts"));
      // The setup frame uses AWT TextField components, not Swing ones, hence awtTextFields.
      String old = edt(() -> awtTextFields(setup).get(field).getText());
      edt(() -> {
        awtTextFields(setup).get(field).setText("no such concept");
        return null;
      });
      later(button(setup, "OK"));
      assertEquals(messages[i], answer(optionPane(), JOptionPane.OK_OPTION));
      edt(() -> {
        awtTextFields(setup).get(field).setText(old);
        return null;
      });
    }
  }

  @Test
  public void convertsValuesIntoQualitativeQuantityAndBack() throws Exception {
    JFrame table = openTable(start(resource("eq2eav/ontology.xml")));
    JXTreeTable tt = edt(() -> find(table, JXTreeTable.class, null));
    // Finds the row whose first column is the group label, or -1 when no row matches.
    int row = edt(() -> {
      for (int r = 0; r < tt.getRowCount(); r++) {
        if ("mutant mouse group".equals(tt.getValueAt(r, 0))) {
          return r;
        }
      }
      return -1;
    });
    // Header values are trimmed before comparing, so padded headers still match.
    int col = edt(() -> {
      for (int c = 0; c < tt.getColumnCount(); c++) {
        Object header = tt.getColumnModel().getColumn(c).getHeaderValue();
        if ("body weight".equals(String.valueOf(header).trim())) {
          return c;
        }
      }
      return -1;
    });
    // A cell holding several values shows them joined by ';'.
    assertEquals("35 g;18 g", cell(tt, row, col));

    // the right-clicked row, not the selected one: the contexts come from the attribute's
    // reference slots
    edt(() -> {
      tt.changeSelection(0, 0, false, false);
      return null;
    });
    // rightClickItem leaves the selection on row 0, so the action must act on the clicked row.
    later(rightClickItem(tt, row, 0, "convert value into Qualitative Quantity ..."));
    JDialog contexts =
        await(() -> window(JDialog.class, "Convert value into qualitative quantity"));
    JList<?> list = edt(() -> find(contexts, JList.class, null));
    edt(() -> {
      // false means the list is not scrolled. The chosen context decides which qualitative values
      // replace the numbers.
      list.setSelectedValue("body weight level of adult mouse", false);
      return null;
    });
    assertEquals("body weight level of adult mouse", edt(() -> list.getSelectedValue()));
    later(button(contexts, "OK"));
    await(() -> contexts.isShowing() ? null : contexts);
    // With that context, 35 g became heavy body weight and 18 g became light body weight, in the
    // same order.
    assertEquals("heavy body weight;light body weight", cell(tt, row, col));

    // and back
    later(popupItem(tt, row, 0, "disconvert value into Quantitative Value ..."));
    // Answering YES restores the original quantitative text.
    assertEquals("Do you want to disconvert into Quantitative Value?",
        answer(optionPane(), JOptionPane.YES_OPTION));
    assertEquals("35 g;18 g", cell(tt, row, col));

    // one cell, each number confirmed on its own
    later(popupItem(tt, row, col, "convert value into qualitative quantity ..."));
    assertEquals("Do you want to convert Quantitative Value: \"35 g\"\n to Qualitative Value?\n"
        + "heavy body weight", answer(optionPane(), JOptionPane.YES_OPTION));
    assertEquals("Do you want to convert Quantitative Value: \"18 g\"\n to Qualitative Value?\n"
        + "light body weight", answer(optionPane(), JOptionPane.YES_OPTION));
    // Polled, because the cell may update only after the last confirmation closes.
    await(() -> "heavy body weight;light body weight".equals(cell(tt, row, col)) ? tt : null);
  }

  @Test
  public void roleHoldersAndReferenceSlotsFollowTheSlotConstraint() throws Exception {
    // The plain Ontology and the HZOntology load the same file, and the loop checks that both give
    // the same results.
    Ontology core = new Ontology();
    core.setSource(resource("eq2eav/ontology.xml").getPath());
    core.load();
    HZOntology hz = sampleOntology();
    for (Ontology ont : new Ontology[] {core, hz}) {
      Concept quantity = ont.findConceptByLabel("body weight quantity", 2);
      assertEquals("[heavy body weight, normal body weight, light body weight, "
          + "body weight level of adult mouse]", labels(quantity.getRoleHolderList()));
      // slots constrained to a concept are its reference slots; unnamed role holders are no rows
      Concept weight = ont.findConceptByLabel("body weight", 2);
      assertEquals(7, weight.getReferenceSlotList().size());
      assertFalse(weight.hasRoleHolders());
    }

    Concept bodyWeight = hz.findConceptByLabel("body weight quantity", 2);
    Concept size = hz.findConceptByLabel("size quantity", 2);
    // Takes the first slot whose role name matches.
    Slot level = bodyWeight.findSlotsByRoleName("body weight level").get(0);
    RoleHolder holder = level.getRoleHolder();
    // Changing the constraint moves the role holder and the reference slot from the old concept's
    // lists to the new one's.
    level.setConstraintConcept(size);
    assertFalse(bodyWeight.getRoleHolderList().contains(holder));
    assertFalse(bodyWeight.getReferenceSlotList().contains(level));
    assertTrue(size.getRoleHolderList().contains(holder));
    assertTrue(size.getReferenceSlotList().contains(level));

    // Replacing the role holder swaps it in the constraint concept's list. Clearing the holder's
    // name removes it from that list entirely.
    RoleHolder other = new RoleHolder(hz, "other level");
    level.setRoleHolder(other);
    assertFalse(size.getRoleHolderList().contains(holder));
    assertTrue(size.getRoleHolderList().contains(other));
    level.setRoleHolderName("");
    assertFalse(size.getRoleHolderList().contains(other));
  }

  @Test
  public void mergingKeepsRepresentativeValuesAndUnmergingRestoresOwn() throws Exception {
    HZOntology hz = sampleOntology();
    Concept group = hz.findConceptByLabel("mutant mouse group", 2);
    // Three nodes share one concept. node's own values d and e are replaced: the result [a, c]
    // takes a from first and c from last, while last keeps its own values.
    ConceptTreeNode first = new ConceptTreeNode(group, values("a", "-"));
    ConceptTreeNode last = new ConceptTreeNode(group, values("b", "c"));
    ConceptTreeNode node = new ConceptTreeNode(group, values("d", "e"));
    node.setMerged(true, Arrays.asList(first, last), false);
    assertEquals("[a, c]", node.getValueList().toString());
    assertEquals("[b, c]", last.getValueList().toString());

    // a copy of the concept merged without a representative keeps its values
    ConceptTreeNode other = new ConceptTreeNode(group, values("x"));
    // Merging and unmerging without representatives leaves the node's own values.
    other.setMerged(true);
    other.setMerged(false);
    assertEquals("[x]", other.getValueList().toString());
  }

  @Test
  public void maskedTableKeepsEveryValueOfACell() throws Exception {
    HZOntology hz = sampleOntology();
    // Builds the table model directly from the loaded concepts, with no window involved.
    ConceptTreeTableModel model = new ConceptTreeTableModel(
        hz.findConceptByLabel("experimental group of mammal", 2), hz,
        new String[] {"E", "body weight"}, hz.findConceptByLabel("non-meta generic quality", 2),
        hz.findConceptByLabel("quality value", 2), hz.findConceptByLabel("EAV", 2), true, false,
        false);
    // Cells are addressed as "row label:column label", and both values survive, joined by ';'.
    assertEquals("35 g;18 g", model.getCellValue("mutant mouse group:body weight"));
  }

  // ---------------------------------------------------------------- steps

  private static File resource(String name) throws Exception {
    // Resolves a classpath resource through its URI, so the resource must sit on disk as a file;
    // an entry inside a jar cannot become a File.
    return new File(EQ2EAVToolTest.class.getResource("/" + name).toURI());
  }

  private static HZOntology sampleOntology() throws Exception {
    HZOntology hz = new HZOntology();
    hz.setSource(resource("eq2eav/ontology.xml").getPath());
    hz.load();
    return hz;
  }

  private static JFrame start(File ontology) throws Exception {
    // The constructor's return value is not needed; the frame is found afterwards by its title
    // prefix once it shows.
    edt(() -> new EQ2EAVTool(ontology, true));
    return await(() -> {
      for (Frame f : Frame.getFrames()) {
        if (f.isShowing() && f.getTitle().startsWith("EQ2EAV Tool")) {
          return (JFrame) f;
        }
      }
      return null;
    });
  }

  /**
   * The setup window is a non-modal JFrame, so both clicks run synchronously on the dispatch
   * thread.
   */
  private static JFrame openTable(JFrame main) throws Exception {
    edt(() -> {
      menuItem(main, "display E_A_V in a Table ...").doClick();
      return null;
    });
    JFrame setup = await(() -> window(JFrame.class, "Please select E_A_V Concepts"));
    edt(() -> {
      button(setup, "OK").doClick();
      return null;
    });
    return await(() -> window(JFrame.class, "E_A_V Table"));
  }

  private static JDialog openConversionDialog(JFrame main) throws Exception {
    // Queued because the dialog is modal, and a synchronous click would block the dispatch thread
    // until it closed.
    later(menuItem(main, "convert EQ to EAV ..."));
    return await(() -> window(JDialog.class, "convert EQ to EAV ..."));
  }

  /**
   * Fills the first values.length fields in component order and leaves any later fields as they
   * are.
   */
  private static void setFields(JDialog dialog, String... values) throws Exception {
    edt(() -> {
      List<JTextField> fields = textFields(dialog);
      for (int i = 0; i < values.length; i++) {
        fields.get(i).setText(values[i]);
      }
      return null;
    });
  }

  /**
   * String.valueOf turns a null cell into "null" instead of throwing.
   */
  private static String cell(JXTreeTable tt, int row, int col) throws Exception {
    return edt(() -> String.valueOf(tt.getValueAt(row, col)));
  }

  /** Selects the cell, right-clicks it and returns the item of the popup menu it opens. */
  private static JMenuItem popupItem(JXTreeTable tt, int row, int col, String text)
      throws Exception {
    edt(() -> {
      tt.changeSelection(row, col, false, false);
      return null;
    });
    return rightClickItem(tt, row, col, text);
  }

  /** Right-clicks the cell, leaving the selection as it is, and returns the popup menu's item. */
  private static JMenuItem rightClickItem(JXTreeTable tt, int row, int col, String text)
      throws Exception {
    edt(() -> {
      // Clicks 5 pixels inside the cell's top-left corner with button 3. The event goes straight
      // to the table and is not marked as a popup trigger.
      Rectangle r = tt.getCellRect(row, col, true);
      tt.dispatchEvent(new MouseEvent(tt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
          InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3));
      return null;
    });
    // The popup shows asynchronously, so it is polled for across all windows.
    JPopupMenu popup = await(() -> find(null, JPopupMenu.class, p -> p.isShowing()));
    return edt(() -> {
      // The popup is hidden so it does not stay open, and the returned item's doClick still fires
      // its action. A disabled or missing item yields null, which later rejects.
      popup.setVisible(false);
      return find(popup, JMenuItem.class, i -> i.getText().equals(text) && i.isEnabled());
    });
  }

  /**
   * Copies into an ArrayList, because Arrays.asList is fixed-size and the nodes may change their
   * value lists.
   */
  private static List<String> values(String... values) {
    return new ArrayList<String>(Arrays.asList(values));
  }

  private static String labels(List<RoleHolder> holders) {
    List<String> labels = new ArrayList<String>();
    for (RoleHolder h : holders) {
      labels.add(h.getLabel());
    }
    return labels.toString();
  }

  /**
   * Properties.load from a stream reads ISO 8859-1, which is enough here since the compared values
   * are ASCII.
   */
  private static Properties properties(String name) throws Exception {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(name)) {
      p.load(in);
    }
    return p;
  }

  // ---------------------------------------------------------------- Swing plumbing

  private interface Check<T> {
    boolean test(T t);
  }

  /**
   * Runs inline when already on the dispatch thread; this lets await's lambdas call edt again
   * without deadlocking. Otherwise it waits for the result and rethrows any checked or runtime
   * exception on the test thread.
   */
  private static <T> T edt(Callable<T> c) throws Exception {
    if (SwingUtilities.isEventDispatchThread()) {
      return c.call();
    }
    AtomicReference<T> result = new AtomicReference<T>();
    AtomicReference<Exception> error = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(c.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null) {
      throw error.get();
    }
    return result.get();
  }

  /** Clicks later, so that a modal dialog the click opens does not block the test. */
  private static void later(AbstractButton b) {
    // Fails at lookup time when the button or item was not found, instead of throwing later on the
    // dispatch thread.
    assertNotNull(b);
    SwingUtilities.invokeLater(b::doClick);
  }

  /**
   * Evaluates the condition on the dispatch thread every 50 ms and returns the first non-null
   * result. After about 10 s it fails, which is roughly 200 polls.
   */
  private static <T> T await(Callable<T> c) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      T t = edt(c);
      if (t != null) {
        return t;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      Thread.sleep(50);
    }
  }

  /** Waits for a showing JOptionPane. */
  private static JOptionPane optionPane() throws Exception {
    return await(() -> find(null, JOptionPane.class, p -> p.isShowing()));
  }

  /** Answers the option pane and returns its message as text, one line per part. */
  private static String answer(JOptionPane pane, int value) throws Exception {
    return edt(() -> {
      // The message is read before setValue, because setting the value closes the dialog that
      // shows the pane.
      String text = text(pane.getMessage());
      pane.setValue(Integer.valueOf(value));
      return text;
    });
  }

  /**
   * Flattens nested message parts. For example {"a", a JLabel "b"} becomes "a\nb", and a combo box
   * contributes its selected item.
   */
  private static String text(Object message) {
    if (message instanceof Object[]) {
      StringBuilder sb = new StringBuilder();
      for (Object part : (Object[]) message) {
        sb.append(sb.length() > 0 ? "\n" : "").append(text(part));
      }
      return sb.toString();
    }
    if (message instanceof JLabel) {
      return ((JLabel) message).getText();
    }
    if (message instanceof JComboBox) {
      return String.valueOf(((JComboBox<?>) message).getSelectedItem());
    }
    return String.valueOf(message);
  }

  private static <T extends Window> T window(Class<T> type, String title) {
    for (Window w : Window.getWindows()) {
      if (type.isInstance(w) && w.isShowing()) {
        // Any window that is not a Frame is cast to JDialog, so this method is only meant for
        // frame or dialog types.
        String t = w instanceof Frame ? ((Frame) w).getTitle() : ((JDialog) w).getTitle();
        if (title.equals(t)) {
          return type.cast(w);
        }
      }
    }
    return null;
  }

  private static AbstractButton button(Container root, String text) throws Exception {
    // Button text is trimmed before comparing, so labels padded with spaces still match.
    return edt(() -> find(root, AbstractButton.class, b -> text.equals(b.getText().trim())));
  }

  private static JMenuItem menuItem(JFrame frame, String text) throws Exception {
    // Searches the menu bar only. find descends into each JMenu through its menu components, where
    // the items actually live.
    return edt(() -> find(frame.getJMenuBar(), JMenuItem.class, i -> text.equals(i.getText())));
  }

  private static List<JTextField> textFields(Container root) {
    List<JTextField> all = new ArrayList<JTextField>();
    collect(root, JTextField.class, all);
    return all;
  }

  private static List<TextField> awtTextFields(Container root) {
    List<TextField> all = new ArrayList<TextField>();
    collect(root, TextField.class, all);
    return all;
  }

  /**
   * Depth-first in component order, so list indexes follow the layout's nesting, such as the
   * output field at index 2.
   */
  private static <T> void collect(Container root, Class<T> type, List<T> into) {
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        into.add(type.cast(c));
      }
      if (c instanceof Container) {
        collect((Container) c, type, into);
      }
    }
  }

  /**
   * Depth-first search below root (all windows when root is null), menus included; returns the
   * first component of the type that passes the check.
   */
  private static <T> T find(Container root, Class<T> type, Check<T> check) {
    // A null root means searching every window in the order Window.getWindows returns them.
    if (root == null) {
      for (Window w : Window.getWindows()) {
        T t = find(w, type, check);
        if (t != null) {
          return t;
        }
      }
      return null;
    }
    // A JMenu's items sit in its popup and not among its children, so getMenuComponents is used to
    // reach them.
    Component[] children =
        root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
    for (Component c : children) {
      if (type.isInstance(c) && (check == null || check.test(type.cast(c)))) {
        return type.cast(c);
      }
      if (c instanceof Container) {
        T t = find((Container) c, type, check);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }
}
