/*
 * Creates HZOntology objects, either empty or loaded from a file path or an input stream. Each
 * loading method builds a new ontology and loads only when the file exists or the stream is not
 * null. If loading throws any exception, the method prints its message and returns null. So a
 * missing file gives back an empty ontology, not null.
 */
package jp.bralelor.corex;

import java.io.InputStream;

import jp.bralelor.corex.util.HZFileUtility;

/**
 * HZOntology クラスのファクトリ
 */
public class OntologyFactory
{
	/**
	 * 空のオントロジを生成する．
	 * 
	 * @return 生成したオントロジ
	 */
	public static HZOntology createDefaultOntology()
	{
		return new HZOntology();
	}

	/**
	 * オントロジを生成する．
	 * 
	 * @param source
	 *            オントロジを読み込むファイル
	 * @return 生成したオントロジ
	 */
	public static HZOntology createHZOntology(String source)
	{
		HZOntology ont = new HZOntology();
		// The source is set even when the file is missing, so the empty ontology still carries the
		// path.
		ont.setSource(source);
		if (HZFileUtility.isFileExists(source))
		{
			try
			{
				ont.load();
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
				// A failed load returns null instead of a partly loaded ontology, so callers must
				// check for null.
				return null;
			}
		}
		return ont;
	}

	/**
	 * オントロジを生成する．
	 * 
	 * @param source
	 *            オントロジを読み込むファイル
	 * @param parser
	 *            読み込みに使用するパーサの種類
	 * 
	 * @return 生成したオントロジ
	 */
	public static HZOntology createHZOntology(String source, int parser)
	{
		HZOntology ont = new HZOntology();
		ont.setSource(source);
		if (HZFileUtility.isFileExists(source))
		{
			try
			{
				ont.load(parser);
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
				return null;
			}
		}
		return ont;
	}

	/**
	 * オントロジを生成する．
	 * 
	 * @param is
	 *            オントロジを読み込むInputStream<br/>
	 * @param parser
	 *            読み込みに使用するパーサの種類
	 * 
	 * @return 生成したオントロジ
	 */
	public static HZOntology createHZOntology(InputStream is, int parser)
	{
		HZOntology ont = new HZOntology();
		// A null stream returns an empty ontology with no source set, rather than null.
		if (is != null)
		{
			try
			{
				ont.load(is, parser);
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
				return null;
			}
		}
		return ont;
	}
}
