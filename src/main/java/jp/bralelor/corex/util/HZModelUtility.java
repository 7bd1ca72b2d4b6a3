package jp.bralelor.corex.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.BasicConceptInstance;
import jp.bralelor.core.Concept;
import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RConceptRelationInstance;
import jp.bralelor.core.RSlotRelationInstance;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RelationInstance;
import jp.bralelor.core.RoleConceptInstance;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;
import jp.bralelor.core.SpeciesConceptInstance;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.ConceptUtility;
import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.corex.HZBasicConceptInstance;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZSlotInstance;
import jp.bralelor.corex.HZWholeConcept;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HZModelUtility {

	public static String DEFAULT_ENCORDING = "UTF-8";

	private static final String OPEN_LABEL = "open";

	private static final String CLOSE_LABEL = "close";

	private String _encoding;

	public static int DEFAULT_SAVE_MODE = 1;

	private int _saveMode;

	public static final int SAVE_MODE_0 = 0;

	public static final int SAVE_MODE_1 = 1;

	public static int DEFAULT_LOAD_MODE = 1;

	private int _loadMode;

	public static final int LOAD_MODE_0 = 0;

	public static final int LOAD_MODE_1 = 1;


	/**
	 * Defaults are UTF-8 encoding, save mode 1 and load mode 1.
	 */
	public HZModelUtility(){
		super();
		setEncoding(DEFAULT_ENCORDING);
		setSaveMode(DEFAULT_SAVE_MODE);
		setLoadMode(DEFAULT_LOAD_MODE);
	}

	/**
	 * Returns whether the given XML file is a model file.
	 *
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	public static boolean isModelFile(String fileName) throws Exception {
		boolean isModel = false;
		boolean isFile = false;
		// A name that is not an existing file is handed to the parser as a URI string.
		if (HZFileUtility.isFile(fileName)){
			isFile = true;
		}
		if (fileName != null && fileName.length() > 0){
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off, so the parser does not fetch
			// or expand entities outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = null;

			if (isFile){
				document = builder.parse(new File(fileName));
			} else {
				document = builder.parse(fileName);
			}

			NodeList roots = document.getChildNodes();
			for (int i = 0; i < roots.getLength(); i++) {
				Node rootNode = roots.item(i);
				if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
					// Only the first element child of the document is relevant; a root named
					// OE_FILE_INS marks a model file.
					if (rootNode.getNodeName().equals("OE_FILE_INS")){
						isModel = true;
						break;
					}
				}
			}
		}
		return isModel;
	}


	/**
	 * モデルファイルを読み込み，DOMのDocumentにする．
	 * @param source ファイル名またはURL
	 * @param isFile ファイルの場合true
	 */
	protected Document parseModelFile(String source, boolean isFile) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = null;
		if (isFile){
			document = builder.parse(new File(source));
		} else {
			document = builder.parse(source);
		}
		return document;
	}

	public void loadModelData(Model model) throws Exception {
		Model mdl = model;
		String source = mdl.getSource();
		boolean isFile = false;

		if (HZFileUtility.isFile(source)){
			isFile = true;
		}

		Document document = parseModelFile(source, isFile);

		NodeList roots = document.getChildNodes();
		for (int i = 0; i < roots.getLength(); i++) {
			Node rootNode = roots.item(i);
			if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
				if (rootNode.getNodeName().equals("OE_FILE_INS")){
					NodeList childNodes = rootNode.getChildNodes();
					for (int j = 0; j < childNodes.getLength(); j++){
						Node childNode = childNodes.item(j);
						if (childNode.getNodeType() == Node.ELEMENT_NODE) {
							String name = childNode.getNodeName();
							if (name.equals("BASE_ONTLOGY")){

								Ontology ont = new Ontology();
								// Load mode 1 builds HZOntology instances; any other value keeps
								// the plain Ontology.
								if (_loadMode == LOAD_MODE_1){
									ont = new HZOntology();
								}

								String ontName = XMLUtility.getNodeText(childNode);
								String ontPath = ontName;
								if (ontPath != null && ontPath.length() > 0){

									boolean canLoad = false;
									if (HZFileUtility.isURI(ontPath) || HZFileUtility.isFileExists(ontPath)){
										canLoad = true;
									} else {
										//---- fall back to the ontology file next to the model file
										if (!HZFileUtility.isURI(mdl.getSource())){
											String mdlPath = HZFileUtility.getFilePath(model.getSource());
											if (mdlPath != null && mdlPath.length() > 0){
												ontPath = mdlPath + "/" + HZFileUtility.getFileName(ontName);
												if (HZFileUtility.isFileExists(ontPath)){
													canLoad = true;
												}
											}
										}
									}

									// The ontology is attached to the model even when it cannot be
									// loaded, so the reference is kept and written back on save.
									ont.setSource(ontPath);
									ont.setLabel(ontName);
									mdl.addReferenceOntology(ont);

									if (canLoad){
										ont.load();
									} else {
										System.out.println("[\u8b66\u544a]:\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u30d5\u30a1\u30a4\u30eb("+ontName+")\u3092\u8aad\u8fbc\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002");
									}
								}

							} else if (name.equals("FILENAME_INS")){
								mdl.setLabel(XMLUtility.getNodeText(childNode));
							} else if (name.equals("INSTANCES")){
								loadConceptInstances(model, childNode);
							}
						}
					}
				}
			}
		}
		// Must run after all INSTANCES and R_CONST elements are read, because placeholders can
		// name instances that appear later in the file.
		replaceCostraintInstances(model);
		//---- relations
		replaceRelationInstance(model);
	}

	public void saveModelData(Model model) throws Exception {
		Model mdl = model;
		String src = model.getSource();

		// Nothing is written when the source is empty or rejected by isTabooFileName; only a
		// message is printed.
		if (src == null || src.length() < 1 || HZFileUtility.isTabooFileName(src)){
			System.out.println("[\u30a8\u30e9\u30fc]\uff1a\u6307\u5b9a\u3057\u305f\u30d5\u30a1\u30a4\u30eb\u540d\uff08URL\uff09\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002");
		} else {

			// Opening the stream truncates any existing file before anything is written; the
			// stream is closed even when an exception follows.
			FileOutputStream fos = new FileOutputStream(src);
			try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos, getEncoding())));

			String filename = HZFileUtility.getFileName(mdl.getSource());
			Ontology baseOntology = mdl.getBaseOntology();
			// Throws NullPointerException when the model has no base ontology.
			String ontname = HZFileUtility.getFileName(baseOntology.getSource());

			out.println("<?xml version=\"1.0\" encoding=\""+getEncoding()+"\"?>");
			out.println("<OE_FILE_INS filename=\""+HZFileUtility.escapeXML(filename)+"\" ontology_file=\""+HZFileUtility.escapeXML(ontname)+"\">");
			out.println("<BASE_ONTLOGY>"+HZFileUtility.escapeXML(ontname)+"</BASE_ONTLOGY>");

			//---- referenced ontologies other than the base ontology
			Iterator<Ontology> it = mdl.getReferenceOntologies().iterator();
			while (it.hasNext()){
				Ontology ont = it.next();
				// The base ontology is already written above, so it is skipped here to avoid a
				// duplicate BASE_ONTLOGY element.
				if (ont != null && !ont.equals(baseOntology)){
					String subOntName = HZFileUtility.getFileName(ont.getSource());
					out.println("<BASE_ONTLOGY>"+HZFileUtility.escapeXML(subOntName)+"</BASE_ONTLOGY>");
				}
			}

			out.println("<FILENAME_INS>"+HZFileUtility.escapeXML(filename)+"</FILENAME_INS>");
			saveConceptInstances(mdl, out);
			out.println("</OE_FILE_INS>");
			out.close();
			} finally {
				fos.close();
			}
		}
	}

	private void loadConceptInstances(Model model, Node node) {
		Model mdl = model;
		Ontology ont = model.getBaseOntology();

		NodeList childNodes = node.getChildNodes();
		try {
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node childNode = childNodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = childNode.getNodeName();
					if (name.equals("INSTANCE")) {
						ConceptInstance conIns = new HZBasicConceptInstance(model);
						HZGraphicObject gobj = new HZGraphicObject();

						//--- reference concept from the class attribute
						String label = XMLUtility.getNodeAttribute(childNode, "class");
						Concept con = getNewConcept(ont, label);
						// Value concepts are looked up, not created, so only other concepts are
						// added to the ontology.
						if (!(con instanceof ValueConcept)){
							ont.addConcept(con);
						}
						conIns.setReferenceConcept(con);
						conIns.setModel(mdl);

						NodeList conceptNodes = childNode.getChildNodes();
						for (int j = 0; j < conceptNodes.getLength(); j++) {
							Node conceptNode = conceptNodes.item(j);
							if (conceptNode.getNodeType() == Node.ELEMENT_NODE) {
								String cname = conceptNode.getNodeName();
								if (cname.equals("LABEL")) {
									conIns.setLabel(XMLUtility.getNodeText(conceptNode));
								}else if (cname.equals("DEF")) {
									conIns.setDescription(XMLUtility.getNodeText(conceptNode));
								} else if (cname.equals("SLOTS")) {
									loadSlotInstances(mdl, conIns, conceptNode);
								} else if (cname.equals("RELATIONS")) {
									loadRelationInstances(mdl, conIns, conceptNode);
								} else if (cname.equals("POS")){
									String strX = XMLUtility.getNodeAttribute(conceptNode, "x");
									String strY = XMLUtility.getNodeAttribute(conceptNode, "y");
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								} else if (cname.equals("PART_TREE")){
									String strOpen = XMLUtility.getNodeText(conceptNode);
									// Only the exact text "close" collapses the node; any other
									// text, "open" included, leaves the default.
									if (strOpen.equals(CLOSE_LABEL)){
										gobj.setOpened(false);
									}
								}
							}
						}
						model.addConceptInstance(conIns);
						mdl.getGraphics().putGraphicObject(conIns.getId(), gobj);
						gobj.setHozoObject(conIns);
					} else if (name.equals("R_CONST")){
						loadRelationInstance(mdl, childNode);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.loadConceptInstances()]:"+e.getClass().toString());
		}
	}

	private void loadSlotInstances(Model model, ConceptInstance cons, Node node) {
		ConceptInstance conIns = cons;
		Model mdl = model;
		Ontology ont = model.getBaseOntology();

		NodeList slotNodes = node.getChildNodes();
		try {
			for (int i = 0; i < slotNodes.getLength(); i++) {
				Node slotNode = slotNodes.item(i);
				if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = slotNode.getNodeName();
					if (name.equals("SLOT")) {

						SlotInstance slotIns = new HZSlotInstance(conIns);
						HZGraphicObject gobj = new HZGraphicObject();

						Slot reSlot = new Slot(conIns.getReferenceConcept());
						String label = XMLUtility.getNodeAttribute(slotNode, "label");
						reSlot.setLabel(label);
						//--- the slot and the slot instance share the same label
						slotIns.setLabel(label);

						reSlot.setRoleName(XMLUtility.getNodeAttribute(slotNode, "role"));
						reSlot.setRoleHolderName(XMLUtility.getNodeAttribute(slotNode, "rh_name"));
						reSlot.setDependentConcept(conIns.getReferenceConcept());

						//--- constraint concept
						String classConstName = XMLUtility.getNodeAttribute(slotNode, "class_constraint");
						if (classConstName != null && classConstName.length() > 0){
							Concept constCon = getNewConcept(ont, classConstName);
							reSlot.setConstraintConcept(constCon);
						}

						//--- placeholder constraint instance, replaced after loading
						String classConstValue = XMLUtility.getNodeAttribute(slotNode, "value");

						if (classConstValue != null && classConstValue.length() > 0){
							ConceptInstance constConIns = new ConceptInstance(model);
							constConIns.setLabel(classConstValue);
							slotIns.setConstraintConceptInstance(constConIns);
						}

						reSlot.setSlotType(XMLUtility.getNodeAttribute(slotNode, "type"));

						reSlot.setSlotKind(XMLUtility.getNodeAttribute(slotNode, "kind"));

						reSlot.setSlotCardinality(XMLUtility.getNodeAttribute(slotNode, "num"));

						slotIns.setReferenceSlot(reSlot);

						if (slotNode.hasChildNodes()){

							NodeList childNodes = slotNode.getChildNodes();
							for (int j = 0; j < childNodes.getLength(); j++) {
								Node childNode = childNodes.item(j);
								if (childNode.getNodeType() == Node.ELEMENT_NODE) {
									String sname = childNode.getNodeName();
									if (sname.equals("SLOTS")) {
										loadSlotSlotInstances(mdl, slotIns, childNode);
									} else if (sname.equals("PARENT_SLOT")){
										String pLabel = XMLUtility.getNodeAttribute(childNode, "slot");
										// getNewSlot never returns null, so when PARENT_SLOT is
										// present it always replaces the slot built from the
										// attributes above.
										Slot pslot = getNewSlot(conIns.getReferenceConcept(), pLabel);
										if (pslot != null){
											slotIns.setReferenceSlot(pslot);
										}
									} else if (sname.equals("DEF")) {
										slotIns.setDescription(XMLUtility.getNodeText(childNode));
									} else if (sname.equals("SUB_L")){
										reSlot.setSlotSubLabel(XMLUtility.getNodeAttribute(childNode, "class_const"));
									} else if (sname.equals("POS")){
										String strX = XMLUtility.getNodeAttribute(childNode, "x");
										String strY = XMLUtility.getNodeAttribute(childNode, "y");
										gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
									} else if (sname.equals("PART_TREE")){
										String strOpen = XMLUtility.getNodeText(childNode);
										if (strOpen.equals(CLOSE_LABEL)){
											gobj.setOpened(false);
										}
									}
								}
							}
						}
						conIns.addSlotInstance(slotIns);
						mdl.getGraphics().putGraphicObject(slotIns.getId(), gobj);
						gobj.setHozoObject(slotIns);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.loadSlotInstances()]:"+e.getClass().toString());
		}
	}

	private void loadSlotSlotInstances(Model model, SlotInstance slotIns, Node node){
		SlotInstance sIns = slotIns;
		Model mdl = model;
		Ontology ont = model.getBaseOntology();

		NodeList slotNodes = node.getChildNodes();
		try {
			for (int i = 0; i < slotNodes.getLength(); i++) {
				Node slotNode = slotNodes.item(i);
				if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = slotNode.getNodeName();
					if (name.equals("SLOT")) {

						SlotInstance slotslotIns = new HZSlotInstance(sIns);
						HZGraphicObject gobj = new HZGraphicObject();

						Slot reSlot = new Slot(sIns.getReferenceSlot());
						String label = XMLUtility.getNodeAttribute(slotNode, "label");
						reSlot.setLabel(label);
						//--- the slot and the slot instance share the same label
						slotslotIns.setLabel(label);

						reSlot.setRoleName(XMLUtility.getNodeAttribute(slotNode, "role"));
						reSlot.setRoleHolderName(XMLUtility.getNodeAttribute(slotNode, "rh_name"));

						//--- constraint concept
						String classConstName = XMLUtility.getNodeAttribute(slotNode, "class_constraint");
						if (classConstName != null && classConstName.length() > 0){
							Concept constCon = getNewConcept(ont, classConstName);
							reSlot.setConstraintConcept(constCon);
						}

						//--- placeholder constraint instance, replaced after loading
						String classConstValue = XMLUtility.getNodeAttribute(slotNode, "value");
						if (classConstValue != null && classConstValue.length() > 0){

							ConceptInstance constConIns = new ConceptInstance(model);
							constConIns.setLabel(classConstValue);
							slotslotIns.setConstraintConceptInstance(constConIns);
						}

						reSlot.setSlotType(XMLUtility.getNodeAttribute(slotNode, "type"));

						reSlot.setSlotKind(XMLUtility.getNodeAttribute(slotNode, "kind"));

						reSlot.setSlotCardinality(XMLUtility.getNodeAttribute(slotNode, "num"));

						slotslotIns.setReferenceSlot(reSlot);

						if (slotNode.hasChildNodes()){

							NodeList childNodes = slotNode.getChildNodes();
							for (int j = 0; j < childNodes.getLength(); j++) {
								Node childNode = childNodes.item(j);
								if (childNode.getNodeType() == Node.ELEMENT_NODE) {
									String sname = childNode.getNodeName();
									if (sname.equals("SLOTS")) {
										loadSlotSlotInstances(mdl, slotslotIns, childNode);
									} else if (sname.equals("PARENT_SLOT")){
										String pLabel = XMLUtility.getNodeAttribute(childNode, "slot");
										Slot pslot = getNewSlot(sIns.getReferenceSlot(), pLabel);
										if (pslot != null){
											slotslotIns.setReferenceSlot(pslot);
										}
									} else if (sname.equals("DEF")) {
										slotslotIns.setDescription(XMLUtility.getNodeText(childNode));
									} else if (sname.equals("SUB_L")){
										reSlot.setSlotSubLabel(XMLUtility.getNodeAttribute(childNode, "class_const"));
									} else if (sname.equals("POS")){
										String strX = XMLUtility.getNodeAttribute(childNode, "x");
										String strY = XMLUtility.getNodeAttribute(childNode, "y");
										gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
									} else if (sname.equals("PART_TREE")){
										String strOpen = XMLUtility.getNodeText(childNode);
										if (strOpen.equals(CLOSE_LABEL)){
											gobj.setOpened(false);
										}
									}
								}
							}
						}
						slotIns.addSlotInstance(slotslotIns);
						mdl.getGraphics().putGraphicObject(slotslotIns.getId(), gobj);
						gobj.setHozoObject(slotslotIns);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.loadSlotSlotInstances()]:"+e.getClass().toString());
		}
	}

	private void loadRelationInstances(Model model, ConceptInstance conceptIns, Node node){
		ConceptInstance conIns = conceptIns;
		Model mdl = model;
		Ontology ont = model.getBaseOntology();
		NodeList relationNodes = node.getChildNodes();

		try {
			for (int i = 0; i < relationNodes.getLength(); i++) {
				Node relationNode = relationNodes.item(i);
				if (relationNode.getNodeType() == Node.ELEMENT_NODE) {
					if (relationNode.getNodeName().equals("R_CONST")){

						RConceptRelationInstance rcRelationIns = new RConceptRelationInstance(mdl);
						HZGraphicObject gobj = new HZGraphicObject();

						String reLabel = XMLUtility.getNodeAttribute(relationNode, "label");

						rcRelationIns.setLabel(reLabel);
						RConceptRelation reCon = new RConceptRelation(ont);
						rcRelationIns.setReferenceRelation(reCon);
						NodeList arcNodes = relationNode.getChildNodes();
						List<RSlotRelationInstance> arcList = new ArrayList<RSlotRelationInstance>();
						List<Slot> slotList = new ArrayList<Slot>();
						for (int j = 0; j < arcNodes.getLength(); j++) {
							Node arcNode = arcNodes.item(j);

							if (arcNode.getNodeType() == Node.ELEMENT_NODE) {
								String nodeName = arcNode.getNodeName();
								if (nodeName.equals("ARC")){
									RSlotRelationInstance rsRelationIns = new RSlotRelationInstance(rcRelationIns);

									//----- placeholder slot instance, replaced after loading
									SlotInstance reSlotIns = new SlotInstance(conIns);
									reSlotIns.setLabel(XMLUtility.getNodeText(arcNode));
									rsRelationIns.setRelationSlotInstance(reSlotIns);

									rcRelationIns.addRSlotRelationInstance(rsRelationIns);
									arcList.add(rsRelationIns);
								} else if (nodeName.equals("R_NODE")){
									// When R_NODE has no class attribute this is null and the next
									// line throws; the catch below stops the whole RELATIONS block
									// there.
									RelationConcept rCon = getRelationConcept(ont, arcNode);
									reCon.setRelationConcept(rCon);
									rcRelationIns.setRelationConcept(rCon);
									slotList.addAll(rCon.getSlotList());
								} else if (arcNode.getNodeName().equals("POS")){
									String strX = XMLUtility.getNodeAttribute(arcNode, "x");
									String strY = XMLUtility.getNodeAttribute(arcNode, "y");
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								}
							}
						}
						//---- pair arcs with relation slots by position
						if (arcList.size() == slotList.size()){
							for (int k = 0; k < arcList.size(); k++){
								RSlotRelationInstance relIns = arcList.get(k);
								Slot slot = slotList.get(k);
								relIns.setReferenceRelationSlot(slot);
							}
						}
						mdl.addRelationInstance(rcRelationIns);
						mdl.getGraphics().putGraphicObject(rcRelationIns.getId(), gobj);
						gobj.setHozoObject(rcRelationIns);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.loadRelationInstances()]:"+e.getClass().toString());
		}
	}

	private void loadRelationInstance(Model model, Node node){
		Model mdl = model;
		Ontology ont = model.getBaseOntology();
		Node relationNode = node;

		try {
				if (relationNode.getNodeType() == Node.ELEMENT_NODE) {
					if (relationNode.getNodeName().equals("R_CONST")){

						RConceptRelationInstance rcRelationIns = new RConceptRelationInstance(mdl);
						HZGraphicObject gobj = new HZGraphicObject();

						String reLabel = XMLUtility.getNodeAttribute(relationNode, "label");

						rcRelationIns.setLabel(reLabel);
						RConceptRelation reCon = new RConceptRelation(ont);
						rcRelationIns.setReferenceRelation(reCon);
						NodeList arcNodes = relationNode.getChildNodes();
						List<RSlotRelationInstance> arcList = new ArrayList<RSlotRelationInstance>();
						List<Slot> slotList = new ArrayList<Slot>();
						for (int i = 0; i < arcNodes.getLength(); i++) {
							Node arcNode = arcNodes.item(i);

							if (arcNode.getNodeType() == Node.ELEMENT_NODE) {
								String nodeName = arcNode.getNodeName();
								if (nodeName.equals("ARC_NODE")){
									RSlotRelationInstance rsRelationIns = new RSlotRelationInstance(rcRelationIns);
									//----- placeholder concept instance, replaced after loading
									ConceptInstance reConceptIns = new ConceptInstance(mdl);
									reConceptIns.setLabel(XMLUtility.getNodeText(arcNode));
									rsRelationIns.setConstraintConceptInstance(reConceptIns);
									rsRelationIns.setRSRelationInstanceLabel(XMLUtility.getNodeAttribute(arcNode, "role_name"));
									rcRelationIns.addRSlotRelationInstance(rsRelationIns);
									arcList.add(rsRelationIns);
								} else if (nodeName.equals("R_NODE")){
									RelationConcept rCon = getRelationConcept(ont, arcNode);
									reCon.setRelationConcept(rCon);
									rcRelationIns.setRelationConcept(rCon);
									slotList.addAll(rCon.getSlotList());
								} else if (arcNode.getNodeName().equals("POS")){
									String strX = XMLUtility.getNodeAttribute(arcNode, "x");
									String strY = XMLUtility.getNodeAttribute(arcNode, "y");
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								}
							}
						}
						//---- pair arcs with relation slots by position
						if (arcList.size() == slotList.size()){
							for (int j = 0; j < arcList.size(); j++){
								RSlotRelationInstance relIns = arcList.get(j);
								Slot slot = slotList.get(j);
								relIns.setReferenceRelationSlot(slot);
							}
						}
						mdl.addRelationInstance(rcRelationIns);
						mdl.getGraphics().putGraphicObject(rcRelationIns.getId(), gobj);
						gobj.setHozoObject(rcRelationIns);
					}
				}
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.loadRelationInstance()]:"+e.getClass().toString());
		}
	}

	private RelationConcept getRelationConcept(Ontology ontology, Node node){
		Ontology ont = ontology;
		String reConLabel = XMLUtility.getNodeAttribute(node, "class");
		if (reConLabel != null){
			RelationConcept relationConcept = new RelationConcept(ont);
			relationConcept.setLabel(reConLabel);


			NodeList childNodes = node.getChildNodes();
			try {
				for (int i = 0; i < childNodes.getLength(); i++) {
					Node childNode = childNodes.item(i);
					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
						String cname = childNode.getNodeName();

						if (cname.equals("LABEL")){
							relationConcept.setLabel(XMLUtility.getNodeText(childNode));
						} else if (cname.equals("SLOTS")){
							loadRelationSlots(relationConcept, childNode);
						} else if (cname.equals("RELATIONS")){
						} else if (cname.equals("AXIOM")){
						}
					}
				}
				// On a parse error the partly filled relation concept is still returned below, not
				// null.
				return relationConcept;
			} catch (Exception e) {
				System.out.println("[error:HZModelUtility.loadloadRelationConcept()]:"+e.getClass().toString());
			}
			return relationConcept;
		} else {
			return null;
		}
	}

	private void loadRelationSlots(Concept concept, Node node){
		Concept con = concept;
		Ontology ont = con.getOntology();
		NodeList slotNodes = node.getChildNodes();
		try {
			for (int i = 0; i < slotNodes.getLength(); i++) {
				Node slotNode = slotNodes.item(i);
				if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = slotNode.getNodeName();
					if (name.equals("SLOT")) {
						Slot slot = new HZSlot(con);
						slot.setRoleName(XMLUtility.getNodeAttribute(slotNode, "role"));
						slot.setRoleHolderName(XMLUtility.getNodeAttribute(slotNode, "rh_name"));
						slot.setDependentConcept(con);

						//--- constraint concept
						String classConstName = XMLUtility.getNodeAttribute(slotNode, "class_constraint");
						if (classConstName != null && classConstName.length() > 0){
							Concept constCon = new Concept(ont);
							constCon.setLabel(classConstName);
							slot.setConstraintConcept(constCon);
						}
						slot.setConstraintValue(XMLUtility.getNodeAttribute(slotNode, "value"));
						slot.setSlotType(XMLUtility.getNodeAttribute(slotNode, "type"));

						slot.setLabel(XMLUtility.getNodeAttribute(slotNode, "label"));

						slot.setSlotKind(XMLUtility.getNodeAttribute(slotNode, "kind"));

						slot.setSlotCardinality(XMLUtility.getNodeAttribute(slotNode, "num"));

						ConceptUtility.addSlot(con, slot, false);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadRelationSlots()]:"+e.getClass().toString());
		}
	}

	private void replaceCostraintInstances(Model model){
		List<SlotInstance> slotInstances = model.getSlotInstances();
		Iterator<SlotInstance> it = slotInstances.iterator();

		while (it.hasNext()){
			SlotInstance slotIns = it.next();
			ConceptInstance dummyConIns = slotIns.getConstraintConceptInstance();
			ConceptInstance realConIns = null;

			if (dummyConIns != null){
				if (!(dummyConIns instanceof RoleConceptInstance)){
					String dummyLabel = dummyConIns.getLabel();
					if (dummyLabel != null && dummyLabel.length() > 0){
						// Placeholders hold only the label read from the slot's "value" attribute;
						// the real instance is looked up by that label after every INSTANCE
						// element is loaded.
						realConIns = model.findConceptInstanceByLabel(dummyLabel, BasicConceptInstance.INSTANCE_TYPE);
					}
				}
			}

			if (realConIns != null){
				slotIns.setConstraintConceptInstance(realConIns);
				// The placeholder built during slot loading is dropped from the model once the
				// real instance is attached, so only one instance per label remains.
				model.removeConceptInstance(dummyConIns);
				dummyConIns = realConIns;
			}
			// Runs whether or not a real instance was found above, so a "#" placeholder that
			// matched nothing is still examined here.
			if (isSpeciesConceptInstance(dummyConIns)){
				// A placeholder holds only the label, so its original concept is the base
				// ontology's concept named after the "#".
				Concept orgCon = dummyConIns.getReferenceConcept();
				if (orgCon == null && model.getBaseOntology() != null) {
					orgCon = getNewConcept(model.getBaseOntology(), dummyConIns.getLabel().substring(1));
				}
				if (orgCon != null) {
					slotIns.setConstraintConceptInstance(new SpeciesConceptInstance(model, orgCon));
				}
			}
		}
	}

	private void replaceRelationInstance(Model model) {
		List<RelationInstance> relationInstances = model.getRelationInstances();
		Iterator<RelationInstance> it = relationInstances.iterator();
		while (it.hasNext()){
			RelationInstance relationIns = it.next();
			if (relationIns != null && relationIns instanceof RConceptRelationInstance) {
				RConceptRelationInstance rcRelationIns = (RConceptRelationInstance) relationIns;
				Iterator<RSlotRelationInstance> rit = rcRelationIns.getSlotRelationInstanceList().iterator();
				while (rit.hasNext()) {
					RSlotRelationInstance rsRelationIns = rit.next();
					SlotInstance slotIns = rsRelationIns.getRelationSlotInstance();
					if (slotIns != null){
						SlotInstance replacedSlotIns = getReplacedSlotInstance(model, slotIns);
						if (replacedSlotIns != null){
							rsRelationIns.setRelationSlotInstance(replacedSlotIns);
							// The placeholder slot instance is removed and the relation is
							// registered on the real one, so the relation is reachable from the
							// slot it points at.
							model.removeSlotInstance(slotIns);
							replacedSlotIns.addRelationInstance(rcRelationIns);
						}
					}

					ConceptInstance conIns = rsRelationIns.getConstraintConceptInstance();
					if (conIns != null){
						ConceptInstance replacedConIns = getReplacedConceptInstance(model, conIns);
						if (replacedConIns != null) {
							rsRelationIns.setConstraintConceptInstance(replacedConIns);
							// Same swap for ARC_NODE placeholders: remove the placeholder concept
							// instance and register the relation on the matched real one.
							model.removeConceptInstance(conIns);
							replacedConIns.addRelationInstance(rcRelationIns);
						}
					}
					RelationConcept relCon = rcRelationIns.getRelationConcept();
					if (relCon != null){
						RelationConcept replacedRelCon = getReplacedRelationConcept(relCon.getOntology(), relCon);
						if (replacedRelCon != null){
							rcRelationIns.setRelationConcept(replacedRelCon);
						}
					}
				}
			}
		}
	}


	private SlotInstance getReplacedSlotInstance(Model model, SlotInstance slotIns){
		SlotInstance rtnSlotIns = null;
		List<SlotInstance> slotInstances = model.getSlotInstances();
		Iterator<SlotInstance> it = slotInstances.iterator();
		while (it.hasNext()){
			SlotInstance slotInstance = it.next();
			if (slotInstance != null && slotInstance.getLabel() != null) {
				// An ARC placeholder's label holds the full slot instance path written by
				// saveRCRelationInstances, so it is compared against each slot instance's path,
				// not its label. The first match wins.
				if (slotInstance.getSlotInstancePath().equals(slotIns.getLabel())) {
					rtnSlotIns = slotInstance;
					break;
				}
			}
		}
		return rtnSlotIns;
	}

	private RelationConcept getReplacedRelationConcept(Ontology ontology, RelationConcept reCon){
		RelationConcept rtnRelationConcept = null;
		List<Concept> relaitonConcepts = ontology.getConcepts(RelationConcept.CONCEPT_TYPE);
		Iterator<Concept> it = relaitonConcepts.iterator();
		while (it.hasNext()){
			// Every concept returned for category 3 is cast to RelationConcept; another concept
			// type in that list would throw ClassCastException.
			RelationConcept tempRelaitonConcept = (RelationConcept)it.next();
			if (tempRelaitonConcept != null) {
				if (tempRelaitonConcept.getLabel().equals(reCon.getLabel())) {
					rtnRelationConcept = tempRelaitonConcept;
					break;
				}
			}
		}
		return rtnRelationConcept;
	}

	private BasicConceptInstance getReplacedConceptInstance(Model model, ConceptInstance conIns){
		BasicConceptInstance rtnConIns = null;
		List<ConceptInstance> conInstances = model.getConceptInstances(ConceptInstance.INSTANCE_TYPE);
		Iterator<ConceptInstance> it = conInstances.iterator();
		while (it.hasNext()){
			ConceptInstance conInstance = it.next();
			if (conInstance != null && conInstance.getLabel() != null){
				if (conInstance.getLabel().equals(conIns.getLabel())) {
					// Only instances of type 1 are accepted as targets; others with the same label
					// are skipped and the search goes on.
					if (conInstance.getType() == BasicConceptInstance.INSTANCE_TYPE){
						rtnConIns = (BasicConceptInstance) conInstance;
						break;
					}
				}
			}
		}
		return rtnConIns;
	}


	private Concept getNewConcept(Ontology ontology, String label) {
		Concept rtnCon = null;

		// Value concepts are preferred over basic concepts with the same label. When nothing
		// matches, a new HZWholeConcept is created but not added to the ontology here.
		rtnCon = ontology.getValueConceptByLabel(label);
		if (rtnCon != null) {
			return rtnCon;
		}

		List<Concept> concepts = ontology.getConceptList();
		for (int i = 0; i < concepts.size(); i++) {
			Concept con = concepts.get(i);
			if (con != null && con instanceof BasicConcept) {
				if (con.getLabel() != null && con.getLabel().equals(label)) {
					rtnCon = con;
					break;
				}
			}
		}

		if (rtnCon == null || rtnCon.equals(null)) {
			rtnCon = new HZWholeConcept(ontology);
			rtnCon.setLabel(label);
		}
		return rtnCon;
	}

	private Slot getNewSlot(Concept concept, String label){
		Slot rtnSlot = null;

		Ontology ont = concept.getOntology();
		List<Slot> slots = ont.getSlotList();
		for (Slot slot:slots){
			if (slot != null && slot.getLabel() != null){
				// The lookup key must match how PARENT_SLOT was written: mode 0 compares instance
				// path labels, mode 1 plain path labels. Any other mode matches nothing and a new
				// slot is created.
				if (getSaveMode() == SAVE_MODE_0){
					if (slot.getSlotPathInsLabel().equals(label)) {
						rtnSlot = slot;
						break;
					}
				} else if (getSaveMode() == SAVE_MODE_1){
					if (slot.getSlotPathLabel().equals(label)) {
						rtnSlot = slot;
						break;
					}
				}
			}
		}

		if (rtnSlot == null || rtnSlot.equals(null)){
			rtnSlot = new HZSlot(concept);
			rtnSlot.setLabel(label);
		}
		return rtnSlot;
	}

	private Slot getNewSlot(Slot slot, String label){
		Slot rtnSlot = null;

		Ontology ont = slot.getOntology();

		List<Slot> slots = ont.getSlotList();
		for (Slot subSlot:slots){
			if (subSlot != null && subSlot.getLabel() != null){
				if (getSaveMode() == SAVE_MODE_0){
					if (subSlot.getSlotPathInsLabel().equals(label)) {
						rtnSlot = subSlot;
						break;
					}
				} else if (getSaveMode() == SAVE_MODE_1){
					if (subSlot.getSlotPathLabel().equals(label)) {
						rtnSlot = subSlot;
						break;
					}
				}
			}
		}

		if (rtnSlot == null || rtnSlot.equals(null)){
			rtnSlot = new Slot(slot);
			rtnSlot.setLabel(label);
		}
		return rtnSlot;
	}

	//===== save methods ==========
	private void saveConceptInstances(Model model, PrintWriter out) throws Exception {
		Model mdl = model;
		try {
			List<ConceptInstance> instances = mdl.getConceptInstances(BasicConceptInstance.INSTANCE_TYPE);
			out.println("<INSTANCES>");
			Iterator<ConceptInstance> it = instances.iterator();
			while (it.hasNext()) {
				// Every instance from getConceptInstances(1) is cast to BasicConceptInstance; any
				// other type throws, and the catch passes the failure on to the save.
				ConceptInstance conIns = (BasicConceptInstance) it.next();
				out.println("<INSTANCE class=\""+HZFileUtility.escapeXML(conIns.getReferenceConcept().getLabel())+"\">");

				out.println("<LABEL>"+HZFileUtility.escapeXML(conIns.getLabel())+"</LABEL>");

				GraphicObject gobj = conIns.getGraphicObject();
				if (gobj != null){
					out.println("<POS x=\""+String.valueOf(gobj.getPositionXByInteger())+"\" y=\""+String.valueOf(gobj.getPositionYByInteger())+"\"/>");
				}

				//---- DEF
				String def = conIns.getDescription();
				if (def != null && def.length() > 0) {
					out.println("<DEF>"+HZFileUtility.escapeXML(def)+"</DEF>");
				}

				if (conIns.hasSlotInstances()){
					saveSlotInstances(conIns, out);
				}

				if (conIns.hasRelationInstances()){
					saveRCRelationInstances(conIns, out);
				}

				if (conIns.getReferenceConcept() != null){
					// The reference concept label is dereferenced unguarded a few lines up, so
					// this null check does not prevent a failure there.
					out.println("<SUB_L label=\""+HZFileUtility.escapeXML(conIns.getReferenceConcept().getLabel())+"_Ins\" />");
				}

				if (gobj != null && !((HZGraphicObject)gobj).isOpened()){
					out.println("<PART_TREE>"+CLOSE_LABEL+"</PART_TREE>");
				}
				out.println("</INSTANCE>");

			}


			List<RelationInstance> relationInses = model.getRelationInstances();
			Iterator<RelationInstance> itr = relationInses.iterator();
			while (itr.hasNext()) {
				RelationInstance relationIns = itr.next();
				if (relationIns instanceof RConceptRelationInstance) {
					RConceptRelationInstance rcRelationIns = (RConceptRelationInstance) relationIns;
					// Relations between concept instances are written once here at INSTANCES level
					// as R_CONST with ARC_NODE children. Slot-level relations are written inside
					// each instance by saveRCRelationInstances.
					if (rcRelationIns.isConceptInstancesRelation()){
						saveConceptInstancesRelation(rcRelationIns, out);
					}
				}
			}
			out.println("</INSTANCES>");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveConceptInstances()]:"+e.getClass().toString());
			throw e;
		}
	}

	private void saveRelationConceptSlot(Slot reSlot, PrintWriter out){
		Slot slot = reSlot;
		try {
			out.print("<SLOT ");
			if (slot != null) {
				out.print("type=\"" + slot.getSlotType() + "\" ");
				//---- Slot Label
				if (slot.isSlotOfSlot()){
					out.print("label=\""+HZFileUtility.escapeXML(slot.getSlotLabel())+"\" ");
				} else {
					out.print("label=\""+HZFileUtility.escapeXML(slot.getLabel())+"\" ");
				}

				//---- Slot Kind
				out.print("kind=\"" + slot.getSlotKind() + "\" ");

				//---- Slot Num
				out.print("num=\"" + slot.getSlotCardinality() + "\" ");


				//---- Slot Role
				out.print("role=\""+HZFileUtility.escapeXML(slot.getRoleName())+"\" ");

				//---- Slot Constraint Concept (and Value Concept)

				if (slot.getConstraintConcept() != null){
					out.print("class_constraint=\"" + HZFileUtility.escapeXML(slot.getConstraintConcept().getLabel()) + "\" ");
				}else{
					out.print("class_constraint=\"\" ");
				}

				//---- Slot Role Holder
				out.print("rh_name=\""+HZFileUtility.escapeXML(slot.getRoleHolderName())+"\" ");

				//---- Value
				out.print("value=\"" + HZFileUtility.escapeXML(slot.getConstraintValue()) +"\" ");
				out.print(">\n");
			} else {
				// A null slot still gives a well-formed empty SLOT element, so the SLOT count
				// stays equal to the arc count for positional pairing on load.
				out.print(">");
			}
			out.print("</SLOT>\n");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveRelationConceptSlot()]:"+e.getClass().toString());
		}
	}

	private void saveSlotInstances(ConceptInstance conceptIns, PrintWriter out) {
		ConceptInstance conIns = conceptIns;
		try {
			out.println("<SLOTS>");
			List<SlotInstance> slotInsList = conIns.getSlotInstanceList();
			Iterator<SlotInstance> it = slotInsList.iterator();
			while (it.hasNext()) {
				SlotInstance slotIns = it.next();
				Slot slot = slotIns.getReferenceSlot();
				if (slot != null) {
					out.print("<SLOT ");
					out.print("type=\"" + slot.getSlotType() + "\" ");
					// The label written depends on save mode: mode 0 writes the role name, mode 1
					// the instance label. Loading reads it back as "label" in both modes.
					if (getSaveMode() == SAVE_MODE_0) {
						out.print("label=\"" + HZFileUtility.escapeXML(slot.getRoleName()) + "\" ");
					} else if (getSaveMode() == SAVE_MODE_1) {
						out.print("label=\"" + HZFileUtility.escapeXML(slotIns.getLabel()) + "\" ");
					}
					out.print("kind=\"" + slot.getSlotKind() + "\" ");
					out.print("num=\"" + slot.getSlotCardinality() + "\" ");


					out.print("role=\""+HZFileUtility.escapeXML(slot.getRoleName())+"\" ");


					if (slot.getConstraintConcept() != null){
						out.print("class_constraint=\"" + HZFileUtility.escapeXML(slot.getConstraintConcept().getLabel()) + "\" ");
					}else{
						out.print("class_constraint=\"\" ");
					}
					// This attribute is escaped, like rh_name in the other slot writers.
					out.print("rh_name=\""+HZFileUtility.escapeXML(slot.getRoleHolderName())+"\" ");

					if (slotIns.getConstraintConceptInstance() != null){
							out.print("value=\""+HZFileUtility.escapeXML(slotIns.getConstraintConceptInstance().getLabel())+"\"");
					} else {
							out.print("value=\""+HZFileUtility.escapeXML(slotIns.getConstraintValue())+"\"");
					}
					out.print(">\n");

					GraphicObject gobj = slotIns.getGraphicObject();
					if (gobj != null){
						out.print("<POS x=\""+String.valueOf(gobj.getPositionXByInteger())+"\" y=\""+String.valueOf(gobj.getPositionYByInteger())+"\"/>\n");
					}

					// The PARENT_SLOT form must match the save mode used later by getNewSlot when
					// loading; otherwise the slot is not found and a fresh one is made.
					if (getSaveMode() == SAVE_MODE_0){
						out.print("<PARENT_SLOT slot=\""+HZFileUtility.escapeXML(slot.getSlotPathInsLabel())+"\" />\n");
					} else if (getSaveMode() == SAVE_MODE_1){
						out.print("<PARENT_SLOT slot=\""+HZFileUtility.escapeXML(slot.getSlotPathLabel())+"\" />\n");
					}

					// Nested slot instances are written recursively through the role concept
					// instance; loading reads them back via loadSlotSlotInstances.
					if(slotIns.getRoleConceptInstance().hasSlotInstances()){
						saveSlotInstances(slotIns.getRoleConceptInstance(), out);
					}

					if (gobj != null && !((HZGraphicObject)gobj).isOpened()){
						out.println("<PART_TREE>"+CLOSE_LABEL+"</PART_TREE>");
					}

					out.print("</SLOT>\n");
				}
			}
			out.print("</SLOTS>\n");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveSlotInstances()]:"+e.getClass().toString());
		}
	}

	private void saveRCRelationInstances(ConceptInstance conceptIns, PrintWriter out) {
		ConceptInstance conIns = conceptIns;
		try {
			out.print("<RELATIONS>\n");
			List<RelationInstance> relations = conIns.getRelationInstanceList();
			Iterator<RelationInstance> it = relations.iterator();
			while (it.hasNext()) {
				RelationInstance relationIns = it.next();
				if (relationIns instanceof RConceptRelationInstance) {
					RConceptRelationInstance rcRelationIns = (RConceptRelationInstance) relationIns;

					if (!rcRelationIns.isConceptInstancesRelation()){
						out.print("<R_CONST ");
						out.print("label=\""+HZFileUtility.escapeXML(rcRelationIns.getRelationConcept().getLabel())+"\">\n");
						GraphicObject gobj = rcRelationIns.getGraphicObject();
						if (gobj != null){
							out.print("<POS x=\""+String.valueOf(gobj.getPositionXByInteger())+"\" y=\""+String.valueOf(gobj.getPositionYByInteger())+"\"/>\n");
						}
						List<RSlotRelationInstance> rsRelationInsList = rcRelationIns.getSlotRelationInstanceList();
						Iterator<RSlotRelationInstance> rsit = rsRelationInsList.iterator();
						while (rsit.hasNext()) {
							RSlotRelationInstance rsRelationIns = rsit.next();
							out.print("<ARC>");
							out.print(HZFileUtility.escapeXML(rsRelationIns.getRelationSlotInstance().getSlotInstancePath()));
							out.print("</ARC>\n");
						}

						RelationConcept reCon = rcRelationIns.getRelationConcept();
						if (reCon != null) {
							saveRelationConcept(rcRelationIns, reCon, out);
						}
						out.print("</R_CONST>\n");
					}
				}
			}
			out.print("</RELATIONS>\n");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveRCRelationInstances()]:"+e.getClass().toString());
		}
	}

	private void saveRelationConcept(RConceptRelationInstance reConIns, RelationConcept reCon, PrintWriter out) {
		RConceptRelationInstance rcRelationIns = reConIns;
		RelationConcept relationConcept = reCon;

		try {
			out.print("<R_NODE ");
			out.print("class=\""+HZFileUtility.escapeXML(relationConcept.getLabel())+"\">\n");

			out.print("<LABEL>"+HZFileUtility.escapeXML(relationConcept.getLabel())+"</LABEL>\n");
			out.print("<SLOTS>\n");
			List<RSlotRelationInstance> rsRelationInsList = rcRelationIns.getSlotRelationInstanceList();
			Iterator<RSlotRelationInstance> rsit = rsRelationInsList.iterator();
			while (rsit.hasNext()) {
				RSlotRelationInstance rsRelationIns = rsit.next();
				Slot slot = rsRelationIns.getReferenceRelationSlot();
				saveRelationConceptSlot(slot, out);
			}
			out.print("</SLOTS>\n");
			out.print("</R_NODE>\n");

		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveRelationConcept()]:"+e.getClass().toString());
		}
	}

	private void saveConceptInstancesRelation(RConceptRelationInstance rcRelationIns, PrintWriter out) {
		try {
			out.println("<R_CONST label=\""+HZFileUtility.escapeXML(rcRelationIns.getLabel())+"\">");

			GraphicObject gobj = rcRelationIns.getGraphicObject();
			if (gobj != null){
				out.print("<POS x=\""+String.valueOf(gobj.getPositionXByInteger())+"\" y=\""+String.valueOf(gobj.getPositionYByInteger())+"\"/>\n");
			}

			List<RSlotRelationInstance> rsRelationInses = rcRelationIns.getSlotRelationInstanceList();
			Iterator<RSlotRelationInstance> it = rsRelationInses.iterator();
			while (it.hasNext()) {
				RSlotRelationInstance rsRelationIns = it.next();
				out.println("<ARC_NODE role_name=\""+HZFileUtility.escapeXML(rsRelationIns.getRSRelationInstanceLabel())+"\">"+HZFileUtility.escapeXML(rsRelationIns.getConstraintConceptInstance().getLabel())+"</ARC_NODE>");
			}
			if (rcRelationIns.getRelationConcept() != null) {
				String rclabel = rcRelationIns.getRelationConcept().getLabel();
				out.println("<R_NODE class=\""+HZFileUtility.escapeXML(rclabel)+"\">");
				Concept con = rcRelationIns.getRelationConcept();
				saveRelationConceptSlots(con, out);
				out.println("</R_NODE>");
			}
			out.println("</R_CONST>");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveConceptInstancesRelation()]:"+e.getClass().toString());
		}
	}

	private void saveRelationConceptSlots(Concept concept, PrintWriter out) {
		Concept con = concept;
		try {
			out.print("<SLOTS>\n");
			List<Slot> slots = con.getSlotList();
			Iterator<Slot> it = slots.iterator();
			while (it.hasNext()) {
				Slot slot = it.next();
				out.print("<SLOT ");

				out.print("type=\""+slot.getSlotType()+"\" ");

				//---- Slot Label
				if (slot.isSlotOfSlot()){
					out.print("label=\""+HZFileUtility.escapeXML(slot.getSlotLabel())+"\" ");
				} else {
					out.print("label=\""+HZFileUtility.escapeXML(slot.getLabel())+"\" ");
				}

				//---- Slot Kind
				out.print("kind=\""+slot.getSlotKind()+"\" ");

				//---- Slot Num
				out.print("num=\"" + slot.getSlotCardinality() + "\" ");

				//---- Slot Role
				out.print("role=\""+HZFileUtility.escapeXML(slot.getRoleName())+"\" ");

				//---- Slot Constraint Concept (and Value Concept)

				if (slot.getConstraintConcept() != null){
					out.print("class_constraint=\""+HZFileUtility.escapeXML(slot.getConstraintConcept().getLabel())+"\" ");
				} else {
					out.print("class_constraint=\"\" ");
				}

				//---- Slot Role Holder
				out.print("rh_name=\""+HZFileUtility.escapeXML(slot.getRoleHolderName())+"\" ");
				//---- Value
				out.print("value=\""+HZFileUtility.escapeXML(slot.getConstraintValue())+"\" ");
				// Self-closing form here, while saveRelationConceptSlot writes an explicit end
				// tag; both read back the same.
				out.print("/>\n");
			}
			out.print("</SLOTS>\n");
		} catch (Exception e) {
			System.out.println("[error:HZModelUtility.saveRelationConceptSlots()]:"+e.getClass().toString());
		}
	}

	public String getEncoding() {
		return _encoding;
	}

	public void setEncoding(String encoding) {
		this._encoding = encoding;
	}

	public int getSaveMode() {
		return _saveMode;
	}

	public void setSaveMode(int mode) {
		_saveMode = mode;
	}

	public int getLoadMode() {
		return _loadMode;
	}

	public void setLoadMode(int mode) {
		_loadMode = mode;
	}

	private boolean isSpeciesConceptInstance(ConceptInstance conIns){
		boolean rtnBoo = false;
		if (conIns != null){
			// Only a label whose first character is "#" counts; labels without "#" or with it
			// later give false, and a null label on a non-null instance throws.
			rtnBoo = (conIns.getLabel().indexOf("#") == 0);
		}
		return rtnBoo;
	}

}
