/*
 * Reads an ontology XML document whose root is OE_FILE into an Ontology, and writes one back in
 * the same layout. Loading streams the document through the inner SAX handler, which tracks the
 * chain of open tags and a few current objects (concept, open slots, axiom, relation structure,
 * partial structure) to decide where each element belongs. References that can only be resolved
 * once everything is read are left as label-only placeholder concepts and slots. After parsing, a
 * fixed series of passes swaps those placeholders for the real objects found by label and links
 * IS-A pairs, slot inheritance, relation slots, glossaries and partial structures. Saving prints
 * glossaries, then a W_CONCEPTS and an R_CONCEPTS section holding concepts, IS-A pairs and
 * structures, in the nesting the handler expects; protected hooks let a subclass supply its own
 * handler, filter saved concepts or add output per concept and slot.
 */
package jp.bralelor.core.util;

import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.bralelor.core.AttributeOfRelation;
import jp.bralelor.core.Axiom;
import jp.bralelor.core.AxiomBody;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.Glossary;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartOfRelation;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.PartialSlotStructure;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.literal.DifferentRelationConcept;
import jp.bralelor.core.literal.LargerThanRelationConcept;
import jp.bralelor.core.literal.SameAsRelationConcept;
import jp.bralelor.corex.util.HZFileUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * [[概要]]
 * オントロジーデータに対しファイルの読み書きを行うクラス.
 * データの読込にはSAXパーサを利用し，データの書出はPrintWriter形式を採用
 */
public class OntologyUtilitySax {

  /** デフォルトの文字コード(UTF-8)  */
  public static String DEFAULT_ENCORDING          = "UTF-8";

  /** オントロジーのグラフィック情報を読み込むかどうか，デフォルトはtrue  */
  public static boolean CAN_LOAD_GRAPHICS         = true;


  /** デフォルト表示モード  */
  public static final int DEFAULT_VIEW_MODE       = 1;

  /** デフォルトのキャンバス幅  */
  public static final int DEFAULT_CANVAS_WIDTH    = 2000;

  /** デフォルトのキャンバス高さ  */
  public static final int DEFAULT_CANVAS_HEIGHT   = 3000;


  /** 文字コード変数  */
  private String _encoding;




  /**
   * コンストラクタ
   */
  public OntologyUtilitySax() {
    // The static default is copied once here, so changing DEFAULT_ENCORDING later affects only
    // instances created afterwards; setEncoding overrides it per instance.
    setEncoding(DEFAULT_ENCORDING);
  }





  /**
   * 存在するIS-A関係の親概念，子概念データを接続する
   * @param ontology：オントロジーデータ
   */
  private void makeIsaRelation(Ontology ontology) {
    // The handler stores each ISA or SUP_SUB pair with fresh placeholder concepts that carry only
    // a label; this pass swaps each end for the real concept of the same kind found by label, then
    // links the two ends. The try spans the whole loop, so one exception stops linking all
    // remaining relations and only its class name is printed.
    Ontology ont = ontology;
    try{
      List<IsaRelation> rList = ont.getIsaRelations();
      Iterator<IsaRelation> it = rList.iterator();

      while(it.hasNext()) {
        IsaRelation isaRelation = it.next();

        // 親概念の場合
        Concept pCon = isaRelation.getUpperConcept();
        String pConLabel = pCon.getLabel();
        // Only whole and relation placeholders are looked up; a plain Concept, as SUP_SUB builds
        // outside a dependency section, keeps its placeholder and is still linked below. A failed
        // lookup leaves the placeholder in the relation but makes pCon null, which blocks the
        // linking step.
        if(pCon instanceof WholeConcept) {
          pCon = ont.findWholeConceptByLabel(pConLabel);
        }
        else if(pCon instanceof RelationConcept) {
          pCon = ont.findConceptByLabel(pConLabel, RelationConcept.CONCEPT_TYPE);
        }
        if(pCon != null) {
          isaRelation.setUpperConcept(pCon);
        }

        // 子概念の場合
        Concept cCon = isaRelation.getLowerConcept();
        String cConLabel = cCon.getLabel();
        if(cCon instanceof WholeConcept) {
          cCon = ont.findWholeConceptByLabel(cConLabel);
        }
        else if(cCon instanceof RelationConcept) {
          cCon = ont.findConceptByLabel(cConLabel, RelationConcept.CONCEPT_TYPE);
        }
        if(cCon != null) {
          isaRelation.setLowerConcept(cCon);
        }

        // A weak IS-A (written with type="IS-A") adds each side to the other's extended lists; any
        // other IsaRelation only goes through setUpperConcept on the child.
        if(pCon != null && cCon != null) {  // 親子概念が両方とも存在する場合
          if(isaRelation instanceof WeakIsaRelation) {
            pCon.addExtendedLowerConcept(cCon); // 親に子を追加
            cCon.addExtendedUpperConcept(pCon);  // 子に親を追加
          }
          else {
            cCon.setUpperConcept(pCon); // 子に親概念追加
          }
        }
      }
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.makeIsaRelation]:" + e.getClass().toString());
    }

    return;
  }












  /**
   * 外部IFから使える読み出しメソッド
   * 指定したOntologyから，保持する「URL」からデータを読み込む．
   * @param ontology : オントロジーデータ
   * @exception Exception
   */
  public void loadOntologyData(Ontology ontology) throws Exception {
    // The source string held by the ontology is opened as a local file when HZFileUtility
    // recognises it as one; otherwise SAXParser.parse treats it as a URI. Parse and I/O failures
    // propagate to the caller.
    Ontology ont = ontology; boolean isFile = false;
    String source = ont.getSource();

    if(HZFileUtility.isFile(source)) isFile = true; // Stringクラスで来たときの対応

    // With graphics switched off the graphics holder is cleared before parsing, and the handler's
    // POS branch then skips every position because it requires a non-null holder.
    if(CAN_LOAD_GRAPHICS == false) {
      ont.setGraphics(null); // グラフィック情報が必要ない場合
    }

    SAXParserFactory factory = SAXParserFactory.newInstance();
    // 外部エンティティを読み込まない
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser parser = factory.newSAXParser();
    // The handler comes from the overridable factory, so a subclass can parse the document its own
    // way while these post-parse passes still run.
    DefaultHandler handler = createDataHandler(ontology);

    if (isFile) {
      parser.parse(new FileInputStream(source), handler);
    }
    else {
      parser.parse(source, handler);
    }


    // The passes below need objects the handler created for the whole document, so none can run
    // during parsing; both load methods run them in the same order, starting with the "Any" merge
    // when the ontology reports that it uses one.
    if(ont.isUseAnyConcept()) {
    	replaceAnyConcept(ont);
    }
    else {
    	ont.setUseAnyConcept(false);
    }

    // makeIsaRelation, replaceSlots and replaceRelationSlots catch and print their own exceptions;
    // attachGlossary and attachSlotToPartialStructure do not, so a failure there reaches the
    // caller.
    makeIsaRelation(ont);	// IS-A関係を取り付ける
    replaceSlots(ont);		// スロットのparentSlotLabelを取り付ける
    replaceRelationSlots(ont);	// 関係スロットを取り付ける

    attachGlossary(ont);               // 用語集の情報をつなげる
    attachSlotToPartialStructure(ont); // スロットパスと部分構造の接続
  }


  /**
   * 外部IFから使える読み出しメソッド
   * 指定した入力ストリームからOntologyにデータを読み込む．
   * @param ontology : オントロジーデータ
   * @param is : 入力ストリーム
   * @exception Exception
   */
  public void loadOntologyData(Ontology ontology, InputStream is) throws Exception {
    // Same load sequence as the source-based overload, reading from the given stream instead; a
    // null stream makes the call do nothing at all, not even the post-parse passes.
    Ontology ont = ontology;

    if(is != null) {
      if(CAN_LOAD_GRAPHICS == false) {
        ont.setGraphics(null); // グラフィック情報が必要ない場合
      }

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // 外部エンティティを読み込まない
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      DefaultHandler handler = createDataHandler(ontology);

      parser.parse(is, handler);


      if(ont.isUseAnyConcept()) {
      	replaceAnyConcept(ont);
      }
      else {
      	ont.setUseAnyConcept(false);
      }

      makeIsaRelation(ont);	// IS-A関係を取り付ける
      replaceSlots(ont);	/* スロットのparentSlotLabelを取り付ける */
      replaceRelationSlots(ont);		// 関係スロットを取り付ける

      attachGlossary(ont);               // 用語集の情報をつなげる
      attachSlotToPartialStructure(ont); // スロットパスと部分構造の接続
    }
  }


  /**
   * 指定したファイルがオントロジーファイル（OE_FILE）かどうかを判定する
   * @param fileName：ファイル名またはURL
   * @return オントロジーファイルの場合true
   * @exception Exception
   */
  public static boolean isOntologyFile(String fileName) throws Exception {
    // Decides by building a full DOM of the document and checking the name of its top-level
    // element; an empty name returns false without parsing, while a malformed or unreadable
    // document throws rather than returning false.
    boolean isOntology = false; boolean isFile = false;

    if(HZFileUtility.isFile(fileName)) isFile = true;

    if(fileName != null && fileName.length() > 0) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // 外部エンティティを読み込まない
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();

      Document document = null;
      if(isFile) {
        document = builder.parse(new File(fileName));
      }
      else {
        document = builder.parse(fileName);
      }

      // Document-level children can also be comments or processing instructions, hence the
      // element-type test; XML allows one root element, so the first match settles the answer.
      NodeList roots = document.getChildNodes();
      for(int i = 0; i < roots.getLength(); i++) {
        Node rootNode = roots.item(i);
        if(rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals("OE_FILE")) {
          isOntology = true;
          return isOntology;
        }
      }
    }

    return isOntology;
  }


  /**
   * DataHandlerクラス
   */
  class DataHandler extends DefaultHandler {

    /** オントロジーデータ  */
    private Ontology _ontology = null;
    /**
     * When set, getNowOntology returns it, and OE_FILE attributes, SUP_SUB relations and the
     * construction of ISA relations use it; concepts and structures also record it as their
     * reference ontology. The OTHER_ONT end tag clears it.
     */
    private Ontology _otherOntology = null;

    /** 一時変数  */
    private Concept _concept = null;
    /**
     * Stack of the slots currently open under one concept: index 0 is the top-level slot and the
     * last entry the innermost. A new list starts with each top-level SLOT, and every SLOT end
     * pops one entry.
     */
    private List<Slot> _slotArray = null;
    /**
     * Positions read for slots wait here until their SLOT closes, then go into the ontology's
     * graphics under that slot's id.
     */
    private List<GraphicObject> _gobjArray = null;
    private Axiom _axiom = null;
    private AxiomBody _axiomBody = null;
    /**
     * _rcRelation and _structure are the open R_CONST and STRUCTURE; their end tags reset them to
     * null, which the POS and ARC branches rely on to know where they are.
     */
    private RConceptRelation _rcRelation = null;
    private PartialConceptStructure _structure = null;

    /** 最初のタグ部分  */
    private String _elements = "";
    /**
     * Chain of open tags written as "<A><B>...", e.g. "<OE_FILE><W_CONCEPTS><CONCEPT><SLOTS>".
     * startElement appends a tag only after its own branch, so its branches see ancestors only;
     * endElement still sees the closing tag at the end and removes it last.
     */
    private String _nowElement = "";

    /** データの保持場所 */
    private CharArrayWriter _contents = new CharArrayWriter();


    /** コンストラクタ  */
    public DataHandler(Ontology ontology) {
      _ontology = ontology;
    }

    /**
     * Returns the referenced ontology while one is set, otherwise the main ontology.
     */
    public Ontology getNowOntology() {
      if(_otherOntology != null)
        return _otherOntology;
      else
        return _ontology;
    }

    /**
     * 開始タグ部分
     * @param namespaceURI：名前空間のURI
     * @param localName：ローカル名前
     * @param qName：修飾名
     * @param atts：属性
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
      // The qualified name is used as the tag, so elements match by their name as written;
      // localName and the namespace URI are ignored.
      _nowElement = qName;

      if(_nowElement.equals("OE_FILE")) {
        // SAX getValue returns null for an absent attribute, and these setters receive it
        // unchanged.
        getNowOntology().setId(atts.getValue("ont_id"));
        getNowOntology().setVersion(atts.getValue("version"));
        getNowOntology().setUpdateDate(atts.getValue("update"));
      }
      else if(_nowElement.equals("CONCEPT")) { // コンセプトデータの場合

        // Concepts inside OTHER_ONT are not created. The kind follows a W_CONCEPTS or R_CONCEPTS
        // anywhere in the chain, and the concept joins the ontology before its LABEL is read, so
        // it has no label from the file until LABEL closes.
        if(_elements.indexOf("<OTHER_ONT>") < 0) {
          if(_elements.indexOf("<W_CONCEPTS>") >= 0) {
            _concept = createConcept(_ontology, WholeConcept.CONCEPT_TYPE);
          }
          else if(_elements.indexOf("<R_CONCEPTS>") >= 0) {
            _concept = createConcept(_ontology, RelationConcept.CONCEPT_TYPE);
          }

          _concept.setObjectId(atts.getValue("id")); // IDを設定
          String strUnique = atts.getValue("instantiation");
          if(strUnique != null && strUnique.equals("true") == true)
            _concept.setUnique(true);

          _concept.setReferenceOntology(_otherOntology); // 参照オントロジーをとりつける

          _ontology.addConcept(_concept); // 概念一覧に追加
        }

      }
      else if(_nowElement.equals("POS")) { // ポジションの場合
        // Both coordinates go through Integer.parseInt, so a missing or non-integer x or y throws
        // and ends the parse. The immediate parent, seen as the end of the tag chain, decides what
        // owns the position.
        String posX = atts.getValue("x");
        String posY = atts.getValue("y");

        GraphicObject gobj = new GraphicObject();
        gobj.setPositionByInteger(Integer.parseInt(posX), Integer.parseInt(posY));
        if(_ontology != null && _ontology.getGraphics() != null) {
          if(_elements.endsWith("<CONCEPT>") == true) {
            if(_concept != null) {
              _ontology.getGraphics().putGraphicObject(_concept.getId(), gobj);	// オントロジーのGraphicsにデータ追加
              gobj.setHozoObject(_concept);		// グラフィックオブジェクトからオントロジーにアクセスできるように
            }
          }
          else if(_elements.endsWith("<SLOT>") == true) {
            // A slot's position is not registered yet: it is queued with the innermost open slot
            // as owner and registered under that slot's id when the SLOT closes.
            if(_slotArray != null && _slotArray.size() > 0) {
              Slot tmpSlot = _slotArray.get(_slotArray.size()-1); // 最後を対象にする
              gobj.setHozoObject(tmpSlot);
              _gobjArray.add(gobj);
            }
          }
          else if(_elements.endsWith("<R_CONST>") == true) {
            if(_rcRelation != null) {
              _ontology.getGraphics().putGraphicObject(_rcRelation.getId(), gobj);	// オントロジーのGraphicsにデータ追加
              gobj.setHozoObject(_rcRelation);		// グラフィックオブジェクトからオントロジーにアクセスできるように
            }
          }
          else if(_elements.endsWith("<STRUCTURE>") == true) {
            if(_structure != null) {
              _ontology.getGraphics().putGraphicObject(_structure.getId(), gobj);	// オントロジーのGraphicsにデータ追加
              gobj.setHozoObject(_structure);						// グラフィックオブジェクトから部分構造モデルにアクセスできるように
            }
          }
        }
      }
      else if(_nowElement.equals("SLOT")) { // スロットの場合
        Slot slot = null;

        PartialSlotStructure slotStructure = null;

        // Three cases by position: directly under a concept's SLOTS, a top-level slot that starts
        // fresh slot and position stacks; directly under a STRUCTURE's SLOTS, a path reference for
        // the partial structure; otherwise, while a concept and an open slot exist, a nested slot
        // whose parent is the innermost open slot, as saveSlots writes a role concept's slots
        // inside its SLOT.
        if(_elements.endsWith("<CONCEPT><SLOTS>") == true) {
          if(_concept != null) {
            _slotArray = new ArrayList<Slot>();
            slot = new Slot(_concept);
            _gobjArray = new ArrayList<GraphicObject>();
          }
        }
        else if(_elements.endsWith("<STRUCTURE><SLOTS>") == true) {
          slotStructure = new PartialSlotStructure(null);
        }
        else if(_concept != null && _slotArray != null && _slotArray.size() > 0) {
          slot = new Slot(_slotArray.get(_slotArray.size()-1));
        }

        if(slot != null) {
          slot.setObjectId(atts.getValue("id")); // IDを設定
          slot.setRoleName(atts.getValue("role")); // スロット
          slot.setRoleHolderName(atts.getValue("rh_name")); //　スロット値(Untitled)

          String classConstName = atts.getValue("class_constraint");
          if(classConstName != null && classConstName.length() > 0) {
            // The constraint becomes a label-only placeholder concept, which replaceSlots later
            // resolves by that label and removes from the ontology. An empty value creates none,
            // which is what saveSlots writes for a slot without a constraint.
            Concept constCon = new Concept(_ontology);
            constCon.setLabel(classConstName);
            slot.setConstraintConcept(constCon);
          }
          slot.setConstraintValue(atts.getValue("value")); // 制約値の事前プロット

          slot.setSlotType(atts.getValue("type"));
          slot.setLabel(atts.getValue("label"));							// スロットラベル
          slot.setSlotKind(atts.getValue("kind"));						// スロット種類
          slot.setSlotCardinality(atts.getValue("num"));					// スロット数

          // Every read slot, nested ones included, gets a relation whose master is the current
          // concept, chosen from the kind set just above; the slot is then pushed so its children,
          // PARENT_SLOT, SUB_L and DEF find it on top of the stack.
          appendRelation(_ontology, _concept, slot);
          _slotArray.add(slot); // スロット配列に追加
        }
        else if(slotStructure != null) {
          // Only the literal value false changes a flag; any other value leaves the constructor's
          // default. Both hasRoleConcept and hasClassConst must be present, because equals is
          // called on the value directly.
          slotStructure.setSlotPath(atts.getValue("path"));

          if(atts.getValue("hasRoleConcept").equals("false") == true)
            slotStructure.hasRoleConcept(false);
          if(atts.getValue("hasClassConst").equals("false") == true)
            slotStructure.hasClassConstraint(false);
          if(atts.getValue("hasClassConst").equals("false") == true)
            slotStructure.hasClassConstraint(false);

          if(_structure != null) {
            _structure.addPartialSlot(slotStructure); // 部分スロットの追加
          }
        }
      }
      else if(_nowElement.equals("PARENT_SLOT")) { // 親スロットの場合
        Slot slot = null;

        // saveSlots writes PARENT_SLOT before a slot's nested SLOTS, so the top of the stack is
        // the slot that owns it. The placeholder carries the parent's path label, which
        // replaceSlots looks up after parsing.
        if(_concept != null && _slotArray != null && _slotArray.size() > 0) {
          slot = _slotArray.get(_slotArray.size()-1);
        }

        if(slot != null) {
          Slot pslot = new Slot(_concept);
          pslot.setLabel(atts.getValue("slot"));	// ダミー概念を設定し，「ラベル」から実体にリンクするための準備
          slot.setInheritedSlot(pslot);		// スロットの親情報をとりあえず設定
        }

      }
      else if(_nowElement.equals("SUB_L")) { // 別ラベルの場合
        Slot slot = null;
        // A concept-level SUB_L comes after its SLOTS, when every top-level SLOT end has already
        // emptied the stack, so slot is null there; a slot-level one comes after the slot's nested
        // SLOTS, so the top is the owning slot.
        if(_concept != null && _slotArray != null && _slotArray.size() > 0) {
          slot = _slotArray.get(_slotArray.size()-1);
        }

        if(slot != null) {
          slot.setSlotSubLabel(atts.getValue("class_const"));	// 別ラベルの種類
        }

        if(_elements.endsWith("<CONCEPT>") == true) { // コンセプトに対する別ラベルの場合
          if(_concept != null) {
            _concept.setSubLabel(atts.getValue("label"));
            _concept.setSubDescription(atts.getValue("def"));
          }
        }
        else if(_elements.endsWith("<SLOT>") == true) { // スロットに対する別ラベルの場合
          if(slot != null) {
            slot.setSubRoleName(atts.getValue("role_name"));
            slot.setSubRoleHolderName(atts.getValue("rh_name"));
            slot.setSubConstraintValue(atts.getValue("value"));
            slot.setSubDescription(atts.getValue("def"));
          }
        }
      }
      else if(_nowElement.equals("ISA")) { // IS-A関係の場合
        IsaRelation rel = null;
        // A missing type, or any value other than IS-A, gives a strict IsaRelation;
        // saveIsaRelations writes type="IS-A" exactly for WeakIsaRelation, so the kind survives a
        // save and reload.
        String strType = atts.getValue("type");
        if(strType != null && strType.equals("IS-A")) {
          rel = new WeakIsaRelation(getNowOntology());
        }
        else {
          rel = new IsaRelation(getNowOntology());
        }
        rel.setObjectId(atts.getValue("id")); // 関係のIDを設定

        Concept pCon = null;
        Concept cCon = null;
        // Unlike CONCEPT, the kind is taken from the immediate parent only; an ISA anywhere else
        // gets an id but is never added to the ontology.
        if(_elements.endsWith("<W_CONCEPTS>") == true) {
          pCon = new WholeConcept(getNowOntology());
          cCon = new WholeConcept(getNowOntology());
        }
        else if(_elements.endsWith("<R_CONCEPTS>") == true) {
          pCon = new RelationConcept(getNowOntology());
          cCon = new RelationConcept(getNowOntology());
        }
        if(pCon != null && cCon != null) {

          pCon.setLabel(atts.getValue("parent"));
          cCon.setLabel(atts.getValue("child"));

          rel.setUpperConcept(pCon);
          rel.setLowerConcept(cCon);

          _ontology.addRelation(rel); // 概念一覧に追加
          rel.setOntology(_ontology);
        }
      }
      else if(_nowElement.equals("AXIOM")) { // 公理データの場合
        _axiom = new Axiom(); // 一時変数に変数をしまう
        _axiom.setAxiomName(atts.getValue("axiom_name")); // 公理名の読み込み
        // This body holds CONDITION, BODY and USER_USE written directly under AXIOM. Each AX_BODY
        // starts its own body, which is added to the axiom when the AX_BODY ends.
        _axiomBody = new AxiomBody();
      }
      else if(_nowElement.equals("AX_BODY")) { // 公理本体の場合
        _axiomBody = new AxiomBody();
        _axiomBody.setAxiomBodyName(atts.getValue("ax_body_name"));
      }
      else if(_nowElement.equals("R_CONST")) { //関係概念構造の場合
        // Only read inside a concept; the relation structure joins the concept's ontology now, and
        // its ARC children are collected at their end tags.
        if(_concept != null) {
          _rcRelation = new RConceptRelation(_concept.getOntology());

          _rcRelation.setLabel(atts.getValue("label"));
          _rcRelation.setObjectId(atts.getValue("id")); // IDを設定

          if(_concept.getOntology() != null)
            _concept.getOntology().addRelation(_rcRelation);
        }
      }
      else if(_nowElement.equals("SUP_SUB")) { // 依存関係の場合
        // Always a strict IsaRelation. Unlike ISA, the placeholder kind is chosen by a
        // W_DEPENDENCY or R_DEPENDENCY anywhere in the chain, and outside both it is a plain
        // Concept, which makeIsaRelation links without resolving.
        IsaRelation rel = new IsaRelation(getNowOntology());
        rel.setObjectId(atts.getValue("id")); // 関係のIDを設定

        Concept pCon;
        Concept cCon;
        if(_elements.contains("<W_DEPENDENCY>")) {
          pCon = new WholeConcept(_ontology);
          cCon = new WholeConcept(_ontology);
        }
        else if(_elements.contains("<R_DEPENDENCY>")) {
          pCon = new RelationConcept(_ontology);
          cCon = new RelationConcept(_ontology);
        }
        else {
          pCon = new Concept(_ontology);
          cCon = new Concept(_ontology);
        }


        pCon.setLabel(atts.getValue("super"));
        cCon.setLabel(atts.getValue("sub"));

        rel.setUpperConcept(pCon);
        rel.setLowerConcept(cCon);

        getNowOntology().addRelation(rel); // 概念一覧に追加
      }
      else if(_nowElement.equals("REF_TO")) { // 参照情報の場合（<REF_TO>タグ）
        String referring = atts.getValue("referring");
        String referred = atts.getValue("referred");

        if(referred == null) { // referred属性がない場合
          referred = referring.substring(referring.lastIndexOf("\""));
          referring = referring.substring(0, referring.indexOf("\""));
        }
      }
      else if(_nowElement.equals("LABEL_NS")) { // 用語集の場合
        // Only glossaries declared directly under OE_FILE are read; visibility is enabled just for
        // the literal true, which is what saveGlossary writes from isEnable.
        if(_elements.endsWith("<OE_FILE>") == true) {

          Glossary glossary = new Glossary();
          glossary.setName(atts.getValue("name"));
          glossary.setUrl(atts.getValue("url"));
          glossary.setLanguage(atts.getValue("lang"));
          glossary.setSymbol(atts.getValue("symbol"));
          glossary.setDescription(atts.getValue("description"));

          String strVisible = atts.getValue("isVisible");
          if(strVisible != null && strVisible.equals("true") == true)
            glossary.setEnable(true);

          if(_ontology != null) {
            _ontology.addGlossary(glossary);
          }
        }
      } // end of Glossary
      else if(_nowElement.equals("SUB_LABEL")) { // 別ラベルの場合

        // One element carries a pair: label becomes a term of the slot's role concept and
        // sub_label a term of its role holder, both sharing name, lang and symbol. saveSlots pairs
        // the two term lists by index when writing, and reading this way keeps both lists the same
        // length.
        if(_elements.endsWith("<SLOT><SUB_LABELS>") == true) { // スロットに対する別ラベルの場合
          // SUB_LABELタグにスロットラベル情報も入っている
          if(_slotArray != null && _slotArray.size() > 0) {

            Term roleTerm = new Term(); // ロール名
            Term rhTerm = new Term(); // ロールホルダ名

            roleTerm.setLabel(atts.getValue("label")); // ロール用語ラベル
            rhTerm.setLabel(atts.getValue("sub_label")); // ロールホルダ用語ラベル
            String strName = atts.getValue("name"); // 用語集名
            roleTerm.setName(strName);
            rhTerm.setName(strName);
            String strLang = atts.getValue("lang"); // 用語集言語
            roleTerm.setLanguage(strLang);
            rhTerm.setLanguage(strLang);
            String strSymbol = atts.getValue("symbol"); // 用語集表記
            roleTerm.setSymbol(strSymbol);
            rhTerm.setSymbol(strSymbol);

            Slot slot = _slotArray.get(_slotArray.size()-1);
            if(slot != null){
              RoleConcept roleConcept = slot.getRoleConcept();
              RoleHolder roleHolder = slot.getRoleHolder();

              roleConcept.addTerm(roleTerm);
              roleHolder.addTerm(rhTerm);
            }
          }
        }
        else if(_elements.endsWith("<CONCEPT><SUB_LABELS>") == true) { // コンセプトに対する別ラベルの場合
          if(_concept != null) {
            // Concept terms keep label, name, lang and symbol; attachGlossary later ties each term
            // to the glossary with the same name.
            Term term = new Term();

            term.setLabel(atts.getValue("label"));
            term.setName(atts.getValue("name"));
            term.setLanguage(atts.getValue("lang"));
            term.setSymbol(atts.getValue("symbol"));

            if(_concept != null) {
              _concept.addTerm(term);
            }
          }
        }

      } // end of SUB_LABEL
      else if(_nowElement.equals("STRUCTURE")) {

        if(_ontology != null) {
          // The structure joins the ontology at its start tag; its slots and owner concept are
          // attached after parsing by attachSlotToPartialStructure, matching each SLOT path
          // against slot labels.
          _structure = new PartialConceptStructure(_ontology, "");
          _structure.setLabel(atts.getValue("label"));
          _structure.setLanguage(atts.getValue("language"));

          if(atts.getValue("hasRoleConcept").equals("false") == true)
            _structure.hasRoleConcept(false);
          if(atts.getValue("hasClassConst").equals("false") == true)
            _structure.hasClassConstraint(false);
          if(atts.getValue("hasClassConst").equals("false") == true)
            _structure.hasClassConstraint(false);

          _ontology.addPartialConceptStructure(_structure);
        }
      }

      /* 取得した単語を連ねる */
      _elements += "<" + _nowElement + ">";
    }	/* end of startElement */


    /**
     * 終了タグ部分
     * @param namespaceURI：名前空間のURI
     * @param localName：ローカル名前
     * @param qName：修飾名
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
      // The closing tag is still the last entry of _elements, so suffix tests here include it, and
      // _contents holds all text received since the previous end tag.
      _nowElement = qName;

      // The exact match means only a FILENAME_ONT directly under OE_FILE sets the ontology's
      // label.
      if(_elements.equals("<OE_FILE><FILENAME_ONT>") == true) {
        getNowOntology().setLabel(_contents.toString().trim());
      }

      // Clearing _concept matters: LABEL, SLOT, PARENT_SLOT and other branches use a null _concept
      // to tell that they are outside any concept.
      if(_nowElement.equals("CONCEPT") == true) {
        if(_concept != null) {
          _concept.setReferenceOntology(_otherOntology); // 参照オントロジーをとりつける
          _concept = null; // 一時概念を消す
        }
      }
      else if(_nowElement.equals("LABEL")) // ラベルの場合
      {
        // Any LABEL closing while a concept is open sets its label. Because _contents resets only
        // at end tags, for "<CONCEPT>\n<LABEL>Car</LABEL>" the buffer holds "\nCar", and trim
        // yields "Car".
        if(_concept != null) {
          _concept.setLabel(_contents.toString().trim());
        }
      }
      else if(_nowElement.equals("DEF")) { // 説明の場合

        // Only a DEF directly under CONCEPT describes the concept; any other DEF goes to the
        // innermost open slot, which saveSlots writes before the slot's nested SLOTS.
        if(_elements.endsWith("<CONCEPT><DEF>") == true) {
          if(_concept != null) {
            _concept.setDescription(_contents.toString().trim());
          }
        }
        else {
          if(_slotArray != null && _slotArray.size() > 0) {
            Slot slot = _slotArray.get(_slotArray.size()-1);
            slot.setDescription(_contents.toString().trim());
          }
        }

      }
      else if(_nowElement.equals("PPT")) { // 参加者の場合
        if(_axiom != null) {
          _axiom.setParticipants(_contents.toString().trim());
        }
      }
      else if(_nowElement.equals("CONDITION")) { // 条件部の場合
        if(_axiomBody != null) {
          _axiomBody.setCondition(_contents.toString().trim());
        }

      }
      else if(_nowElement.equals("BODY")) { // 本体の場合
        if(_axiomBody != null) {
          _axiomBody.setBody(_contents.toString().trim());
        }

      }
      else if(_nowElement.equals("USER_USE")) { // ユーザ使用の場合
        if(_axiomBody != null) {
          _axiomBody.setUserUse(_contents.toString().trim());
        }

      }
      else if(_nowElement.equals("ARC")) { // 関係スロットの場合
        if(_rcRelation != null) {
          // Each ARC text is a slot path label; a placeholder slot with that label is stored in a
          // new RSlotRelation, and replaceRelationSlots later swaps in the slot found by that
          // label and removes the placeholder.
          RSlotRelation rsRelation = new RSlotRelation(_rcRelation);
          Slot reSlot = new Slot(_concept);
          reSlot.setLabel(_contents.toString().trim());	// スロットラベルで設定
          rsRelation.setRelationSlot(reSlot); // 一時保存
          _rcRelation.addRSlotRelation(rsRelation);
        }

      }
      else if(_nowElement.equals("SLOT") == true) { // スロットの場合
        Slot tmpSlot = null;
        // A top-level slot is attached to its concept only when it closes; by then its nested
        // slots have been popped, so index 0 is this slot. A nested slot is attached to the entry
        // below it, its parent, so children join a parent before the parent joins the concept.
        if(_elements.endsWith("<CONCEPT><SLOTS><SLOT>") == true) {
          if(_concept != null && _slotArray != null && _slotArray.size() > 0) {
            Slot slot = _slotArray.get(0);

            ConceptUtility.addSlot(_concept, slot, false);
            tmpSlot = slot;
          }
        }
        else {
          if(_concept != null && _slotArray != null && _slotArray.size() > 1) {
            Slot parent = _slotArray.get(_slotArray.size()-2);
            Slot child = _slotArray.get(_slotArray.size()-1);

            SlotUtility.addSlot(parent, child, false);
            tmpSlot = child;
          }
        }
        // The newest queued position is registered only if it belongs to this slot; a slot without
        // POS leaves an open ancestor's position on top, and the equality test keeps it for that
        // ancestor.
        if(tmpSlot != null && _gobjArray != null && _gobjArray.size() > 0) {
          GraphicObject gobj = _gobjArray.get(_gobjArray.size()-1);
          if(gobj != null && tmpSlot.equals(gobj.getHozoObject())) {
            _ontology.getGraphics().putGraphicObject(tmpSlot.getId(), gobj);
            _gobjArray.remove(_gobjArray.size()-1);
          }
        }
        // A SLOT under STRUCTURE also ends here with no concept open, and pops only if the stack
        // still holds something.
        if(_slotArray != null && _slotArray.size() > 0) {
          _slotArray.remove(_slotArray.size()-1); // 配列から取り去る
        }

      }
      else if(_nowElement.equals("AX_BODY")) { // 公理本体の場合
        // Clearing the body after adding it tells the AXIOM end that a named body was read.
        if(_axiom != null && _axiomBody != null) {
          _axiom.addAxiomBody(_axiomBody);
        }
        _axiomBody = null;
      }
      else if(_nowElement.equals("AXIOM")) { // 公理の場合
        // _axiomBody is non-null here only when no AX_BODY has closed since AXIOM opened, so the
        // axiom-level body is kept only for an axiom without AX_BODY children; e.g. an AXIOM with
        // no children at all gets one empty body.
        if(_axiomBody != null) _axiom.addAxiomBody(_axiomBody);
        // Axioms directly under CONCEPT belong to it; any other goes to the innermost open slot,
        // which saveSlots writes before the slot's nested SLOTS.
        if(_elements.endsWith("<CONCEPT><AXIOM>") == true) {
          if(_concept != null && _axiom != null) {
            _concept.setAxiom(_axiom);
          }
        }
        else {
          if(_concept != null && _axiom != null && _slotArray != null && _slotArray.size() > 0) {
            Slot child = _slotArray.get(_slotArray.size()-1);
            child.setAxiom(_axiom);
          }
        }
      }
      else if(_nowElement.equals("R_CONST")) { // 関係概念構造の場合
        _rcRelation = null;
      }
      else if(_nowElement.equals("ISA")) { // IS-A関係の場合は何もしない
      }
      else if(_nowElement.equals("OTHER_ONT")) { // 参照オントロジー情報の場合
        _otherOntology = null;
      }
      else if(_nowElement.equals("STRUCTURE")) { // 構造モデルの場合
        if(_structure != null) {
          _structure.setReferenceOntology(_otherOntology);
          _structure = null;
        }
      }

      // Reset at every end tag, so each leaf's text starts after the previous end tag; text before
      // a first child stays in the buffer and is read with that child, which trim absorbs when it
      // is only whitespace.
      _contents.reset();
      // lastIndexOf finds the matching open tag even when the same name is nested; e.g. closing
      // the inner SLOT of "<SLOT><SLOTS><SLOT>" cuts at the last "<SLOT>" and leaves
      // "<SLOT><SLOTS>".
      _elements = _elements.substring(0, _elements.lastIndexOf("<"+_nowElement+">"));
    } // end of endElement


    /**
     * 中身のデータ抽出部分
     * @param ch：中身のデータ
     * @param start：始まる位置
     * @param length：長さ
     */
    @Override
    public void characters(char[] ch, int start, int length) {
      // SAX may deliver one text node in several calls, so pieces are appended and read as a whole
      // at the end tag.
      _contents.write(ch, start, length);
    }

  } // end of DataHandler


  /**
   * SAXハンドラーを生成する
   * @param ontology : オントロジーデータ
   */
  protected DefaultHandler createDataHandler(Ontology ontology) {
    // Both load methods get their handler here; a subclass may return its own DefaultHandler,
    // which then replaces DataHandler entirely while the post-parse passes still run.
    return new DataHandler(ontology);
  }


  /**
   * saveConceptsで出力するコンセプトかどうか
   * @param concept : コンセプト
   */
  protected boolean isSavedConcept(Concept concept) {
    // Filter hook for saveConcepts; the base class saves every concept. It does not affect
    // saveIsaRelations or saveStructures, which still write pairs and structures for skipped
    // concepts.
    return true;
  }


  /**
   * 部分木の開閉状態を出力する（このクラスでは出力しない）
   * @param hoobj : コンセプトまたはスロット
   * @param out : 出力ストリーム
   */
  protected void savePartTree(HozoOntologyObject hoobj, PrintWriter out) {
  }


  /**
   * 特定のモードのコンセプトを取得する
   * @param ontology : オントロジーデータ
   * @param type : 概念のモード
   */
  public Concept createConcept(Ontology ontology, int type) {
    // Type 2 gives a WholeConcept and 3 a RelationConcept, the same numbers saveOntologyData
    // passes for the W_CONCEPTS and R_CONCEPTS sections; any other value gives a plain Concept.
    Concept con = null;

    if(type == 2) { // 全体概念モードの場合
      con = new WholeConcept(ontology);
    }
    else if(type == 3) { // 関係概念モードの場合
      con = new RelationConcept(ontology);
    }
    else { // その他の場合
      con = new Concept(ontology);
    }

    return con;
  }


  /**
   * スロット種類から特定の関係を取得する（ローカルファイルからデータを取り込むとき）
   * @param ontology : オントロジーデータ
   * @param type ：スロットの種類
   */
  private Relation createRelation(Ontology ontology, String type) {
    // The kind is trimmed before comparison, so " p/o " also counts as part-of, and it must not be
    // null. Any other kind, including an empty one, yields a generic Relation.
    Relation rlt;

    if(type.trim().equals("p/o")) { // p/oの場合
      rlt = new PartOfRelation(ontology);
    }
    else if(type.trim().equals("a/o")) { // a/oの場合
      rlt = new AttributeOfRelation(ontology);
    }
    else { // 汎用関係の場合
      rlt = new Relation(ontology);
    }

    return rlt;
  }


  /**
   * Only part-of and attribute-of relations keep the slot and its cardinality string; a generic
   * relation records just the master concept before joining the given ontology.
   */
  public void appendRelation(Ontology ont, Concept con, Slot slot) {

    Relation rtn = createRelation(ont, slot.getSlotKind());
    rtn.setMasterConcept(con);

    if(rtn instanceof PartOfRelation) {
      ((PartOfRelation)rtn).setPartSlot(slot);
      ((PartOfRelation)rtn).setPartSlotSize(slot.getSlotCardinality());
    }
    else if(rtn instanceof AttributeOfRelation) {
      ((AttributeOfRelation)rtn).setAttributeSlot(slot);
      ((AttributeOfRelation)rtn).setAttributeSlotSize(slot.getSlotCardinality());
    }

    ont.addRelation(rtn);
  }


  /**
   * For every relation-concept structure, each ARC placeholder slot is replaced by the slot found
   * with the same label and then removed; a label with no match keeps its placeholder. The
   * structure's label is then resolved to a relation concept, first among the ontology's relation
   * concepts and then among its basic relation concepts.
   */
  private void replaceRelationSlots(Ontology ontology) {
    Ontology ont = ontology;
    try{
      List<RConceptRelation> rcRelations = ont.getRelationConceptRelations();
      Iterator<RConceptRelation> rcit = rcRelations.iterator();
      while(rcit.hasNext()) { // 関係概念構造について
        RConceptRelation rcRelation = rcit.next();
        List<RSlotRelation> rsRelations = rcRelation.getSlotRelationList();
        Iterator<RSlotRelation> rsit = rsRelations.iterator();

        while(rsit.hasNext()) { // 所属の関係スロットについて
          RSlotRelation rsRelation = rsit.next();
          Slot dummySlot = rsRelation.getRelationSlot(); //　ダミースロットの取得
          if(dummySlot != null) {
            Slot mSlot = ont.findSlotByLabel(dummySlot.getLabel());
            if(mSlot != null) {
              rsRelation.setRelationSlot(mSlot); // ダミーを本物に代入
              removeSlot(ont, dummySlot);
            }
          }
        }

        String rcConLabel = rcRelation.getLabel().trim();
        if(rcConLabel != null && rcConLabel.length() > 0) {
          Concept reConcept = ont.findConceptByLabel(rcConLabel, RelationConcept.CONCEPT_TYPE);
          if(reConcept == null) {
            Concept basicRelConcept = ont.getBasicRelationConceptByLabel(rcConLabel);
            if(basicRelConcept != null) reConcept = basicRelConcept;
          }

          if(reConcept != null && reConcept instanceof RelationConcept) {
            RelationConcept rc = (RelationConcept)reConcept;
            rcRelation.setRelationConcept(rc);	// 関係概念構造に関係概念を紐づける

            // Reference slots are paired by position only when the counts match: with two ARCs and
            // a relation concept of two slots, arc 0 refers to slot 0 and arc 1 to slot 1; with
            // three ARCs and two slots none is set.
            int srSize = rcRelation.getSlotRelationList().size();
            if(srSize == rc.getSlotSize()) { // サイズが関係概念と対象である場合だけ
              for(int i = 0; i < srSize; i++) {
                rcRelation.getRSlotRelation(i).setReferenceRelationSlot(rc.getSlot(i));
              }
            }
          }



        }
      } // end of rcRelations
    }
    catch(Exception e) {
      // The try covers all structures, so an exception stops the remaining ones and only its class
      // name is printed.
      System.out.println("[error:OntologyUtilitySax.replaceRelationSlots()]:" + e.getClass().toString());
    }

    return;
  }

  /**
   * スロットに保持されているダミー概念（親スロットラベル)を本物と置き換える
   * @param ontology：オントロジーデータ
   */
  private void replaceSlots(Ontology ontology) {
    // Walks every slot in the ontology and resolves the two placeholders the handler left on it:
    // the PARENT_SLOT slot and the class_constraint concept.
    Ontology ont = ontology;
    try{
      List<Slot> slots = ont.getSlotList();
      Iterator<Slot> it = slots.iterator();
      while(it.hasNext()) {
        Slot slot = it.next();

        // 親スロットに関する処理
        if(slot.isInheritedSlot() == true) {
          Slot dummySlot = slot.getInheritedSlot();	// ダミースロットの取得
          Slot ihrSlot = ont.findSlotByLabel(dummySlot.getLabel());
          // When the label lookup returns the slot itself, it cannot inherit from itself, so a
          // message with the slot path is printed and the inheritance cleared. Otherwise the child
          // slot's role concept is placed under the parent slot's role concept.
          if(ihrSlot != null) {
            if(slot.equals(ihrSlot) == false) {
              slot.setInheritedSlot(ihrSlot);
              Concept pCon = ihrSlot.getRoleConcept(); // 親スロットのロール概念取得
              Concept cCon = slot.getRoleConcept(); // 子スロットのロール概念取得

              if(pCon != null && cCon != null) cCon.setUpperConcept(pCon);

            }
            else {
              String mes = "\"" + slot.getSlotPath() + "\"の上位スロットが正しく設定されませんでした。";
              System.out.println("[error:HZOntologyUtilitySax.replaceSlots()]:" + mes);
              slot.setInheritedSlot(null);
            }

            // Once a slot with the placeholder's label was found, the placeholder is removed in
            // both cases.
            removeSlot(ont, dummySlot);
          }
          else {
            // With no match the placeholder stays as the inherited slot, detached from its
            // concept, and its label is kept as the inherited path label.
            dummySlot.setDependentConcept(null); // 親スロットと関係がないことを行う
            slot.setInheritedSlotPathLabel(dummySlot.getLabel());
          }
        }

        // スロットの制約概念について
        Concept dummyConstConcept = slot.getConstraintConcept();
        // Keeps the constraint's label on the slot, lets OntologyUtility set the real constraint
        // concept by that label, then removes the placeholder concept from the ontology.
        if(dummyConstConcept != null) {
          String constLabel = dummyConstConcept.getLabel();
          slot.setSlotConstraintConceptLabel(constLabel);
          OntologyUtility.setConstraintConceptByLabel(ont, slot, constLabel);
          ont.removeConcept(dummyConstConcept);
        }
      } // end of slots
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.replaceSlots()]:" + e.getClass().toString());
    }

    return;
  }

  /**
   * "Any"概念を原子概念からプロトタイプ統一基本概念に置換する
   */
  private void replaceAnyConcept(Ontology ontology) {
    // Merges the basic concept labelled "Any" read from the file into the ontology's own Any
    // concept, then points root whole concepts and the slot constraints of SameAs, Different and
    // LargerThan relation concepts at that Any concept.
    Ontology ont = ontology;
    try {
      Concept dummyAnyConcept = ont.findBasicConceptByLabel("Any");
      Concept anyConcept = ont.getAnyConcept();

      // 参照オントロジーにおける原子概念と既存の統一概念が異なる場合，統一概念に寄せる
      if(dummyAnyConcept != null && anyConcept != null && dummyAnyConcept.equals(anyConcept) == false) {

        GraphicObject anyGobj = anyConcept.getGraphicObject(); // "Any"のポジション
        if(anyGobj == null)
          anyGobj = new GraphicObject();

        GraphicObject dumGobj = dummyAnyConcept.getGraphicObject(); // "Any"のポジション
        // The kept Any takes the file copy's position; without one it is placed at 10,10.
        int x = 10; int y = 10;
        if(dumGobj != null) {
          x = dumGobj.getPositionXByInteger();
          y = dumGobj.getPositionYByInteger();
        }
        anyGobj.setPositionByInteger(x, y);


        // The position is stored under the kept concept's id before the file copy is removed.
        ont.getGraphics().putGraphicObject(anyConcept.getId(), anyGobj);
        anyGobj.setHozoObject(anyConcept);

        ont.removeConcept(dummyAnyConcept); // 原子概念の削除

      }

      // AnyをルートにしていたものをAnyに変更
      if(anyConcept != null) {
        List<Concept> conList = ont.getConcepts(WholeConcept.CONCEPT_TYPE);

        if(conList != null && conList.size() > 0) {
          Iterator<Concept> it = conList.iterator();
          while(it.hasNext()) {
            Concept con = it.next();

            // A whole concept with no upper concept, or one labelled "Any", is re-rooted at the
            // kept Any. IS-A links from the file are attached only later by makeIsaRelation, so
            // this test runs before any strict parent read from the file has been set.
            if(con != null &&
               ((con.getUpperConcept() != null && con.getUpperConcept().getLabel().equals("Any") == true) ||
                con.getUpperConcept() == null) ) {
              con.setUpperConcept(anyConcept);
            }
          }
        }
      }


      // SameAs/Difference/LargerThanの制約概念に対するAnyをもとのAnyに代入する．
      if(anyConcept != null) {
        List<RelationConcept> reConList = ont.getBasicRelationConceptList();

        if(reConList != null && reConList.size() > 0) {
          Iterator<RelationConcept> it = reConList.iterator();
          while(it.hasNext()) {
            RelationConcept reCon = it.next();
            // Every slot of these three basic relation concepts is constrained to the kept Any,
            // whatever constraint it had before.
            if((reCon instanceof SameAsRelationConcept) || (reCon instanceof DifferentRelationConcept) ||
               (reCon instanceof LargerThanRelationConcept) == true) {
              for(int i = 0; i < reCon.getSlotSize(); i++) {
                Slot reSlot = reCon.getSlot(i);
                if(reSlot != null) {
                  reSlot.setConstraintConcept(anyConcept);
                }
              }
            }
          }
        }
      }
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.replaceAnyConcept()]:" + e.getClass().toString());
    }

    return;
  }


  /**
   * スロットを削除する
   * @param ontology：オントロジーデータ
   * @param slot：対象スロット
   */
  private void removeSlot(Ontology ontology, Slot slot) {
    // Removes the slot from the first owner that lists it: its parent slot, else its dependent
    // concept if that is a BasicConcept. When neither lists it, the slot, its role concept and
    // role holder are removed from the ontology; a slot listed by a dependent concept that is not
    // a BasicConcept is left in place.
    Ontology ont = ontology;
    Concept dCon = slot.getDependentConcept();
    Slot pSlot = slot.getParentSlot();
    try {
      if(pSlot != null && pSlot.getSlotList().contains(slot)) {
        pSlot.removeSlot(slot);
      }
      else if(dCon != null && dCon.getSlotList().contains(slot)) {
        if(dCon instanceof BasicConcept) {
          dCon.removeSlot(slot);
        }
      }
      else {
        ont.removeSlot(slot); // 完全になくす
        ont.removeConcept((Concept)slot.getRoleConcept());
        ont.removeConcept((Concept)slot.getRoleHolder());
      }
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.removeSlot()]:" + e.getClass().toString());
    }

    return;
  }






  /**
   * 外部IFから使える出力メソッド
   * 指定したOntologyから，保持する「URL」にデータを出力する．
   * @param ontology : オントロジーデータ
   * @exception Exception
   */
  public void saveOntologyData(Ontology ontology) throws Exception {
    // The file named by the ontology's source is overwritten; an empty or rejected name only
    // prints a message. The writer uses the configured encoding, which the XML declaration also
    // states so a reader decodes it the same way.
    Ontology ont = ontology;
    String src = ontology.getSource(); // Ontologyオブジェクトのソースを利用
    if(src != null && src.length() >= 1 && HZFileUtility.isTabooFileName(src) == false) {
      FileOutputStream fos = new FileOutputStream(src);
      PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos, getEncoding())));

      String filename = HZFileUtility.getFileName(ont.getSource());

      out.println("<?xml version=\"1.0\" encoding=\"" + getEncoding() + "\"?>");
      // OE_FILE gets only a filename attribute, so on reload the handler sets id, version and
      // update date from absent attributes, that is null.
      out.println("<OE_FILE filename=\"" + HZFileUtility.escapeXML(filename) + "\">");
      // The handler turns this element into the ontology's label, so a saved and reloaded ontology
      // is labelled with its file name.
      out.println("<FILENAME_ONT>" + HZFileUtility.escapeXML(filename) + "</FILENAME_ONT>");



      // Glossaryの情報の出力
      saveGlossary(ont, out);

      // <W_CONCEPTS>タグの出力
      out.println("<W_CONCEPTS>");
      // Section order matters to the loader: CONCEPT takes its kind from the enclosing section,
      // and ISA is read only directly under W_CONCEPTS or R_CONCEPTS, which is where
      // saveIsaRelations writes it.
      saveConcepts(ont, 2, out); // コンセプト
      saveIsaRelations(ont, 2, out); // IS-A関係
      saveStructures(ont, 2, out); // 部分構造
      out.println("</W_CONCEPTS>");

      // <R_CONCEPTS>タグの出力
      out.println("<R_CONCEPTS>");
      saveConcepts(ont, 3, out); // コンセプト
      saveIsaRelations(ont, 3, out); // IS-A関係
      saveStructures(ont, 3, out); // 部分構造
      out.println("</R_CONCEPTS>");

      out.println("</OE_FILE>");

      // Closing flushes the buffered writer; saveConcepts, saveIsaRelations and the slot, relation
      // and axiom writers catch their own exceptions, so a failure there still reaches this close
      // and leaves a partial file.
      out.close();
    }
    else {
      System.out.println("[エラー]：指定したファイル名（URL）が正しくありません。");
    }
  }


  /**
   * 用語集を出力する関数
   * @param ontology：オントロジーデータ
   * @param out : 出力ストリーム
   */
  protected void saveGlossary(Ontology ontology, PrintWriter out) {
    // One self-closing LABEL_NS per glossary directly under OE_FILE, the only place the handler
    // reads them; isVisible is written as true or false.
    if(ontology != null && ontology.hasGlossaries() == true) {
      Iterator<Glossary> it = ontology.getGlossaries().iterator();
      while(it.hasNext()) {
        Glossary glossary = it.next();
        if(glossary != null) {
          out.println("<LABEL_NS name=\"" + HZFileUtility.escapeXML(glossary.getName()) + "\" " +
                      "url=\"" + HZFileUtility.escapeXML(glossary.getUrl()) + "\" " +
                      "lang=\"" + HZFileUtility.escapeXML(glossary.getLanguage()) + "\" " +
                      "symbol=\"" + HZFileUtility.escapeXML(glossary.getSymbol()) + "\" " +
                      "description=\"" + HZFileUtility.escapeXML(glossary.getDescription()) + "\" " +
                      "isVisible=\"" + Boolean.toString(glossary.isEnable()) + "\" />");
        }
      }
    }
    return;
  }



  /**
   * コンセプトを出力する関数
   * @param ontology：オントロジーデータ
   * @param type:コンセプトのタイプ
   * @param out : 出力ストリーム
   */
  protected void saveConcepts(Ontology ontology, int type, PrintWriter out) {
    // Writes each concept in the order the handler reads it back: label, terms, position,
    // description, axiom, slots, relation structures, sub label and the part-tree hook. SUB_LABELS
    // is written even when empty. The try spans the loop, so an exception ends the section early
    // after printing its class name.
    Ontology ont = ontology;
    try {
      List<Concept> concepts = ont.getConcepts(type); // コンセプトのタイプごとに出力したい
      Iterator<Concept> it = concepts.iterator();
      while(it.hasNext()) {
        Concept con = it.next();
        if(isSavedConcept(con) == false) continue;
        if(con.isUnique() == true) {
          // Only unique concepts carry instantiation, which the loader maps back to
          // setUnique(true).
          out.print("<CONCEPT instantiation=\"true\">\n");
        }
        else {
          out.print("<CONCEPT>\n");
        }

        out.print("<LABEL>" + HZFileUtility.escapeXML(con.getLabel()) + "</LABEL>\n"); // ラベルの出力

        // 別ラベルの対応
        out.println("<SUB_LABELS>");
        if(con.hasTerms() == true) {
          List<Term> terms = con.getTerms();
          Iterator<Term> itit = terms.iterator();
          while(itit.hasNext()) {
            Term term = itit.next();
            out.println("<SUB_LABEL " +
              "label=\"" + HZFileUtility.escapeXML(term.getLabel()) + "\" " +
              "name=\"" + HZFileUtility.escapeXML(term.getName()) + "\" " +
              "lang=\"" + HZFileUtility.escapeXML(term.getLanguage()) + "\" " +
              "symbol=\"" + HZFileUtility.escapeXML(term.getSymbol()) + "\"" +
            " />");
          }
        }
        out.println("</SUB_LABELS>");

        GraphicObject gobj = con.getGraphicObject();
        if(gobj != null)
          out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");

        String def = con.getDescription(); // オントロジーデータ説明
        if(def != null && def.length() > 0)
          out.print("<DEF>" + HZFileUtility.escapeXML(def) + "</DEF>\n");



        if(con.hasAxiom()) {
          Axiom ax = con.getAxiom();
          saveAxiom(ax, out); // 公理の出力
        }

        if(con.hasSlots() == true) {
          saveSlots(con, out); // スロットの出力
        }

        if(con.hasRelations() == true) {
          saveRCRelations(con, out); // 関係概念構造の出力
        }


        if(con.hasSubLabel() == true) {
          // The space before = in rh_name and value is allowed by XML, so a parser still reads
          // these as ordinary attributes.
          out.print("<SUB_L label=\"" + HZFileUtility.escapeXML(con.getSubLabel()) + "\" " +
                              "def=\"" + HZFileUtility.escapeXML(con.getSubDescription()) + "\" " +
                              "role_name=\"" + "" + "\" " +
                              "class_const=\"" + "" + "\" " +
                              "rh_name =\"" + "" + "\" " +
                              "value =\"" + "" + "\" " + "/>\n");
        }

        savePartTree(con, out);
        out.print("</CONCEPT>\n");
      }
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.saveConcepts()]:" + e.getClass().toString());
    }

    return;
  }


  /**
   * スロットを出力する
   * @param concept：親概念
   * @param out : 出力ストリーム
   */
  private void saveSlots(Concept concept, PrintWriter out) {
    // Recursive: a slot's role-concept slots are written inside its SLOT, which the handler reads
    // as nested slots. Within a SLOT the order POS, DEF, AXIOM, PARENT_SLOT, nested SLOTS, SUB_L
    // keeps the owning slot on top of the loader's stack whenever its own elements are read.
    Concept con = concept;
    try {
      out.print("<SLOTS>\n");
      List<Slot> slots = con.getSlotList();
      Iterator<Slot> it = slots.iterator();
      while(it.hasNext()) {
        Slot slot = it.next();

        out.print("<SLOT ");
        // 組立用スロットについて
        out.print("type=\"" + HZFileUtility.escapeXML(slot.getSlotType()) + "\" ");

        // Slots of slots write their slot label; the loader stores either form back through
        // setLabel.
        if(slot.isSlotOfSlot()) // スロットのスロットに使用する
          out.print("label=\"" + HZFileUtility.escapeXML(slot.getSlotLabel()) + "\" ");
        else
          out.print("label=\"" + HZFileUtility.escapeXML(slot.getLabel()) + "\" ");

        out.print("kind=\"" + HZFileUtility.escapeXML(slot.getSlotKind()) + "\" "); // スロット種類
        out.print("num=\"" + HZFileUtility.escapeXML(slot.getSlotCardinality()) + "\" ");                // スロット数
        out.print("role=\"" + HZFileUtility.escapeXML(slot.getRoleName()) + "\" ");	// ロール名

        // The constraint label falls back in order: OR-constraint label, the linked concept's
        // label, the stored label, then empty; an empty value makes the loader create no
        // placeholder.
        if(slot.isOrConstraintConcept()) // ダミー概念の制約概念に対応
          out.print("class_constraint=\"" + HZFileUtility.escapeXML(slot.getOrConstraintConceptLabel()) + "\" ");
        else if(slot.getConstraintConcept() != null)
          out.print("class_constraint=\"" + HZFileUtility.escapeXML(slot.getConstraintConcept().getLabel()) + "\" ");
        else if(slot.getSlotConstraintConceptLabel() != null)
          out.print("class_constraint=\"" + HZFileUtility.escapeXML(slot.getSlotConstraintConceptLabel()) + "\" ");					// 制約概念名
        else
          out.print("class_constraint=\"" + "" + "\" ");

        out.print("rh_name=\"" + HZFileUtility.escapeXML(slot.getRoleHolderName()) + "\" ");
        if(slot.getConstraintValue() != null) // スロット値
          out.print("value=\"" + HZFileUtility.escapeXML(slot.getConstraintValue()) + "\" ");
        else
          out.print("value=\"" + "" + "\" ");

        out.print(">\n");

        // 別ラベルの出力
        out.println("<SUB_LABELS>");
        // Terms are written only when both the role concept and the role holder have terms; the
        // i-th role term is paired with the i-th role-holder term, and the pair takes the role
        // term's name, language and symbol.
        if(slot.getRoleConcept() != null && slot.getRoleConcept().hasTerms() == true &&
           slot.getRoleHolder() != null && slot.getRoleHolder().hasTerms() == true) {
          List<Term> roLabels = slot.getRoleConcept().getTerms();
          List<Term> rhLabels = slot.getRoleHolder().getTerms();
          for(int i = 0; i < roLabels.size(); i++) {
            Term roLabel = roLabels.get(i);
            Term rhLabel = rhLabels.get(i);
            if(roLabel != null && rhLabel != null) {
              out.println("<SUB_LABEL label=\"" + HZFileUtility.escapeXML(roLabel.getLabel()) + "\" " +
                                      "sub_label=\"" + HZFileUtility.escapeXML(rhLabel.getLabel()) + "\" " +
                                      "name=\"" + HZFileUtility.escapeXML(roLabel.getName()) + "\" " +
                                      "lang=\"" + HZFileUtility.escapeXML(roLabel.getLanguage()) + "\" " +
                                      "symbol=\"" + HZFileUtility.escapeXML(roLabel.getSymbol()) + "\"" +
              " />");

            }
          }

        }
        out.println("</SUB_LABELS>");

        // スロットのポジション
        GraphicObject gobj = slot.getGraphicObject();
        // A position at the zero point is not written, so such a slot gets no POS in the file.
        if(gobj != null && gobj.isZeroPoint() == false)
          out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");

        String def = slot.getDescription(); // オントロジーデータ説明
        if(def != null && def.length() > 0)
          out.print("<DEF>" + HZFileUtility.escapeXML(def) + "</DEF>\n");


        if(slot.hasAxiom()) {
          Axiom ax = slot.getAxiom();
          saveAxiom(ax, out); // 公理の出力
        }


        if(slot.isInheritedSlot()) {
          // The parent is written as its slot path label, the key replaceSlots later passes to
          // findSlotByLabel.
          out.print("<PARENT_SLOT slot=\"" + HZFileUtility.escapeXML(slot.getInheritedSlot().getSlotPathLabel()) + "\" />\n");
        }

        if(slot.getRoleConcept().hasSlots()) {
          saveSlots(slot.getRoleConcept(), out); // スロットの出力
        }


        if(slot.hasSubLabel() == true) {
          String rhName = slot.getSubRoleHolderName();
          if(rhName == null) rhName = "";

          out.print("<SUB_L label=\"\" " +
                    "def=\"" + HZFileUtility.escapeXML(slot.getSubDescription()) + "\" " +
                    "role_name=\"" + HZFileUtility.escapeXML(slot.getSubRoleName()) + "\" " +
                    "class_const=\"" + HZFileUtility.escapeXML(slot.getConstraintConceptSubLabel()) + "\" " +
                    "rh_name =\"" + HZFileUtility.escapeXML(rhName) + "\" " +
                    "value =\"" + HZFileUtility.escapeXML(slot.getSubConstraintValue()) + "\" />\n");

        }

        savePartTree(slot, out);
        out.print("</SLOT>\n");
      }

      out.print("</SLOTS>\n");
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.saveSlots()]:" + e.getClass().toString());
    }

    return;
  }


  /**
   * 関係概念構造を出力する関数
   * @param concept：対象概念
   * @param out : 出力ストリーム
   */
  private void saveRCRelations(Concept concept, PrintWriter out) {
    // Only RConceptRelation entries of the concept's relation list are written; the label prefers
    // the linked relation concept's label over the structure's own, and each ARC holds a relation
    // slot's path label for replaceRelationSlots to resolve after loading.
    Concept con = concept;
    try {
      out.print("<RELATIONS>\n");
      List<Relation> relations = con.getRelationList();
      Iterator<Relation> it = relations.iterator();
      while(it.hasNext()) {
        Relation relation = it.next();
        if(relation instanceof RConceptRelation) {
          RConceptRelation rcRelation = (RConceptRelation)relation;
          out.print("<R_CONST ");
          if(rcRelation.getRelationConcept() != null) {
            out.print("label=\"" + HZFileUtility.escapeXML(rcRelation.getRelationConcept().getLabel()) + "\">\n");
          }
          else {
            out.print("label=\"" + HZFileUtility.escapeXML(rcRelation.getLabel()) + "\">\n");
          }

          GraphicObject gobj = rcRelation.getGraphicObject();
          if(gobj != null)
            out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");

          List<RSlotRelation> rsRelations = rcRelation.getSlotRelationList();
          Iterator<RSlotRelation> rsit = rsRelations.iterator();
          while(rsit.hasNext()) {
            RSlotRelation rsRelation = rsit.next();
            out.print("<ARC>");
            out.print(HZFileUtility.escapeXML(rsRelation.getRelationSlot().getSlotPathLabel()));
            out.print("</ARC>\n");
          }
          out.print("</R_CONST>\n");
        }
      }

      out.print("</RELATIONS>\n");
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.saveRCRelations()]:" + e.getClass().toString());
    }

    return;
  }



  /**
   * 存在するIS-A関係の親概念，子概念データを書き出す。
   * @param ontology：オントロジーデータ
   * @param type:コンセプトのタイプ
   * @param out : 出力ストリーム
   */
  protected void saveIsaRelations(Ontology ontology, int type, PrintWriter out) {
    // A pair is written while visiting its parent, and concepts are visited by type, so each pair
    // lands in the section of its parent's type; pairs whose child belongs to a reference ontology
    // are left out.
    Ontology ont = ontology;
    try {
      List<Concept> concepts = ont.getConcepts(type);
      Iterator<Concept> it = concepts.iterator();
      while(it.hasNext()) {
        Concept con = it.next();
        List<Relation> relations = con.getRelationList();
        Iterator<Relation> rit = relations.iterator();
        while(rit.hasNext()) {
          Relation relation = rit.next();
          if(relation instanceof IsaRelation) {
            IsaRelation isaRelation = (IsaRelation)relation;
            String strIsaType = "";
            if(relation instanceof WeakIsaRelation) {
              strIsaType = " type=\"IS-A\"";
            }

            Concept uCon = isaRelation.getUpperConcept();
            Concept lCon = isaRelation.getLowerConcept();

            if(uCon != null && lCon != null && uCon.equals(con) == true &&
              lCon.isReferenceOntologyObject() != true) {
              out.print("<ISA ");
              out.print("parent=\"" + HZFileUtility.escapeXML(uCon.getLabel()) + "\" ");
              out.print("child=\"" + HZFileUtility.escapeXML(lCon.getLabel()) + "\"" + strIsaType + " />\n");
            }
          }
        }
      }
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.saveIsaRelations()]:" + e.getClass().toString());
    }

    return;
  }


  /**
   * 公理を出力する
   * @param axiom：公理データのオブジェクト
   * @param out : 出力ストリーム
   */
  private void saveAxiom(Axiom axiom, PrintWriter out) {
    // Text goes after a newline inside PPT, BODY, CONDITION and USER_USE, and the loader trims it
    // off. Each body is written in its own AX_BODY, so on reload the axiom-level body is dropped
    // whenever at least one body exists.
    Axiom ax = axiom ;

    try {
      out.print("<AXIOM axiom_name=\"" + HZFileUtility.escapeXML(ax.getAxiomName()) + "\" >\n");
      out.print("<PPT>\n" + HZFileUtility.escapeXML(ax.getParticipants()) + "</PPT>\n"); // 参加者情報


      int axSize = ax.getAxiomBodyList().size();
      if(axSize > 0) {
        for( int i = 0; i < axSize; i++ ) {
          AxiomBody axBody = ax.getAxiomBodyList().get(i);
          out.print("<AX_BODY ax_body_name=\"" + HZFileUtility.escapeXML(axBody.getAxiomBodyName()) + "\">\n");
          out.print("<BODY>\n" + HZFileUtility.escapeXML(axBody.getBody()) + "</BODY>\n"); // 本体
          out.print("<CONDITION>\n" + HZFileUtility.escapeXML(axBody.getCondition()) + "</CONDITION>\n"); // 条件部
          out.print("<USER_USE>\n" + HZFileUtility.escapeXML(axBody.getUserUse()) + "</USER_USE>\n"); // ユーザ使用
          out.print("</AX_BODY>\n");
        }
      }
      out.print("</AXIOM>\n");
    }
    catch(Exception e) {
      System.out.println("[error:OntologyUtilitySax.saveAxiom()]:" + e.getClass().toString());
    }

    return;
  }





  /**
   * Used by saveOntologyData for both the writer and the XML declaration; when loading, the parser
   * takes the encoding from the document itself.
   */
  public String getEncoding() { return _encoding; }

  public void setEncoding(String encoding) { this._encoding = encoding; }





  /**
   * 概念の用語に，名前の一致する用語集を取り付ける．
   * @param ontology : オントロジーデータ
   */
  private void attachGlossary(Ontology ontology) {
    // Glossaries are keyed by name, so when two share a name the later one wins. Each term with a
    // non-empty name on any class from getAllClasses is linked to the glossary of that name, and a
    // name with no glossary leaves the term unlinked.
    Ontology ont = ontology;
    if(ont != null && ont.hasGlossaries() == true) {
      Map<String, Glossary> glossaries = new HashMap<String, Glossary>();

      // Mapに取り出す
      Iterator<Glossary> it = ont.getGlossaries().iterator();
      while(it.hasNext()) {
        Glossary glossary = it.next();
        glossaries.put(glossary.getName(), glossary);
      }

      // つなげる
      Iterator<Concept> cit = ont.getAllClasses().iterator();
      while(cit.hasNext()) {
        Concept con = cit.next();
        if(con != null && con.hasTerms() == true) {
          Iterator<Term> itit = con.getTerms().iterator();
          while(itit.hasNext()) {
            Term term = itit.next();
            if(term != null && term.getName().equals("") == false) {
              Glossary tmpGlossary = glossaries.get(term.getName());
              if(tmpGlossary != null) {
                term.setGlossary(tmpGlossary);
              }
            }
          }
        }
      }
    }
    return;
  }




  /**
   * 部分構造とスロットをつなげる
   * @param ontology：オントロジーデータ
   */
  private void attachSlotToPartialStructure(Ontology ontology) {
    // Each slot path of each partial structure is looked up as a slot label; a match is linked
    // both ways, and the first matched slot's owner becomes the structure's owner when none is
    // set. A structure left without an owner is skipped by saveStructures.
    Ontology ont = ontology;

    if(ont != null && ont.hasPartialConceptStructures() == true) {
      Iterator<PartialConceptStructure> it = ont.getPartialConceptStructures().iterator();
      while(it.hasNext()) {
        PartialConceptStructure conceptStructure = it.next();
        Iterator<PartialSlotStructure> sit = conceptStructure.getPartialSlotStructureList().iterator();
        while(sit.hasNext()) {
          PartialSlotStructure slotStructure = sit.next();
          String path = slotStructure.getSlotPath();
          Slot tmpSlot = ont.findSlotByLabel(path);
          if(tmpSlot != null) {
            slotStructure.setSlot(tmpSlot);

            conceptStructure.addSlot(tmpSlot); // 部分構造とスロットの双方向

            if(conceptStructure.getOwnerConcept() == null)
              conceptStructure.setOwnerConcept(tmpSlot.getOwnerConcept());
          }
        }
      }
    } // end of if
    return;
  }


  /**
   * 部分構造を出力する関数
   * @param ontology：オントロジーデータ
   * @param type:コンセプトのタイプ
   * @param out : 出力ストリーム
   */
  protected void saveStructures(Ontology ontology, int type, PrintWriter out) {
    // Structures are filtered by their owner's type, so each is written once, in the section
    // matching its owner, and one with no owner is not written.
    Ontology ont = ontology;

    if(ont != null && ont.hasPartialConceptStructures() == true) {
      Iterator<PartialConceptStructure> it = ont.getPartialConceptStructures().iterator();
      while(it.hasNext()) {
        PartialConceptStructure conceptStructure = it.next();
        Concept owner = conceptStructure.getOwnerConcept();
        if(owner != null && owner.getType() == type) {
          out.print("<STRUCTURE label=\"" + HZFileUtility.escapeXML(conceptStructure.getLabel()) + "\" " +
                               "language=\"" + conceptStructure.getLanguage() + "\"");

          // hasRoleConcept and hasClassConst are always written, since the loader needs both.
          // hasRelaiton is written only when true.
          out.print(" hasRoleConcept=\"" + conceptStructure.hasRoleConcept() + "\"");
          out.print(" hasClassConst=\"" + conceptStructure.hasClassConstraint() + "\"");
          if(conceptStructure.hasDependentConcept())
            out.print(" hasRelaiton=\"true\"");

          out.print(" >\n");

          // 構造のポジション
          GraphicObject gobj = conceptStructure.getGraphicObject();
          if(gobj != null)
            out.print("<POS x=\"" + gobj.getPositionXByInteger() + "\" y=\"" + gobj.getPositionYByInteger() + "\"/>\n");

          // 構造のノード
          out.print("<NODE label=\"" + HZFileUtility.escapeXML(owner.getLabel()) + "\"/>\n");


          // スロット群のパス
          if(conceptStructure.hasPartialSlotStructure()) {
            out.print("<SLOTS>\n");

            Iterator<PartialSlotStructure> sit = conceptStructure.getPartialSlotStructureList().iterator();
            while(sit.hasNext()) {
              PartialSlotStructure slotStructure = sit.next();

              String path = slotStructure.getSlotPath();
              // Each path is written as stored, and on reload attachSlotToPartialStructure matches
              // it against slot labels.
              out.print("<SLOT path=\"" + HZFileUtility.escapeXML(path) + "\"");

              out.print(" hasRoleConcept=\"" + slotStructure.hasRoleConcept() + "\"");
              out.print(" hasClassConst=\"" + slotStructure.hasClassConstraint() + "\"");
              if(slotStructure.hasDependentConcept())
                out.print(" hasRelaiton=\"true\"");

              out.print(" />\n");
            }

            out.print("</SLOTS>\n");

          } // end of slot
          out.print("</STRUCTURE>\n");

        } // end of if

      } // end of it
    }
    return;
  }




} // end of OntologyUtilitySax
