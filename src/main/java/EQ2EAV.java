/*
 * Converts an OBO-style mapping file of MP terms, each defined by intersection_of lines, into
 * entity-attribute-value concepts added to a loaded reference ontology, which is then saved under
 * a new file name. main drives a fixed sequence: loadData parses the file, and setTerm sorts each
 * term into input_data1 (one PATO id) or input_data2 (two PATO ids). The outputInputdata methods
 * build the EP_/double_ and EPP_/EPP_triple_ concepts. The outputResult methods resolve attributes
 * and values through "referring to" and "value of" slots and build the triple_ and EAV_ concepts.
 * Rows that cannot be handled go to result.txt through resultWrite, whose writer main opens first
 * and closes last; the species concept found by label is held in a static field and read only by
 * the double conversion.
 */
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZWholeConcept;
import jp.bralelor.test.TestTimer;

/* 
 * EQからEAV変換プログラム
 * java EQ2EAV [対応表ファイル] [参照オントロジー] [保存オントロジー] 生物種
 */
public class  EQ2EAV {
 /* 二重表現用インプットデータ */
  protected Map<String, String[]> data_set1;

  /* 三重表現用インプットデータ（二重） */
  protected Map<String, String[]> data_set2;

  /* 三重表現用インプットデータ（三重） */
  protected Map<String, String[]> data_set3;

  /* 二重表現用インプットデータ配列 */
  protected List<String[]> input_data1;

  /* 三重表現用インプットデータ配列 */
  protected List<String[]> input_data2;
  
  /* 入力オントロジー */
  protected HZOntology ontRef;
  
  /* ログファイル名 */
  private static String RESULT_FILE_NAME = "result.txt";

  /* FileOutputStream */
  FileOutputStream resultFile;

  /* OutputStreamWriter */
  OutputStreamWriter resultWriter;
  
  /**
   * Parser selector passed to HZOntology.load when the reference ontology is read in step 2.
   */
  private static int DEFAULT_PARSER = 1;
  /**
   * Stanza header: a line equal to it, ignoring case, makes loadData file the previous term and
   * open a new one.
   */
  private static String TERM_VALUE = "[TERM]";
  /**
   * Marker of the term id line; loadData skips its length to reach the numeric part of the id.
   */
  private static String MP_ID = "id: MP:";
  /**
   * Ids read from intersection_of lines have ":" turned into "_", so a PATO id is recognised by
   * this substring. setTerm counts these to pick the double or triple path, and getDescription
   * turns it back into "PATO:".
   */
  private static String PATO_ID_UNDERLINE = "PATO_";
  /**
   * Used both as the line marker that loadData searches for and as the prefix that getDescription
   * writes back.
   */
  private static String INTER_SECTION = "intersection_of:";
  /**
   * Relation canvas size applied by outputFooter before saving.
   */
  private static int CANVAS_SIZE_WIDTH = 2276;
  private static int CANVAS_SIZE_HEIGHT = 2198;

  /* 入力データ */
  List<Term> dataList = new ArrayList<Term>();

  /* データ件数 */
  private int multiCnt = 0;

  /**
   * loadData sets this to the mapping file name, and main then replaces it with the output
   * ontology name, which becomes the save target, so those two assignments must stay in that
   * order.
   */
  protected String fileName = "";

  protected String species = "";

  /**
   * Static; assigned by main from createSpecies and read by outputResultDouble when it narrows
   * value constraints.
   */
  protected static Concept speciesConcept = null;
  
  public static final String ANIMAL = "animal";

  /**
   * Runs the whole conversion in a fixed order: parse the mapping table, load the reference
   * ontology, find the species, build input concepts, convert to EAV, then save under the output
   * name. An exception in any step is printed and the run goes on, except a missing species, which
   * ends the run after the log is closed.
   */
  public static void main(String args[]) {
    EQ2EAV tr = new EQ2EAV();
    
    tr.data_set1 =  new TreeMap<String, String[]>();
    tr.data_set2 =  new TreeMap<String, String[]>();
    tr.data_set3 =  new TreeMap<String, String[]>();
    tr.input_data1 =  new ArrayList<String[]>();
    tr.input_data2 =  new ArrayList<String[]>();
    tr.ontRef = new HZOntology();
    // Exactly four arguments are required; otherwise usage is printed and nothing, not even the
    // log file, is opened.
    if (args.length < 4 || args.length > 4) {
      System.out.println("Use: EQ2EAV [対応表名] [参照オントロジー] [出力オントロジー] [生物種]");
      return;
    } else {
      try {
        // The log file is created or truncated in the working directory and written as UTF-8; if
        // opening fails, only the message is printed.
        tr.resultFile = new FileOutputStream(RESULT_FILE_NAME);
        tr.resultWriter = new OutputStreamWriter(tr.resultFile, "utf-8");
      } catch (IOException e) {
        System.out.println(e.getMessage());
      }
    }
    TestTimer timer = new TestTimer();
    timer.start();
    if (args[0] != null) {
      System.out.println("------- step[1]:対応表を読込 --------");
      // Must run before steps 4 to 7, which iterate input_data1 and input_data2 as filled during
      // parsing. It also stores the mapping file name in fileName, which the assignment below then
      // replaces.
      tr.loadData(args[0]);
    } else {
      System.out.println("対応表ファイルを指定してください。");
    }
    if (args[1] != null) {
        // Only records the path; the file is actually read by load in step 2.
        tr.ontRef.setSource(args[1]);
      } else {
        System.out.println("参照オントロジーファイルを指定してください。");
      }
    if (args[2] != null) {
      tr.fileName = args[2];
    } else {
      System.out.println("保存オントロジーファイルを指定してください。");
    }
    if (args[3] != null) {
      tr.species = args[3];
    } else {
      System.out.println("生物種を指定してください。");
    }
    try {
      System.out.println("------- step[2]:参照オントロジーを読込 -------");
      // A load failure is printed, not rethrown, and the species lookup then runs against whatever
      // the ontology holds.
      tr.ontRef.load(DEFAULT_PARSER);
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
    System.out.println("------- step[3]:生物種を生成 -------");
    // Without the species concept, nothing is converted or saved.
    speciesConcept = createSpecies(tr, tr.ontRef, tr.species);
    if(speciesConcept == null)
    {
      // The log is closed here as well, so rows already written survive this early exit.
      try {
        tr.resultWriter.close();
        tr.resultFile.close();
      } catch (IOException e) {
        System.out.println(e.getMessage());
      }
      return;
    }
    // The input steps add only the E_P_1, double_, E_P_P_1 and triple_2 families; the EAV steps
    // below look up other labels and do not depend on them.
    System.out.println("------- step[4]:doubleを出力 -------");
    tr.outputInputdataDouble();
    System.out.println("------- step[5]:tripleを出力 -------");
    tr.outputInputdataTriple();
    System.out.println("------- step[6]:double ⇒ EAVに変換 -------");
    // Must come before step 7. It creates E_A_V_1 with its form slot and triple_1 with typed
    // slots, which outputResultTriple finds and reuses; in the other order, both would be created
    // with no form slot and with Any slots.
    tr.outputResultDouble();
    System.out.println("------- step[7]:triple ⇒ EAVに変換 -------");
    tr.outputResultTriple();
    // Only sets the canvas size; nothing is written to the log.
    tr.outputFooter();
    System.out.println("------- step[8]:オントロジー出力処理 -------");
    if (tr.fileName != null) {
      // Pointing the source at the output name before saving leaves the reference ontology file
      // untouched.
      tr.ontRef.setSource(tr.fileName);

      try {
        if (tr.fileName != null) {
          // A ".ont" name is saved through saveWithDependency(true); any other name is saved
          // through save("UTF-8").
          if (tr.fileName.endsWith(".ont")) {
            tr.ontRef.saveWithDependency(true);
          } else {
            tr.ontRef.save("UTF-8");
          }
        }
        System.out.println(
            "ファイル名「" + tr.ontRef.getSource() + "」で保存しました。");
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
    } else {
      return;
    }
    timer.stop();

    try {
      // Closing the writer pushes out all logged rows; this line is reached even when saving
      // failed, because that exception is caught above.
      tr.resultWriter.close();
      tr.resultFile.close();
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }
  
  /**
   * Looks up the species as a whole concept by exact label. When it is missing, the method reports
   * this on the console and in the log and returns null, which main treats as fatal. A null
   * ontology also yields null, but with no message.
   */
  protected static Concept createSpecies(EQ2EAV eq2eav, HZOntology ont, String speciesName) {
    Concept specCon = null;
    if (ont != null) {
      specCon = ont.findWholeConceptByLabel(speciesName);
      if(specCon == null)
      {
        System.out.println("生物種 \"" + speciesName +"\" が見つかりませんでした");
        eq2eav.resultWrite("生物種 \"" + speciesName +"\" が見つかりませんでした");
      }
    }
    return specCon;
  }
  
  /**
   * Builds or reuses a species-specific copy of a role holder's dependent slot. From contextCon's
   * dependent slot it takes the owner concept and forms "<owner label> in <species label>"; a role
   * holder with that name is reused, otherwise the species gets a "distribution related quality"
   * attribute slot for it. A second name, "<role holder name> in <species label>", is then
   * checked. Returns null when an input is missing, contextCon is not a role holder, or no
   * override slot is made.
   */
  private Slot createSpeciesValue(Concept specCon, Concept contextCon) {
    Slot rtnSlot = null;
    if (ontRef != null && specCon != null && contextCon != null && contextCon instanceof RoleHolder) {
      Slot depSlot = ((RoleHolder)contextCon).getDependentSlot();
      if (depSlot != null) {
        Concept depCon = depSlot.getOwnerConcept();
        // For an owner labelled "body" and species "mouse", this gives "body in mouse".
        String newRHName = depCon.getLabel() + " in " + specCon.getLabel();
        Concept existedCon = ontRef.findConceptByLabel(newRHName, RoleHolder.CONCEPT_TYPE);
        Slot specSlot = null;
        if (existedCon != null) {
          specSlot = ((RoleHolder)existedCon).getDependentSlot();
        } else {
          specSlot = ((HZWholeConcept)specCon).createAttributeOfSlot("distribution related quality", newRHName, "1", depCon.getLabel(), "");
        }
        
        String newSubRHName = depSlot.getRoleHolderName() + " in " + specCon.getLabel();
        Concept existedSubCon = ontRef.findConceptByLabel(newSubRHName, RoleHolder.CONCEPT_TYPE);
        // Reuse requires both names to be present; when only the sub name exists, a new override
        // of the dependent slot is still created under specSlot and given a suffixed name below.
        if (existedCon != null && existedSubCon != null) {
          rtnSlot = ((RoleHolder)existedSubCon).getDependentSlot();
        } else {
          Slot subSpecSlot = ((HZSlot)specSlot).createOverrideSlot(depSlot, false);
          if (subSpecSlot != null) {
            if (existedSubCon != null) {
              // The search starts at suffix 1, so a taken "x in y" becomes "x in y_1", or "x in
              // y_2" if that is taken too.
              newSubRHName = getNewConceptName(ontRef, newSubRHName, 5, 1);
            }
            subSpecSlot.setRoleHolderName(newSubRHName);
            rtnSlot = subSpecSlot;
          }
        }
      }
    }
    return rtnSlot;
  }
  
  /**
   * Returns the name unchanged if no concept of the given type has it; otherwise returns the first
   * free "name_1", "name_2", and so on.
   */
  public static String getNewConceptName(Ontology ont, String name, int conceptType) {
    return getNewConceptName(ont, name, conceptType,0);
  }

  /**
   * Recursive probe: index 0 tests the bare name, and each higher index tests name + "_" + index.
   * With "a" and "a_1" taken, calls with index 0, 1 and 2 return "a_2". A null ontology gives "".
   */
  private static String getNewConceptName(Ontology ont, String name, int conceptType, int index) {
    String newName = name;
    int newIndex = index;
    if (newIndex > 0) {
      newName = name + "_" + newIndex;
    }
    if (ont != null) {
      Concept chkCon = ont.findConceptByLabel(newName, conceptType);
      if (chkCon != null) {
        return getNewConceptName(ont, name, conceptType, newIndex + 1);
      } else {
        return newName;
      }
    }
    return "";
  }

  /**
   * 二重のオントロジー処理前のデータ出力処理
   */
   protected void outputInputdataDouble() {
    // Writes the log section header; rows that fail in the two loops below are listed under it.
    resultWrite("\n[doubleの処理対象外データ]\n");
    List<String[]> inputData1 = input_data1;
    // 親概念CONCEPT_NAME:E_P_1作成
    Concept parentConcept = ontRef.findConceptByLabel("E_P_1", WholeConcept.CONCEPT_TYPE);
    // Created only when no whole concept has this label, so an existing E_P_1 and its form slot
    // with object/property parts are reused as they are.
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "E_P_1", "");
      Slot slot=((HZWholeConcept)parentConcept).createPartOfSlot("form", "", "1", "double_1", "");
      ((HZSlot)slot).createPartOfSlot("object", "", "1", "*" + "entity", "");
      ((HZSlot)slot).createPartOfSlot("property", "", "1", "property", "");
    }

    // For each single-PATO row, EP_<id>_1 gets a form slot constrained to double_<id> that
    // inherits E_P_1's first part slot, and is linked to E_P_1 by createIsaRelation; for example,
    // row [MP_0001234, ENT_0000002, PATO_0001234] gives EP_MP_0001234_1 with form pointing to
    // double_MP_0001234.
    for (String[] inputData: inputData1) {
      try {
        String triple = inputData[0];
        Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "EP_" + triple + "_1", "");
        // The cardinality here is "1..", while every other slot built in this file uses "1".
        Slot slot = ((HZWholeConcept)wConcept).createPartOfSlot("form", "", "1..", "double_" + triple, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        ontRef.createIsaRelation(parentConcept, wConcept);
      } catch (Exception e) {
        System.out.println(inputData[0] + " : E_P_1を正しく作成できませんでした");
        resultWrite(inputData[0] + ", E_P_1を正しく作成できませんでした" + "\n");
        continue;
      }
    }

    // 親概念CONCEPT_NAME:double_1作成
    parentConcept = ontRef.findConceptByLabel("double_1", WholeConcept.CONCEPT_TYPE);
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "double_1", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("first", "", "1", "Any", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("second", "", "1", "Any", "");
    }
    
    // The second pass builds the double_<id> concepts that the EP_ form slots point to: first is
    // constrained to "*" plus the entity id, and second to the PATO id.
    for (String[] inputData: inputData1) {
      try {
        String triple = inputData[0];
        String entity = inputData[1];
        String pato = inputData[2];
        Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "double_" + triple, "");
        Slot slot = ((HZWholeConcept)wConcept).createPartOfSlot("first", "", "1", "*" + entity, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        slot=((HZWholeConcept)wConcept).createPartOfSlot("second", "", "1", pato, "");
        // Inheritance goes by position in double_1's part-of slot list, so that list must keep the
        // order first, second.
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 1) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(1);
          slot.setInheritedSlot(parentSlot);
        }
        ontRef.createIsaRelation(parentConcept, wConcept);
      } catch (Exception e) {
        System.out.println(inputData[0] + " : double_1を正しく作成できませんでした");
        resultWrite(inputData[0] + ", double_1を正しく作成できませんでした" + "\n");
        continue;
      }
    }
  }

  /**
   * 三重のオントロジー処理前のデータ出力処理
   */
  protected void outputInputdataTriple() {
    // Same two-pass build as the double case, for rows with two PATO ids, using E_P_P_1 with
    // EPP_<id>_1 and triple_2 with EPP_triple_<id>.
    resultWrite("\n[tripleの処理対象外データ]\n");
    List<String[]> inputData2 = input_data2;

    // 親概念CONCEPT_NAME:E_P_P_1作成
    Concept parentConcept = ontRef.findConceptByLabel("E_P_P_1", WholeConcept.CONCEPT_TYPE);
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "E_P_P_1", "");
      Slot slot=((HZWholeConcept)parentConcept).createPartOfSlot("form", "", "1", "triple_2", "");
      Slot subSlot = ((HZSlot)slot).createPartOfSlot("first", "", "1", "*" + "entity", "");
      // Each nested part of the new form slot inherits from that form slot itself; the nested
      // parts of E_P_1 get no inherited slot.
      subSlot.setInheritedSlot(slot);
      subSlot = ((HZSlot)slot).createPartOfSlot("second", "", "1", "property", "");
      subSlot.setInheritedSlot(slot);
      subSlot = ((HZSlot)slot).createPartOfSlot("third", "", "1", "property", "");
      subSlot.setInheritedSlot(slot);
    }

    for (String[] inputData: inputData2) {
      try {
        String triple = inputData[0];
        Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "EPP_" + triple + "_1", "");
        Slot slot = ((HZWholeConcept)wConcept).createPartOfSlot("form", "", "1", "EPP_triple_" + triple, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        ontRef.createIsaRelation(parentConcept, wConcept);
      } catch (Exception e) {
        System.out.println(inputData[0] + " : E_P_P_1を正しく作成できませんでした");
        resultWrite(inputData[0] + ", E_P_P_1を正しく作成できませんでした" + "\n");
        continue;
      }
    }

    // 親概念CONCEPT_NAME:triple_2作成
    parentConcept = ontRef.findConceptByLabel("triple_2", WholeConcept.CONCEPT_TYPE);
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "triple_2", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("first", "", "1", "Any", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("second", "", "1", "Any", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("third", "", "1", "Any", "");
    }
    
    // Row layout is [MP id, entity id, first PATO id, second PATO id]; the two PATO ids fill
    // second and third in the order their intersection_of lines appeared.
    for (String[] inputData: inputData2) {
      try {
        String triple = inputData[0];
        String entity = inputData[1];
        Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "EPP_triple_" + triple, "");
        Slot slot=((HZWholeConcept)wConcept).createPartOfSlot("first", "", "1", "*" + entity, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        slot=((HZWholeConcept)wConcept).createPartOfSlot("second", "", "1", inputData[2], "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 1) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(1);
          slot.setInheritedSlot(parentSlot);
        }
        slot=((HZWholeConcept)wConcept).createPartOfSlot("third", "", "1", inputData[3], "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 2) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(2);
          slot.setInheritedSlot(parentSlot);
        }
        ontRef.createIsaRelation(parentConcept, wConcept);
      } catch (Exception e) {
        System.out.println(inputData[0] + " : triple_2を正しく作成できませんでした");
        resultWrite(inputData[0] + ", triple_2を正しく作成できませんでした" + "\n");
        continue;
      }
    }
  }
  
  /**
   * 二重のオントロジー処理後のデータ出力処理
   */
  protected void outputResultDouble() {
    // Fetches or creates E_A_V_1, whose form slot is inherited by each EAV_<id>_1 below;
    // outputResultTriple reuses it.
    Concept eavConcept = ontRef.findConceptByLabel("E_A_V_1", WholeConcept.CONCEPT_TYPE);
    if (eavConcept == null) {
      eavConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "E_A_V_1", "");
      Slot slot = ((HZWholeConcept)eavConcept).createPartOfSlot("form", "", "1", "triple_1", "");
      ((HZSlot)slot).createPartOfSlot("object", "", "1", "*" + "entity", "");
      ((HZSlot)slot).createPartOfSlot("attribute", "", "1", "#quality_1", "");
      ((HZSlot)slot).createPartOfSlot("value", "", "1", "represented quantity | qualitative quantity | number | categorical | #entity", "");
    }
    
    resultWrite("\n[double ⇒ E_A_Vの処理対象外データ]\n");
    
    // 親概念CONCEPT_NAME:triple_1作成
    Concept parentConcept = ontRef.findConceptByLabel("triple_1", WholeConcept.CONCEPT_TYPE);
    // This typed version of triple_1 is kept only if this step runs first; a triple_1 that already
    // exists is reused with whatever slots it has.
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "triple_1", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("first", "", "1", "*" + "entity", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("second", "", "1", "#quality_1", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("third", "", "1", "represented quantity | qualitative quantity | number | categorical | #entity", "");
    }
    
    // Lookups are cached per raw PATO id, data[2], because attribute is reassigned to the resolved
    // label. The cache holds [attribute label, value label], with null marking an unresolved part,
    // plus the matching dependent slot, so rows that share a PATO id do the ontology lookup only
    // once.
    Map<String, String[]> mapDouble = new LinkedHashMap<String, String[]>();
    Map<String, Slot> mapDoubleDepSlot = new LinkedHashMap<String, Slot>();
    
    for (String[] data: input_data1) {
      String triple = data[0];
      String entity = data[1];
      String attribute = data[2];
      String value = "";
      String[] keyValues;
      Slot depSlot = null;
      Concept attributeCon = null;
      // Resolution chain: the PATO concept's "referring to" slot must point at a role holder,
      // whose label becomes the value. That role holder's dependent slot names a constraint
      // concept, whose "#"-prefixed "value of" label becomes the attribute. Wherever the chain
      // breaks, null is stored for the part that could not be found.
      if (!mapDouble.containsKey(attribute)) {
        attributeCon = ontRef.findWholeConceptByLabel(attribute);
        if (attributeCon != null) {
          Slot refSlot = getReferringToSlot(attributeCon, false);
          if (refSlot != null && refSlot.getConstraintConcept() != null && refSlot.getConstraintConcept() instanceof RoleHolder) {
            value = refSlot.getConstraintConceptLabel();
            depSlot = ((RoleHolder)refSlot.getConstraintConcept()).getDependentSlot();
            Concept orgCon = depSlot.getConstraintConcept();
            if (orgCon != null) {
              String attributeValue = getReferringSlotValue(orgCon);
              if (attributeValue != null && attributeValue.length() > 0) {
                attribute = attributeValue;
              } else {
                attribute = null;                
              }
            } else {
              attribute = null;
            }
          } else {
            value = null;
          }
        } else {
          value = null;
        }
        keyValues = new String[2];
        keyValues[0] = attribute;
        keyValues[1] = value;
        mapDouble.put(data[2], keyValues);
        mapDoubleDepSlot.put(data[2], depSlot);
      } else {
        keyValues = mapDouble.get(data[2]);
        depSlot = mapDoubleDepSlot.get(data[2]);
      }
      if (keyValues != null) {
        value = keyValues[1];
        // The value is checked before the attribute, so a row missing both is logged only as a
        // missing value.
        if(value == null) {
          System.out.println(triple + " : 属性値が見つかりませんでした(double)");
          resultWrite(triple + ", 属性値が見つかりませんでした(double)" + "\n");
          continue;
        }
        attribute = keyValues[0];
        if(attribute == null) {
          System.out.println(triple + " : 属性が見つかりませんでした(double)");
          resultWrite(triple + ", 属性が見つかりませんでした(double)" + "\n");
          continue;
        }
        /* 子概念CONCEPT_NAME:triple_#作成 */
        Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "triple_" + triple, "");
        // 概念の説明を設定
        String desc = getDescription(data);
        wConcept.setDescription(desc);
        
        Slot slot = ((HZWholeConcept)wConcept).createPartOfSlot("first", "", "1", "*" + entity, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        slot=((HZWholeConcept)wConcept).createPartOfSlot("second", "", "1", attribute, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 1) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(1);
          slot.setInheritedSlot(parentSlot);
        }
        // tmpSlot is kept so that the species step below can replace its constraint after the
        // concept is linked.
        Slot tmpSlot = ((HZWholeConcept)wConcept).createPartOfSlot("third", "", "1", value, "");
        if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 2) {
          Slot parentSlot = parentConcept.getPartOfSlotList().get(2);
          tmpSlot.setInheritedSlot(parentSlot);
        }
        
        ontRef.createIsaRelation(parentConcept, wConcept);

        /* 子概念CONCEPT_NAME:EAV_1_1作成 */
        wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "EAV_" + triple + "_1", "");
        slot=((HZWholeConcept)wConcept).createPartOfSlot("form", "", "1", "triple_" + triple, "");
        if (eavConcept.getPartOfSlotList() != null && eavConcept.getPartOfSlotList().size() > 0) {
          Slot parentSlot = eavConcept.getPartOfSlotList().get(0);
          slot.setInheritedSlot(parentSlot);
        }
        ontRef.createIsaRelation(eavConcept, wConcept);
        // When the referring role holder has a dependent role, the third slot's constraint is
        // narrowed to the species-specific role holder, if one could be built.
        if (depSlot != null && depSlot.isSetRoleHolder()) {
          Slot specContextSlot = createSpeciesValue(speciesConcept, depSlot.getRoleHolder());
          if (specContextSlot != null) {
            tmpSlot.setConstraintConcept(specContextSlot.getRoleHolder());
            tmpSlot.setSlotConstraintConceptLabel(specContextSlot.getRoleHolderName());
          }
        }
      } else {
        System.out.println(triple + " : 属性データが見つかりませんでした(double)");
        resultWrite(triple + ", 属性データが見つかりませんでした(double)" + "\n");
        continue;
      }
    }
  }
  
  /**
   * 三重のオントロジー処理後のデータ出力処理
   */
  protected void outputResultTriple() {
    resultWrite("\n[triple ⇒ E_A_Vの処理対象外データ]\n");
    // If outputResultDouble already ran, E_A_V_1 and triple_1 exist and are reused. Otherwise both
    // are created here, with E_A_V_1 having no slot, so the EAV form slots below inherit nothing.
    Concept eavConcept = ontRef.findConceptByLabel("E_A_V_1", WholeConcept.CONCEPT_TYPE);
    if (eavConcept == null) {
      eavConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "E_A_V_1", "");
    }
    // 親概念CONCEPTにpartをtripleにする
    Concept parentConcept = ontRef.findConceptByLabel("triple_1", WholeConcept.CONCEPT_TYPE);
    if (parentConcept == null) {
      parentConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "triple_1", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("first", "", "1", "Any", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("second", "", "1", "Any", "");
      ((HZWholeConcept)parentConcept).createPartOfSlot("third", "", "1", "Any", "");
    }
    
    // Two caches, keyed by the raw first and second PATO ids, because attribute and value are
    // reassigned; a cached null means that lookup has already failed.
    Map<String, String> mapTripleAttribute = new LinkedHashMap<String, String>();
    Map<String, String> mapTripleValue = new LinkedHashMap<String, String>();
    for (String[] data: input_data2) {
      String triple = data[0];
      String entity = data[1];
      String attribute = data[2];
      String value = data[3];
      if (!mapTripleAttribute.containsKey(data[2])) {
        Concept attributeCon = ontRef.findWholeConceptByLabel(attribute);
        if (attributeCon != null) {
          // With checkClassConst true, a "referring to" slot pointing at a role holder is passed
          // over and the search climbs the hierarchy, so the attribute comes from a slot whose
          // constraint is not a role holder; an empty "value of" result becomes null.
          Slot refSlot = getReferringToSlot(attributeCon, true);
          if (refSlot != null) {
            attribute = getReferringSlotValue(refSlot);
            if (attribute.length() == 0) {
              attribute = null;
            }
          } else {
            attribute = null;
          }
        } else {
          attribute = null;
        }
        mapTripleAttribute.put(data[2], attribute);
      } else {
        attribute = mapTripleAttribute.get(data[2]);
      }
      if(attribute == null) {
        System.out.println(triple + " : 属性が見つかりませんでした(triple)");
        resultWrite(triple + ", 属性が見つかりませんでした(triple)" + "\n");
        continue;
      }
      if (!mapTripleValue.containsKey(data[3])) {
        // The value is the constraint label of the second PATO concept's first "referring to"
        // slot, found without the role-holder filter.
        Concept valueCon = ontRef.findWholeConceptByLabel(value);
        if (valueCon != null) {
          Slot valSlot = getReferringToSlot(valueCon, false);
          if (valSlot != null) {
            value = valSlot.getSlotConstraintConceptLabel();
          } else {
            value = null;
          }
        } else {
          value = null;
        }
        mapTripleValue.put(data[3], value);
      } else {
        value = mapTripleValue.get(data[3]);
      }
      if(value == null) {
        System.out.println(triple + " : 属性値が見つかりませんでした(triple)");
        resultWrite(triple + ", 属性値が見つかりませんでした(triple)" + "\n");
        continue;
      }
      /* 子概念CONCEPT_NAME:titiple_#作成 */
      Concept wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "triple_" + triple, "");
      // 概念の説明を設定
      String desc = getDescription(data);
      wConcept.setDescription(desc);
      
      Slot slot = ((HZWholeConcept)wConcept).createPartOfSlot("first", "", "1", "*" + entity, "");
      if (parentConcept != null && parentConcept.getPartOfSlotList() != null) {
        Slot parentSlot = parentConcept.getPartOfSlotList().get(0);
        slot.setInheritedSlot(parentSlot);
      }
      slot=((HZWholeConcept)wConcept).createPartOfSlot("second", "", "1", attribute, "");
      if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 1) {
        Slot parentSlot = parentConcept.getPartOfSlotList().get(1);
        slot.setInheritedSlot(parentSlot);
      }
      slot=((HZWholeConcept)wConcept).createPartOfSlot("third", "", "1", value, "");
      if (parentConcept != null && parentConcept.getPartOfSlotList() != null && parentConcept.getPartOfSlotList().size() > 2) {
        Slot parentSlot = parentConcept.getPartOfSlotList().get(2);
        slot.setInheritedSlot(parentSlot);
      }
      
      ontRef.createIsaRelation(parentConcept, wConcept);

      /* 子概念CONCEPT_NAME:EAV_1作成 */
      wConcept = ontRef.createConcept(WholeConcept.CONCEPT_TYPE, "EAV_" + triple + "_1", "");
      slot=((HZWholeConcept)wConcept).createPartOfSlot("form", "", "1", "triple_" + triple, "");
      if (eavConcept.getPartOfSlotList() != null && eavConcept.getPartOfSlotList().size() > 0) {
        Slot parentSlot = eavConcept.getPartOfSlotList().get(0);
        slot.setInheritedSlot(parentSlot);
      }
      
      ontRef.createIsaRelation(eavConcept, wConcept);
    }
  }
  
  /**
   * Finds the first slot with role "referring to", or with "referring to 2" if there is none,
   * first on con and then on its ancestors. The climb stops before a parent labelled "property",
   * or at the top, and returns null. With checkClassConst true, a found slot constrained to a role
   * holder is rejected and the search continues from the parent.
   */
  private Slot getReferringToSlot(Concept con, boolean checkClassConst) {
    Slot refSlot = null;
    if (con != null) {
      List<Slot> refSlots = con.findSlotsByRoleName("referring to");
      if (refSlots == null || refSlots.isEmpty()) {
        refSlots = con.findSlotsByRoleName("referring to 2");
      }
      if (refSlots != null && !refSlots.isEmpty()) {
        refSlot = refSlots.get(0);
        if (checkClassConst && refSlot.getConstraintConcept() instanceof RoleHolder) {
          if (con.getUpperConcept() != null && !con.getUpperConcept().getLabel().equals("property")) {
            refSlot = getReferringToSlot(con.getUpperConcept(), checkClassConst); 
          } else {
            refSlot = null;
          }
        }
      } else if (con.getUpperConcept() != null && !con.getUpperConcept().getLabel().equals("property")) {
        refSlot = getReferringToSlot(con.getUpperConcept(), checkClassConst); 
      }
    }
    return refSlot;
  }
  
  /**
   * Returns the constraint label of the "value of" slot on this slot's constraint concept, with
   * "#" added if it is missing; if that concept has no such slot, the Concept overload searches it
   * and its ancestors. Returns "" when the slot or its constraint is null.
   */
  private String getReferringSlotValue(Slot slot) {
    String refStr = "";
    if (slot != null) {
      if (slot.getConstraintConcept() != null) {
        Concept constCon = slot.getConstraintConcept();
        List<Slot> valueSlots = constCon.findSlotsByRoleName("value of");
        if (valueSlots != null && !valueSlots.isEmpty()) {
          refStr= valueSlots.get(0).getSlotConstraintConceptLabel();
          // The "#" is added only once: "length" becomes "#length", and "#length" is left as it
          // is.
          if (!refStr.startsWith("#")) {
            refStr = "#" + refStr;
          }
        } else {
          refStr = getReferringSlotValue(constCon);
        }
      }
    }
    return refStr;
  }
  
  /**
   * Searches con and then its ancestors for a "value of" slot, stopping before a parent labelled
   * "quantity" or at the top, where it returns "".
   */
  private String getReferringSlotValue(Concept con) {
    String refStr = "";
    List<Slot> valueSlots = con.findSlotsByRoleName("value of");
    if (valueSlots != null && !valueSlots.isEmpty()) {
      refStr= valueSlots.get(0).getSlotConstraintConceptLabel();
      if (!refStr.startsWith("#")) {
        refStr = "#" + refStr;
      }
    } else if (con.getUpperConcept() != null && !con.getUpperConcept().getLabel().equals("quantity")) {
      refStr = getReferringSlotValue(con.getUpperConcept()); 
    }
    return refStr;
  }

  /**
   * Sets a fixed relation canvas size on the ontology's graphics before saving; the size is not
   * derived from the content.
   */
  protected void outputFooter() {
    ontRef.getGraphics().setRelationCanvasSize(CANVAS_SIZE_WIDTH, CANVAS_SIZE_HEIGHT);
  }

  /**
   * 対応表の入力データを読めこむ処理
   *
   * @param mappingFileName String
   */
  protected void loadData(String mappingFileName) {
    // Parses the mapping file line by line as OBO-like stanzas: a "[TERM]" line starts a term, the
    // "id: MP:" line sets its id and label, and each intersection_of line adds a Property. setTerm
    // files the previous term at each header and the last term after the loop. A read error prints
    // the stack trace and exits the JVM with status 1.
    try {
      FileReader fr = null;
      fileName = mappingFileName;
      if (mappingFileName != null) {
        fr = new FileReader(mappingFileName);
      } else {
        System.out.println("対応表ファイルを指定してください。");
      }
      BufferedReader br = new BufferedReader(fr);
      resultWrite("\n[対応表の処理対象外データ]\n");
      String tmp_str;
      Term term = null;
      List<Property> properties = null;
      Property property=null;
      TestTimer timer = new TestTimer();
      timer.start();
      int dataCnt = 0;
      
      /* 対応表のインプットデータを読込む */
      while ((tmp_str = br.readLine()) != null){
        // Comment lines are skipped unless they mention an MP id after the first character. For "!
        // id: MP:0001234 x", the eleven characters starting three past the marker, once trimmed,
        // give "MP:0001234".
        if (tmp_str.startsWith("!")) {
          if (tmp_str.indexOf(MP_ID) > 0) {
            int index = tmp_str.indexOf(MP_ID);
            String errorId = tmp_str.substring(index + 3, index + 14).trim();
            System.out.println(errorId + " : 処理対象外データ");
            resultWrite(errorId + ", 処理対象外データ" + "\n");
          } else {
            continue;
          }
        } else if (tmp_str.equalsIgnoreCase(TERM_VALUE)) {
          // The first header passes a null term, which setTerm ignores; dataCnt counts headers,
          // not accepted terms.
          setTerm(term, properties);
          term = new Term();
          properties = new ArrayList<Property>();
          dataCnt++;
        } else if (tmp_str.indexOf(MP_ID) >= 0) {
          // For "id: MP:0001234 ! some label", the id becomes "MP_0001234" and the label "some
          // label", taken from two characters past the first "!". Without " !", the id runs to the
          // end of the line, and without "!", the label is "".
          int startPos = tmp_str.indexOf(MP_ID) + MP_ID.length();
          String id = "";
          if (tmp_str.indexOf(" !") > 0) {
            id = "MP_" + tmp_str.substring(startPos,
                tmp_str.indexOf(" !"));
          } else {
            id = "MP_" + tmp_str.substring(tmp_str.indexOf("MP:") + 3);
          }
          term.setId(id.trim());
          if (tmp_str.indexOf("!") < 0) {
            term.setLabel("");
          } else {
            term.setLabel(tmp_str.substring(tmp_str.indexOf("!") + 2).trim());  
          }
        } else if (tmp_str.indexOf(INTER_SECTION) >= 0) {
          property=new Property();
          property.setKind(INTER_SECTION);
          String key = INTER_SECTION;
          int startPos = tmp_str.indexOf(key) + key.length();
          String attribute = tmp_str.substring(startPos).trim();
          // The relation is split off only when a colon comes after the first space, as in
          // "inheres_in ENT:0000002 ! x", which gives relation "inheres_in" and rest "ENT:0000002
          // ! x". A line like "PATO:0001234 ! y" has its colon first and gets an empty relation.
          if (attribute.indexOf(":") > attribute.indexOf(" ")) {
            if (attribute.indexOf(" ") > 0) {
              property.setAttribute(attribute.substring(0, attribute.indexOf(" ")).trim());
              startPos = attribute.indexOf(" ");
              attribute = attribute.substring(startPos).trim();
            } else if (attribute.indexOf("_:") >= 0) {
              property.setAttribute(attribute.substring(0, attribute.indexOf("_:")).trim());
              attribute = attribute.substring(attribute.indexOf("_:") + 2).trim();
            }
          } else {
            property.setAttribute("");
          }
          Term termSub = new Term();
          String id = "";
          // The referenced id is the text before "!" with ":" turned into "_", such as
          // "ENT_0000002", and the label is the text after it. With neither "!" nor "_:", the id
          // stays unset and the whole remainder becomes the label.
          if (attribute.indexOf("!") >= 0) {
            id = attribute.substring(0, attribute.indexOf("!")).trim().replace(":", "_");
            termSub.setId(id);
            attribute = attribute.substring(attribute.indexOf("!") + 1).trim();
          } else if (attribute.indexOf("_:") >= 0) {
            id = attribute.substring(0, attribute.indexOf("_:")).trim().replace(":", "_");
            termSub.setId(id);
            attribute = attribute.substring(attribute.indexOf("_:") + 2).trim();
          }
          termSub.setLabel(attribute);
          property.setTerm(termSub);
          // properties is the list opened at the most recent "[TERM]" header.
          properties.add(property);
        }
      }
      // Files the final term, which has no following header to trigger it.
      setTerm(term, properties);
      System.out.println("対応表のデータ件数:" + dataCnt);
      System.out.println("INPUT_DATA1:" + input_data1.size());
      System.out.println("INPUT_DATA2:" + input_data2.size());
      System.out.println("DATA_LIST:" + dataList.size());
      timer.stop();
      br.close();
      fr.close();
      System.out.println("読み込み終了");
    } catch (IOException e) {
      e.printStackTrace();
      System.out.println("対応表ファイル入出力で不正な処理が発生しました．");
      System.exit(1);
    }
  }
  
  /**
   * Sorts a finished term by how many of its property ids contain "PATO_". Exactly one gives a row
   * [MP id, entity id, PATO id] in input_data1 and data_set1. Exactly two give [MP id, entity id,
   * first PATO id, second PATO id] in input_data2, keyed in data_set2 and data_set3 by the first
   * and second PATO id. Any other count is logged and the term is dropped; accepted terms are also
   * kept in dataList for getDescription.
   */
  private void setTerm(Term term, List<Property> properties){
    // Returns early for the null term passed at the first header and for a term that never got an
    // id line; neither advances multiCnt.
    if (term == null || term.getId() == null) {
      return;
    }
    term.setProperties(properties);
    int cnt = 0;
    int patoOneCnt = 0;
    for (Property pro : term.getProperties()) {
      if (pro.getTerm().getId() != null && pro.getTerm().getId().indexOf(PATO_ID_UNDERLINE) >= 0) {
        patoOneCnt++;
      }
      cnt++;
    }
    if (patoOneCnt == 1) {
      term.setPatoOne(true);
      String key = "";
      String[] value = new String[3];
      value[0] = term.getId();
      for (Property prop : term.getProperties()) {
        if (prop.getTerm().getId() != null && prop.getTerm().getId().indexOf(PATO_ID_UNDERLINE) >= 0) {
          // The entity is the last non-empty non-PATO id; it stays null when there is none.
          key = prop.getTerm().getId();
        } else if (prop.getTerm().getId() != null && prop.getTerm().getId().length() > 0) {
          value[1] = prop.getTerm().getId();
        }
      }
      value[2] = key;
      // Keys join the PATO id with multiCnt, for example "PATO_0001234_0" for the first term, so
      // terms that share a PATO id keep separate entries in the sorted map.
      data_set1.put(String.valueOf(key) + "_" + multiCnt, value);
      input_data1.add(value);
      dataList.add(term);
    } else if (patoOneCnt == 2) {
      term.setPatoOne(false);
      String key1 = "";
      String key2 = "";
      String[] value = new String[4];
      value[0] = term.getId();
      int patoCnt = 0;
      for (Property prop : term.getProperties()) {
        if (prop.getTerm().getId() != null && prop.getTerm().getId().indexOf(PATO_ID_UNDERLINE) >= 0) {
          if(patoCnt == 0) {
            key1 = prop.getTerm().getId();
          } else {
            key2 = prop.getTerm().getId();
          }
          patoCnt++;
        } else if (prop.getTerm().getId() != null && prop.getTerm().getId().length() > 0) {
          value[1] = prop.getTerm().getId();
        }
      }
      
      value[2] = key1;
      value[3] = key2;
      data_set2.put(String.valueOf(key1) + "_" + multiCnt, value);
      data_set3.put(String.valueOf(key2) + "_" + multiCnt, value);
      input_data2.add(value);
      dataList.add(term);
    } else {
      System.out.println(term.getId() + " : PATO概念が存在しない");
      resultWrite(term.getId() + ", PATO概念が存在しない" + "\n");
    }
    // Counts every term that has an id, dropped ones included, so key suffixes follow the order of
    // terms in the file.
    multiCnt++;
  }
  
  /**
   * Appends to the log writer, whose text reaches result.txt when the writer flushes, at the
   * latest when main closes it; an I/O error is printed and otherwise ignored.
   */
  private void resultWrite(String info) {
    try {
      resultWriter.write(info);
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }
  
  /**
   * Rebuilds the OBO-style entry for the row's MP id, for example "id:MP:0001234 ! label" followed
   * by one intersection_of line per property with an id. It returns "" when the id is not in
   * dataList.
   */
  private String getDescription(String[] value) {
    // Linear search over dataList; the first term whose id equals the row's MP id is used.
    String desc = "";
    for (Term term: dataList) {
      if (value[0].equals(term.getId())) {
        desc = "id:" + term.getId().replace("MP_", "MP:");
        desc += " ! " + term.getLabel() + "\n";
        List<Property> properties = term.getProperties();
        for (Property property: properties) {
          // Properties without an id are left out of the description.
          if (property.getTerm().getId() == null) continue;
          // No space follows the marker, so relation "inheres_in" gives
          // "intersection_of:inheres_in ENT_0000002 ! x", and an empty relation gives
          // "intersection_of: PATO:0001234 ! y"; only PATO ids get their colon back.
          desc += INTER_SECTION + property.getAttribute() + " " +
            property.getTerm().getId().replace(PATO_ID_UNDERLINE, "PATO:") + " ! " + property.getTerm().getLabel() + "\n";
        }
        return desc;
      }
    }
    return desc;
  }
}
