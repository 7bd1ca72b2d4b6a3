/*
 * Simple holder for an ontology file's name, user name and update string, each defaulting to the
 * empty string; getUpdateString formats the raw update value through HZFileUtility.getDateString.
 */
package jp.bralelor.corex.util;

/**
 * オントロジファイルの情報．ファイル名、作成者、更新日時
 */
public class OntologyFileInfo{
	
	private String _ontologyName = "";
	private String _userName = "";
	private String _update = "";
	
	public OntologyFileInfo(){
		super();
	}
	
	public String getOntologyName(){
		return _ontologyName;
	}
	public void setOntologyName(String name){
		_ontologyName = name;
	}
	public String getUpdate(){
		return _update;
	}
	public String getUpdateString(){
		return jp.bralelor.corex.util.HZFileUtility.getDateString(_update);
	}
	public void setUpdate(String update){
		_update = update;
	}
	public String getUserName(){
		return _userName;
	}
	public void setUserName(String name){
		_userName = name;
	}
	
}
