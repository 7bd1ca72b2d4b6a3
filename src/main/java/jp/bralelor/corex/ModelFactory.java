package jp.bralelor.corex;

import jp.bralelor.corex.util.HZFileUtility;

/**
 * <p>
 * HZModel クラスのファクトリ
 * </p>
 */
public class ModelFactory
{
	/**
	 * 
	 * モデルを生成する．
	 * 
	 * @return 生成したモデル
	 */
	public static HZModel createDefaultModel()
	{
		return new HZModel();
	}

	/**
	 * 
	 * モデルを生成する．
	 * 
	 * @param source
	 *            モデルを読み込むファイル
	 * @return 生成したモデル
	 */
	public static HZModel createHZModel(String source)
	{
		// The source is set even when the file is missing, so the caller gets an empty model that
		// still carries that path.
		HZModel model = new HZModel();
		model.setSource(source);
		// The model is loaded only if the file exists; a missing file does not count as an error.
		if (HZFileUtility.isFileExists(source))
		{
			try
			{
				model.load();
			}
			catch (Exception e)
			{
				// On a load failure only the message is printed and null is returned, so callers
				// must check for null.
				System.out.println(e.getMessage());
				return null;
			}
		}
		return model;
	}

	/**
	 * 
	 * モデルを生成する．
	 * 
	 * @param source
	 *            モデルを読み込むファイル
	 * @param parser
	 *            読み込みに使用するパーサの種類
	 * @return 生成したモデル
	 */
	public static HZModel createHZModel(String source, int parser)
	{
		// Same as the one-argument form, except that the parser kind is passed on to load.
		HZModel model = new HZModel();
		model.setSource(source);
		if (HZFileUtility.isFileExists(source))
		{
			try
			{
				model.load(parser);
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
				return null;
			}
		}
		return model;
	}
}
