package jp.bralelor.corex.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.WholeConcept;

/* Class ExportHozoToOWL
 *
 *  HozoのOntologyオブジェクトに格納されている各Classや関係を
 *  OWLファイルとして出力する。
 *
 *   バージョンA ... RoleHolder -> class
 *   バージョンB ... RoleHolder -> subClassOf + objectProperty
 */
public class ExportHozoToOWL {
    
    private static final String XML_VERSION = "1.0";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String W3C_NAME_SPACE_1
     = "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"";
    private static final String W3C_NAME_SPACE_2
     = "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema#\"";
    private static final String W3C_NAME_SPACE_3
     = "xmlns:owl=\"http://www.w3.org/2002/07/owl#\"";
    private static final String W3C_NAME_SPACE_4
     = "xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"";
    private static final String W3C_XML_SCHEMA_STRING
     = "http://www.w3.org/2001/XMLSchema#string";
    private static final String W3C_XML_SCHEMA_INTEGER
     = "http://www.w3.org/2001/XMLSchema#int";
    private static final String W3C_XML_SCHEMA_FLOAT
     = "http://www.w3.org/2001/XMLSchema#float";
    private static final String W3C_XML_SCHEMA_BOOLEAN
     = "http://www.w3.org/2001/XMLSchema#boolean";
    private static final String W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER
     = "http://www.w3.org/2001/XMLSchema#nonNegativeInteger";
    private static final String HOZO_BASE = "http://www.ontology.example/owl/";

    private Ontology _ontology;
    private String _encoding;
    
    // exportOWLを実行するか、exportOWL(int)を実行するかで動作が異なる。
    private int _exportType;

    // インスタンス格納
    private List<Concept> _instances;
    // クラス名格納(重複あるかも)
    private ArrayList<String> _class_list;

    // 未定義のクラス名を格納
    private ArrayList<String> _undefined_classes;
  
    public final static int EXPORT_TYPE_A = 0; 
    public final static int EXPORT_TYPE_B = 1;

    /**
     *  デフォルトのタイプ
     */
    public final static int DEFAULT_EXPORT_TYPE = EXPORT_TYPE_A;

    /** RoleHolderの表記に使う接尾辞。 **/
    public static final String ROLE_HOLDER_NAME = "_RH";
    
    public static final String[] OLD_CARDINARITY_CHAR = {"n", "N", "all", "ALL", "*"};

    public ExportHozoToOWL(Ontology ontology) {
        _ontology = ontology;
        _encoding = DEFAULT_ENCODING;
        _exportType = DEFAULT_EXPORT_TYPE;
        this._instances = new ArrayList();
        this._class_list = new ArrayList();
        this._undefined_classes = new ArrayList();
    }

    public ExportHozoToOWL(Ontology ontology, String encoding) {
        _ontology = ontology;
        _encoding = encoding;
        _exportType = DEFAULT_EXPORT_TYPE;
        this._instances = new ArrayList();
        this._class_list = new ArrayList();
        this._undefined_classes = new ArrayList();
    }

    public ExportHozoToOWL(Ontology ontology, String encoding, int type) {
        _ontology = ontology;
        _encoding = encoding;
        _exportType = type;
        this._instances = new ArrayList();
        this._class_list = new ArrayList();
        this._undefined_classes = new ArrayList();
    }

    /**
     *  指定したExportTypeに応じてOWLファイルの内容を出力します。
     *  <DL>
     *    <DD>0: EXPORT_TYPE_A
     *    <DD>1: EXPORT_TYPE_B
     *  </DL>
     */
    public String exportOWL(int type) {
        setExportType(type);
    
        return exportOWL();
    }

    /**
     *  ExportTypeに応じたOWLファイルの内容を返します。
     *  ExportTypeを変更する時はexportOWL(int type)を使用してください。
     */
    public String exportOWL() {
        StringBuilder strBuf = new StringBuilder();
        try {
            // OWLファイルのヘッダ
            strBuf.append("<?xml version=\""
                          + XML_VERSION + "\" encoding=\"" + _encoding + "\"?>" + "\n");
            strBuf.append("<rdf:RDF \n");
            strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_1 + "\n");
            strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_2 + "\n");
            strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_3 + "\n");
            strBuf.append(addTabSpace(2) + W3C_NAME_SPACE_4 + "\n");

            // The namespace ends in "/" when the source path is a directory and in "#" otherwise.
            // Both forms are built from the escaped ontology name plus ".owl".
            java.io.File file = new java.io.File(_ontology.getSource());
            String name = file.getName();
            name = HZFileUtility.getOntologyNameFromPath(name, false);
            final String fileName = replaceOWLEscapeChar(name) + ".owl";
            
            if(file.isDirectory()) {
                strBuf.append(addTabSpace(2) + "xmlns=\""
                              + HOZO_BASE + fileName + "/" + "\""  +"\n");
                strBuf.append(addTabSpace(2) + "xml:base=\""
                              + HOZO_BASE + fileName + "/" + "\"" + ">" +"\n");
            } else {
                strBuf.append(addTabSpace(2) + "xmlns=\""
                              + HOZO_BASE + fileName + "#" + "\""  +"\n");
                strBuf.append(addTabSpace(2) + "xml:base=\""
                              + HOZO_BASE + fileName + "#" + "\"" + ">" +"\n");
            }
            strBuf.append("\n");

            strBuf.append("<owl:Ontology rdf:about=\"\">\n");
            // The rdf:RDF start tag ends on the xml:base line above, so this element opens the
            // body.
            strBuf.append(addTabSpace(1) + "<rdfs:comment>" + "\n");
            strBuf.append(addTabSpace(2) + "HOZO:OWL Export" + "\n");
            strBuf.append(addTabSpace(1) + "</rdfs:comment>" + "\n");
            strBuf.append("</owl:Ontology>\n");
            strBuf.append("\n");

            //　RelationalConcept以下かどうかを確認するために、RelationalConceptは定義しておく。
            strBuf.append("<owl:Class rdf:ID=\""
                          + "RelationalConcept" + "\">" + "\n");
            strBuf.append(addTabSpace(1) + "<rdfs:label>"
                          + "RelationalConcept" + "</rdfs:label>" + "\n");
            strBuf.append("</owl:Class>\n");

            // hasPart, hasAttributeの定義
            strBuf.append("<owl:ObjectProperty rdf:ID=\""
                          + "hasPart" + "\">" + "\n");
            strBuf.append(addTabSpace(1) + "<rdfs:label>"
                          + "hasPart" + "</rdfs:label>" + "\n");
            strBuf.append("</owl:ObjectProperty>\n");
            strBuf.append("<owl:ObjectProperty rdf:ID=\""
                          + "hasAttribute" + "\">" + "\n");
            strBuf.append(addTabSpace(1) + "<rdfs:label>"
                          + "hasAttribute" + "</rdfs:label>" + "\n");
            strBuf.append("</owl:ObjectProperty>\n");
            
            // クラス定義
            strBuf.append(exportWholeConcept());
            // The order of the class blocks matters. Whole concepts (type 2) and relation concepts
            // (type 3) fill _class_list and _instances, and each RoleHolder block follows its
            // concept type. exportUndefinedClass and exportIndividuals must run after all of them,
            // because they read what those passes collected.
            if(getExportType() == EXPORT_TYPE_B){
                // RoleHolderのクラスも出力する。
                strBuf.append(exportRoleHolder(2));
            }
            strBuf.append(exportRelationConcept());
            if(getExportType() == EXPORT_TYPE_B){
                //RoleHolderのクラスを出力する。
                strBuf.append(exportRoleHolder(3));
            }
            strBuf.append("\n");

            // ObjectProperty定義
            strBuf.append(exportObjectProperty(2));
            strBuf.append(exportObjectProperty(3));
            strBuf.append("\n");
            
            // クラスの定義にあるが、未定義のクラスをここで定義する。
            strBuf.append(exportUndefinedClass());
            strBuf.append("\n");
                
            // インスタンスのエクスポート
            strBuf.append(exportIndividuals());
            strBuf.append("\n");
                
            // OWLファイルのフッタ
            strBuf.append("</rdf:RDF>\n");
                
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("[error:ExportHozoToOWL.exportOWL()]", e);
        }
        return strBuf.toString();
    }

    /**
     * This writes the UndefinedClass root, then one subclass of it for each constraint name that
     * was collected and still never emitted as a class. Names added to _class_list after
     * collection are skipped here.
     */
    private String exportUndefinedClass(){
        StringBuilder strBuf = new StringBuilder();

        strBuf.append("<owl:Class rdf:ID=\""
                      + "UndefinedClass" + "\">" + "\n");
        strBuf.append(addTabSpace(1) + "<rdfs:label>"
                      + "UndefinedClass" + "</rdfs:label>" + "\n");
        strBuf.append("</owl:Class>\n");


        Iterator<String> it = _undefined_classes.iterator();
        for (;it.hasNext();) {
            String cc_name = it.next();
            // The check is repeated here because a RoleHolder class named after collection may
            // have filled the gap.
            if(!_class_list.contains(cc_name)){
                strBuf.append("<owl:Class rdf:ID=\""
                              + cc_name + "\"" + ">" +"\n");
                strBuf.append(addTabSpace(1) + "<rdfs:label>"
                              + cc_name + "</rdfs:label>" +"\n");
                strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
                              + "\"" +  "#UndefinedClass" + "\"" + " />" +"\n");
                strBuf.append("</owl:Class>\n");                
            }
        }

        return strBuf.toString();
    }

    // インスタンスのエクスポート
    private String exportIndividuals() {
        StringBuilder strBuf = new StringBuilder();
        Iterator<Concept> it = _instances.iterator();
        for (;it.hasNext();) {
            Concept concept = it.next();
            if (concept == null) {
                continue;
            }
            // Only unique concepts are individuals. Non-unique ones were already written as
            // classes.
            if (concept.isUnique() == false) {
                continue;
            }
                
            Concept superConcept = concept.getUpperConcept();
            if (superConcept != null) {
                String superLabel = superConcept.getLangLabel();
                String strLabel = replaceOWLEscapeChar(concept.getLangLabel());

                superLabel = replaceOWLEscapeChar(superLabel);
                strBuf.append("<" + superLabel + " rdf:ID=" + "\"");
                strBuf.append(strLabel + "\"" + ">" +"\n");
                strBuf.append(addTabSpace(1) + "<rdfs:label>" + strLabel + "</rdfs:label>" + "\n");
                // getDescription must not return null, because equals is called on it directly.
                if (!concept.getDescription().equals("")) {
                    strBuf.append(addTabSpace(1) + "<rdfs:comment>"
                                  + replaceOWLEscapeChar(concept.getDescription())
                                  + "</rdfs:comment>" + "\n");
                }
                if (concept.hasSlots()) {
                    strBuf.append(exportIndividualSlot(concept));
                }
                strBuf.append("</" + superLabel + ">" + "\n");
            }
        }
        return strBuf.toString();
    }

    // ObjectPropertyの出力
    private String exportObjectProperty(int conceptType) {
        StringBuilder strBuf = new StringBuilder();
    
        List<Concept> concepts = _ontology.getConcepts(conceptType);
        Iterator<Concept> it = concepts.iterator();

        // roles, slot_lists and domains are parallel lists, and the same index refers to one role
        // in all three.
        List<java.lang.String> roles = new ArrayList();
        List<Slot> slot_lists = new ArrayList();
        List<List<Concept>> domains = new ArrayList();
        for (;it.hasNext();) {
            Concept con = it.next();
            // Unique concepts are never null-checked here, so a null element in the list throws.
            if (con.isUnique() == false) {
                if (con.hasSlots()) {
                    List<Slot> slots = con.getSlotList();
                    Iterator<Slot> its = slots.iterator();
                    for (;its.hasNext();) {
                        Slot slot = its.next();
                            
                        List<Concept> domain;
                        if (roles.contains(slot.getLangRoleName())) {
                            int index = roles.indexOf(slot.getLangRoleName());
                            domain = domains.get(index);
                        } else {
                            roles.add(slot.getLangRoleName());
                            slot_lists.add(slot);
                            domain = new ArrayList();
                            domains.add(domain);
                        }
                        // A concept is listed once per role even if it has several slots with that
                        // role name.
                        if (!domain.contains(con)) { domain.add(con); }
                    }
                }
            }
        }

        Iterator<String> it_role = roles.iterator();
        while (it_role.hasNext()) {
            String role = it_role.next();
            // ドメインが複数の場合、unionOfで物理式の和集合で指定。
            int index = roles.indexOf(role);
            List<Concept> role_domain = domains.get(index);
            Slot slot = slot_lists.get(index);

            strBuf.append("<owl:ObjectProperty rdf:ID=\""+"has_"+replaceOWLEscapeChar(role) + "\"" +">" +"\n");
                
            // The nearest ancestor slot, element 0, becomes the parent property. Only when there
            // is no ancestor does the slot kind pick hasPart or hasAttribute.
            if (slot.getAncestorSlotList().size() != 0) {
                // スロットから親のスロット名とraal名をとってくる。そしてリンク。
                strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                              + "\"" +  "#has_" + replaceOWLEscapeChar((slot.getAncestorSlotList().get(0)).getLangRoleName()) + "\"" + " />" +"\n");
            } else {
                String slotKindResource = getSlotKindResource(slot);
                if (slotKindResource != null) {
                    // スロットのKindから親のobjectpropertyを指定。
                    strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                                  + "\"" +  "#" + slotKindResource + "\"" + " />" +"\n");
                }
            }
                
             // With several domains, the domain is the owl:unionOf those classes, because listing
             // several rdfs:domain elements would mean their intersection.
             if (role_domain.size() > 1) {
                 strBuf.append(addTabSpace(1) + "<rdfs:domain>" +"\n");
                 strBuf.append(addTabSpace(2) + "<owl:Class>" +"\n");
                 strBuf.append(addTabSpace(3) + "<owl:unionOf rdf:parseType=" + "\"Collection\"" + ">" +"\n");
                 for(int i=0; i<role_domain.size();i++){
                     strBuf.append(addTabSpace(4) + "<owl:Class rdf:about=" + "\"" +  "#" +
                                   replaceOWLEscapeChar((role_domain.get(i)).getLangLabel()) + "\"" + " />"+"\n");
                 }
                 strBuf.append(addTabSpace(3) + "</owl:unionOf>" +"\n");
                 strBuf.append(addTabSpace(2) + "</owl:Class>" +"\n");
                 strBuf.append(addTabSpace(1) + "</rdfs:domain>" +"\n");
             } else if (role_domain.size() == 1) {
                 strBuf.append(addTabSpace(1) + "<rdfs:domain rdf:resource="
                               + "\"" +  "#" +
                               replaceOWLEscapeChar((role_domain.get(0)).getLangLabel()) + "\"" + " />" +"\n");
             }
             strBuf.append("</owl:ObjectProperty>" +"\n");
        }

        if(getExportType() == EXPORT_TYPE_B){
            strBuf.append(exportObjectPropertyForRoleHolder(conceptType));
        }

        return strBuf.toString();
    }
    
    /**
     * "p/o" and "p/i" both map to hasPart and "a/o" maps to hasAttribute. Any other kind returns
     * null, and no subPropertyOf is written.
     */
    private String getSlotKindResource(Slot slot) {
        String rtnStr = null;
        // getSlotKind must not be null, because equals is called on it directly.
        if (slot.getSlotKind().equals("p/o")) {
            rtnStr = "hasPart";
        } else if (slot.getSlotKind().equals("a/o")) {
            rtnStr = "hasAttribute";
        } else if (slot.getSlotKind().equals("p/i")) {
            rtnStr = "hasPart";

        }
        return rtnStr;
    }

    // RoleHolderに対してもObjectPropertyを作成する。
    private String exportObjectPropertyForRoleHolder(int conceptType) {
        StringBuilder strBuf = new StringBuilder();

        List<Concept> concepts = _ontology.getConcepts(conceptType);
        List<Slot> allSlotList = new ArrayList();
        for (Concept concept : concepts) {
            if ((concept != null) && (!concept.isUnique())) {
                allSlotList.addAll(getAllSlotList(concept));
            }
        }

        List<java.lang.String> roles = new ArrayList();
        List<Slot> slot_lists = new ArrayList();
        List<List<Slot>> domains = new ArrayList();

        // RoleHolderのリストを作る。
        for (Slot slot : allSlotList) {
            // RoleHolderの子Slotごとに、そのRoleHolderをドメインとするObjectPropertyを作る。
            if (isRoleHolderToOWLClass(slot)) {
                if (slot.getSlotList().size() > 0) {
                    for (Slot chiSlot : slot.getSlotList()) {
                        List<Slot> domain;
                        if (roles.contains(chiSlot.getLangRoleName())) {
                            int index = roles.indexOf(chiSlot.getLangRoleName());
                            domain = domains.get(index);
                        } else {
                            roles.add(chiSlot.getLangRoleName());
                            slot_lists.add(chiSlot);
                            domain = new ArrayList();
                            domains.add(domain);
                        }
                        // The domain entries are the parent RoleHolder slots, not concepts. Their
                        // names are resolved later through getRoleHolderNameInOWL.
                        if (!domain.contains(slot)) { domain.add(slot); }
                    }
                }
            }
        }

        for (String role : roles) {
            int index = roles.indexOf(role);
            List<Slot> role_domain = domains.get(index);
            Slot tmpSlot = slot_lists.get(index);

            strBuf.append("<owl:ObjectProperty rdf:ID=\""+"has_"+replaceOWLEscapeChar(role) + "\"" +">" +"\n");
                
            // スロットから親のスロット名とraal名をとってくる。そしてリンク。
            if (tmpSlot.getAncestorSlotList().size() != 0) {
                strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                              + "\"" +  "#has_" 
                              + replaceOWLEscapeChar((tmpSlot.getAncestorSlotList().get(0)).getLangRoleName()) 
                              + "\"" + " />" +"\n");
            } else {
                String slotKindResource = getSlotKindResource(tmpSlot);
                if (slotKindResource != null) {
                    // スロットのKindから親のobjectpropertyを指定。
                    strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                                  + "\"" +  "#" + slotKindResource + "\"" + " />" +"\n");
                }
            }
                
             if (role_domain.size() > 1) {
                 strBuf.append(addTabSpace(1) + "<rdfs:domain>" +"\n");
                 strBuf.append(addTabSpace(2) + "<owl:Class>" +"\n");
                 strBuf.append(addTabSpace(3) + "<owl:unionOf rdf:parseType=" + "\"Collection\"" + ">" +"\n");
                 for(int i=0; i<role_domain.size();i++){
                     strBuf.append(addTabSpace(4) + "<owl:Class rdf:about=" + "\"" +  "#" +
                                   replaceOWLEscapeChar(getRoleHolderNameInOWL(role_domain.get(i)))  + "\"" + " />"+"\n");
                 }
                 strBuf.append(addTabSpace(3) + "</owl:unionOf>" +"\n");
                 strBuf.append(addTabSpace(2) + "</owl:Class>" +"\n");
                 strBuf.append(addTabSpace(1) + "</rdfs:domain>" +"\n");
             } else if (role_domain.size() == 1) {
                 // For a single domain, the name comes from the parent slot of the first child
                 // recorded. That parent is the slot stored in role_domain, because a role with
                 // one domain has exactly one parent slot.
                 strBuf.append(addTabSpace(1) + "<rdfs:domain rdf:resource="
                               + "\"" +  "#" +
                               replaceOWLEscapeChar(getRoleHolderNameInOWL(tmpSlot.getParentSlot())) + "\"" 
                               + " />" +"\n");
             }
             strBuf.append("</owl:ObjectProperty>" +"\n");
        }

        return strBuf.toString();
    }

    // Conceptが持つ全Slot(子Slotを含む)を再帰的に集める。
    private List<Slot> getAllSlotList(Concept con) {
        List<Slot> rtnList = new ArrayList();
        if (con != null) {
            for (Slot tmpSlot : con.getSlotList()) {
                rtnList.addAll(getAllSlotList(tmpSlot));
            }
            return rtnList;
            
        } else {
            return rtnList;
        }
    }

    /**
     * The result is a pre-order list: the slot first, then all of its descendants. A null slot
     * gives an empty list.
     */
    private List<Slot> getAllSlotList(Slot slot) {
        List<Slot> rtnList = new ArrayList();
        if (slot != null) {
            rtnList.add(slot);
            for (Slot tmpSlot : slot.getSlotList()) {
                rtnList.addAll(getAllSlotList(tmpSlot));
            }
            return rtnList;
            
        } else {
            return rtnList;
        }
    }

    // Objectプロパティの方は用無し。
    private String exportRoleHolderProperty() {
        StringBuilder strBuf = new StringBuilder();

        {
            //ConceptクラスのRoleHolder関係のがあれば出力。
            List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
            Iterator<Concept> it = concepts.iterator();
            for (;it.hasNext();) {
                Concept concept = it.next();
                if (concept.isUnique() == false) {
                    if (concept.hasSlots()) {
                        List<Slot> slots = concept.getSlotList();
                        Iterator<Slot> its = slots.iterator();
                        for (;its.hasNext();) {
                            Slot slot = its.next();
                            if (slot.getLangRoleHolderName().equals("")) {
                                continue;
                            }
                            // RoleHolder下の子スロットも同じスロットなので省略。
                            if (slot.getAllSlotList().size() != 0) {
                                for (int i=0; i<slot.getAllSlotList().size(); i++) {
                                    Slot slotRH = slot.getAllSlotList().get(i);
                                    if (slotRH != null) {
                                        strBuf.append("<owl:ObjectProperty rdf:ID=\""
                                                      + "has_" + 
                                                      replaceOWLEscapeChar(slotRH.getLangRoleName()) + "\"" +">" +"\n");
                                        if (slotRH.getSlotKind().equals("p/o")) {
                                            strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                                                          + "\"" +  "#hasPart\""+" />" +"\n");
                                        } else if (slotRH.getSlotKind().equals("a/o")) {
                                            strBuf.append(addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource="
                                                          + "\"" +  "#hasAttribute\""+" />" +"\n");
                                        }
                                        strBuf.append(addTabSpace(1) + "<rdfs:domain rdf:resource="
                                                      + "\"" +  "#" + replaceOWLEscapeChar(slot.getRoleHolder().getLangLabel()) + "\"" 
                                                      + " />" +"\n");
                                        strBuf.append("</owl:ObjectProperty>" +"\n");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return strBuf.toString();
    }

    /**
     * Relation concepts (type 3) with no parent default to a subclass of RelationalConcept. Unique
     * or non-null concepts that are not classes go to _instances, the same way as in
     * exportWholeConcept.
     */
    private String exportRelationConcept() {
        StringBuilder strBuf = new StringBuilder();

        List<Concept> concepts = _ontology.getConcepts(RelationConcept.CONCEPT_TYPE);
        for (Concept concept : concepts) {
            if((concept != null)&&(!concept.isUnique())){
                
                strBuf.append("<owl:Class rdf:ID=\""
                              + replaceOWLEscapeChar(concept.getLangLabel()) + "\"" +">" +"\n");
                strBuf.append(addTabSpace(1) + "<rdfs:label>"
                              + replaceOWLEscapeChar(concept.getLangLabel()) + "</rdfs:label>" +"\n");
                _class_list.add(replaceOWLEscapeChar(concept.getLangLabel()));

                // 親がなければRelationalConceptを親にする。
                Concept parents = concept.getUpperConcept();
                if (parents != null) {
                    strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
                                  + "\"" +  "#" + replaceOWLEscapeChar(parents.getLangLabel()) + "\"" 
                                  + " />" +"\n");
                } else {
                    strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
                                  + "\"" +  "#" + "RelationalConcept" + "\"" + " />" +"\n");
                }
                if (concept.hasSlots()) {
                    strBuf.append(exportSlot(concept));
                }
                strBuf.append("</owl:Class>\n");
            } else { 
                if (concept != null) {
                    _instances.add(concept);
                }
            }
        }
        return strBuf.toString();
    }

    // 今は、TypeBのみ出力可能。
    // RoleHolderのクラス定義は、その子Slotと対応付けて記述。
    // RoleHolder配下にあるSlotをConceptローカルなSlotとして定義する。
    private String exportRoleHolder(int conceptType) {
        StringBuilder strBuf = new StringBuilder();
        List<Concept> concepts = _ontology.getConcepts(conceptType);
        Iterator<Concept> it = concepts.iterator();
        for (;it.hasNext();) {
            Concept concept = it.next();
            if (concept.isUnique() == false) {
                if (concept.hasSlots()) {
                    List<Slot> slots = concept.getSlotList();
                    Iterator<Slot> its = slots.iterator();
                    for (;its.hasNext();) {
                        Slot slot = its.next();
                        strBuf.append(exportRoleHolederSlot(slot));
                    }
                }
            }
        }
        return strBuf.toString();
    }

    // RoleHolderのクラスを出力する。
    // その子を制約として追記する。
    private String exportRoleHolederSlot(Slot slot) {
        StringBuilder strBuf = new StringBuilder();
        if (isRoleHolderToOWLClass(slot)) {
            if (isConceptualization(slot.getRoleHolder())) {
                // RoleHolderが名前を持つので、その名前でクラスを出力
                String rh_name = replaceOWLEscapeChar(slot.getRoleHolder().getRoleHolderName());
                strBuf.append("<owl:Class rdf:ID=\"" + rh_name + "\"" +">" +"\n");
                _class_list.add(rh_name);
            } else {
                // RoleHolderが名前を持たないので、既定の名前でクラスを出力
                String rh_name = replaceOWLEscapeChar(createDefaultRoleHolderName(slot.getRoleHolder()));
                strBuf.append("<owl:Class rdf:ID=\"" + rh_name + "\"" +">" +"\n");
                _class_list.add(rh_name);
            }

            // クラス制約のラベルをスーパークラスにする（値概念を除く）。
            String classConstLabel = getClassConstraintLabel(slot);
            // If getClassConstraintLabel fails and returns null, that null is passed on to
            // isValueConceptByLabel and replaceOWLEscapeChar.
            if (!_ontology.isValueConceptByLabel(classConstLabel)) {
                strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
                              + "\"" +  "#" + replaceOWLEscapeChar(classConstLabel) + "\"" + " />" +"\n");
            }

            // RoleHolderの配下のSlotから、クラス定義。
            if (slot.getSlotList().size() != 0) {
                for(int i=0; i < slot.getSlotList().size(); i++) {
                    Slot slotRH = slot.getSlotList().get(i);
                    if (slotRH != null) {
                        // RoleHolderよりも上位にInheritedSlotがあるならここでは制約としない。
                        if (isValidatedRoleConcept(slotRH)) {
                            strBuf.append(exportCardinality(slotRH));
                            strBuf.append(exportConstraintConcept(slotRH));
                        }
                    }
                }
            }
            strBuf.append("</owl:Class>\n");
            // The recursion runs after </owl:Class> is closed, so nested RoleHolder classes appear
            // as siblings and not inside this element.
            strBuf.append(exportRoleHolderSub(slot));
        }
        return strBuf.toString();
    }

    /**
     * A slot qualifies when its RoleHolder has a non-empty name or the slot has child slots.
     * isConceptualization reads the RoleHolder without a null check, so getRoleHolder must not
     * return null.
     */
    private boolean isRoleHolderToOWLClass(Slot slot) {
        if (slot != null) {
            // RoleHolderが明示的に定義されている。 or 自分がRoleHolderであてはまるSlotを子に持っている。
            if (isConceptualization(slot.getRoleHolder()) || slot.getSlotList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    // RoleHolderの子Slotではなく、さらにその子Slotが同じようにRoleHolderを持っている可能性があるため再帰を行う。
    private String exportRoleHolderSub(Slot slot) {
        StringBuilder strBuf = new StringBuilder();
        List<Slot> chiSlots = slot.getSlotList();
        Iterator<Slot> its = chiSlots.iterator();
        for (;its.hasNext();) {
            Slot chiSlot = its.next();
            strBuf.append(exportRoleHolederSlot(chiSlot));
        }
        return strBuf.toString();
    }

    /**
     * This writes each non-unique concept of type 2 as an owl:Class and records its name in
     * _class_list. exportConstraintConcept relies on that list to spot undefined classes, so the
     * order of those calls matters.
     */
    private String exportWholeConcept() {
        StringBuilder strBuf = new StringBuilder();        
        // Conceptノードの出力

        List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
        Iterator<Concept> it = concepts.iterator();
        for (;it.hasNext();) {
            Concept concept = it.next();
            if ((concept != null)&&(concept.isUnique() == false)) {

                String name = replaceOWLEscapeChar(concept.getLangLabel());
                strBuf.append("<owl:Class rdf:ID=\"" + name + "\"" +">" +"\n");
                strBuf.append(addTabSpace(1) + "<rdfs:label>" + name + "</rdfs:label>" +"\n");
                _class_list.add(name);

                if (!concept.getDescription().equals("")) {
                    strBuf.append(addTabSpace(1) + "<rdfs:comment>"
                                  + replaceOWLEscapeChar(concept.getDescription()) + "</rdfs:comment>" + "\n");
                }

                Concept parent = concept.getUpperConcept();
                if (parent != null) {
                    strBuf.append(addTabSpace(1) + "<rdfs:subClassOf rdf:resource="
                                  + "\"" +  "#" + replaceOWLEscapeChar(parent.getLangLabel()) + "\"" + " />" +"\n");
                }
                if (concept.hasSlots()) {
                    strBuf.append(exportSlot(concept));
                }
                strBuf.append("</owl:Class>\n");
            } else { 
                // 同じ名前のインスタンスがあるので、それらは省き、マスタのみからクラスを作る。
                if (concept != null) {
                    _instances.add(concept);
                }
            }
        }
        
        return strBuf.toString();
    }

    private String exportSlot(Concept concept) {
        StringBuilder strBuf = new StringBuilder();
        List<Slot> slots = concept.getSlotList();
        Iterator<Slot> its = slots.iterator();
        for (;its.hasNext();) {
            Slot slot = its.next();
            if (slot != null) {
                    strBuf.append(exportCardinality(slot));
                    strBuf.append(exportConstraintConcept(slot));
            }
        }
        return strBuf.toString();
    }

    private String exportIndividualSlot(Concept concept) {
        StringBuilder strBuf = new StringBuilder();
        List<Slot> slots = concept.getSlotList();
        Iterator<Slot> its = slots.iterator();
        for (;its.hasNext();) {
            Slot slot = its.next();
            if (slot != null) {
                String roleName = replaceOWLEscapeChar(slot.getLangRoleName());
                Concept constCon = slot.getConstraintConcept();
                if (constCon != null) {
                    if (!(constCon instanceof ValueConcept)) {
                        if (slot.getSlotList().size() > 0) {
                            strBuf.append(addTabSpace(1)
                                          + "<"+roleName+" rdf:resource="
                                          + "\""+"#" 
                                          + replaceOWLEscapeChar(constCon.getLangLabel())
                                          +"\"" + " ></" + roleName + ">" +"\n");
                            strBuf.append(exportIndividualSlot(slot, addTabSpace(1)));
                        } else {
                            strBuf.append(addTabSpace(1)
                                          + "<"+roleName+" rdf:resource="
                                          + "\""+"#" 
                                          + replaceOWLEscapeChar(constCon.getLangLabel())
                                          +"\"" + " ></" + roleName+ ">" +"\n");
                        }
                    }
                }
            }
        }
        return strBuf.toString();
    }

    private String exportIndividualSlot(Slot slot, String spacer) {
        StringBuilder strBuf = new StringBuilder();
        List<Slot> slots = slot.getSlotList();
        Iterator<Slot> its = slots.iterator();
        for (;its.hasNext();) {
            Slot tmpSlot = its.next();
            if (tmpSlot != null) {
                String roleName = replaceOWLEscapeChar(tmpSlot.getLangRoleName());
                Concept constCon = tmpSlot.getConstraintConcept();
                if (constCon != null) {
                    if (!(constCon instanceof ValueConcept)) {
                        if (tmpSlot.getSlotList().size() > 0) {
                            strBuf.append(spacer+addTabSpace(1)
                                          + "<"+roleName+" rdf:resource="
                                          + "\""+"#" 
                                          + replaceOWLEscapeChar(constCon.getLangLabel())
                                          + "\"" + " ></" + roleName+ ">" +"\n");
                            strBuf.append(exportIndividualSlot(tmpSlot, spacer+addTabSpace(1)));
                        } else {
                            strBuf.append(spacer+addTabSpace(1)
                                          + "<"+roleName+" rdf:resource="
                                          + "\""+"#" 
                                          + replaceOWLEscapeChar(constCon.getLangLabel())
                                          + "\"" + " ></" + roleName+ ">" +"\n");
                        }
                    }
                }
            }
        }
        return strBuf.toString();
    }

    /**
     * This writes one cardinality restriction on has_<role>. A fixed value n gives
     * owl:cardinality. For a range, min > 0 gives only minCardinality. With min 0, max gives
     * maxCardinality, except when max is 0 or 99, where no restriction is written. For example,
     * "1..3" gives minCardinality 1 with no maximum, "0..5" gives maxCardinality 5, and "0..99"
     * gives nothing.
     */
    private String exportCardinality(Slot slot) {
        StringBuilder strBuf = new StringBuilder();        

        strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" +"\n");
        strBuf.append(addTabSpace(2) + "<owl:Restriction>" +"\n");
        // getSlotCardinality must not be null at this point. The null check below comes too late
        // to protect this call.
        int car_index = slot.getSlotCardinality().indexOf("..");
        if (car_index == -1) {
            // 固定値："0"など。
            String strCardinality = slot.getSlotCardinality();

            if (strCardinality != null) {
                try {
                    int intCardinality = Integer.parseInt(strCardinality);
                    strBuf.append(addTabSpace(3) + "<owl:cardinality"
                                  + " rdf:datatype=\"" + W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER + "\"" + ">"
                                  + intCardinality + "</owl:cardinality>" +"\n");
                } catch (Exception e) {
                    if (e instanceof NumberFormatException) {
                        System.out.println("[warning] Invalid Cardinality (throws NumberFormatException) : " + strCardinality + " (at "+slot.getSlotPath()+")");
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // 範囲指定： 0..1 など。
            if (Slot.getMinimumSlotCardinality(slot) != 0) {
                strBuf.append(addTabSpace(3) + "<owl:minCardinality"
                              + " rdf:datatype=\"" + W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER + "\"" +">" 
                              + Slot.getMinimumSlotCardinality(slot) + "</owl:minCardinality>" +"\n");
            } else {
                if (Slot.getMaximumSlotCardinality(slot) != 0){
                    if (Slot.getMaximumSlotCardinality(slot) != 99) {
                        strBuf.append(addTabSpace(3) + "<owl:maxCardinality"
                                      + " rdf:datatype=\""+W3C_XML_SCHEMA_NON_NEGATIVE_INTEGER+"\"" + ">" 
                                      + Slot.getMaximumSlotCardinality(slot) + "</owl:maxCardinality>" +"\n");
                    } else {
                        // 最大値が99のときは制約を出力しない。
                        return "";
                    }
                } else {
                    // maxCardinality=0のときは制約を出力しない。
                    return "";
                }
            }
        }

        strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource="
                      + "\"" +  "#has_" + replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + " />"+"\n");
        strBuf.append(addTabSpace(2) + "</owl:Restriction>" +"\n");
        strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" +"\n");
        return strBuf.toString();
    }

    // 旧形式のcardinality表記に使う文字が含まれているか。
    private boolean hasOldCardinalityChar(String strCardinality) {
        for (String temp : OLD_CARDINARITY_CHAR) {
            // 含まれていたらtrue
            if (strCardinality.indexOf(temp) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This writes allValuesFrom on has_<role>. In type B, "Any" and value concepts are skipped,
     * and when the slot has a RoleHolder name, the RoleHolder label is used instead of the
     * constraint class. A target not yet in _class_list is recorded once as undefined.
     */
    private String exportConstraintConcept(Slot slot) {
        StringBuilder strBuf = new StringBuilder();
        if (slot.getConstraintConcept() != null) {
            String cc_name = "";
            if(getExportType() == EXPORT_TYPE_B){
                // getConstraintConcept is checked above, but getLangLabel must not return null
                // because equals is called on it.
                if(!(slot.getConstraintConcept().getLangLabel().equals("Any")) && !(_ontology.isValueConceptByLabel(slot.getConstraintConcept().getLangLabel()))){
                    if(!slot.getLangRoleHolderName().equals("")){
                        cc_name = replaceOWLEscapeChar(slot.getRoleHolder().getLangLabel());

                        strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" +"\n");
                        strBuf.append(addTabSpace(2) + "<owl:Restriction>" +"\n");
                        strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource=" + "\"" + "#has_" + replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + " />"+"\n");
                        strBuf.append(addTabSpace(3) + "<owl:allValuesFrom rdf:resource=" + "\""+"#" + cc_name +"\"" + " />"+"\n");
                        strBuf.append(addTabSpace(2) + "</owl:Restriction>" +"\n");
                        strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" +"\n");
                    } else {
                        cc_name = replaceOWLEscapeChar(getClassConstraintLabel(slot));
                        strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" +"\n");
                        strBuf.append(addTabSpace(2) + "<owl:Restriction>" +"\n");
                        strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource=" + "\"" + "#has_" + replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" + " />"+"\n");
                        strBuf.append(addTabSpace(3) + "<owl:allValuesFrom rdf:resource=" + "\""+"#" + cc_name +"\"" + " />"+"\n");
                        strBuf.append(addTabSpace(2) + "</owl:Restriction>" +"\n");
                        strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" +"\n");
                    }
                }
            } else {
                cc_name = replaceOWLEscapeChar(getClassConstraintLabel(slot));
                strBuf.append(addTabSpace(1) + "<rdfs:subClassOf>" +"\n");
                strBuf.append(addTabSpace(2) + "<owl:Restriction>" +"\n");
                strBuf.append(addTabSpace(3) + "<owl:onProperty rdf:resource=" + "\"" + "#has_" + replaceOWLEscapeChar(slot.getLangRoleName()) + "\""+ " />"+"\n");
                strBuf.append(addTabSpace(3) + "<owl:allValuesFrom rdf:resource=" + "\""+"#" + cc_name + "\""+ " />"+"\n");
                strBuf.append(addTabSpace(2) + "</owl:Restriction>" +"\n");
                strBuf.append(addTabSpace(1) + "</rdfs:subClassOf>" +"\n");
            }

                // 未定義のクラスを指定している場合。
                if (!cc_name.equals("")) {
                    if (!_class_list.contains(cc_name)) {
                        if (!_undefined_classes.contains(cc_name)) {
                            _undefined_classes.add(cc_name);
                        }
                    }
                }
        }
        return strBuf.toString();
    }

    /**
     * This returns the constraint label with one leading '#' removed. A SpeciesConcept is replaced
     * by the label of its original concept, and OR constraints become "OR[...]". It returns ""
     * when there is no constraint at all, and null if any step throws.
     */
    private String getClassConstraintLabel(Slot slot) {
        try{
            Concept constConcept = slot.getConstraintConcept();
            String constConceptlabel = "";
            if (constConcept != null) {
                constConceptlabel = slot.getConstraintConcept().getLangLabel();                
            } else if (slot.isOrConstraintConcept()) {
                if (slot.getOntology().isSubLang()) {
                    constConceptlabel = "OR["+ slot.getOrConstraintConceptSubLabel() + "]";
                } else {
                    constConceptlabel = "OR["+ slot.getOrConstraintConceptLabel() + "]";
                }
            }

            if (constConcept instanceof SpeciesConcept) {
                constConceptlabel = ((SpeciesConcept)constConcept).getOriginalConcept().getLangLabel();
            } else {
                if (constConceptlabel.startsWith("#")) {
                    constConceptlabel = constConceptlabel.substring(1);
                }
            }
            return constConceptlabel;

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private String exportRange() {
        StringBuilder strBuf = new StringBuilder();
        List<Concept> concepts = _ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
        Iterator<Concept> it = concepts.iterator();
        for (;it.hasNext();) {
            Concept con = it.next();
            if (con.hasSlots()) {
                List<Slot> slots = con.getSlotList();
                Iterator<Slot> its = slots.iterator();
                for (;its.hasNext();) {
                    Slot slot = its.next();
                    if (slot != null) {
                        strBuf.append(exportDatatypeSlot(slot));
                    }
                }
            }
        }
        return strBuf.toString();
    }

    /**
     * Datatype properties are written only for slots that are not inherited. Both "integer" and
     * "number" map to xsd:int. A null constraint throws NullPointerException, which prints the
     * slot path and ends this subtree.
     */
    private String exportDatatypeSlot(Slot slot) {
        StringBuilder strBuf = new StringBuilder();
        try {
            // RDF-Schemaではドメインと範囲が継承されるので、
            // 継承されたスロットまで定義する必要はない。
            if (!slot.isInheritedSlot()) {
                if (slot.getConstraintConcept().getLangLabel().equals("string")) {
                    strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"+replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" +">" +"\n");
                    strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
                                  + W3C_XML_SCHEMA_STRING + "\"" + " />"+"\n");
                    strBuf.append("</owl:DatatypeProperty>\n");
                } else if (slot.getConstraintConcept().getLangLabel().equals("float")) {
                    strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"+replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" +">" +"\n");
                    strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
                                  + W3C_XML_SCHEMA_FLOAT + "\"" + " />"+"\n");
                    strBuf.append("</owl:DatatypeProperty>\n");
                } else if (slot.getConstraintConcept().getLangLabel().equals("boolean")) {
                    strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"+replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" +" />"+"\n");
                    strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
                                  + W3C_XML_SCHEMA_BOOLEAN + "\"" + " />"+"\n");
                    strBuf.append("</owl:DatatypeProperty>\n");
                } else if (slot.getConstraintConcept().getLangLabel().equals("integer")) {
                    strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"+replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" +">" +"\n");
                    strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
                                  + W3C_XML_SCHEMA_INTEGER + "\"" + " />"+"\n");
                    strBuf.append("</owl:DatatypeProperty>\n");
                } else if (slot.getConstraintConcept().getLangLabel().equals("number")) {
                    strBuf.append("<owl:DatatypeProperty rdf:about=\"has_"+replaceOWLEscapeChar(slot.getLangRoleName()) + "\"" +">" +"\n");
                    strBuf.append(addTabSpace(1) + "<rdfs:range rdf:resource=" + "\""
                                  + W3C_XML_SCHEMA_INTEGER + "\"" + " />"+"\n");
                    strBuf.append("</owl:DatatypeProperty>\n");
                }
            }

            if (slot.getSlotList().size() > 0) {
                List<Slot> chiSlots = slot.getSlotList();
                Iterator<Slot> its = chiSlots.iterator();
                for (;its.hasNext();) {
                    Slot chiSlot = its.next();
                    strBuf.append(exportDatatypeSlot(chiSlot));
                }
            }
        } catch (Exception e) {
            if (e instanceof java.lang.NullPointerException) {
                System.out.print("[error]:Class Constraint is null. : ");
                System.out.println(slot.getSlotPath());
            } else {
                e.printStackTrace();
            }
        }
        return strBuf.toString();
    }

    /**
     * SlotのRoleHolderをOWLの表記名で返す。
     * 名前が定義されていればそのラベルを、そうでなければ既定の名前を生成して返す。
     */
    private String getRoleHolderNameInOWL(Slot slot) {
        if (slot != null) {
            RoleHolder roleHolder = slot.getRoleHolder();
            if (isConceptualization(roleHolder)) {
                return roleHolder.getLangLabel();
            } else {
                return createDefaultRoleHolderName(roleHolder);
            }
        } else {
            return null;
        }
    }

    /**
     * 名前をもつRoleHolderかを判定する。
     */
    private boolean isConceptualization(RoleHolder roleHolder) {
        String rhName = roleHolder.getRoleHolderName();
        if (rhName != null) {
            if (rhName.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 名前をもたないRoleHolderのための名前を生成する。
     * 親Slotまたは依存ConceptのラベルとRole名に"_RH"を付けた名前になる。
     */
    private String createDefaultRoleHolderName(RoleHolder roleHolder) {
        Slot rhSlot = roleHolder.getDependentSlot();
        if (rhSlot == null) {
            return null;
        }

        String rhName = rhSlot.getLangRoleName() + ROLE_HOLDER_NAME;
        if (rhSlot.isSlotOfSlot()) {
            // RoleHolderが子Slotによるものだった場合、
            Slot parSlot = rhSlot.getParentSlot();
            RoleHolder parRoleHolder = parSlot.getRoleHolder();
            if (isConceptualization(parRoleHolder)) {
                rhName = parRoleHolder.getRoleHolderName() + "_" + rhName;
            } else {
                // If the parent returns null, the string "null" is built into the name.
                rhName = createDefaultRoleHolderName(parRoleHolder) + "_" + rhName;
            }
        } else {
            // RoleHolderが直接のConcept属性によるものだった場合、
            Concept con = rhSlot.getDependentConcept();
            rhName = con.getLangLabel() + "_" + rhName;
            }
        return rhName;
    }

    /**
     * RoleHolderの下に置かれるSlotについて、出力すべきではないものを排除する。
     * 場合：そのSlotのRoleが上位のSlotですでに定義されている。
     */
    private boolean isValidatedRoleConcept(Slot slot) {
        if (slot.isInheritedSlot()) {
            String roleName = slot.getLangRoleName();
            // 派生元を辿ってroleNameが一致する上位Slotがないかを探す。
            List<Slot> parentSlots = slot.getAncestorSlotList();
            for (Slot tmpSlot : parentSlots) {
                // 一つでもSlotが見つかれば、出力すべきではないのでfalseを返す。
                if (roleName.equals(tmpSlot.getLangRoleName())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Each level is four spaces, and a count of zero or less gives "".
     */
    private String addTabSpace(int count) {
        String spacer = "";
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                spacer += "    ";
            }
        }
        return spacer;
    }

    //----------------- setter, getter --------------------//
    public Ontology getOntology() { return _ontology; }
    public void setOntology(Ontology ontology) { _ontology = ontology; }

    public String getEncording() { return _encoding; }
    public void setEncording(String encording) { _encoding = encording; }
    
    /**
     * 現在のExportTypeが調べる。
     * @return 現在のExportTypeを返す。
     */
    public int getExportType() { return _exportType; }

    /**
     * ExportTypeを変更する。
     * @param type ExportType
     * EXPORT_TYPE_A
     * EXPORT_TYPE_B
     */
    public void setExportType(int type) { _exportType = type; }
    //----------------- setter, getter end--------------------//

    /**
     *  OWLのファイル形式で文字として正しくない文字の変換を行う。
     *
     *  ノード名
     */
    public static String replaceOWLEscapeChar(String str) {
        StringBuilder returnStr = new StringBuilder();
        // A null str throws NullPointerException here, so callers must pass a non-null label.
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // 先頭の"#"は"SP_"に変換
            if (c == '#' && i == 0) {
                returnStr = returnStr.append("SP_");
            }
            // OWLでエスケープするとき
            else if (
                     c == '!' || c == '"' || c == '#' || c == '%' ||
                     c == '&' || c == '\'' || c == '(' || c == ')' || c == '=' ||
                     c == '~' || c == '^' || c == '\\' || c == '|' || c == '@' ||
                     c == '`' || c == '[' || c == '{' || c == ']' || c == '{' ||
                     c == '+' || c == '*'  || c == ';'|| c == '+' ||
                     c == ','  || c == '?' || c == '/' || c == ' ' ||
                     c == '・' || c == ' ' || c == '　'
                     ) {
                returnStr = returnStr.append("_");
            }
            else {
                returnStr = returnStr.append(c);
            }
        }

        // 頭文字が数字始まりになっていないかチェック
        String head_str;
        // For a result of length 0 or 1, head_str is the whole string, so the digit test below is
        // safe on an empty string.
        if (returnStr.length() > 1) {
            head_str = returnStr.substring(0, 1);
        } else {
            head_str = returnStr.toString();
        }

        // The first character is checked against ASCII and full-width digits plus '.' and '-',
        // because an rdf:ID must not begin with these; a leading "_" is added, so "3D" becomes
        // "_3D". An empty result gets no prefix.
        if (head_str.length() > 0 && ("0123456789０１２３４５６７８９.-".indexOf(head_str) >= 0)) {
            returnStr.insert(0, "_");
        }

        // 全角英数字を半角に変換し、XMLの特殊文字をエスケープする。
        return escapeXML(escapeFullSizeChar(new String(returnStr)));
    }

    /**
     * 全角の英数字を半角文字に変換する。
     * @param str 全角英数字
     * @return 半角英数字
     */
    public static String escapeFullSizeChar(String str) {
        String newStr = str.replace('Ａ', 'A');
        newStr = newStr.replace('Ｂ', 'B');
        newStr = newStr.replace('Ｃ', 'C');
        newStr = newStr.replace('Ｄ', 'D');
        newStr = newStr.replace('Ｅ', 'E');
        newStr = newStr.replace('Ｆ', 'F');
        newStr = newStr.replace('Ｇ', 'G');
        newStr = newStr.replace('Ｈ', 'H');
        newStr = newStr.replace('Ｉ', 'I');
        newStr = newStr.replace('Ｊ', 'J');
        newStr = newStr.replace('Ｋ', 'K');
        newStr = newStr.replace('Ｌ', 'L');
        newStr = newStr.replace('Ｍ', 'M');
        newStr = newStr.replace('Ｎ', 'N');
        newStr = newStr.replace('Ｏ', 'O');
        newStr = newStr.replace('Ｐ', 'P');
        newStr = newStr.replace('Ｑ', 'Q');
        newStr = newStr.replace('Ｒ', 'R');
        newStr = newStr.replace('Ｓ', 'S');
        newStr = newStr.replace('Ｔ', 'T');
        newStr = newStr.replace('Ｕ', 'U');
        newStr = newStr.replace('Ｖ', 'V');
        newStr = newStr.replace('Ｗ', 'W');
        newStr = newStr.replace('Ｘ', 'X');
        newStr = newStr.replace('Ｙ', 'Y');
        newStr = newStr.replace('Ｚ', 'Z');
        newStr = newStr.replace('ａ', 'a');
        newStr = newStr.replace('ｂ', 'b');
        newStr = newStr.replace('ｃ', 'c');
        newStr = newStr.replace('ｄ', 'd');
        newStr = newStr.replace('ｅ', 'e');
        newStr = newStr.replace('ｆ', 'f');
        newStr = newStr.replace('ｇ', 'g');
        newStr = newStr.replace('ｈ', 'h');
        newStr = newStr.replace('ｉ', 'i');
        newStr = newStr.replace('ｊ', 'j');
        newStr = newStr.replace('ｋ', 'k');
        newStr = newStr.replace('ｌ', 'l');
        newStr = newStr.replace('ｍ', 'm');
        newStr = newStr.replace('ｎ', 'n');
        newStr = newStr.replace('ｏ', 'o');
        newStr = newStr.replace('ｐ', 'p');
        newStr = newStr.replace('ｑ', 'q');
        newStr = newStr.replace('ｒ', 'r');
        newStr = newStr.replace('ｓ', 's');
        newStr = newStr.replace('ｔ', 't');
        newStr = newStr.replace('ｕ', 'u');
        newStr = newStr.replace('ｖ', 'v');
        newStr = newStr.replace('ｗ', 'w');
        newStr = newStr.replace('ｘ', 'x');
        newStr = newStr.replace('ｙ', 'y');
        newStr = newStr.replace('ｚ', 'z');
        newStr = newStr.replace('０', '0');
        newStr = newStr.replace('１', '1');
        newStr = newStr.replace('２', '2');
        newStr = newStr.replace('３', '3');
        newStr = newStr.replace('４', '4');
        newStr = newStr.replace('５', '5');
        newStr = newStr.replace('６', '6');
        newStr = newStr.replace('７', '7');
        newStr = newStr.replace('８', '8');
        newStr = newStr.replace('９', '9');

        return newStr;
    }

    /**
     * エスケープするXML特殊文字
     * < : &lt;
     * > : &gt;
     * & : &amp;
     * " : &quot;
     * ' : &apos;
     * 
     * すでにエスケープ済みの文字列も再度変換される。
     */
    protected static String escapeXML(String str) {
        StringBuilder returnStr = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // < , >, &, ", '
            if (c == '<') {
                returnStr = returnStr.append("&lt;");
            } else if (c == '>') {
                returnStr = returnStr.append("&gt;");
            } else if (c == '&') {
                returnStr = returnStr.append("&amp;");
            } else if (c == '"') {
                returnStr = returnStr.append("&quot;");
            } else if (c == '\'') {
                returnStr = returnStr.append("&apos;");
            } else {
                returnStr = returnStr.append(c);
            }
        }
        return new String(returnStr);
    }
}
