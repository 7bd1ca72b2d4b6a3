/*
 * Holds one term: a label, name, language and symbol, optionally tied to a concept and to a
 * glossary entry. Setting a glossary copies its name, language and symbol into the term, so those
 * fields keep the values from that moment rather than following later glossary changes.
 */
package jp.bralelor.core;

public class Term {

	private String _label = "";
	private String _name;
	private String _language	= "";
	private String _symbol;
	private Concept _concept;
	private Glossary _glossary;	
	
	/**
	 * The string fields start empty and the concept and glossary links start null.
	 */
	public Term(){
		_name = "";
		_symbol = "";
		_concept = null;
		_glossary = null;
	}

	public Term(String label, String name){

		this();

		this.setLabel(label);
		this.setName(name);
	}

	/**
	 * The language given here is overwritten if setGlossary is later called with a non-null
	 * glossary.
	 */
	public Term(String label, String name, String lang){

		this();

		this.setLabel(label);
		this.setName(name);
		this.setLanguage(lang);
	}
	
	// ##########################################
	// 基本
	// ##########################################

	public String getName(){
		return this._name;
	}
	public void setName(String name){
		this._name = name;
	}

	public String getLabel(){
		return this._label;
	}
	public void setLabel(String label){
		this._label = label;
	}

	// ##########################################
	// 基本
	// ##########################################

	public String getLanguage(){
		return this._language;
	}

	public void setLanguage(String lang){
		this._language = lang;
	}

	
	// ##########################################
	// 基本
	// ##########################################

	public String getSymbol(){
		return this._symbol;
	}

	public void setSymbol(String symbol){
		this._symbol = symbol;
	}
	
	// ##########################################
	// Concept
	// ##########################################

	public Concept getConcept(){
		return this._concept;
	}
	public void setConcept(Concept concept){
		this._concept = concept;
	}	

	
	// ##########################################
	// Glossary
	// ##########################################
	public boolean hasGlossary(){

		if(this._glossary != null){
			return true;
		}
		else {
			return false;
		}
	}
	public Glossary getGlossary(){
		return this._glossary;
	}
	public void setGlossary(Glossary glossary){
		// Passing null detaches the glossary but keeps the name, language and symbol already
		// copied from it.
		this._glossary = glossary;	
		
		if(glossary!=null){
			this.setName(glossary.getName());
			this.setLanguage(glossary.getLanguage());
			this.setSymbol(glossary.getSymbol());
		}
		
	}	
}
