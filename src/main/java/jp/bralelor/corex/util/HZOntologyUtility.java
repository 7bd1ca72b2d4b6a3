/*
 * Specialises the DOM-based ontology utility so that loading creates HZ subclasses: concept types
 * 2 and 3 become whole and relation concepts, and slots become HZSlots. loadOntologyProperties
 * parses the source separately and copies only the header attributes of the root OE_FILE element
 * onto the ontology, without loading its concepts.
 */
package jp.bralelor.corex.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.util.OntologyUtility;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZRelationConcept;
import jp.bralelor.corex.HZSlot;
import jp.bralelor.corex.HZWholeConcept;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * HZOntologyをDOMパーサで読み込み，出力するユーティリティ．
 * 読み込みと出力はOntologyUtilityが行い，このクラスは概念とスロットをHZのクラスで生成し，ヘッダ情報の読み込みを加える．
 */
public class HZOntologyUtility extends OntologyUtility {

	/**
	 * 全体概念はHZWholeConcept，関係概念はHZRelationConceptとして生成する．
	 */
	@Override
	protected Concept createConcept(Ontology ontology, int type) {
		// Any type other than 2 or 3 falls through to the superclass factory.
		if (type == 2) {
			return new HZWholeConcept(ontology);
		} else if (type == 3) {
			return new HZRelationConcept(ontology);
		}
		return super.createConcept(ontology, type);
	}

	@Override
	protected Slot createSlot(Concept concept) {
		// Both overloads, from a concept and from an existing slot, produce HZSlot, so every slot
		// built during loading is an HZ one.
		return new HZSlot(concept);
	}

	@Override
	protected Slot createSlot(Slot slot) {
		return new HZSlot(slot);
	}

	/**
	 * オントロジーファイルのヘッダ情報（ont_id, version, update, author, ontname, project）だけを読み込む．
	 * @param ontology オントロジー
	 * @throws Exception
	 */
	public void loadOntologyProperties(HZOntology ontology) throws Exception {
		String source = ontology.getSource();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 外部エンティティを読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = null;
		// A local path is parsed as a File; anything else is handed to the builder as a URI
		// string.
		if (HZFileUtility.isFile(source)) {
			document = builder.parse(new File(source));
		} else {
			document = builder.parse(source);
		}

		// Only top-level nodes are scanned. Comments and processing instructions are skipped by
		// the element and name check.
		NodeList roots = document.getChildNodes();
		for (int i = 0; i < roots.getLength(); i++) {
			Node rootNode = roots.item(i);
			if (rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals("OE_FILE")) {
				// The six attributes are stored exactly as XMLUtility returns them.
				ontology.setId(XMLUtility.getNodeAttribute(rootNode, "ont_id"));
				ontology.setVersion(XMLUtility.getNodeAttribute(rootNode, "version"));
				ontology.setUpdateDate(XMLUtility.getNodeAttribute(rootNode, "update"));
				ontology.setAuthor(XMLUtility.getNodeAttribute(rootNode, "author"));
				ontology.setOntologyName(XMLUtility.getNodeAttribute(rootNode, "ontname"));
				ontology.setProjectName(XMLUtility.getNodeAttribute(rootNode, "project"));
			}
		}
	}
}
