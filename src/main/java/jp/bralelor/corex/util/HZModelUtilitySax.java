/*
 * Parses a model file with a SAX reader and turns the events into a DOM Document through an
 * identity transform, so the inherited DOM-based model loading can run on it. isFile chooses
 * between opening a local file stream and passing the source as a system ID.
 */
package jp.bralelor.corex.util;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * モデルファイルをSAXパーサで読み込むユーティリティ．
 * SAXの読み込み結果から作った文書に，HZModelUtilityと同じ読み込み処理を行う．
 */
public class HZModelUtilitySax extends HZModelUtility {

	@Override
	protected Document parseModelFile(String source, boolean isFile) throws Exception {
		// External general and parameter entities are switched off before the reader is created.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 外部エンティティを読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		XMLReader reader = factory.newSAXParser().getXMLReader();

		InputSource input;
		InputStream is = null;
		if (isFile) {
			is = new FileInputStream(source);
			input = new InputSource(is);
		} else {
			// The string constructor treats source as a system identifier (a URI), which the
			// parser opens itself.
			input = new InputSource(source);
		}
		DOMResult result = new DOMResult();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new SAXSource(reader, input), result);
		} finally {
			// Closes the stream that was opened here, even when the transform throws.
			if (is != null) is.close();
		}
		// A DOMResult built without a node receives a new Document from the transformer, which
		// makes this cast hold.
		return (Document) result.getNode();
	}
}
