/*
 * Holds the data for a label namespace: name, URL, language, symbol, description and an enabled
 * flag, each read and written through accessors.
 */
package jp.bralelor.core;

/**
 * 用語集（ラベルの名前空間）．オントロジーファイルのLABEL_NS要素に対応する．
 */
public class Glossary {

	/**
	 * All strings start as empty text, not null, so the getters return null only after a setter
	 * has been given null.
	 */
	private String _name = "";
	private String _url = "";
	private String _language = "";
	private String _symbol = "";
	private String _description = "";
	/**
	 * A new glossary is disabled until setEnable(true) is called.
	 */
	private boolean _isEnable = false;

	public Glossary() {
	}

	public Glossary(String name) {
		// The no-argument constructor has an empty body; the field initialisers already set the
		// defaults.
		this();
		setName(name);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getUrl() {
		return _url;
	}

	public void setUrl(String url) {
		_url = url;
	}

	public String getLanguage() {
		return _language;
	}

	public void setLanguage(String language) {
		_language = language;
	}

	public String getSymbol() {
		return _symbol;
	}

	public void setSymbol(String symbol) {
		_symbol = symbol;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public boolean isEnable() {
		return _isEnable;
	}

	public void setEnable(boolean isEnable) {
		_isEnable = isEnable;
	}
}
