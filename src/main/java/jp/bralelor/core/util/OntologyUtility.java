/*
 * Reads and writes an ontology as XML whose root element is OE_FILE, and offers static helpers
 * that search, count and rewire concepts, slots and relations inside an Ontology. Saving writes
 * the header, the LABEL_NS glossary entries, then a W_CONCEPTS section (type 2) and an R_CONCEPTS
 * section (type 3); each section holds CONCEPT, ISA and STRUCTURE elements. Loading parses with
 * DOM and builds concepts, slots and relations in which every cross-reference is a placeholder
 * that carries only a label. Once the whole document has been read, the resolution passes swap
 * those placeholders for the real objects by label lookup. Because a label may name a concept that
 * appears later in the file, these passes must run after parsing and in the order the loaders call
 * them. The only per-instance state is the output encoding.
 */
package jp.bralelor.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.bralelor.core.AttributeOfRelation;
import jp.bralelor.core.Axiom;
import jp.bralelor.core.AxiomBody;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.Glossary;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.PartOfRelation;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.PartialSlotStructure;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.ReferenceConcept;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.Term;
import jp.bralelor.core.UndefinedConcept;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.literal.DifferentRelationConcept;
import jp.bralelor.core.literal.LargerThanRelationConcept;
import jp.bralelor.core.literal.SameAsRelationConcept;
import jp.bralelor.corex.util.HZFileUtility;
import jp.bralelor.corex.util.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instance methods keep no state between calls apart from the encoding. Everything read or written
 * lives in the Ontology passed in, and the public static helpers work only on their arguments.
 */
public class OntologyUtility {
	
	/**
	 * Default charset name that the constructor hands to setEncoding. The field is not final, so
	 * reassigning it changes only instances created afterwards.
	 */
	public static String DEFAULT_ENCORDING = "UTF-8";
	/**
	 * Charset used both by the OutputStreamWriter and in the XML declaration of the two save
	 * methods, so the bytes and the declared encoding match. The load methods never read it and
	 * leave the charset to the parser.
	 */
	private String _encoding;
	
	/**
	 * Starts every instance on DEFAULT_ENCORDING, so getEncoding is non-null unless setEncoding is
	 * later given null.
	 */
	public OntologyUtility() {
		this.setEncoding(DEFAULT_ENCORDING);
	}
	
	/**
	 * <p>
	 * <b>セーブ処理（新フォーマット）</b>
	 * <p>
	 * Ontology が持つオントロジーデータをXMLフォーマットで、
	 * オントロジーのソースに指定されたファイルへセーブします。
	 * <p>
	 * 注：このメソッドはオントロジーのバージョン情報をセーブしません。
	 * 代わりに、オントロジーのバージョン情報をセーブしたい場合は、
	 * <code>saveOntologyDataWithVersionInfo(Ontology ontology)</code> メソッドを
	 * 利用してください。
	 * 
	 * @param ontology Ontology オントロジー
	 */
	public void saveOntologyData(Ontology ontology) 
	                                    throws IOException, InvalidValueException {
		// Writes the ontology to the path in getSource, opening the root with only a filename
		// attribute and no ont_id, version or update. The content is the glossary, then the type-2
		// section, then the type-3 section.
		Ontology ont = ontology;
		String src = ontology.getSource();
		// The source must be non-null, non-empty and not rejected by
		// HZFileUtility.isTabooFileName. Otherwise nothing is opened, a message is printed and
		// InvalidValueException carries the offending source.
		if (src != null && src.length() >= 1 && !HZFileUtility.isTabooFileName(src)) {
			// FileOutputStream creates the file or truncates an existing one at this point, before
			// any content is written.
			FileOutputStream fos = new FileOutputStream(src);
			PrintWriter out = new PrintWriter(
									new BufferedWriter(
											new OutputStreamWriter(fos, this.getEncoding())
										));
			// Only the file-name part of the source path is written. It is escaped because it goes
			// into both an attribute and element text.
			String filename = HZFileUtility.getFileName(ont.getSource());
			out.println("<?xml version=\"1.0\" encoding=\"" + this.getEncoding() + "\"?>");
			out.println("<OE_FILE filename=\"" + HZFileUtility.escapeXML(filename) + "\">");
			
			// ファイル名
			out.println("<FILENAME_ONT>" + HZFileUtility.escapeXML(filename) + "</FILENAME_ONT>");
			
			// 用語集のタグ出力
			saveGlossary(ont, out);
			
			// Basic Concepts & Relations & Axioms
			out.println("<W_CONCEPTS>");
			// Within each section the order is concepts, then ISA links, then structures. Type 2
			// selects the whole concepts and type 3 the relation concepts, the same numbers
			// loadConcepts uses to choose WholeConcept or RelationConcept when reading.
			this.saveConcepts(ont, 2, out);	// basic concepts
			this.saveIsaRelations(ont, 2, out);	// isa relations
			this.saveStructures(ont, 2, out);	// partial structures
			out.println("</W_CONCEPTS>");
			
			// Concepts for Relationss & Relations & Axioms
			out.println("<R_CONCEPTS>");
			this.saveConcepts(ont, 3, out);	// concepts for relation
			this.saveIsaRelations(ont, 3, out);	// isa relations
			this.saveStructures(ont, 3, out);	// partial structures
			
			out.println("</R_CONCEPTS>");
			out.println("</OE_FILE>");
			
			// Closing flushes the BufferedWriter. Without it, content still in the buffer never
			// reaches the file.
			out.close();
			
		
		} else {
			// Prints to standard output before throwing, so callers that also log the exception
			// record the problem twice.
			System.out.println("[エラー]：指定したファイル名（URL）が正しくありません。");
			throw new InvalidValueException("指定したファイル名（URL）が正しくありません。", src);
		}
	}
	
	/**
	 * <p>
	 * <b>セーブ処理（新バージョンフォーマット）</b>
	 * <p>
	 * Ontology が持つオントロジーデータをXMLフォーマットで、
	 * オントロジーのソースに指定されたファイルへセーブします。
	 * <p>
	 * 注：このメソッドはオントロジーのバージョン情報をセーブします。
	 * 
	 * @param ontology Ontology オントロジー
	 */
	public void saveOntologyDataWithVersionInfo(Ontology ontology) 
	                                    throws IOException, InvalidValueException {
		// Same output as saveOntologyData, plus a leading XML comment, the ont_id/version/update
		// attributes on OE_FILE and one IMPORTS element per referenced ontology. The loaders need
		// those root attributes.
		Ontology ont = ontology;
		String src = ontology.getSource();
		if (src != null && src.length() >= 1 && !HZFileUtility.isTabooFileName(src)) {
			FileOutputStream fos = new FileOutputStream(src);
			PrintWriter out = new PrintWriter(
									new BufferedWriter(
											new OutputStreamWriter(fos, this.getEncoding())
										));
			String filename = HZFileUtility.getFileName(ont.getSource());
			out.println("<?xml version=\"1.0\" encoding=\"" + this.getEncoding() + "\"?>");
			// The save time goes into an XML comment that the loaders skip, because they read only
			// element nodes.
			Date update = new Date(System.currentTimeMillis());
			out.println("<!--save date:"+update+" by HozoCore R12+(2010/01/13)");
			out.println("save method: jp.bralelor.core.util.OntologyUtility.saveOntologyDataWithVersionInfo(Ontology ontology)-->");
			// The root tag is assembled in three pieces so that saveHeaderInfo can write its
			// attributes between the element name and the closing bracket.
			out.print("<OE_FILE ");
			this.saveHeaderInfo(ont, out);
			out.println(">");
			// ファイル名
			out.println("<FILENAME_ONT>" + HZFileUtility.escapeXML(filename) + "</FILENAME_ONT>");
			
			// imports
			List<Ontology> otherOntologyList = ontology.getRefOntologyList();
			// Null entries in the referenced-ontology list are skipped. The loaders in this class
			// read no IMPORTS element, so these lines are written but never read back here.
			Iterator<Ontology> it = otherOntologyList.iterator();
			while (it.hasNext()) {
				Ontology otherOntology = it.next();
				if (otherOntology != null) {
					out.print("<IMPORTS ");
					this.saveHeaderInfo(otherOntology, out);
					out.println(" />");
				}
			}
			
			// 用語集のタグ出力
			saveGlossary(ont, out);
			
			// Basic Concepts & Relations & Axioms
			out.println("<W_CONCEPTS>");
			this.saveConcepts(ont, 2, out);	// basic concepts
			this.saveIsaRelations(ont, 2, out);	// isa relations
			this.saveStructures(ont, 2, out);	// partial structures
			out.println("</W_CONCEPTS>");
			
			// Concepts for Relationss & Relations & Axioms
			out.println("<R_CONCEPTS>");
			this.saveConcepts(ont, 3, out);	// concepts for relation
			this.saveIsaRelations(ont, 3, out);	// isa relations
			this.saveStructures(ont, 3, out);	// partial structures
			
			out.println("</R_CONCEPTS>");
			out.println("</OE_FILE>");
			
			out.close();
			
		
		} else {
			System.out.println("[エラー]：指定したファイル名（URL）が正しくありません。");
			throw new InvalidValueException("指定したファイル名（URL）が正しくありません。", src);
		}
	}
	
	/**
	 * FILENAME, ONT_ID, VERSION, UPDATE を属性として書き出す. 
	 * 
	 * @param ont
	 * @param out
	 */
	private void saveHeaderInfo(Ontology ont, PrintWriter out) {
		// Writes the four root attributes. update is the current clock time in milliseconds, not
		// the ontology's stored update value, so an IMPORTS entry also gets the time of this save.
		// ont_id and version are written without XML escaping.
		String filename = HZFileUtility.getFileName(ont.getSource());
		out.print(
				"filename=\"" + HZFileUtility.escapeXML(filename) + 
				"\" ont_id=\"" + ont.getId() + 
				"\" version=\"" + ont.getVersion() + 
				"\" update=\"" + Long.toString(System.currentTimeMillis()) + "\"");
	}
	
	/**
	 * Writes one self-closing LABEL_NS element per non-null glossary, with the six attributes
	 * loadGlossay reads back. isVisible comes from isEnable and is read back as true only when it
	 * is exactly "true".
	 */
	private void saveGlossary(Ontology ontology, PrintWriter out) {
		if (ontology != null && ontology.hasGlossaries()) {
			Iterator it = ontology.getGlossaries().iterator();
			while (it.hasNext()) {
				Glossary glossary = (Glossary)it.next();
				if (glossary != null) {
					out.println(
						"<LABEL_NS name=\"" + HZFileUtility.escapeXML(glossary.getName()) + 
								"\" url=\"" + HZFileUtility.escapeXML(glossary.getUrl()) + 
								"\" lang=\"" + HZFileUtility.escapeXML(glossary.getLanguage()) + 
								"\" symbol=\"" + HZFileUtility.escapeXML(glossary.getSymbol()) + 
								"\" description=\"" + HZFileUtility.escapeXML(glossary.getDescription()) + 
								"\" isVisible=\"" + Boolean.toString(glossary.isEnable()) + "\" />");
				}
			}
		}
	}
	
	/**
	 * Reports whether the given path or URI parses as XML whose document has a top-level OE_FILE
	 * element. A null or empty name returns false without parsing. Parse and I/O failures
	 * propagate to the caller, and isOntologySource converts them into false.
	 */
	public static boolean isOntologyFile(String fileName) throws Exception {
		boolean isOntology = false;
		boolean isFile = false;
		if (HZFileUtility.isFile(fileName))
			isFile = true;
		Document document = null;
		if (fileName != null && fileName.length() > 0) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティ・外部DTDを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	
			DocumentBuilder builder = factory.newDocumentBuilder();
			// When HZFileUtility.isFile accepts the name it is parsed as a local File. Otherwise
			// the string goes to the parse(String) overload, which treats it as a URI.
			if (isFile)
				document = builder.parse(new File(fileName));
			else
				document = builder.parse(fileName);
			
			NodeList roots = document.getChildNodes();
			
			// The document's children are the root element plus any top-level comments or
			// processing instructions, so the loop looks for the single element node named
			// OE_FILE.
			for (int i = 0; i < roots.getLength(); i ++) {
				Node rootNode = roots.item(i);
	
				if (rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals("OE_FILE")) {
					isOntology = true;
					break;
				}
			}
		}
		return isOntology;
	}
	
	/**
	 * <p>
	 * <b>ロード処理（新フォーマット）</b>
	 * <p>
	 * オントロジーのソースに指定されたファイルまたはURLから
	 * XMLフォーマットのオントロジーデータをロードし、Ontology に設定します。
	 * 
	 * @param ontology Ontology オントロジー
	 */
	public void loadOntologyData(Ontology ontology) throws Exception {
		
		// Parses the ontology's source, fills the ontology from every OE_FILE child element, and
		// then runs the resolution passes. A parse failure throws before the ontology is touched.
		Ontology ont = ontology;
		String source = ont.getSource();
		boolean isFile = false;
		if (HZFileUtility.isFile(source))
			isFile = true;
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 外部エンティティ・外部DTDを読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		DocumentBuilder builder = factory.newDocumentBuilder();
		// The same file-or-URI choice as isOntologyFile. The factory features are set identically
		// for both paths.
		if (isFile)
			document = builder.parse(new File(source));
		else
			document = builder.parse(source);
		
		NodeList roots = document.getChildNodes();
		
		// The root element is not guaranteed to be the first child, so every child is checked.
		for (int i = 0; i < roots.getLength(); i ++) {
			Node rootNode = roots.item(i);

			if (rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals("OE_FILE")) {
				// 渡されたオントロジーのIDなどの情報を代入.
				NamedNodeMap rAttrs = rootNode.getAttributes();
				// getNamedItem returns null for a missing attribute, so OE_FILE must carry ont_id,
				// version and update here. Otherwise a NullPointerException leaves this method.
				ont.setId(rAttrs.getNamedItem("ont_id").getNodeValue());
				ont.setVersion(rAttrs.getNamedItem("version").getNodeValue());
				ont.setUpdateDate(rAttrs.getNamedItem("update").getNodeValue());
				NodeList childNodes = rootNode.getChildNodes();				
				
				// Child elements are dispatched by name, and any other name (IMPORTS among them)
				// is ignored. The order of sections in the file does not matter, because labels
				// are resolved only after this loop finishes.
				for (int j = 0; j < childNodes.getLength(); j ++) {
					Node childNode = childNodes.item(j);
				
					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
						String name = childNode.getNodeName();
				
						if (name.equals("FILENAME_ONT")) {
							ont.setLabel(XMLUtility.getNodeText(childNode));
						} else if (name.equals("W_CONCEPTS")) {
							// THE DATA OF BASIC CONCEPTS & BASIC RELATIONS
							loadConcepts(ont, childNode, 2);
						} else if (name.equals("R_CONCEPTS")) {
							// THE DATA OF CONCEPT ABOUT  RELATIONS
							loadConcepts(ont, childNode, 3);
						} else if (name.equals("LABEL_NS")) {
							// Each LABEL_NS adds a separate Glossary. attachGlossary later links
							// terms to them by name.
							loadGlossay(ont, childNode);
						}
					}
						
				}
			}
		}
		// When the ontology uses the built-in Any concept, a basic concept loaded under the label
		// "Any" is merged into it. Otherwise the flag is written back as false.
		if (ont.isUseAnyConcept()) {
			this.replaceAnyConcept(ont);
		} else {
			ont.setUseAnyConcept(false);
		}
		
		// makeIsaRelation
		this.makeIsaRelation(ont);
		// スロットの置き換え
		this.replaceSlots(ont);
		// リレーションスロットの置き換え
		this.replaceRelationSlots(ont);
		// 用語集の追加処理
		attachGlossary(ont);
		
		// Drops the local reference to the DOM tree. The ontology keeps no link to it.
		document = null;
	}
	
	/**
	 * <p>
	 * <b>ロード処理（新フォーマット）</b>
	 * <p>
	 * 渡された InputStream からXMLフォーマットのオントロジーデータをロードし、
	 * Ontology に設定します。
	 * 
	 * @param ontology Ontology オントロジー
	 * @param is オントロジーデータの InputStream
	 */
	public void loadOntologyData(Ontology ontology, InputStream is) throws Exception {
		
		// Same procedure as the source-based loader, but the caller supplies the stream. A null
		// stream makes the method return without changing the ontology or throwing.
		Ontology ont = ontology;
		if (is != null) {
			Document document = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティ・外部DTDを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Parses directly from the stream, so no file-or-URI decision is needed.
			document = builder.parse(is);
			
			NodeList roots = document.getChildNodes();
			
			for (int i = 0; i < roots.getLength(); i ++) {
				Node rootNode = roots.item(i);
	
				if (rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals("OE_FILE")) {
					// 渡されたオントロジーのIDなどの情報を代入.
					NamedNodeMap rAttrs = rootNode.getAttributes();
					// As in the source-based loader, these three root attributes must be present,
					// or getNamedItem returns null and the call throws.
					ont.setId(rAttrs.getNamedItem("ont_id").getNodeValue());
					ont.setVersion(rAttrs.getNamedItem("version").getNodeValue());
					ont.setUpdateDate(rAttrs.getNamedItem("update").getNodeValue());
					NodeList childNodes = rootNode.getChildNodes();				
					
					for (int j = 0; j < childNodes.getLength(); j ++) {
						Node childNode = childNodes.item(j);
					
						if (childNode.getNodeType() == Node.ELEMENT_NODE) {
							String name = childNode.getNodeName();
					
							if (name.equals("FILENAME_ONT")) {
								ont.setLabel(XMLUtility.getNodeText(childNode));
							} else if (name.equals("W_CONCEPTS")) {
								// THE DATA OF BASIC CONCEPTS & BASIC RELATIONS
								loadConcepts(ont, childNode, 2);
							} else if (name.equals("R_CONCEPTS")) {
								// THE DATA OF CONCEPT ABOUT  RELATIONS
								loadConcepts(ont, childNode, 3);
							} else if (name.equals("LABEL_NS")) {
								loadGlossay(ont, childNode);
							}
						}
							
					}
				}
			}
			// The resolution passes run in the same order as the source-based loader, for the same
			// dependencies.
			if (ont.isUseAnyConcept()) {
				this.replaceAnyConcept(ont);
			} else {
				ont.setUseAnyConcept(false);
			}
			
			// makeIsaRelation
			this.makeIsaRelation(ont);
			// スロットの置き換え
			this.replaceSlots(ont);
			// リレーションスロットの置き換え
			this.replaceRelationSlots(ont);
			// 用語集の追加処理
			attachGlossary(ont);
			
			document = null;
		}
	}
	
	/**
	 * Builds one Glossary from a LABEL_NS element and adds it to the ontology. Visibility is
	 * switched on only for the exact string "true"; any other value leaves the Glossary's own
	 * default. An exception is printed by class name only, and the glossary is then not added.
	 */
	private void loadGlossay(Ontology ontology, Node node) {
		Ontology ont = ontology;
		try {
			if (ont != null && node != null) {
				Glossary glossary = new Glossary();
				glossary.setName(XMLUtility.getNodeAttribute(node, "name"));
				glossary.setUrl(XMLUtility.getNodeAttribute(node, "url"));
				glossary.setLanguage(XMLUtility.getNodeAttribute(node, "lang"));
				glossary.setSymbol(XMLUtility.getNodeAttribute(node, "symbol"));
				glossary.setDescription(XMLUtility.getNodeAttribute(node, "description"));
				
				String strVisible = XMLUtility.getNodeAttribute(node, "isVisible");
				if (strVisible != null && strVisible.equals("true")){
					glossary.setEnable(true);
				}
				ont.addGlossary(glossary);
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadGlossay()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Adds one Term per SUB_LABEL child, copying label, name, lang and symbol. An exception stops
	 * the loop, and terms added before it stay on the concept.
	 */
	private void loadTerms(Concept concept, Node node) {
		Concept con = concept;
		NodeList labelNodes = node.getChildNodes();
		try {
			for (int i = 0; i < labelNodes.getLength(); i++) {
				Node labelNode = labelNodes.item(i);
				if (labelNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = labelNode.getNodeName();
					if (name.equals("SUB_LABEL")) {
						Term term = new Term();
						term.setLabel(XMLUtility.getNodeAttribute(labelNode, "label"));
						term.setName(XMLUtility.getNodeAttribute(labelNode, "name"));
						term.setLanguage(XMLUtility.getNodeAttribute(labelNode, "lang"));
						term.setSymbol(XMLUtility.getNodeAttribute(labelNode, "symbol"));
						
						con.addTerm(term);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadTerms(Node)]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Each SUB_LABEL yields two Terms: label goes to the role concept and sub_label to the role
	 * holder, and both share name, lang and symbol. Adding them pairwise keeps the two term lists
	 * aligned index by index, which saveSlots relies on when it writes them back together.
	 */
	private void loadTerms(Slot slot, Node node) {
		NodeList labelSlots = node.getChildNodes();
		RoleConcept roleConcept = slot.getRoleConcept();
		RoleHolder roleHolder = slot.getRoleHolder();
		try {
			for (int i = 0; i < labelSlots.getLength(); i++) {
				Node labelSlot = labelSlots.item(i);
				if (labelSlot.getNodeType() == Node.ELEMENT_NODE) {
					String name = labelSlot.getNodeName();
					if (name.equals("SUB_LABEL")) {
						Term roleTerm = new Term();
						Term rhTerm = new Term();
						roleTerm.setLabel(XMLUtility.getNodeAttribute(labelSlot, "label"));
						rhTerm.setLabel(XMLUtility.getNodeAttribute(labelSlot, "sub_label"));
						
						String strName = XMLUtility.getNodeAttribute(labelSlot, "name");
						roleTerm.setName(strName);
						rhTerm.setName(strName);
						
						String strLang = XMLUtility.getNodeAttribute(labelSlot, "lang");
						roleTerm.setLanguage(strLang);
						rhTerm.setLanguage(strLang);
						
						String strSymbol = XMLUtility.getNodeAttribute(labelSlot, "symbol");
						roleTerm.setSymbol(strSymbol);
						rhTerm.setSymbol(strSymbol);
						
						roleConcept.addTerm(roleTerm);
						roleHolder.addTerm(rhTerm);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadTerms(Slot)]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * ロードしたデータを、引数で指定したオントロジーに設定していきます（新フォーマット対応）。
	 * @param ontology オントロジー
	 * @param node XMLデータを格納しているノード
	 * @param type コンセプトのタイプ
	 */
	private void loadConcepts(Ontology ontology, Node node, int type) {
		// Reads one W_CONCEPTS or R_CONCEPTS section, where type is 2 or 3. Any exception, such as
		// a POS with a non-numeric coordinate, is caught once around the whole loop, so loading of
		// the remaining elements in that section stops while earlier ones stay registered.
		Ontology ont = ontology;
		// コンセプトデータノードを取得
		NodeList childNodes = node.getChildNodes();
		try {
			// childNodesから＜CONCEPT＞と＜ISA＞を抜き取る
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node childNode = childNodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = childNode.getNodeName();
					if (name.equals("CONCEPT")) {
						// createConcept maps type 2 to WholeConcept and type 3 to RelationConcept.
						// A subclass overriding it changes what CONCEPT elements become.
						Concept con = createConcept(ontology, type);
						// 座標位置データがある場合のみオントロジーに登録する
						GraphicObject gobj = new GraphicObject();
						
						// 一意性データをセット
						String strUnique = XMLUtility.getNodeAttribute(childNode, "instantiation");
						// Only the exact value "true" marks the concept unique. A missing
						// attribute leaves the constructor default.
						if (strUnique != null && strUnique.equals("true"))
							con.setUnique(true);
						
						NodeList conceptNodes = childNode.getChildNodes();
						// conceptNodesからLABEL、SLOTS、RELATIONNS、POSなどを抜き取る
						for (int j = 0; j < conceptNodes.getLength(); j++) {
							Node conceptNode = conceptNodes.item(j);
							if (conceptNode.getNodeType() == Node.ELEMENT_NODE) {
								String cname = conceptNode.getNodeName();
								if (cname.equals("LABEL"))
									con.setLabel(XMLUtility.getNodeText(conceptNode));
								else if (cname.equals("SLOTS")) {
									// Slots are read while the concept is still outside the
									// ontology, but appendRelation already registers their part-of
									// or attribute-of relations with the ontology at this point.
									this.loadSlots(con, conceptNode);
								} else if (cname.equals("RELATIONS")) {
									this.loadRelations(con, conceptNode);
								} else if (cname.equals("AXIOM")) {
									this.loadAxiom(con, conceptNode);
									 
								} else if (cname.equals("DEF")) {
									con.setDescription(XMLUtility.getNodeText(conceptNode));
								} else if (cname.equals("POS")) {
									String strX = XMLUtility.getNodeAttribute(conceptNode, "x");
									String strY = XMLUtility.getNodeAttribute(conceptNode, "y");
									// A later POS child overwrites an earlier one, because the
									// same GraphicObject is reused.
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								} else if (cname.equals("SUB_LABELS")) {
									this.loadTerms(con, conceptNode);
								} else if (cname.equals("SUB_L")) {
										con.setSubLabel(XMLUtility.getNodeAttribute(conceptNode, "label"));
										con.setSubDescription(XMLUtility.getNodeAttribute(conceptNode, "def"));
								}
							}
						}
						// The concept is added only after all its children are read, so a LABEL
						// appearing after SLOTS still gives the concept its label before
						// registration.
						ont.addConcept(con);
						// graphicObjectを設定する
						// GraphicObject gobjが座標位置データを持たない場合、
						// オントロジーのGraphicObjectsに登録しない！
						if (!gobj.isZeroPoint()) {
							// A graphic object is registered under the concept id only when
							// isZeroPoint reports false, so a concept without a POS child gets no
							// entry in the ontology's graphics.
							ont.getGraphics().putGraphicObject(con.getId(), gobj);
							gobj.setHozoObject(con);
						}
					}
					
					else if (name.equals("ISA")) {
						Relation rel = null;
						IsaRelation isaRel = null;
						String strType = XMLUtility.getNodeAttribute(childNode, "type");
						// type="IS-A", which saveIsaRelations writes for WeakIsaRelation, yields a
						// WeakIsaRelation; any other or missing value yields a plain IsaRelation.
						if (strType != null && strType.equals("IS-A"))
							rel = new WeakIsaRelation(ont);
						else
						    rel = new IsaRelation(ont);
						isaRel = (IsaRelation)rel;
						GraphicObject gobj = new GraphicObject();
						Concept pCon;
						Concept cCon;
						// Both ends are placeholders of the section's concept class that hold only
						// the parent or child label. makeIsaRelation later uses their class
						// (WholeConcept or RelationConcept) to choose the lookup that replaces
						// them.
						if (type == 2) {
							pCon = new WholeConcept(ont);
							cCon = new WholeConcept(ont);
						} else if (type == 3) {
							pCon = new RelationConcept(ont);
							cCon = new RelationConcept(ont);
						} else {
							pCon = new Concept(ont);
							cCon = new Concept(ont);
						}
						pCon.setLabel(XMLUtility.getNodeAttribute(childNode, "parent"));
						cCon.setLabel(XMLUtility.getNodeAttribute(childNode, "child"));
						
						isaRel.setUpperConcept(pCon);
						isaRel.setLowerConcept(cCon);
						
						NodeList relationNodes = childNode.getChildNodes();
						
						// relationNodesからPOS、を抜き取る
						for (int k = 0; k < relationNodes.getLength(); k++) {
							Node relationNode = relationNodes.item(k);
							if (relationNode.getNodeType() == Node.ELEMENT_NODE) {
								String rname = relationNode.getNodeName();
								if (rname.equals("POS")) {
									String strX = XMLUtility.getNodeAttribute(relationNode, "x");
									String strY = XMLUtility.getNodeAttribute(relationNode, "y");
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								}
							}
						}
						
						// The relation enters the ontology with placeholder ends. The concepts
						// themselves get no hierarchy link until makeIsaRelation runs.
						ont.addRelation(rel);
						// graphicObjectを設定する
						// GraphicObject gobjが座標位置データを持たない場合、
						// オントロジーのGraphicObjectsに登録しない！
						if (!gobj.isZeroPoint()) {
							ont.getGraphics().putGraphicObject(rel.getId(), gobj);
							gobj.setHozoObject(rel);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadConcepts()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Maps 2 to WholeConcept, 3 to RelationConcept and any other number to a plain Concept. The
	 * method is protected, so subclasses can override it. ISA placeholders in loadConcepts bypass
	 * it and are built directly.
	 */
	protected Concept createConcept(Ontology ontology, int type) {
		Concept con;
		
		if (type == 2) {
			con = new WholeConcept(ontology);
		} else if (type == 3) {
			con = new RelationConcept(ontology);
		} else {
			con = new Concept(ontology);
		}
		
		return con;
	}
	
	/**
	 * 概念のスロットを生成する
	 */
	protected Slot createSlot(Concept concept) {
		// Factory for a slot that belongs directly to a concept. Override point used by loadSlots.
		return new Slot(concept);
	}
	
	/**
	 * スロットのスロットを生成する
	 */
	protected Slot createSlot(Slot slot) {
		// Factory for a slot nested under another slot's role concept. Override point used by
		// loadSlotSlots.
		return new Slot(slot);
	}
	
	/**
	 * Chooses the relation class from a slot kind, compared after trimming: "p/o" gives
	 * PartOfRelation, "a/o" gives AttributeOfRelation and anything else a plain Relation. A null
	 * kind throws NullPointerException at trim, which the calling loader catches.
	 */
	private Relation createRelation(Ontology ontology, String type) {
		Relation rlt;
		if (type.trim().equals("p/o")) {
			rlt = new PartOfRelation(ontology);
		} else if (type.trim().equals("a/o")) {
			rlt = new AttributeOfRelation(ontology);
		} else {
			rlt = new Relation(ontology);
		}
		return rlt;
	}
	
	/**
	 * コンセプトノードのSLOTSノード下に存在する各SLOTノードの情報を読み出し、
	 * 引数で指定したコンセプトに設定する。
	 * @param concept コンセプト
	 * @param node SLOTSノード
	 */
	private void loadSlots(Concept concept, Node node) {
		// Reads each SLOT under a concept's SLOTS element into a slot of that concept. One catch
		// surrounds the whole loop, so an exception in one slot abandons the remaining siblings.
		Concept con = concept;
		Ontology ont = concept.getOntology();
		NodeList slotNodes = node.getChildNodes();
		try {
			for (int i = 0; i < slotNodes.getLength(); i++) {
				Node slotNode = slotNodes.item(i);
				if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = slotNode.getNodeName();
					if (name.equals("SLOT")) {
						Slot slot = createSlot(con);
						// 座標位置データがある場合のみオントロジーに登録する
						GraphicObject gobj = new GraphicObject();
						// Role, role-holder name, value, type, label, kind and num come straight
						// from attributes.
						slot.setRoleName(XMLUtility.getNodeAttribute(slotNode, "role"));
						slot.setRoleHolderName(XMLUtility.getNodeAttribute(slotNode, "rh_name"));
						String classConstName = XMLUtility.getNodeAttribute(slotNode, "class_constraint");
						// 制約コンセプトはラベルだけを持つダミーとして設定する
						if (classConstName != null && classConstName.length() > 0) {
							// The constraint concept is a placeholder holding only the label.
							// replaceSlots later stores the label on the slot, resolves it through
							// setConstraintConceptByLabel and removes the placeholder from the
							// ontology.
							Concept constCon = new Concept(ont);
							constCon.setLabel(classConstName);
							slot.setConstraintConcept(constCon);
						}
						slot.setConstraintValue(XMLUtility.getNodeAttribute(slotNode, "value"));
						slot.setSlotType(XMLUtility.getNodeAttribute(slotNode, "type"));
						slot.setLabel(XMLUtility.getNodeAttribute(slotNode,"label"));
						
						// kind and num must be set before appendRelation, which reads getSlotKind
						// to pick the relation class and getSlotCardinality for its size.
						slot.setSlotKind(XMLUtility.getNodeAttribute(slotNode, "kind"));
						slot.setSlotCardinality(XMLUtility.getNodeAttribute(slotNode, "num"));
						
						// The concept becomes the relation's master, so every slot read here also
						// produces one relation registered with the ontology.
						this.appendRelation(ont, con, slot);
						
						// スロットノードのコンテンツチェック
						if (slotNode.hasChildNodes()) {
							NodeList childNodes = slotNode.getChildNodes();
							for (int j = 0; j < childNodes.getLength(); j++) {
								Node childNode = childNodes.item(j);
								if (childNode.getNodeType() == Node.ELEMENT_NODE) {
									String sname = childNode.getNodeName();
									if (sname.equals("SLOTS")) {
										// A nested SLOTS element holds slots of this slot's role
										// concept and is read recursively.
										this.loadSlotSlots(slot, childNode);
									} else if (sname.equals("PARENT_SLOT")) {
										// Inherited-slot placeholder holding only the label from
										// the slot attribute, as written by saveSlots from the
										// inherited slot's path label. replaceSlots swaps it for
										// the real slot found with ont.findSlotByLabel.
										Slot pslot = new Slot(con);
										pslot.setLabel(XMLUtility.getNodeAttribute(childNode, "slot"));
										slot.setInheritedSlot(pslot);
									} else if (sname.equals("SUB_L")) {
											slot.setSlotSubLabel(XMLUtility.getNodeAttribute(childNode, "class_const"));
											slot.setSubRoleName(XMLUtility.getNodeAttribute(childNode, "role_name"));
											slot.setSubRoleHolderName(XMLUtility.getNodeAttribute(childNode, "rh_name"));
											slot.setSubConstraintValue(XMLUtility.getNodeAttribute(childNode, "value"));
											slot.setSubDescription(XMLUtility.getNodeAttribute(childNode, "def"));
									} else if (sname.equals("AXIOM")) {
										loadAxiom(slot, childNode);
									} else if (sname.equals("DEF")) {
										slot.setDescription(XMLUtility.getNodeText(childNode));
									} else if (sname.equals("POS")) {
										String strX = XMLUtility.getNodeAttribute(childNode, "x");
										String strY = XMLUtility.getNodeAttribute(childNode, "y");
										gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
									} else if (sname.equals("SUB_LABELS")) {
										this.loadTerms(slot, childNode);
									}
								}
							}
						}
						
						// The slot is attached to the concept only after all its children are
						// read. The false flag is passed through to ConceptUtility.addSlot
						// unchanged.
						ConceptUtility.addSlot(con, slot, false);
						// graphicObjectを設定する
						// GraphicObject gobjが座標位置データを持たない場合、オントロジーのGraphicObjectsに登録しない！
						if (!gobj.isZeroPoint()) {
							ont.getGraphics().putGraphicObject(slot.getId(), gobj);
							gobj.setHozoObject(slot);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadSlots()]:"
								+e.getClass().toString());
		}
	}

	/**
	 * スロット（スロットのロール部）下に存在する各スロットノードの情報を読み出し、
	 * スロットのロール部のスロットとして設定する。
	 * @param slot ロール部スロットを保持するべき親スロット
	 * @param node SLOTSノード
	 */
	private void loadSlotSlots(Slot slot, Node node) {
		// Same procedure as loadSlots for slots nested under a slot's role concept. Relations are
		// mastered by the role concept, and the slot is attached with SlotUtility.addSlot. AXIOM
		// children are not read at this level. Recursion depth follows the nesting of SLOTS
		// elements.
		Concept con = slot.getRoleConcept();
		Ontology ont = slot.getOntology();
		NodeList slotNodes = node.getChildNodes();
		try {
			for (int i = 0; i < slotNodes.getLength(); i++) {
				Node slotNode = slotNodes.item(i);
				if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
					String name = slotNode.getNodeName();
					if (name.equals("SLOT")) {
						// createSlot(Slot) ties the new slot to its parent slot rather than to a
						// concept.
						Slot slotslot = createSlot(slot); 
						// 座標位置データがある場合のみオントロジーに登録する
						GraphicObject gobj = new GraphicObject();
						
						slotslot.setRoleName(XMLUtility.getNodeAttribute(slotNode, "role"));
						slotslot.setRoleHolderName(XMLUtility.getNodeAttribute(slotNode, "rh_name"));
						String classConstName = XMLUtility.getNodeAttribute(slotNode, "class_constraint");
						// 制約コンセプトはラベルだけを持つダミーとして設定する
						if (classConstName != null && classConstName.length() > 0) {
							Concept constCon = new Concept(ont);
							constCon.setLabel(classConstName);
							slotslot.setConstraintConcept(constCon);
						}
						slotslot.setConstraintValue(XMLUtility.getNodeAttribute(slotNode, "value"));
						slotslot.setSlotType(XMLUtility.getNodeAttribute(slotNode, "type"));
						slotslot.setLabel(XMLUtility.getNodeAttribute(slotNode,"label"));
						
						
						slotslot.setSlotKind(XMLUtility.getNodeAttribute(slotNode, "kind"));
						slotslot.setSlotCardinality(XMLUtility.getNodeAttribute(slotNode, "num"));
						
						// The role concept, not the parent slot, becomes the master of the
						// relation built for this nested slot.
						this.appendRelation(ont, con, slotslot);
						
						// スロットノードのコンテンツチェック
						if (slotNode.hasChildNodes()) {
							NodeList childNodes = slotNode.getChildNodes();
							for (int j = 0; j < childNodes.getLength(); j++) {
								Node childNode = childNodes.item(j);
								if (childNode.getNodeType() == Node.ELEMENT_NODE) {
									String sname = childNode.getNodeName();
									if (sname.equals("SLOTS")) {
										this.loadSlotSlots(slotslot, childNode);
									} else if (sname.equals("PARENT_SLOT")) {
										// The inherited-slot placeholder depends on the role
										// concept here, and replaceSlots resolves it the same way
										// as in loadSlots.
										Slot pslot = new Slot(con);
										pslot.setLabel(XMLUtility.getNodeAttribute(childNode, "slot"));
										slotslot.setInheritedSlot(pslot);
									} else if (sname.equals("SUB_L")) {
											slotslot.setSlotSubLabel(XMLUtility.getNodeAttribute(childNode, "class_const"));
											slotslot.setSubRoleName(XMLUtility.getNodeAttribute(childNode, "role_name"));
											slotslot.setSubRoleHolderName(XMLUtility.getNodeAttribute(childNode, "rh_name"));
											slotslot.setSubConstraintValue(XMLUtility.getNodeAttribute(childNode, "value"));
											slotslot.setSubDescription(XMLUtility.getNodeAttribute(childNode, "def"));
									} else if (sname.equals("DEF")) {
										slotslot.setDescription(XMLUtility.getNodeText(childNode));
									} else if (sname.equals("POS")) {
										String strX = XMLUtility.getNodeAttribute(childNode, "x");
										String strY = XMLUtility.getNodeAttribute(childNode, "y");
										gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
									} else if (sname.equals("SUB_LABELS")) {
										this.loadTerms(slotslot, childNode);
									}
								}
							}
						}
						
						// The nested slot joins its parent only after its own children, including
						// deeper SLOTS, have been read.
						SlotUtility.addSlot(slot, slotslot, false);
						// graphicObjectを設定する
						// GraphicObject gobjが座標位置データを持たない場合、
						// オントロジーのGraphicObjectsに登録しない！
						if (!gobj.isZeroPoint()) {
							ont.getGraphics().putGraphicObject(slotslot.getId(), gobj);
							gobj.setHozoObject(slotslot);
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadSlotSlots()]:"
								+e.getClass().toString());
		}
	}

	/**
	 * コンセプトノードのRELATIONSノード下に存在する各R_CONSTノードの情報を
	 * 読み出し、引数で指定したコンセプトのオントロジーに設定する。
	 * @param concept RELATIONSノードを保持するべきコンセプト
	 * @param node RELATIONSノード
	 */
	private void loadRelations(Concept concept, Node node) {
		// Reads each R_CONST element into an RConceptRelation added to the concept's ontology.
		// Each ARC child becomes one RSlotRelation whose relation slot is a placeholder named by
		// the ARC text. replaceRelationSlots swaps these placeholders later.
		Concept con = concept;
		Ontology ont = concept.getOntology();
		NodeList relationNodes = node.getChildNodes();
		try {
			for (int i = 0; i < relationNodes.getLength(); i++) {
				RConceptRelation rcRelation = null;
				RSlotRelation rsRelation = null;
				Node relationNode = relationNodes.item(i);
				if (relationNode.getNodeType() == Node.ELEMENT_NODE) {
					if (relationNode.getNodeName().equals("R_CONST")) {
						// The relation keeps only the R_CONST label for now. replaceRelationSlots
						// later looks the relation concept up by this label.
						rcRelation = new RConceptRelation(con.getOntology());
						// 座標位置データがある場合のみオントロジーに登録する
						GraphicObject gobj = new GraphicObject();
						rcRelation.setLabel(XMLUtility.getNodeAttribute(relationNode, "label"));
						NodeList arcNodes = relationNode.getChildNodes();
						// R_CONSTノードに存在するARCノードとPOSノードを取得
						 
						for (int j = 0; j < arcNodes.getLength(); j++) {
							Node arcNode = arcNodes.item(j);
							if (arcNode.getNodeType() == Node.ELEMENT_NODE) {
								if (arcNode.getNodeName().equals("ARC")) {
									// The ARC order in the file becomes the order of the slot
									// relations, and replaceRelationSlots pairs them by index with
									// the relation concept's slots.
									rsRelation = new RSlotRelation(rcRelation);
									// リレーションコンセプトとリレーションスロットの関連づけのスロットは、
									// この段階ではダミーを生成しておく
									Slot reSlot = new Slot(con);
									reSlot.setLabel(XMLUtility.getNodeText(arcNode));
									rsRelation.setRelationSlot(reSlot);
									// Relation for Concept に対して、その関連スロットを追加する
									rcRelation.addRSlotRelation(rsRelation);
								} else if (arcNode.getNodeName().equals("POS")) {
									String strX = XMLUtility.getNodeAttribute(arcNode, "x");
									String strY = XMLUtility.getNodeAttribute(arcNode, "y");
									gobj.setPositionByInteger(Integer.parseInt(strX), Integer.parseInt(strY));
								}
							}
						}
						
						// Registered with the ontology whether or not any ARC or POS child was
						// present.
						con.getOntology().addRelation(rcRelation);
						// graphicobjectを設定する
						if (!gobj.isZeroPoint()) {
							ont.getGraphics().putGraphicObject(rcRelation.getId(), gobj);
							gobj.setHozoObject(rcRelation);
						}
						
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadRelations()]:"
								+e.getClass().toString());
		}
	}

	/**
	 * isaリレーションオブジェクトに含まれる上位／下位コンセプトオブジェクトを、
	 * ロードしたオントロジー内のコンセプトオブジェクトと置き換える。
	 */
	private void makeIsaRelation(Ontology ont) {
		// Replaces the placeholder ends of every ISA relation by label, then links the concepts. A
		// failed lookup keeps the placeholder on the relation and skips the link for that
		// relation.
		try {
			// オントロジー内のis-aリレーションを取得
			List rList = ont.getIsaRelations();
			IsaRelation isaRelation;
			Concept pCon, cCon;
			String pConLabel;
			String cConLabel;
			for (Iterator it = rList.iterator(); it.hasNext();) {
				isaRelation = (IsaRelation)it.next();
				pCon = isaRelation.getUpperConcept();
				pConLabel = pCon.getLabel();
				// WholeConcept placeholders are looked up with findWholeConceptByLabel and
				// RelationConcept placeholders with findConceptByLabel restricted to
				// RelationConcept.CONCEPT_TYPE. A placeholder of neither class is left as it is.
				if (pCon instanceof WholeConcept)
					pCon = ont.findWholeConceptByLabel(pConLabel);
				else if (pCon instanceof RelationConcept)
					pCon = ont.findConceptByLabel(pConLabel, RelationConcept.CONCEPT_TYPE);
				
				
				// A null lookup result leaves the placeholder on the relation, but the null pCon
				// or cCon then blocks the linking below.
				if (pCon != null)
					isaRelation.setUpperConcept(pCon);
				cCon = isaRelation.getLowerConcept();
				cConLabel = cCon.getLabel();
				if (cCon instanceof WholeConcept)
					cCon = ont.findWholeConceptByLabel(cConLabel);
				else if (cCon instanceof RelationConcept)
					cCon = ont.findConceptByLabel(cConLabel, RelationConcept.CONCEPT_TYPE);
				
				
				if (cCon != null)
					isaRelation.setLowerConcept(cCon);
				
				// 上位／下位どちらかがnullの場合は何もせずに次へ
				if (pCon != null && cCon != null) {
						// A weak is-a adds extended links in both directions, so a concept can
						// collect several. A plain is-a sets the single upper concept, so when a
						// concept is the child of several plain ISA relations, the last one
						// processed wins.
						if (isaRelation instanceof WeakIsaRelation) {
							pCon.addExtendedLowerConcept(cCon);
							cCon.addExtendedUpperConcept(pCon);
						} else {
							cCon.setUpperConcept(pCon);
						}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.makeIsaRelation]:"
								+e.getClass().toString());
		}
	}
	
	// Other Objects' Slot
	private void appendRelation(Ontology ont, Concept con, Slot slot) {
		// Builds the relation that createRelation picks from the slot kind, makes the concept its
		// master and adds it to the ontology. Part-of and attribute-of relations also receive the
		// slot and its cardinality string; a plain Relation receives only the master.
		Relation rtn = this.createRelation(ont, slot.getSlotKind());
		rtn.setMasterConcept(con);
		if (rtn instanceof PartOfRelation) {
			((PartOfRelation)rtn).setPartSlot(slot);
			((PartOfRelation)rtn).setPartSlotSize(slot.getSlotCardinality());
		} else if (rtn instanceof AttributeOfRelation) {
			((AttributeOfRelation)rtn).setAttributeSlot(slot);
			((AttributeOfRelation)rtn).setAttributeSlotSize(slot.getSlotCardinality());
		}
		ont.addRelation(rtn);
	}

	/**
	 * リレーションコンセプトオブジェクトに含まれるリレーションスロットオブジェクトを、
	 * ロードしたオントロジー内のリレーションスロットオブジェクトと置き換える。
	 */
	private void replaceRelationSlots(Ontology ontology) {
		// Resolves relation-concept references after all slots exist. First each ARC placeholder
		// slot is swapped for the ontology slot with the same label and removed. Then the relation
		// concept is found from the R_CONST label and its slots are paired with the slot
		// relations.
		Ontology ont = ontology;
		try {
			// オントロジーが保存しているRConceptRelationオブジェクト群の
			// RSlotRelationオブジェクト群を走査して、
			// 各RSlotRelationオブジェクトがダミーで保持しているリレーションスロットオブジェクトを
			// オントロジーが保存しているスロットオブジェクトに置き換え、
			// 各RConceptRelationオブジェクトのrelationConceptを
			// オントロジーが保存している該当のリレーションコンセプトオブジェクトに置き換える
			
			List<RConceptRelation> rcRelations = ont.getRelationConceptRelations();
			Iterator rcit = rcRelations.iterator();
			while (rcit.hasNext()) {
				RConceptRelation rcRelation = (RConceptRelation)rcit.next();
				// １、 RSlotRelationオブジェクトのreSlotを置き換える
				List rsRelations = rcRelation.getSlotRelationList();
				Iterator rsit = rsRelations.iterator();
				while (rsit.hasNext()) {
					RSlotRelation rsRelation = (RSlotRelation)rsit.next();
					// A slot relation whose placeholder is null, or whose label matches no
					// ontology slot, keeps what it has. Only matched placeholders are removed.
					Slot dummySlot = rsRelation.getRelationSlot();
					// nullチェック実装
					if (dummySlot != null) {
						Slot mSlot = ont.findSlotByLabel(dummySlot.getLabel());
						// nullチェック実装
						if (mSlot != null) {
							rsRelation.setRelationSlot(mSlot);
							// The placeholder was created with the concept as its dependent, so
							// removeSlot decides from the placeholder's parent and dependent links
							// where it has to be detached.
							removeSlot(ont, dummySlot);
						}
					}
				}
				// ２、 RConceptRelationオブジェクトのrelationConceptを置き換える
				String rcConLabel = rcRelation.getLabel().trim();
				// The label is trimmed first, so one made only of spaces counts as empty and skips
				// the lookup.
				if (rcConLabel != null && rcConLabel.length() > 0) {
					// Only a RelationConcept is accepted. A match of another class leaves the
					// relation concept unset.
					Concept reConcept = ont.findConceptByLabel(rcConLabel, RelationConcept.CONCEPT_TYPE);
					if (reConcept != null && reConcept instanceof RelationConcept) {
						RelationConcept rc = (RelationConcept)reConcept;
						
						rcRelation.setRelationConcept(rc);
						// rsRelations と rc.getSlots() のサイズが等しいことが前提.
						// rsRelations の順序も rc.getSlots() の順序に従って生成されているはずなので,
						// ここでは特にソートはしない.
						int srSize = rcRelation.getSlotRelationList().size();
						// 一致しないときは何もしない.
						if (srSize == rc.getSlotSize()) {
							// Pairing is purely by position. Example: a relation concept with 2
							// slots and an R_CONST with 2 ARC elements pairs index 0 with 0 and 1
							// with 1; with 3 ARC elements no reference slot is set at all.
							for (int i = 0; i < srSize; i ++) {
								rcRelation.getRSlotRelation(i).setReferenceRelationSlot(rc.getSlot(i));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.replaceRelationSlots()]:"
								+e.getClass().toString());
		}
	}
	

	/**
	 * スロットオブジェクトに含まれるコンセプトオブジェクトを、
	 * ロードしたオントロジー内のコンセプトオブジェクトと置き換える。
	 */
	private void replaceSlots(Ontology ontology) {
		// Walks every ontology slot and resolves its two kinds of placeholder: the inherited slot,
		// by ont.findSlotByLabel, and the constraint concept, by setConstraintConceptByLabel. Each
		// resolved placeholder is then removed. One catch surrounds the whole walk, so an
		// exception ends it for the remaining slots.
		Ontology ont = ontology;
		Concept dummyConstConcept;
		String constLabel;
		Slot dummySlot;
		try {
			// オントロジーに含まれるスロットオブジェクトをループ
			for (Slot slot : ont.getSlots()) {
				// When the inherited-slot label matches a slot other than this one, the link is
				// set and this slot's role concept gets the inherited slot's role concept as its
				// upper concept, so role concepts follow slot inheritance.
				if (slot.isInheritedSlot()) {
					dummySlot = slot.getInheritedSlot();
					Slot ihrSlot = ont.findSlotByLabel(dummySlot.getLabel());
					if (ihrSlot != null) {
						// A label that resolves to the slot itself would make it its own parent.
						// In that case the inheritance is cleared and a message is printed.
						if (!slot.equals(ihrSlot)) {
							slot.setInheritedSlot(ihrSlot);
							Concept pCon = ihrSlot.getRoleConcept();
							Concept cCon = slot.getRoleConcept();
							if(pCon != null && cCon != null)
								cCon.setUpperConcept(pCon);
							
						} else {
							String mes = "\"" + slot.getSlotPath() + "\"の上位スロットが正しく設定されませんでした。";
							System.out.println("[error:HZOntologyUtilitySax.replaceSlots()]:"
									+mes);
							slot.setInheritedSlot(null);
						}
						// ダミースロットは削除
						removeSlot(ont, dummySlot);
					} else {
						// When nothing matches the label, the placeholder stays as the inherited
						// slot but is detached from its concept. The label is kept as the
						// inherited path label.
						dummySlot.setDependentConcept(null);
						slot.setInheritedSlotPathLabel(dummySlot.getLabel());
					}
				}
				
				// constraint concept
				dummyConstConcept = slot.getConstraintConcept();
				// nullチェック実装
				if (dummyConstConcept != null) {
					// ラベルを付ける.
					constLabel = dummyConstConcept.getLabel();
					// The raw label is stored first, so it survives even when
					// setConstraintConceptByLabel finds no concept and clears the constraint.
					slot.setSlotConstraintConceptLabel(constLabel);
					
					
					// Constraint Concept のラベルからコンセプトを取得し, 置き換える.
					setConstraintConceptByLabel(ont, slot, constLabel);
					
					// ダミーの削除
					ont.removeConcept(dummyConstConcept);
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.replaceSlots()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Resolves a constraint label into concepts on the slot. The plain lookup order is basic
	 * concept, then value concept, then role holder. If that fails, the label is tried as an OR
	 * list, a species label, a reference label, a P-operator, an R-operator, and finally a basic
	 * concept again. The return value is true only when a single constraint concept ends up set.
	 */
	public static boolean setConstraintConceptByLabel(Ontology ontology,
												Slot slot, String constLabel) {

		Ontology ont = ontology;
		Concept constConcept = null;
		boolean hasConstCon = false;
		try {
				// A null or empty label skips the plain lookup. A null label then takes the else
				// branch below and an empty one falls through the prefix checks.
				if (constLabel != null && constLabel.length() > 0) {
					constConcept = ont.findBasicConceptByLabel(constLabel);
					if (constConcept == null) {
						constConcept = ont.getValueConceptByLabel(constLabel);
						if (constConcept == null)
							constConcept = ont.findConceptByLabel(constLabel, RoleHolder.CONCEPT_TYPE);
					}
				}
				if (constLabel != null && constConcept == null) {
					// The OR branch fills the slot's constraint list and clears the single
					// constraint. constConcept stays null here, so the final block below still
					// clears the constraint, keeps the label and returns false, even though
					// hasConstCon was set true in this branch.
					if (Slot.isOrConstraintConceptLabel(constLabel)) {
						String[] strOrClassConst = Slot.getConstraintConceptListByLabel(constLabel);
						// A label that splits into one part or fewer is not treated as an OR list
						// and leaves the slot untouched in this branch.
						if (strOrClassConst.length > 1) {
							slot.setOrConstraintConcept(true);
							hasConstCon = true;
							for (int i = 0; i < strOrClassConst.length; i++) {
								String tmpConstNodeLabel = strOrClassConst[i];
								// Empty parts are skipped. Each remaining part is resolved in
								// order: basic concept, role holder, "#" species wrapper, "*"
								// reference wrapper, else a new UndefinedConcept holding the part
								// as its label.
								if (tmpConstNodeLabel.length() > 0) {
									Concept orCon = ont.findBasicConceptByLabel(tmpConstNodeLabel);
									
									if (orCon == null) {
										String orConstLabel = tmpConstNodeLabel;
										// A trailing "[RH]" marker is dropped before the
										// role-holder lookup. Example: "Teacher[RH]" is looked up
										// as "Teacher".
										if (orConstLabel.endsWith("[RH]"))
											orConstLabel = orConstLabel.substring(0, orConstLabel.length()-"[RH]".length());
										orCon = ont.findConceptByLabel(orConstLabel, RoleHolder.CONCEPT_TYPE);
									}
									// concept のラベルがSpeciesConceptに該当する場合
									if (orCon == null && tmpConstNodeLabel.startsWith("#")) {
										// For a part such as "#Car" the lookup uses "Car". A
										// species wrapper is built only when the stripped label
										// resolves.
										Concept tmpOrCon = ont.findBasicConceptByLabel(tmpConstNodeLabel
												.substring(1));
										if (tmpOrCon == null)
											tmpOrCon = ont.findConceptByLabel(tmpConstNodeLabel
													.substring(1), RoleHolder.CONCEPT_TYPE);
										if (tmpOrCon != null)
											orCon = makeSpeciesConcept(ont, tmpOrCon);
									}
									// concept のラベルがReferenceConceptに該当する場合
									if (orCon == null && tmpConstNodeLabel.startsWith("*")) {
										// The same as the species case, for parts starting with
										// "*", which yield a ReferenceConcept wrapper.
										Concept tmpOrCon = ont.findBasicConceptByLabel(tmpConstNodeLabel
												.substring(1));
										if (tmpOrCon == null)
											tmpOrCon = ont.findConceptByLabel(tmpConstNodeLabel
													.substring(1), RoleHolder.CONCEPT_TYPE);
										if (tmpOrCon != null)
											orCon = makeReferenceConcept(ont, tmpOrCon);
									}
									// 見つからない場合は名前だけの UndefinedConcept にする
									if (orCon == null) {
										// Unresolved parts still appear in the list as named
										// UndefinedConcept objects, so the OR label can be written
										// back unchanged.
										orCon = new UndefinedConcept(ont);
										orCon.setLabel(tmpConstNodeLabel);
									}
									slot.getConstraintConceptList().add(orCon);
								}
							}
							// With an OR list in place, the single constraint concept is cleared.
							slot.setConstraintConcept(null);
						}
					}
					// SpeciesConcept
					else if (SpeciesConcept.isSpeciesConceptLabel(constLabel)) {
						// The species target is searched under the label without its first
						// character, then under the full label, then as a role holder. If all
						// fail, makeSpeciesConcept gets null and returns null.
						Concept tmpCon = ont.findBasicConceptByLabel(constLabel.substring(1));
						if (tmpCon == null)
							tmpCon = ont.findBasicConceptByLabel(constLabel);
						if (tmpCon == null)
							tmpCon = ont.findConceptByLabel(constLabel.substring(1), RoleHolder.CONCEPT_TYPE);
						constConcept = makeSpeciesConcept(ont, tmpCon);
					// Reference Concept
					} else if (ReferenceConcept.isReferenceConceptLabel(constLabel)) {
						// Same three-step search as the species case, wrapped by
						// makeReferenceConcept.
						Concept tmpCon = ont.findBasicConceptByLabel(constLabel.substring(1));
						if (tmpCon == null)
							tmpCon = ont.findBasicConceptByLabel(constLabel);
						if (tmpCon == null)
							tmpCon = ont.findConceptByLabel(constLabel.substring(1), RoleHolder.CONCEPT_TYPE);
						constConcept = makeReferenceConcept(ont, tmpCon);
					} else {
						// P-Op
						if (P_Operator.isP_OperatorLabel(constLabel)) {
							// getPartOfConcept strips a leading "p-" and, when no whole concept or
							// role holder matches, creates a new BasicConcept. The operator is
							// therefore built whenever the ontology is non-null.
							Concept tmpCon = getPartOfConcept(ont, constLabel);
							constConcept = makeP_Operator(ont, tmpCon);
						// R-Op
						} else if (R_Operator.isR_OperatorLabel(constLabel)) {
							// The R-operator case mirrors the P-operator case with the "r-"
							// prefix.
							Concept tmpCon = getRegionOfConcept(ont, constLabel);
							constConcept = makeR_Operator(ont, tmpCon);
						} else {
							// This repeats the first basic-concept lookup, which already failed
							// for this label, so constConcept stays null here.
							constConcept = ont.findBasicConceptByLabel(constLabel);
						}
					}
				} else {
					// Reached only when constLabel is null, because a non-null label with a found
					// concept skips the branch above. The final block still sets the result from
					// constConcept.
					hasConstCon = true;
				}
				// Every path that leaves constConcept null ends in the else branch, which keeps
				// the label on the slot for saving and returns false.
				if (constConcept != null) {
					slot.setConstraintConcept(constConcept);
					hasConstCon = true;
				} else {
					// when the concept is still null.
					slot.setConstraintConcept(null);
					slot.setSlotConstraintConceptLabel(constLabel);
					hasConstCon = false;
				}
				
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.setConstraintConceptByLabel()]:"
								+e.getClass().toString());
		}
		return hasConstCon;
	}
	
	/**
	 * Detaches a slot from wherever it is held. A parent slot that lists it takes priority.
	 * Otherwise a dependent concept that lists it removes it, but only when that concept is a
	 * BasicConcept; a listing concept of another class leaves the slot in place. A slot listed by
	 * neither is removed from the ontology together with its role concept and role holder.
	 */
	private void removeSlot(Ontology ontology, Slot slot) {
		Ontology ont = ontology;
		Concept dCon = slot.getDependentConcept();
		Slot pSlot = slot.getParentSlot();
		try {
			if (pSlot != null && pSlot.getSlotList().contains(slot))
				pSlot.removeSlot(slot);
			else if (dCon != null && dCon.getSlotList().contains(slot)) {
				if (dCon instanceof BasicConcept)
					dCon.removeSlot(slot);
			} else {
				ont.removeSlot(slot);
				ont.removeConcept(slot.getRoleConcept());
				ont.removeConcept(slot.getRoleHolder());
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.removeSlot()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Builds an Axiom from an AXIOM element: the axiom_name attribute, PPT text as participants
	 * and one body per AX_BODY. It is attached to the owner only after all children are read, so
	 * an exception leaves the owner without it.
	 */
	private void loadAxiom(HozoOntologyObject hoobj, Node node) {
		HozoOntologyObject hoo = hoobj;
		Axiom axiom = new Axiom();
		NodeList axiomNodes;
		try {
			if (hoo != null && node != null) {
				axiom.setAxiomName(XMLUtility.getNodeAttribute(node, "axiom_name"));
				axiomNodes = node.getChildNodes();
				for (int i = 0; i < axiomNodes.getLength(); i++) {
					Node axiomNode = axiomNodes.item(i);
					if (axiomNode.getNodeType() == Node.ELEMENT_NODE) {
						String name = axiomNode.getNodeName();
						if (name.equals("PPT")) {
							axiom.setParticipants(XMLUtility.getNodeText(axiomNode));
							continue;
						} else if (name.equals("AX_BODY")) {
							loadAxiomBody(axiom, axiomNode);
						}
					}
				}
				hoobj.setAxiom(axiom);
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.loadAxiom()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * Adds one AxiomBody built from the ax_body_name attribute and the CONDITION, BODY and
	 * USER_USE texts. A null axiom or node adds nothing, and an exception inside the loop drops
	 * this body.
	 */
	private void loadAxiomBody(Axiom axiom, Node node) {

		NodeList axiomNodes = node.getChildNodes();
		AxiomBody axiomBody = new AxiomBody();
		if (axiom != null && node != null) {
			axiomBody.setAxiomBodyName(XMLUtility.getNodeAttribute(node, "ax_body_name"));
			try {
				for (int i = 0; i < axiomNodes.getLength(); i++) {
					Node axiomNode = axiomNodes.item(i);
					if (axiomNode.getNodeType() == Node.ELEMENT_NODE) {
						String name = axiomNode.getNodeName();
						if (name.equals("CONDITION")) {
							axiomBody.setCondition(XMLUtility.getNodeText(axiomNode));
						} else if (name.equals("BODY")) {
							axiomBody.setBody(XMLUtility.getNodeText(axiomNode));
						} else if (name.equals("USER_USE")) {
							axiomBody.setUserUse(XMLUtility.getNodeText(axiomNode));
						}
					}
				}
				axiom.addAxiomBody(axiomBody);
			} catch (Exception e) {
				System.out.println("[error:OntologyUtility.loadAxiomBody()]:"
									+e.getClass().toString());
			}
		}
	}
	
	// SAVE *****************************************************
	private void saveConcepts(Ontology ontology, int type, PrintWriter out) {
		// Writes every concept of the given type as a CONCEPT element in the order the loader
		// reads back. SUB_LABELS is always written, even when empty. POS is written whenever a
		// graphic object exists, even at the zero point, which loadConcepts then ignores. One
		// catch surrounds the loop, so an exception skips the remaining concepts of this type
		// while the rest of the file is still written.
		Ontology ont = ontology;
		try {
			List<Concept> concepts = ont.getConcepts(type);
			Iterator<Concept> it = concepts.iterator();
			while(it.hasNext()) {
				Concept con = it.next();
				// The instantiation attribute appears only for unique concepts. loadConcepts
				// treats its absence as not unique.
				if (con.isUnique())
					out.print("<CONCEPT instantiation=\"true\">\n");
				else
					out.print("<CONCEPT>\n");
				out.print("<LABEL>" + HZFileUtility.escapeXML(con.getLabel()) + "</LABEL>\n");
				
				// 用語のセーブ
				out.println("<SUB_LABELS>");
				// Terms are written with the same four attributes that loadTerms(Concept, Node)
				// reads.
				if(con.hasTerms()){
					List<Term> terms = con.getTerms();
					Iterator<Term> itit = terms.iterator();
					while (itit.hasNext()) {
						Term term = itit.next();
						out.println(
							"<SUB_LABEL label=\"" + HZFileUtility.escapeXML(term.getLabel()) + 
							"\" name=\"" + HZFileUtility.escapeXML(term.getName()) + 
							"\" lang=\"" + HZFileUtility.escapeXML(term.getLanguage()) + 
							"\" symbol=\"" + HZFileUtility.escapeXML(term.getSymbol()) + "\" />");
					}
				}
				out.println("</SUB_LABELS>");
				
				// 座標位置
				GraphicObject gobj = con.getGraphicObject();
				// Coordinates are written as integers, matching the Integer.parseInt calls in the
				// loaders.
				if (gobj != null)
					out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");
				// 定義文
				String def = con.getDescription();
				if (def != null && def.length() > 0)
					out.print("<DEF>" + HZFileUtility.escapeXML(def) + "</DEF>\n");

				// AXIOM
				if (con.hasAxiom()) {
						Axiom ax = con.getAxiom();
						this.saveAxiom(ax, out);
				}
				
				// スロットの保存
				// コンセプトにスロットが付与されている場合
				// slotsタグとその子にあたるslotタグを書き出す処理を行う
				if (con.hasSlots())
					this.saveSlots(con, out);
	
				// リレーションの保存
				// コンセプトにリレーションが付与されている場合
				// relationsタグとその子にあたるrelationタグを書き出す処理を行う
				if (con.hasRelations())
					this.saveRCRelations(con, out);
				
				// Basic Concept or Relation Conceptの説明文を書き出す
				if (con.hasSubLabel()) {
					// The trailing empty role_name, class_const, rh_name and value attributes are
					// written for concepts too. loadConcepts reads only label and def from SUB_L.
					out.print("<SUB_L label=\"" + HZFileUtility.escapeXML(con.getSubLabel())
							+ "\" def=\"" + HZFileUtility.escapeXML(con.getSubDescription())
							+ "\" role_name=\"\" class_const=\"\" rh_name =\"\" value =\"\" />\n"
							);
				}
				
				out.print("</CONCEPT>\n");
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.saveConcepts()]:"
								+e.getClass().toString());
		}
	}

	/**
	 * スロットノードを書き出す。
	 * @param concept コンセプト
	 * @param out 出力先
	 */
	private void saveSlots(Concept concept, PrintWriter out) {

		// Writes a SLOTS element with one SLOT per slot of the concept. It recurses into each role
		// concept that has slots, so nested slots appear as SLOTS inside their SLOT, which
		// loadSlotSlots reads back. An exception stops the rest of this list, and the closing
		// SLOTS tag is then not written.
		Concept con = concept;
		try {
			// slotsのタグを吐き出す
			out.print("<SLOTS>\n");
			List<Slot> slots = con.getSlotList();
			Iterator<Slot> it = slots.iterator();
			while (it.hasNext()) {
				// コンセプトが含むスロットに対してループ
				Slot slot = it.next();
				// slotタグを吐き出す
				out.print("<SLOT ");
				out.print("type=\"" + HZFileUtility.escapeXML(slot.getSlotType()) + "\" ");
				
				// Slots of slots take their label from getSlotLabel and top-level slots from
				// getLabel. Both are read back through the same label attribute.
				if (slot.isSlotOfSlot()) {
					out.print("label=\"" + HZFileUtility.escapeXML(slot.getSlotLabel()) + "\" ");
				} else {
					out.print("label=\"" + HZFileUtility.escapeXML(slot.getLabel()) + "\" ");
				}
				
				out.print("kind=\"" + HZFileUtility.escapeXML(slot.getSlotKind()) + "\" ");
				out.print("num=\"" + HZFileUtility.escapeXML(slot.getSlotCardinality()) + "\" ");
				
				
				out.print("role=\"" + HZFileUtility.escapeXML(slot.getRoleName()) + "\" ");
				// class_constraint takes the first available of the OR label, the resolved
				// constraint concept's label, the stored label left by an unresolved lookup, or an
				// empty string. This lets setConstraintConceptByLabel rebuild the same constraint
				// on the next load.
				if (slot.isOrConstraintConcept())
					out.print("class_constraint=\""
							+ HZFileUtility.escapeXML(slot.getOrConstraintConceptLabel()) + "\" ");
				else if (slot.getConstraintConcept() != null)
					out.print("class_constraint=\""
								+ HZFileUtility.escapeXML(slot.getConstraintConcept().getLabel()) + "\" ");
				else if (slot.getSlotConstraintConceptLabel() != null)
					out.print("class_constraint=\""
							+ HZFileUtility.escapeXML(slot.getSlotConstraintConceptLabel()) + "\" ");
				else
					out.print("class_constraint=\"\" ");
				out.print("rh_name=\"" + HZFileUtility.escapeXML(slot.getRoleHolderName()) + "\" ");
				if (slot.getConstraintValue() != null)
					out.print("value=\"" + HZFileUtility.escapeXML(slot.getConstraintValue()) + "\" ");
				else
					out.print("value=\"\" ");
				
				out.print(">\n");
				
				// 用語のセーブ
				out.println("<SUB_LABELS>");
				// Term pairs are written only when both the role concept and the role holder have
				// terms. Pairs go by index over the role concept's list, which assumes the role
				// holder list is at least as long, as loadTerms(Slot, Node) keeps it.
				if (slot.getRoleConcept() != null && slot.getRoleConcept().hasTerms() && 
						slot.getRoleHolder() != null && slot.getRoleHolder().hasTerms()) {
					List<Term> roLabels = slot.getRoleConcept().getTerms();
					List<Term> rhLabels = slot.getRoleHolder().getTerms();
					for (int i = 0; i < roLabels.size(); i ++) {
						Term roLabel = roLabels.get(i);
						Term rhLabel = rhLabels.get(i);
						if (roLabel != null && rhLabel != null) {
							out.println(
								"<SUB_LABEL label=\"" + HZFileUtility.escapeXML(roLabel.getLabel()) + 
								"\" sub_label=\"" + HZFileUtility.escapeXML(rhLabel.getLabel()) + 
								"\" name=\"" + HZFileUtility.escapeXML(roLabel.getName()) + 
								"\" lang=\"" + HZFileUtility.escapeXML(roLabel.getLanguage()) + 
								"\" symbol=\"" + HZFileUtility.escapeXML(roLabel.getSymbol()) + "\" />");
						}
					}
				}
				out.println("</SUB_LABELS>");
				
				// 座標位置
				GraphicObject gobj = slot.getGraphicObject();
				// Unlike concepts, slots skip POS at the zero point, which the loader would ignore
				// anyway.
				if (gobj != null && !gobj.isZeroPoint())
					out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");
				// 定義文
				String def = slot.getDescription();
				if (def != null && def.length() > 0)
					out.print("<DEF>" + HZFileUtility.escapeXML(def) + "</DEF>\n");
				
				if (slot.hasAxiom()) {
						Axiom ax = slot.getAxiom();
						this.saveAxiom(ax, out);
				}
				
				// The inherited slot is written by its path label. On load it becomes a
				// placeholder label resolved by ont.findSlotByLabel.
				if (slot.isInheritedSlot())
					out.print("<PARENT_SLOT slot=\"" + HZFileUtility.escapeXML(slot.getInheritedSlot().getSlotPathLabel()) + "\" />\n");
				
				// recursive
				if (slot.getRoleConcept().hasSlots())
					this.saveSlots(slot.getRoleConcept(), out);
					
				// Null sub class-constraint and sub role-holder names are written as empty
				// strings. The other sub values go directly to escapeXML.
				if (slot.hasSubLabel()) {
					String ccName = slot.getConstraintConceptSubLabel();
					if (ccName == null)
						ccName = "";
					String rhName = slot.getSubRoleHolderName();
					if (rhName == null)
						rhName = "";
					out.print("<SUB_L label=\"\" def=\"" + HZFileUtility.escapeXML(slot.getSubDescription()) + "\" "
							+ "role_name=\"" + HZFileUtility.escapeXML(slot.getSubRoleName()) + "\" "
							+ "class_const=\"" + HZFileUtility.escapeXML(ccName) + "\" "
							+ "rh_name =\"" + HZFileUtility.escapeXML(rhName) + "\" "
							+ "value =\"" + HZFileUtility.escapeXML(slot.getSubConstraintValue()) + "\" />\n");
				}
		
				out.print("</SLOT>\n");
			}
			out.print("</SLOTS>\n");
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.saveSlots()]:"
								+e.getClass().toString());
		}
	}

	/**
	 * リレーションノードを書き出す。
	 * @param concept コンセプト
	 * @param out 出力先
	 */
	private void saveRCRelations(Concept concept, PrintWriter out) {

		// Writes only the RConceptRelation entries of the concept's relation list, one R_CONST per
		// relation. The label prefers the resolved relation concept's label over the relation's
		// own, so a relation resolved on load keeps its concept's current name.
		Concept con = concept;
		try {
			// relationsタグを書き出す
			out.print("<RELATIONS>\n");
			List<Relation> relations = con.getRelationList();
			Iterator<Relation> it = relations.iterator();
			while (it.hasNext()) {
				Relation relation = it.next();
				if (relation instanceof RConceptRelation) {
					RConceptRelation rcRelation = (RConceptRelation)relation;
					// relationConcept が存在してもラベルとして保存する.
					out.print("<R_CONST ");
					if (rcRelation.getRelationConcept() != null) {
						out.print("label=\"" 
								+ HZFileUtility.escapeXML(rcRelation.getRelationConcept().getLabel()) + "\">\n");
					} else {
						// Relation Conceptをまだ持っていない場合の処理
						out.print("label=\"" + HZFileUtility.escapeXML(rcRelation.getLabel()) + "\">\n");
					}
					// 座標位置
					GraphicObject gobj = rcRelation.getGraphicObject();
					if (gobj != null)
						out.print("<POS x=\"" + String.valueOf(gobj.getPositionXByInteger()) + "\" y=\"" + String.valueOf(gobj.getPositionYByInteger()) + "\"/>\n");
					List<RSlotRelation> rsRelations = rcRelation.getSlotRelationList();
					Iterator<RSlotRelation> rsit = rsRelations.iterator();
					while (rsit.hasNext()) {
						RSlotRelation rsRelation = rsit.next();
						out.print("<ARC>");
						// Each ARC holds the relation slot's path label, which loadRelations turns
						// into a placeholder label and replaceRelationSlots resolves.
						out.print(HZFileUtility.escapeXML(rsRelation.getRelationSlot().getSlotPathLabel()));
						out.print("</ARC>\n");
					}
					out.print("</R_CONST>\n");
				}
			}
			out.print("</RELATIONS>\n");
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.saveRCRelations()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * For each concept of the given type, writes its ISA relations in which it is the upper end. A
	 * relation listed under both its ends is therefore written once, and the section is chosen by
	 * the parent's type. WeakIsaRelation gets type="IS-A", which loadConcepts maps back to
	 * WeakIsaRelation.
	 */
	private void saveIsaRelations(Ontology ontology, int type, PrintWriter out) {
		
		Ontology ont = ontology;
		String strIsaType = "";
		try {
			List<Concept> concepts = ont.getConcepts(type);
			Iterator<Concept> it = concepts.iterator();
			while(it.hasNext()) {
				Concept con = it.next();
				List<Relation> relations = con.getRelationList();
				Iterator<Relation> rit = relations.iterator();
				while(rit.hasNext()) {
					Relation relation = rit.next();
					if (relation instanceof IsaRelation) {
						IsaRelation isaRelation = (IsaRelation)relation;
						strIsaType = "";
						// is-a type
						if (relation instanceof WeakIsaRelation) {
							strIsaType = " type=\"IS-A\"";
						}
						
						Concept uCon = isaRelation.getUpperConcept();
						Concept lCon = isaRelation.getLowerConcept();
						if (uCon != null && lCon != null) {
							// Relations where this concept is the lower end, or where either end
							// is null, are skipped here.
							if (uCon.equals(con)) {
								out.print("<ISA ");
								out.print("parent=\"" + HZFileUtility.escapeXML(uCon.getLabel()) + "\" ");
								out.print("child=\"" + HZFileUtility.escapeXML(lCon.getLabel()) + "\"" + strIsaType + " />\n");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.saveIsaRelations()]:"
								+e.getClass().toString());
		}
		
	}
	
	/**
	 * Writes one AXIOM element with PPT and one AX_BODY per body, each holding BODY, CONDITION and
	 * USER_USE. The text is preceded by a newline inside each element. loadAxiom and loadAxiomBody
	 * read these same element names.
	 */
	private void saveAxiom(Axiom axiom, PrintWriter out) {
		// 呼び出し元で目的のAxiomインスタンスを取り出すので、渡すのはAxiom
		Axiom ax;
		try {
			ax = axiom;
			out.print("<AXIOM axiom_name=\"" + HZFileUtility.escapeXML(ax.getAxiomName()) + "\" >\n");
			out.print("<PPT>\n" + HZFileUtility.escapeXML(ax.getParticipants()) + "</PPT>\n");
			// The size is taken once and bodies are read by index. An empty list writes no
			// AX_BODY.
			int axSize = ax.getAxiomBodyList().size();	// Number of Axiom Body
			if (axSize > 0) {
				for (int i = 0; i < axSize; i ++) {
					AxiomBody axBody = ax.getAxiomBodyList().get(i);
					out.print("<AX_BODY ax_body_name=\"" + HZFileUtility.escapeXML(axBody.getAxiomBodyName()) + "\">\n");
					out.print("<BODY>\n" + HZFileUtility.escapeXML(axBody.getBody()) + "</BODY>\n");
					out.print("<CONDITION>\n" + HZFileUtility.escapeXML(axBody.getCondition()) + "</CONDITION>\n");
					out.print("<USER_USE>\n" + HZFileUtility.escapeXML(axBody.getUserUse()) + "</USER_USE>\n");
					out.print("</AX_BODY>\n");
				}
			}
			out.print("</AXIOM>\n");
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.saveAxiom()]:"
								+e.getClass().toString());
		}
	}
	
	public String getEncoding() {
		return _encoding;
	}

	public void setEncoding(String encoding) {
		_encoding = encoding;
	}
	
	/**
	 * Returns null for a null concept, otherwise a new SpeciesConcept whose original is the given
	 * concept.
	 */
	private static SpeciesConcept makeSpeciesConcept(Ontology ont, Concept con) {
		SpeciesConcept spcsConcept = null;
		if (con != null) {
			spcsConcept = new SpeciesConcept(ont);
			spcsConcept.setOriginalConcept(con);
		}
		return spcsConcept;
	}
	
	/**
	 * Returns null for a null concept, otherwise a new ReferenceConcept wrapping it.
	 */
	private static ReferenceConcept makeReferenceConcept(Ontology ont, Concept con) {
		ReferenceConcept refConcept = null;
		if (con != null) {
			refConcept = new ReferenceConcept(ont);
			refConcept.setOriginalConcept(con);
		}
		return refConcept;
	}
	
	/**
	 * Returns null when the target concept is null, otherwise a P_Operator built on it.
	 */
	private static P_Operator makeP_Operator(Ontology ont, Concept con) {
		P_Operator pOperator = null;
		if (con != null)
			pOperator = new P_Operator(ont, con);
		return pOperator;
	}
	
	/**
	 * Strips a leading "p-" and looks the rest up as a whole concept, then as a role holder. If
	 * both fail it creates a BasicConcept carrying that label. Example: "p-Engine" resolves
	 * "Engine". Returns null only when the ontology is null.
	 */
	private static Concept getPartOfConcept(Ontology ont, String label) {
		Concept concept = null;
		String tmpLabel = label;
		String poLabel = "p-";
		if (tmpLabel.startsWith(poLabel)) {
			tmpLabel = tmpLabel.substring(poLabel.length());
		}
		if (ont != null) {
			concept = ont.findConceptByLabel(tmpLabel, WholeConcept.CONCEPT_TYPE);
			if (concept == null)
				concept = ont.findConceptByLabel(tmpLabel, RoleHolder.CONCEPT_TYPE);
			if (concept == null) { 
				concept = new BasicConcept(ont);
				concept.setLabel(tmpLabel);
			}
		}
		return concept;
	}
	
	/**
	 * Returns null when the target concept is null, otherwise an R_Operator built on it.
	 */
	private static R_Operator makeR_Operator(Ontology ont, Concept con) {
		R_Operator rOperator = null;
		if (con != null)
			rOperator = new R_Operator(ont, con);
		return rOperator;
	}
	
	/**
	 * Same as getPartOfConcept with the "r-" prefix. Example: "r-Body" resolves "Body".
	 */
	private static Concept getRegionOfConcept(Ontology ont, String label) {
		Concept concept = null;
		String tmpLabel = label;
		String reLabel = "r-";
		if (tmpLabel.startsWith(reLabel)) {
			tmpLabel = tmpLabel.substring(reLabel.length());
		}
		if (ont != null) {
			concept = ont.findConceptByLabel(tmpLabel, WholeConcept.CONCEPT_TYPE);
			if (concept == null)
				concept = ont.findConceptByLabel(tmpLabel, RoleHolder.CONCEPT_TYPE);
			if (concept == null) { 
				concept = new BasicConcept(ont);
				concept.setLabel(tmpLabel);
			}
		}
		return concept;
	}
	
	/**
	 * Merges a loaded basic concept labelled "Any" into the ontology's Any concept. The position
	 * moves over (or defaults to 10,10 when the loaded one has no graphic object) and the loaded
	 * one is removed. Whole concepts that have no upper concept, or an upper labelled "Any", are
	 * then attached to Any. Every slot of the SameAs, Different and LargerThan relation concepts
	 * is constrained to Any.
	 */
	private void replaceAnyConcept(Ontology ontology) {
		Ontology ont = ontology;
		try {
			Concept dummyAnyConcept = ont.findBasicConceptByLabel("Any");
			Concept anyConcept = ont.getAnyConcept();
			// The merge happens only when both exist and are distinct objects. Otherwise the
			// existing Any concept keeps its own graphic.
			if (dummyAnyConcept != null && anyConcept != null && !dummyAnyConcept.equals(anyConcept)) {
				GraphicObject anyGobj = anyConcept.getGraphicObject();
				if (anyGobj == null)
					anyGobj = new GraphicObject();
				GraphicObject dumGobj = dummyAnyConcept.getGraphicObject();
				// 10,10 is used only when the loaded concept has no graphic object.
				int x = 10;
				int y = 10;
				if (dumGobj != null) {
					x = dumGobj.getPositionXByInteger();
					y = dumGobj.getPositionYByInteger();
				}
				anyGobj.setPositionByInteger(x, y);
				ont.getGraphics().putGraphicObject(anyConcept.getId(), anyGobj);
				anyGobj.setHozoObject(anyConcept);

				// dummy Any concept の削除
				ont.removeConcept(dummyAnyConcept);
			}
			
			// WholeConcepts
			if (anyConcept != null) {
				List<Concept> conList = ont.getConcepts(WholeConcept.CONCEPT_TYPE);
				if (conList != null && conList.size() > 0) {
					Iterator<Concept> it= conList.iterator();
					while(it.hasNext()) {
						Concept con = it.next();
						if (con != null) {
							// Only concepts whose upper is null or labelled "Any" are reassigned.
							// Any other upper concept is kept.
							if ((con.getUpperConcept() != null && con.getUpperConcept().getLabel().equals("Any"))
									|| (con.getUpperConcept() == null))
							con.setUpperConcept(anyConcept);
						}
					}
				}
			}
			// Relation Concepts
			if (anyConcept != null) {
				List<RelationConcept> reConList = ont.getBasicRelationConceptList();
				if (reConList != null && reConList.size() > 0) {
					Iterator<RelationConcept> it= reConList.iterator();
					while(it.hasNext()) {
						RelationConcept reCon = it.next();
						// SameAs / DifferentFrom / LargerThan の置き換え
						if (reCon instanceof SameAsRelationConcept
								|| reCon instanceof DifferentRelationConcept
								|| reCon instanceof LargerThanRelationConcept) {
							// Every slot of these relation concepts gets Any as its constraint,
							// replacing any constraint read from the file.
							for (int i = 0; i < reCon.getSlotSize(); i ++) {
								Slot reSlot = reCon.getSlot(i);
								if (reSlot != null) {
									reSlot.setConstraintConcept(anyConcept);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.replaceAnyConcept()]:"
								+e.getClass().toString());
		}
		
	}
	
	// クラスの用語に用語集を関連付ける処理
	private void attachGlossary(Ontology ontology) {
		// Links each term of every class to the glossary whose name equals the term's name. When
		// two glossaries share a name, the one later in the list wins the map entry. Terms with an
		// empty name, or with no matching glossary, stay unlinked.
		Ontology ont = ontology;
		if (ont != null && ont.hasGlossaries()) {
			HashMap<String, Glossary> glossaries = new HashMap<String, Glossary>();
			// 定義されている用語集のリストを登録
			Iterator<Glossary> it = ont.getGlossaries().iterator();
			while (it.hasNext()) {
				Glossary glossary = it.next();
				glossaries.put(glossary.getName(), glossary);
			}
			// オントロジーオブジェクトから全クラスを取得し, 
			// 用語情報からそのネームスペースキーを検索し存在すれば用語集を追加している.
			Iterator<Concept> cit = ont.getAllClasses().iterator();
			while (cit.hasNext()) {
				Concept con = cit.next();
				if (con != null && con.hasTerms()) {
					Iterator itit = con.getTerms().iterator();
					while (itit.hasNext()) {
						Term term = (Term)itit.next();
						if (term != null && !term.getName().equals("")) {
							Glossary tmpGlossary = glossaries.get(term.getName());
							if (tmpGlossary != null) {
								term.setGlossary(tmpGlossary);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns concepts whose label contains text. Type 4 searches role concepts, 5 role holders
	 * and 0 all three groups; any other type searches the basic and relation concepts and keeps
	 * exact type matches only. An empty text matches every label, since indexOf("") is 0.
	 */
	public static List<Concept> searchConceptsByLabel(Ontology ontology, String text, int type) {
		ArrayList<Concept> rtnList = new ArrayList<Concept>();
		Iterable<Concept> list;
		list = ontology.getConcepts();	// Basic Concept & Relation Concept
		if (type == 4)
			list = ontology.getRoleConcepts();
		else if (type == 5)
			list = ontology.getRoleHolders();
		else if (type == 0) {
			List<Concept> tmpList = new ArrayList<Concept>(ontology.getConcepts());
			tmpList.addAll(ontology.getRoleConcepts());
			tmpList.addAll(ontology.getRoleHolders());
			list = tmpList;
		}

		for (Concept cp: list) {
			// Unlike getConcepts, type 1 here needs an exact type match and does not include
			// BasicConcept subclasses of other types.
			if (cp.getLabel().indexOf(text) >= 0 && (cp.getType() == type || type == 0)) {
				rtnList.add(cp);
			}
		}
		rtnList.trimToSize();
		return rtnList;
	}
	
	/**
	 * コンセプトを置き換える（上位コンセプト、スロット、リレーション）
	 * @param ontology
	 * @param concept
	 * @param replacedConcept
	 */
	public static void replaceConcepts(Ontology ontology, Concept concept, Concept replacedConcept) {
		// Redirects every reference from concept to replacedConcept: children's upper concept,
		// then slot references, then relation ends.
		Concept con = concept;
		Concept reCon = replacedConcept;
		
		// 上位コンセプトの置き換え
		for (Concept tmpCon : ontology.getConceptList()) {
			// When concept is a root, no child is redirected at all. Only slots and relations are
			// then updated.
			if (!con.isRootConcept() && tmpCon.getUpperConcept() != null && tmpCon.getUpperConcept().equals(con)) {
				tmpCon.setUpperConcept(reCon);
			}
		}
		
		// スロットに対しての置き換え
		replaceConceptsForSlot(ontology, con, reCon);
		
		// リレーションに対しての置き換え
		replaceConceptsForRelation(ontology, con, reCon);
	}
	
	/**
	 * Redirects constraint, dependent, role-concept and role-holder references from concept to
	 * replacedConcept. The loop runs over a copy of the slot collection, so setters that alter the
	 * ontology's slots cannot disturb the iteration.
	 */
	public static void replaceConceptsForSlot(Ontology ontology, Concept concept, Concept replacedConcept) {
		try {
			for (Slot slot : new ArrayList<Slot>(ontology.getSlots())) {
				// 制約コンセプトの置き換え
				Concept cCon, dCon, rCon, rhCon;
				cCon = slot.getConstraintConcept();
				dCon = slot.getDependentConcept();
				rCon = slot.getRoleConcept();
				rhCon = slot.getRoleHolder();
				if (cCon != null && cCon.equals(concept)) {
					slot.setConstraintConcept(replacedConcept);
				}
				// 依存コンセプトの置き換え
				if (dCon != null && dCon.equals(concept)) {
					slot.setDependentConcept(replacedConcept);
				}
				// ロールコンセプトの置き換え
				if (rCon != null && rCon.equals(concept) && replacedConcept instanceof RoleConcept) {
					// Role concept and role holder are swapped only when the replacement has the
					// matching class. Otherwise the old reference stays, while constraint and
					// dependent references are swapped unconditionally.
					slot.setRoleConcept((RoleConcept)replacedConcept);
				}
				// ロールホルダーの置き換え
				if (rhCon != null && rhCon.equals(concept) && replacedConcept instanceof RoleHolder) {
					slot.setRoleHolder((RoleHolder)replacedConcept);
				}
			}
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.replaceConceptsForSlot()]:"
								+e.getClass().toString());
		}
	}
	
	public static void replaceConceptsForRelation(Ontology ontology, Concept concept, Concept replacedConcept) {
		try {
			// Iterates a copy of the relation collection for the same reason as
			// replaceConceptsForSlot.
			for (Relation rtn : new ArrayList<Relation>(ontology.getRelations())) {
				// ISA
				if (rtn instanceof IsaRelation) {
					IsaRelation iRtn = (IsaRelation)rtn;
					// 上位
					if (iRtn.getUpperConcept() != null && iRtn.getUpperConcept().equals(concept))
						iRtn.setUpperConcept(replacedConcept);
					// 下位
					if (iRtn.getLowerConcept() != null && iRtn.getLowerConcept().equals(concept))
						iRtn.setLowerConcept(replacedConcept);
				}
				// R-Concept
				if (rtn instanceof RConceptRelation) {
					// A relation concept replaced by something that is not a RelationConcept is
					// cleared to null rather than kept.
					RConceptRelation rRtn = (RConceptRelation)rtn;
					if (rRtn.getRelationConcept() != null && rRtn.getRelationConcept().equals(concept)) {
						if (replacedConcept instanceof RelationConcept)
							rRtn.setRelationConcept((RelationConcept)replacedConcept);
						else
							rRtn.setRelationConcept(null);
					}
				} else {
					// master
					if (rtn.getMasterConcept() != null && rtn.getMasterConcept().equals(concept)) {
							// Every relation that is not an RConceptRelation, ISA relations
							// included, also has its master and slave checked here.
							rtn.setMasterConcept(replacedConcept);
					}
					// slave
					if (rtn.getSlaveConcept() != null && rtn.getSlaveConcept().equals(concept)) {
							rtn.setSlaveConcept(replacedConcept);
					}
				}
			}
		} catch (ConcurrentModificationException cme) {
			System.out.println("[error:Ontology.replaceConceptsForRelation()]:"
								+cme.getClass().toString());
			cme.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[error:Ontology.replaceConceptsForRelation()]:"
								+e.getClass().toString());
		}
	}
	
	/**
	 * "Any" Concept を入れる/外す
	 * @param ontology
	 * @param useAnyCocnept
	 */
	public static void replaceAnyConcept(Ontology ontology, boolean useAnyCocnept) {
		// Turns use of the Any concept on or off. The target is the ontology's Any concept when
		// switching on; when switching off, it is a basic concept labelled "Any" if one exists,
		// else still the Any concept. Whole concepts and the SameAs, Different and LargerThan
		// slots are then pointed at the target.
		Concept anyConcept = ontology.getAnyConcept();
		Concept tmpAnyConcept = null;
		if (useAnyCocnept)
			tmpAnyConcept = anyConcept;
		else {
			// When switching off, a basic concept labelled "Any" takes over as the top, so the
			// hierarchy below keeps a visible root.
			tmpAnyConcept = ontology.findBasicConceptByLabel("Any");
			if (tmpAnyConcept == null)
				tmpAnyConcept = anyConcept;
		}
		Concept dummyAnyConcept = ontology.findBasicConceptByLabel("Any");
		// A loaded "Any" concept is merged into the built-in one only when switching on, using the
		// same position transfer as the private replaceAnyConcept.
		if (useAnyCocnept && dummyAnyConcept != null && anyConcept != null && !dummyAnyConcept.equals(anyConcept)) {
			GraphicObject anyGobj = anyConcept.getGraphicObject();
			if (anyGobj == null)
				anyGobj = new GraphicObject();
			GraphicObject dumGobj = dummyAnyConcept.getGraphicObject();
			int x = 10;
			int y = 10;
			if (dumGobj != null) {
				x = dumGobj.getPositionXByInteger();
				y = dumGobj.getPositionYByInteger();
			}
			// 座標値をセット
			anyGobj.setPositionByInteger(x, y);
			ontology.getGraphics().putGraphicObject(anyConcept.getId(), anyGobj);
			anyGobj.setHozoObject(anyConcept);
			
			// dummy Any concept の削除
			ontology.removeConcept(dummyAnyConcept);
		}
		
		// WholeConcepts
		List<Concept> whConcepts = ontology.getConcepts(WholeConcept.CONCEPT_TYPE);
		for (Concept whCon : whConcepts) {
			if (whCon != null) {
				Concept upCon = whCon.getUpperConcept();
				// Roots get the target only when switching on. Concepts whose upper is labelled
				// "Any" are redirected in both modes.
				if ((useAnyCocnept && upCon == null) || (upCon != null && upCon.getLabel().equals("Any"))) {
					whCon.setUpperConcept(tmpAnyConcept);
				}
			}
		}
		// Relation Concepts
		List<RelationConcept> reConList = ontology.getBasicRelationConceptList();
		if (reConList != null && reConList.size() > 0) {
			for (RelationConcept reCon : reConList) {
				// SameAs / DifferentFrom / LargerThan の置き換え
				if (reCon instanceof SameAsRelationConcept || reCon instanceof DifferentRelationConcept
						|| reCon instanceof LargerThanRelationConcept) {
					for (Slot reSlot : reCon.getSlots()) {
						if (reSlot != null)
							reSlot.setConstraintConcept(tmpAnyConcept);
					}
				}
			}
		}
	}
	
	// 抽象コンセプトを作って返す
	public static Concept makeAbstractConcept(Ontology ontology, Concept concept) {
		// Returns a new plain Concept with the same id, label, description and axiom. It is only
		// constructed here and not added to the ontology by this method.
		Ontology ont = ontology;
		Concept con = concept;
		Concept absCon = new Concept(ont);
		absCon.setId(con.getId());
		absCon.setLabel(con.getLabel());
		absCon.setDescription(con.getDescription());
		absCon.setAxiom(con.getAxiom());
		return absCon;
	}
	
	/**
	 * 同一ラベルかどうかのチェック
	 * @param ontology
	 * @param label
	 * @return
	 */
	public static boolean isOverlappingLabel(Ontology ontology, String label) {
		// 同じようなラベルのコンセプトがないかどうかの判断
		Concept tmpConcept;
		// Compares the trimmed label with the labels of the concepts that
		// getConcepts(BasicConcept.CONCEPT_TYPE) returns and returns true on the first exact
		// match. A null label always gives false.
		for (Concept tmpC : ontology.getConcepts(BasicConcept.CONCEPT_TYPE)) {
			tmpConcept = tmpC;
			if (tmpConcept.getLabel() != null && label != null) 
				if (tmpConcept.getLabel().equals(label.trim()))
					return true;
		}
		return false;
	}
	
	/**
	 * オントロジーのソースファイルがオントロジーファイルかを確認する
	 * @param ontology
	 * @return
	 */
	public static boolean isOntologySource(Ontology ontology) {
		// Returns true only when the source is non-empty and parses with an OE_FILE root. Any
		// exception, such as a missing file or malformed XML, is printed by class name and yields
		// false.
		boolean isOntology = false;
		try {
			if (ontology.getSource() != null && ontology.getSource().length() > 0)
				isOntology = isOntologyFile(ontology.getSource());
		} catch (Exception e) {
			System.out.println("[error:OntologyUtility.isOntologySource()]:"
								+e.getClass().toString());
		}
		return isOntology;
	}
	
	/**
	 * 同一ロールコンセプトを取得
	 * 
	 * @param ontology
	 * @param roleName
	 * @return
	 */
	public static List<Concept> getRoleConceptListByName(Ontology ontology, String roleName) {
		// Collects the role concept of every slot whose role concept's role name equals roleName.
		// A role concept shared by several slots is added once per slot.
		List<Concept> rtnList = new ArrayList<Concept>();
		
		for (Slot slot : ontology.getSlotList()) {
			if (slot != null && slot.getRoleConcept() != null && slot.getRoleConcept().getRoleName().equals(roleName)) {
				rtnList.add(slot.getRoleConcept());
			}
		}
		return rtnList;
	}
	
	/**
	 * Returns the ontology's relations that are RConceptRelation instances, in ontology order.
	 */
	public static List<RConceptRelation> getRelationConceptRelations(Ontology ontology) {
		ArrayList<RConceptRelation> rtnList = new ArrayList<RConceptRelation>();
		
		for (Relation rlt : ontology.getRelations()) {
			if (rlt instanceof RConceptRelation) {
				rtnList.add((RConceptRelation)rlt);
			}
		}
		rtnList.trimToSize();
		return rtnList;
	}
	
	/**
	 * Returns every relation that is an IsaRelation, including the WeakIsaRelation ones that the
	 * loader casts to IsaRelation.
	 */
	public static List<IsaRelation> getIsaRelations(Ontology ontology) {
		ArrayList<IsaRelation> rtnList = new ArrayList<IsaRelation>();
		
		for (Relation rlt : ontology.getRelations()) {
			if (rlt instanceof IsaRelation) {
				rtnList.add((IsaRelation)rlt);
			}
		}
		rtnList.trimToSize();
		return rtnList;
	}
	
	/**
	 * 現在のスロットタイプを取得
	 * 
	 * @param slot
	 * @return
	 */
	public static String getCurrentSlotType(Ontology ontology, Slot slot) {
		// Returns one of four codes. A slot that is not a slot of a slot gives "B1" when some
		// ontology slot inherits from it and "B2" otherwise. A slot of a slot gives "R2-1" when it
		// has an inherited slot and "R2-2" otherwise.
		String rtnTypeStr;
		rtnTypeStr = "B2";
		if (!slot.isSlotOfSlot()) {
			for (Slot tmpSlot: ontology.getSlots()) {
				if (tmpSlot.getInheritedSlot() != null && tmpSlot.getInheritedSlot().equals(slot)) {
					rtnTypeStr = "B1";
					break;
				}
			}
		} else if (slot.isSlotOfSlot()) {
			if (slot.getInheritedSlot() != null) {
				rtnTypeStr = "R2-1";
			} else {
				rtnTypeStr = "R2-2";
			}
		}
		return rtnTypeStr;
	}
	
	/**
	 * Lists concepts by type. Type 4 uses role concepts, 5 role holders, 0 all three groups, and
	 * others the basic and relation concepts. An exact type match, or type 0, needs a non-empty
	 * label.
	 */
	public static List<Concept> getConcepts(Ontology ontology, int type) {
		ArrayList<Concept> rtnList = new ArrayList<Concept>();
		Iterable<Concept> list;
		list = ontology.getConcepts();	// Basic Concept & Relation Concept
		if (type == 4)
			list = ontology.getRoleConcepts();
		else if (type == 5)
			list = ontology.getRoleHolders();
		else if (type == 0) {
			List<Concept> tempList = new ArrayList<Concept>(ontology.getConcepts());
			tempList.addAll(ontology.getRoleConcepts());
			tempList.addAll(ontology.getRoleHolders());
			list = tempList;
		}

		for (Concept cp: list) {
			if (cp.getType() == type || type == 0) {
				if (cp.getLabel() != null && !cp.getLabel().equals(""))
					rtnList.add(cp);
			} else
			// 指定したタイプがBasic Conceptの時はすべての派生コンセプトも対象とする。
			if (type == 1 && cp instanceof BasicConcept) {
				// With type 1, BasicConcept instances of other types are added even when their
				// label is null or empty, unlike the exact-match branch above; getConceptCount
				// does check the label in this case.
				rtnList.add(cp);
			}
		}
		rtnList.trimToSize();
		return rtnList;
	}
	
	/**
	 * Concatenates concepts, slots, relations, role concepts and role holders, in that order. A
	 * null ontology gives an empty list.
	 */
	public static List<HozoOntologyObject> getAllOntologyObjects(Ontology ontology) {
		List<HozoOntologyObject> rtnList = new ArrayList<HozoOntologyObject>();
		if (ontology != null) {
			// Concepts
			rtnList.addAll(ontology.getConcepts());
			// Slots
			rtnList.addAll(ontology.getSlots());
			// Relations
			rtnList.addAll(ontology.getRelations());
			// Role Concepts
			rtnList.addAll(ontology.getRoleConcepts());
			// Role Holders
			rtnList.addAll(ontology.getRoleHolders());
		}
		return rtnList;
	}
	
	/**
	 * Concatenates basic and relation concepts, role concepts and role holders. A null ontology
	 * gives an empty list.
	 */
	public static List<Concept> getAllClasses(Ontology ontology) {
		List<Concept> rtnList = new ArrayList<Concept>();
		if (ontology != null) {
			// Basic Concepts & Relation Concepts
			rtnList.addAll(ontology.getConcepts());
			// Role Concepts
			rtnList.addAll(ontology.getRoleConcepts());
			// Role Holders
			rtnList.addAll(ontology.getRoleHolders());
		}
		return rtnList;
	}
	
	/**
	 * Returns root concepts with non-empty labels from the group chosen by type, as in
	 * getConcepts. The Any concept is appended when the ontology uses it and type is 0, 1 or 2.
	 */
	public static List<Concept> getRootConcept(Ontology ontology, int type) {
		ArrayList<Concept> rtnList = new ArrayList<Concept>();
		Iterable<Concept> list;
		list = ontology.getConcepts();	// Basic Concept & Relation Concept
		if (type == 4)
			list = ontology.getRoleConcepts();
		else if (type == 5)
			list = ontology.getRoleHolders();
		else if (type == 0) {
			List<Concept> tmpList = new ArrayList<Concept>(ontology.getConcepts());
			tmpList.addAll(ontology.getRoleConcepts());
			tmpList.addAll(ontology.getRoleHolders());
			list = tmpList;
		}

		for (Concept cp: list) {
			if (cp.isRootConcept() && (cp.getType() == type || type == 0)) {
				if (cp.getLabel() != null && !cp.getLabel().equals(""))
					rtnList.add(cp);
			}
		}
		// Any Concept --> isUseAnyConceptに対応
		if (ontology.isUseAnyConcept() && 
				(type == 0 || type == 1 || type == 2)) {
			rtnList.add(ontology.getAnyConcept());
		}
		rtnList.trimToSize();
		return rtnList;
	}
	
	/**
	 * Returns the first slot holding this role holder, or null if none does.
	 */
	public static Slot findSlotByRoleHolder(Ontology ontology, RoleHolder roleHolder) {
		Slot rtnSlot = null;
		for (Slot slot : ontology.getSlots()) {
			if (slot.getRoleHolder() != null && slot.getRoleHolder().equals(roleHolder)) {
				rtnSlot = slot;
				break;
			}
		}
		return rtnSlot;
	}
	
	/**
	 * Splits a label of the form concept$slot at the first "$". The part before it names a
	 * BasicConcept and the part after it is looked up among that concept's slots. Example:
	 * "Car$engine" searches "engine" under "Car". Without "$" it returns null.
	 */
	public static Slot findSlotByLabel(Ontology ontology, String label) {
		
		int chrIndex = label.indexOf("$");
		if (chrIndex < 0)
			return null;
		Slot rtnSlot = null;
		
		Concept concept = ontology.findConceptByLabel(label.substring(0, chrIndex), BasicConcept.CONCEPT_TYPE);
		if (concept != null) {
			rtnSlot = concept.findSlotByLabel(label.substring(chrIndex+1));
		}
		
		return rtnSlot;
	}
	
	/**
	 * There is no break, so when several slots share the path label, the last one in the list is
	 * returned.
	 */
	public static Slot findSlotBySlotPathLabel(Ontology ontology, String pathLabel) {
		Slot rtnSlot = null;
		String path;
		for (Slot tmpSlot: ontology.getSlotList()) {
			path = tmpSlot.getSlotPathLabel();
			if (path != null && path.equals(pathLabel))
				rtnSlot = tmpSlot;
		}
		return rtnSlot;
	}
	
	/**
	 * スロットをIDから探す
	 * @param id
	 * @return
	 */
	public static Slot findSlotByID(Ontology ontology, String id) {
		// Returns the first slot whose object id equals id, or null.
		Slot rtnSlot = null;
		for (Slot tmpSlot: ontology.getSlotList()) {
			if (tmpSlot.getObjectId().equals(id)) {
				rtnSlot = tmpSlot;
				break;
			}
		}
		return rtnSlot;
	}
	
	/**
	 * ロールホルダーを制約コンセプトとするスロットを持つロール引数のLowerRoleHolderを探す
	 * @param constConcept
	 * @return
	 */
	public static List<RoleHolder> getDependentRoleHolderList(Ontology ontology, Concept constConcept, boolean isHirarchyConsidered) {
		// Collects role holders related to a constraint concept. When that concept is a
		// RoleHolder, its direct lower role holders come first. Then the role holder of each slot
		// constrained by it is added when it is marked conceptualization and not yet listed.
		List<RoleHolder> rtnList = new ArrayList<RoleHolder>();
		
		List<RoleHolder> allIhrRoleHolderList = null;
		if (constConcept != null) {
			// 下位のロールホルダーが制約コンセプトとしているはずのコンセプトは不要とするための処理
			if (constConcept instanceof RoleHolder) {
				// The full lower list is computed only for a RoleHolder constraint. For any other
				// concept it stays null, and the hierarchy filter below then admits every
				// candidate.
				List<RoleHolder> ihrRoleHolders = ((RoleHolder)constConcept).getLowerRoleHolderList();
				if (ihrRoleHolders != null && ihrRoleHolders.size() > 0)
					rtnList.addAll(ihrRoleHolders);
				allIhrRoleHolderList = ((RoleHolder)constConcept).getAllLowerRoleHolderList();
			}
			for (Slot slot : ontology.getSlots()) {
				if (slot != null) {
					Concept tmpConstCon = slot.getConstraintConcept();
					// 制約コンセプトに一致するスロットに対して処理
					if (tmpConstCon != null && tmpConstCon.equals(constConcept)) {
						// With isHirarchyConsidered true, role holders anywhere below the
						// constraint concept are excluded.
						RoleHolder tmpRoleHolder = slot.getRoleHolder();
						// Conceptualizationのものに対して
						if (tmpRoleHolder != null && tmpRoleHolder.isConceptualization()) {
							// リストに入っていないし、、
							if (!rtnList.contains(tmpRoleHolder)) {
								// isHirarchyConsideredがtrueだと、制約コンセプトの下位のロールホルダーが制約コンセプトとするロールホルダーは対象外
								if (!isHirarchyConsidered || allIhrRoleHolderList == null
										|| !allIhrRoleHolderList.contains(tmpRoleHolder))
									rtnList.add(tmpRoleHolder);
							}
						}
					}
				}
			}
		}
		return rtnList;
	}
	
	/**
	 * コンセプトを制約コンセプトとするスロットリストを取得する
	 * @param ontology
	 * @param constConcept
	 * @return
	 */
	public static List<Slot> getDependentSlotList(Ontology ontology, Concept constConcept, boolean includeSubConcepts) {
		// Collects slots constrained by constConcept, either directly or, when includeSubConcepts
		// is true, through a descendant. A slot with a single constraint concept is checked on
		// that alone. The OR list is checked only when the single constraint is null, and each
		// slot is added at most once.
		List<Slot> rtnList = new ArrayList<Slot>();

 		if (constConcept != null) {
 			for (Slot slot : ontology.getSlots()) {
 				if (slot != null) {
 					// 制約コンセプト
 					Concept constCon = slot.getConstraintConcept();
 					if (constCon != null) {
 						// 制約コンセプトに依存しているスロットに対して処理
						if (constCon.equals(constConcept)) {
							rtnList.add(slot);
						} else if (includeSubConcepts && constCon.isDescendantConcept(constConcept)) {
							rtnList.add(slot);
						}
 					} else {
 						// OR-制約コンセプトの場合
 						if (slot.isOrConstraintConcept()) {
 							// The first matching member of the OR list adds the slot, and the loop
 							// stops.
 							for (Concept orConstCon : slot.getConstraintConceptList()) {
 								if (orConstCon.equals(constConcept)) {
 									rtnList.add(slot);
 									// １つでもいいので抜ける
 									break;
 								} else if (includeSubConcepts && orConstCon.isDescendantConcept(constConcept)) {
 									rtnList.add(slot);
 									break;
 								}
								
							}
 						}
 					}
				}
			}
		}
		return rtnList;
	}
	
	/**
	 * コンセプトに依存するすべてのロールホルダーリストを返す
	 * @param ontology
	 * @param dpConcept
	 * @return
	 */
	public static List<Concept> getRoleHolderList(Ontology ontology, Concept dpConcept) {
		// Returns role holders whose basic concept equals dpConcept and whose label is non-empty.
		List<Concept> rtnList = new ArrayList<Concept>();
		for (Concept cp: ontology.getRoleHolders()) {
			if (cp instanceof RoleHolder) {
				Concept bCon = ((RoleHolder)cp).getBasicConcept();
				String label = ((RoleHolder)cp).getLabel();
				if (bCon != null && bCon.equals(dpConcept) 
								&& label != null && label.length() > 0)
					rtnList.add(cp);
			}
		}
		return rtnList;
	}
	
	/**
	 * 指定した基準コンセプトに属するロールコンセプトを返す
	 * @param ontology
	 * @param label
	 * @param dpConcept
	 * @return
	 */
	public static Concept findRoleConcept(Ontology ontology, String label, Concept dpConcept) {
		// Returns the first role concept with this exact label whose dependent concept equals
		// dpConcept, or null.
		Concept rtnConcept = null;
		
		for (Concept cp: ontology.getRoleConcepts()) {
			if (cp instanceof RoleConcept 
				&& cp.getLabel().equals(label) 
					&& ((RoleConcept)cp).getDependentConcept().equals(dpConcept)) {
				rtnConcept = cp;
				break;
			}
		}	
		return rtnConcept;
	}
	
	/**
	 * 指定したラベルのWholeConceptを探して返す
	 * @param ontology
	 * @param label
	 * @return
	 */
	public static Concept findWholeConceptByLabel(Ontology ontology, String label) {
		// "Blank" maps to the ontology's blank concept. Otherwise there is no break, so the last
		// WholeConcept with the label wins, unlike findBasicConceptByLabel, which takes the first.
		Concept rtnConcept = null;
		
		if (label != null && label.equals("Blank")) {
			return ontology.getBlankConcept();
		}

		for (Concept cp: ontology.getConcepts()) {
			if (cp instanceof WholeConcept && cp.getLabel().equals(label)) {
				rtnConcept = cp;
			}
		}
		return rtnConcept;
	}
	
	/**
	 * 指定したタイプのコンセプトの数を取得する（空白を除く）
	 * @param ontology
	 * @param type
	 * @return
	 */
	public static int getConceptCount(Ontology ontology, int type) {
		// Counts concepts with non-empty labels using the same type grouping as getConcepts. Here
		// the type-1 BasicConcept branch also requires a non-empty label.
		int rtnCount = 0;
		Iterable<Concept> list;
		list = ontology.getConcepts();	// Basic Concept & Relation Concept
		if (type == 4)
			list = ontology.getRoleConcepts();
		else if (type == 5)
			list = ontology.getRoleHolders();
		else if (type == 0) {
			List<Concept> tempList = new ArrayList<Concept>(ontology.getConcepts());
			tempList.addAll(ontology.getRoleConcepts());
			tempList.addAll(ontology.getRoleHolders());
			list = tempList;
		}
		
		for (Concept cp: list) {
			if (cp.getLabel() != null && !cp.getLabel().equals("")) {
				if (cp.getType() == type || type == 0) {
					rtnCount++;
				} else
				// 指定したタイプがBasic Conceptの時はすべての派生コンセプトも対象とする。
				if (type == 1 && cp instanceof BasicConcept) {
					rtnCount++;
				}
			}
		}
		return rtnCount;
	}
	
	/**
	 * 指定したラベルとタイプに応じてコンセプトを探して返す
	 * @param ontology
	 * @param label
	 * @param type
	 * @return
	 */
	public static Concept findConceptByLabel(Ontology ontology, String label, int type) {
		// Lookup with special cases first: "Any" returns the Any concept when it is in use,
		// "Blank" the blank concept, and a basic relation concept label with type 1 or 3 that
		// concept. Type 5 goes to SearchUtility when it can find role holders. Otherwise the
		// chosen group is scanned for the first match.
		Concept rtnConcept = null;
		// Any concept の処理
		if (label != null && ontology.isUseAnyConcept() && label.equals("Any")) {
			return ontology.getAnyConcept();
		}
		// Blank concept の処理
		if (label != null && label.equals("Blank")) {
			return ontology.getBlankConcept();
		}
		// 基本リレーションコンセプトの処理
		if (label != null && (type == 1
				|| type == 3) && ontology.isBasicRelationConceptByLabel(label)) {
			return ontology.getBasicRelationConceptByLabel(label);
		}
		// When SearchUtility is available, its result is returned even if null, and the list scan
		// below is skipped.
		if (type == 5 && SearchUtility.canFindRoleHolder()) {
			boolean hasDot = Slot.isDotConstraintConceptLabel(label);
			if (hasDot) {
				rtnConcept = SearchUtility.findRoleHolderByLabel(label);
				if (rtnConcept == null)
					rtnConcept = SearchUtility.findRoleHolderByName(label);
			} else {
				rtnConcept = SearchUtility.findRoleHolderByName(label);
				if (rtnConcept == null) {
					// "[RH]" is stripped only when it does not start the label. Example:
					// "Teacher[RH]" retries with "Teacher", while "[RH]" alone is not stripped
					// because idx is 0.
					int idx = label.lastIndexOf("[RH]");
					if (idx > 0) {
						String tmpName = label.substring(0, idx);
						rtnConcept = SearchUtility.findRoleHolderByName(tmpName);
					}
				}
			}
			return rtnConcept;
		}
		
		Iterable<Concept> list;
		list = ontology.getConceptList();	// Basic Concept & Relation Concept
		if (type == 4)
			list = ontology.getRoleConceptList();
		else if (type == 5)
			list = ontology.getRoleHolderList();
		else if (type == 0) {
			List<Concept> tmpList = new ArrayList<Concept>(ontology.getConceptList());
			tmpList.addAll(ontology.getRoleConceptList());
			tmpList.addAll(ontology.getRoleHolderList());
			list = tmpList;
		}
		
		// Decides once whether role holders are matched by their dot label or by their name.
		boolean hasDot = Slot.isDotConstraintConceptLabel(label);

		for (Concept cp: list) {
			if (cp.getLabel() == null)
				continue;
			// 完全一致の場合
			if (cp.getLabel().equals(label)) {
				// An exact label match is accepted for the requested type or type 0. With type 1,
				// any BasicConcept also qualifies.
				if (cp.getType() == type || type == 0) {
					rtnConcept = cp;
					break;
				} else
				// 指定したタイプがBasic Conceptの時はすべての派生コンセプトも対象とする。
				if (type == 1 && cp instanceof BasicConcept) {
					rtnConcept = cp;
					break;
				}
	        }
			// ロールホルダーの場合はドットラベルまたは名前でも探す
			if (type == 5 && cp instanceof RoleHolder) {
				// Role holders also match by dot label when the search label has one, and
				// otherwise by name or by name followed by "[RH]".
				RoleHolder rh = (RoleHolder)cp;
				if (hasDot) {
					String rhName = rh.getRoleHolderLabel();
					if (rhName.equals(label)) {
						rtnConcept = cp;
						break;
					}
				} else {
					String rhName = rh.getRoleHolderName();
					if (rhName.equals(label)) {
						rtnConcept = cp;
						break;
					}
					String rhNameSub = rhName + "[RH]";
					if (rhNameSub.equals(label)) {
						rtnConcept = cp;
						break;
					}
				}
			}
		}
		return rtnConcept;
	}
	
	/**
	 * 指定したラベルのBasicConceptを探して返す
	 * @param ontology
	 * @param label
	 * @return
	 */
	public static Concept findBasicConceptByLabel(Ontology ontology, String label) {
		// "Blank" returns the blank concept. Otherwise the first BasicConcept with exactly this
		// label is returned, or null.
		Concept rtnConcept = null;
		
		if (label != null && label.equals("Blank")) {
			return ontology.getBlankConcept();
		}

		for (Concept cp: ontology.getConcepts()) {
			if (cp instanceof BasicConcept && cp.getLabel().equals(label)) {
				rtnConcept = cp;
				break;
			}
		}

		return rtnConcept;
	}
	
	/**
	 * IDからBasicConceptを取得
	 * @param ontology
	 * @param id
	 * @return
	 */
	public static Concept findBasicConceptByID(Ontology ontology, String id) {
		// Returns the first BasicConcept whose id equals id, or null.
		Concept rtnConcept = null;
		for (Concept cp: ontology.getConcepts()) {
			if (cp instanceof BasicConcept && cp.getId().equals(id)) {
				rtnConcept = cp;
				break;
			}
		}

		return rtnConcept;
	}
	
	/**
	 * Starts the search at index 0, so the plain name is returned when it is free.
	 */
	public static String createNewConceptName(Ontology ontology, String name, int conceptType) {
		return getNewConceptName(ontology, name, conceptType, 0);
	}
	
	/**
	 * すでにラベルが存在するコンセプトに対して新しいラベル名を返す
	 * @param ontology
	 * @param name
	 * @param conceptType
	 * @param index
	 * @return
	 */
	private static String getNewConceptName(Ontology ontology, String name, int conceptType, int index) {
		// Appends "[n]" for n from 1 upward until no concept holds the label. Example: with "Car"
		// and "Car[1]" taken, the result is "Car[2]". Types above 3 other than 5 are checked
		// within their own type, and all others against basic concepts and role holders. A null
		// ontology gives null. Recursion depth equals the number of names already taken.
		String newName = name;
		int newIndex = index;
		if (newIndex > 0) {
			newName = newName + "[" + newIndex + "]";
		}
		if (ontology != null) {
			Concept chkCon = null;
			if (conceptType > 3 && conceptType != 5)
				chkCon = ontology.findConceptByLabel(newName, conceptType);
			else {
				chkCon = ontology.findBasicConceptByLabel(newName);
				if (chkCon == null)
					chkCon = ontology.findConceptByLabel(newName, RoleHolder.CONCEPT_TYPE);
			}
			if (chkCon != null) {
				return getNewConceptName(ontology, name, conceptType, newIndex+1);
			} else {
				return newName;
			}
		}
		return null;
	}
	
	/**
	 * 用語にくっついて定義された構成定義を STRUCTURE エレメントとして保存する.
	 * 
	 * @param ontology
	 * @param type
	 * @param out
	 */
	private void saveStructures(Ontology ontology, int type, PrintWriter out) {
		// Writes one STRUCTURE element per partial concept structure whose owner has the given
		// type, with its flags, POS, the owner label as NODE and one SLOT per partial slot
		// structure. The loaders in this class do not read STRUCTURE. The language value is
		// written without escaping.
		Ontology ont = ontology;
		if (ont != null && ont.hasPartialConceptStructures()) {
			for (PartialConceptStructure conceptStructure : ont.getPartialConceptStructures()) {
				Concept owner = conceptStructure.getOwnerConcept();
				if (owner != null && owner.getType() == type) {
					out.print("<STRUCTURE " + "label=\""
							+ HZFileUtility.escapeXML(conceptStructure.getLabel())
							+ "\" language=\"" + conceptStructure.getLanguage() + "\"");
					
					out.print(" hasRoleConcept=\"" + conceptStructure.hasRoleConcept() + "\"");
					out.print(" hasClassConst=\"" + conceptStructure.hasClassConstraint() + "\"");
					// The attribute name hasRelaiton is written exactly as spelled here and only
					// when true; any reader has to match that spelling.
					if (conceptStructure.hasDependentConcept())
						out.print(" hasRelaiton=\"true\"");
					out.print(" >\n");
					
					// 座標位置
					GraphicObject gobj = conceptStructure.getGraphicObject();
					if (gobj != null) {
						out.print("<POS x=\"" + gobj.getPositionXByInteger() 
								+ "\" y=\"" + gobj.getPositionYByInteger() + "\"/>\n");
					}
					
					// NODE to express a end concept of the structure
					out.print("<NODE " + "label=\"" + HZFileUtility.escapeXML(owner.getLabel()) + "\"/>\n");
					
					// SLOTS 子エレメントを出力
					if (conceptStructure.hasPartialSlotStructure()) {
						// SLOTS is written only when slot structures exist. Each path is escaped,
						// and the flags are written as Boolean text.
						out.print("<SLOTS>\n");
						
						for (PartialSlotStructure slotStructure : conceptStructure.getPartialSlotStructureList()) {
							String path = slotStructure.getSlotPath();
							out.print("<SLOT path=\"" + HZFileUtility.escapeXML(path) + "\"");
								
							out.print(" hasRoleConcept=\"" + slotStructure.hasRoleConcept() + "\"");
							
							out.print(" hasClassConst=\"" + slotStructure.hasClassConstraint() + "\"");
							
							if (slotStructure.hasDependentConcept())
								out.print(" hasRelaiton=\"true\"");
							
							out.print(" />\n");
						}
						out.print("</SLOTS>\n");
					}
					out.print("</STRUCTURE>\n");
				}
			}
		}
	}
}
