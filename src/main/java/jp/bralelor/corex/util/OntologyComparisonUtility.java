/*
 * Compares an original ontology with one being imported by name, ID, version and update date, all
 * inside the constructor. The results are kept in flags and a five-slot message array that the
 * getters only read back. isMatch is true only when all four fields match.
 */
package jp.bralelor.corex.util;

import java.util.Date;

import jp.bralelor.corex.HZOntology;

public class OntologyComparisonUtility {

	HZOntology ont_original;
	HZOntology ont_target;
	String[] message;
	
	boolean isMatch;
	boolean isMachFile;
	boolean isMachId;
	boolean isMachVersion;
	boolean isMachUpdate;
	boolean isPreviousUpdate;
	int compareToVersion;
	
	/**
	 * オリジナルのオントロジーと比較対象のオントロジーを比較する．
	 */
	public OntologyComparisonUtility(HZOntology ont1,HZOntology ont2){
		ont_original = ont1;
		ont_target = ont2;
		
		// Slot 0 holds the overall result, and slots 1 to 4 hold name, ID, version and update
		// date.
		message = new String[5];
		
		// The mismatch text is written first and replaced only on a match; a null original label
		// counts as a mismatch even when both labels are null.
		message[1] = "Filename(Ontology Name)=Not Match:(Imported Ontlogy)"+ont_target.getLabel()+"<--->(Org.)"+ont_original.getLabel();
		if(ont_original.getLabel()!=null){
			if(ont_original.getLabel().equals(ont_target.getLabel())){
				message[1] = "Filename(Ontology Name)=Match:"+ont_target.getLabel();
				isMachFile = true;
			} else {
				isMachFile = false;
			}			
		}else {
			isMachFile = false;
		}
		
		// Same pattern as the label check: a null original ID never matches.
		message[2] = "Ontology ID=Not Match:(Imported Ontlogy)"+ont_target.getId()+"<--->(Org.)"+ont_original.getId();
		if(ont_original.getId()!=null){
			if(ont_original.getId().equals(ont_target.getId())){
				message[2] = "Ontology ID=Match:"+ont_original.getId();
				isMachId = true;
			} else {
				isMachId = false;
			}			
		} else {
			isMachId = false;
		}
		
		message[3] = "Ontology Version=Not Match:(Imported Ontlogy)"+ont_target.getVersion()+"<--->(Org.)"+ont_original.getVersion();
		// The version branch tests the target's version for null, so two null versions give
		// isMachVersion false and compareToVersion 0.
		if(ont_target.getVersion()!=null){
			if(ont_target.getVersion().equals(ont_original.getVersion())){
				message[3] = "Ontology Version=Match:"+ont_original.getVersion();
				isMachVersion = true;
			} else {
				isMachVersion = false;
			}
			
			// String comparison, not numeric: "10" sorts before "9"; a null original version here
			// is compared as the empty string.
			compareToVersion = ont_target.getVersion().compareTo(ont_original.getVersion() != null ? ont_original.getVersion() : "");
		} else {
			isMachVersion = false;
			if(ont_original.getVersion() != null){
				// A missing target version compares as the empty string; against original "1.0"
				// this gives -3, the negated length.
				compareToVersion = "".compareTo(ont_original.getVersion());
			} else {
				compareToVersion = 0;
			}
		}

		// Update dates are strings parsed as epoch milliseconds by Long.valueOf; if the original
		// date is null, message[4] stays null.
		if(ont_original.getUpdateDate()!=null){
			if(ont_original.getUpdateDate().equals(ont_target.getUpdateDate())){
				Date update = new Date(Long.valueOf(ont_target.getUpdateDate()));
				
				message[4] = "Ontology UpdateDate=Match:"+update;
				isMachUpdate = true;
			} else if(ont_target.getUpdateDate()==null){
				Date update_org = new Date(Long.valueOf(ont_original.getUpdateDate()));
				
				message[4] = "Ontology UpdateDate=Not Match:(Imported Ontlogy)"+ont_target.getUpdateDate()+"<--->(Org.)"+update_org;
				isMachUpdate = false;
				isPreviousUpdate = false;
			} else {
				Date update = new Date(Long.valueOf(ont_target.getUpdateDate()));
				Date update_org = new Date(Long.valueOf(ont_original.getUpdateDate()));
				
				message[4] = "Ontology UpdateDate=Not Match:(Imported Ontlogy)"+update+"<--->(Org.)"+update_org;
				isMachUpdate = false;
				
				// isPreviousUpdate becomes true only when both dates exist, differ, and the
				// imported one is earlier.
				if(update.before(update_org)){
					isPreviousUpdate = true;
				}else {
					isPreviousUpdate = false;
				}
			} 
		}else {
			isMachUpdate = false;
			isPreviousUpdate = false;	
		}
		
		isMatch = isMachFile && isMachId && isMachVersion && isMachUpdate;
		if(isMatch)
			message[0] = "Match";
		else
			message[0] = "Not Match";		
	}
	
	/**
	 * 比較の情報　Message[0]-[4] の順にちゃんと入れること<br><br> 
	 *
	 *	0. isMatchの結果<br>
	 *  1. 名前<br>
	 *	2. ID<br>
	 *	3. バージョン<br>
	 *  4. アップデート日時<br>
	 */
	public String[] getMessage(){
		return message;
	}
	
	public boolean isMatch(){
		return isMatch;
	}
	
	public boolean isMachFile(){
		return isMachFile;
	}
	
	public boolean isMachId(){
		return isMachId;
	}
	
	public boolean isMachVersion(){
		return isMachVersion;
	}
	
	public boolean isMachUpdate(){
		return isMachUpdate;
	}
	
	/**
	 * 元のオントロジより、インポートしようとするオントロジの方が更新日時が古いか否か.
	 */
	public boolean isPreviousUpdate(){
		// Matching dates always report false here, whatever the stored flag holds.
		if(isMachUpdate)
			return false;
		else
			return isPreviousUpdate;
	}
	
	/**
	 * インポートしようとするオントロジのバージョンを元のバージョンと文字列として比較した結果．
	 */
	public int compareToVersion(){
		return compareToVersion;
	}
}
