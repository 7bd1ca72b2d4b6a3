/*
 * Extends the SAX ontology utility for HZ ontologies. Loading goes through an HZDataHandler and
 * builds HZ whole and relation concepts, and a separate pass reads only the OE_FILE header
 * attributes. saveOntologyData writes the whole file by hand, walking concept types 2 and 3 as W
 * and R sections. In each section it sets _savedOntology to pick which concepts the inherited
 * saveConcepts writes, through the overridden isSavedConcept: first the ontology's own concepts,
 * then each reference ontology's inside OTHER_ONT. IS-A relations, dependencies and structures
 * follow in each section.
 */
package jp.bralelor.corex.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.util.GraphicManager;
import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.core.util.OntologyUtilitySax;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.HZRelationConcept;
import jp.bralelor.corex.HZWholeConcept;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * HZOntologyをSAXパーサで読み込み，依存関係（参照オントロジー）付きで出力するユーティリティ．
 * 読み込みはHZDataHandlerが行い，読み込み後の処理と概念の出力はOntologyUtilitySaxのものを使う．
 */
public class HZOntologyUtilitySax extends OntologyUtilitySax {

	/** saveConceptsで出力する概念の参照オントロジー（nullならこのオントロジー自身の概念） */
	private Ontology _savedOntology = null;

	@Override
	protected DefaultHandler createDataHandler(Ontology ontology) {
		return new HZDataHandler(this, ontology);
	}

	/**
	 * 全体概念はHZWholeConcept，関係概念はHZRelationConceptとして生成する．
	 */
	@Override
	public Concept createConcept(Ontology ontology, int type) {
		// Type 2 gives a whole concept and type 3 a relation concept; other types use the
		// superclass factory.
		if (type == 2) {
			return new HZWholeConcept(ontology);
		} else if (type == 3) {
			return new HZRelationConcept(ontology);
		}
		return super.createConcept(ontology, type);
	}

	/**
	 * オントロジーファイルのヘッダ情報（ont_id, version, update, author, ontname, project）だけを読み込む．
	 * @param ontology オントロジー
	 * @throws Exception
	 */
	public void loadOntologyProperties(final HZOntology ontology) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 外部エンティティを読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External entities are switched off for the header pass as well.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		DefaultHandler handler = new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes atts) {
				// Attributes.getValue returns null for a missing attribute, so an absent header
				// attribute sets null. The whole document is still parsed, and a later OE_FILE
				// element would overwrite the values.
				if (qName.equals("OE_FILE")) {
					ontology.setId(atts.getValue("ont_id"));
					ontology.setVersion(atts.getValue("version"));
					ontology.setUpdateDate(atts.getValue("update"));
					ontology.setAuthor(atts.getValue("author"));
					ontology.setOntologyName(atts.getValue("ontname"));
					ontology.setProjectName(atts.getValue("project"));
				}
			}
		};
		String source = ontology.getSource();
		// A local path is parsed as a File, anything else as a URI.
		if (HZFileUtility.isFile(source)) {
			parser.parse(new java.io.File(source), handler);
		} else {
			parser.parse(source, handler);
		}
	}

	/**
	 * オントロジーを保持する「URL」に出力する．ヘッダ情報，キャンバスの大きさ，部分木の開閉状態と，
	 * その種類の概念を持つ参照オントロジーごとのOTHER_ONT要素，参照オントロジーの概念のIS-A関係（W_DEPENDENCY）を含める．
	 * @param ontology オントロジー
	 * @param isProject trueなら参照オントロジーの概念もOTHER_ONT要素の中に出力する
	 * @throws Exception
	 */
	public void saveOntologyData(HZOntology ontology, boolean isProject) throws Exception {
		String src = ontology.getSource();
		// A null, empty or rejected name prints a message and returns without writing or throwing,
		// so the caller cannot tell from the return that nothing was saved.
		if (src == null || src.length() < 1 || HZFileUtility.isTabooFileName(src)) {
			System.out.println("[エラー]：指定したファイル名（URL）が正しくありません。");
			return;
		}
		// The writer uses the same getEncoding value that the XML declaration below announces, so
		// the declared and the actual encodings match.
		PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(src), getEncoding())));
		String filename = HZFileUtility.getFileName(src);

		out.println("<?xml version=\"1.0\" encoding=\"" + getEncoding() + "\"?>");
		// OE_FILE's update attribute is the current time in milliseconds since the epoch, written
		// as decimal text.
		out.println("<OE_FILE filename=\"" + HZFileUtility.escapeXML(filename) + "\"" + getHeaderAttributes(ontology, Long.toString(System.currentTimeMillis())) + ">");
		out.println("<FILENAME_ONT>" + HZFileUtility.escapeXML(filename) + "</FILENAME_ONT>");
		saveGlossary(ontology, out);

		String[] sections = {"W", "R"};
		for (int type = 2; type <= 3; type++) {
			// Maps type 2 to "W" and type 3 to "R".
			String section = sections[type - 2];
			out.println("<" + section + "_CONCEPTS>");
			GraphicManager gm = ontology.getGraphics();
			// CANVAS_SIZE is written only when a graphics manager exists: w and h come from the
			// size Point, x and y from the location Point.
			if (gm != null) {
				java.awt.Point size = (type == 2) ? gm.getWholeCanvasSize() : gm.getRelationCanvasSize();
				java.awt.Point loc = (type == 2) ? gm.getWholeCanvasLocation() : gm.getRelationCanvasLocation();
				out.println("<CANVAS_SIZE w=\"" + size.x + "\" h=\"" + size.y + "\" x=\"" + loc.x + "\" y=\"" + loc.y + "\"/>");
			}
			// Null selects the ontology's own, non-reference concepts in isSavedConcept.
			_savedOntology = null;
			saveConcepts(ontology, type, out);
			for (Ontology refOnt : ontology.getRefOntologyList()) {
				// 読み込みでは OTHER_ONT 要素ごとに参照オントロジーができるため，この種類の概念を持つものだけ出力する
				_savedOntology = refOnt;
				// Scans every concept of this type for one that belongs to refOnt. With none, no
				// OTHER_ONT element is written.
				boolean hasConcept = false;
				for (Concept con : ontology.getConcepts(type)) {
					if (isSavedConcept(con)) hasConcept = true;
				}
				if (!hasConcept) continue;
				out.println("<OTHER_ONT filename=\"" + HZFileUtility.escapeXML(HZFileUtility.getFileName(refOnt.getSource()))
						+ "\"" + getHeaderAttributes(refOnt, refOnt.getUpdateDate()) + ">");
				// Without isProject the element is empty, and only its header attributes record
				// the reference.
				if (isProject) {
					saveConcepts(ontology, type, out);
				}
				out.println("</OTHER_ONT>");
			}
			// Restores own-concept selection before the remaining writers run.
			_savedOntology = null;
			saveIsaRelations(ontology, type, out);
			saveDependency(ontology, type, section, out);
			saveStructures(ontology, type, out);
			out.println("</" + section + "_CONCEPTS>");
		}
		out.println("</OE_FILE>");
		// Closing flushes the buffered writer; without it the file may be left incomplete.
		out.close();
	}

	/**
	 * 参照オントロジーの概念を子とするIS-A関係を出力する（saveIsaRelationsはこれを出力しない）．
	 */
	private void saveDependency(Ontology ontology, int type, String section, PrintWriter out) {
		out.println("<" + section + "_DEPENDENCY>");
		List<IsaRelation> relations = ontology.getIsaRelations();
		for (IsaRelation rel : relations) {
			Concept uCon = rel.getUpperConcept();
			Concept lCon = rel.getLowerConcept();
			// Writes only relations whose sub concept comes from a reference ontology and passes
			// checkConceptType with type - 1, that is 1 for W and 2 for R. Both ends are written
			// by escaped label.
			if (uCon != null && lCon != null && lCon.isReferenceOntologyObject()
					&& HZOntology.checkConceptType(lCon, type - 1)) {
				out.println("<SUP_SUB super=\"" + HZFileUtility.escapeXML(uCon.getLabel())
						+ "\" sub=\"" + HZFileUtility.escapeXML(lCon.getLabel()) + "\"/>");
			}
		}
		out.println("</" + section + "_DEPENDENCY>");
	}

	/**
	 * OE_FILE，OTHER_ONT要素のヘッダ属性（HZDataHandlerが読む属性）．OE_FILEのupdateは出力した時刻（saveWithVersionInfoと同じ）
	 */
	private String getHeaderAttributes(Ontology ont, String update) {
		// ID, version and update are always written. The three HZ-only attributes are added only
		// for HZOntology. For OTHER_ONT, update is the reference ontology's stored date, not the
		// current time.
		String rtn = " ont_id=\"" + HZFileUtility.escapeXML(ont.getId()) + "\""
				+ " version=\"" + HZFileUtility.escapeXML(ont.getVersion()) + "\""
				+ " update=\"" + HZFileUtility.escapeXML(update) + "\"";
		if (ont instanceof HZOntology) {
			HZOntology hzOnt = (HZOntology) ont;
			rtn += " author=\"" + HZFileUtility.escapeXML(hzOnt.getAuthor()) + "\""
					+ " ontname=\"" + HZFileUtility.escapeXML(hzOnt.getOntologyName()) + "\""
					+ " project=\"" + HZFileUtility.escapeXML(hzOnt.getProjectName()) + "\"";
		}
		return rtn;
	}

	@Override
	protected boolean isSavedConcept(Concept concept) {
		// In null mode, reference concepts are excluded. Otherwise only reference concepts whose
		// reference ontology equals the selected one are written.
		if (_savedOntology == null) {
			return !concept.isReferenceOntologyObject();
		}
		return concept.isReferenceOntologyObject() && _savedOntology.equals(concept.getReferenceOntology());
	}

	@Override
	protected void savePartTree(HozoOntologyObject hoobj, PrintWriter out) {
		GraphicObject gobj = hoobj.getGraphicObject();
		// Writes a close marker only for an HZGraphicObject that is not opened; open trees and
		// other objects write nothing.
		if (gobj instanceof HZGraphicObject && !((HZGraphicObject) gobj).isOpened()) {
			out.println("<PART_TREE>close</PART_TREE>");
		}
	}
}
