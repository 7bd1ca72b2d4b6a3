/*
 * Runs the EQ2EAV command-line converter end to end on mapping files under
 * src/test/resources/eq2eav while capturing its console output. Each test then reloads the written
 * ontology to check generated concepts, slot constraints and inheritance, or compares the
 * skipped-row log in result.txt. Output files go to a JUnit TemporaryFolder, and result.txt in the
 * working directory is deleted before and after every test so no test sees another's log.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.corex.HZOntology;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * EQ2EAV writes ./result.txt into the working directory (the repository root under Maven); each
 * test removes it.
 */
public class EQ2EAVTest {
  /**
   * This relative path resolves against the working directory, where the converter writes its log.
   */
  private static final File RESULT = new File("result.txt");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  @After
  public void removeResult() {
    // delete returns false when the file is missing, and that result is ignored.
    RESULT.delete();
  }

  private static String res(String name) {
    // Resource paths are relative to the working directory and passed to the converter as absolute
    // paths.
    return new File("src/test/resources/eq2eav/" + name).getAbsolutePath();
  }

  private String run(String... args) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush and UTF-8 let the Japanese messages decode correctly below. The finally block
    // restores System.out even when main throws.
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      EQ2EAV.main(args);
    } finally {
      System.setOut(old);
    }
    return buf.toString("UTF-8");
  }

  private static String result() throws Exception {
    return new String(Files.readAllBytes(RESULT.toPath()), StandardCharsets.UTF_8);
  }

  private static HZOntology load(File f) {
    HZOntology ont = new HZOntology();
    ont.setSource(f.getPath());
    ont.load(1);
    // A failed load fails the test here rather than later with a null lookup.
    assertTrue(ont.isLoaded());
    return ont;
  }

  private static Slot slot(HZOntology ont, String concept, String role) {
    Concept c = ont.findConceptByLabel(concept, 2);
    // The concept label is the assertion message, so a failure names the missing concept.
    assertNotNull(concept, c);
    List<Slot> slots = c.findSlotsByRoleName(role);
    // Exactly one slot per role name is expected; zero or several fail with the concept and role
    // in the message.
    assertEquals(concept + " " + role, 1, slots.size());
    return slots.get(0);
  }

  @Test
  public void convertsSampleMappingToEav() throws Exception {
    File out = new File(tmp.getRoot(), "out.xml");
    // The arguments, in order, are the mapping file, the reference ontology, the output path and
    // the species.
    run(res("eq-mapping.obo"), res("ontology.xml"), out.getPath(), "mouse");

    HZOntology ont = load(out);
    // Each listed label must exist as a concept of type 2 in the reloaded output.
    for (String label : new String[] {"E_P_1", "EP_MP_0000274_1", "double_MP_0000274", "E_P_P_1",
        "EPP_MP_0001260_1", "EPP_triple_MP_0001260", "E_A_V_1", "EAV_MP_0000274_1",
        "EAV_MP_0001260_1"}) {
      assertNotNull(label, ont.findConceptByLabel(label, 2));
    }
    assertEquals("#size", slot(ont, "triple_MP_0000274", "second").getSlotConstraintConceptLabel());
    Slot third = slot(ont, "triple_MP_0000274", "third");
    assertEquals("large size in mouse", third.getSlotConstraintConceptLabel());
    // The species-specific third slot must point to a RoleHolder, not just carry the label.
    assertTrue(third.getConstraintConcept() instanceof RoleHolder);
    assertEquals("heavy body weight",
        slot(ont, "triple_MP_0001260", "third").getSlotConstraintConceptLabel());
    // a second row with the same quality also gets the species value
    assertEquals("large size in mouse",
        slot(ont, "triple_MP_0000599", "third").getSlotConstraintConceptLabel());
    // Each of the three slots of triple_MP_0000599 must inherit from the matching slot of
    // triple_1.
    for (String role : new String[] {"first", "second", "third"}) {
      assertEquals(slot(ont, "triple_1", role),
          slot(ont, "triple_MP_0000599", role).getInheritedSlot());
    }
    assertEquals(slot(ont, "E_A_V_1", "form"),
        slot(ont, "EAV_MP_0000599_1", "form").getInheritedSlot());
    // The log prints every section header after a blank line, even for an empty section. Exact
    // equality makes any extra or missing line fail.
    assertEquals("\n[対応表の処理対象外データ]\n"
        + "MP:0000003, 処理対象外データ\n"
        + "MP_0002169, PATO概念が存在しない\n"
        + "\n[doubleの処理対象外データ]\n"
        + "\n[tripleの処理対象外データ]\n"
        + "\n[double ⇒ E_A_Vの処理対象外データ]\n"
        + "MP_0000600, 属性値が見つかりませんでした(double)\n"
        + "\n[triple ⇒ E_A_Vの処理対象外データ]\n", result());
  }

  @Test
  public void savesOntOutputWithItsDependency() throws Exception {
    File out = new File(tmp.getRoot(), "out.ont");
    run(res("eq-mapping.obo"), res("ontology.xml"), out.getPath(), "mouse");

    String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    // The .ont output is checked as text for the dependency section and the canvas size, then
    // reloaded to confirm the species constraint survives.
    assertTrue(text.contains("<W_DEPENDENCY>"));
    assertTrue(text.contains("<CANVAS_SIZE w=\"2276\" h=\"2198\""));
    assertEquals("large size in mouse",
        slot(load(out), "triple_MP_0000274", "third").getSlotConstraintConceptLabel());
  }

  @Test
  public void printsUsageUnlessGivenFourArguments() throws Exception {
    String usage = "Use: EQ2EAV [対応表名] [参照オントロジー] [出力オントロジー] [生物種]";
    // Both three and five arguments must print usage, and the check at 1240 confirms no log was
    // written.
    assertTrue(run("a", "b", "c").contains(usage));
    assertTrue(run("a", "b", "c", "d", "e").contains(usage));
    assertFalse(RESULT.exists());
  }

  @Test
  public void stopsWithoutSavingWhenTheSpeciesIsMissing() throws Exception {
    File out = new File(tmp.getRoot(), "out.xml");
    // With a species that is not in the ontology, the message goes to the console, no output file
    // is saved, and the log ends with the same text.
    String console = run(res("eq-mapping.obo"), res("ontology.xml"), out.getPath(), "rat");

    assertTrue(console.contains("生物種 \"rat\" が見つかりませんでした"));
    assertFalse(out.exists());
    assertTrue(result().endsWith("生物種 \"rat\" が見つかりませんでした"));
  }

  @Test
  public void logsEachRowThatCannotBeConverted() throws Exception {
    run(res("rules.obo"), res("ontology.xml"), new File(tmp.getRoot(), "out.xml").getPath(),
        "mouse");

    // rules.obo produces each rejection reason: no PATO concept, a missing attribute value for a
    // double, and a missing attribute or value for a triple.
    assertEquals("\n[対応表の処理対象外データ]\n"
        + "MP_0000007, PATO概念が存在しない\n"
        + "\n[doubleの処理対象外データ]\n"
        + "\n[tripleの処理対象外データ]\n"
        + "\n[double ⇒ E_A_Vの処理対象外データ]\n"
        + "MP_0000009, 属性値が見つかりませんでした(double)\n"
        + "\n[triple ⇒ E_A_Vの処理対象外データ]\n"
        + "MP_0000005, 属性が見つかりませんでした(triple)\n"
        + "MP_0000006, 属性値が見つかりませんでした(triple)\n", result());
  }

  @Test
  public void doublesWithOneOwnerShareTheSpeciesSlot() throws Exception {
    File out = new File(tmp.getRoot(), "out.xml");
    run(res("rules.obo"), res("ontology.xml"), out.getPath(), "mouse");
    HZOntology ont = load(out);

    assertEquals("large size in mouse",
        slot(ont, "triple_MP_0000001", "third").getSlotConstraintConceptLabel());
    assertEquals("small size in mouse",
        slot(ont, "triple_MP_0000002", "third").getSlotConstraintConceptLabel());
    // The two species values above come from this one slot on the species concept, and the test
    // expects two entries in its slot list.
    Slot species = slot(ont, "mouse", "distribution related quality");
    assertEquals("size quantity in mouse", species.getRoleHolderName());
    assertEquals(2, species.getSlotList().size());
    // an intersection line without "! label" is left out of the description
    assertEquals("id:MP:0000001 ! enlarged heart, entity line without label\n"
        + "intersection_of: PATO:0000586 ! increased size",
        ont.findConceptByLabel("triple_MP_0000001", 2).getDescription());
  }
}
